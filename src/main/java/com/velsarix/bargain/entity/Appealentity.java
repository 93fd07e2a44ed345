package com.velsarix.bargain.entity;

import java.util.List;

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

    public static class InfoBean {

        private String headTmg;
        private String taskName;
        private String taskType;
        private String taskTypeName;
        private String taskNum;
        private String residueNum;
        private String limitExplain;
        private String linkType;
        private String linkUrl;
        private List<CustomDescriptionBean> customDescription;
        private List<FinishDescriptionBean> finishDescription;
        private String orderAuditContent;

        public String getHeadTmg() {
            return headTmg;
        }

        public void setHeadTmg(String headTmg) {
            this.headTmg = headTmg;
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

        public String getOrderAuditContent() {
            return orderAuditContent;
        }

        public void setOrderAuditContent(String orderAuditContent) {
            this.orderAuditContent = orderAuditContent;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "headTmg='" + headTmg + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", taskType='" + taskType + '\'' +
                    ", taskTypeName='" + taskTypeName + '\'' +
                    ", taskNum='" + taskNum + '\'' +
                    ", residueNum='" + residueNum + '\'' +
                    ", limitExplain='" + limitExplain + '\'' +
                    ", linkType='" + linkType + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", customDescription=" + customDescription +
                    ", finishDescription=" + finishDescription +
                    ", orderAuditContent='" + orderAuditContent + '\'' +
                    '}';
        }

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
