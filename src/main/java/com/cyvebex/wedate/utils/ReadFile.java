/*
 * Two loaders: one reads a text file from the app's assets into a single string, and the other
 * fetches the bytes behind a URL and decodes them into a Bitmap. Both print I/O failures instead
 * of throwing them.
 */
package com.cyvebex.wedate.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class ReadFile {
    /**
     * 读取assets的json文件转换成String字符串
     * @param fileName
     * @param mContext
     * @param encode
     * @return  String字符串
     */
    public static String getJsonFile(String fileName,Context mContext,String encode) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = mContext.getAssets();
            BufferedReader bf = null;
            // A null encode falls back to the platform default charset.
            if (encode!=null){
                 bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(fileName),encode));
            }else {
                 bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(fileName)));
            }

            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with nothing between them;
                // on an IOException the text read so far is returned, which may be empty.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 把网络资源File或者本地File转换成bitmap
     * @param pathString
     */
    public static Bitmap GetLocalOrNetBitmap(String pathString)
    {
        try {
            // The path must be a URL with a scheme, such as file: or http:; a bare file path
            // throws MalformedURLException and the method returns null.
            BufferedInputStream in = new BufferedInputStream(new URL(pathString).openStream(),
                    2048);

            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(dataStream, 2048);
            FileUtils.copy(in, out);
            out.flush();
            byte[] data = dataStream.toByteArray();
            // This also returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {

            e.printStackTrace();
        }
        return null;
    }
}
