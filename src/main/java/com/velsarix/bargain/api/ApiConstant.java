package com.velsarix.bargain.api;

/**
 * Description: 后台数据 API 接口地址
 * 在这里配置服务器地址
 */
public class ApiConstant {
    /**
     * Must end in '/'; service paths start with '/', so they replace any path given here.
     */
    public final static String BASE_SERVER_URL = System.getProperty("bargain.server", "https://api.bargain.example/");

}
