/*
 * Holds one page of CommentBean entries for a film with a status pair, heading texts and a hasMore
 * paging flag.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.fffccc.information.bean.CommentBean;

import java.util.List;

public class CommentListBean implements ObfuscationMarker {
	public int bizCode;
	public String bizMsg;
	public String filmName;
	public String filmReviewTips;
	public String filmCommentTitle;
	public boolean hasMore;
	public List<CommentBean> commentList;
}
