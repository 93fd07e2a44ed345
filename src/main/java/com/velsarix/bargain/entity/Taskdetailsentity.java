/*
 * Holds a task-details response: an int status code, a message, and one InfoBean with the task's
 * fields, a receive id, an int accept flag and a list of custom description steps. The classes
 * only store and return values with no checks, and each getter returns the stored reference. This
 * InfoBean overlaps with the one in Receiveentity but is a separate type, adding receiveID and
 * isAccept and lacking finishDescription, so values must be copied field by field to move between
 * them.
 */
package com.velsarix.bargain.entity;

import java.util.List;

public class Taskdetailsentity {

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
        return "Taskdetailsentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        private String headTmg;
        private String taskID;
        private String taskName;
        private String taskType;
        private String taskTypeName;

        /**
         * The getter sits above the receiveID field it reads; Java fields are visible across the
         * whole class body, so this declaration order has no effect.
         */
        public String getReceiveID() {
            return receiveID;
        }

        public void setReceiveID(String receiveID) {
            this.receiveID = receiveID;
        }

        private String taskNum;
        private String residueNum;
        private String limitExplain;
        private String linkType;

        /**
         * Likewise placed before the validTime field it reads, which is legal for the same reason.
         */
        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        private String linkUrl;
        private String validTime;
        /**
         * Printed without quotes in toString, unlike most of the other string fields.
         */
        private String receiveID;
        /**
         * Typed Object, so the stored value keeps whatever runtime type it was set with and a
         * reader must check it before casting.
         */
        private Object stepsImages;
        /**
         * An int, so it reads 0 when never set, and a caller cannot tell a missing value from a
         * real 0.
         */
        private int isAccept;
        /**
         * Null until set; its elements use String for stepsImages while this InfoBean uses Object
         * for its own field of that name.
         */
        private List<CustomDescriptionBean> customDescription;

        public String getHeadTmg() {
            return headTmg;
        }

        public void setHeadTmg(String headTmg) {
            this.headTmg = headTmg;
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

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public void setTaskTypeName(String taskTypeName) {
            this.taskTypeName = taskTypeName;
        }

        public String getTaskNum() {
            return taskNum;
        }

        public void setTaskNum(String taskNum) {
            this.taskNum = taskNum;
        }

        public String getResidueNum() {
            return residueNum;
        }

        public void setResidueNum(String residueNum) {
            this.residueNum = residueNum;
        }

        public String getLimitExplain() {
            return limitExplain;
        }

        public void setLimitExplain(String limitExplain) {
            this.limitExplain = limitExplain;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public Object getStepsImages() {
            return stepsImages;
        }

        public void setStepsImages(Object stepsImages) {
            this.stepsImages = stepsImages;
        }

        public int getIsAccept() {
            return isAccept;
        }

        public void setIsAccept(int isAccept) {
            this.isAccept = isAccept;
        }

        public List<CustomDescriptionBean> getCustomDescription() {
            return customDescription;
        }

        public void setCustomDescription(List<CustomDescriptionBean> customDescription) {
            this.customDescription = customDescription;
        }

        @Override
        public String toString() {
            // Prints validTime between taskNum and residueNum, an order unlike the field
            // declarations, so anything that reads this text should not rely on field order.
            return "InfoBean{" +
                    "headTmg='" + headTmg + '\'' +
                    ", taskID='" + taskID + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", taskType='" + taskType + '\'' +
                    ", taskTypeName='" + taskTypeName + '\'' +
                    ", taskNum='" + taskNum + '\'' +
                    ", validTime='" + validTime + '\'' +
                    ", residueNum='" + residueNum + '\'' +
                    ", limitExplain='" + limitExplain + '\'' +
                    ", linkType='" + linkType + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", receiveID=" + receiveID +
                    ", stepsImages=" + stepsImages +
                    ", isAccept=" + isAccept +
                    ", customDescription=" + customDescription +
                    '}';
        }

        /**
         * A description step holding a text and an image string; it is a different type from
         * Receiveentity's class of the same name, so instances of the two are not assignable to
         * each other.
         */
        public static class CustomDescriptionBean {

            private String descripte;
            private String stepsImages;

            public String getDescripte() {
                return descripte;
            }

            public void setDescripte(String descripte) {
                this.descripte = descripte;
            }

            public String getStepsImages() {
                return stepsImages;
            }

            public void setStepsImages(String stepsImages) {
                this.stepsImages = stepsImages;
            }

            @Override
            public String toString() {
                // Null fields print as the word null through string concatenation.
                return "CustomDescriptionBean{" +
                        "descripte='" + descripte + '\'' +
                        ", stepsImages='" + stepsImages + '\'' +
                        '}';
            }
        }
    }
}
