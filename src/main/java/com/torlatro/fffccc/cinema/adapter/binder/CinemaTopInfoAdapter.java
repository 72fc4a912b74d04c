/*
 * Binds the top block of a cinema detail list from a CinemaInfoBean: the name, then optional
 * address, phone and license rows. Each optional row, plus its divider where it has one, is hidden
 * when its string is empty. Otherwise it is shown and gets a click listener that captures the
 * current item. An address click opens MapViewActivity with the item and the host activity's
 * source page. A phone click is handed to the OnPhoneClickListener passed in at construction. A
 * license click opens BusinessLicenseActivity with the license URL.
 */
package com.torlatro.fffccc.cinema.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.activity.CinemaDetailActivity;
import com.torlatro.fffccc.film.activity.BusinessLicenseActivity;
import com.torlatro.fffccc.film.activity.MapViewActivity;
import com.torlatro.fffccc.film.bean.CinemaInfoBean;
import com.dravenix.base.recyclerview.CommonViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CinemaTopInfoAdapter extends ItemViewBinder {
    //宿主Activity
    private CinemaDetailActivity activity;
    /**
     * The listener is read when the click happens, not at bind time, so replacing this public
     * field changes what later clicks do.
     */
    public OnPhoneClickListener phoneClickListener;

    public CinemaTopInfoAdapter(CinemaDetailActivity activity, OnPhoneClickListener phoneClickListener) {
        this.activity = activity;
        this.phoneClickListener = phoneClickListener;
    }


    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.layout_cinema_detail_top_name_address_info);
    }

    /**
     * The name is set with no empty check; the other rows each decide their own visibility.
     * Listeners are attached on every bind, so clicks on a recycled holder act on the item bound
     * last.
     */
    protected void bindInfo(@NonNull CommonViewHolder holder, @NonNull final CinemaInfoBean item) {
        //影院名称
        holder.setText(R.id.tv_cinema_detail_cinema_name, item.getCinameName());
        //影院地址
        if (TextUtils.isEmpty(item.getAddress())) {
            holder.getView(R.id.ll_cinema_detail_address).setVisibility(View.GONE);
            // The divider under the address row is hidden with it, so no stray line is left when
            // the address is missing.
            holder.getView(R.id.v_cinema_detail_address_bottom).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_cinema_detail_address).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_cinema_detail_address_bottom).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_cinema_detail_address, item.getAddress());
            holder.getView(R.id.ll_cinema_detail_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no host activity there is no context for the map screen, so the click
                    // does nothing.
                    if (activity == null) {
                        return;
                    }
                    //地址
                    MapViewActivity.start(activity, item, activity.getSourcePage().toString());
                }
            });
        }

        //电话
        if (TextUtils.isEmpty(item.getPhoneStr())) {
            holder.getView(R.id.ll_cinema_detail_phone).setVisibility(View.GONE);
            holder.getView(R.id.v_cinema_detail_phone_bottom).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_cinema_detail_phone).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_cinema_detail_phone_bottom).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_cinema_detail_phone, item.getPhoneStr());
            holder.getView(R.id.ll_cinema_detail_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener turns a phone click into a no-op.
                    if (phoneClickListener != null) {
                        phoneClickListener.onPhoneClick();
                    }
                }
            });
        }

        //资质
        if (TextUtils.isEmpty(item.getLicenseUrl())) {
            // The license row has no divider and no height handling; only its visibility is
            // toggled.
            holder.getView(R.id.ll_cinema_detail_license).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_cinema_detail_license).setVisibility(View.VISIBLE);
            // The row shows a fixed label from resources, not the URL itself.
            holder.setText(R.id.tv_cinema_detail_license, R.string.cinema_detail_licence);
            holder.getView(R.id.ll_cinema_detail_license).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity == null) {
                        return;
                    }
                    // The URL is read from the captured item when the click happens.
                    BusinessLicenseActivity.start(activity, item.getLicenseUrl());
                }
            });

        }
    }


    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        bindInfo((CommonViewHolder) viewHolder, (CinemaInfoBean) o);
    }

    /**
     * Implemented by the host, which decides what a phone tap does. The adapter only reports the
     * tap.
     */
    public interface OnPhoneClickListener {
        void onPhoneClick();
    }
}
