/*
 * Holds a reply whose data is a list of topics, each with an Integer id, a title and an image
 * string. Only the topic entries are Serializable, so one entry can go into an Intent or Bundle.
 * Serializing the whole reply throws NotSerializableException.
 */
package com.cyvebex.wedate.bean.response;

import java.io.Serializable;
import java.util.List;

public class ResponseTopicBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private Integer id;
        private String title;
        private String imgs;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgs() {
            return imgs;
        }
    }
}
