/*
 * Plain holder for the claim reply, with the code and msg envelope and an InfoBean carrying one
 * id; getters and setters only, and toString prints every field including the nested bean.
 */
package com.velsarix.bargain.entity;

/**
 * Claim reply. On code 1, info.receiveID is the new order that the proofs are later submitted to.
 */
public class Clickonorderentity {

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
        return "Clickonorderentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * The only field of the reply's info; an absent value stays null.
         */
        private String receiveID;

        public String getReceiveID() {
            return receiveID;
        }

        public void setReceiveID(String receiveID) {
            this.receiveID = receiveID;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "receiveID='" + receiveID + '\'' +
                    '}';
        }
    }
}
