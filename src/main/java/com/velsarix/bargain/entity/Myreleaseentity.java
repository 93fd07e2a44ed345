/*
 * Holds one page of the tasks the user published: the code and msg envelope plus a list of
 * InfoBean. Each entry carries the task's id, name, type, state code, publisher nickname and
 * avatar, creation time and the count of submissions awaiting review. Every field except that
 * count is a string, so state and type are compared as text; all members are plain getters and
 * setters with a toString listing every field.
 */
package com.velsarix.bargain.entity;

import java.util.List;

/**
 * One page of the tasks the user published. iconType is the task state (1 审核中, 2 进行中, 3 已关闭,
 * 4 不通过) and needAuditNum the count of submissions waiting for review.
 */
public class Myreleaseentity {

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
        return "Myreleaseentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * The id used to fetch this task's own details or its pending submissions.
         */
        private String taskID;
        private String taskName;
        /**
         * A string code, compared as text like the home list's taskType.
         */
        private String taskType;
        /**
         * Held as a string such as "2", so comparing it with the number 2 would not match.
         */
        private String iconType;
        private String nickname;
        private String headTmg;
        private String createTime;
        /**
         * An int, so a missing value reads as 0, the same as having nothing to review.
         */
        private int needAuditNum;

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

        public int getNeedAuditNum() {
            return needAuditNum;
        }

        public void setNeedAuditNum(int needAuditNum) {
            this.needAuditNum = needAuditNum;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "taskID='" + taskID + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", taskType='" + taskType + '\'' +
                    ", iconType='" + iconType + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", headTmg='" + headTmg + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", needAuditNum=" + needAuditNum +
                    '}';
        }
    }
}
