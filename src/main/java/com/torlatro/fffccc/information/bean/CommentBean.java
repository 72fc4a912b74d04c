/*
 * Describes one top-level comment: the author's id, name, avatar and score, the content and a long
 * date, its second-level replies, and raise and reply counts, each with a display string.
 */
package com.torlatro.fffccc.information.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class CommentBean implements ObfuscationMarker {

    public long commentId;
    public String         commentHeadImg;
    public String         commentUserId;
    public String         commentUserName;
    public String         commentScore;
    public String         commentContent;
    public long           commentDate;
    /**
     * Nested replies under this comment, each held as a ReplyBean.
     */
    public List<ReplyBean> secondReplyList;
    public long      raiseCount;
    public String    raiseCountShow;
    public long      commentCount;
    public String    commentCountShow;
    public boolean   hasRaise;
    /**
     * Flags whether this comment is the current user's, under the field name as spelled.
     */
    public boolean   myCommnet;
    //标记是否展开评论
    public boolean isExpend;
    //自己的评论数目
    public long    commentCountSelf;
}
