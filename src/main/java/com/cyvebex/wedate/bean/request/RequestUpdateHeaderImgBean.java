package com.cyvebex.wedate.bean.request;

/**
 * Request body of the header image update: the address of the uploaded image.
 */
public class RequestUpdateHeaderImgBean {
    private String headerImg;

    public RequestUpdateHeaderImgBean(String headerImg) {
        this.headerImg = headerImg;
    }
}
