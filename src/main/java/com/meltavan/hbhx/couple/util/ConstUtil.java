/*
 * Holds app-wide constants: token and timing thresholds, server hosts and the H5 page URLs built
 * from them, the class names of loading screens, and string or int codes for signing, real-name
 * and response states. The host fields are resolved once when the class initializes: the
 * itsme.base.url system property wins, otherwise BuildUtil.isDebug picks the debug or production
 * value. Every URL built from BASE_URL, ALT_BASE_URL or H5_HOST inherits that choice. The plain
 * literal fields are compile-time constants and are copied into the code that uses them.
 */
package com.meltavan.hbhx.couple.util;

import com.meltavan.hbhx.basics.util.BuildUtil;

/**
 * 常量类
 */
public class ConstUtil
{

    /**
     * A standard Java Signature algorithm name, usable with Signature.getInstance.
     */
    public static final String SIGN_ALGORITHM = "SHA256WithRSA";

    /**
     * token过期时间（秒）
     */
    public static final long TOKEN_EXPIRE_SECONDS = 8 * 60 * 60;
    /**
     * 起始页最小显示时长(毫秒)
     */
    public static final long SPLASH_DELAY_MILLIS = 3 * 1000;
    /**
     * 开屏广告最大显示时长(毫秒)
     */
    public static final long ONE_MINUTE_MILLIS =  60 * 1000;
    /**
     * 开屏广告最大显示时长(毫秒)
     */
    public static final long SPLASH_AD_MAX_MILLIS =  60 * 1000;
    /**
     * 开屏广告最大显示时长(毫秒)
     */
    public static final long AD_MAX_MILLIS =  60 * 1000;

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String DEV_BASE_URL = "http://192.168.24.48";
    public static final String PROD_BASE_URL = "https://www.contract-service.example";
    /**
     * Java system property itsme.base.url (e.g. http://127.0.0.1:8080, no trailing slash): when
     * set, BASE_URL, ALT_BASE_URL and H5_HOST all use this host instead of the build's own.
     */
    private static final String HOST_OVERRIDE = System.getProperty("itsme.base.url");
    /**
     * Evaluated once at class initialization, so setting the system property after ConstUtil is
     * first used changes nothing. With no override, debug builds get the development host and all
     * others the production one.
     */
    public static final String BASE_URL = HOST_OVERRIDE != null ? HOST_OVERRIDE : BuildUtil.isDebug() ? DEV_BASE_URL : PROD_BASE_URL;
    public static final String DEV_ALT_BASE_URL = "http://192.168.24.48";
    public static final String PROD_ALT_BASE_URL = "https://www.contract-service.example";
    public static final String ALT_BASE_URL = HOST_OVERRIDE != null ? HOST_OVERRIDE : BuildUtil.isDebug() ? DEV_ALT_BASE_URL : PROD_ALT_BASE_URL;

    public static final String TEST_HOST_URL = "http://172.19.12.52";
    public static final String PROD_HOST_URL = "https://www.contract-service.example";
    public static final String H5_HOST = HOST_OVERRIDE != null ? HOST_OVERRIDE : BuildUtil.isDebug() ? TEST_HOST_URL : PROD_HOST_URL;
    public static final String APP_PATH = "/app";
    public static final String UPDATE_PATH = "/update";
    public static final String H5_PATH = "/h";
    /**
     * Debug builds put the check path directly under ALT_BASE_URL, while other builds insert
     * UPDATE_PATH first, giving ALT_BASE_URL + /update/upgrade/checkappupdate. An override host
     * still goes through this debug test.
     */
    public static final String UPGRADE_CHECK_URL = BuildUtil.isDebug()
            ? ALT_BASE_URL + "/upgrade/checkappupdate"
            : ALT_BASE_URL + UPDATE_PATH + "/upgrade/checkappupdate";
    /**
     * Every H5 page is H5_HOST + /h + a page path; the protocol pages below share /h/protocol and
     * differ only in the type query value.
     */
    public static final String SIGN_H5_URL = H5_HOST + H5_PATH + "/signh5";
    /**
     * 合同阅读页面
     */
    public static final String CONTRACT_URL = H5_HOST + H5_PATH + "/contract";
    /**
     * 消息阅读页面
     */
    public static final String NOTICE_URL = H5_HOST + H5_PATH + "/notice";
    /**
     * 登录帮助
     */
    public static final String LOGIN_HELP_URL = H5_HOST + H5_PATH + "/protocol" + "?type=loginHelp";
    /**
     * 使用协议
     */
    public static final String USE_PROTOCOL_URL = H5_HOST + H5_PATH + "/protocol" + "?type=useProtocol";
    /**
     * 隐私协议
     */
    public static final String PRIVACY_PROTOCOL_URL = H5_HOST + H5_PATH + "/protocol" + "?type=privacyProtocol";
    /**
     * 隐私政策-个人免责声明
     */
    public static final String LCE_PROTOCOL_URL = H5_HOST + H5_PATH + "/protocol" + "?type=lceProtocol";
    /**
     * 实名服务协议
     */
    public static final String REAL_NAME_PROTOCOL_URL = H5_HOST + H5_PATH + "/protocol" + "?type=userRealNameProtocol";
    /**
     * 用户注销协议
     */
    public static final String CANCEL_PROTOCOL_URL = H5_HOST + H5_PATH + "/protocol" + "?type=cancelProtocol";
    /**
     * 用户注销协议
     */
    public static final String SIGN_CANCEL_URL = H5_HOST + H5_PATH + "/protocol" + "?type=signCancel";

    /**
     * Prefix of a data URI that carries Base64 PDF content; removing it from such a string leaves
     * only the Base64 text.
     */
    public static final String PDF_BASE64_PREFIX = "data:application/pdf;base64,";

    /**
     * Compared with Activity.getClass().getName() in AppStateTracker. These must stay equal to the
     * fully qualified names of those activities, or the token check will run when they start.
     */
    public static final String LOAD_ACTIVITY_CLASS = "com.meltavan.isme.activity.LoadActivity";
    public static final String DOCUMENT_CHECK_ACTIVITY_CLASS = "com.meltavan.isme.activity.document.check.DocumentCheckLoadActivity";
    public static final String START_SIGN_ACTIVITY_CLASS = "com.meltavan.isme.activity.document.launch.StartSignLoadActivity";

    /**
     * Generic numbered codes kept as strings; their meaning depends on the field each caller
     * compares them with.
     */
    public static final String TYPE_ONE= "1";
    public static final String TYPE_TWO= "2";
    public static final String TYPE_FOUR= "4";
    public static final String KIND_ONE= "1";
    public static final String KIND_TWO= "2";
    /**
     * 静默签状态成功
     */
    public static final String SILENT_SIGN_SUCCESS = "1";
    /**
     * 静默签状态失败
     */
    public static final String SILENT_SIGN_FAIL = "0";
    /**
     * 静默签状态进行中
     */
    public static final String SILENT_SIGN_PROCESSING= "3";
    /**
     * 静默签状态无静默
     */
    public static final String SILENT_SIGN_NONE = "1";
    /**
     * 静默签状态不支持
     */
    public static final String SILENT_SIGN_UNSUPPORTED = "2";
    /**
     * 实名签状态无需实名签
     */
    public static final String REAL_NAME_SIGN_NOT_REQUIRED = "1";
    /**
     * 实名签状态需要但未实名
     */
    public static final String REAL_NAME_SIGN_UNVERIFIED = "2";
    /**
     * 实名签状态需要实名并持已实名
     */
    public static final String REAL_NAME_SIGN_VERIFIED = "3";
    /**
     * 实名签状态不支持实名
     */
    public static final String REAL_NAME_SIGN_UNSUPPORTED = "4";
    /**
     * 接收方实名签已签署
     */
    public static final String RECEIVER_REAL_NAME_SIGNED = "1";
    /**
     * 接收方实名签未签署
     */
    public static final String RECEIVER_REAL_NAME_UNSIGNED = "2";
    /**
     * 接收方实名签没有实名签
     */
    public static final String RECEIVER_NO_REAL_NAME_SIGN = "3";
    /**
     * 接收方已实名无需实名签
     */
    public static final String RECEIVER_VERIFIED_NO_SIGN_NEEDED= "4";
    /**
     * 接收方不支持实名
     */
    public static final String RECEIVER_REAL_NAME_UNSUPPORTED= "5";
    /**
     * 接收方不需要实名
     */
    public static final String RECEIVER_REAL_NAME_NOT_REQUIRED= "6";
    /**
     * Like the other status codes here, this is a String, so callers must compare it with equals
     * rather than ==.
     */
    public static final String RECEIVER_REAL_NAME_OTHER= "7";
    /**
     * 未实名，需要实名
     */
    public static final String REAL_NAME_REQUIRED_UNVERIFIED= "2";
    /**
     * 无需实名
     */
    public static final String REAL_NAME_NOT_REQUIRED = "0";
    /**
     * 已实名，需要实名
     */
    public static final String REAL_NAME_REQUIRED_VERIFIED = "1";
    /**
     * Int and String constants are interleaved here. The String CODE_ fields hold server result
     * codes, kept as text so leading zeros such as in 0000 survive. The int fields hold small
     * flag, level, option, status, count and step values.
     */
    public static final int FLAG_ONE = 1;
    public static final int LEVEL_ZERO = 0;
    public static final String CODE_OK = "0000";
    public static final int LEVEL_ONE = 1;
    public static final String CODE_1004 = "1004";
    public static final int LEVEL_TWO = 2;
    public static final String CODE_1005 = "1005";
    public static final String CODE_1037 = "1037";
    public static final int OPTION_ONE = 1;
    public static final String CODE_1068 = "1068";
    public static final String CODE_205 = "205";
    public static final int OPTION_TWO = 2;
    public static final String CODE_207 = "207";
    public static final String CODE_220 = "220";
    public static final String CODE_244 = "244";
    public static final String CODE_1053 = "1053";
    public static final String CODE_1090 = "1090";
    public static final String CODE_1041 = "1041";
    public static final int STATUS_NO = 0;
    public static final int STATUS_YES = 1;
    public static final String CODE_1045 = "1045";
    public static final String WEB_LOGIN_CODE = "1012";
    public static final int COUNT_ONE = 1;
    public static final int STEP_ONE = 1;
    public static final String CODE_1003 = "1003";
    public static final String CODE_1007 = "1007";
    public static final int STEP_TWO = 2;
    public static final String CODE_1086 = "1086";
    public static final int STEP_THREE = 3;



    /**
     * Both equal -1, below every other step value here (1 to 3).
     */
    public static final int NEGATIVE_ONE = -1;
    public static final int STEP_NONE = -1;

    /**
     * 签署合同提交结果页面大标题
     */
    public static final int RESULT_TITLE_MAIN = 1;
    /**
     * 签署合同提交结果页面报错标题
     */
    public static final int RESULT_TITLE_ERROR = 2;
    /**
     * 页面请求参数错误
     */
    public static final String PARAM_ERROR = "-1";
    /**
     * Plain 1 and 2 selectors whose meaning depends on the caller that reads them.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    /**
     * 使用场景：1-签署合同提交结果
     */
    public static final int SCENE_SIGN_RESULT = 1;
    /**
     * 使用场景：2-无文件可签
     */
    public static final int SCENE_NO_FILE = 2;


    /**
     * 分页请求最大条数
     */
    public static final int PAGE_SIZE = 100;
    /**
     * 重试请求次数
     */
    public static final int RETRY_COUNT = 10;
    /**
     * 最大请求次数
     */
    public static final int MAX_COUNT = 6;
}
