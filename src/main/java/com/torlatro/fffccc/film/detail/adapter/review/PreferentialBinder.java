/*
 * Binds the promotions section: a RecyclerView of offer titles limited to two, with a "more"
 * control that swaps in the full list. The activities field holds the list last given to the
 * adapter and is shared by every holder of this binder. On a rebind, whether all offers or only
 * two are shown depends on the "more" control's visibility. That is why onMoreClick hides the
 * control: it keeps the list expanded on later binds. Tapping an offer sends its description
 * through Listener.onPreferentialClick.
 */
package com.torlatro.fffccc.film.detail.adapter.review;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.film.detail.bean.PreferentialListBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.recyclerview.CommonViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class PreferentialBinder extends ItemViewBinder<PreferentialListBean, CommonViewHolder> {
    private Listener listener;
    private MBaseActivity activity;
    /**
     * Overwritten on each bind and by onMoreClick; when cut, it is a subList view of the item's
     * list, not a copy.
     */
    private List<PreferentialListBean.PreferentialActivity> activities;

    public interface Listener {
        void onPreferentialClick(String activityDesc);
    }

    public PreferentialBinder(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull final ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_preference);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull PreferentialListBean item) {
        RecyclerView recyclerView = holder.getView(R.id.item_film_detail_preference_recycler_view);
        // The first bind of a RecyclerView creates its adapter and click listener; later binds
        // only replace the adapter's data.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setVisibility(View.VISIBLE);
            // Only the first two activities are shown until "more" is clicked
            if (item.getPreferentialActivity().size() > 2)
                activities = item.getPreferentialActivity().subList(0, 2);
            else
                activities = item.getPreferentialActivity();
            recyclerView.setAdapter(new BaseQuickAdapter<PreferentialListBean.PreferentialActivity, BaseViewHolder>(R.layout.recycle_film_detail_preference, activities) {

                @Override
                protected void convert(BaseViewHolder helper, PreferentialListBean.PreferentialActivity item) {
                    helper.setText(R.id.recycler_film_detail_preference_title_tv, item.activityTitle);
                }
            });
            ((BaseQuickAdapter) recyclerView.getAdapter()).setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {

                // Captures the item from the first bind; the description is read from the adapter's current data.
                onItemClick(item, adapter, view, position);

            });
        } else {
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            // Rebinds show the current item's offers: all of them once "more" was clicked (its
            // control is gone), else the first two.
            boolean expanded = holder.getView(R.id.item_film_detail_brief_title_click_tv).getVisibility() == View.GONE;
            // Example with 5 offers: before expanding, the adapter gets offers 0 and 1; once the
            // control is gone, it gets all 5. With 2 or fewer offers, the full list is used either
            // way.
            if (!expanded && item.getPreferentialActivity().size() > 2)
                activities = item.getPreferentialActivity().subList(0, 2);
            else
                activities = item.getPreferentialActivity();
            adapter.setNewData(activities);
            adapter.notifyDataSetChanged();
        }

        // The control gets a listener only when there are more than two offers; otherwise it is
        // removed from the layout.
        if (item.getPreferentialActivity().size() > 2) {
            holder.setOnClickListener(R.id.item_film_detail_brief_title_click_tv, v -> onMoreClick(recyclerView, item, holder,v));
        } else {
            holder.setGone(R.id.item_film_detail_brief_title_click_tv);
        }
    }

    private void onItemClick(PreferentialListBean item, BaseQuickAdapter adapter, View view, int position) {
        // Indexing the adapter's data reads the offer that is shown, in either view.
        listener.onPreferentialClick(((PreferentialListBean.PreferentialActivity) adapter.getData().get(position)).ativityDesc);
    }


    /**
     * Replaces the adapter data with every offer, refreshes the list, and hides the control, which
     * the rebind path then reads as expanded.
     */
    private void onMoreClick(RecyclerView recyclerView, PreferentialListBean item, CommonViewHolder holder, View view) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        activities = item.getPreferentialActivity();
        adapter.setNewData(item.getPreferentialActivity());
        adapter.notifyDataSetChanged();
        holder.setGone(R.id.item_film_detail_brief_title_click_tv);
    }
}
