/*
 * Read-only reply to a comment: the reply id, the sender's id and name, the name it answers and
 * the text. Both ids are Long, so either can be null.
 */
package com.cyvebex.wedate.bean.response;

public class ReplyCommentBean {

    private Long id;
    private Long fromUserId;
    private String fromUserName;
    private String toUserName;
    private String content;

    public Long getId() {
        return id;
    }

    public Long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getContent() {
        return content;
    }
}
