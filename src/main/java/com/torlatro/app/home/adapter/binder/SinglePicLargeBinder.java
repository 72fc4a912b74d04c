/*
 * Binds a 16:9 single-image article card. createViewHolder inflates the layout and sets the image
 * height to ArticleBinder's contentHeight. onBindViewHolder runs the base visibility wiring first,
 * then resets tags and the divider and fills the text, view count, recommend tag, image, play icon
 * and title color. Views that depend on the article are set in every branch, because a recycled
 * holder would otherwise keep the previous article's state. A click passes the article and its
 * header-adjusted position to forwardClick.
 */
package com.torlatro.app.home.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * 大图类型（尺寸16:9）
 */
public class SinglePicLargeBinder extends ArticleBinder {

    /**
     * Passed to ImageHelper.with, so image loading is tied to this fragment.
     */
    private Fragment fragment;

    public SinglePicLargeBinder(Fragment fragment, OnArticleActionListener listener) {
        // fragment.getContext() runs before the field is assigned, so the fragment must not be
        // null.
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
        CommonViewHolder holder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_single_pic_large);

        // This cast requires the image's parent to be a FrameLayout; editing the params object in
        // place sets the height before the view is first laid out.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.getView(R.id.item_home_feed_list_single_pic_large_pic_iv).getLayoutParams();
        lp.height = contentHeight;

        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull final ArticleBean article) {
        super.onBindViewHolder(holder, article);

        // Resets views to defaults first, since a recycled holder may still show the previous
        // item's tags.
        holder.setGone(R.id.item_home_feed_list_single_pic_large_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_single_pic_large_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_single_pic_large_divider_view);
        // Runs only under a subclass override, since isFullSpan returns false in ArticleBinder.
        if (isFullSpan(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_single_pic_large_divider_view);
        }

        // The author view is given this formatted publish time, not an author name.
        String publishTimeStr = PsTimeUtil.getShowTimeStatus(article.publishTime);

        holder.setText(R.id.item_home_feed_list_single_pic_large_title_tv, article.title)
                .setText(R.id.item_home_feed_list_single_pic_large_author_tv, publishTimeStr)
                .setText(R.id.item_home_feed_list_single_pic_large_channel_tv, article.channelName);
        // A null or empty channel name hides the view, so no blank slot is left.
        if (TextUtils.isEmpty(article.channelName)) {
            holder.setGone(R.id.item_home_feed_list_single_pic_large_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_single_pic_large_channel_tv);
        }
        TextView pvTv = (TextView) holder.getView(R.id.item_home_feed_list_single_pic_large_pv_tv);
        // From 10000 up, the preformatted seenCountShow is used when it is non-empty. For example,
        // 15000 with an empty seenCountShow shows "15000浏览", 42 shows "42浏览", and 0 or a negative
        // count hides the view.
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
        // Both branches show the same appRecommendTag text; isShowTop only switches the text color
        // and background. An empty tag hides the view in either case.
        if (article.isShowTop()) {
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
            } else {
                holder.setText(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, article.appRecommendTag);
                holder.setVisible(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, 0xfff15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, 0xff117fff);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, R.drawable.shape_home_feed_list_topic_tag_bg);
            }
        }
        ForegroundImageView pic_iv = (ForegroundImageView) holder.getView(R.id.item_home_feed_list_single_pic_large_pic_iv);
        // Unlike the small and three-image binders, this one passes override with contentWidth by
        // contentHeight, so the request matches the 16:9 box set in createViewHolder.
        ImageHelper.with(fragment, ImageProxyUrl.SizeType.RATIO_16_9, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .override(contentWidth, contentHeight)
                .view(pic_iv)
                .load(article.getImgUrl(0))
                .placeholder(R.drawable.img_default)
                .showload();

        // Index 0 matches the single image loaded above.
        if (article.isShowPlayIcon(0)) {
            holder.setVisible(R.id.iv_play_cover);
        } else {
            holder.setGone(R.id.iv_play_cover);
        }
        // Read and unread articles get different title colors; setting both branches keeps a
        // recycled holder from showing the other state's color.
        boolean isRead = article.isHasRead();//当前列表是否已经读过
        if (!isRead) {
            holder.setTextColor(R.id.item_home_feed_list_single_pic_large_title_tv, 0xff333333);
        } else {
            holder.setTextColor(R.id.item_home_feed_list_single_pic_large_title_tv, 0xff777777);
        }

        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View view) {
                // The position is computed at click time, so it reflects where the holder sits
                // now, not where it was bound.
                forwardClick(article, getPosition(holder));
            }
        });
    }
}
