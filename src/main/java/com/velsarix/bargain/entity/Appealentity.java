package com.velsarix.bargain.entity;

/**
 * A failed order seen by its worker: the task, its steps, the proofs sent and the publisher's
 * reason (orderAuditContent).
 */
public class Appealentity {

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
        return "Appealentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Receiveentity's info (the task, its steps and the proofs sent) plus the publisher's reason.
     */
    public static class InfoBean extends Receiveentity.InfoBean {

        private String orderAuditContent;

        public String getOrderAuditContent() {
            return orderAuditContent;
        }

        public void setOrderAuditContent(String orderAuditContent) {
            this.orderAuditContent = orderAuditContent;
        }

        @Override
        public String toString() {
            return super.toString() + ", orderAuditContent='" + orderAuditContent + '\'';
        }
    }
}
