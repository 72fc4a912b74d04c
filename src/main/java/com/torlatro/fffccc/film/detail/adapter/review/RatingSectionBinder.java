/*
 * Binds the rating row of the film detail screen from a RatingInfo: the site rating with its star
 * view, two external ratings, the wanted count, and the user's own marking state. onBindViewHolder
 * wires four click targets to a RatingSectionListener, then fills only ratings that lie above 0
 * and at most 10, and finally swaps between the mark buttons and the user's review block according
 * to movieStatusBean. The Context saved in onCreateViewHolder is used to read strings and
 * drawables during binding.
 */
package com.torlatro.fffccc.film.detail.adapter.review;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.film.detail.bean.FilmDetailBean;
import com.torlatro.fffccc.film.detail.widget.StarScoreView;
import com.dravenix.base.recyclerview.CommonViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分数binder
 */
public class RatingSectionBinder extends ItemViewBinder<FilmDetailBean.RatingInfo, CommonViewHolder> {
    private Context context;
    private RatingSectionListener listener;

    public RatingSectionBinder(RatingSectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_score);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull FilmDetailBean.RatingInfo ratingInfo) {
        // The want-look button reports status 1 and the looked button status 2, each passing this
        // holder to the listener.
        holder.setOnClickListener(R.id.item_film_detail_score_want_look_tv, view -> onWantLookClick(holder, view));
        holder.setOnClickListener(R.id.item_film_detail_score_looked_tv, view -> onLookedClick(holder, view));
        holder.setOnClickListener(R.id.item_film_detail_score_review_ll, view -> {
            onReviewClick(view);
        });
        holder.setOnClickListener(R.id.item_film_detail_score_share_iv, view -> onShareClick(ratingInfo, view));

        // Only values above 0 and at most 10 count as a rating: "8.5" is shown with its divider,
        // while "0" or "11" hides the number and puts the no-score string in the tag.
        if (!TextUtils.isEmpty(ratingInfo.piaoShenRating) && Float.valueOf(ratingInfo.piaoShenRating) > 0
                && Float.valueOf(ratingInfo.piaoShenRating) <= 10) {
            holder.setText(R.id.item_film_detail_score_piaoshen_tv,
                    ratingInfo.piaoShenRating);
            holder.setVisible(R.id.item_film_detail_score_piaoshen_tv);
            holder.setVisible(R.id.divider);
        } else {
            holder.setText(R.id.item_film_detail_score_piaoshen_tag, R.string.film_score_no);
            holder.setInvisible(R.id.item_film_detail_score_piaoshen_tv);
            holder.setGone(R.id.divider);
        }
        // The star view is fed piaoShenRatingShow rather than the checked rating string, and is
        // set on every bind whatever the check above decided.
        StarScoreView starScoreView = holder.getView(R.id.item_film_detail_score_star_view);
        starScoreView.setScore(String.valueOf(ratingInfo.piaoShenRatingShow));

        if (!TextUtils.isEmpty(ratingInfo.mtimeRating)
                && Float.valueOf(ratingInfo.mtimeRating) > 0
                && Float.valueOf(ratingInfo.mtimeRating) <= 10) {
            // The label is rendered in grey and the value in bold amber through Html.fromHtml;
            // when the rating is out of range this text is not touched.
            holder.setText(R.id.item_film_detail_score_mtime_tv, Html.fromHtml("<font  color=\"" + "#999999" + "\">"
                    + context.getResources().getString(R.string.film_score_mtime) + " </font>"
                    + "<strong><font color=\"" + "#FFB811"
                    + "\">" + ratingInfo.mtimeRating + "</font></strong>"));
        }
        if (!TextUtils.isEmpty(ratingInfo.doubanRating)
                && Float.valueOf(ratingInfo.doubanRating) > 0
                && Float.valueOf(ratingInfo.doubanRating) <= 10) {
            holder.setText(R.id.item_film_detail_score_douban_tv, Html.fromHtml("<font  color=\"" + "#999999"
                    + "\">" + context.getResources().getString(R.string.film_score_douan)
                    + " </font>" + "<strong><font color=\"" + "#FFB811" + "\">"
                    + ratingInfo.doubanRating + "</font></strong>"));
        }
        holder.setText(R.id.item_film_detail_score_mark_num_tv, ratingInfo.wantedCount);
        TextView markLookTv = holder.getView(R.id.item_film_detail_score_want_look_tv);
        // With no movieStatusBean, the mark and review blocks keep whatever visibility the layout
        // or an earlier bind gave them.
        if (ratingInfo.movieStatusBean != null) {
            // The favorite drawable needs setBounds because setCompoundDrawables draws nothing
            // without bounds; here they come from the drawable's minimum size.
            if (ratingInfo.movieStatusBean.wantSee) {
                Drawable top = context.getResources().getDrawable(R.drawable.icon_film_detail_favorite);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                markLookTv.setCompoundDrawables(top, null, null, null);
                markLookTv.setText("已想看");
            }
            // Once seen, the mark buttons give way to the review block showing the user's own
            // score and comment.
            if (ratingInfo.movieStatusBean.hasSeen) {
                holder.setGone(R.id.item_film_detail_score_mark_ll);
                holder.setVisible(R.id.item_film_detail_score_review_ll);

                // An empty, "0" or "0.0" score hides the score icon, though the score text is
                // still set just below.
                if (TextUtils.isEmpty(ratingInfo.movieStatusBean.score)
                        || "0.0".equals(ratingInfo.movieStatusBean.score)
                        || "0".equals(ratingInfo.movieStatusBean.score)) {
                    holder.setGone(R.id.item_film_detail_score_my_score_iv);
                } else {
                    holder.setVisible(R.id.item_film_detail_score_my_score_iv);
                }
                holder.setText(R.id.item_film_detail_score_my_score_tv, ratingInfo.movieStatusBean.score);
                // No comment text means nothing to share, so the share icon is hidden.
                if (TextUtils.isEmpty(ratingInfo.movieStatusBean.comment)) {
                    holder.setGone(R.id.item_film_detail_score_share_iv);
                } else {
                    holder.setText(R.id.item_film_detail_score_review_tv, ratingInfo.movieStatusBean.comment);
                    holder.setVisible(R.id.item_film_detail_score_share_iv);
                }
            } else {
                holder.setVisible(R.id.item_film_detail_score_mark_ll);
                holder.setGone(R.id.item_film_detail_score_review_ll);
            }
        }
    }

    //click--------------------------------------------------------------------------------------------------

    private void onWantLookClick(CommonViewHolder holder, View v) {
        listener.onMarkStatusChanged(1, holder);
    }

    private void onLookedClick(CommonViewHolder holder, View v) {
        listener.onMarkStatusChanged(2, holder);
    }

    private void onReviewClick(View v) {
        listener.onReviewClick();
    }

    /**
     * Does nothing without movieStatusBean; otherwise passes the user's comment and its time to
     * the listener.
     */
    private void onShareClick(FilmDetailBean.RatingInfo ratingInfo, View v) {
        if (ratingInfo.movieStatusBean != null) {
            listener.onShareComment(ratingInfo.movieStatusBean.comment, ratingInfo.movieStatusBean.commentTime);
        }
    }

    //listener--------------------------------------------------------------------------------------------------

    public interface RatingSectionListener {
        void onMarkStatusChanged(int status, CommonViewHolder holder);

        void onReviewClick();

        void onShareComment(String comment, long time);
    }
}
