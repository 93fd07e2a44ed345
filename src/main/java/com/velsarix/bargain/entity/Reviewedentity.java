/*
 * Holds the list of submissions awaiting a publisher's review: the code and msg envelope plus a
 * list of InfoBean. Each entry has the order's receiveID, the worker's nickname and avatar
 * address, and the submit time, all as strings. ReviewedAdapter shows these rows and hands each
 * bean to the adopt, fail or row-tap handler.
 */
package com.velsarix.bargain.entity;

import java.util.List;

/**
 * The submissions of one task that wait for the publisher's review.
 */
public class Reviewedentity {

    private int code;
    private String msg;
    private List<InfoBean> info;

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

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "Reviewedentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * Names the submitted order, so an adopt or fail decision is tied to this id.
         */
        private String receiveID;
        private String nickname;
        private String headTmg;
        /**
         * Shown as-is in the row's time text.
         */
        private String time;

        public String getReceiveID() {
            return receiveID;
        }

        public void setReceiveID(String receiveID) {
            this.receiveID = receiveID;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadTmg() {
            return headTmg;
        }

        public void setHeadTmg(String headTmg) {
            this.headTmg = headTmg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "receiveID='" + receiveID + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", headTmg='" + headTmg + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }
}
