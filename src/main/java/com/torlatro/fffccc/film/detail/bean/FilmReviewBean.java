/*
 * Holds one page of CommentBean reviews with a status pair, a title and a hasMore paging flag.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.fffccc.information.bean.CommentBean;

import java.util.List;

public class FilmReviewBean implements ObfuscationMarker {
	public int bizCode;
	public String bizMsg;
	public String filmCommentTitle;
	public boolean hasMore;
	public List<CommentBean> commentList;
}
