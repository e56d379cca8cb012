/*
 * Runs the contract web page for a template. initRegister injects the route extras and subscribes
 * to events. initData loads the contract URL into the bridge web view, and once the page finishes
 * loading, initContract sends the user's token, the template and the step through the JS bridge.
 * Next asks the page for its form content, checks the required items, and opens
 * ContractSignActivity with the content as JSON. This screen stays open underneath until the
 * sign-success event closes it, and onDestroy unsubscribes.
 */
package com.meltavan.isme.activity.document.operate;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.ContractContentEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.ContractInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.document.DocumentUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;

/**
 * First step for templates "1004" and "1006": the contract page shows the template with its form
 * (step 1, confirm information); next hands the filled content to ContractSignActivity (step 2),
 * whose "back to modify" returns here.
 */
@Route(path = "/itsme/ContractPreviewActivity")
public class ContractPreviewActivity extends BaseActivity {

    /**
     * Sent to the page as param.step. The value 1 selects the confirm-information step.
     */
    private static final int STEP_CONFIRM = 1;

    /**
     * These five fields are filled from the route extras by ARouter inject and forwarded unchanged
     * to the next screen.
     */
    @Autowired
    public String templateType;
    @Autowired
    public String templateName;
    @Autowired
    public String templateId;
    @Autowired
    public String enterpriseName;
    @Autowired
    public String signatoryType;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.webview)
    public BridgeWebView webView;

    /**
     * Used for the warning toast shown from inside the bridge callback.
     */
    private Context context = this;
    /**
     * Read in initData. initContract takes token and fullName from it, so it must be set before
     * the page finishes loading.
     */
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_preview;
    }

    @Override
    public void initRegister() {
        // Must run before initListener, which reads templateName for the title.
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy. Registering here lets the sign-success event
        // reach this screen while it sits underneath.
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(templateName);
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        // The contract page and the bridge both depend on JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        // The init call waits for onPageFinished because the page's bridge handlers exist only
        // after its script has loaded.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading indicator shown just before loadUrl. The two calls pair up
                // once per load.
                hideLoading();
                initContract();
            }
        });
        showLoading();
        webView.loadUrl(ConstUtil.CONTRACT_URL);
    }

    private void initContract() {
        // scanType is the code that DocumentUtil maps from templateType. The other fields come
        // from the user and the route extras.
        ContractInitParam param = new ContractInitParam();
        param.token = user.token;
        param.templateId = templateId;
        param.step = STEP_CONFIRM;
        param.scanType = DocumentUtil.getTemplateTypeCode(templateType);
        param.trueName = user.fullName;
        param.signatoryType = signatoryType;
        // The reply from contractInit is ignored. The page handles its own display.
        webView.callHandler("contractInit", new Gson().toJson(new JsBridgeCallParam<>("contractInit", param)), data -> {
        });
    }

    /**
     * Reads the form from the page; every required item must have a value.
     */
    private void submitContent() {
        // The page answers with a JSON string, which is parsed into the content list.
        webView.callHandler("contractContent", new Gson().toJson(new JsBridgeCallParam<>("contractContent")), data -> {
            ContractContentEntity entity = new Gson().fromJson(data, ContractContentEntity.class);
            // A missing reply or missing content leaves the user on this screen with no message.
            if (entity == null || entity.content == null) {
                return;
            }
            // Stops at the first required tag with a blank value. For example, with [name required
            // "", phone required ""], only "name" is named in the warning, and nothing navigates.
            for (ContractContentEntity.ContractTag tag : entity.content) {
                if (tag.required && StringUtils.isBlank(tag.value)) {
                    ItsmeToast.showWarning(context, getString(R.string.please_fill_in, tag.name));
                    return;
                }
            }
            // This screen is not finished here, so "back to modify" on the signing screen returns
            // to this form as it was left.
            ARouter.getInstance().build("/itsme/ContractSignActivity")
                    .withString("signatoryType", signatoryType)
                    .withString("templateId", templateId)
                    .withString("enterpriseName", enterpriseName)
                    .withString("templateType", templateType)
                    .withString("content", new Gson().toJson(entity.content))
                    .navigation();
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onClick(View view) {
        // Clicks from other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                submitContent();
                break;
        }
    }

    /**
     * 37 follows a finished signing or agent submission in ContractSignActivity.
     */
    @Subscribe
    public void event(EventMessage<Object> event) {
        // Any other event code is ignored.
        if (event.getCode() == EventCode.EVENT_CONTRACT_SIGN_SUCCESS) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery once the screen is destroyed.
        EventBusManager.unregister(this);
    }
}
