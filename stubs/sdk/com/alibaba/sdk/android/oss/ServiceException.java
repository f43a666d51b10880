// Stand-in for the Alibaba Cloud OSS SDK: a failure reported by the object store service.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
