// Stand-in for the Alibaba Cloud OSS SDK: supplies the credentials a client signs with.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
    String getAccessKeyId();
}
