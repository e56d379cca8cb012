package com.valmeza.ifaa.auth;

import android.util.Base64;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.utils.IfaaCommonUtils;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;

/** Local registration state and the server's sync data. */
public class ResponseHandler {
    /** Set once a failed signature check on the server has led to a key resync in this process. */
    public static boolean keyResynced = false;

    private final IFAABaseInfo baseInfo;
    private final IfaaSharedPreferences prefs;

    public ResponseHandler(IFAABaseInfo baseInfo) {
        this.baseInfo = baseInfo;
        this.prefs = new IfaaSharedPreferences(baseInfo);
    }

    /** "5" no token: register; "10" token without a local user key: register again; "6" authenticate. */
    public IFAAResult checkState() {
        String token = prefs.getIfaaToken();
        if (IfaaCommonUtils.isBlank(token)) {
            return new IFAAResult("5", "本地为未注册状态");
        }
        if (baseInfo.getAuthenticator().checkUserStatus(token) != 1) {
            return new IFAAResult("10", "本地注册信息已失效，需重新注册");
        }
        return new IFAAResult("6", "本地已注册");
    }

    /**
     * The sync data is the server's transport public key (X.509, Base64), which seals the
     * following requests; a token that comes with it is stored for the user.
     */
    public IFAAResult handleSyncResponse(String syncResponse, String token) {
        try {
            EtasKeystore.importKeyPair(EtasKeystore.TRANSPORT_KEY, Base64.decode(syncResponse, Base64.DEFAULT));
        } catch (Exception e) {
            MyLog.error("同步服务端密钥失败: " + e.getMessage());
            return new IFAAResult("9", "同步服务端密钥失败");
        }
        if (!IfaaCommonUtils.isBlank(token)) {
            prefs.saveIfaaToken(token);
        }
        return new IFAAResult("0", "同步成功");
    }
}
