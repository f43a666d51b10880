// Stand-in for the Alibaba Cloud OSS SDK: keeps objects in the app's files dir (oss/<bucket>/<key>).
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OSSClient implements OSS {
    private final File root;
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.root = new File(context.getFilesDir(), "oss");
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    /**
     * Writes the bytes to a local file rather than uploading them to the endpoint as the OSS SDK
     * does, and returns no task to cancel.
     */
    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread() {
            @Override
            public void run() {
                String accessKey = credentialProvider == null ? null : credentialProvider.getAccessKeyId();
                if (accessKey == null || accessKey.trim().isEmpty()) {
                    callback.onFailure(request, new ClientException("No access key for " + endpoint), null);
                    return;
                }
                File file = objectFile(request.getBucketName(), request.getObjectKey());
                try {
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(request.getUploadData());
                    }
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e.getMessage()), null);
                    return;
                }
                callback.onSuccess(request, new PutObjectResult());
            }
        }.start();
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return "file://" + objectFile(bucketName, objectKey).getAbsolutePath();
    }

    private File objectFile(String bucketName, String objectKey) {
        return new File(new File(root, bucketName), objectKey);
    }
}
