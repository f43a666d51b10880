/*
 * Uploads a local file to an OSS bucket with temporary STS credentials and hands the object's URL
 * to a callback. uploadPortrait builds a dated, random object key. upload then reads the whole
 * file into memory, builds a fresh client for the given credentials and starts an asynchronous
 * put, and the callback fires only after the put succeeds.
 */
package com.cyvebex.wedate.utils;

import android.text.format.DateFormat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyvebex.wedate.frame.Application1901;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

/**
 * Description   文件上传
 */

public class UploadHelper {
    private static final String TAG = "UploadHelper";
    private static final String ENDPOINT = " https://oss-cn-shanghai.aliyuncs.com";
    private static final String BUCKET_NAME = "wedate";



    /**
     * Created eagerly when the class loads; the helper holds no per-upload state, because
     * credentials and the callback are passed on each call.
     */
    private static UploadHelper instance = new UploadHelper();

    private UploadHelper() {
    }

    public static UploadHelper getInstance() {
        return instance;
    }

    private static OSS getOSSClient(String accessKey, String secretKey, String securityToken) {
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(accessKey, secretKey, securityToken);
        return new OSSClient(Application1901.getApplication(), ENDPOINT, credentialProvider);
    }

    private static void upload(String objectKey, String filePath, String accessKey, String secretKey, String securityToken, final OSSSucces ossSucces) {
        try {
            File file = new File(filePath);
            // A missing file ends the upload quietly, and the callback is never called.
            if (!file.exists()) return;
            byte[] buffer = readStream(filePath);

            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, buffer);
            // A new client is built per upload, so each call uses exactly the credentials passed
            // with it.
            final OSS client = getOSSClient(accessKey, secretKey, securityToken);
            // 异步上传
            client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Builds the public URL for the key just written.
                    String url = client.presignPublicObjectURL(BUCKET_NAME, objectKey);
                    //返回文件的访问链接
                    ossSucces.getUrl(url);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file in 1024-byte chunks into one array, so the whole file sits in memory; read
     * returns -1 at end of file, which ends the loop.
     */
    public static byte[] readStream(String filePath) throws Exception {
        FileInputStream fileInputStream = new FileInputStream(filePath);
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = fileInputStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        fileInputStream.close();
        return outSteam.toByteArray();
    }


    /**
     * 上传头像
     */
    public void uploadPortrait(String loadPath, String accessKey, String secretKey, String securityToken, final OSSSucces ossSucces) {
        String objectKey = getObjectPortraitKey(loadPath);
        upload(objectKey, loadPath, accessKey, secretKey, securityToken, ossSucces);
    }


    //回调接口
    public interface OSSSucces {
        void getUrl(String url);
    }

    private static String getDateString() {
        // Uses the device's current date and clock, so the folder follows local time.
        return DateFormat.format("yyyyMMdd", new Date()).toString();
    }

    private static String getObjectPortraitKey(String s) {
        String shortUuid = HashUtil.generateShortUuid();
        String imgName = shortUuid + ".jpg";
        // The key has the shape wedate/image/<yyyyMMdd>/<short uuid>.jpg, which groups uploads by
        // day; the .jpg suffix is fixed whatever the file's real type.
        return String.format("wedate/image/%s/%s", getDateString(), imgName);
    }


}
