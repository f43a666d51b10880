/*
 * Static option labels kept in fixed arrays. Two helpers copy the theme and session arrays into
 * fresh ArrayLists, so callers can change a returned list without touching the arrays.
 */
package com.cyvebex.wedate.config;

import java.util.ArrayList;
import java.util.List;

public class CommonConfig {

    public static String theme[] = {"运动","聚会","吃货","看电影","游戏","旅行","连麦","其他"};
    public static String session[] = {"看脸","土豪","有趣","关爱我","看感觉","看情况","无所谓"};
    /**
     * No list helper exists for this array, so callers read it directly.
     */
    public static String comment[] = {"本人","暴脾气","难约","很会玩","挺能聊","爽快","没意思","照骗","要红包"};

    public static List<String> getTheme() {
        List<String> datas = new ArrayList<String>();
        for (int i = 0; i < CommonConfig.theme.length; i++) {
            datas.add(CommonConfig.theme[i]);
        }
        return datas;
    }

    public static List<String> getSession() {
        List<String> datas = new ArrayList<String>();
        for (int i = 0; i < CommonConfig.session.length; i++) {
            datas.add(CommonConfig.session[i]);
        }
        return datas;
    }
}
