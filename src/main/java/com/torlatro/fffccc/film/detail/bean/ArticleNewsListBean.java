/*
 * Holds one page of a movie's articles with the bizCode and bizMsg status pair, display strings
 * and a hasMore paging flag.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

public class ArticleNewsListBean implements ObfuscationMarker {
	public int bizCode;
	public String bizMsg;
	public int movieId;
	public String movieName;
	public List<ArticleBean> commonArticleList;
	public String allCountShow;
	public String arcticListShow;
	public boolean hasMore;

	/**
	 * Delegates the emptiness check to CollectionUtils.isNotEmpty instead of testing the list
	 * here.
	 */
	public boolean hasCommonList() {
		return CollectionUtils.isNotEmpty(commonArticleList);
	}
}
