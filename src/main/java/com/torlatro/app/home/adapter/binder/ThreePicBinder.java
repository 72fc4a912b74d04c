/*
 * Binds a three-image article card. createViewHolder sizes all three images to ArticleBinder's
 * cellWidth by cellHeight. onBindViewHolder runs the base visibility wiring, resets tags and the
 * divider, and fills the channel, view count, recommend tag and text. It then loads image i and
 * toggles play icon i for i from 0 to 2. Every view is set in each branch because holders are
 * recycled, and a click passes the article and its header-adjusted position to forwardClick.
 */
package com.torlatro.app.home.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * 三图类型
 */
public class ThreePicBinder extends ArticleBinder {

    private Fragment fragment;

    public ThreePicBinder(Fragment fragment, OnArticleActionListener listener) {
        // A null fragment throws here, because getContext() runs before the field is set; the
        // sizes from super are ready before this class's field initializers below run.
        super(fragment.getContext(), listener);
        this.fragment = fragment;
    }

    /**
     * picIds and playIconIds are parallel arrays: they must keep the same length and order,
     * because the bind loop reads both with the same i alongside article.getImgUrl(i).
     */
    private int[] picIds = {R.id.item_home_feed_list_three_pic_pic1_iv,
            R.id.item_home_feed_list_three_pic_pic2_iv,
            R.id.item_home_feed_list_three_pic_pic3_iv};

    private int[] playIconIds = {R.id.iv_play_cover1, R.id.iv_play_cover2, R.id.iv_play_cover3};

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_three_pic);
        // Each image's parent must be a RelativeLayout for these casts. With the example cellWidth
        // of 331 and cellHeight of 247, each image becomes 331 by 247 px, and the three cells take
        // 993 of the 1020px contentWidth, leaving the 27px (9dp) set aside.
        View view = holder.getView(R.id.item_home_feed_list_three_pic_pic1_iv);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = cellWidth;
        lp.height = cellHeight;

        view = holder.getView(R.id.item_home_feed_list_three_pic_pic2_iv);
        lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = cellWidth;
        lp.height = cellHeight;

        view = holder.getView(R.id.item_home_feed_list_three_pic_pic3_iv);
        lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = cellWidth;
        lp.height = cellHeight;

        return holder;
    }

    /**
     * Used for all three cells with the same 16:9 proxy settings and placeholder; no override size
     * is passed.
     */
    private void loadImage(String url, View imageView) {
        ImageHelper.with(fragment, ImageProxyUrl.SizeType.RATIO_16_9, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(imageView)
                .load(url)
                .placeholder(R.drawable.img_default)
                .showload();
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final ArticleBean article) {
        super.onBindViewHolder(holder, article);
        // Defaults come first, so a recycled holder drops the previous article's tags.
        holder.setGone(R.id.item_home_feed_list_three_pic_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_three_pic_divider_view);
        // isFullSpan returns false in ArticleBinder, so this hides the divider only under a
        // subclass override.
        if (isFullSpan(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_three_pic_divider_view);
        }

        // A null or empty channelName hides the channel view; its text is set further down.
        if (TextUtils.isEmpty(article.channelName)) {
            holder.setGone(R.id.item_home_feed_list_three_pic_small_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_three_pic_small_channel_tv);
        }
        TextView pvTv = (TextView) holder.getView(R.id.item_home_feed_list_three_pic_pv_tv);
        // For example, seenCount 12000 with an empty seenCountShow shows "12000浏览", 500 shows
        // "500浏览", and 0 or a negative count hides the view.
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
        // Same tag text in both branches; isShowTop only switches the color and background, and an
        // empty appRecommendTag hides the tag.
        if (article.isShowTop()) {
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_three_pic_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_three_pic_stick_tag_tv, article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_three_pic_stick_tag_tv, 0xfff15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_three_pic_stick_tag_tv, R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_three_pic_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_three_pic_stick_tag_tv, article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_three_pic_stick_tag_tv, 0xff117fff);
                holder.setBackgroundResource(R.id.item_home_feed_list_three_pic_stick_tag_tv, R.drawable.shape_home_feed_list_topic_tag_bg);
            }
        }
        // The author view is given this formatted publish time.
        String publishTimeStr = PsTimeUtil.getShowTimeStatus(article.publishTime);

        holder.setText(R.id.item_home_feed_list_three_pic_title_tv, article.title)
                .setText(R.id.item_home_feed_list_three_pic_author_tv, publishTimeStr)
                .setText(R.id.item_home_feed_list_three_pic_small_channel_tv, article.channelName);
        // All three slots are rebound on every bind, so no slot keeps an image or play-icon state
        // from a recycled article.
        for (int i = 0; i < picIds.length; i++) {
            ForegroundImageView pic_iv = (ForegroundImageView) holder.getView(picIds[i]);
            ImageView play_iv = (ImageView) holder.getView(playIconIds[i]);
            loadImage(article.getImgUrl(i), pic_iv);
            if (article.isShowPlayIcon(i)) {
                play_iv.setVisibility(View.VISIBLE);
            } else {
                play_iv.setVisibility(View.GONE);
            }
        }
        // Both branches set the title color, so the read state of a recycled holder never carries
        // over.
        boolean isRead = article.isHasRead();//当前列表是否已经读过
        if (!isRead) {
            holder.setTextColor(R.id.item_home_feed_list_three_pic_title_tv, 0xff333333);
        } else {
            holder.setTextColor(R.id.item_home_feed_list_three_pic_title_tv, 0xff777777);
        }
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View view) {
                // The position is computed at click time from the holder's current adapter
                // position minus two.
                forwardClick(article, getPosition(holder));
            }
        });
    }
}
