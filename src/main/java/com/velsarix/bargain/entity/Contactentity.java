/*
 * Holds the reply envelope of code, msg and info with getters, setters and a toString of all three
 * fields.
 */
package com.velsarix.bargain.entity;

/**
 * Reply envelope of the contact QR-code calls; only the envelope is kept.
 */
public class Contactentity {

    private int code;
    private String msg;
    /**
     * Typed Object, so whatever shape info has is kept without being read as a typed value.
     */
    private Object info;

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

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "Contactentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }
}
