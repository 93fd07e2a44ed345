package com.velsarix.bargain.entity;

/**
 * Reply envelope of the calls that only report an outcome: code 1 is success, any other
 * code a refusal whose msg is shown to the user. info is not read.
 */
public class Codeentity {

    private int code;
    private String msg;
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
        return "Codeentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }
}
