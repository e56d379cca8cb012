/*
 * Signs a contract built from a template inside a bridged WebView, then sends the placed seals to
 * the server. Loading the page triggers a seal query, and the resulting default seal goes to the
 * page through the contractInit handler. The template detail request runs alongside and supplies
 * certType, plus the document name for type "1005". On submit, seal and date positions are pulled
 * from the page and the certificate is checked, then the flow splits on signatoryType. "0" asks
 * for confirmation, signs a fetched sign source, launches the contract and submits it for agent
 * sealing; any other value asks for a PIN, launches the contract and stamps the document locally.
 * Fields carry state between these asynchronous callbacks, so each step reads values written by an
 * earlier one.
 */
package com.meltavan.isme.activity.document.operate;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.ContractLaunchEntity;
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseSealsEntity;
import com.meltavan.hbhx.couple.apientity.QueryUserSealsEntity;
import com.meltavan.hbhx.couple.apientity.TemplateDetail;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.hbhx.couple.entity.SignSequenceEnum;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.ContractInitEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.ContractInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.GetSealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.ShowSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgentSubmitDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.ContractLaunchParam;
import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignContentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.document.DocumentSignUtil;
import com.meltavan.hbhx.couple.util.document.DocumentUtil;
import com.meltavan.hbhx.couple.util.document.entity.DocumentSignRequest;
import com.meltavan.hbhx.couple.util.document.DocumentConst;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.SelectEnterpriseSealDialog;
import com.meltavan.isme.widget.dialog.SelectPersonSealDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PinUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/ContractSignActivity")
public class ContractSignActivity extends BaseActivity {

    private Context context = this;

    /**
     * Filled from intent extras by the generated ARouter injector. "0" selects the enterprise path
     * everywhere it is checked (seal query, seal dialog, confirm dialog, launch result); any other
     * value selects the personal path.
     */
    @Autowired
    public String signatoryType;
    @Autowired
    public String templateId;
    @Autowired
    public String enterpriseName;
    /**
     * Compared against "1004", "1005" and "1006". getSignSequence, launchContract and
     * submitAgentDocument switch on it, so it must be non-null by then, because switching on a
     * null String throws NullPointerException.
     */
    @Autowired
    public String templateType;
    @Autowired
    public String content;


    /**
     * Set from the template detail response. It stays 0 if that response has not arrived before
     * signing, and it is sent in both the local sign request and the agent submission.
     */
    public int certType;
    /**
     * pin and signType are written by the PIN dialog's success callback and read when
     * signDocuments builds its request.
     */
    private String pin;
    private int signType;


    private User user;
    /**
     * Filled only on the agent path: signContent by signContentListener and signature by
     * doCertSign. Both are forwarded in submitAgentDocument.
     */
    private String signContent;
    private String signature;
    /**
     * 文档名称
     */
    private String documentName;

    @BindView(R.id.ll_document_info)
    public LinearLayout llDocumentInfo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;
    @BindView(R.id.tv_back_modify)
    public TextView tvBackModify;

    /**
     * Replaced wholesale by seal query responses; both start empty so the selector dialogs always
     * have a list.
     */
    private List<MyPersonSealEntity> userSeals = new ArrayList<>();
    private List<MyEnterpriseSealEntity> enterpriseSeals = new ArrayList<>();

    @BindView(R.id.webview)
    public BridgeWebView webView;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;

    /**
     * Set from the page's contractSign reply in submitSign and read by signDocuments and
     * submitAgentDocument; both lists are null until the first submit reply.
     */
    private List<SealPositionEntity> sealPositions;
    private List<SealPositionEntity> datePositions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_sign;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        // Page loading starts the seal query when the page finishes, while the template request
        // runs independently, so either may complete first.
        initWebView();
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats both entry requests, because a failure in either of them ends in
                // refreshStateView.
                loadWebPage();
                loadTemplateDetail();
            }
        });
        loadTemplateDetail();
    }


    @Override
    public void initRegister() {
        // Fills the @Autowired fields from the intent extras. The requests started in initData
        // read templateId and the other injected fields, so injection has to happen before they
        // run.
        ARouter.getInstance().inject(context);
        // Registration enables event(), which refreshes the personal seal list when a seal-added
        // event arrives.
        EventBusManager.register(context);
    }

    @Override
    public void initListener() {
        // Stays hidden until a document name is known; showDocumentInfo makes it visible.
        llDocumentInfo.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the button's space in the layout for type "1005".
        tvBackModify.setVisibility(("1005".equals(templateType)) ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe
    public void event(EventMessage<Object> event) {
        // Only the list is refreshed; the seal already shown on the page is left as is, so a newly
        // added seal shows up the next time the personal seal dialog opens.
        if (event.getCode() == EventCode.EVENT_ADD_PERSON_SEAL_SUCCESS) {
            showLoading();
            ApiManage.getInstance().queryUserSeals(userSealsRefreshListener);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_add_seal, R.id.tv_back_modify, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Back and return-to-modify both just close the screen.
            case R.id.tv_back_modify:
                finish();
                break;
            case R.id.ll_add_seal:
                // A null callback makes the chosen seal reach the page through oneKeyUpdateSeal
                // instead of a bridge reply.
                showSealSelector(null);
                break;
            case R.id.tv_submit:
                submitSign();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        enterpriseSealsListener.cancel();
        userSealsListener.cancel();
        launchListener.cancel();
        launchRetryListener.cancel();
        signListener.cancel();
        templateDetailListener.cancel();
        signContentListener.cancel();

        EventBusManager.unregister(context);
    }


    /**
     * 禁用 提交 按钮
     */
    private void disableSubmitButton() {
        // Guards against repeated taps. A runnable posted on the activity's handler re-enables the
        // button 1000 ms later, whatever the outcome of the submit.
        tvSubmit.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubmit.setEnabled(true);
            }
        }, 1000);
    }


    /**
     * 显示PIN码输入框
     */
    private void showPinDialog() {
        DialogInfo info = new DialogInfo(getString(R.string.signing_document), documentName);
        // Only reached on the personal path, after the certificate check; onError and onComplete
        // both hide the loading indicator.
        PinUtils.checkIfaaCert(ContractSignActivity.this, user, info, new PinUtils.GetPinListener() {
            @Override
            public void onError(String code, String errorMessage) {
                hideLoading();
                ItsmeToast.showWarning(context, errorMessage);
            }

            @Override
            public void onSubmit() {
                showLoading(false);
            }

            @Override
            public void onSuccess(int type, String pin) {
                // type and pin are kept for the DocumentSignRequest that signDocuments builds once
                // the launch succeeds.
                signType = type;
                ContractSignActivity.this.pin = pin;
                launchContract();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 请求签名原文
     */
    private void requestSignContent() {
        // Called only on the agent path after confirmation; the text returned by this request is
        // what doCertSign signs.
        GetSignContentParam param = new GetSignContentParam();
        param.userName = user.phoneNumber;
        param.trueName = user.fullName;
        param.operType = 1;
        ApiManage.getInstance().getSignContent(param, signContentListener);
    }

    /**
     * =========== 发起合同 ===========
     */
    /**
     * 签署场景
     */
    private int getSignScenes() {
        // Template types "1005" and "1006" give SCENE_SCAN; every other type gives SCENE_UNILATERAL.
        return ("1005".equals(templateType) || "1006".equals(templateType)) ? DocumentConst.SCENE_SCAN : DocumentConst.SCENE_UNILATERAL;
    }

    /**
     * 获取签署顺序
     */
    private String getSignSequence() {
        // Type "1004" maps to SINGLE_SIGN, "1005" and "1006" map to ORDER_SIGN, and anything else
        // maps to LACK_ORDER_SIGN. The same value goes into the launch request and the sign
        // request.
        String signSequence;
        switch (templateType) {
            case "1004":
                signSequence = SignSequenceEnum.SINGLE_SIGN.getValue();
                break;
            case "1005":
            case "1006":
                signSequence = SignSequenceEnum.ORDER_SIGN.getValue();
                break;
            default:
                signSequence = SignSequenceEnum.LACK_ORDER_SIGN.getValue();
                break;
        }
        return signSequence;
    }

    /**
     * 获取当前所处步骤
     */
    private int getSignStep() {
        // Type "1005" sends step 1 to the page; every other type sends step 2.
        return "1005".equals(templateType) ? 1 : 2;
    }

    private void loadTemplateDetail() {
        // The listener stores certType and, for type "1005", the document name.
        ApiManage.getInstance().getTemplateDetail(templateId, templateDetailListener);
    }

    /**
     * Called once a default seal is chosen. The seal may carry empty fields when no seal matched,
     * and after enterprise error "1037" an empty SealParam is passed.
     */
    private void initContract(SealParam seal) {
        ContractInitParam param = new ContractInitParam();
        // The page receives the token, template id, step, scan type code, content, name, signatory
        // type and seal in one JSON message.
        param.token = user.token;
        param.templateId = templateId;
        param.step = getSignStep();
        param.scanType = DocumentUtil.getTemplateTypeCode(templateType);
        param.content = content;
        param.trueName = user.fullName;
        param.signatoryType = signatoryType;
        param.seal = seal;


        // The message is wrapped with its handler name and serialized with Gson, the same shape
        // used for oneKeyUpdateSeal and contractSign.
        JsBridgeCallParam<ContractInitParam> jsBridgeCallParam = new JsBridgeCallParam<>("contractInit", param);
        String message = new Gson().toJson(jsBridgeCallParam);

        webView.callHandler("contractInit", message, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // 发起扫描件合同时暂不需展示文件信息
                if ("1005".equals(templateType)) {
                    // Type "1005" takes its name from the template detail instead, so this reply
                    // is ignored.
                    return;
                }

                try {
                    ContractInitEntity contractInitEntity = new Gson().fromJson(data, new TypeToken<ContractInitEntity>() {
                    }.getType());
                    documentName = contractInitEntity.documentName;
                } catch (Exception e) {
                    documentName = "";
                }

                showDocumentInfo();
            }
        });
    }

    /**
     * ========== 网页端 ==========
     ********** 初始化 *********
     */

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//开启js支持
        // The cache is cleared and disabled, so each load fetches the page afresh.
        webView.clearCache(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);//是否支持缩放
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setBuiltInZoomControls(true);//是否支持屏幕缩放
        webSettings.setDisplayZoomControls(false);//是否隐藏原生的缩放控件

        // DefaultHandler receives page calls that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load, including a retry, queries seals again and so sends
                // contractInit to the page again.
                loadUserSeals();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        /**
         * 改变用章
         */
        webView.registerHandler("changeSeal", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's own callback is passed on, so a seal chosen after a changeSeal call
                // returns as that call's reply.
                showSealSelector(function);
            }
        });

        loadWebPage();
    }

    /**
     * 重新加载WebView
     */
    private void loadWebPage() {
        showLoading();
        // The loading indicator stays up until a seal query callback hides it.
        webView.loadUrl(ConstUtil.CONTRACT_URL);
    }


    /**
     * 证书签名
     */
    private void doCertSign(String signSrc) {
        // Runs only on the agent path. onFinish stores the signature for submitAgentDocument and
        // then launches the contract.
        DialogInfo info = new DialogInfo("正在提交签署", documentName);
        CommonSignUtils.signWithDefaultCert(context, user.phoneNumber, user.entpriseName, user.identityType, signSrc, 1, loadingDialog, info, new CertUtils.CerSignListener() {
            @Override
            public void onError(String errorMessage) {
                ItsmeToast.showWarning(context, errorMessage);
            }

            @Override
            public void onFinish(String signature) {
                ContractSignActivity.this.signature = signature;
                launchContract();
            }
        });
    }

    /**
     * 签署文档
     */
    private void signDocuments(ContractLaunchEntity launchEntity) {
        // Seal entries are tagged type "0" and date entries type "1" in place, then merged with
        // seals first. For example, 2 seals and 1 date give 3 entries typed 0, 0, 1.
        final List<SealPositionEntity> allSealPositions = new ArrayList<>();
        for (SealPositionEntity sealPosition : sealPositions) {
            sealPosition.type = "0";
            allSealPositions.add(sealPosition);
        }
        for (SealPositionEntity sealPosition : datePositions) {
            sealPosition.type = "1";
            allSealPositions.add(sealPosition);
        }

        DocumentSignRequest request = new DocumentSignRequest();
        request.identityType = "1";
        request.documentId = launchEntity.documentId;
        request.sealList = allSealPositions;
        request.signDocumentSequenceType = getSignSequence();
        request.terminalFlag = "0";
        request.certType = this.certType;
        request.sealSize = 70;
        request.signScenes = DocumentConst.SCENE_UNILATERAL;
        request.signType = signType;
        request.pin = pin;
        request.contractType = launchEntity.contractType;
        request.documentVersion = launchEntity.documentVersion;
        request.signScenes = getSignScenes();

        DocumentSignUtil documentSignUtil = new DocumentSignUtil();
        documentSignUtil.setSignRequest(request).setCallback(new DocumentSignUtil.Callback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                ItsmeToast.showWarning(context, errorMessage);
            }

            @Override
            public void onProgress(int process) {
                // The reported index is shown plus one against the merged list size, so index 0
                // with 3 entries reads 正在盖章1/3.
                loadingDialog.setContent(String.format("正在盖章%s/%s", process + 1, allSealPositions.size()));
            }

            @Override
            public void onComplete() {
                hideLoading();
                // This is the same success event that the agent submission posts, sent before the
                // screen closes.
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_CONTRACT_SIGN_SUCCESS));
                ItsmeToast.showWarning(context, "签署成功");
                finish();
            }
        }).startPersonalSign();
    }

    /**
     * 此方法用于需要在文档流程中默认选中需要签名/盖章的用户的印章时调用
     */
    private void loadUserSeals() {
        // Uses the same branch as showSealSelector, so the default seal and later choices come
        // from the same kind of list.
        if ("0".equals(signatoryType)) {
            ApiManage.getInstance().queryEnterpriseSealsByName(enterpriseName, enterpriseSealsListener);
        } else {
            ApiManage.getInstance().queryUserSeals(userSealsListener);
        }
    }

    /**
     * 显示文件信息
     */
    public void showDocumentInfo() {
        // The title and file name both show documentName. This is called from initContract's reply
        // and, for type "1005", from the template detail response.
        llDocumentInfo.setVisibility(View.VISIBLE);
        tvTitle.setText(documentName);
        tvPdfName.setText(documentName);
    }


    /**
     * 显示代理用章提醒框
     */
    private void showAgentSubmitDialog() {
        // The message lists the names DocumentUtil resolves from enterpriseSeals for the placed
        // sealPositions.
        String content = getString(R.string.agent_submit_notice, DocumentUtil.joinSealNames(enterpriseSeals, sealPositions));
        CommonDialog dialog = new CommonDialog(context).setTitle(content)
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.confirm));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                showLoading(false);
                // Confirm starts the agent chain: sign source, certificate signature, launch, then
                // agent submission. Cancel does nothing and leaves the screen as it was.
                requestSignContent();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    /**
     * 展示切换印章
     */
    private void showEnterpriseSealDialog(final CallBackFunction callBack) {
        // With no enterprise seals only a warning is shown, and the page's callback, if any, is
        // never answered.
        if (enterpriseSeals.size() == 0) {
            ItsmeToast.showWarning(context, getString(R.string.no_seal_auth_error));
            return;
        }
        SelectEnterpriseSealDialog dialog = new SelectEnterpriseSealDialog(context);
        dialog.setSealList(enterpriseSeals).setSealMenuClickListener(new SelectEnterpriseSealDialog.SealMenuClickListener() {
            @Override
            public void onSealSelected(MyEnterpriseSealEntity entity) {
                SealParam seal = DocumentUtil.buildEnterpriseSealParam(entity);
                // A null callback means the native add-seal button opened the dialog, so the page
                // is told through oneKeyUpdateSeal instead.
                if (callBack == null) {
                    updateSealOnWeb(seal);
                    return;
                }
                ShowSealParam param = new ShowSealParam(seal);
                // 回调给 webview
                callBack.onCallBack(new Gson().toJson(param));
            }
        });
        dialog.show();
    }

    /**
     * 展示切换印章
     */
    private void showPersonSealDialog(final CallBackFunction callBack) {
        // There is no empty-list check here; the dialog also exposes onAddSeal, which opens
        // AddSealActivity.
        SelectPersonSealDialog dialog = new SelectPersonSealDialog(context);
        dialog.setSealList(userSeals).setSealMenuClickListener(new SelectPersonSealDialog.SealMenuClickListener() {
            @Override
            public void onSealSelected(MyPersonSealEntity entity) {
                SealParam seal = DocumentUtil.buildPersonSealParam(entity);
                if (callBack == null) {
                    updateSealOnWeb(seal);
                    return;
                }
                ShowSealParam param = new ShowSealParam(seal);
                // 回调给 webview
                callBack.onCallBack(new Gson().toJson(param));
            }

            @Override
            public void onAddSeal() {
                // event() refreshes userSeals when EVENT_ADD_PERSON_SEAL_SUCCESS arrives.
                ARouter.getInstance().build("/itsme/AddSealActivity").navigation();
            }
        });
        dialog.show();
    }

    /**
     * 通知前端展示更新后的印章
     */
    private void updateSealOnWeb(SealParam data) {
        ShowSealParam param = new ShowSealParam(data);
        JsBridgeCallParam<ShowSealParam> jsBridgeCallParam = new JsBridgeCallParam<>("oneKeyUpdateSeal", param);
        String message = new Gson().toJson(jsBridgeCallParam);

        // The page's reply is ignored.
        webView.callHandler("oneKeyUpdateSeal", message, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * 展示切换印章
     */
    private void showSealSelector(CallBackFunction callBack) {
        // Routes by signatoryType. callBack is null from the native button and is the page's
        // callback when the page calls changeSeal.
        if ("0".equals(signatoryType)) {
            showEnterpriseSealDialog(callBack);
        } else {
            showPersonSealDialog(callBack);
        }
    }

    /**
     * ========== 提交 ==========
     * 点击提交，从网页获取盖章位置数据后校验证书
     */
    private void submitSign() {
        disableSubmitButton();

        // The contractSign request carries only its handler name; the page answers with seal
        // positions in signData and date positions in dateData.
        JsBridgeCallParam jsBridgeCallParam = new JsBridgeCallParam<>("contractSign");

        String messageCheckSign = new Gson().toJson(jsBridgeCallParam);

        webView.callHandler("contractSign", messageCheckSign, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                GetSealPositionEntity getSealPositionEntity = new Gson().fromJson(data, new TypeToken<GetSealPositionEntity>() {
                }.getType());
                // A null parse result stops the flow without any message.
                if (getSealPositionEntity != null) {
                    sealPositions = getSealPositionEntity.signData;
                    datePositions = getSealPositionEntity.dateData;
                    // An empty or missing seal list blocks submission. An empty date list is
                    // accepted, but a missing one is not.
                    if (ListUtil.isEmpty(sealPositions)) {
                        ItsmeToast.showWarning(context, "您尚未完成签署，请落章后再提交");
                        return;
                    }
                    if (datePositions == null) {
                        ItsmeToast.showWarning(context, "日期印章数据异常");
                        return;
                    }
                    // The positions are now stored in fields for the later launch steps.
                    checkCertificate();
                }
            }
        });
    }

    /**
     * ========== 回调处理 ==========
     ********** 加载模板详情 RxResultListener *********
     */
    private RxResultListener<TemplateDetail> templateDetailListener = new RxResultListener<TemplateDetail>() {
        @Override
        public void onFail(String code, String msg) {
            // Failure ends in the state view, whose retry reloads both the page and the template.
            refreshStateView();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, TemplateDetail value) {
            hideStateView();
            // Both sign paths need certType; it stays 0 if this request fails.
            certType = value.certType;

            // Type "1005" ignores the name from contractInit, so the name is set here from
            // templateName.
            if ("1005".equals(templateType)) {
                documentName = value.templateName;
                ContractSignActivity.this.showDocumentInfo();
            }
        }

        @Override
        public void onError(Throwable e) {
            refreshStateView();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * ********** 加载个人私章列表 RxResultListener *********
     */
    private RxResultListener<QueryUserSealsEntity> userSealsListener = new RxResultListener<QueryUserSealsEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();

            ItsmeToast.showWarning(context, msg);
            refreshStateView();
        }

        @Override
        public void onSuccess(String code, String msg, QueryUserSealsEntity value) {
            hideLoading();

            hideStateView();
            MyPersonSealEntity seal = new MyPersonSealEntity();
            // Picks the last seal whose isDefault is "1", or an empty entity if none is flagged.
            // For example, flags 0, 1, 1 choose the third seal.
            if (value != null && value.user_seals != null) {
                userSeals = value.user_seals;
                for (MyPersonSealEntity mySeal : userSeals) {
                    if ("1".equals(mySeal.isDefault)) {
                        seal = mySeal;
                    }
                }
            }
            SealParam param = DocumentUtil.buildPersonSealParam(seal);
            initContract(param);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            refreshStateView();
        }
    };

    /**
     * ********** 发起合同（1004） RxResultListener *********
     */
    private RxResultListener<ContractLaunchEntity> launchListener = new RxResultListener<ContractLaunchEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, ContractLaunchEntity launchEntity) {
            // The branch matches checkCertificate: "0" submits the launched document for agent
            // sealing, and other values stamp it locally. Loading stays shown into that next step.
            if ("0".equals(signatoryType)) {
                submitAgentDocument(launchEntity.documentId);
            } else {
                signDocuments(launchEntity);
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    /**
     * ********** 发起合同（1005、1006） RxResultListener *********
     */
    private RxResultListener<ContractLaunchEntity> launchRetryListener = new RxResultListener<ContractLaunchEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, final ContractLaunchEntity launchEntity) {
            // Handling is the same as launchListener; only the request that uses this listener
            // differs.
            if ("0".equals(signatoryType)) {
                submitAgentDocument(launchEntity.documentId);
            } else {
                signDocuments(launchEntity);
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    /**
     * ********** 代理用章提交 RxResultListener *********
     */
    private RxResultListener<String> signListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String value) {
            hideLoading();
            // Success notifies subscribers with the same event that local signing posts, then
            // closes the screen.
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_CONTRACT_SIGN_SUCCESS));
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success, "已提交用章申请，请联系盖章员员盖章");
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * ********** 获取签名原文 RxResultListener *********
     */
    private RxResultListener<String> signContentListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String value) {
            // Kept for submitAgentDocument, which sends it alongside the signature.
            signContent = value;
            doCertSign(signContent);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    /**
     * ********** 加载企业公章列表 RxResultListener *********
     */
    private RxResultListener<QueryEnterpriseSealsEntity> enterpriseSealsListener = new RxResultListener<QueryEnterpriseSealsEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // Error code "1037" is not reported as an error. The page is initialised with an empty
            // seal and the state view is left alone.
            if ("1037".equals(code)) {
                initContract(new SealParam());
            } else {
                ItsmeToast.showWarning(context, msg);
                refreshStateView();
            }
        }

        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseSealsEntity value) {
            hideLoading();
            hideStateView();
            MyEnterpriseSealEntity entity = new MyEnterpriseSealEntity();
            if (value != null && value.enterprise_seals != null) {
                enterpriseSeals = value.enterprise_seals;
                // The first enterprise seal becomes the default; if there are none, the entity
                // stays empty.
                if (enterpriseSeals.size() > 0) {
                    entity = enterpriseSeals.get(0);
                }
            }

            SealParam param = DocumentUtil.buildEnterpriseSealParam(entity);
            initContract(param);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            refreshStateView();
        }
    };

    /**
     * ********** 刷新私章列表 RxResultListener *********
     */
    private RxResultListener<QueryUserSealsEntity> userSealsRefreshListener = new RxResultListener<QueryUserSealsEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, QueryUserSealsEntity value) {
            hideLoading();
            // Only the list used by the next dialog is updated; nothing is sent to the page again.
            if (value != null && value.user_seals != null) {
                userSeals = value.user_seals;
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };


    private void checkCertificate() {
        showLoading(false);
        // The certificate is checked for both signatory types, and the next step runs from
        // onComplete rather than onSuccess.
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String errorMessage) {
                hideLoading();
                ToastUtil.show(context, errorMessage);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                // The agent path hides loading because it waits for the user to confirm; the
                // personal path goes straight to the PIN dialog.
                if ("0".equals(signatoryType)) {
                    hideLoading();
                    ContractSignActivity.this.showAgentSubmitDialog();
                    return;
                }
                showPinDialog();
            }
        });
    }

    /**
     * 代理用章，提交文档
     */
    private void submitAgentDocument(String documentId) {
        // Called after the launch succeeds, with the new documentId. It relies on sealPositions,
        // datePositions, signContent and signature having been set earlier.
        AgentSubmitDocumentParam param = new AgentSubmitDocumentParam();
        param.userName = user.phoneNumber;
        param.trueName = user.fullName;
        param.isEnterprise = "0";
        param.documentId = documentId;
        param.signatoryEnterpriseName = enterpriseName;


        List<SealPositionParam> sealPositionList = new ArrayList<>();
        for (SealPositionEntity sealPositionEntity : sealPositions) {
            SealPositionParam sealPositionParam = new SealPositionParam();
            sealPositionParam.sealPicId = sealPositionEntity.sealId;
            sealPositionParam.sealPageNo = sealPositionEntity.pageNum;
            sealPositionParam.sealPagePositionLeft = sealPositionEntity.pageX;
            sealPositionParam.sealPagePositionTop = sealPositionEntity.pageY;
            // docHeight is sent as text. Seal entries carry the seal id, and date entries do not.
            sealPositionParam.docHeight = String.valueOf(sealPositionEntity.docHeight);

            sealPositionList.add(sealPositionParam);
        }

        List<DatePositionParam> datePositionList = new ArrayList<>();
        for (SealPositionEntity sealPositionEntity : datePositions) {
            DatePositionParam datePositionParam = new DatePositionParam();
            datePositionParam.datePageNo = sealPositionEntity.pageNum;
            datePositionParam.datePagePositionLeft = sealPositionEntity.pageX;
            datePositionParam.datePagePositionTop = sealPositionEntity.pageY;
            datePositionParam.docHeight = String.valueOf(sealPositionEntity.docHeight);

            datePositionList.add(datePositionParam);
        }
        AgentSubmitDocumentParam.SignatoryList signatoryList = param.new SignatoryList();
        signatoryList.sealPositionList = sealPositionList;
        signatoryList.datePositionList = datePositionList;
        param.signatoryList = signatoryList;
        param.signContent = signContent;
        param.signature = signature;
        param.certType = certType;
        // The algorithm name is fixed and travels with the signature produced in doCertSign.
        param.algorithm = "SHA256WithRSA";

        showLoading();
        // "1004" goes to the unilateral endpoint and "1005" and "1006" go to the scan endpoint;
        // any other type shows a warning and stops.
        switch (templateType) {
            case "1004":
                ApiManage.getInstance().submitAgentUnilateral(param, signListener);
                break;
            case "1005":
            case "1006":
                ApiManage.getInstance().submitAgentScan(param, signListener);
                break;
            default:
                ItsmeToast.showWarning(context, "暂不支持模板类型");
                hideLoading();
                break;
        }
    }

    /**
     * 发起合同
     */
    private void launchContract() {
        // Reached after a PIN on the personal path or after a certificate signature on the agent
        // path; the response listener decides which path follows.
        ContractLaunchParam param = new ContractLaunchParam();
        param.userName = user.phoneNumber;
        param.trueName = user.fullName;
        // A blank enterprise name is sent as an empty string.
        param.enterpriseName = StringUtils.isBlank(enterpriseName) ? "" : enterpriseName;
        // signatoryType doubles as the launch's isEnterprise flag.
        param.isEnterprise = signatoryType;
        param.templateId = templateId;
        param.content = content;
        param.documentName = documentName;
        param.signSequenceType = getSignSequence();
        param.templateType = templateType;

        showLoading();
        // Type "1004" uses launchListener and "1005" and "1006" use launchRetryListener; any other
        // type shows a warning and hides the loading.
        switch (templateType) {
            case "1004":
                ApiManage.getInstance().launchUnilateral(param, launchListener);
                break;
            case "1005":
            case "1006":
                ApiManage.getInstance().launchScanDocument(param, launchRetryListener);
                break;
            default:
                ItsmeToast.showWarning(context, "暂不支持模板类型");
                hideLoading();
                break;
        }
    }

}
