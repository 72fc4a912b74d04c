/*
 * Binds one long-review row: avatar, user name, optional score, relative time, content, reply
 * count and praise count with a pressed or normal icon. Each bind resets the header's layout
 * params, loads the avatar as a circle, formats both counters, and attaches click listeners that
 * carry the bound CommentBean. Name, content and time clicks report type 0, the reply counter
 * reports type 1, and the praise counter calls onPraiseClick; every callback is skipped when no
 * listener was given.
 */
package com.torlatro.fffccc.film.detail.adapter.review;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.PsTextUtil;
import com.torlatro.fffccc.common.utils.PsTimeUtil;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.information.bean.CommentBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MScreenUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 长评item binder
 */
public class ReviewItemBinder extends ItemViewBinder<CommentBean, CommonViewHolder> {
    private ReviewItemListener listener;

    public ReviewItemBinder(ReviewItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.recycle_film_detail_review);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull CommentBean comment) {
        // Fresh params replace whatever the header had, giving full width, content height and a
        // 30dp top margin on each bind.
        RelativeLayout headerLayout = (RelativeLayout) holder.getView(R.id.rl_review_detail_header_item);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(0, MScreenUtils.dp2px(30.0F), 0, 0);
        headerLayout.setLayoutParams(headerParams);

        // The same default head image stands in while loading and on failure, cropped to a circle
        // like the loaded avatar.
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(holder.getView(R.id.item_film_detail_review_photo_iv))
                .load(comment.commentHeadImg)
                .cropCircle()
                .placeholder(R.drawable.icon_default_login_head)
                .error(R.drawable.icon_default_login_head)
                .showload();

        TextView nameTv = (TextView) holder.getView(R.id.item_film_detail_review_name_tv);
        nameTv.setText(StringUtil.getString(comment.commentUserName));

        TextView scoreTv = (TextView) holder.getView(R.id.item_film_detail_review_score_tv);
        // The score view is removed from layout when commentScore is empty, so the row closes up
        // around it.
        if (!TextUtils.isEmpty(comment.commentScore)) {
            scoreTv.setVisibility(View.VISIBLE);
            scoreTv.setText(comment.commentScore);
        } else {
            scoreTv.setVisibility(View.GONE);
        }
        TextView timeTv = (TextView) holder.getView(R.id.item_film_detail_review_time_tv);
        timeTv.setText(PsTimeUtil.getShowTimeStatus(comment.commentDate));

        TextView contentTv = (TextView) holder.getView(R.id.item_film_detail_review_content_tv);
        contentTv.setText(StringUtil.getString(comment.commentContent));

        TextView replyTv = (TextView) holder.getView(R.id.item_film_detail_review_reply_iv);
        // The threshold is tested on commentCountSelf while the value shown under it is
        // commentCount: below 10000 the raw commentCount appears, blank at 0 or less; at 10000 or
        // more the preformatted commentCountShow is used.
        if (comment.commentCountSelf < 10000) {
            if (comment.commentCount > 0) {
                replyTv.setText(String.valueOf(comment.commentCount));
            } else {
                replyTv.setText("");
            }
        } else {//取 commentCountShow
            replyTv.setText(StringUtil.getString(comment.commentCountShow));
        }

        TextView praiseTv = (TextView) holder.getView(R.id.item_film_detail_review_praise_tv);
        // Above 10000 the preformatted raiseCountShow wins, falling back to the raw number if
        // empty, so 12345 with no raiseCountShow shows "12345"; exactly 10000 takes the else
        // branch and shows "10000", and 0 or less shows blank.
        if (comment.raiseCount > 10000) {
            if (!TextUtils.isEmpty(comment.raiseCountShow)) {
                praiseTv.setText(comment.raiseCountShow);
            } else {
                praiseTv.setText(String.valueOf(comment.raiseCount));
            }
        } else {
            if (comment.raiseCount > 0) {
                praiseTv.setText(String.valueOf(comment.raiseCount));
            } else {
                praiseTv.setText("");
            }
        }
        // Both branches set an icon, so a recycled row never keeps the previous row's praise
        // state.
        if (comment.hasRaise) {
            PsTextUtil.setTextCompoundDrawables(praiseTv, R.drawable.icon_article_detail_praise_press, 0, 0, 0);
        } else {
            PsTextUtil.setTextCompoundDrawables(praiseTv, R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
        }

        // New listeners are created on each bind, each holding the current comment, so a recycled
        // row reports the item it now shows.
        nameTv.setOnClickListener(new ReviewClickListener(comment, 0));
        contentTv.setOnClickListener(new ReviewClickListener(comment, 0));
        timeTv.setOnClickListener(new ReviewClickListener(comment, 0));
        replyTv.setOnClickListener(new ReviewClickListener(comment, 1));
        praiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPraiseClick(comment);
                }
            }
        });
    }

    /**
     * Carries the comment and a click type to onCommentClick; the type tells the receiver which
     * part of the row was tapped.
     */
    private class ReviewClickListener implements View.OnClickListener {
        private CommentBean comment;
        private int type;

        public ReviewClickListener(CommentBean comment, int type) {
            this.comment = comment;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onCommentClick(comment, type);
            }
        }
    }

    //listener--------------------------------------------------------------------------------------------------

    public interface ReviewItemListener {
        void onCommentClick(CommentBean comment, int type);

        void onPraiseClick(CommentBean comment);
    }
}
