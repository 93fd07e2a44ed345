/*
 * Holds one page of the orders the user claimed: the code and msg envelope plus a list of
 * InfoBean. Each order keeps both its own receiveID and the taskID of the task it belongs to,
 * along with the task's name, type, state code, publisher and creation time. All fields are
 * strings with plain getters and setters, and toString lists every field.
 */
package com.velsarix.bargain.entity;

import java.util.List;

/**
 * One page of the user's claimed orders. iconType is the order state (1 待提交, 2 已放弃, 3 已过期,
 * 4 已提交, 5 审核失败, 6 已完成).
 */
public class Mytaskentity {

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
        return "Mytaskentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * Names this claimed order, while taskID names the task; one task can have several orders,
         * each with its own receiveID.
         */
        private String receiveID;
        private String taskID;
        private String taskName;
        private String taskType;
        /**
         * A string state code from "1" to "6", compared as text.
         */
        private String iconType;
        private String nickname;
        private String headTmg;
        /**
         * Kept unparsed, shown as the server sent it.
         */
        private String createTime;

        public String getReceiveID() {
            return receiveID;
        }

        public void setReceiveID(String receiveID) {
            this.receiveID = receiveID;
        }

        public String getTaskID() {
            return taskID;
        }

        public void setTaskID(String taskID) {
            this.taskID = taskID;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getIconType() {
            return iconType;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "receiveID='" + receiveID + '\'' +
                    ", taskID='" + taskID + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", taskType='" + taskType + '\'' +
                    ", iconType='" + iconType + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", headTmg='" + headTmg + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }
    }
}
