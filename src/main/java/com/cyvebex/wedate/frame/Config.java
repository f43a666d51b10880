/*
 * Picks the base server URLs in a static initializer according to type.
 */
package com.cyvebex.wedate.frame;

public class Config {

    //添加对baseUrl的管理
    public static String BASEURL;
    public static String BASEURL1 ;

    //选择使用哪一组服务器地址
    private static  int type = 1 ;

    static {
        // type is fixed at 1, so this branch always runs and both URLs are equal; the other
        // branches set different pairs.
        if(type ==1){
            BASEURL = "https://user.backend.example";
            BASEURL1 = "https://user.backend.example";
        }else if(type == 2){
            BASEURL = "http://baidu.com/";
            BASEURL1 = "http://sport-data.dqdgame.com/";
        }else{
            BASEURL = "http://sina.com/";
            BASEURL1 = "http://sport-data.dqdgame.com/";
        }
    }

}
