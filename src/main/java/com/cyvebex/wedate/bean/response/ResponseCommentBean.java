/*
 * One comment with its author's id, name and avatar, its text and creation time, and the
 * ReplyCommentBean answers nested under it in replyList. The id is an Integer while userId is a
 * Long.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseCommentBean {

    private Integer id;
    private Long userId;
    private String userName;
    private String headImg;
    private String content;
    private String createTime;
    private List<ReplyCommentBean> replyList;

    public Integer getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<ReplyCommentBean> getReplyList() {
        return replyList;
    }
}
