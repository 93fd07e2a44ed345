/*
 * Holds a user-info response: an int status code, a message and one InfoBean with the account's
 * profile, times, withdrawal amounts, counts, an int vtype and an invitation link. The classes
 * only store and return values, with no checks. Amounts and counts are strings, so a caller doing
 * arithmetic has to parse them and deal with text that is not a number.
 */
package com.velsarix.bargain.entity;

public class UserInfoentity {

    /**
     * Reads 0 when never set, which cannot be told apart from a real 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setInfo is called; chained calls such as getInfo().getAccount() then throw
     * NullPointerException.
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
        return "UserInfoentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        private String id;
        private String pid;
        private String account;
        private String phone;
        private String headTmg;
        private String nickname;
        private String version;
        private String regTime;
        private String updTime;
        private String dueTime;
        private String agentType;
        /**
         * The five fields from totalRevenue to hasWithdrawal are strings but are printed without
         * quotes in toString, unlike most other string fields.
         */
        private String totalRevenue;
        private String noRecorded;
        private String canWithdrawal;
        private String withdrawalIng;
        private String hasWithdrawal;
        private String accountstatus;
        /**
         * count and messageNum are kept as text, so comparing or summing them needs parsing first.
         */
        private String count;
        private String messageNum;

        /**
         * The getter and setter appear before the vtype field; field declaration order in a Java
         * class has no effect on access.
         */
        public int getVtype() {
            return vtype;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }

        /**
         * An int, unlike the string fields around it, so an unset vtype reads as 0.
         */
        private int vtype;
        private String invitationUrl;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns Object though the field and setter use String, so a caller needs a cast or
         * String.valueOf to use it as text; the runtime value is still the String that was set, or
         * null.
         */
        public Object getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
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

        /**
         * Same as getPid: declared Object but backed by a String field, so the value is a String
         * or null.
         */
        public Object getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getRegTime() {
            return regTime;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
        }

        public String getUpdTime() {
            return updTime;
        }

        public void setUpdTime(String updTime) {
            this.updTime = updTime;
        }

        public String getDueTime() {
            return dueTime;
        }

        public void setDueTime(String dueTime) {
            this.dueTime = dueTime;
        }

        public String getAgentType() {
            return agentType;
        }

        public void setAgentType(String agentType) {
            this.agentType = agentType;
        }

        public String getTotalRevenue() {
            return totalRevenue;
        }

        public void setTotalRevenue(String totalRevenue) {
            this.totalRevenue = totalRevenue;
        }

        public String getNoRecorded() {
            return noRecorded;
        }

        public void setNoRecorded(String noRecorded) {
            this.noRecorded = noRecorded;
        }

        public String getCanWithdrawal() {
            return canWithdrawal;
        }

        public void setCanWithdrawal(String canWithdrawal) {
            this.canWithdrawal = canWithdrawal;
        }

        public String getWithdrawalIng() {
            return withdrawalIng;
        }

        public void setWithdrawalIng(String withdrawalIng) {
            this.withdrawalIng = withdrawalIng;
        }

        public String getHasWithdrawal() {
            return hasWithdrawal;
        }

        public void setHasWithdrawal(String hasWithdrawal) {
            this.hasWithdrawal = hasWithdrawal;
        }

        public String getAccountstatus() {
            return accountstatus;
        }

        public void setAccountstatus(String accountstatus) {
            this.accountstatus = accountstatus;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getInvitationUrl() {
            return invitationUrl;
        }

        public void setInvitationUrl(String invitationUrl) {
            this.invitationUrl = invitationUrl;
        }

        public String getMessageNum() {
            return messageNum;
        }

        public void setMessageNum(String messageNum) {
            this.messageNum = messageNum;
        }

        @Override
        public String toString() {
            // Fields print in declaration order; null strings print as the word null, and vtype
            // prints its int value, 0 when unset.
            return "InfoBean{" +
                    "id='" + id + '\'' +
                    ", pid=" + pid +
                    ", account='" + account + '\'' +
                    ", phone='" + phone + '\'' +
                    ", headTmg='" + headTmg + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", version=" + version +
                    ", regTime='" + regTime + '\'' +
                    ", updTime='" + updTime + '\'' +
                    ", dueTime='" + dueTime + '\'' +
                    ", agentType='" + agentType + '\'' +
                    ", totalRevenue=" + totalRevenue +
                    ", noRecorded=" + noRecorded +
                    ", canWithdrawal=" + canWithdrawal +
                    ", withdrawalIng=" + withdrawalIng +
                    ", hasWithdrawal=" + hasWithdrawal +
                    ", accountstatus='" + accountstatus + '\'' +
                    ", count='" + count + '\'' +
                    ", messageNum='" + messageNum + '\'' +
                    ", vtype='" + vtype + '\'' +
                    ", invitationUrl='" + invitationUrl + '\'' +
                    '}';
        }
    }
}
