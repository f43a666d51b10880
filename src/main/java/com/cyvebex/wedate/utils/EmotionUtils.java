/*
 * Maps emotion names to drawable resources through a static table filled once when the class
 * loads.
 */
package com.cyvebex.wedate.utils;

import com.cyvebex.wedate.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情名（如 [微笑]）对应的表情图片。只有一套表情，每种表情类型都从这里取。
 */
public class EmotionUtils {

    private static final Map<String, Integer> EMOTIONS = new HashMap<>();

    static {
        EMOTIONS.put("[微笑]", R.mipmap.img_emotion_smile);
    }

    /**
     * 表情名对应的图片资源 id，不认识的名字返回 null
     */
    public static Integer getImgByName(int emotionMapType, String imgName) {
        // The type argument is not consulted; only the name is looked up.
        return EMOTIONS.get(imgName);
    }
}
