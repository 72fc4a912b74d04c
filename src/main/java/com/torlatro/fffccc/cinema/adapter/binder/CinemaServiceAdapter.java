/*
 * Binds the cinema service block of the detail list from a CinemaDetailBean. When the bean has
 * feature entries, it shows a titled section and fills a nested RecyclerView through
 * CinemaFeatureAdapter. Otherwise it collapses the section. View creation and binding go through
 * onCreateViewHolder and onBindViewHolder, as in the other detail binders.
 */
package com.torlatro.fffccc.cinema.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.activity.CinemaDetailActivity;
import com.torlatro.cinema.adapter.CinemaFeatureAdapter;
import com.torlatro.fffccc.cinema.bean.CinemaDetailBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CinemaServiceAdapter extends ItemViewBinder {

    //宿主Activity
    private CinemaDetailActivity activity;

    public CinemaServiceAdapter(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.layout_cinema_detail_center_service_info);
    }

    /**
     * The whole section depends on one check: CollectionUtils must report the feature list as
     * non-empty.
     */
    protected void bindServiceInfo(@NonNull CommonViewHolder holder, @NonNull CinemaDetailBean item) {
        //影院服务
        if (CollectionUtils.isNotEmpty(item.getFeature())) {
            holder.getView(R.id.ll_cinema_detail_center_service).setVisibility(View.VISIBLE);
            // Restores WRAP_CONTENT in case this recycled holder was collapsed to height 0 by an
            // earlier bind.
            holder.getView(R.id.ll_cinema_detail_center_service).getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.setText(R.id.tv_cinema_detail_center_service, R.string.cinema_detail_service);
            RecyclerView serviceContainer = (RecyclerView) holder.getView(R.id.rv_cinema_detail_center_service_list);
            // Each bind installs a fresh adapter, so a recycled holder shows the current cinema's
            // features and not the previous list.
            serviceContainer.setAdapter(new CinemaFeatureAdapter(activity, item.getFeature()));
        } else {
            holder.getView(R.id.ll_cinema_detail_center_service).setVisibility(View.GONE);
            holder.getView(R.id.ll_cinema_detail_center_service).getLayoutParams().height = 0;
        }
    }


    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        // Works only if the list registers this binder for CinemaDetailBean items, because the
        // casts fail for any other type.
        bindServiceInfo((CommonViewHolder) viewHolder, (CinemaDetailBean) o);
    }
}
