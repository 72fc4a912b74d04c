/*
 * Shows ShareCounter entries as tappable labels, each a TextView with its icon drawn above the
 * text. onCreateViewHolder inflates share_item_layout into an ItemHolder. A click on an ItemHolder
 * reports its adapter position to the OnItemClickListener the host sets. The list is held by
 * reference, so changes made to it later appear only after RecyclerView is notified.
 */
package com.torlatro.fffccc.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.share.bean.ShareCounter;

import java.util.List;

class ShareAdapter extends RecyclerView.Adapter {


    interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<ShareCounter> items;
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ItemHolder.
        bindItemHolder((ItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    ShareAdapter(Context context, List<ShareCounter> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // 创建每项ViewHolder
    @NonNull
    public ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.share_item_layout, parent, false);
        return new ItemHolder(view);
    }

    // 绑定ViewHolder
    public void bindItemHolder(@NonNull ItemHolder holder, int position) {

        ShareCounter item = this.items.get(position);
        holder.label.setText(item.labelRes);
        Drawable drawable = context.getResources().getDrawable(item.iconRes);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
        // its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.label.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }


    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView label;

        ItemHolder(View view) {
            super(view);
            // The inflated root must itself be a TextView, or this cast fails.
            label = (TextView) view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be NO_POSITION (-1) if the item left the adapter before
                // the click is handled; the value is passed on as it is.
                listener.onItemClick(this.getAdapterPosition());
            }
        }
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}
