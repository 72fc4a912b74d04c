/*
 * Holds one page of an article's comments as plain public fields: a result code and message, the
 * comment list, the total comment count with its display string, a hasMore flag for paging, and
 * raise count and state for the article.
 */
package com.torlatro.fffccc.information.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class ArticleCommentBean implements ObfuscationMarker {

    public int    bizCode;
    public String bizMsg;
    public List<CommentBean> commentList;
    //总评论数
    public long   commentCount;
    //是否还有更多评论
    public boolean hasMore;
    /**
     * Each count is paired with a ready-made display string, so the view shows the string and the
     * long holds the raw number.
     */
    public String   commentCountShow;
    public long     raiseCount;
    public String   raiseCountShow;

    public boolean hasRaise;
    public boolean hasError;
    public long    commentCountSelf;
}
