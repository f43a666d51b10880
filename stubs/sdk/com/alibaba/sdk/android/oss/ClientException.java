// Stand-in for the Alibaba Cloud OSS SDK: a failure on the client side (credentials, local I/O).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
