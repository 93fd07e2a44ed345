/*
 * Holds one page of the home task list: the code and msg envelope plus a list of InfoBean. Each
 * entry has the task's id, name, type code, readable type name, publisher nickname and avatar
 * address. MaskAdapter displays these rows and picks the icon from taskType; every member is a
 * plain getter or setter, and toString lists every field.
 */
package com.velsarix.bargain.entity;

import java.util.List;

/**
 * One page of the home task list; an empty info list means no more tasks.
 */
public class Tasklistentity {

    private int code;
    private String msg;
    /**
     * Can be empty on a successful page; it stays null when the reply has no info.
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
        return "Tasklistentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * Passed on with the tapped row's bean, for opening that task.
         */
        private String taskID;
        private String taskName;
        /**
         * Matched as a string in MaskAdapter: "2" and "3" pick their own icons and other values
         * use the third.
         */
        private String taskType;
        /**
         * Displayed text for the type, shown unchanged, so its wording comes from the reply and
         * not from taskType.
         */
        private String taskTypeName;
        private String nickname;
        private String headTmg;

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

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public void setTaskTypeName(String taskTypeName) {
            this.taskTypeName = taskTypeName;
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

        @Override
        public String toString() {
            return "InfoBean{" +
                    "taskID='" + taskID + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", taskType='" + taskType + '\'' +
                    ", taskTypeName='" + taskTypeName + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", headTmg='" + headTmg + '\'' +
                    '}';
        }
    }
}
