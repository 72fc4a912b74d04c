/*
 * Binds a single string into a row whose "make" area reports taps through Listener.onMakeClick,
 * and keeps the type passed to the constructor in a field.
 */
package com.torlatro.fffccc.film.detail.adapter.review;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlatro.fffccc.R;
import com.dravenix.base.recyclerview.CommonViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class TextBinder extends ItemViewBinder<String, CommonViewHolder> {
    public static final int VIEW_TYPE = 1;

    private int type;
    private Listener listener;

    public interface Listener {

        void onMakeClick();
    }

    public TextBinder(Listener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_base_single);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull String item) {
        // The tap listener is set again on every bind, so a recycled row calls this binder's
        // listener; the string is shown as given.
        holder.setOnClickListener(R.id.item_film_detail_review_make_ll, this::onMakeClick);
        holder.setText(R.id.layout_film_detail_make_tv, item);
    }

    private void onMakeClick(View v) {
        listener.onMakeClick();
    }
}
