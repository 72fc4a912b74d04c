/*
 * Renders one feed row for an IncomingList: a title area, a divider line and a horizontal list of
 * items, or nothing visible when the list has no data. The multitype framework calls
 * onCreateViewHolder, which builds a holder that inflates its own layout and binds its fields,
 * then onBindViewHolder, which hands off to bindList. The listener passed at construction is also
 * given to the nested list adapter, so the all-movies label and item taps report to the same
 * OnMovieActionListener.
 */
package com.torlatro.app.home.adapter.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.home.adapter.HomeMovieIncomingListAdapter;
import com.torlatro.fffccc.home.bean.IncomingItem;
import com.torlatro.fffccc.home.bean.IncomingList;

import me.drakeet.multitype.ItemViewBinder;

public class HomeMoveIncomingBinder extends ItemViewBinder<IncomingList, HomeMoveIncomingBinder.HomeMovieIncomingViewHolder> {


    private OnMovieActionListener listener;

    @NonNull
    @Override
    protected HomeMovieIncomingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }


    public HomeMoveIncomingBinder(OnMovieActionListener listener) {
        this.listener = listener;
    }


    @NonNull
    protected HomeMovieIncomingViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The inflater and parent are not used for inflation; only the parent's context is passed
        // on, and the holder inflates its layout itself.
        return new HomeMovieIncomingViewHolder(parent.getContext());
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeMovieIncomingViewHolder holder, @NonNull IncomingList item) {
        bindList(holder, item);
    }

    protected void bindList(@NonNull final HomeMovieIncomingViewHolder holder, @NonNull final IncomingList incomingList) {
        // Both branches set the visibility of all three views, so a reused holder that showed one
        // state is switched fully to the other.
        if (incomingList.hasDatas()) {
            // With a null listener the label gets no click handler here, and the nested adapter
            // receives null as well.
            if (listener != null) {
                holder.allMovie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAllMoviesClick();
                    }
                });
            }
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.movieList.setVisibility(View.VISIBLE);
            // A new horizontal layout manager and a new adapter are created on every bind, so the
            // inner list always shows the current incomingList.list.
            holder.movieList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            holder.movieList.setAdapter(new HomeMovieIncomingListAdapter(holder.itemView.getContext(), incomingList.list, listener));
        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.movieList.setVisibility(View.GONE);
        }

    }


    public static class HomeMovieIncomingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_soon_to_be_show_rl_title)
        ViewGroup titleLayout;
        @BindView(R.id.item_soon_to_be_show_tv_all_movies)
        TextView allMovie;
        @BindView(R.id.item_soon_to_be_show_line)
        View lineView;
        @BindView(R.id.item_soon_to_be_show_rv_soon_to_be_show_list)
        RecyclerView movieList;

        public HomeMovieIncomingViewHolder(Context context) {
            // Inflating with a null root means the item view starts without parent layout params.
            super(View.inflate(context, R.layout.item_soon_to_be_show_binder_holder, null));
            ButterKnife.bind(this, itemView);

        }
    }

    public interface OnMovieActionListener {

        void onItemClick(IncomingItem incomingItem, int position);

        void onAllMoviesClick();

    }

}
