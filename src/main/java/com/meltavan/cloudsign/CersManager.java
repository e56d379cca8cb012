/*
 * Wraps a single MeltavanCerCore behind a lazily created singleton and turns its blocking
 * certificate, key and biometric calls into callbacks. initCerManager must run first. On a worker
 * thread it builds the core, publishes it and the storage paths through Setting, prepares the
 * directory and license file, starts the SDK, then posts INIT_SUCCESS. Each later operation starts
 * its own thread, calls the core, and posts the result to handler. The handler passes it to the
 * listener stored by the most recent call of the matching kind, as a ResultFormat or as a string.
 */
package com.meltavan.cloudsign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltavan.cersmanagement.core.MeltavanCerCore;
import com.meltavan.cersmanagement.core.ResultFormat;
import com.meltavan.cloudsign.model.Setting;
import com.meltavan.cloudsign.util.FileUtil;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.encrypt.MD5Util;

import java.io.File;

/**
 * @Describe: 证书管理，搞接口封装等
 */
public class CersManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CersManager mInstance;
    /**
     * Null until the thread started by initCerManager assigns it; every operation except
     * setFilePath dereferences it without checking.
     */
    private MeltavanCerCore meltavanCerCore;

    /**
     * Code that registeBiologyAuth and unregisteBiologyAuth treat as success; any other code is
     * turned into text through FormatError.
     */
    public static int SUCCESS_CODE = 0;
    /**
     * One listener of each kind is kept and each call overwrites it, so when two calls overlap
     * both results go to the listener set last.
     */
    private HttpsCallbackListener httpsCallbackListener;
    private HttpsCallbackStringListener httpsCallbackStringListener;
    /**
     * Message.what values that route a posted result to the ResultFormat listener, the string
     * listener or the init listener.
     */
    private final int SUCCESS = 1;
    private final int SUCCESS_STRING = 2;
    private final int INIT_SUCCESS = 3;
    /**
     * Built with the no-argument constructor while getInstance creates the instance, so it binds
     * to that thread's Looper; that thread must have one, and all listener callbacks run there.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Unknown what values are ignored, and a null listener means the result is dropped
            // silently.
            switch (msg.what) {
                case SUCCESS:
                    if (httpsCallbackListener != null) {
                        httpsCallbackListener.onFinish((ResultFormat) msg.obj);
                    }
                    break;
                case SUCCESS_STRING:
                    if (httpsCallbackStringListener != null) {
                        httpsCallbackStringListener.onFinish((String) msg.obj);
                    }
                    break;
                case INIT_SUCCESS:
                    if (initSuccListener != null) {
                        initSuccListener.onInitSucc();
                    }
                    break;
            }
        }
    };
    /**
     * Passed unchanged to initSDK at the end of initCerFilePath.
     */
    private static String strSrvrAddr = "gfdhfgjj";

    //创建配置文件目录
    private void configFileExists() {
        // Setting.cerFilePath must already be assigned, which initCerManager does before calling
        // initCer; mkdirs also creates missing parent directories.
        File file = new File(Setting.cerFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private CersManager() {
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check, under the lock,
     * stops two racing threads from each creating one.
     */
    public static CersManager getInstance() {
        if (mInstance == null) {
            synchronized (CersManager.class) {
                if (mInstance == null) {
                    mInstance = new CersManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Order matters: the directory exists before the core is pointed at the paths, and
     * initCerFilePath ends with initSDK, so the license file is in place before the SDK starts.
     */
    private void initCer() {
        configFileExists();
        meltavanCerCore.setAppPath(Setting.cerAppPath + "/");
        initCerFilePath();

    }

    //初始化证书证书的目录
    private void initCerFilePath() {
        meltavanCerCore.setRootFilePath(Setting.cerAppPath + "/");
        meltavanCerCore.setFilePath(Setting.cerFilePath + "/");

        // The license copy lives in cerAppPath; when it is missing it is copied from the app
        // assets under the same name.
        File file = new File(Setting.cerAppPath + File.separator + Setting.accLic);
        if (!file.exists()) {
            FileUtil.copyConfigFile(mContext, Setting.accLic, Setting.cerAppPath);
        } else {
            /*
             * 每次启动软件，都校验文件是否存在文件是否存在，
             * 对比md5取最新的lic文件来更新，防止更新lic文件证书验证失败
             * */
            String strFileMD5 = MD5Util.getFileMD5(file);
            // If the stored copy's MD5 differs from the asset's, the stored file is deleted and
            // recopied so the asset version replaces it; equal hashes leave the file untouched.
            String strLicMD5 = MD5Util.getAssetFileMD5(mContext, Setting.accLic);
            if (!strFileMD5.equals(strLicMD5)) {
                com.meltavan.hbhx.basics.util.file.FileUtil.deleteFile(file);
                FileUtil.copyConfigFile(mContext, Setting.accLic, Setting.cerAppPath);
            }
        }

        meltavanCerCore.initSDK(strSrvrAddr);
    }


    private Context mContext;

    //初始化
    public void initCerManager(Context context, InitSuccListener initSuccListener) {
        // Stored before the thread starts, so the INIT_SUCCESS message finds it.
        this.initSuccListener = initSuccListener;
        mContext = context;
        // All setup, including file copying and MD5 hashing, runs off the calling thread;
        // completion is reported only through initSuccListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The context is cast to Activity, so a non-Activity Context makes this thread
                // throw ClassCastException and the init callback never arrives.
                meltavanCerCore = new MeltavanCerCore((Activity) mContext);
                Setting.meltavanCerCore = meltavanCerCore;
                //证书管理工具的目录
                Setting.cerAppPath = mContext.getApplicationContext().getExternalFilesDir(null).getPath();
                //证书存储的根目录
                Setting.cerFilePath = mContext.getApplicationContext().getExternalFilesDir(null).getPath() + "/meltavanCerts";
                // Runs only after both Setting paths are assigned, because initCer and
                // initCerFilePath read them.
                initCer();
                Logger.logWarn("smc", "证书初始化完成");
                // Posted last, so onInitSucc runs only after initSDK has returned.
                Message msg = new Message();
                msg.what = INIT_SUCCESS;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Returns null until the initialization thread has assigned the core.
     */
    public MeltavanCerCore getMeltavanCerCore() {
        return meltavanCerCore;
    }

    /**
     * Called from worker threads; sendMessage only queues the message, and the listener runs later
     * on the handler's thread.
     */
    private void sendMessage(ResultFormat resultFormat) {
        Message msg = new Message();
        msg.obj = resultFormat;
        msg.what = SUCCESS;
        handler.sendMessage(msg);
    }

    private void sendStringMessage(String result) {
        Message msg = new Message();
        msg.obj = result;
        msg.what = SUCCESS_STRING;
        handler.sendMessage(msg);
    }

    public void setFilePath(final String filePath, HttpsCallbackStringListener httpsCallbackStringListener) {
        this.httpsCallbackStringListener = httpsCallbackStringListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a core this returns without posting anything, so the listener is never
                // called; otherwise the long code is sent as its decimal string, e.g. 0 becomes
                // "0".
                if (null == meltavanCerCore) {
                    return;
                }
                long retCode = meltavanCerCore.setFilePath(filePath);
                sendStringMessage(retCode + "");
            }
        }).start();

    }

    //生成密钥对，调用的同时在云证书管理平台生成私钥文件，生成密钥对
    public void genCloudKeyPair(final int algNid, final int bits, final String jkeyPin, final String jUserInfo,
                                final String appId, HttpsCallbackListener httpsCallbackListener) {
        this.httpsCallbackListener = httpsCallbackListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The core's ResultFormat goes to the listener as is; no error formatting is
                // applied here.
                ResultFormat lResp = meltavanCerCore.genCloudKeyPair(algNid, bits, jkeyPin, jUserInfo, appId);
                sendMessage(lResp);
            }
        }).start();
    }

    //修改密钥口令
    public void changeCloudKeyPin(final String jhPrikey, final String jOldPin, final String jNewPin, HttpsCallbackStringListener httpsCallbackStringListener) {
        this.httpsCallbackStringListener = httpsCallbackStringListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The raw numeric code is sent as a decimal string; callers can turn it into text
                // with FormatError.
                long lResp = meltavanCerCore.changeCloudKeyPin(jhPrikey, jOldPin, jNewPin);
                sendStringMessage(lResp + "");

            }
        }).start();
    }

    //生成证书请求
    public void genCloudCertRequest(final String jsubject, final String jhAsykey,
                                    final int asyAlg, final String jkeyPin, HttpsCallbackListener httpsCallbackListener) {
        this.httpsCallbackListener = httpsCallbackListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultFormat result = meltavanCerCore.genCloudCertRequest(jsubject, jhAsykey,
                        asyAlg, jkeyPin);
                sendMessage(result);
            }
        }).start();
    }

    //导入证书
    public void importCloudCert(final String jstcert, final int usage, HttpsCallbackListener httpsCallbackListener) {
        this.httpsCallbackListener = httpsCallbackListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultFormat result = meltavanCerCore.importCloudCert(jstcert, usage);
                sendMessage(result);
            }
        }).start();
    }

    //删除证书
    public void deleteCert(final String handleCert, final int isDelKey, HttpsCallbackStringListener httpsCallbackStringListener) {
        this.httpsCallbackStringListener = httpsCallbackStringListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // As in changeCloudKeyPin, the raw code is delivered as a decimal string.
                long lResp = meltavanCerCore.deleteCert(handleCert, isDelKey);
                sendStringMessage(lResp + "");
            }
        }).start();

    }

    public void getKeyPairByCert(final String handleCert, HttpsCallbackListener httpsCallbackListener) {
        this.httpsCallbackListener = httpsCallbackListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultFormat result = meltavanCerCore.getKeyPairByCert(handleCert);
                sendMessage(result);
            }
        }).start();

    }

    /**
     * Needs a finished initialization, since meltavanCerCore is read without a null check.
     */
    public String FormatError(int retCode) {
        return meltavanCerCore.formatError(retCode);
    }

    private InitSuccListener initSuccListener;

    /**
     * Called on the handler's thread once the initCerManager worker has finished.
     */
    public interface InitSuccListener {
        void onInitSucc();
    }

    /**
     * 网络访问回调接口
     */
    public interface HttpsCallbackListener {
        void onFinish(ResultFormat lResp);
    }

    /**
     * 网络访问回调接口
     */
    public interface HttpsCallbackStringListener {
        void onFinish(String lSignData);
    }

    /* 发送注册生物认证请求
     * phone 用户手机号					String
     * transactionID IFAA生物认证身后的口令 String
     * certPin 用于生成用户凭据的证书口令  String
     * data 签名原文						String
     * dataSign 签名值						String
     * ifaaServerURL IFAA服务器的地址      String 【必选】*/
    public void registeBiologyAuth(final String phone, final String certPin,
                                   final String dataSign, final String ifaaUrl, HttpsCallbackStringListener httpsCallbackStringListener) {

        this.httpsCallbackStringListener = httpsCallbackStringListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The transaction ID and data arguments are fixed literal strings; only phone,
                // certPin, dataSign and ifaaUrl come from the caller.
                int retCode = meltavanCerCore.registeBiologyAuth(phone, "transactionID", certPin,
                        "data", dataSign, ifaaUrl);
                // Success is reported as the string of SUCCESS_CODE, "0" while it stays 0; any
                // other code is replaced by the core's text from FormatError.
                if (SUCCESS_CODE == retCode) {
                    sendStringMessage(retCode + "");
                } else {
                    sendStringMessage(FormatError(retCode));
                }
            }
        }).start();

    }


    /* 注销生物认证请求
     * phone 用户手机号					String
     * transactionID IFAA生物认证身后的口令 String
     * data 签名原文						String
     * dataSign 签名值						String */
    public void unregisteBiologyAuth(final String phone, HttpsCallbackStringListener httpsCallbackStringListener) {
        this.httpsCallbackStringListener = httpsCallbackStringListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Here the transaction ID, data and signature are all fixed literals and only
                // phone comes from the caller; the result is handled as in registeBiologyAuth.
                int retCode = meltavanCerCore.unregisteBiologyAuth(phone, "transactionID",
                        "data", "dataSign");
                if (SUCCESS_CODE == retCode) {
                    sendStringMessage(retCode + "");
                } else {
                    sendStringMessage(FormatError(retCode));
                }
            }
        }).start();
    }

}
