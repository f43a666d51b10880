/*
 * Response whose data is a list of banners, each an image address and a link address, both kept as
 * strings. The list is null when the response carries no data.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseBannerListBean {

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

    public static class DataBean {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
