// Stand-in for the Alibaba Cloud OSS SDK: the object store client interface.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {

    /**
     * Stores the request's bytes on a background thread and reports to the callback there.
     */
    void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);

    /**
     * The address that loads the bytes stored under bucket and key.
     */
    String presignPublicObjectURL(String bucketName, String objectKey);
}
