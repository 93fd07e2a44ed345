/*
 * Holds one page of messages: the code and msg envelope and a list of InfoBean, each a message
 * with its id, text and time, all kept as strings. Each class has plain getters and setters and a
 * toString printing every field.
 */
package com.velsarix.bargain.entity;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class Messageentity {

    private int code;
    private String msg;
    /**
     * A list rather than one object, so each page carries many messages; it stays null when the
     * reply has no info.
     */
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
        return "Messageentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * Kept as a string, so ids are compared as text and not as numbers.
         */
        private String messageID;
        private String content;
        /**
         * Stored as given and not parsed, so any ordering by time is left to the server.
         */
        private String time;

        public String getMessageID() {
            return messageID;
        }

        public void setMessageID(String messageID) {
            this.messageID = messageID;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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
                    "messageID='" + messageID + '\'' +
                    ", content='" + content + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }
}
