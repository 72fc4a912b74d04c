/*
 * Binds an ArticleBean into a feed row with three equally sized pictures, each with its own play
 * icon, plus a title, publish time, channel, view count and tag. createViewHolder sets every
 * picture to cellWidth by cellHeight from ArticleBinder, once per holder. onBindViewHolder runs
 * the parent bind, resets tag and divider views and fills the text fields. It then walks both id
 * arrays together to load image i and toggle play icon i, and finally attaches a click handler
 * that goes through the inherited forwardClick.
 */
package com.torlatro.app.home.adapter.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class HomeThreePicBinder extends ArticleBinder {
    /**
     * Index i here pairs with index i in playCoverIds and with the article's image index i; the
     * loop takes its length from this array, so playCoverIds must be at least as long.
     */
    private int[] picViewIds = new int[]{
            R.id.item_home_feed_list_three_pic_pic1_iv,
            R.id.item_home_feed_list_three_pic_pic2_iv,
            R.id.item_home_feed_list_three_pic_pic3_iv
    };

    private int[] playCoverIds = new int[]{
            R.id.iv_play_cover1,
            R.id.iv_play_cover2,
            R.id.iv_play_cover3
    };

    private Context context;

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public HomeThreePicBinder(Context context, OnArticleActionListener listener) {
        super(context, listener);
        this.context = context;
    }

    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_three_pic);
        // Each cast requires the picture's parent in this layout to be a RelativeLayout.
        RelativeLayout.LayoutParams pic1Params = (RelativeLayout.LayoutParams) holder.getView(R.id.item_home_feed_list_three_pic_pic1_iv).getLayoutParams();
        pic1Params.width = cellWidth;
        pic1Params.height = cellHeight;
        RelativeLayout.LayoutParams pic2Params = (RelativeLayout.LayoutParams) holder.getView(R.id.item_home_feed_list_three_pic_pic2_iv).getLayoutParams();
        pic2Params.width = cellWidth;
        pic2Params.height = cellHeight;
        RelativeLayout.LayoutParams pic3Params = (RelativeLayout.LayoutParams) holder.getView(R.id.item_home_feed_list_three_pic_pic3_iv).getLayoutParams();
        pic3Params.width = cellWidth;
        pic3Params.height = cellHeight;
        return holder;
    }

    /**
     * Shared by all three pictures, so each loads with the same 16:9 ratio, clip mode and
     * img_default placeholder, and with no explicit size override.
     */
    private void loadImage(String img, View imageView) {
        ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_16_9, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT).view(imageView).load(img).placeholder(R.drawable.img_default).showload();
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final ArticleBean article) {
        super.onBindViewHolder(holder, article);
        // Holders are reused, so the tags start gone and the divider visible before the conditions
        // below adjust them.
        holder.setGone(R.id.item_home_feed_list_three_pic_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_three_pic_divider_view);
        // Invisible rather than gone, so a full-span position keeps the divider's space.
        if (isFullSpan(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_three_pic_divider_view);
        }
        if (TextUtils.isEmpty(article.channelName)) {
            holder.setGone(R.id.item_home_feed_list_three_pic_small_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_three_pic_small_channel_tv);
        }
        TextView pvView = holder.getView(R.id.item_home_feed_list_three_pic_pv_tv);
        // At 10000 and above, seenCountShow is preferred, with the number plus a fixed suffix as
        // fallback. From 1 to 9999 the number plus the suffix is shown. At 0 or less the view is
        // hidden. For example, 9999 shows 9999 plus the suffix even when seenCountShow is set.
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
        // Tag text and visibility do not depend on isShowTop; it only selects one of two fixed
        // colors and background drawables.
        if (article.isShowTop()) {
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_three_pic_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_three_pic_stick_tag_tv, article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_three_pic_stick_tag_tv, 0xFFF15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_three_pic_stick_tag_tv, R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_three_pic_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_three_pic_stick_tag_tv, article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_three_pic_stick_tag_tv, 0xFF117FFF);
                holder.setBackgroundResource(R.id.item_home_feed_list_three_pic_stick_tag_tv, R.drawable.shape_home_feed_list_topic_tag_bg);
            }
        }
        String timeStr = PsTimeUtil.getShowTimeStatus(article.publishTime);
        holder.setText(R.id.item_home_feed_list_three_pic_title_tv, article.title)
                .setText(R.id.item_home_feed_list_three_pic_author_tv, timeStr)
                .setText(R.id.item_home_feed_list_three_pic_small_channel_tv, article.channelName);
        ForegroundImageView picView;
        ImageView playCover;
        // The image request and icon visibility are redone for each slot on every bind, which
        // replaces what a previous article left in a reused holder.
        for (int i = 0; i < picViewIds.length; i++) {
            picView = holder.getView(picViewIds[i]);
            playCover = holder.getView(playCoverIds[i]);
            loadImage(article.getImgUrl(i), picView);
            if (article.isShowPlayIcon(i)) {
                playCover.setVisibility(View.VISIBLE);
            } else {
                playCover.setVisibility(View.GONE);
            }
        }

        // The position is looked up through getPosition at click time, not captured during
        // binding.
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View view) {
                forwardClick(article, getPosition(holder));
            }
        });
    }

}
