/*
 * Binds cinema search results into RecyclerView rows. bindCinema fills each row from a
 * SearchCinemaBean: a favourite icon, highlighted name and address, the lowest price or a
 * no-showtime notice, a row of feature tags trimmed to the screen width, and a distance label. The
 * showDistance flag, changed through setShowDistance, and maxWidth, computed once in the
 * constructor, are shared by every bind. formatDistance and showFeatureTags are helpers called
 * only from bindCinema. A row tap reports the cinema id as a string to OnCinemaClickListener.
 */
package com.torlatro.fffccc.home.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.widget.KeyWordTextView;
import com.torlatro.fffccc.home.search.bean.SearchCinemaBean;
import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.List;

public class SearchCinemaAdapter extends CommonRecyclerAdapter<SearchCinemaBean> {

    /**
     * Kept for the string and colour lookups in the price branch; showFeatureTags inflates with
     * the base class's mContext instead.
     */
    private Context context;
    private OnCinemaClickListener listener;
    /**
     * Defaults to true; when false, every row bound afterwards hides its distance label whatever
     * its location.
     */
    private boolean showDistance = true;
    /**
     * Screen width minus 5dp, in pixels, computed once; showFeatureTags drops any tag that would
     * push its row past this width.
     */
    private int maxWidth;

    @Override
    public void onBindItemHolder(CommonViewHolder viewHolder, SearchCinemaBean searchCinemaBean, int position) {
        bindCinema(viewHolder, searchCinemaBean, position);
    }

    public SearchCinemaAdapter(Context context, List<SearchCinemaBean> items, OnCinemaClickListener listener) {
        super(context, items);
        this.context = context;
        this.listener = listener;
        maxWidth = MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(5.0F);
    }

    public void bindCinema(CommonViewHolder viewHolder, final SearchCinemaBean cinema, int position) {
        ImageView ivCollectionIcon = (ImageView) viewHolder.getView(R.id.tv_home_search_cinema_collection_icon_item);
        // Only the value 1 shows the favourite icon; any other value hides it.
        if (1 == cinema.hasFavourite) {
            ivCollectionIcon.setVisibility(View.VISIBLE);
        } else {
            ivCollectionIcon.setVisibility(View.GONE);
        }

        KeyWordTextView tvName = (KeyWordTextView) viewHolder.getView(R.id.tv_home_search_cinema_name_item);
        if (!TextUtils.isEmpty(cinema.cinameName)) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(cinema.cinameName);
            if (cinema.highlightField != null) {
                List<String> list = cinema.highlightField.cinameName;
                StringBuffer sb = new StringBuffer();
                if (CollectionUtils.isNotEmpty(list)) {
                    tvName.setKeyWordText(list);
                }
            }
        } else {
            tvName.setVisibility(View.GONE);
        }

        TextView tvPrice = (TextView) viewHolder.getView(R.id.tv_home_search_cinema_price_item);
        TextView tvPriceUnit = (TextView) viewHolder.getView(R.id.tv_home_search_cinema_price_unit_item);
        // The || short-circuits, so parseDouble only runs on a non-empty string, and a non-numeric
        // value throws NumberFormatException here. Zero, negative values and NaN all fail the > 0
        // test, so "0" shows the grey no-showtime text, while "35.5" shows the price followed by
        // the price-unit text. Both branches set price visibility and unit colour, so a rebind
        // always overwrites them.
        if (TextUtils.isEmpty(cinema.limitPrice) || !(Double.parseDouble(cinema.limitPrice) > 0.0)) {
            tvPrice.setVisibility(View.GONE);
            tvPriceUnit.setText(context.getResources().getString(R.string.cinema_list_no_showtime));
            tvPriceUnit.setTextColor(context.getResources().getColor(R.color.cinema_color_999999));
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(cinema.limitPrice);
            tvPriceUnit.setText(context.getResources().getString(R.string.cinema_list_price_unit));
            tvPriceUnit.setTextColor(context.getResources().getColor(R.color.cinema_color_ff5040));
        }

        KeyWordTextView tvAddress = (KeyWordTextView) viewHolder.getView(R.id.tv_home_search_cinema_address_item);
        if (!TextUtils.isEmpty(cinema.address)) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(cinema.address);
            if (cinema.highlightField != null) {
                List<String> list = cinema.highlightField.address;
                StringBuffer sb = new StringBuffer();
                if (CollectionUtils.isNotEmpty(list)) {
                    tvAddress.setKeyWordText(list);
                }
            }
        } else {
            // INVISIBLE, unlike GONE elsewhere, keeps the address line's space in the layout when
            // the address is empty.
            tvAddress.setVisibility(View.INVISIBLE);
        }

        showFeatureTags(viewHolder, cinema.featureFacNames);

        TextView tv = (TextView) viewHolder.getView(R.id.tv_home_search_cinema_distance_item);
        // Visibility first follows whether the server location is valid; the showDistance check
        // below runs afterwards and can only hide the label, never show it.
        if (!cinema.invalidServerLocation()) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        if (showDistance) {
            // formatDistance returns an empty string for zero or negative distances, so in that
            // case the label stays blank rather than hidden.
            tv.setText(formatDistance(cinema.getDistance()));
        } else {
            tv.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCinemaClick(String.valueOf(cinema.cinemaId));
                }
            }
        });
    }

    /**
     * Affects only rows bound after the call; the adapter does not refresh rows that are already
     * bound.
     */
    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    /**
     * Values below 0.05 show "<50m"; larger values are cut, not rounded, to one digit after the
     * point, and a trailing ".0" is dropped before "km" is appended. For example, 1.29 becomes
     * "1.29", is cut to "1.2", and gives "1.2km"; 3.0 becomes "3.0", loses its ".0", and gives
     * "3km".
     */
    private String formatDistance(double distance) {
        if (distance <= 0.0)
            return "";

        if (distance < 0.05) {
            return "<50m";
        }

        // For a finite double, String.valueOf includes a point, so index + 2 keeps exactly one
        // digit after it.
        String distanceStr = String.valueOf(distance);
        int index = distanceStr.indexOf(".");
        if (index > 0) {
            distanceStr = distanceStr.substring(0, index + 2);
            if (distanceStr.endsWith(".0")) {
                distanceStr = distanceStr.substring(0, distanceStr.length() - 2);
            }
        }
        return String.format("%skm", distanceStr);
    }

    private void showFeatureTags(CommonViewHolder viewHolder, List<String> featureFacNames) {
        LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.layout_home_search_cinema_feature_item);
        // Clears the tags left from a previous bind before this bean's tags are added.
        layout.removeAllViews();

        // A null or empty list hides the whole tag row.
        if (CollectionUtils.isEmpty(featureFacNames)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            int count = featureFacNames.size();
            for (int i = 0; i < count; i++) {
                String name = featureFacNames.get(i);
                // Empty names are skipped, so they neither create a view nor take up width.
                if (!TextUtils.isEmpty(name)) {
                    View view = LayoutInflater.from(mContext).
                            inflate(R.layout.layout_cinema_list_feature_item, null);
                    TextView textView = (TextView) view.findViewById(R.id.layout_cinema_list_feature_item_tv);
                    // Each tag gets wrap-content width, a fixed 14dp height and a 5dp right margin
                    // before it is added.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, MScreenUtils.dp2px(14.0F));
                    params.setMargins(0, 0, MScreenUtils.dp2px(5.0F), 0);
                    textView.setLayoutParams(params);
                    textView.setText(name);
                    layout.addView(textView);

                    // drop the tag again if it no longer fits in one row
                    layout.measure(0, 0);
                    // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the row's
                    // full natural width including the new tag. The loop carries on after a
                    // removal, so a later, shorter tag can still fit.
                    if (layout.getMeasuredWidth() > maxWidth) {
                        layout.removeView(textView);
                    }
                }
            }
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_search_all_cinema_item;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only rebound
        // for the same position. Views hidden here are made visible again when a holder is rebound.
        return position;
    }

    public interface OnCinemaClickListener {
        void onCinemaClick(String cinemaId);
    }
}
