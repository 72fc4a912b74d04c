/*
 * Binds actor search results into RecyclerView rows built on CommonRecyclerAdapter. For each row,
 * onBindItemHolder hands the bean to bindActor, which loads the head image, fills the name,
 * English name and representative-work fields with optional keyword highlighting, and wires a row
 * click. A row tap reports only the actor id, as a string, to the OnActorClickListener given to
 * the constructor.
 */
package com.torlatro.fffccc.home.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.widget.KeyWordTextView;
import com.torlatro.fffccc.home.search.bean.SearchActorBean;
import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

public class SearchActorAdapter extends CommonRecyclerAdapter<SearchActorBean> {

    /**
     * Set once in the constructor and read when a row is tapped; null is allowed and makes row
     * taps do nothing.
     */
    private OnActorClickListener listener;

    @Override
    public void onBindItemHolder(CommonViewHolder viewHolder, SearchActorBean searchActorBean, int position) {
        bindActor(viewHolder, searchActorBean, position);
    }

    public SearchActorAdapter(Context context, List<SearchActorBean> items, OnActorClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    /**
     * The three text fields below share one pattern: an empty value hides that view, otherwise
     * setText runs and, when highlightField holds a non-empty list for that same field, the list
     * goes to setKeyWordText. A null highlightField skips highlighting for all three fields.
     */
    public void bindActor(CommonViewHolder viewHolder, final SearchActorBean actor, int position) {
        ImageView ivPoster = (ImageView) viewHolder.getView(R.id.iv_search_all_actor_poster);
        // The poster is requested with a 2:3 size type and a fixed width-or-height clip, with
        // placeholder and error drawables for loading and failure; headUrl is passed to load
        // unchanged.
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(ivPoster).placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error).load(actor.headUrl).showload();

        KeyWordTextView tvActorName = (KeyWordTextView) viewHolder.getView(R.id.tv_search_all_actor_name_item);
        if (!TextUtils.isEmpty(actor.name)) {
            tvActorName.setText(actor.name);
            if (actor.highlightField != null) {
                List<String> list = actor.highlightField.name;
                if (CollectionUtils.isNotEmpty(list)) {
                    tvActorName.setKeyWordText(list);
                }
            }
        } else {
            tvActorName.setVisibility(View.GONE);
        }

        KeyWordTextView tvActorNameEn = (KeyWordTextView) viewHolder.getView(R.id.tv_search_all_actor_en_name_item);
        if (!TextUtils.isEmpty(actor.nameEn)) {
            tvActorNameEn.setText(actor.nameEn);
            if (actor.highlightField != null) {
                List<String> list = actor.highlightField.nameEn;
                if (CollectionUtils.isNotEmpty(list)) {
                    StringBuffer sb = new StringBuffer();
                    tvActorNameEn.setKeyWordText(list);
                }
            }
        } else {
            tvActorNameEn.setVisibility(View.GONE);
        }

        KeyWordTextView tvActorRepresentWorks = (KeyWordTextView) viewHolder.getView(R.id.tv_search_all_actor_represent_works);
        if (!TextUtils.isEmpty(actor.representativeWork)) {
            tvActorRepresentWorks.setText(actor.representativeWork);
            if (actor.highlightField != null) {
                List<String> list = actor.highlightField.representativeWork;
                if (CollectionUtils.isNotEmpty(list)) {
                    StringBuffer sb = new StringBuffer();
                    tvActorRepresentWorks.setKeyWordText(list);
                }
            }
        } else {
            tvActorRepresentWorks.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // String.valueOf converts actorId to the string the listener expects; the bean
                    // is captured as final, so each row reports its own actor.
                    listener.onActorClick(String.valueOf(actor.actorId));
                }
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_search_all_actor_item;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position; getItemLayoutId returns the same layout whatever type it is
     * given.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnActorClickListener {
        void onActorClick(String actorId);
    }
}
