/*
 * Binds a HotShowList into the hot-showing card of the home recommendation page for a multitype
 * RecyclerView adapter. onCreateViewHolder inflates the card layout. onBindViewHolder fills in the
 * film count, wires the "more" row and, when movies are present, attaches a nested
 * HotShowingAdapter to the inner RecyclerView. The HotShowActionListener given at construction is
 * also passed to every nested adapter, so one receiver is shared by the card and its rows.
 */
package com.torlatro.app.home.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.home.adapter.HotShowingAdapter;
import com.torlatro.fffccc.home.bean.HotShowItem;
import com.torlatro.fffccc.home.bean.HotShowList;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.widget.OnViewClickListener;

/**
 * 首页推荐页的热映专用Binder
 */
public class HotShowBinder extends me.drakeet.multitype.ItemViewBinder<HotShowList, CommonViewHolder> {
    /**
     * Receives card events. It is never null-checked, so a null listener makes a click on the
     * count row throw whenever totalCount is above zero.
     */
    private HotShowActionListener listener;

    public HotShowBinder(HotShowActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_hot_showing);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HotShowList item) {
        // Captured as a final local so the click callback sees the count from this bind. For
        // example, with 0 films the row still shows its count text, but clicking it does nothing.
        final int totalCount = item.totalHotMovie;
        holder.setText(R.id.item_home_recommend_hot_showing_film_count_tv, holder.getContext().getString(R.string.home_hot_showing_film_count, totalCount));
        holder.setOnClickListener(R.id.item_home_recommend_hot_showing_film_count_ll, new OnViewClickListener() {
            @Override
            public void onClicked(View v) {
                if (totalCount > 0) {
                    HotShowBinder.this.listener.onMoreClicked();
                }
            }
        });
        // View holders are recycled, so the inner list is explicitly hidden here to keep a
        // previously bound item's rows from staying visible.
        if (!item.hasDatas()) {
            holder.setGone(R.id.item_home_recommend_hot_showing_film_recycler_view);
        } else {
            RecyclerView recyclerView = (RecyclerView) holder.setVisible(R.id.item_home_recommend_hot_showing_film_recycler_view).getView(R.id.item_home_recommend_hot_showing_film_recycler_view);
            // A fresh adapter is built on every bind from this item's movies, total count and the
            // shared listener.
            HotShowingAdapter adapter = new HotShowingAdapter(holder.getContext(), item.movies, item.totalHotMovie, this.listener);
            recyclerView.setAdapter(adapter);
        }
    }

    public interface HotShowActionListener {
        void onTagSelected(String tag, int position);

        void onMovieClicked(HotShowItem movie);

        void onMoreClicked();
    }
}
