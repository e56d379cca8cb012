/*
 * Sets up process-wide services when the app process starts: the base context gets MultiDex
 * support, then onCreate stores the singleton and runs each init step in a fixed order.
 * Preferences are set up before the push and analytics steps because both read the
 * privacy-agreement flag from them. The WebView suffix step runs first so it comes before any
 * WebView use in the process. A static block registers refresh header and footer builders that
 * reach resources through getInstance, so they rely on onCreate having set the instance before any
 * refresh layout asks for them.
 */
package com.meltavan.isme;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.meltavan.hbhx.basics.easydownload.retrofit.NetWorkRequest;
import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.util.BuildUtil;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.ProcessUtil;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.CheckMapFunction;
import com.meltavan.hbhx.couple.api.HttpsHelper;
import com.meltavan.hbhx.couple.api.MyTrustManager;
import com.meltavan.hbhx.couple.greendao.core.DBManager;
import com.meltavan.hbhx.couple.util.AppStateTracker;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.widget.ClassicsFooter;
import com.meltavan.isme.widget.ClassicsHeader;
import com.meltavan.zxing.activity.ZXingLibrary;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$itsme;
import com.alibaba.android.arouter.routes.ARouter$$Group$$meal;
import com.valmeza.ifaa.utils.LogManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class AppApplication extends Application {

    /**
     * Set once in onCreate; getInstance returns null before that.
     */
    private static AppApplication instance;
    public static final int modeNone = 0;
    public static final int modeEnabled = 1;
    public static int launchCount;

    public static synchronized AppApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after super so classes in secondary dex files can be loaded by the time
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any init step, since the steps and the refresh builders reach the
        // application through getInstance or instance.
        instance = this;
        // 解决 android 9 WebView 多进程问题
        initWebViewDataSuffix();
        // 个人信息
        initUserAndPreferences();
        // httpConfig
        initHttpConfig();
        // 数据库
        initDatabase();
        // 日志工具
        initLogger();
        // ARouter
        initARouter();
        // 极光
        initJPush();
        // LeakCanary
        initLeakCanary();
        // 二维码
        initZxing();
        // 友盟
        initUmeng();
        // 网络参数
        initNetWork();
        // 应用状态监听
        initAppStateTracker();
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            // Builds a new header for each refresh layout and reads the accent colour through
            // getInstance, so it must not run before onCreate.
            return new ClassicsHeader(context)
                    .setAccentColor(getInstance().getResources().getColor(R.color.color_d0af7d))
                    .setFinishDuration(0);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> {
            // Same as the header, with the title text size also set to 20.
            return new ClassicsFooter(context)
                    .setTextSizeTitle(20)
                    .setAccentColor(getInstance().getResources().getColor(R.color.color_d0af7d))
                    .setFinishDuration(0);
        });
    }

    /**
     * 初始化AROUTER
     */
    private void initARouter() {
        // 仅调试构建时开启 ARouter 的调试选项
        if (BuildUtil.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // ARouter finds route groups by scanning dex files, which a JVM host has none of: the groups are
        // registered here, the library's own one first so that init finds its interceptor service.
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("itsme", new ARouter$$Group$$itsme());
            LogisticsCenter.addRouteGroupDynamic("meal", new ARouter$$Group$$meal());
        } catch (Exception e) {
            // A failed registration is only logged, so ARouter.init still runs with whatever
            // groups were added.
            Logger.logWarn("ARouter", e.getMessage());
        }
        ARouter.init(this);
    }

    /**
     * 应用状态监听
     */
    private void initAppStateTracker() {
        AppStateTracker.init(this);
    }

    /**
     * 初始化网络请求相关数据
     */
    private void initNetWork() {
        String baseUrl = ConstUtil.BASE_URL;
        // Uses the same base URL as initHttpConfig, so both request stacks point at one server.
        NetWorkRequest.getInstance().init(getAppContext(), baseUrl);
    }

    /**
     * 初始化用户信息和SP
     */
    private void initUserAndPreferences() {
        UserManager.getInstance().init(instance.getAppContext());
        SharedPreferencesUtil.getInstance().init(this);
        // The pref_isinit value is reset to 0 on each process start.
        SharedPreferencesUtil.getInstance().putInt("pref_isinit", 0);
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        DBManager.getInstance().init(getApplicationContext());
    }

    /**
     * 初始化Http请求的相关参数
     */
    private void initHttpConfig() {
        String baseUrl = ConstUtil.BASE_URL;
        HashMap<String, String> headers = new HashMap<>();
        // The default header map is empty, and each of the three timeouts is 60000 ms (60 s).
        HttpConfigManager.getInstance().init(baseUrl, headers, 60000L, 60000L, 60000L, new CheckMapFunction(getAppContext()));
        // The socket factory, trust manager and hostname verifier are set on the same singleton
        // after init; the verifier is the platform default from HttpsURLConnection.
        HttpConfigManager.getInstance().setSslSocketFactory(HttpsHelper.createSslSocketFactory(getAppContext()));
        HttpConfigManager.getInstance().setX509TrustManager(new MyTrustManager(getAppContext()));
        HttpConfigManager.getInstance().setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        if (BuildUtil.isDebug()) {
            // Only debug builds hand the config a context.
            HttpConfigManager.getInstance().setContext(getApplicationContext());
        }
    }

    /**
     * 初始化极光推送
     */
    private void initJPush() {
        JPushInterface.setDebugMode(BuildUtil.isDebug());
        // 用户同意隐私政策后才初始化
        boolean privacyAgreement = SharedPreferencesUtil.getInstance().getBoolean("pref_privacy_agreement", false);
        if (privacyAgreement) {
            JCollectionAuth.setAuth(this, true);
            JPushInterface.init(this);
        }
    }

    /**
     * LeakCanary 分析进程检查
     */
    private void initLeakCanary() {
        // The LeakCanary analysis runs in its own process; that process returns here and does
        // nothing further in this step.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        if (BuildUtil.isDebug()) {
        }
    }

    /**
     * 初始化日志打印框架
     */
    private void initLogger() {
        // App logging follows the build type, while LogManager is always initialised with true.
        Logger.setLogEnabled(BuildUtil.isDebug());
        LogManager.init(this, true);
    }

    /**
     * 初始化友盟
     */
    private void initUmeng() {
        // Pre-init runs on every process start; full init waits for the same privacy flag that
        // gates push.
        UMConfigure.preInit(this, "", "");

        // 用户同意隐私政策后才初始化
        boolean privacyAgreement = SharedPreferencesUtil.getInstance().getBoolean("pref_privacy_agreement", false);
        if (privacyAgreement) {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }

    /**
     * 需要设置WebView的data路径，否则可能会出现多进程data目录冲突问题
     */
    private void initWebViewDataSuffix() {
        // From Android 9 (API 28), processes of one app may not share a WebView data directory, so
        // each non-main process gets its own suffix; this must happen before that process creates
        // any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtil.getProcessName(this);
            String packageName = getPackageName();
            if (StringUtils.isBlank(packageName)) {
                return;
            }
            // The main process name equals the package name and keeps the default directory; a
            // process named pkg:remote gets the suffix pkg:remote.
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 初始化二维码
     */
    private void initZxing() {
        ZXingLibrary.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }

}
