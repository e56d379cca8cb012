/*
 * Checks a server for a newer app build and keeps the timestamps and version that let callers
 * throttle checks and prompts. checkUpdate stores the caller's listener and sends the device
 * model, device id, an appid built from the package name and a fixed current version string
 * through ApiManage. The one shared responseListener parses the reply and reports to whichever
 * listener was stored last. shouldCheckUpdate and shouldPromptUpdate read SharedPreferences values
 * that only the save methods write, so callers need to call those after checking or prompting.
 * openUpdateActivity routes to the update screen with the fields of a found update.
 */
package com.meltavan.hbhx.couple.util;

import android.content.Context;

import com.meltavan.hbhx.basics.retrofit2.RxStringListener;
import com.meltavan.hbhx.basics.util.DeviceUtil;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateEntity;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateResponseEntity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private volatile static UpdateManager instance;
    public static final String STATUS_IGNORE = "-1";
    public static final String STATUS_SUCCESS = "1";

    public static final String STYLE_FORCE_UPDATE = "2";

    /**
     * Twenty seconds between server checks: after a check saved at time t, shouldCheckUpdate stays
     * false until more than 20000 ms have passed.
     */
    private static final long CHECK_INTERVAL_MS = 20 * 1000L;
    private static final String VERSION_STATUS_OK = "1";
    /**
     * Only one listener is held, so a second checkUpdate before the first reply arrives replaces
     * it and the earlier caller gets no callback.
     */
    private OnVersionCheckListener listener;
    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public interface OnVersionCheckListener {
        /** 有新版本 */
        void onUpdateAvailable(CheckAppUpdateEntity update);

        /** 无新版本 */
        void onNoUpdate();

        /** 请求出错 */
        void onError(String error);
    }

    public void cancel() {
        responseListener.cancel();
    }
    /**
     * Reply handling order: a null response or null datas gives onNoUpdate, a status other than
     * "1" gives onNoUpdate, an updatestyle of "-1" gives onNoUpdate, and anything else passes
     * datas to onUpdateAvailable.
     */
    private RxStringListener responseListener = new RxStringListener() {
        @Override
        public void onNext(String o) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<CheckAppUpdateResponseEntity>() {
                }.getType();
                CheckAppUpdateResponseEntity response = gson.fromJson(o, type);

                if (response != null) {
                    // Testing datas first lets the later branches read datas.updatestyle without a
                    // null dereference.
                    if (response.datas == null) {
                        if (listener != null) listener.onNoUpdate();
                        return;
                    } if (!VERSION_STATUS_OK.equals(response.status)) {
                        if (listener != null) listener.onNoUpdate();
                    } else if (STATUS_IGNORE.equals(response.datas.updatestyle)) {
                        if (listener != null) listener.onNoUpdate();
                    } else {
                        if (listener != null) listener.onUpdateAvailable(response.datas);
                    }
                }else{
                    if (listener != null) listener.onNoUpdate();
                }
            } catch (Exception e) {
                if ( listener != null) listener.onError(e.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    };

    public void checkUpdate( Context context, OnVersionCheckListener listener) {
        this.listener = listener;
        HashMap<String, Object> map = new HashMap<>();
        map.put("phonemodel", android.os.Build.MODEL);
        map.put("phoneid", DeviceUtil.getDeviceId(context));
        // For example a package named com.example.app is sent as "android:com.example.app".
        map.put("appid", "android:" + context.getPackageName());
        map.put("curversion", "3.3.04");

        ApiManage.getInstance().sendExternalRequest(map, responseListener);
    }

    public boolean shouldCheckUpdate() {
        try {
            long lastCheckTimestamp = SharedPreferencesUtil.getInstance().getLong("pref_check_update_time", 0);
            // With the default of 0 the difference is the whole current epoch time, so a device
            // that has never saved a check time always checks.
            boolean result = (System.currentTimeMillis() - lastCheckTimestamp > CHECK_INTERVAL_MS);
            return result;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Prompts again when no prompt was ever saved, the saved date formats blank, the formatted day
     * differs from today, or the version differs from the last one prompted; for example after
     * prompting for "3.4" today it returns false for "3.4" and true for "3.5".
     */
    public boolean shouldPromptUpdate(String downloadVersion) {
        try {
            long timestamp = SharedPreferencesUtil.getInstance().getLong("pref_prompt_update_time", 0);
            if (timestamp == 0) {
                return true;
            }
            String dayChinese = TimeUtil.formatYearChinese(timestamp);
            if (StringUtils.isBlank(dayChinese)) {
                return true;
            }
            String oldDownloadVersion = SharedPreferencesUtil.getInstance().getString("pref_prompt_update_version", "");
            String today = TimeUtil.formatYearChinese(System.currentTimeMillis());
            return !today.equals(dayChinese) || !oldDownloadVersion.equals(downloadVersion);
        } catch (Exception e) {
            return true;
        }
    }

    public void openUpdateActivity(CheckAppUpdateEntity update) {
        // Only updatestyle "2" sets mustUpdate; every other style opens the screen as optional.
        boolean isForceUpdate = STYLE_FORCE_UPDATE.equals(update.updatestyle);

        ARouter.getInstance().build("/itsme/UpdateActivity")
                .withString("updateLog", update.readme)
                .withString("downloadUrl", update.savePath)
                .withString("downloadVersion", update.distributionversion)
                .withBoolean("mustUpdate", isForceUpdate)
                .navigation();
    }

    public void saveCheckUpdateTime() {
        SharedPreferencesUtil.getInstance().putLong("pref_check_update_time", System.currentTimeMillis());
    }

    public void savePromptUpdateTime() {
        SharedPreferencesUtil.getInstance().putLong("pref_prompt_update_time", System.currentTimeMillis());
    }

    /**
     * Works with savePromptUpdateTime; shouldPromptUpdate compares against both values.
     */
    public void savePromptUpdateVersion(String downloadVersion) {
        SharedPreferencesUtil.getInstance().putString("pref_prompt_update_version", downloadVersion);
    }
}
