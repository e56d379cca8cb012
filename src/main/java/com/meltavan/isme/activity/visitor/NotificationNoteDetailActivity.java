/*
 * Shows one notification or note in a JsBridge web view. initRegister injects notification, and
 * initListener and initData read it, so injection must run before them. initData sets up the web
 * view, registers the page's "readNotification" call and loads the notice page. When the page
 * finishes loading, the user's token and the notification's id, publisher and date are sent to the
 * page's "notified" handler. When the page reports the item as read, the activity finishes with
 * RESULT_OK.
 */
package com.meltavan.isme.activity.visitor;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.Notification;
import com.meltavan.hbhx.couple.entity.NotificationNote;
import com.meltavan.hbhx.couple.entity.WebNotificationInit;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;

import java.util.Objects;

@Route(path = "/itsme/NotificationNoteDetailActivity")
public class NotificationNoteDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.webview)
    public BridgeWebView webView;
    /**
     * Filled by the ARouter injector from the "notification" extra.
     */
    @Autowired(name = "notification", required = true)
    public Notification notification;

    /**
     * Builds the payload for the page from the current user's token and the injected
     * notification's fields.
     */
    private void pushWebNotificationData() {
        User user = UserManager.getInstance().getCurrentUser();
        WebNotificationInit initJsonParam = new WebNotificationInit();
        initJsonParam.token = user.token;
        initJsonParam.eventId = notification.getEventId();
        initJsonParam.publisher = notification.getPublisher();
        initJsonParam.pubdate = notification.getPubdate();
        // Wraps the payload under the handler name, and Gson turns it into the JSON string sent
        // across the bridge.
        JsBridgeCallParam<WebNotificationInit> param = new JsBridgeCallParam("notified", initJsonParam);
        String jsonData = new Gson().toJson(param);

        webView.callHandler("notified", jsonData, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // The page's reply is only logged.
                Logger.logInfo("initWebData", "data:" + data);
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is required for the bridge calls in both directions.
        webSettings.setJavaScriptEnabled(true);
        // The cache is cleared and disabled, so every open fetches NOTICE_URL fresh.
        webView.clearCache(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Pinch zoom is allowed, but no on-screen zoom buttons are shown.
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        // The overrides call super first, so the bridge's own page handling runs before data is
        // pushed.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
                String msg = "url:" + url;
                // Runs on every finished load, so a reload inside the web view sends the data
                // again.
                pushWebNotificationData();
            }
        });
        // The page's readNotification call closes the screen with RESULT_OK, and the list screen
        // then reloads.
        webView.registerHandler("readNotification", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                String msg = "已阅读:" + s;
                setResult(RESULT_OK);
                finish();
            }
        });
        // Handlers are registered before the URL loads, so calls from the page find them.
        loadEventPage();
    }

    private void loadEventPage() {
        showLoading();
        StringUtils.isBlank(notification.getEventPath());
        // Every notification opens the same URL; the page tells them apart by the eventId pushed
        // after loading.
        webView.loadUrl(ConstUtil.NOTICE_URL);
    }

    private void loadNotificationDetail() {
        showLoading();
        ApiManage.getInstance().markEventViewed(notification.getEventId(), resultListener);
    }

    private final RxResultListener<NotificationNote> resultListener = new RxResultListener<NotificationNote>() {

        @Override
        public void onFail(String s, String s1) {
            hideLoading();
        }

        @Override
        public void onSuccess(String s, String s1, NotificationNote noteDetail) {
            hideLoading();
            // Finishes without setting a result, so the caller gets RESULT_CANCELED and does not
            // reload.
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
        }
    };

    @Override
    public void initData() {
        initWebView();
    }

    @Override
    public void initRegister() {
        // Must run before initListener and initData, which dereference notification.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        // An event type of "1" gives the notification title; anything else, including null, gives
        // the note title.
        tvTitle.setText(getString(Objects.equals(notification.getEventType(), "1") ? R.string.notification_detail : R.string.note_detail));
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the page it is visible again; no data is sent and no callback is expected.
        webView.callHandler("ShowPage", null, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells the page the screen is no longer visible.
        webView.callHandler("HidePage", null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_note_detail;
    }
}
