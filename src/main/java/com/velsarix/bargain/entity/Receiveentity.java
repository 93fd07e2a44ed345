/*
 * Holds one response made of an int status code, a message string and a single nested InfoBean
 * record, built from three levels of plain value classes with no logic beyond getters, setters and
 * toString. InfoBean carries the task fields as strings plus two lists of step descriptions, whose
 * elements are CustomDescriptionBean and FinishDescriptionBean, two classes with identical fields.
 * Nothing is validated or converted: each setter stores its argument as given and each getter
 * hands back that same reference, so a caller who changes a returned list changes the stored one.
 */
package com.velsarix.bargain.entity;

import java.util.List;

public class Receiveentity {

    /**
     * An int, so a Receiveentity whose code was never set reads as 0 rather than null, and a
     * caller cannot tell an unset code from a real 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setInfo is called; toString then prints info=null instead of failing, but chained
     * calls such as getInfo().getTaskID() throw NullPointerException.
     */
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
        // Built by string concatenation, which prints null fields as the word null, and it pulls
        // in InfoBean.toString, so one call renders the whole nested tree.
        return "Receiveentity{" +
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
         * Counts such as taskNum and residueNum are kept as strings, so any arithmetic on them
         * needs the caller to parse them and handle text that is not a number.
         */
        private String taskNum;
        private String residueNum;
        private String limitExplain;
        private String linkType;
        private String linkUrl;
        /**
         * Declared as Object, unlike the String stepsImages of the two description beans, so
         * whatever value is set keeps its runtime type and a reader must check that type before
         * casting.
         */
        private Object stepsImages;
        private String validTime;
        /**
         * The two lists stay separate even though their element types have the same fields; the
         * generic types differ, so a CustomDescriptionBean cannot be put into finishDescription.
         */
        private List<CustomDescriptionBean> customDescription;
        private List<FinishDescriptionBean> finishDescription;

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

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public List<CustomDescriptionBean> getCustomDescription() {
            return customDescription;
        }

        public void setCustomDescription(List<CustomDescriptionBean> customDescription) {
            this.customDescription = customDescription;
        }

        public List<FinishDescriptionBean> getFinishDescription() {
            return finishDescription;
        }

        public void setFinishDescription(List<FinishDescriptionBean> finishDescription) {
            this.finishDescription = finishDescription;
        }

        @Override
        public String toString() {
            // Lists print through List.toString, which calls toString on each element, so every
            // description bean appears inline in brackets; a null list prints as null and an empty
            // one as [].
            return "InfoBean{" +
                    "headTmg='" + headTmg + '\'' +
                    ", taskID='" + taskID + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", taskType='" + taskType + '\'' +
                    ", taskTypeName='" + taskTypeName + '\'' +
                    ", taskNum='" + taskNum + '\'' +
                    ", residueNum='" + residueNum + '\'' +
                    ", limitExplain='" + limitExplain + '\'' +
                    ", linkType='" + linkType + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", stepsImages=" + stepsImages +
                    ", validTime='" + validTime + '\'' +
                    ", customDescription=" + customDescription +
                    ", finishDescription=" + finishDescription +
                    '}';
        }

        /**
         * One description step: a text and an image string, both stored unchanged.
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
                return "CustomDescriptionBean{" +
                        "descripte='" + descripte + '\'' +
                        ", stepsImages='" + stepsImages + '\'' +
                        '}';
            }
        }

        /**
         * Same two fields and behavior as CustomDescriptionBean but a separate type, so a change
         * made to one class is not carried to the other.
         */
        public static class FinishDescriptionBean {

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
                return "FinishDescriptionBean{" +
                        "descripte='" + descripte + '\'' +
                        ", stepsImages='" + stepsImages + '\'' +
                        '}';
            }
        }
    }
}
