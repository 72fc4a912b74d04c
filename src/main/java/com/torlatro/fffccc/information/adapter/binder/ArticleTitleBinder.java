/*
 * Fills the article header row with the title and, below it, one line combining the channel or
 * channel type, the author and a display form of the publish time, joined with " | ".
 */
package com.torlatro.fffccc.information.adapter.binder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.PsTimeUtil;
import com.torlatro.fffccc.information.bean.ArticleDetailBean;
import com.dravenix.base.recyclerview.CommonViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleTitleBinder extends ItemViewBinder<ArticleDetailBean, CommonViewHolder> {
    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.recycler_item_article_title);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ArticleDetailBean articleDetailBean) {
        // Empty values are skipped rather than written, so the text view keeps whatever it already
        // held.
        if (!TextUtils.isEmpty(articleDetailBean.getTitle())) {
            holder.setText(R.id.tvTitle, articleDetailBean.getTitle());
        }
        String author = buildAuthorLine(articleDetailBean);
        if (!TextUtils.isEmpty(author)) {
            holder.setText(R.id.tvAuthor, author);
        }
    }

    /**
     * Picks the first non-empty of channel, author and channel type as the lead; the author is
     * still appended after a channel, and the publish time closes the line when its formatted form
     * is non-empty. With channel C, author A and a time T the result is "C | 撰文：A | T"; with only
     * a time it is T alone; a null bean gives an empty string, which onBindViewHolder then leaves
     * unset.
     */
    private String buildAuthorLine(ArticleDetailBean bean) {
        StringBuffer authorLine = new StringBuffer();
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getChannel())) {
                authorLine.append(bean.getChannel());
                if (!TextUtils.isEmpty(bean.getAuthor())) {
                    authorLine.append(" | ");
                    authorLine.append("撰文：");
                    authorLine.append(bean.getAuthor());

                    String pubTime = PsTimeUtil.getShowTimeStatus(bean.getPublishTime());
                    if (!TextUtils.isEmpty(pubTime)) {
                        authorLine.append(" | ");
                        authorLine.append(pubTime);
                    }
                } else {
                    String pubTime = PsTimeUtil.getShowTimeStatus(bean.getPublishTime());
                    if (!TextUtils.isEmpty(pubTime)) {
                        authorLine.append(" | ");
                        authorLine.append(pubTime);
                    }
                }
            } else if (!TextUtils.isEmpty(bean.getAuthor())) {
                authorLine.append("撰文：");
                authorLine.append(bean.getAuthor());
                String pubTime = PsTimeUtil.getShowTimeStatus(bean.getPublishTime());
                if (!TextUtils.isEmpty(pubTime)) {
                    authorLine.append(" | ");
                    authorLine.append(pubTime);
                }
            } else if (!TextUtils.isEmpty(bean.getChannelType())) {
                authorLine.append(bean.getChannelType());
                String pubTime = PsTimeUtil.getShowTimeStatus(bean.getPublishTime());
                if (!TextUtils.isEmpty(pubTime)) {
                    authorLine.append(" | ");
                    authorLine.append(pubTime);
                }
            } else {
                String pubTime = PsTimeUtil.getShowTimeStatus(bean.getPublishTime());
                if (!TextUtils.isEmpty(pubTime)) {
                    authorLine.append(pubTime);
                }
            }
        }
        return authorLine.toString();
    }
}
