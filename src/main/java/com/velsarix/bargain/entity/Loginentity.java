/*
 * Holds the login reply: the code and msg envelope and an InfoBean with the single userToken
 * field, each with getter and setter; toString prints the nested bean inside the outer one.
 */
package com.velsarix.bargain.entity;

/**
 * Login reply. On code 1, info.userToken is stored as the user's id for every later call.
 */
public class Loginentity {

    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "Loginentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * Kept as a string; this class does not check or transform it.
         */
        private String userToken;

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "userToken='" + userToken + '\'' +
                    '}';
        }
    }
}
