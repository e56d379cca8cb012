package com.meltavan.isme.activity.document.operate;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.meltavan.hbhx.couple.apientity.AgentCheckTaskStatusEntity;
import com.meltavan.hbhx.couple.apientity.AgentDocumentEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.GetSignatoryRoleInfoResult;
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.hbhx.couple.entity.SignSequenceEnum;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.GetSealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PageDataInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.ShowSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgentCheckTaskStatusParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgentSubmitDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignContentParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignatoryRoleInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.QueryAgentDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RevokeSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.document.DocumentUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.dialog.DocumentOperateDialog;
import com.meltavan.isme.widget.dialog.SelectEnterpriseSealDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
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

@Route(path = "/itsme/DocumentOperateAgentActivity")
public class DocumentOperateAgentActivity extends BaseActivity {

    @Autowired
    public String documentId;

    @Autowired
    public String agentUnifyPatchId;

    @Autowired
    public String signatoryEnterpriseName;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.webview)
    public BridgeWebView webView;

    @BindView(R.id.ll_detail)
    public LinearLayout llDetail;

    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;

    @BindView(R.id.ll_operate)
    public LinearLayout llOperate;

    @BindView(R.id.ll_add_seal)
    public LinearLayout llAddSeal;

    @BindView(R.id.ll_add_date)
    public LinearLayout llAddDate;

    @BindView(R.id.tv_refuse)
    public TextView tvRefuse;

    @BindView(R.id.tv_revoke_seal)
    public TextView tvRevokeSeal;

    @BindView(R.id.tv_submit)
    public TextView tvSubmit;

    @BindView(R.id.ll_hint)
    public LinearLayout llHint;

    @BindView(R.id.tv_wait_sign_count)
    public TextView tvWaitSignCount;

    private Context context = DocumentOperateAgentActivity.this;
    private SelectEnterpriseSealDialog sealSelectDialog;
    private List<MyEnterpriseSealEntity> enterpriseSeals = new ArrayList<>();
    private MyEnterpriseSealEntity selectedSeal = new MyEnterpriseSealEntity();
    private User user;
    private AgentDocumentEntity.AgentDocument agentDocument;
    private AgentCheckTaskStatusEntity checkTaskStatus;
    private CheckDetailDocumentEntity checkDetail;

    // 操作类型：1提交，2拒签，4撤回用章
    private int operateType;            // 用户选择的操作类别
    private String remarks;             // 拒签、撤回原因
    private String signContent;         // 签署报文
    /**
     * These are set by onSubmitClicked from the H5 reply and are never null after that.
     */
    private List<SealPositionEntity> signPositions;     // H5返回的已盖章位置信息
    private List<SealPositionEntity> datePositions;     // H5返回的已加日期位置信息

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_operate_agent;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        initWebView();
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.document_sign));
    }

    @OnClick({R.id.iv_back, R.id.tv_refuse, R.id.tv_submit, R.id.ll_add_seal, R.id.ll_add_date, R.id.tv_revoke_seal, R.id.ll_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_seal:
                onAddSealClicked();
                break;
            case R.id.ll_add_date:
                callAddDateJs();
                break;
            case R.id.tv_submit:
                onSubmitClicked();
                break;
            case R.id.tv_refuse:
                onRefuseClicked();
                break;
            case R.id.tv_revoke_seal:
                onRevokeSealClicked();
                break;
            case R.id.ll_detail:
                onDetailClicked();
                break;
        }
    }

    /**
     * 通知H5执行添加日期操作
     */
    private void callAddDateJs() {
        final String method = "addDate";
        JsBridgeCallParam params = new JsBridgeCallParam<>(method);
        webView.callHandler(method, new Gson().toJson(params), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    private void requestCheckTaskStatus() {
        AgentCheckTaskStatusParam params = new AgentCheckTaskStatusParam();
        params.documentId = documentId;
        params.agentUnifyPatchId = agentUnifyPatchId;
        // This uses the enterprise name returned with the agent document, not the routed extra
        // that requestAgentDocument sends.
        params.signatoryEnterpriseName = agentDocument.signatoryEnterpriseName;
        // Enterprise users send "0" and all others send "1", here and in requestCheckDetail.
        // Submit, reject and revoke always send "0", and pageDataInit always sends "1".
        params.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        ApiManage.getInstance().agentCheckTaskStatus(params, checkTaskStatusListener);
    }

    private RxResultListener<AgentDocumentEntity> queryDocumentListener = new RxResultListener<AgentDocumentEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, AgentDocumentEntity value) {
            agentDocument = value.agentDocument;
            requestCheckTaskStatus();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    private RxResultListener<AgentCheckTaskStatusEntity> checkTaskStatusListener = new RxResultListener<AgentCheckTaskStatusEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            showFinishDialog(msg);
        }

        @Override
        public void onSuccess(String code, String msg, AgentCheckTaskStatusEntity value) {
            // The status checks below run in order and only change visibility, so when several
            // match, the later one wins. A status not listed keeps the layout's default
            // visibility. requestCheckDetail runs afterwards in every case, including view-only
            // statuses.
            checkTaskStatus = value;
            // 对于已完成、已过期、已拒签、待他人签署的任务，隐藏操作栏，只能查看
            if (DocumentStatusEnum.FINISHED.getValue().equals(checkTaskStatus.status)
                    || DocumentStatusEnum.OVERDUE.getValue().equals(checkTaskStatus.status)
                    || DocumentStatusEnum.REFUSED.getValue().equals(checkTaskStatus.status)
                    || (DocumentStatusEnum.WAIT_OTHER_SIGN.getValue().equals(checkTaskStatus.status))) {
                llOperate.setVisibility(View.GONE);
            }
            // 被拒绝加盖或已撤回用章时，按是否可提交展示操作栏，提交按钮改为重新提交
            if (DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(checkTaskStatus.status)
                    || DocumentStatusEnum.REVOKE_SEAL.getValue().equals(checkTaskStatus.status)) {
                // Here the bar is shown only when the task can still be submitted. The submit
                // label changes even when the bar stays hidden.
                llOperate.setVisibility(checkTaskStatus.isCanSubmit ? View.VISIBLE : View.GONE);
                tvSubmit.setText("重新提交");
            }
            if (DocumentStatusEnum.AGENT_NOT_BEGIN.getValue().equals(checkTaskStatus.status)) {
                llOperate.setVisibility(View.VISIBLE);
            }
            if (DocumentStatusEnum.WAIT_ADD_SEAL.getValue().equals(checkTaskStatus.status)) {
                llOperate.setVisibility(View.VISIBLE);
                llAddSeal.setVisibility(View.INVISIBLE);    // 待加盖场景不展示添加印章
                llAddDate.setVisibility(View.INVISIBLE);    // 待加盖场景恒不展示添加日期
                tvRefuse.setVisibility(View.VISIBLE);       // 待加盖场景恒展示拒绝按钮
                tvRevokeSeal.setVisibility(View.VISIBLE);   // 待加盖场景恒展示撤回加盖按钮
                tvSubmit.setVisibility(View.GONE);          // 待加盖场景恒不展示提交按钮
            }
            requestCheckDetail();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            showFinishDialog(throwable.getMessage());
        }
    };

    private void requestCheckDetail() {
        CheckDetailDocumentParam params = new CheckDetailDocumentParam();
        params.userName = user.phoneNumber;
        params.documentId = documentId;
        params.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";

        ApiManage.getInstance().checkDocumentDetail(params, checkDetailListener);
    }

    private RxResultListener<CheckDetailDocumentEntity> checkDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity value) {
            checkDetail = value;
            llDetail.setVisibility(View.VISIBLE);
            tvPdfName.setText(value.documentName);
            if ("0".equals(value.isAssignPosition)) {       // 用章方未指定签章位置不展示添加日期按钮
                llAddDate.setVisibility(View.INVISIBLE);
            }

            // This reads isCanSubmit and isAssignPosition from agentDocument, while the check
            // above reads isAssignPosition from checkDetail. This listener runs after
            // checkTaskStatusListener, so the visibility set here overrides what the status
            // branches chose, including the WAIT_ADD_SEAL layout.
            boolean isWaitAddSealOperate = agentDocument.isCanSubmit && "0".equals(agentDocument.isAssignPosition);
            if (isWaitAddSealOperate) {     // 可提交且未指定签章位置时，展示添加签章按钮
                llAddSeal.setVisibility(View.VISIBLE);
                llAddDate.setVisibility(View.INVISIBLE);    // 用章方未指定签章位置时不展示添加日期按钮
                tvRefuse.setVisibility(View.VISIBLE);
                tvRevokeSeal.setVisibility(View.GONE);      // 不展示撤回加盖按钮
                tvSubmit.setVisibility(View.VISIBLE);
            }
            requestEnterpriseSeals();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    /**
     * 初始化WebView，注册选章指令，将选择结果通过回调回传H5
     */
    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);  //允许使用js
        // The cache is cleared and caching turned off so the H5 sign page is always fetched from
        // the network rather than from a stored copy.
        webView.clearCache(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /**
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         */
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSetting.setDisplayZoomControls(false);

        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The whole load chain starts here once the H5 page has loaded. It runs in this
                // order: agent document, task status, check detail, enterprise seals, then
                // pageDataInit. Each step reads the result of the one before, so they must stay in
                // this order, and every onPageFinished call restarts the chain.
                requestAgentDocument();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.registerHandler("changeSeal", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // This reads the seal list at the moment H5 calls, so it is empty until
                // enterpriseSealsListener has stored the seals.
                showSealSelectForJs(enterpriseSeals, function);
            }
        });

        showLoading();
        webView.loadUrl(ConstUtil.SIGN_H5_URL);
    }

    /**
     * 点击添加签章按钮，展示签章选择面板，显示该印章盖章动作
     */
    private void onAddSealClicked() {
        showSealSelectDialog(enterpriseSeals);
    }

    /**
     * 点击提交按钮，从H5获取印章位置，已落章时校验证书后提交
     */
    private void onSubmitClicked() {
        // The button comes back after one second whether or not the H5 reply has arrived, so a
        // slow reply never keeps it disabled.
        disableSubmitTemporarily();
        final String method = "getSealPosition";
        webView.callHandler(method, new Gson().toJson(new JsBridgeCallParam<>(method)), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                GetSealPositionEntity entity = new Gson().fromJson(data, new TypeToken<GetSealPositionEntity>() {
                }.getType());
                // Gson returns null for empty data; in that case the submit ends here without any
                // message.
                if (entity == null) {
                    return;
                }
                signPositions = entity.signData;
                datePositions = entity.dateData;
                // Null lists become empty lists so submitAgentDocument can loop over both. Date
                // positions may stay empty, but at least one seal position is required before
                // operateType is set.
                if (signPositions == null) {
                    signPositions = new ArrayList<>();
                }
                if (datePositions == null) {
                    datePositions = new ArrayList<>();
                }
                if (signPositions.size() == 0) {
                    ItsmeToast.showWarning(context, "您尚未完成签署，请落章后再提交");
                } else {
                    operateType = 1;
                    runCertCheck();
                }
            }
        });
    }

    private void runCertCheck() {
        showLoading(false);
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String errMsg) {
                hideLoading();
                ToastUtil.show(context, errMsg);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                // The next step starts from onComplete, not onSuccess, and it branches on the
                // current operateType. That field must not change between the click and the final
                // request, because requestSignContent, signWithCert and its callback all read it
                // again. Values other than 1, 2 and 4 do nothing here.
                switch (operateType) {
                    case 1:     // 用章提交：进入提交流程
                        hideLoading();
                        showSubmitNotice();
                        break;
                    case 2:     // 拒签：弹出原因输入内容，等待输入后再调用拒签接口
                        hideLoading();
                        showRefuseInputDialog();
                        break;
                    case 4:     // 撤回：弹出原因输入内容，等待输入后再调用撤回接口
                        hideLoading();
                        showRevokeInputDialog();
                        break;
                }
            }
        });
    }

    /**
     * 点击拒签按钮处理逻辑
     */
    private void onRefuseClicked() {
        // This is checked before the certificate step, so no certificate check runs when rejecting
        // is not allowed.
        if (!checkTaskStatus.isCanReject) {
            ItsmeToast.showWarning(context, "文档已提交，无法拒签");
            return;
        }
        operateType = 2;
        runCertCheck();
    }

    private RxResultListener<String> rejectListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String value) {
            hideLoading();
            // The same EventMessage value is posted after a successful reject, revoke or submit,
            // just before the screen closes.
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_DOCUMENT));
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success, getString(R.string.refuse_sign_success));
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    private void submitReject(String signature) {
        RejectDocumentParam params = new RejectDocumentParam();
        params.userName = user.phoneNumber;
        params.documentId = documentId;
        params.isEnterprise = "0";
        params.enterpriseName = agentDocument.signatoryEnterpriseName;
        params.remarks = remarks;
        params.signContent = signContent;
        params.signature = signature;
        params.certType = checkDetail.certType;
        // A fixed algorithm name is sent alongside the signature; submitRevoke and
        // submitAgentDocument send the same value.
        params.algorithm = "SHA256WithRSA";
        showLoading();
        ApiManage.getInstance().rejectDocument(params, rejectListener);
    }

    /**
     * 点击撤回按钮处理逻辑
     */
    private void onRevokeSealClicked() {
        // As with reject, this is checked before any certificate check starts.
        if (!checkTaskStatus.isRevokeSeal) {
            ItsmeToast.showWarning(context, "已有盖章员盖章，无法撤回用章");
            return;
        }
        operateType = 4;
        runCertCheck();
    }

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
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    private void submitRevoke(String signature) {
        RevokeSealParam params = new RevokeSealParam();
        params.documentId = documentId;
        params.agentUnifyPatchId = agentUnifyPatchId;
        params.isEnterprise = "0";
        params.enterpriseName = agentDocument.signatoryEnterpriseName;
        params.remarks = remarks;
        params.signContent = signContent;
        params.signature = signature;
        params.certType = checkDetail.certType;
        params.algorithm = "SHA256WithRSA";
        showLoading();
        ApiManage.getInstance().agentRevokeSeal(params, revokeListener);
    }

    /**
     * 提交前弹出确认框，提示所用印章
     */
    private void showSubmitNotice() {
        // The notice lists the names of the seals actually placed, matched from signPositions
        // against enterpriseSeals. Confirming starts the role check.
        String notice = getString(R.string.agent_submit_notice,
                DocumentUtil.joinSealNames(enterpriseSeals, signPositions));
        CommonDialog dialog = new CommonDialog(context).setTitle(notice)
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.confirm));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                showLoading(false);
                checkSignatoryRole();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 点击提交按钮禁用1秒
     */
    private void disableSubmitTemporarily() {
        tvSubmit.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubmit.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * 计算传给H5的页面类型：
     * 已完成、已拒签、已过期、待他人签署为3；
     * 待加盖或不可提交为4；
     * 否则未指定签章位置为2，指定了签章位置为1
     */
    private int computePageType() {
        int pageType;
        // The checks run top to bottom, so WAIT_ADD_SEAL gives 4 even when isCanSubmit is true.
        // Example: status REVOKE_SEAL with isCanSubmit true and isAssignPosition "0" gives 2; the
        // same status with isCanSubmit false gives 4.
        if (DocumentStatusEnum.FINISHED.getValue().equals(checkTaskStatus.status)) {
            pageType = 3;
        } else if (DocumentStatusEnum.REFUSED.getValue().equals(checkTaskStatus.status)) {
            pageType = 3;
        } else if (DocumentStatusEnum.OVERDUE.getValue().equals(checkTaskStatus.status)) {
            pageType = 3;
        } else if (DocumentStatusEnum.WAIT_OTHER_SIGN.getValue().equals(checkTaskStatus.status)) {
            pageType = 3;
        } else if (DocumentStatusEnum.WAIT_ADD_SEAL.getValue().equals(checkTaskStatus.status)) {
            pageType = 4;
        } else if (!checkTaskStatus.isCanSubmit) {
            pageType = 4;
        } else {
            // Any isAssignPosition other than "0", including null, gives 1.
            pageType = "0".equals(checkDetail.isAssignPosition) ? 2 : 1;
        }
        return pageType;
    }

    private void initPageData() {
        PageDataInitParam params = new PageDataInitParam();
        params.documentId = documentId;
        params.token = user.token;
        params.isEnterprise = "1";
        params.page = computePageType();
        params.agentUnifyPatchId = agentUnifyPatchId;
        params.role = agentDocument.role;
        params.signatoryEnterpriseName = agentDocument.signatoryEnterpriseName;

        // selectedSeal is either the first enterprise seal or, with none, the empty default
        // entity. Its size comes from the same getSealSize call used when a seal is picked later,
        // so H5 receives consistent sizes.
        SealParam sealParam = DocumentUtil.buildEnterpriseSealParam(selectedSeal);
        sealParam.sealSize = DocumentUtil.getSealSize(checkDetail.startTime, 3);
        params.seal = sealParam;

        final String method = "pageDataInit";
        JsBridgeCallParam paramData = new JsBridgeCallParam<>(method, params);
        webView.callHandler(method, new Gson().toJson(paramData), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // 未指定签章位置且H5返回了待签数量时，展示待签提示
                if (!StringUtils.isBlank(data) && "0".equals(checkDetail.isAssignPosition)) {
                    llHint.setVisibility(View.VISIBLE);
                    tvWaitSignCount.setText(getString(R.string.wait_sign_count, data));
                }
            }
        });
    }

    private RxResultListener<QueryEnterpriseSealsEntity> enterpriseSealsListener = new RxResultListener<QueryEnterpriseSealsEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // With this code the page is still initialised, using whatever seal list and
            // selectedSeal are already held; on first load those are the empty defaults. Any other
            // failure leaves the H5 page without pageDataInit.
            if ("1037".equals(code)) {    // 该错误码下仍然初始化页面
                initPageData();
            } else {
                ItsmeToast.showWarning(context, msg);
            }
        }

        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseSealsEntity value) {
            hideLoading();
            // A null body or null list keeps the seals already held. The first seal becomes the
            // selected seal sent in pageDataInit.
            if (value != null && value.enterprise_seals != null) {
                enterpriseSeals = value.enterprise_seals;
                if (enterpriseSeals.size() > 0) {
                    selectedSeal = enterpriseSeals.get(0);
                }
            }
            initPageData();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private void requestAgentDocument() {
        QueryAgentDocumentParam params = new QueryAgentDocumentParam();
        params.documentId = documentId;
        params.userName = user.phoneNumber;
        params.signatoryEnterpriseName = signatoryEnterpriseName;

        ApiManage.getInstance().queryAgentDocumentSignInfo(params, queryDocumentListener);
    }

    private void requestEnterpriseSeals() {
        ApiManage.getInstance().queryEnterpriseSealsByName(agentDocument.signatoryEnterpriseName, enterpriseSealsListener);
    }

    private RxResultListener<GetSignatoryRoleInfoResult> signatoryRoleListener = new RxResultListener<GetSignatoryRoleInfoResult>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, GetSignatoryRoleInfoResult value) {
            // A flag holder must first confirm the batch dialog that shows docCount.
            // requestSignContent runs only after that confirmation, and cancelling ends the flow.
            if (value.isFlagMan) {
                hideLoading();
                showBatchSignDialog(value.docCount);
            } else {
                requestSignContent();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private void checkSignatoryRole() {
        // 非批量签署时，无需查询签署角色
        if (!SignSequenceEnum.BATCH_SIGN.getValue().equals(checkDetail.signDocumentSequenceType)) {
            requestSignContent();
            return;
        }
        GetSignatoryRoleInfoParam params = new GetSignatoryRoleInfoParam();
        params.documentId = documentId;
        params.userRole = "2";
        params.agentUnifyPatchId = "";
        params.enterpriseName = agentDocument.signatoryEnterpriseName;

        ApiManage.getInstance().getSignatoryRoleInfo(params, signatoryRoleListener);
    }

    private RxResultListener<String> submitListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String value) {
            hideLoading();
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_DOCUMENT));
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success, "已提交用章申请，请联系盖章员员盖章");
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private void submitAgentDocument(String signature) {
        AgentSubmitDocumentParam params = new AgentSubmitDocumentParam();
        params.userName = user.phoneNumber;
        params.trueName = user.fullName;
        params.isEnterprise = "0";
        params.documentId = documentId;
        params.signatoryEnterpriseName = agentDocument.signatoryEnterpriseName;

        List<SealPositionParam> sealList = new ArrayList<>();
        // Each seal position reported by H5 becomes one SealPositionParam in the same order.
        // docHeight is converted to text with String.valueOf.
        for (SealPositionEntity entity : signPositions) {
            SealPositionParam param = new SealPositionParam();
            param.sealPicId = entity.sealId;
            param.sealPageNo = entity.pageNum;
            param.sealPagePositionLeft = entity.pageX;
            param.sealPagePositionTop = entity.pageY;
            param.docHeight = String.valueOf(entity.docHeight);
            sealList.add(param);
        }
        List<DatePositionParam> dateList = new ArrayList<>();
        for (SealPositionEntity entity : datePositions) {
            DatePositionParam param = new DatePositionParam();
            param.datePageNo = entity.pageNum;
            param.datePagePositionLeft = entity.pageX;
            param.datePagePositionTop = entity.pageY;
            param.docHeight = String.valueOf(entity.docHeight);
            dateList.add(param);
        }
        // SignatoryList is a non-static inner class, so it must be created through the params
        // instance.
        AgentSubmitDocumentParam.SignatoryList signatoryList = params.new SignatoryList();
        signatoryList.sealPositionList = sealList;
        signatoryList.datePositionList = dateList;
        params.signatoryList = signatoryList;

        params.signContent = signContent;
        params.signature = signature;
        params.certType = checkDetail.certType;
        params.algorithm = "SHA256WithRSA";

        showLoading();
        ApiManage.getInstance().submitAgentDocument(params, submitListener);
    }

    private void onDetailClicked() {
        DocumentStatusEnum enumValue = DocumentStatusEnum.getDocumentStatus(checkTaskStatus.status);
        // When getDocumentStatus returns null, no detail page opens. Statuses not listed below
        // fall back to the document detail page.
        if (enumValue == null) {
            return;
        }
        switch (enumValue) {
            case REFUSED:
            case AGENT_NOT_BEGIN:
            case OVERDUE:
            case WAIT_SCAN:
                openDocumentDetail();
                break;
            case FINISHED:
                openFinishDetail();
                break;
            case REFUSE_ADD_SEAL:
            case WAIT_ADD_SEAL:
            case REVOKE_SEAL:
            case WAIT_OTHER_SIGN:
                openAgentDetail();
                break;
            default:
                openDocumentDetail();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Every RxResultListener field of this screen is cancelled here; a new listener field
        // needs the same call.
        super.onDestroy();
        queryDocumentListener.cancel();
        checkTaskStatusListener.cancel();
        checkDetailListener.cancel();
        enterpriseSealsListener.cancel();
        signatoryRoleListener.cancel();
        signContentListener.cancel();
        rejectListener.cancel();
        revokeListener.cancel();
        submitListener.cancel();
    }

    private void openAgentDetail() {
        ARouter.getInstance()
                .build("/itsme/DocumentAgentDetailActivity")
                .withString("documentId", documentId)
                .withString("agentUnifyPatchId", agentUnifyPatchId)
                .withString("signatoryEnterpriseName", agentDocument.signatoryEnterpriseName)
                .navigation();
    }

    private void openDocumentDetail() {
        ARouter.getInstance()
                .build("/itsme/DocumentDetailActivity")
                .withString("documentId", checkDetail.documentId)
                .withInt("type", 1)
                .navigation();
    }

    private void openFinishDetail() {
        ARouter.getInstance()
                .build("/itsme/DocumentFinishDetailActivity")
                .withString("documentId", checkDetail.documentId)
                .navigation();
    }

    private void showFinishDialog(String msg) {
        CommonSureDialog dialog = new CommonSureDialog(context).setTitle(msg).setSureText(getString(R.string.confirm));
        // The dialog is not cancelable, so confirming, which finishes the activity, is the only
        // way out after a failed task check.
        dialog.setCancelable(false);
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }
        });
        dialog.show();
    }

    private void showBatchSignDialog(int docCount) {
        CommonDialog dialog = new CommonDialog(context).setTopText(getString(R.string.warm_notice))
                .setTitle(getString(R.string.batch_sign_cost_hint, String.valueOf(docCount)));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                showLoading(false);
                requestSignContent();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void showRefuseInputDialog() {
        final DocumentOperateDialog dialog = new DocumentOperateDialog(this)
                .setTitle("拒绝原因")
                .setHintText("请输入拒签原因").setMustInput(true);
        dialog.setOnClickListener(new DocumentOperateDialog.OnClickListener() {
            @Override
            public void onSubmit(String reason) {
                // A blank reason is refused and the dialog stays open. Only a valid reason is
                // stored in remarks, which submitReject later sends.
                if (StringUtils.isBlank(reason)) {
                    ToastUtil.show(context, "拒签理由不能为空");
                } else {
                    HideUtil.hideSoftKeyboard(DocumentOperateAgentActivity.this);
                    dialog.dismiss();
                    remarks = reason;
                    showLoading();
                    requestSignContent();
                }
            }
        });
        dialog.show();
    }

    private void showRevokeInputDialog() {
        final DocumentOperateDialog dialog = new DocumentOperateDialog(this)
                .setTitle("撤回原因")
                .setHintText("请输入撤回原因").setMustInput(true);
        dialog.setOnClickListener(new DocumentOperateDialog.OnClickListener() {
            @Override
            public void onSubmit(String reason) {
                // A blank reason keeps the dialog open; a valid one is stored in remarks for
                // submitRevoke.
                if (StringUtils.isBlank(reason)) {
                    ToastUtil.show(context, "撤回原因不能为空");
                } else {
                    HideUtil.hideSoftKeyboard(DocumentOperateAgentActivity.this);
                    dialog.dismiss();
                    remarks = reason;
                    showLoading();
                    requestSignContent();
                }
            }
        });
        dialog.show();
    }

    private RxResultListener<String> signContentListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String value) {
            // The content is stored before signing so that the submit, reject or revoke request
            // sends exactly the text that was signed, together with its signature.
            signContent = value;
            signWithCert(value);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    /**
     * 请求原文
     */
    private void requestSignContent() {
        GetSignContentParam params = new GetSignContentParam();
        params.userName = user.phoneNumber;
        params.trueName = user.fullName;
        // operateType (1 submit, 2 reject, 4 revoke) is sent as operType, so the content fetched
        // depends on which action is in progress.
        params.operType = operateType;
        ApiManage.getInstance().getSignContent(params, signContentListener);
    }

    private void signWithCert(String content) {
        DialogInfo dialogInfo;
        switch (operateType) {
            case 1:
                dialogInfo = new DialogInfo("正在提交签署", checkDetail.documentName);
                break;
            case 2:
                dialogInfo = new DialogInfo("正在拒签", checkDetail.documentName);
                break;
            case 4:
                dialogInfo = new DialogInfo("正在撤回印章", checkDetail.documentName);
                break;
            default:
                dialogInfo = new DialogInfo(checkDetail.documentName);
                break;
        }
        // loadingDialog is passed to the signing helper. The chosen request is sent from onFinish,
        // and an unknown operateType only hides the loading view.
        CommonSignUtils.signWithDefaultCert(context, user.phoneNumber, user.entpriseName,
                user.identityType, content, 1, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                    @Override
                    public void onError(String errMsg) {
                        ItsmeToast.showWarning(context, errMsg);
                    }

                    @Override
                    public void onFinish(String signature) {
                        switch (operateType) {
                            case 1:                                 // 用章提交：进入提交流程
                                submitAgentDocument(signature);
                                break;
                            case 2:                                 // 拒签
                                submitReject(signature);
                                break;
                            case 4:                                 // 撤回
                                submitRevoke(signature);
                                break;
                            default:
                                hideLoading();
                                break;
                        }
                    }
                });
    }

    private void showSealSelectDialog(List<MyEnterpriseSealEntity> list) {
        if (list.size() == 0) {
            ItsmeToast.showWarning(context, getString(R.string.no_seal_auth_error));
        } else {
            sealSelectDialog = new SelectEnterpriseSealDialog(context);
            sealSelectDialog.setSealList(list).setSealMenuClickListener(new SelectEnterpriseSealDialog.SealMenuClickListener() {
                @Override
                public void onSealSelected(MyEnterpriseSealEntity entity) {
                    showSealOnPage(entity);
                }
            });
            sealSelectDialog.show();
        }
    }

    private void showSealSelectForJs(List<MyEnterpriseSealEntity> list, final CallBackFunction function) {
        if (list.size() == 0) {
            ItsmeToast.showWarning(context, getString(R.string.no_seal_auth_error));
        } else {
            sealSelectDialog = new SelectEnterpriseSealDialog(context);
            sealSelectDialog.setSealList(list).setSealMenuClickListener(new SelectEnterpriseSealDialog.SealMenuClickListener() {
                @Override
                public void onSealSelected(MyEnterpriseSealEntity entity) {
                    SealParam sealParam = DocumentUtil.buildEnterpriseSealParam(entity);
                    sealParam.sealSize = DocumentUtil.getSealSize(checkDetail.startTime, 3);
                    ShowSealParam showSealParam = new ShowSealParam(sealParam);
                    function.onCallBack(new Gson().toJson(showSealParam));
                }
            });
            sealSelectDialog.show();
        }
    }

    /**
     * 将所选的印章传递给H5，使其加上对应的印章信息
     */
    private void showSealOnPage(MyEnterpriseSealEntity sealEntity) {
        SealParam sealParam = DocumentUtil.buildEnterpriseSealParam(sealEntity);
        sealParam.sealSize = DocumentUtil.getSealSize(checkDetail.startTime, 3);
        ShowSealParam showSealParam = new ShowSealParam(sealParam);
        // 未指定签章位置时一键更新印章，否则展示印章
        String method = "0".equals(checkDetail.isAssignPosition) ? "oneKeyUpdateSeal" : "showSeal";
        JsBridgeCallParam params = new JsBridgeCallParam<>(method, showSealParam);

        webView.callHandler(method, new Gson().toJson(params), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

}
