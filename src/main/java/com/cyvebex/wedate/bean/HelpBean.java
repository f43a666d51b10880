/*
 * Holds one question and its answer; isCheck is the only mutable field, written by setIsCheck and
 * read by getIsCheck.
 */
package com.cyvebex.wedate.bean;

/**
 * 帮助中心的一条问答（assets/help.json），isCheck 为展开状态
 */
public class HelpBean {
    private String question;
    private String answer;
    private boolean isCheck;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
