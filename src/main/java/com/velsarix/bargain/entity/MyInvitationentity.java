/*
 * Holds the invitation reply: the code and msg envelope wrapping an InfoBean, which wraps a list
 * of ResultBean. Each ResultBean is one invited user with id, avatar address, nickname, phone,
 * registration time and two counts. Reading a user therefore takes getInfo().getResult().get(i),
 * and either step can be null when the reply leaves it out.
 */
package com.velsarix.bargain.entity;

import java.util.List;

/**
 * The users someone invited, each with what they paid and how many they invited in turn.
 */
public class MyInvitationentity {

    private int code;
    private String msg;
    /**
     * A single object, unlike the list pages, because the list sits one level down in result.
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
        return "MyInvitationentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * The invited users; an empty list means no invitations.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "result=" + result +
                    '}';
        }

        /**
         * One invited user, static so it can be created without an outer instance.
         */
        public static class ResultBean {

            private String id;
            /**
             * Avatar image address, kept as the raw string.
             */
            private String headTmg;
            private String nickname;
            private String phone;
            private String regTime;
            /**
             * An int, so a missing value reads as 0 and fractional amounts cannot be held.
             */
            private int invitePayment;
            /**
             * Also an int defaulting to 0: how many users this invited user has invited in turn.
             */
            private int inviteNum;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHeadTmg() {
                return headTmg;
            }

            public void setHeadTmg(String headTmg) {
                this.headTmg = headTmg;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRegTime() {
                return regTime;
            }

            public void setRegTime(String regTime) {
                this.regTime = regTime;
            }

            public int getInvitePayment() {
                return invitePayment;
            }

            public void setInvitePayment(int invitePayment) {
                this.invitePayment = invitePayment;
            }

            public int getInviteNum() {
                return inviteNum;
            }

            public void setInviteNum(int inviteNum) {
                this.inviteNum = inviteNum;
            }

            @Override
            public String toString() {
                return "ResultBean{" +
                        "id='" + id + '\'' +
                        ", headTmg='" + headTmg + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", phone='" + phone + '\'' +
                        ", regTime='" + regTime + '\'' +
                        ", invitePayment=" + invitePayment +
                        ", inviteNum=" + inviteNum +
                        '}';
            }
        }
    }
}
