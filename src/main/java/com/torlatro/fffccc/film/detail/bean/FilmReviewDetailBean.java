/*
 * Holds one review thread: the head CommentBean, the first page of replies and the counts and
 * paging flag that go with them.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.fffccc.information.bean.CommentBean;

import java.util.List;

public class FilmReviewDetailBean implements ObfuscationMarker {
	public int bizCode;
	public String bizMsg;
	public long filmId;
	public String filmName;
	/**
	 * commentCount and commentCountSelf are separate long values, and commentCountShow is a
	 * ready-made display String kept beside them.
	 */
	public long commentCount;
	public long commentCountSelf;
	public String commentCountShow;
	public boolean hasMore;
	public CommentBean headComment;
	public List<CommentBean> firstReplytList;
}
