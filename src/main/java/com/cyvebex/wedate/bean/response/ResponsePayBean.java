/*
 * Response whose data holds two payment forms: wxPay, an object with a partner id, prepay id,
 * package value, nonce, timestamp and signature, and aliPay, a single string. Every WxPayBean
 * field is a string, including the timestamp.
 */
package com.cyvebex.wedate.bean.response;

public class ResponsePayBean {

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

        /**
         * Both fields are references and either can be null; nothing in this class says which form
         * a response fills.
         */
        private WxPayBean wxPay;
        private String aliPay;

        public WxPayBean getWxPay() {
            return wxPay;
        }

        public String getAliPay() {
            return aliPay;
        }

        public static class WxPayBean {

            private String partnerId;
            private String prepayId;
            private String packageValue;
            private String nonceStr;
            private String timeStamp;
            private String sign;

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            /**
             * timeStamp is a String, not a number.
             */
            public String getTimeStamp() {
                return timeStamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
