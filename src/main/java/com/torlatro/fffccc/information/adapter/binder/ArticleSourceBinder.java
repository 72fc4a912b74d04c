/*
 * Renders the article's data-source line as a RecyclerView row, showing the source text or
 * collapsing the row when there is none.
 */
package com.torlatro.fffccc.information.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.information.bean.ArticleDetailSourceBean;
import com.dravenix.base.recyclerview.CommonViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 数据来源binder
 */
public class ArticleSourceBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object content) {
        // The casts require this binder to be registered for ArticleDetailSourceBean items with
        // holders from createViewHolder.
        bindSource((CommonViewHolder) viewHolder, (ArticleDetailSourceBean) content);
    }

    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.recycler_item_article_bottom_content_source);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createViewHolder(layoutInflater, parent);
    }

    /**
     * 绑定数据来源，无来源时隐藏
     *
     * @param holder     holder
     * @param articleDetailSourceBean articleDetailSourceBean bean
     */
    protected void bindSource(@NonNull CommonViewHolder holder, @NonNull ArticleDetailSourceBean articleDetailSourceBean) {
        // A non-empty source is written into the text view; an empty or null one collapses the
        // row.
        if (!TextUtils.isEmpty(articleDetailSourceBean.source)) {
            holder.setText(R.id.tv_article_detail_content_source, articleDetailSourceBean.source);
        } else {
            // Zero-height params on the item view collapse the whole row, not just the text view
            // hidden below.
            LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sourceParams.height = 0;
            holder.itemView.setLayoutParams(sourceParams);
            holder.setGone(R.id.tv_article_detail_content_source);
        }
    }

}
