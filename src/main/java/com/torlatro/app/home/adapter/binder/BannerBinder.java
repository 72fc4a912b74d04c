/*
 * Shows the top banner carousel as a list item. createViewHolder inflates the layout, sizes the
 * HomeBannerLayout to the screen width and passes page clicks to the listener. bindBanners then
 * fills or collapses the item from a BannerList. The carousel reference and the banner list are
 * binder fields, not per-holder state, so binding always acts on the layout of the most recently
 * created holder and reuses one list. The item collapses to zero height and GONE whenever no
 * layout exists yet or the list has no entries.
 */
package com.torlatro.app.home.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlatro.fffccc.R;
import com.torlatro.ads.common.bean.AdInfo;
import com.torlatro.fffccc.common.widget.HomeBannerLayout;
import com.torlatro.fffccc.home.bean.BannerList;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 头部banner
 */
public class BannerBinder extends ItemViewBinder {

    private HomeBannerLayout bannerLayout = null;

    private OnBannerClickListener listener;

    /**
     * Cleared and refilled on each bind, and the same instance is handed to setDatas every time.
     */
    private List<AdInfo> banners = new ArrayList<>();

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object o) {
        // The binder is raw-typed, so the holder must be a CommonViewHolder and the item a
        // BannerList, or these casts throw ClassCastException.
        bindBanners((CommonViewHolder) holder, (BannerList) o);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    public interface OnBannerClickListener {
        void onBannerClick(AdInfo banner);
    }

    public BannerBinder(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_banner);
        final View view = holder.getView(R.id.item_home_banner_view);
        // Replaces any layout kept from an earlier holder; bindBanners works on this field rather
        // than on the holder passed to it.
        bannerLayout = (HomeBannerLayout) view;
        bannerLayout.setIndicatorRes(R.drawable.icon_dian_normal, R.drawable.icon_dian_focus);
        ((HomeBannerLayout) view).setOnPagerClickListener(new HomeBannerLayout.OnPagerClickListener() {
            @Override
            public void onPagerClick(AdInfo banner) {
                listener.onBannerClick(banner);
            }
        });

        // Example with a 1080px screen and dp2px(20) = 60: width 1020, height 1020*180/355 = 517
        // after integer division.
        int screenWidth = MScreenUtils.getScreenWidth();
        int bannerWidth = screenWidth - MScreenUtils.dp2px(20);
        int bannerHeight = bannerWidth * 180 / 355;
        // This cast requires the carousel's parent in item_home_banner to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
        lp.height = bannerHeight;
        // The top margin puts the carousel below the status bar plus 44dp.
        lp.setMargins(0, MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(44), 0, 0);
        bannerLayout.setLayoutParams(lp);
        return holder;
    }


    protected void bindBanners(@NonNull CommonViewHolder holder, @NonNull BannerList item) {
        if (bannerLayout != null) {
            banners.clear();
            if (CollectionUtils.isNotEmpty(item.list)) {
                banners.addAll(item.list);

                // New wrap-content params bring back the height after an earlier bind set it to 0.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(lp);
                holder.itemView.setVisibility(View.VISIBLE);
                bannerLayout.setDatas(banners);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Zero height together with GONE stops an empty banner slot from taking space at
                // the top of the list.
                lp.height = 0;
                holder.itemView.setLayoutParams(lp);
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.height = 0;
            holder.itemView.setLayoutParams(lp);
            holder.itemView.setVisibility(View.GONE);
        }
    }
}
