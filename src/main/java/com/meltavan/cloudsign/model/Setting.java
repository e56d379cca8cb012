/*
 * Global static configuration shared across the library. It holds the core instance and storage
 * paths, which are filled in at initialization, along with algorithm codes and UI and request
 * tags. It also holds config and license file names, certificate template identifiers and the
 * server URL used for certificate requests.
 */
package com.meltavan.cloudsign.model;

import android.app.Activity;

import com.meltavan.cersmanagement.core.MeltavanCerCore;

public class Setting {

    /**
     * Null until the CersManager init thread assigns it. It then holds the same object as
     * CersManager.getMeltavanCerCore().
     */
    public static MeltavanCerCore meltavanCerCore;
    /**
     * Empty until CersManager's init thread sets them from the app's external files directory;
     * cerFilePath is cerAppPath followed by /meltavanCerts.
     */
    public static String cerAppPath = "";//证书管理工具的目录
    public static String cerFilePath = "";// 证书存储的根目录

    public static int DELETE_KEY = 1;//删除私钥
    public static int NOT_DELETE_KEY = 0;//不删除私钥

    public static int SYM_ENC = 1;//对称加密
    public static int SYM_DEC = 0;//对称解密

    public static int REQUEST_CAMERA_ACCESS_PERMISSION = 1;
    public static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    /**
     * Same values as the like-named BaseAPI fields, but final here, so they can serve as switch
     * case labels.
     */
    public static final int ESK_RSA_1024 = 20;
    public static final int ESK_RSA_2048 = 21;
    public static final int ESK_SM2 = 22;

    public static int ESK_AES_ECB = 32;
    public static int ESK_AES_CBC = 33;

    public static final int ESK_SHA_256 = 40;
    public static final int ESK_SHA_1 = 41;
    public static final int ESK_SM3 = 42;

    /**
     * 申请标识
     */
    public static final int APPLY_TAG = 0x1;
    /**
     * With the log tags 0x12 and 0x13, the tag values cover 1 to 22 without repeats: ACC_FC and
     * ACC_AU are decimal 20 and 21, that is 0x14 and 0x15, and SDK_TEST_TAG is 0x16, which is 22.
     */
    public static final int ECV_TAG = 0x2;
    public static final int CTC_TAG = 0x3;
    public static final int ACC_FC = 20;
    public static final int ACC_AU = 21;
    public static final int BACK_TAG = 0x4;
    public static final int CERT_APPLY_TAG = 0x5;
    public static final int CERT_APPLY_SUCCESS_TAG = 0x6;
    public static final int CERT_EXTRACT_TAG = 0x7;
    public static final int CERT_IMPORT_TAG = 0x8;
    public static final int CERT_VIEW_TAG = 0x9;
    public static final int CERT_UPDATE_APPLY_TAG = 0xa;
    public static final int CERT_UPDATE_IMPORT_TAG = 0xb;
    public static final int CERT_UPDATE_IMPORT_FAIL_TAG = 0xc;
    public static final int CERT_SIGN_CHECK_TAG = 0xd;
    public static final int CERT_ENC_TAG = 0xe;
    public static final int CERT_SYM_ENC_TAG = 0xf;
    public static final int CERT_DELETE_TAG = 0x10;
    public static final int CHANGE_PASSWORD = 0x11;
    public static final int SDK_TEST_TAG = 0x16;
    public static final String FRAGMENT_TAG = "fragment";
    public static final String FRAGMENT_CERTS = "certs";
    public static final String FRAGMENT_SETTING = "setting";

    /**
     * 日志标识
     */
    public static final int LOG_BACK_TAG = 0x12;
    public static final int GET_ERROR_LOG = 0x13;


    /**
     * Plain file names; CersManager joins accLic to cerAppPath for the stored copy and reads the
     * asset of the same name to compare MD5 hashes.
     */
    public static String mainIni = "main.ini";
    public static String cerIni = "cer.ini";
    //lic文件
    public static String accLic = "ACC_Library.lic";


    public static String identityType = "1";


    /**
     * Template identifiers are kept as strings, each paired with an alternative identifier for the
     * same algorithm.
     */
    public static String TEMPLATE_SM2 = "420";
    public static String TEMPLATE_SM2_500 = "500";
    public static String TEMPLATE_RSA1024 = "240";
    public static String TEMPLATE_RSA1024_502 = "502";
    public static String TEMPLATE_RSA2048 = "120";
    public static String TEMPLATE_RSA2048_501 = "501";


    //证书申请的url
    public static String serverUrl = "https://203.0.113.10:9080/";

    //返回设置的url
    public static String getServerUrl(Activity activity) {
        // Reads the static serverUrl on each call, so later calls see any new value assigned to
        // it.
        String tempUrl = serverUrl;
        String s = "url：" + tempUrl;
        return tempUrl;
    }
}
