/*
 * Renders film review rows with avatar, like count and state, reply count, user name, optional
 * score, relative time, and content clipped to seven lines. convert rebinds every piece each time
 * a row is shown. Taps on the reply, name, time or content areas all report the comment id to the
 * listener. A tap on the like button reports the toggle and then flips the bean's hasRaise flag.
 */
package com.torlatro.fffccc.film.detail.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.PsTimeUtil;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.information.bean.CommentBean;

import java.util.List;

public class ReviewAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private List<CommentBean> comments;
    private OnReviewActionListener listener;

    public ReviewAdapter(Context context, List<CommentBean> data, OnReviewActionListener listener) {
        super(R.layout.recycle_film_detail_review, data);

        this.comments = data;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean commentBean) {
        // Each lambda captures this bind's commentBean and holder and is replaced on every bind,
        // so a recycled row always acts on its current review.
        holder.getView(R.id.item_film_detail_review_praise_tv).setOnClickListener(v -> handlePraise(commentBean, holder, v));
        holder.getView(R.id.item_film_detail_review_reply_iv).setOnClickListener(v -> handleReply(commentBean, v));
        holder.getView(R.id.item_film_detail_review_name_ll).setOnClickListener(v -> handleNameClick(commentBean, v));
        holder.getView(R.id.item_film_detail_review_time_tv).setOnClickListener(v -> handleTimeClick(commentBean, v));
        holder.getView(R.id.item_film_detail_review_content_tv).setOnClickListener(v -> handleContentClick(commentBean, v));
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1,
                        ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(holder.getView(R.id.item_film_detail_review_photo_iv))
                .load(commentBean.commentHeadImg)
                .cropCircle()
                .placeholder(R.drawable.icon_default_login_head)
                .error(R.drawable.icon_default_login_head)
                .showload();
        // 赞
        TextView praiseView = (TextView) holder.getView(R.id.item_film_detail_review_praise_tv);
        // Above 10000 likes, the preformatted raiseCountShow is used if present, with the raw
        // number as fallback (12345 with an empty show string prints "12345"). From 1 to exactly
        // 10000 the raw count is shown, and zero or less shows nothing.
        if (commentBean.raiseCount > 10000) {
            if (!TextUtils.isEmpty(commentBean.raiseCountShow)) {
                praiseView.setText(commentBean.raiseCountShow);
            } else {
                praiseView.setText(String.valueOf(commentBean.raiseCount));
            }
        } else if (commentBean.raiseCount > 0) {
            praiseView.setText(String.valueOf(commentBean.raiseCount));
        } else {
            praiseView.setText("");
        }

        // The icon follows hasRaise at bind time, so after handlePraise flips the flag the icon
        // changes only when the row is bound again.
        if (commentBean.hasRaise) {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_article_detail_praise_press), null, null, null);
        } else {
            praiseView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_article_detail_praise_normal), null, null, null);
        }

        // 评论
        TextView replyView = (TextView) holder.getView(R.id.item_film_detail_review_reply_iv);
        // The threshold test uses commentCountSelf while the text uses commentCount. For example,
        // commentCountSelf 50 with commentCount 0 shows nothing, and a commentCountSelf of 10000
        // or more shows commentCountShow instead.
        if (commentBean.commentCountSelf < 10000) {
            if (commentBean.commentCount > 0) {
                replyView.setText(String.valueOf(commentBean.commentCount));
            } else {
                replyView.setText("");
            }
        } else {
            replyView.setText(StringUtil.getString(commentBean.commentCountShow));
        }
        // 用户名
        holder.setText(R.id.item_film_detail_review_name_tv, commentBean.commentUserName);
        // A null, empty or exactly "0.0" score hides the view, while any other string, such as "0"
        // or "7.5", is shown as given; setGone's flag means visible.
        if (TextUtils.isEmpty(commentBean.commentScore) || "0.0".equals(commentBean.commentScore)) {
            holder.setGone(R.id.item_film_detail_review_score_tv,false);
        } else {
            holder.setText(R.id.item_film_detail_review_score_tv,commentBean.commentScore);
            holder.setGone(R.id.item_film_detail_review_score_tv, true);
        }
        holder.setText(R.id.item_film_detail_review_time_tv, PsTimeUtil.getShowTimeStatus(commentBean.commentDate));
        TextView contentView = (TextView) holder.getView(R.id.item_film_detail_review_content_tv);
        // Long content is cut at seven lines with a trailing ellipsis.
        contentView.setMaxLines(7);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setText(StringUtil.getString(commentBean.commentContent));

    }

    /**
     * The listener gets 0 to remove a like or 1 to add one, judged from the state before the tap.
     * The flag is flipped only after the call, so the listener still sees the old hasRaise and
     * receives the holder to refresh the row.
     */
    private void handlePraise(CommentBean review, BaseViewHolder helper, View v) {
        if (review.hasRaise) {
            listener.onPraiseClick(review, 0, helper);
            review.hasRaise = false;
        } else {
            listener.onPraiseClick(review, 1, helper);
            review.hasRaise = true;
        }
    }

    /**
     * Reply, name, time and content taps all send only commentId to onCommentClick, so the
     * listener cannot tell which area was tapped.
     */
    private void handleReply(CommentBean review, View v) {
        listener.onCommentClick(review.commentId);
    }

    private void handleNameClick(CommentBean review, View v) {
        listener.onCommentClick(review.commentId);
    }

    private void handleTimeClick(CommentBean review, View v) {
        listener.onCommentClick(review.commentId);
    }

    private void handleContentClick(CommentBean review, View v) {
        listener.onCommentClick(review.commentId);
    }



    public interface OnReviewActionListener {
        /**
         * isRaise is 1 when a like is being added and 0 when one is being removed.
         */
        void onPraiseClick(CommentBean review, int isRaise, BaseViewHolder helper);
        void onCommentClick(long commentId);
    }
}
