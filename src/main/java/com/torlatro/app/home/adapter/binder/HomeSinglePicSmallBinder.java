/*
 * Binds an ArticleBean into a feed row with one small picture and the same title, publish time,
 * channel, view count, tag and play icon handling as the large single-picture row. Unlike that
 * row, the holder keeps the layout's own sizes, and the image is loaded without an explicit size
 * override. Each bind runs the parent bind first, resets tag and divider visibility, fills the
 * views, then attaches a click handler that goes through the inherited forwardClick.
 */
package com.torlatro.app.home.adapter.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.PsTimeUtil;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.views.ForegroundImageView;
import com.dravenix.base.widget.OnViewClickListener;

public class HomeSinglePicSmallBinder extends ArticleBinder {

    private Context context;

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public HomeSinglePicSmallBinder(Context context, OnArticleActionListener listener) {
        super(context, listener);
        this.context = context;
    }


    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_single_pic_small);
    }


    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final ArticleBean article) {
        super.onBindViewHolder(holder, article);
        // Holders are recycled, so the ad tag and recommend tag start gone and the divider visible
        // before the conditional changes below.
        holder.setGone(R.id.item_home_feed_list_single_pic_small_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_single_pic_small_divider_view);
        // Invisible instead of gone keeps the divider's space when isFullSpan is true for the
        // current position.
        if (isFullSpan(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_single_pic_small_divider_view);
        }
        // Visibility is decided here, but the channel text is only written further down; both
        // happen in the same bind, so the order is not visible on screen.
        if (TextUtils.isEmpty(article.channelName)) {
            holder.setGone(R.id.item_home_feed_list_single_pic_small_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_single_pic_small_channel_tv);
        }
        TextView pvView = holder.getView(R.id.item_home_feed_list_single_pic_small_pv_tv);
        // At 10000 or more, a non-empty seenCountShow is preferred, with the number plus a fixed
        // suffix as fallback. From 1 to 9999 the number plus the suffix is always used. At 0 or
        // below the view is hidden. So 350 shows 350 plus the suffix, while 25000 with
        // seenCountShow set shows that string instead.
        if (article.seenCount >= 10000) {
            pvView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(article.seenCountShow)) {
                pvView.setText(article.seenCountShow);
            } else {
                pvView.setText(String.format("%s浏览", article.seenCount));
            }
        } else {
            if (article.seenCount <= 0) {
                pvView.setVisibility(View.GONE);
            } else {
                pvView.setVisibility(View.VISIBLE);
                pvView.setText(String.format("%s浏览", article.seenCount));
            }
        }
        // Tag text and visibility are the same in both branches; isShowTop only picks between two
        // fixed colors and background drawables.
        if (article.isShowTop()) {
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, 0xFFF15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, 0xFF117FFF);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, R.drawable.shape_home_feed_list_topic_tag_bg);
            }
        }

        ForegroundImageView picView = holder.getView(R.id.item_home_feed_list_single_pic_small_pic_iv);
        // Loads the first image URL with the same 16:9 ratio, clip mode and img_default
        // placeholder as the other rows.
        ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_16_9, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT).view(picView).load(article.getImgUrl(0)).placeholder(R.drawable.img_default).showload();
        if (article.isShowPlayIcon(0)) {
            holder.setVisible(R.id.iv_play_cover);
        } else {
            holder.setGone(R.id.iv_play_cover);
        }
        // The relative time string is computed from publishTime and written into the author text
        // view.
        String timeStr = PsTimeUtil.getShowTimeStatus(article.publishTime);

        holder.setText(R.id.item_home_feed_list_single_pic_small_title_tv, article.title)
                .setText(R.id.item_home_feed_list_single_pic_small_author_tv, timeStr)
                .setText(R.id.item_home_feed_list_single_pic_small_channel_tv, article.channelName);
        // The position is read when the click happens, not when the row is bound.
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View view) {
                forwardClick(article, getPosition(holder));
            }
        });
    }
}
