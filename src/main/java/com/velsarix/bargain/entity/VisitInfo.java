/*
 * Holds a visit-statistics response: an int code, a message and one InfoBean of five int counters.
 * The counters are primitives, so each reads 0 when never set and needs no null check, but an
 * unset value cannot be told apart from a real zero.
 */
package com.velsarix.bargain.entity;

public class VisitInfo {

    private int code;
    /**
     * Named message where the other response classes in this package use msg, so code handling
     * several of them cannot assume one accessor name.
     */
    private String message;
    /**
     * Null until setInfo is called; getInfo().getTotalClient() then throws NullPointerException.
     */
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "VisitInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        private int currentRead;
        private int currentNewClient;
        private int accurateClient;
        private int currentClient;
        private int totalClient;

        public int getCurrentRead() {
            return currentRead;
        }

        public void setCurrentRead(int currentRead) {
            this.currentRead = currentRead;
        }

        public int getCurrentNewClient() {
            return currentNewClient;
        }

        public void setCurrentNewClient(int currentNewClient) {
            this.currentNewClient = currentNewClient;
        }

        public int getAccurateClient() {
            return accurateClient;
        }

        public void setAccurateClient(int accurateClient) {
            this.accurateClient = accurateClient;
        }

        public int getCurrentClient() {
            return currentClient;
        }

        public void setCurrentClient(int currentClient) {
            this.currentClient = currentClient;
        }

        public int getTotalClient() {
            return totalClient;
        }

        public void setTotalClient(int totalClient) {
            this.totalClient = totalClient;
        }

        @Override
        public String toString() {
            // Prints the five counters as plain numbers without quotes.
            return "InfoBean{" +
                    "currentRead=" + currentRead +
                    ", currentNewClient=" + currentNewClient +
                    ", accurateClient=" + accurateClient +
                    ", currentClient=" + currentClient +
                    ", totalClient=" + totalClient +
                    '}';
        }
    }
}
