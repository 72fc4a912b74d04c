/*
 * Renders the cinema section of the search results as one row of a multi-type list. It follows the
 * same create-then-bind path as the actor and film binders but caps how many cinemas are shown.
 * bindView sets the divider, title and more button, then passes merchantStoreList through
 * truncateCinemas with maxDisTotalCount. The shortened copy goes to a nested SearchCinemaAdapter.
 * The more button instead hands the full, uncapped list to the listener, and the row collapses to
 * zero height when the capped list is empty.
 */
package com.torlatro.fffccc.home.search.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.home.search.adapter.SearchCinemaAdapter;
import com.torlatro.fffccc.home.search.bean.SearchAllCinemaBean;
import com.torlatro.fffccc.home.search.bean.SearchCinemaBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索结果_影院
 */

public class CinemaSectionBinder extends ItemViewBinder {

    /**
     * 影院列表的回调，另加"更多"按钮的点击
     */
    public interface CinemaSectionListener extends SearchCinemaAdapter.OnCinemaClickListener {
        /**
         * 更多按钮点击的回调，传入全部影院
         */
        void onCinemasClick(List<SearchCinemaBean> cinemas);
    }

    //是否隐藏分割线
    private boolean hideDivider;

    /**
     * May be null. It serves both the nested adapter, for single-cinema clicks, and the more
     * button, which null-checks it first.
     */
    private CinemaSectionListener listener;

    @Override
    protected void onBindViewHolder(@android.support.annotation.NonNull RecyclerView.ViewHolder viewHolder, @android.support.annotation.NonNull Object o) {
        // Assumes this binder is registered only for SearchAllCinemaBean items and receives
        // holders from createViewHolder; any other type throws ClassCastException.
        this.bindView((CommonViewHolder) viewHolder, (SearchAllCinemaBean) o);
    }

    @android.support.annotation.NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.NonNull ViewGroup parent) {
        return this.createViewHolder(inflater, parent);
    }

    public CinemaSectionBinder(CinemaSectionListener listener, boolean hideDivider) {
        this.hideDivider = hideDivider;
        this.listener = listener;
    }

    @android.support.annotation.NonNull
    protected CommonViewHolder createViewHolder(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_search_list_layout);
    }

    protected void bindView(@android.support.annotation.NonNull CommonViewHolder holder, @android.support.annotation.NonNull SearchAllCinemaBean bean) {
        //分割线
        View divider = holder.getView(R.id.v_home_search_divide);
        if (hideDivider) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        //标题
        TextView titleText = holder.getView(R.id.tv_home_search_title_item);
        if (!TextUtils.isEmpty(bean.title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(bean.title);
        } else {
            titleText.setVisibility(View.GONE);
        }

        //更多按钮
        TextView moreText = holder.getView(R.id.tv_home_search_more_item);
        // When totalShow is empty the button is hidden, so the click handler that sends the full
        // list cannot be reached.
        if (!TextUtils.isEmpty(bean.totalShow)) {
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(bean.totalShow);
        } else {
            moreText.setVisibility(View.GONE);
        }

        //列表
        RecyclerView listRecycler = holder.getView(R.id.rv_home_search_list_item);
        // The display list is a fresh, capped copy. For example, 8 stores with maxDisTotalCount 3
        // show the first 3. A cap of 0 yields an empty list, which collapses the row even though
        // stores exist.
        List<SearchCinemaBean> cinemaBeanList = truncateCinemas(bean.merchantStoreList, bean.maxDisTotalCount);
        if (CollectionUtils.isNotEmpty(cinemaBeanList)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Resets the row to wrap-content because a recycled holder may still carry the
            // height-0 params set by the else branch.
            holder.itemView.setLayoutParams(layoutParams);
            listRecycler.setVisibility(View.VISIBLE);
            // Builds a new adapter over the capped copy on every bind, so a recycled holder never
            // shows a previous bean's cinemas.
            listRecycler.setAdapter(new SearchCinemaAdapter(holder.getContext(), cinemaBeanList, listener));
        } else {
            listRecycler.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Zero height hides the whole section, header included, while the row stays in the
            // outer adapter.
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }

        //事件
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // Passes bean.merchantStoreList itself, not the truncated copy, so the
                    // receiver gets every cinema. The list is passed as is, null included, because
                    // only the copy was null-guarded.
                    listener.onCinemasClick(bean.merchantStoreList);
                }
            }
        });
    }

    /**
     * Copies at most maxCount leading items into a new ArrayList, so the caller's list is never
     * changed and no subList view is kept. A null or empty input returns an empty list, and a list
     * no longer than maxCount is copied whole; for example, 2 items with a cap of 3 gives both.
     */
    private List<SearchCinemaBean> truncateCinemas(List<SearchCinemaBean> beanList, int maxCount) {
        List<SearchCinemaBean> cinemaBeans = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(beanList)) {
            if (beanList.size() > maxCount) {
                cinemaBeans.addAll(beanList.subList(0, maxCount));
            } else {
                cinemaBeans.addAll(beanList);
            }
        }
        return cinemaBeans;
    }
}
