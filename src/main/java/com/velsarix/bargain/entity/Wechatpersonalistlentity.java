/*
 * Wraps a list of contact records, each made of five strings that are all passed through a single
 * constructor. The outer class only stores the list, and the nested class stores each argument as
 * given.
 */
package com.velsarix.bargain.entity;

import java.util.List;

public class Wechatpersonalistlentity {
    /**
     * Public as well as having accessors, so other code can read or replace it directly without
     * going through setList.
     */
    public List<Wechatpersonalentity> list;

    public List<Wechatpersonalentity> getList() {
        return list;
    }

    public void setList(List<Wechatpersonalentity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "Wechatpersonalistlentity{" +
                "list=" + list +
                '}';
    }

    /**
     * Declares only the five-argument constructor, so Java gives it no no-argument constructor;
     * every instance needs all five values, any of which may be null.
     */
    public static class Wechatpersonalentity {
        String wechatnamestr;
        String name;
        /**
         * Number and Region start with capitals, so the lowercase setter parameters do not shadow
         * them and those setters assign without this.
         */
        String Number;
        String Region;
        String SEXstr;

        public String getWechatnamestr() {
            return wechatnamestr;
        }

        public void setWechatnamestr(String wechatnamestr) {
            this.wechatnamestr = wechatnamestr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public String getRegion() {
            return Region;
        }

        public void setRegion(String region) {
            Region = region;
        }

        public String getSEXstr() {
            return SEXstr;
        }

        public void setSEXstr(String sex) {
            this.SEXstr = sex;
        }

        @Override
        public String toString() {
            // Null fields print as the word null.
            return "Wechatpersonalentity{" + "wechatnamestr='" + wechatnamestr + "'" +
                    ", name='" + name + '\'' +
                    ", Number='" + Number + '\'' +
                    ", Region='" + Region + '\'' +
                    ", SEXstr='" + SEXstr + '\'' +
                    '}';
        }

        public Wechatpersonalentity(String wechatnamestr, String name, String number, String region, String sex) {
            this.wechatnamestr = wechatnamestr;
            this.name = name;
            Number = number;
            Region = region;
            this.SEXstr = sex;
        }
    }
}
