package com.cyvebex.wedate.bean;

import java.util.List;

/**
 * One job group of assets/duty.json: the group name and the jobs in it.
 */
public class DutyBean {
    private String dutyType;
    private List<String> dutys;

    public String getDutyType() {
        return dutyType;
    }

    public List<String> getDutys() {
        return dutys;
    }
}
