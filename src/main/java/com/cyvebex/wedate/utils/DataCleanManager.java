/*
 * Sizes and empties the app's internal and external cache directories, walking each tree
 * recursively.
 */
package com.cyvebex.wedate.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小与清理：应用的内部缓存目录和外部缓存目录
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can be null, for example with no external storage. getFolderSize
        // counts null or a missing file as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * @return true 两个缓存目录里的文件都已删除
     */
    public static boolean clearAllCache(Context context) {
        boolean cleared = deleteChildren(context.getCacheDir());
        // deleteChildren runs before the &&, so the external cache is cleared even when the
        // internal one failed.
        return deleteChildren(context.getExternalCacheDir()) && cleared;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static boolean deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean deleted = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first so a directory is empty before its own delete. Keeping deleted
                // last lets the loop go on after a failure.
                deleted = deleteChildren(child) && child.delete() && deleted;
            }
        }
        return deleted;
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // Example: 1536 bytes gives 1536 / 1024.0 = 1.5, shown as "1.50KB".
            return String.format("%.2fKB", size / 1024.0);
        }
        return String.format("%.2fMB", size / (1024.0 * 1024));
    }
}
