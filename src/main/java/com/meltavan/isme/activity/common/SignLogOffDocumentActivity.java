/*
 * Runs the account-cancellation signing flow: the user reviews a cancellation document in a bridge
 * web page and signs it, and then the account removal is confirmed. Loading the page starts a
 * chain. When the page finishes loading, the user's seals are queried and the default one is
 * chosen. The cancellation file preview is then fetched and pushed into the page through the
 * "previewCancelInit" JS handler. Submit fetches a document hash (cached for retries), signs it
 * locally with CommonSignUtils, uploads the signature and then confirms removal. Each step is an
 * RxResultListener field that starts the next call, and all of them are cancelled in onDestroy.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.LogOffDocumentHashEntity;
import com.meltavan.hbhx.couple.apientity.QueryUserSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.LogOffDocmentPreviewEntity;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PreviewCancelInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealParam;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;

import java.util.List;

/**
 * 注销账号文件签署页面
 **/
@Route(path = "/itsme/SignLogOffDocumentActivity")
public class SignLogOffDocumentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;
    /**
     * Stays null until the preview request succeeds; submit does nothing while it is null.
     */
    private LogOffDocmentPreviewEntity previewEntity;
    /**
     * Cached after the first successful hash request, so a retry after a failed local signature
     * skips launchRemoveAccountSign and signs the same hash again.
     */
    private LogOffDocumentHashEntity hashEntity;
    private User user;
    /**
     * Built from the preview's document name and passed to the signing dialog; it exists only
     * after the preview succeeds, which submit already requires.
     */
    private DialogInfo dialogInfo;
    @BindView(R.id.webview)
    public BridgeWebView webView;
    private Context context = this;
    /**
     * Starts as an empty entity so that reading usId and sealPic cannot throw; if no returned seal
     * is marked default, this placeholder is what gets sent to the page and the server.
     */
    private MyPersonSealEntity personSeal = new MyPersonSealEntity();
    /**
     * Third step: shows the document name and forwards the preview data to the already loaded
     * page.
     */
    private RxResultListener<LogOffDocmentPreviewEntity> previewListener = new RxResultListener<LogOffDocmentPreviewEntity>() {
        @Override
        public void onFail(String failCode, final String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String successCode, String successMsg, LogOffDocmentPreviewEntity data) {
            hideLoading();
            if (data != null) {
                previewEntity = data;
                // The signing dialog's title is fixed text, and its detail line is the document
                // name.
                dialogInfo = new DialogInfo("正在签署", previewEntity.documentName);
                tvPdfName.setText(data.documentName);
                sendPreviewInit(data);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    /**
     * Second step, started from onPageFinished; it leaves the loading indicator on while the
     * preview request runs.
     */
    private RxResultListener<QueryUserSealsEntity> sealsListener = new RxResultListener<QueryUserSealsEntity>() {
        @Override
        public void onFail(String failCode, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String successCode, String successMsg, QueryUserSealsEntity data) {
            // A non-null but empty seal list still goes on to the preview. When several seals have
            // isDefault "1", the last one in the list wins.
            if (data != null && data.user_seals != null) {
                for (MyPersonSealEntity personSealEntity : data.user_seals) {
                    if ("1".equals(personSealEntity.isDefault)) {
                        personSeal = personSealEntity;
                    }
                }
                // Relies on user having been set in initListener before the page finishes loading.
                ApiManage.getInstance().previewCancelFile(user.fullName, previewListener);
            } else {
                hideLoading();
                ItsmeToast.showWarning(context, successMsg);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    /**
     * Hash step started from submit; any failure closes the screen, because the flow cannot go on
     * without a hash.
     */
    private RxResultListener<LogOffDocumentHashEntity> hashListener = new RxResultListener<LogOffDocumentHashEntity>() {
        @Override
        public void onFail(String failCode, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            finish();
        }

        @Override
        public void onSuccess(String successCode, String successMsg, LogOffDocumentHashEntity data) {
            if (data != null) {
                // Stored before signing so that startSigning's upload, which reads the field, and
                // later retries use this hash.
                hashEntity = data;
                startSigning(data);
            } else {
                hideLoading();
                ItsmeToast.showWarning(context, successMsg);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
            finish();
        }
    };
    /**
     * Signature upload; on success the flow goes straight on to the final confirmation call and
     * keeps the loading indicator shown.
     */
    private RxResultListener<Object> signListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String failCode, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            finish();
        }

        @Override
        public void onSuccess(String successCode, String successMsg, Object data) {
            ApiManage.getInstance().confirmRemoveAccount("", successListener);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
            finish();
        }
    };
    /**
     * Last step: on success it opens the cancellation-success screen and closes this one, and on
     * failure it only closes.
     */
    private RxResultListener<Object> successListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String failCode, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            finish();
        }

        @Override
        public void onSuccess(String successCode, String successMsg, Object data) {
            hideLoading();
            ARouter.getInstance().build("/itsme/LogOffSuccActivity").navigation();
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
            finish();
        }
    };

    /**
     * Back and cancel both just close the screen, while submit starts or resumes the signing
     * chain.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                if (previewEntity == null) return;
                // The loading indicator is shown here and is hidden only by a listener's failure
                // path or by the final success.
                showLoading(false);
                if (hashEntity == null) {
                    ApiManage.getInstance().launchRemoveAccountSign(previewEntity, personSeal.usId, hashListener);
                } else
                    startSigning(hashEntity);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_log_off_docment;
    }

    @Override
    public void initRegister() {
    }

    @Override
    public void initData() {
        initWebView();
    }

    @Override
    public void initListener() {
        tvTitle.setText("注销账号");
        user = UserManager.getInstance().getCurrentUser();
    }

    /**
     * Cancelling every listener stops late responses from touching views or calling finish on a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previewListener.cancel();
        sealsListener.cancel();
        hashListener.cancel();
        signListener.cancel();
        successListener.cancel();
    }

    /**
     * Packs the template id, document name, seal positions, user token and chosen seal into one
     * parameter object for the page.
     */
    private void sendPreviewInit(LogOffDocmentPreviewEntity data) {
        PreviewCancelInitParam param = new PreviewCancelInitParam();
        param.documentTempId = data.documentTempId;
        param.documentName = data.documentName;
        param.sealPositions = data.sealPositions;
        param.token = user.token;

        SealParam sealParam = new SealParam();
        sealParam.sealId = personSeal.usId;
        sealParam.sealPic = personSeal.sealPic;
        sealParam.sealSize = 70;
        param.seal = sealParam;

        // The handler name is both embedded in the JSON payload and used as the bridge handler
        // name, and the page's reply is ignored.
        JsBridgeCallParam<PreviewCancelInitParam> jsBridgeCallParam = new JsBridgeCallParam<>("previewCancelInit", param);
        String params = new Gson().toJson(jsBridgeCallParam);
        webView.callHandler("previewCancelInit", params, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Clearing the cache and disabling it means the signing page is always fetched fresh from
        // the network.
        webView.clearCache(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // DefaultHandler receives messages the page sends without naming a registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        // Extending BridgeWebViewClient and calling super keeps the JS bridge working; plain
        // WebViewClient callbacks would skip it.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page load starts the seal query, so a reload repeats the whole
                // preview chain.
                ApiManage.getInstance().queryUserSeals(sealsListener);
            }

            @Override
            public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
                super.onPageStarted(webview, s, bitmap);
            }
        });
        showLoading();
        webView.loadUrl(ConstUtil.SIGN_CANCEL_URL);

    }

    /**
     * Signs the hash locally. A failure only shows a toast and keeps the screen open, and because
     * hashEntity stays cached, pressing submit again retries the signature alone.
     */
    private void startSigning(LogOffDocumentHashEntity logOffDocumentHashEntity) {
        //签署协议
        CommonSignUtils.sign(context, 1, user.phoneNumber, user.entpriseName, user.identityType,
                logOffDocumentHashEntity.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                    @Override
                    public void onFinish(String sign) {
                        showLoading();
                        // Sends the field rather than the parameter; the two are the same object
                        // on both paths that reach here.
                        ApiManage.getInstance().signRemoveAccountAgreement(hashEntity, sign, signListener);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ItsmeToast.showWarning(context, errorMsg);
                    }
                });
    }
}
