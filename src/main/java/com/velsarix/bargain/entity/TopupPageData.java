/*
 * Holds a response whose info is a list of InfoBean entries rather than one record; each entry
 * carries string fields for a name, price, days, type and background image, plus two lists of
 * strings. The classes only store values, so callers must parse numeric-looking strings such as
 * vprice and vdays themselves.
 */
package com.velsarix.bargain.entity;

import java.util.List;

public class TopupPageData {

    private int code;
    private String msg;
    /**
     * Null until set, and an empty list is a separate state from null: toString prints info=null
     * in one case and info=[] in the other.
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
        return "TopupPageData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        private String vname;
        private String brokerage;
        private String vtype;
        /**
         * The underscore in the field name carries into its accessors, getLimit_type and
         * setLimit_type.
         */
        private String limit_type;
        private String gifts;
        private String mean;
        private String vprice;
        private String vdays;
        private String bgimgUrl;
        /**
         * tick and xcross are plain string lists stored by reference; the class neither copies nor
         * checks them.
         */
        private List<String> tick;
        private List<String> xcross;


        public String getBgimgUrl() {
            return bgimgUrl;
        }

        public void setBgimgUrl(String bgimgUrl) {
            this.bgimgUrl = bgimgUrl;
        }

        public String getVname() {
            return vname;
        }

        public void setVname(String vname) {
            this.vname = vname;
        }

        public String getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
        }

        public String getVtype() {
            return vtype;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        public String getLimit_type() {
            return limit_type;
        }

        public void setLimit_type(String limit_type) {
            this.limit_type = limit_type;
        }

        public String getGifts() {
            return gifts;
        }

        public void setGifts(String gifts) {
            this.gifts = gifts;
        }

        public String getMean() {
            return mean;
        }

        public void setMean(String mean) {
            this.mean = mean;
        }

        public String getVprice() {
            return vprice;
        }

        public void setVprice(String vprice) {
            this.vprice = vprice;
        }

        public String getVdays() {
            return vdays;
        }

        public void setVdays(String vdays) {
            this.vdays = vdays;
        }



        public List<String> getTick() {
            return tick;
        }

        public void setTick(List<String> tick) {
            this.tick = tick;
        }

        public List<String> getXcross() {
            return xcross;
        }

        public void setXcross(List<String> xcross) {
            this.xcross = xcross;
        }

        @Override
        public String toString() {
            // bgimgUrl is printed after tick and without quotes, so the text order differs from
            // the field order; null fields print as null.
            return "InfoBean{" +
                    "vname='" + vname + '\'' +
                    ", brokerage='" + brokerage + '\'' +
                    ", vtype='" + vtype + '\'' +
                    ", limit_type='" + limit_type + '\'' +
                    ", gifts='" + gifts + '\'' +
                    ", mean='" + mean + '\'' +
                    ", vprice='" + vprice + '\'' +
                    ", vdays='" + vdays + '\'' +
                    ", tick=" + tick +
                    ", bgimgUrl=" + bgimgUrl +
                    ", xcross=" + xcross +
                    '}';
        }
    }
}
