/*
 * Holds app-wide constants: timeouts, paging sizes, status and error code strings, credential
 * fields, and addresses derived from BASE_URL by compile-time concatenation.
 */
package com.gallebex.xz.config;

import java.io.File;

public interface AppConfig {

    int TIMEOUT_SECONDS = 60;
    int FLAG_ON = 1;//表示打开
    int PAGE_SIZE = 10;//每页获取个数
    int MAX_COUNT = 100;
    String STATUS_OK = "1";
    String ERROR_CODE_EXPIRED = "-100";//code值异常
    String ERROR_CODE_FAILED = "-2";//返回值异常

    String WX_APP_ID = "YOUR_WX_APP_ID";
    String BASE_URL = "http://app.example/";

    String APP_SECRET = "YOUR_APP_SECRET";
    String APP_SECRET_IV = "YOUR_APP_SECRET_IV";

    /**
     * 接口方法说明
     */
    String API_METHOD_URL = BASE_URL + "api/method/";
    String API_METHOD_BACKUP_URL = BASE_URL + "api/method/";//接口备用地址

    String SHARE_PAGE_URL = BASE_URL + "sharexz.html#/";
    String SHARE_PAGE_BACKUP_URL = BASE_URL + "sharexz.html#/";//备用

    /**
     * File.separator gives the platform separator, so the value is xz.apk preceded by one
     * separator.
     */
    String APK_FILE_PATH = File.separator + "xz.apk";


}
