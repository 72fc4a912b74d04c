/*
 * Describes one second-level reply: sender and receiver ids and names, the content, reply id and
 * long date, a raise count with its display string, and flags for raise state and ownership.
 */
package com.torlatro.fffccc.information.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class ReplyBean implements ObfuscationMarker {

    public long fromUserId;
    public String   fromUserName;
    public long toUserId;
    public String   toUserName;
    public String   replyContent;
    public long     replyId;
    public long     replyDate;
    public long     raiseCount;
    public String   raiseCountShow;
    public boolean  hasRaise;
    public boolean  myReply;
}
