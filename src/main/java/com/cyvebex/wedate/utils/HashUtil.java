package com.cyvebex.wedate.utils;

import java.util.UUID;

/**
 * Short ids for upload names.
 */
public class HashUtil {
    private static final char[] CHARS =
            "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Eight characters from a random UUID: each group of four hex digits picks one of 62 letters
     * and digits.
     */
    public static String generateShortUuid() {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        StringBuilder shortUuid = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            int x = Integer.parseInt(uuid.substring(i * 4, i * 4 + 4), 16);
            shortUuid.append(CHARS[x % CHARS.length]);
        }
        return shortUuid.toString();
    }
}
