/*
 * Fills the bottom block of a cinema detail list with up to two optional rows, traffic info and
 * discount info, from one CinemaDetailBottomInfo item. The multitype list calls
 * onCreateViewHolder, which inflates the bus-info layout into a CommonViewHolder. It then calls
 * onBindViewHolder, which casts the holder and item and passes them to bindBottomInfo. Each row is
 * shown only when its text is non-empty, and is otherwise collapsed.
 */
package com.torlatro.fffccc.cinema.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.activity.CinemaDetailActivity;
import com.torlatro.fffccc.cinema.bean.CinemaDetailBottomInfo;
import com.dravenix.base.recyclerview.CommonViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CinemaBottomInfoAdapter extends ItemViewBinder {

    //宿主Activity
    private CinemaDetailActivity activity;

    public CinemaBottomInfoAdapter(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.layout_cinema_detail_bottom_bus_info);
    }

    /**
     * A null or "" text counts as empty for TextUtils.isEmpty, so either one hides its row. Both
     * rows are decided on every bind, so a recycled holder never keeps the previous item's state.
     */
    protected void bindBottomInfo(@NonNull CommonViewHolder holder, @NonNull CinemaDetailBottomInfo item) {
        //交通信息
        if (!TextUtils.isEmpty(item.getTrafficInfo())) {
            holder.getView(R.id.ll_cinema_detail_bottom_bus).setVisibility(View.VISIBLE);
            // Puts the height back to WRAP_CONTENT. A recycled holder may still carry height 0
            // from an earlier bind that hid this row, and without the reset the row would show
            // with no height.
            holder.getView(R.id.ll_cinema_detail_bottom_bus).getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // The label comes from a string resource; only the value text comes from the item.
            holder.setText(R.id.tv_cinema_detail_bottom_bus, R.string.cinema_detail_trafficinfo);
            holder.setText(R.id.tv_cinema_detail_bottom_bus_info, item.getTrafficInfo());
        } else {
            holder.getView(R.id.ll_cinema_detail_bottom_bus).setVisibility(View.GONE);
            holder.getView(R.id.ll_cinema_detail_bottom_bus).getLayoutParams().height = 0;
        }
        //特惠
        if (!TextUtils.isEmpty(item.getDiscountInfo())) {
            holder.getView(R.id.ll_cinema_detail_bottom_prefer).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_cinema_detail_bottom_prefer).getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.setText(R.id.tv_cinema_detail_bottom_prefer, R.string.cinema_detail_discountinfo);
            holder.setText(R.id.tv_cinema_detail_bottom_prefer_info, item.getDiscountInfo());
        } else {
            holder.getView(R.id.ll_cinema_detail_bottom_prefer).setVisibility(View.GONE);
            holder.getView(R.id.ll_cinema_detail_bottom_prefer).getLayoutParams().height = 0;
        }
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        // The casts need this binder to be registered only for CinemaDetailBottomInfo items. They
        // also need holders built by createViewHolder; anything else throws ClassCastException.
        bindBottomInfo((CommonViewHolder) viewHolder, (CinemaDetailBottomInfo) o);
    }

}
