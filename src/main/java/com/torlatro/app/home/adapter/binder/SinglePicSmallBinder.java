/*
 * Binds a small single-image article card in the same order as the large card, but resizes
 * nothing. createViewHolder only inflates the layout. onBindViewHolder runs the base visibility
 * wiring, resets the close icon, tags and divider, then fills the channel, view count, recommend
 * tag, image, play icon, text and title color. Each view is set in every branch, so a recycled
 * holder does not carry over the previous article's state. Clicking the card passes the article
 * and its header-adjusted position to forwardClick.
 */
package com.torlatro.app.home.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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

/**
 * 小图类型
 */
public class SinglePicSmallBinder extends ArticleBinder {

    private Fragment fragment;

    public SinglePicSmallBinder(Fragment fragment, OnArticleActionListener listener) {
        // Requires a non-null fragment, because its context is read before the field is set.
        super(fragment.getContext(), listener);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_single_pic_small);
        holder.getView(R.id.item_home_feed_list_single_pic_small_pic_iv);

        return holder;
    }


    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull final ArticleBean article) {
        super.onBindViewHolder(holder, article);
        // The close icon is made invisible rather than gone, so it keeps its space in the row.
        holder.setInvisible(R.id.item_home_feed_list_single_pic_small_close_iv)
                .setGone(R.id.item_home_feed_list_single_pic_small_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_single_pic_small_divider_view);
        // Not taken with ArticleBinder's isFullSpan, which returns false; only a subclass override
        // would hide the divider here.
        if (isFullSpan(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_single_pic_small_divider_view);
        }
        // Visibility is decided here and the text is set further down; a null or empty channelName
        // hides the view.
        if (TextUtils.isEmpty(article.channelName)) {
            holder.setGone(R.id.item_home_feed_list_single_pic_small_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_single_pic_small_channel_tv);
        }
        TextView pvTv = (TextView) holder.getView(R.id.item_home_feed_list_single_pic_small_pv_tv);
        // There are three cases. At 10000 or more, seenCountShow is used when it is non-empty,
        // otherwise 23000 becomes "23000浏览". From 1 to 9999 the raw count is shown. At 0 or less
        // the view is hidden.
        if (article.seenCount >= 10000) {
            pvTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(article.seenCountShow)) {
                pvTv.setText(article.seenCountShow);
            } else {
                pvTv.setText(String.format("%s浏览", article.seenCount));
            }
        } else {
            if (article.seenCount <= 0) {
                pvTv.setVisibility(View.GONE);
            } else {
                pvTv.setVisibility(View.VISIBLE);
                pvTv.setText(String.format("%s浏览", article.seenCount));
            }
        }
        // isShowTop picks one text color and background for the tag, and the other branch picks
        // another; an empty appRecommendTag hides the tag in both.
        if (article.isShowTop()) {
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, 0xfff15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, 0xff117fff);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, R.drawable.shape_home_feed_list_topic_tag_bg);
            }
        }
        ForegroundImageView pic_iv = (ForegroundImageView) holder.getView(R.id.item_home_feed_list_single_pic_small_pic_iv);
        // No override size is passed here, unlike the large card, which asks for contentWidth by
        // contentHeight.
        ImageHelper.with(fragment, ImageProxyUrl.SizeType.RATIO_16_9, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(pic_iv)
                .load(article.getImgUrl(0))
                .placeholder(R.drawable.img_default)
                .showload();

        // Index 0 matches the one image loaded above.
        if (article.isShowPlayIcon(0)) {
            holder.setVisible(R.id.iv_play_cover);
        } else {
            holder.setGone(R.id.iv_play_cover);
        }
        // The author view is given this formatted publish time.
        String publishTimeStr = PsTimeUtil.getShowTimeStatus(article.publishTime);

        holder.setText(R.id.item_home_feed_list_single_pic_small_title_tv, article.title)
                .setText(R.id.item_home_feed_list_single_pic_small_author_tv, publishTimeStr)
                .setText(R.id.item_home_feed_list_single_pic_small_channel_tv, article.channelName);
        // Both branches set the title color, so a recycled holder never keeps the other state's
        // color.
        boolean isRead = article.isHasRead();//当前列表是否已经读过
        if (!isRead) {
            holder.setTextColor(R.id.item_home_feed_list_single_pic_small_title_tv, 0xff333333);
        } else {
            holder.setTextColor(R.id.item_home_feed_list_single_pic_small_title_tv, 0xff777777);
        }
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View view) {
                // getPosition runs at click time and gives the holder's current adapter position
                // minus the two header slots.
                forwardClick(article, getPosition(holder));
            }
        });
    }
}
