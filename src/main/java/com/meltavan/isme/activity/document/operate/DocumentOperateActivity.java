package com.meltavan.isme.activity.document.operate;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.GetSignatoryRoleInfoResult;
import com.meltavan.hbhx.couple.apientity.QueryUserSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.hbhx.couple.entity.SignSequenceEnum;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.GetSealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PageDataInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.ShowSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignContentParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignatoryRoleInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RevokeDocumentParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.document.DocumentSignUtil;
import com.meltavan.hbhx.couple.util.document.entity.DocumentSignRequest;
import com.meltavan.hbhx.couple.util.document.DocumentConst;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.DocumentOperateDialog;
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
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/DocumentOperateActivity")
public class DocumentOperateActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_detail)
    public LinearLayout llDetail;
    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;
    @BindView(R.id.webview)
    public BridgeWebView webView;
    @BindView(R.id.tv_wait_sign_count)
    public TextView tvWaitSignCount;
    @BindView(R.id.ll_hint)
    public LinearLayout llHint;

    @BindView(R.id.ll_operate)
    public LinearLayout llOperate;
    @BindView(R.id.ll_add_seal)
    public LinearLayout llAddSeal;
    @BindView(R.id.ll_add_date)
    public LinearLayout llAddDate;
    @BindView(R.id.tv_refuse)
    public TextView tvRefuse;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.tv_revoke)
    public TextView tvRevoke;


    @Autowired
    public String documentId;//文档id

    private Context context = this;
    private boolean refresh = true;
    /**
     * 用户信息
     */
    private User user;

    private CheckDetailDocumentEntity detail = new CheckDetailDocumentEntity();


    private SelectPersonSealDialog sealDialog;
    private List<MyPersonSealEntity> userSeals = new ArrayList<>();
    private MyPersonSealEntity defaultSeal = new MyPersonSealEntity();
    private List<SealPositionEntity> sealPositions = new ArrayList<>();

    private RxResultListener<CheckDetailDocumentEntity> checkDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity value) {
            detail = value;
            llDetail.setVisibility(View.VISIBLE);
            tvPdfName.setText(value.documentName);

            llOperate.setVisibility(DocumentStatusEnum.WAIT_SIGN.getValue().equals(value.wholeStatus) ? View.VISIBLE : View.GONE);
            if (value.isLaughMan) {
                if (!value.isCanSign) {
                    llAddSeal.setVisibility(View.INVISIBLE);
                    llAddDate.setVisibility(View.INVISIBLE);
                    tvRefuse.setVisibility(View.INVISIBLE);
                    tvSubmit.setVisibility(View.GONE);
                    tvRevoke.setVisibility(View.VISIBLE);
                } else {
                    llAddSeal.setVisibility(View.VISIBLE);
                    llAddDate.setVisibility(View.VISIBLE);
                    tvRefuse.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvRevoke.setVisibility(View.VISIBLE);

                }
            } else {
                if (!value.isCanSign) {
                    llOperate.setVisibility(View.GONE);
                } else {
                    llAddSeal.setVisibility(View.VISIBLE);
                    llAddDate.setVisibility(View.VISIBLE);
                    tvRefuse.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvRevoke.setVisibility(View.GONE);
                }
            }

            if ("0".equals(value.isAssignPosition)) {
                llAddDate.setVisibility(View.INVISIBLE);
            }

            if (DocumentStatusEnum.REVOKED.getValue().equals(value.wholeStatus) && !value.isLaughMan) {
                hideLoading();
                ItsmeToast.showWarning(context, "该流程已撤销，无法查看");
                finish();
            } else {
                fetchUserSeals(true/*刷新html*/);
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    private RxResultListener<QueryUserSealsEntity> userSealsListener = new RxResultListener<QueryUserSealsEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, QueryUserSealsEntity value) {
            hideLoading();
            if (value != null) {
                List<MyPersonSealEntity> userSeals = value.user_seals;
                if (userSeals != null) {
                    DocumentOperateActivity.this.userSeals = userSeals;
                    for (MyPersonSealEntity seal : DocumentOperateActivity.this.userSeals) {
                        if ("1".equals(seal.isDefault)) {
                            defaultSeal = seal;
                        }
                    }
                }
            }

            if (refresh) {
                initSealPage();
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());

        }
    };


    private RxResultListener<String> revokeListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String value) {
            hideLoading();
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_DOCUMENT));
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success, getString(R.string.revoke_success));
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    private static final int GO_SIGN = -1;
    private static final int GO_REFUSE = 2;

    private int pendingAction;
    private String remarks;
    private String signContent;

    private RxResultListener<String> signContentListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String value) {
            signContent = value;
            signRefuseWithCert(signContent);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    private RxResultListener<String> refuseListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String value) {
            hideLoading();
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_DOCUMENT));
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success, getString(R.string.refuse_sign_success));
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    private RxResultListener<GetSignatoryRoleInfoResult> signatoryRoleListener = new RxResultListener<GetSignatoryRoleInfoResult>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, GetSignatoryRoleInfoResult value) {
            if (value.isFlagMan) {
                hideLoading();
                showBatchSignHint(value.docCount);
            } else {
                //普通签署PIN码获取
                startPinSign();
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    private void startSignFlow() {
        if (!SignSequenceEnum.BATCH_SIGN.getValue().equals(detail.signDocumentSequenceType)) {//非是一键签
            startPinSign();
        } else {
            GetSignatoryRoleInfoParam param = new GetSignatoryRoleInfoParam();
            param.documentId = documentId;
            param.userRole = "1";
            param.agentUnifyPatchId = "";
            param.enterpriseName = "";
            ApiManage.getInstance().getSignatoryRoleInfo(param, signatoryRoleListener);
        }
    }

    private void openDocumentDetail() {
        ARouter.getInstance().build("/itsme/DocumentDetailActivity")
                .withString("documentId", documentId).navigation();
    }

    private void onDetailClicked() {
        DocumentStatusEnum documentStatus = DocumentStatusEnum.getDocumentStatus(detail.wholeStatus);
        if (documentStatus == null) {
            return;
        }
        switch (documentStatus) {
            case FINISHED:
                openFinishDetail();
                break;
            default:
                openDocumentDetail();
                break;
        }
    }

    private void openFinishDetail() {
        ARouter.getInstance().build("/itsme/DocumentFinishDetailActivity")
                .withString("documentId", documentId)
                .navigation();
    }

    private void initSealPage() {
        PageDataInitParam param = new PageDataInitParam();
        param.documentId = documentId;
        param.token = user.token;
        param.isEnterprise = "1";
        param.role = 2;
        param.page = getPageMode();
        SealParam sealParam = new SealParam();
        sealParam.sealId = defaultSeal.usId;
        sealParam.sealPic = defaultSeal.sealPic;
        sealParam.sealSize = 70;
        param.seal = sealParam;

        final JsBridgeCallParam jsParam = new JsBridgeCallParam<>("pageDataInit", param);
        String json = new Gson().toJson(jsParam);
        webView.callHandler("pageDataInit", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (!StringUtils.isBlank(data)) {
                    if ("0".equals(detail.isAssignPosition)) {//不指定位置
                        llHint.setVisibility(View.VISIBLE);
                        tvWaitSignCount.setText(getString(R.string.wait_sign_count, data));
                    }
                }
            }
        });
    }


    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.clearCache(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        // 隐藏WebView自带的缩放控件
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadDetail();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
        webView.registerHandler("changeSeal", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showSealPickerForJs(userSeals, function);
            }
        });
        showLoading();
        webView.loadUrl(ConstUtil.SIGN_H5_URL);
    }


    private void signRefuseWithCert(String signContent) {
        DialogInfo dialogInfo = new DialogInfo("正在拒签", detail.documentName);
        CommonSignUtils.signWithDefaultCert(context, user.phoneNumber, user.entpriseName, user.identityType, signContent, 1,
                loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                    @Override
                    public void onError(String error) {
                        ItsmeToast.showWarning(context, error);
                    }

                    @Override
                    public void onFinish(String signatureBase64) {
                        submitRefuse(signatureBase64);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_operate;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        initWebView();
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(context);
        EventBusManager.register(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.document_sign));
    }


    @Subscribe
    public void event(EventMessage<Object> msg) {
        switch (msg.getCode()) {
            case EventCode.EVENT_ADD_PERSON_SEAL_SUCCESS://重新获取印章列表
                showLoading();
                fetchUserSeals(false);
                break;
            default:
                break;
        }
    }

    private void fetchUserSeals(boolean refresh) {
        this.refresh = refresh;
        ApiManage.getInstance().queryUserSeals(userSealsListener);
    }

    @OnClick({R.id.iv_back, R.id.ll_detail, R.id.tv_submit, R.id.ll_add_date, R.id.ll_add_seal, R.id.tv_refuse, R.id.tv_revoke})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_detail:
                onDetailClicked();
                break;
            case R.id.ll_add_date:
                addDateToPdf();
                break;
            case R.id.ll_add_seal:
                onAddSealClicked();
                break;
            case R.id.tv_refuse:
                onRefuseClicked();
                break;
            case R.id.tv_submit:
                onSubmitClicked();
                break;
            case R.id.tv_revoke:
                showRevokeDialog();
                break;
            default:
                break;
        }
    }


    private void onRefuseClicked() {
        pendingAction=GO_REFUSE;
        startCertCheck();
    }

    private void submitRefuse(String signature) {
        RejectDocumentParam param = new RejectDocumentParam();
        param.documentId = documentId;
        param.userName = user.phoneNumber;
        param.isEnterprise = "1";
        param.enterpriseName = "";
        param.remarks = remarks;
        param.signContent = signContent;
        param.signature = signature;
        param.certType = detail.certType;
        param.algorithm = "SHA256WithRSA";

        showLoading();
        ApiManage.getInstance().rejectDocument(param, refuseListener);
    }

    private void submitRevoke() {
        RevokeDocumentParam param = new RevokeDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = documentId;
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        param.remarks=remarks;

        showLoading();
        ApiManage.getInstance().revokeDocument(param, revokeListener);
    }

    private void showRevokeConfirm() {
        CommonDialog commonDialog = new CommonDialog(context).setTitle("确定撤销该流程吗？");
        commonDialog.setCancelable(false);
        commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                submitRevoke();
            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.show();
    }


    private void showBatchSignHint(int count) {
        CommonDialog commonDialog = new CommonDialog(context)
                .setTopText(getString(R.string.warm_notice))
                .setTitle(getString(R.string.batch_sign_cost_hint, String.valueOf(count)));
        commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                showLoading(false);
                startPinSign();
            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.show();
    }

    private void showSealSelector(List<MyPersonSealEntity> sealList) {
        sealDialog = new SelectPersonSealDialog(context);
        sealDialog.setSealList(sealList).setSealMenuClickListener(new SelectPersonSealDialog.SealMenuClickListener() {
            @Override
            public void onSealSelected(MyPersonSealEntity sealEntity) {
                showSealOnPdf(sealEntity.usId, sealEntity.sealPic);
            }

            @Override
            public void onAddSeal() {
                ARouter.getInstance().build("/itsme/AddSealActivity").navigation();
            }
        });
        sealDialog.show();
    }

    private void showSealPickerForJs(List<MyPersonSealEntity> sealList, CallBackFunction function) {
        sealDialog = new SelectPersonSealDialog(context);
        sealDialog.setSealList(sealList).setSealMenuClickListener(new SelectPersonSealDialog.SealMenuClickListener() {
            @Override
            public void onSealSelected(MyPersonSealEntity sealEntity) {
                SealParam sealPram = new SealParam();
                sealPram.sealPic = sealEntity.sealPic;
                sealPram.sealId = sealEntity.usId;
                ShowSealParam param = new ShowSealParam();
                param.seal = sealPram;
                function.onCallBack(new Gson().toJson(param));
            }

            @Override
            public void onAddSeal() {
                ARouter.getInstance().build("/itsme/AddSealActivity").navigation();
            }
        });
        sealDialog.show();
    }

    private void showRefuseDialog() {
        DocumentOperateDialog dialog = new DocumentOperateDialog(this)
                .setTitle("拒绝原因").setHintText("请输入拒签原因").setMustInput(true);
        dialog.setOnClickListener(new DocumentOperateDialog.OnClickListener() {
            @Override
            public void onSubmit(String input) {
                if (StringUtils.isBlank(input)) {
                    ToastUtil.show(context, "拒签理由不能为空");
                    return;
                }
                HideUtil.hideSoftKeyboard(DocumentOperateActivity.this);
                dialog.dismiss();
                remarks = input;
                requestSignContent();
            }
        });
        dialog.show();
    }

    private void showRevokeDialog() {
        DocumentOperateDialog dialog = new DocumentOperateDialog(this)
                .setTitle("撤销原因").setHintText("请输入撤销原因").setMustInput(false);
        dialog.setOnClickListener(new DocumentOperateDialog.OnClickListener() {
            @Override
            public void onSubmit(String input) {
                HideUtil.hideSoftKeyboard(DocumentOperateActivity.this);
                dialog.dismiss();
                remarks = input;
                showRevokeConfirm();
            }
        });
        dialog.show();
    }

    private void showSealOnPdf(String usId, String sealPic) {
        SealParam sealPram = new SealParam();
        sealPram.sealId = usId;
        sealPram.sealPic = sealPic;
        sealPram.sealSize = 70;
        ShowSealParam param = new ShowSealParam();
        param.seal = sealPram;
        String jsName;
        if ("0".equals(detail.isAssignPosition)) {//不指定位置使用一键盖章逻辑
            jsName = "oneKeyUpdateSeal";
        } else {
            jsName = "showSeal";
        }
        JsBridgeCallParam jsParam = new JsBridgeCallParam<>(jsName, param);
        String json = new Gson().toJson(jsParam);
        webView.callHandler(jsName, json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    private void onAddSealClicked() {
        showSealSelector(userSeals);
    }

    private void startDocumentSign(int signType, String pin) {
        DocumentSignRequest signRequest = new DocumentSignRequest();
        signRequest.identityType = "1";
        signRequest.documentId = detail.documentId;
        signRequest.sealList = sealPositions;
        signRequest.documentVersion = detail.documentVersion;
        signRequest.signDocumentSequenceType = detail.signDocumentSequenceType;
        signRequest.terminalFlag = "0";
        signRequest.certType=detail.certType;
        signRequest.sealSize=70;
        signRequest.signScenes=DocumentConst.SCENE_APP;
        signRequest.signType = signType;
        signRequest.pin = pin;

        new DocumentSignUtil().setSignRequest(signRequest).setCallback(new DocumentSignUtil.Callback() {
                    @Override
                    public void onError(String errorCode, String msg) {
                        hideLoading();
                        ItsmeToast.showWarning(context, msg);
                        if("207".equals(errorCode)){//重新初始化H5页面
                            initWebView();
                        }
                    }

                    @Override
                    public void onProgress(int index) {
                        loadingDialog.setContent(String.format("正在盖章%s/%s", index + 1, sealPositions.size()));
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_DOCUMENT));
                        ItsmeToast.showWarning(context,"签署成功");
                        finish();
                    }
                })
                .startPersonalSign();
    }

    private void onSubmitClicked() {
        disableSubmitBriefly();
        JsBridgeCallParam param = new JsBridgeCallParam<>("getSealPosition");
        String json = new Gson().toJson(param);
        webView.callHandler("getSealPosition", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                GetSealPositionEntity sealPosition = new Gson().fromJson(data, new TypeToken<GetSealPositionEntity>() {
                }.getType());
                if (sealPosition != null) {
                    List<SealPositionEntity> signData = sealPosition.signData;
                    List<SealPositionEntity> dateData = sealPosition.dateData;
                    if (signData != null && signData.size() != 0) {
                        if (dateData == null) {
                            ItsmeToast.showWarning(context, "日期印章数据异常");
                            return;
                        }
                        sealPositions = new ArrayList<>();

                        for (SealPositionEntity position : signData) {
                            position.type = "0";
                            sealPositions.add(position);
                        }
                        for (SealPositionEntity position : dateData) {
                            position.type = "1";
                            sealPositions.add(position);
                        }

                        pendingAction=GO_SIGN;
                        startCertCheck();
                    } else {
                        ItsmeToast.showWarning(context, "请选择签章");
                    }
                }
            }
        });
    }

    private void disableSubmitBriefly() {
        tvSubmit.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubmit.setEnabled(true);
            }
        }, 1000);
    }

    private void addDateToPdf() {
        JsBridgeCallParam param = new JsBridgeCallParam<>("addDate");
        String json = new Gson().toJson(param);
        webView.callHandler("addDate", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    private void startCertCheck(){
        showLoading(false);
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.show(context,error);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                switch (pendingAction){
                    case GO_SIGN:
                        startSignFlow();
                        break;
                    case GO_REFUSE:
                        hideLoading();
                        showRefuseDialog();
                        break;
                    default:break;
                }
            }
        });
    }



    private void loadDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = documentId;
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        ApiManage.getInstance().checkDocumentDetail(param, checkDetailListener);
    }

    // 传给H5页面的模式
    private int getPageMode() {
        if (!detail.isCanSign) {
            return 3;
        }

        return "0".equals(detail.isAssignPosition) ? 2 : 1;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        checkDetailListener.cancel();
        revokeListener.cancel();
        signContentListener.cancel();
        refuseListener.cancel();
        userSealsListener.cancel();
        signatoryRoleListener.cancel();
        EventBusManager.unregister(context);
    }

    private void startPinSign() {
        DialogInfo dialogInfo = new DialogInfo(getString(R.string.signing_document), detail.documentName);
        PinUtils.checkIfaaCert(this, user, dialogInfo, new PinUtils.GetPinListener() {
            @Override
            public void onError(String errorCode, String msg) {
                hideLoading();
                ItsmeToast.showWarning(context, msg);
            }

            @Override
            public void onSubmit() {
                showLoading(false);
            }

            @Override
            public void onSuccess(int signType, String pin) {
                startDocumentSign(signType,pin);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    private void requestSignContent() {
        GetSignContentParam param = new GetSignContentParam();
        param.userName = user.phoneNumber;
        param.trueName = user.fullName;
        param.operType = 2;//2-拒签

        showLoading();
        ApiManage.getInstance().getSignContent(param, signContentListener);

    }




}
