/*
 * Lists currently showing movies with one trailing "more" cell, built on CommonRecyclerAdapter,
 * which picks the layout from getItemLayoutId and calls onBindItemHolder per position.
 * getItemCount adds one slot, and the last position becomes type 1, showing totalCount and calling
 * onMoreClicked. Other positions get the poster, offer flag, screen feature, edition tags, rating,
 * name and a buy or presell button. Row clicks then go to onTagSelected, and button clicks go to
 * onMovieClicked.
 */
package com.torlatro.fffccc.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.widget.ScoreView;
import com.torlatro.app.home.adapter.binder.HotShowBinder;
import com.torlatro.fffccc.home.bean.HotShowItem;
import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.views.RoundAngleImageView;
import com.dravenix.base.widget.OnViewClickListener;

import java.util.List;

/**
 * 热映电影Adapter
 */
public class HotShowingAdapter extends CommonRecyclerAdapter<HotShowItem> {

    /**
     * Receives the more, row and buy-button clicks. Only the more cell checks it for null.
     */
    private HotShowBinder.HotShowActionListener listener;
    /**
     * Shown in the "more" cell; it comes from the caller and is independent of the list's size.
     */
    private int totalCount;
    private static final String FORMAT_2D = "2D";
    private static final String FORMAT_3D = "3D";
    private static final String FORMAT_IMAX = "IMAX";
    private static final String FORMAT_IMAX_3D = "IMAX 3D";

    public HotShowingAdapter(@NonNull Context context, @NonNull List<HotShowItem> list, @NonNull int totalCount, @NonNull HotShowBinder.HotShowActionListener listener) {
        super(context, list);
        this.listener = listener;
        this.totalCount = totalCount;
    }

    @Override
    public int getItemCount() {
        // Example: 5 movies give 6 positions, and position 5 is the "more" cell.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position != getItemCount() - 1 ? 0 : 1;
    }

    @Override
    public void onBindItemHolder(CommonViewHolder holder, HotShowItem hotShowItem, int position) {
        bindItem(holder, hotShowItem, position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return viewType == 0 ? R.layout.item_home_hot_showing_film : R.layout.item_home_hot_showing_more;
    }

    public void bindItem(CommonViewHolder holder, HotShowItem hotShowItem, int position) {
        // Uses the same last-position test as getItemViewType, so the chosen branch always matches
        // the layout that was inflated.
        if (position == getItemCount() - 1) {
            bindMoreItem(holder, hotShowItem, position);
        } else {
            bindMovieItem(holder, hotShowItem, position);
        }
    }

    private void bindMoreItem(CommonViewHolder holder, HotShowItem hotShowItem, int position) {
        // Fills the count label by formatting the home_hot_showing_item_count string with
        // totalCount.
        holder.setText(R.id.item_home_hot_showing_more_count_tv, holder.getContext().getString(R.string.home_hot_showing_item_count, totalCount));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClicked();
                }
            }
        });
    }

    private void bindMovieItem(CommonViewHolder holder, HotShowItem hotShowItem, int position) {
        //init
        holder.setInvisible(R.id.item_home_hot_showing_tag_imax_tv)
                .setInvisible(R.id.item_home_hot_showing_score_tv);

        // Recycled holders can carry an earlier row's tag, so the reset above hides it first and
        // bindEditionTags re-shows it only when there is text.
        bindEditionTags(holder, hotShowItem);

        RoundAngleImageView roundAngleImageView = holder.getView(R.id.item_home_hot_showing_poster_iv);
        // The offer-flag foreground is cleared explicitly so a recycled poster does not keep
        // another movie's flag.
        if (hotShowItem.preferentialFlag)
            roundAngleImageView.setForegroundResource(R.drawable.home_icon_preferential_flag);
        else
            roundAngleImageView.setForeground(null);

        if (TextUtils.isEmpty(hotShowItem.screenFeature)) {
            holder.setVisibility(R.id.item_hot_showing_film_tv, View.GONE);
        } else {
            holder.setVisibility(R.id.item_hot_showing_film_tv, View.VISIBLE);
            holder.setText(R.id.item_hot_showing_film_tv, hotShowItem.screenFeature);
        }

        bindPoster(holder, hotShowItem);
        ScoreView scoreView = holder.getView(R.id.item_home_hot_showing_score_tv);
        TextView wantToSee = holder.getView(R.id.item_home_hot_showing_film_want_to_see);
        // A non-empty rating goes to the score view. Without one, the score view is hidden, and
        // want-to-see is hidden in both cases.
        if (!TextUtils.isEmpty(hotShowItem.rating)) {
            scoreView.setScore(hotShowItem.rating);
            wantToSee.setVisibility(View.GONE);
        } else {
            scoreView.setVisibility(View.GONE);
            wantToSee.setVisibility(View.GONE);
            wantToSee.setText(hotShowItem.wantedCount);
        }
        holder.setText(R.id.item_home_hot_showing_film_name_tv, hotShowItem.nameCN);
        bindBuyButton(holder, hotShowItem);
        bindClickListeners(holder, hotShowItem, position);
    }

    private void bindBuyButton(CommonViewHolder holder, HotShowItem hotShowItem) {
        // Incoming movies show the presell label, their own background and white text. Others show
        // "buy ticket" with a different background and dark text.
        holder.setText(R.id.item_home_hot_showing_film_buy_ticket_tv, hotShowItem.isIncoming() ? R.string.btn_presell : R.string.buy_ticket);
        holder.setBackgroundResource(R.id.item_home_hot_showing_film_buy_ticket_tv, hotShowItem.isIncoming() ? R.drawable.bg_009dfe_conner : R.drawable.bg_ffe411_conner);
        holder.setTextColor(R.id.item_home_hot_showing_film_buy_ticket_tv, Color.parseColor(hotShowItem.isIncoming() ? "#ffffff" : "#404040"));
    }

    private void bindEditionTags(CommonViewHolder holder, HotShowItem hotShowItem) {
        StringBuilder stringBuilder = new StringBuilder();
        // Takes at most two editions, the same way as HomeMovieIncomingListAdapter. Example:
        // ["2D", "IMAX"] shows "2D IMAX".
        if (hotShowItem.editionIds != null && hotShowItem.editionIds.length > 0) {
            int editionCount = 0;
            for (String edition : hotShowItem.editionIds) {
                if (editionCount >= 2) {
                    break;
                }
                stringBuilder.append(" ");
                stringBuilder.append(edition);
                editionCount++;
            }
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            holder.setVisible(R.id.item_home_hot_showing_tag_imax_tv).setText(R.id.item_home_hot_showing_tag_imax_tv, stringBuilder.toString().trim());
        }
    }

    //加载图片
    private void bindPoster(CommonViewHolder holder, HotShowItem hotShowItem) {
        ImageView ivPoster = holder.getView(R.id.item_home_hot_showing_poster_iv);
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(ivPoster)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default)
                .load(hotShowItem.coverUrl)
                .showload();
    }

    private void bindClickListeners(CommonViewHolder holder, final HotShowItem hotShowItem, final int position) {
        // The movie id is converted to a string once per bind, because onTagSelected takes it as a
        // string.
        final String movieIdString = String.valueOf(hotShowItem.movieId);
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View v) {
                listener.onTagSelected(movieIdString, position);
            }
        });
        // The buy button passes the whole item, while the row click passes only the id and
        // position.
        holder.setOnClickListener(R.id.item_home_hot_showing_film_buy_ticket_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovieClicked(hotShowItem);
            }
        });
    }

}
