/*
 * Groups, all as strings, the identifiers and text for posting a comment or reply: the first reply
 * and owner comment ids, the replyWho target, the content, the object type and id, and the
 * commentOrReply marker.
 */
package com.torlatro.fffccc.information.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class CommentReplyApiBean implements ObfuscationMarker {

    public String firstReplyId;
    public String ownerCommentId;
    public String replyWho;
    public String commentContent;
    public String objectType;
    public String objectId;
    public String commentOrReply;
}
