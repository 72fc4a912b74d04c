/*
 * Holds the result of a comment or reply action: a result code and message, the comment id as a
 * string, and a like count with its display string.
 */
package com.torlatro.fffccc.information.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class CommentReplyBean implements ObfuscationMarker {

    public int  bizCode;
    public String bizMsg;
    public String     commentId;
    public long   likeNum;
    public String likeNumShow;
}
