/*
 * Holds one row of a chat list: a string id, an EMMessage, an unread count and its EMConversation.
 * The constructor sets all four, and each can be replaced through its own setter. No value is
 * checked, so null message or conversation values are stored as given.
 */
package com.cyvebex.wedate.bean;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class ChatListBean {
    private String id;
    private EMMessage emMessage;
    /**
     * A plain copy of a count; nothing here keeps it in step with the conversation object held
     * alongside it.
     */
    private int unreadMsgCount;
    private EMConversation emConversation;

    public ChatListBean(String id, EMMessage emMessage, int unreadMsgCount, EMConversation emConversation) {
        this.id=id;
        this.emMessage=emMessage;
        this.unreadMsgCount=unreadMsgCount;
        this.emConversation=emConversation;
    }

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public EMMessage getEmMessage() {
        return emMessage;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
