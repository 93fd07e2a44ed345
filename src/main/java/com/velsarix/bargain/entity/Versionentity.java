/*
 * Holds the version reply: the code and msg envelope plus an InfoBean with a version number and
 * update text, both strings with getters and setters; toString prints all fields.
 */
package com.velsarix.bargain.entity;

/**
 * Version reply: the release notes last recorded for a joinType.
 */
public class Versionentity {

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
        return "Versionentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * A string, so comparing versions as text orders "10" before "9".
         */
        private String versionNumber;
        /**
         * The release notes as one string, shown without parsing.
         */
        private String updateContent;

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "versionNumber='" + versionNumber + '\'' +
                    ", updateContent='" + updateContent + '\'' +
                    '}';
        }
    }
}
