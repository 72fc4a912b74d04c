/*
 * Represents one page of an article feed response: a business code and message, pinned top
 * articles and ordinary articles in separate lists, a list version string and a hasMore flag.
 * hasTopList and hasCommonList report whether each list has entries. getArticleTitleInfo supplies
 * a fixed heading when none was sent.
 */
package com.torlatro.fffccc.home.bean;

import android.text.TextUtils;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

public class ArticleListBean implements ObfuscationMarker {

    public String listVersion;//列表版本号
    public String articleTitleInfo;//精选文章标题

    public int bizCode;
    public String bizMsg;

    public List<ArticleBean> topArticleList;
    public List<ArticleBean> commonArticleList;

    public boolean hasMore;

    public boolean hasTopList() {
        return CollectionUtils.isNotEmpty(topArticleList);
    }

    public boolean hasCommonList() {
        return CollectionUtils.isNotEmpty(commonArticleList);
    }

    public String getArticleTitleInfo() {
        // Both null and "" fall back to the built-in default title.
        if (TextUtils.isEmpty(articleTitleInfo)) {
            return "精选推荐";
        }
        return articleTitleInfo;
    }
}
