/*
 * Response whose data holds nine int counts, type1 to type9, each read through its own getter and
 * never null. The class gives the numbers no meaning, so callers map each count to its category
 * themselves. Adding a category needs a new field and getter here, because the counts are not kept
 * in a list or map.
 */
package com.cyvebex.wedate.bean.response;

public class ResponseMineCommentBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int type1;
        private int type2;
        private int type3;
        private int type4;
        private int type5;
        private int type6;
        private int type7;
        private int type8;
        private int type9;

        public int getType1() {
            return type1;
        }

        public int getType2() {
            return type2;
        }

        public int getType3() {
            return type3;
        }

        public int getType4() {
            return type4;
        }

        public int getType5() {
            return type5;
        }

        public int getType6() {
            return type6;
        }

        public int getType7() {
            return type7;
        }

        public int getType8() {
            return type8;
        }

        public int getType9() {
            return type9;
        }
    }
}
