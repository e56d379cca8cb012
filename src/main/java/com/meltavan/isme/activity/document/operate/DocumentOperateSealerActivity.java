/*
 * Shows one document to a sealer in a JS-bridge web page and lets the user either reject sealing
 * or seal it. Loading is a chain of callbacks: the page finishes loading, the seal-button check
 * runs, the sealer document is fetched, the document detail is fetched, and finally page data is
 * pushed into the page. Both user flows start with a certificate check; the shared mode field
 * decides where that check continues, and both flows read seal positions from the page through the
 * getSealPosition handler. Reject signs a server-supplied hash and submits it with a typed reason.
 * Sign gathers positions, asks for a PIN and hands everything to DocumentSignUtil; on success both
 * flows post a refresh event and close the screen.
 */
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
import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.GetDocumentHashEntity;
import com.meltavan.hbhx.couple.apientity.GetSignatoryRoleInfoResult;
import com.meltavan.hbhx.couple.apientity.SealerDocumentEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckSealButtonEntity;
import com.meltavan.hbhx.couple.entity.DocumentOperatorRole;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.SignSequenceEnum;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.GetSealPositionEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.JsBridgeCallParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.PageDataInitParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealParam;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckSealButtonParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetDocumentHashParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignatoryRoleInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectSealDocument;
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
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.dialog.DocumentOperateDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PinUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/DocumentOperateSealerActivity")
public class DocumentOperateSealerActivity extends BaseActivity {

    /**
     * These values are stored in mode and passed to requestSealPosition; they pick the branch that
     * a certificate check or a seal-position callback continues into.
     */
    private static final int REJECT_MODE = 0;
    private static final int SIGN_MODE = 1;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;
    @BindView(R.id.ll_detail)
    public LinearLayout llDetail;

    @BindView(R.id.webview)
    public BridgeWebView webView;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.ll_operate)
    public LinearLayout llOperate;
    /**
     * Filled from intent extras by the ARouter injection in initRegister, and used as the key for
     * every server request and for the web page data.
     */
    @Autowired
    public String documentId;
    @Autowired
    public String agentUnifyPatchId;

    /**
     * The activity itself; handed to toasts, dialogs, listeners and ARouter.inject.
     */
    private Context context = this;

    private User user;
    private CheckDetailDocumentEntity checkDetailEntity;
    /**
     * Set just before checkCertBeforeAction, whose asynchronous onComplete reads it, so it must be
     * assigned first.
     */
    private int mode;
    /**
     * Set by the seal-button check. Its isCanSeal shows or hides the operation bar and, in
     * resolveSealPageType, decides the page type.
     */
    private CheckSealButtonEntity checkSealButtonEntity;
    /**
     * Set during loading before the detail query. Its status drives openDocumentByStatus and
     * resolveSealPageType, and its agentUnifyPatchId feeds the batch role query.
     */
    private SealerDocumentEntity.SealerDocument sealerDocument;
    //印章位置
    private List<SealPositionEntity> sealPositions = new ArrayList<>();

    /**
     * The reject reason saved when the user confirms, and read later by submitRejectDocument once
     * the hash has been signed.
     */
    private String remarks;


    /**
     * Second loading step, reached from onPageFinished: stores the check result, toggles the
     * operation bar and requests the sealer document. The loader stays up on success because later
     * steps still run.
     */
    private RxResultListener<CheckSealButtonEntity> sealButtonListener = new RxResultListener<CheckSealButtonEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CheckSealButtonEntity value) {
            //是否可编辑的状态
            checkSealButtonEntity = value;
            llOperate.setVisibility(value.isCanSeal ? View.VISIBLE : View.GONE);
            requestSealerDocument();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };
    /**
     * Third loading step: keeps the sealer document, then queries the document detail; failures
     * hide the loader and end the chain.
     */
    private RxResultListener<SealerDocumentEntity> sealerDocumentListener = new RxResultListener<SealerDocumentEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, SealerDocumentEntity value) {
            sealerDocument = value.sealDocument;
            queryDocumentDetail();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };
    /**
     * Last loading step: hides the loader, shows the document name, and only then pushes page
     * data, because initWebPageData needs checkDetailEntity, sealerDocument and
     * checkSealButtonEntity to be set.
     */
    private RxResultListener<CheckDetailDocumentEntity> detailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity value) {
            hideLoading();
            checkDetailEntity = value;
            llDetail.setVisibility(View.VISIBLE);
            tvPdfName.setText(value.documentName);
            initWebPageData();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };
    /**
     * Reject path after the server returns a hash: checks the certificate once more, then signs
     * value.hash with the default certificate and submits the signature.
     */
    private RxResultListener<GetDocumentHashEntity> hashListener = new RxResultListener<GetDocumentHashEntity>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, final GetDocumentHashEntity value) {
            CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
                @Override
                public void onError(String error) {
                    hideLoading();
                    ItsmeToast.showWarning(context, error);
                }

                @Override
                public void onSuccess() {
                    hideLoading();
                }

                @Override
                public void onComplete() {
                    // The signing prompt shows the document name from the detail loaded earlier.
                    DialogInfo info = new DialogInfo("正在拒签文档", checkDetailEntity.documentName);
                    CommonSignUtils.signWithDefaultCert(context, user.phoneNumber, user.entpriseName, user.identityType,
                            value.hash, 1, loadingDialog, info, new CertUtils.CerSignListener() {
                        @Override
                        public void onError(String error) {
                            ToastUtil.show(context, error);
                        }

                        @Override
                        public void onFinish(String signValue) {
                            // The loader returns before the network submit, and rejectListener
                            // hides it.
                            showLoading();
                            submitRejectDocument(signValue);
                        }
                    });
                }
            });


        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };
    /**
     * Final reject step: the refresh event lets other screens reload, then a blocking dialog
     * closes this screen once it is acknowledged.
     */
    private RxResultListener<String> rejectListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String value) {
            hideLoading();
            EventBusManager.post(new EventMessage(EventCode.EVENT_REFRESH_DOCUMENT));
            showMessageAndFinish("拒绝盖章成功");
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
            // For a flag holder the user first confirms a cost notice for docCount documents, and
            // its Sure button continues to the seal positions; otherwise positions are requested
            // at once with the loader still showing.
            if (value.isFlagMan) {
                hideLoading();
                showBatchSignCost(value.docCount);
                //显示批量签署提示框。接着请求签章位置
            } else {
                //通过 JS 桥获取印章位置, 再进行签署
                requestSealPosition(SIGN_MODE);
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * 根据状态跳转
     */
    private void openDocumentByStatus() {
        // Runs when the detail row is tapped. It does nothing until sealerDocument is loaded, or
        // when its status maps to no enum value. Refused, overdue and unlisted statuses open the
        // plain detail screen, finished opens the finish screen, and the four seal-related
        // statuses open the sealer detail screen.
        if (sealerDocument == null) {
            return;
        }
        DocumentStatusEnum status = DocumentStatusEnum.getDocumentStatus(sealerDocument.status);
        if (status == null) {
            return;
        }
        switch (status) {
            case REFUSED:
            case OVERDUE:
                openDocumentDetail();
                break;
            case FINISHED:
                openFinishDetail();
                break;
            case REFUSE_ADD_SEAL:
            case WAIT_ADD_SEAL:
            case REVOKE_SEAL:
            case WAIT_OTHER_SIGN:
                openSealerDetail();
                break;
            default:
                openDocumentDetail();
                break;
        }
    }


    /**
     * Takes the id from the loaded detail, so it relies on detailListener having run.
     */
    private void openDocumentDetail() {
        ARouter.getInstance()
                .build("/itsme/DocumentDetailActivity")
                .withString("documentId", checkDetailEntity.documentId)
                .navigation();
    }

    private void openFinishDetail() {
        ARouter.getInstance()
                .build("/itsme/DocumentFinishDetailActivity")
                .withString("documentId", checkDetailEntity.documentId)
                .navigation();
    }

    /**
     * Unlike the other two targets, this one passes the injected ids, including agentUnifyPatchId.
     */
    private void openSealerDetail() {
        ARouter.getInstance()
                .build("/itsme/DocumentSealerDetailActivity")
                .withString("documentId", documentId)
                .withString("agentUnifyPatchId", agentUnifyPatchId)
                .navigation();
    }

    /**
     * Pushes start-up data into the loaded page through the pageDataInit bridge handler and
     * ignores the reply. isEnterprise is fixed to "0" and the role is always SEALER.
     */
    private void initWebPageData() {
        PageDataInitParam dataInitParam = new PageDataInitParam();
        dataInitParam.documentId = documentId;
        dataInitParam.agentUnifyPatchId = agentUnifyPatchId;
        dataInitParam.token = user.token;
        dataInitParam.isEnterprise = "0";
        dataInitParam.role = DocumentOperatorRole.SEALER.getValue();
        // Depends on the sealer document status and the seal-button result; see
        // resolveSealPageType.
        dataInitParam.page = resolveSealPageType();

        SealParam sealParam = new SealParam();
        // signDocumentWithPin makes the same getSealSize call with the same arguments, so the page
        // and the signing request use one seal size.
        sealParam.sealSize = DocumentUtil.getSealSize(checkDetailEntity.startTime, 4);
        dataInitParam.seal = sealParam;

        JsBridgeCallParam param = new JsBridgeCallParam<>("pageDataInit", dataInitParam);

        webView.callHandler("pageDataInit", new Gson().toJson(param), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }


    @Override
    public void initData() {
        // The user must be read before initWebView, because the page-finished callback builds its
        // requests from it.
        user = UserManager.getInstance().getCurrentUser();
        initWebView();
    }

    @Override
    public void initRegister() {
        // Runs the generated syringe, which copies documentId and agentUnifyPatchId from the
        // intent extras.
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.document_sign));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_document_operate_sealer;
    }

    /**
     * Cancels all six listener fields, because they reference this screen's views and context and
     * would otherwise continue their request chains.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sealButtonListener.cancel();
        sealerDocumentListener.cancel();
        detailListener.cancel();
        signatoryRoleListener.cancel();
        rejectListener.cancel();
        hashListener.cancel();
        EventBusManager.unregister(context);
    }

    /**
     * Configures a zoomable, cache-free JavaScript page with a bridge client and loads the signing
     * page. It is also called again after error code "207" during signing, which restarts the
     * whole loading chain.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The cache is cleared and disabled so each load fetches the page fresh.
        webView.clearCache(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//不显示缩放按钮

        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The server chain starts only once the page is ready, because its last step calls
                // a bridge handler inside the page.
                checkSealButtonState();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // The loader stays up through the whole loading chain until detailListener or an error
        // hides it.
        showLoading();
        webView.loadUrl(ConstUtil.SIGN_H5_URL);
    }

    /**
     * 开始拒绝流程
     */
    private void startRejectFlow() {
        // mode has to be set before the check, because the check's onComplete reads it.
        mode = REJECT_MODE;
        checkCertBeforeAction();
    }

    private void requestSealerDocument() {
        ApiManage.getInstance().getSealerDocumentByDocumentId(documentId, agentUnifyPatchId, sealerDocumentListener);
    }

    /**
     * Sends the signed hash URL-encoded, together with the reason saved in remarks.
     */
    private void submitRejectDocument(String signValue) {
        RejectSealDocument param = new RejectSealDocument();
        param.documentId = documentId;
        param.agentUnifyPatchId = agentUnifyPatchId;
        param.remarks = remarks;
        param.isEnterprise = "0";
        param.userName = user.phoneNumber;
        param.documentSignHash = URLEncoder.encode(signValue);
        ApiManage.getInstance().rejectSeal(param, rejectListener);
    }

    /**
     * 请求文档Hash
     */
    private void requestDocumentHash(GetSealPositionEntity entity) {
        // Reject needs at least one seal. Only the first seal's id is used; page, offsets and size
        // are fixed values (page 1, left and top 0, 120 by 120) rather than read from the page.
        if (entity == null || ListUtil.isEmpty(entity.signData)) {
            hideLoading();
            ItsmeToast.showWarning(context, "没有印章信息");
            return;
        }
        GetDocumentHashParam param = new GetDocumentHashParam();
        param.isEnterprise = "0";
        param.documentId = checkDetailEntity.documentId;
        param.sealId = entity.signData.get(0).sealId;
        param.sealPageNo = "1";
        param.sealPagePositionLeft = "0";
        param.sealPagePositionTop = "0";
        param.datePageNo = "1";
        param.datePagePositionLeft = "0";
        param.datePagePositionTop = "0";
        param.sealPageWidth = String.valueOf(120);
        param.sealPageHeight = String.valueOf(120);
        param.userName = user.phoneNumber;
        param.terminalFlag = "0";
        param.getHashFlag = "1";
        param.pdfUuid = "";
        param.certType = String.valueOf(checkDetailEntity.certType);
        param.signDocumentSequenceType = checkDetailEntity.signDocumentSequenceType;
        param.documentVersion = checkDetailEntity.documentVersion;
        ApiManage.getInstance().getDocumentHash(param, hashListener);
    }

    /**
     * The reason is saved only on Sure; Cancel leaves remarks and all other state unchanged.
     */
    private void confirmRejectSeal(final String reason) {
        CommonDialog dialog = new CommonDialog(context).setTitle("确定拒绝盖章吗？");
        dialog.setCancelable(false);
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {

            @Override
            public void onSure() {
                remarks = reason;
                //弹出 加载框
                showLoading(false);
                //请求印章位置列表
                requestSealPosition(REJECT_MODE);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * count fills the cost hint string, so 3 shows the hint with "3". Sure continues exactly like
     * the non-flag branch of signatoryRoleListener.
     */
    private void showBatchSignCost(int count) {
        CommonDialog dialog = new CommonDialog(context).setTopText(getString(R.string.warm_notice)).setTitle(getString(R.string.batch_sign_cost_hint, String.valueOf(count)));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {

            @Override
            public void onSure() {
                //弹出 加载框
                showLoading(false);
                //请求印章位置列表
                requestSealPosition(SIGN_MODE);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Not cancelable, so the screen closes only through the sure button.
     */
    private void showMessageAndFinish(String msg) {
        CommonSureDialog dialog = new CommonSureDialog(context).setTitle(msg).setSureText(getString(R.string.i_know));
        dialog.setCancelable(false);
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Blank input keeps the dialog open and shows a toast. Any other input hides the keyboard,
     * closes the dialog and asks for a final confirmation.
     */
    private void openRejectReasonDialog() {
        final DocumentOperateDialog dialog = new DocumentOperateDialog(this).setTitle("拒绝原因").setHintText("请输入拒签盖章原因").setMustInput(true);

        dialog.setOnClickListener(new DocumentOperateDialog.OnClickListener() {
            @Override
            public void onSubmit(String content) {
                if (StringUtils.isBlank(content)) {
                    ToastUtil.show(context, "拒绝盖章理由不能为空");
                    return;
                }
                HideUtil.hideSoftKeyboard(DocumentOperateSealerActivity.this);
                dialog.dismiss();
                confirmRejectSeal(content);

            }
        });
        dialog.show();
    }

    /**
     * Builds the sealer request from sealPositions gathered in handleSignPositions and from the
     * loaded detail, then starts the sealer signing. Progress, errors and completion come back
     * through the callback.
     */
    private void signDocumentWithPin(int signType, String pin) {
        DocumentSignRequest signParam = new DocumentSignRequest();
        signParam.identityType = "0";
        signParam.documentId = documentId;
        signParam.agentUnifyPatchId = agentUnifyPatchId;
        signParam.sealList = sealPositions;
        signParam.terminalFlag = "0";
        signParam.certType = checkDetailEntity.certType;

        int sealSize = DocumentUtil.getSealSize(checkDetailEntity.startTime, 4);
        signParam.sealSize = sealSize;

        signParam.signType = signType;
        signParam.pin = pin;
        signParam.signDocumentSequenceType = checkDetailEntity.signDocumentSequenceType;
        signParam.documentVersion = checkDetailEntity.documentVersion;
        new DocumentSignUtil().setSignRequest(signParam).setCallback(new DocumentSignUtil.Callback() {
            @Override
            public void onError(String code, String error) {
                hideLoading();
                ItsmeToast.showWarning(context, error);
                // Only error code "207" reloads the web view, which also re-runs the seal-button,
                // sealer-document and detail requests.
                if ("207".equals(code)) {
                    //重新加载签署页面
                    initWebView();
                }
            }

            @Override
            public void onProgress(int pos) {
                // Counts from one: with 3 positions, pos 0 shows 1/3 and pos 2 shows 3/3.
                loadingDialog.setContent(String.format("正在盖章%s/%s", pos + 1, sealPositions.size()));
            }

            @Override
            public void onComplete() {
                hideLoading();
                EventBusManager.post(new EventMessage(EventCode.EVENT_REFRESH_DOCUMENT));
                ItsmeToast.showWarning(context, "签署成功");
                finish();
            }
        }).startSealerSign();

    }

    /**
     * 开始签署流程
     */
    private void startSignFlow() {
        // mode has to be set before the check, which continues into prepareSignFlow.
        mode = SIGN_MODE;
        //检查证书
        checkCertBeforeAction();
    }

    /**
     * Merges the page's seal and date positions into one list, seals first with type "0" and dates
     * after them with type "1"; with 2 seals and 1 date the list holds 3 entries typed
     * "0","0","1". A missing list counts as empty, and at least one seal is required.
     */
    private void handleSignPositions(GetSealPositionEntity entity) {
        List<SealPositionEntity> signData = entity.signData;
        List<SealPositionEntity> dateData = entity.dateData;
        if (signData == null) {
            signData = new ArrayList<>();
        }
        if (dateData == null) {
            dateData = new ArrayList<>();
        }
        if (signData.size() == 0) {
            hideLoading();
            ItsmeToast.showWarning(context, "请选择签章");
            return;
        }
        // A fresh list each time, so positions from an earlier attempt are not carried over.
        sealPositions = new ArrayList<>();
        for (SealPositionEntity signDatum : signData) {
            signDatum.type = "0";
            sealPositions.add(signDatum);
        }

        for (SealPositionEntity dateDatum : dateData) {
            dateDatum.type = "1";
            sealPositions.add(dateDatum);
        }

        //请求输入Pin码，开始签署
        requestPinForSign();
    }

    /**
     * Certificate check shared by both flows. On completion, mode picks the next step: reject
     * opens the reason dialog, sign moves on to prepareSignFlow.
     */
    private void checkCertBeforeAction() {
        showLoading(false);
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.show(context, error);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                switch (mode) {
                    case REJECT_MODE:
                        //打开拒绝盖章理由，开始拒绝盖章流程
                        hideLoading();
                        openRejectReasonDialog();
                        break;
                    case SIGN_MODE:
                        prepareSignFlow();
                        break;
                }
            }
        });
    }

    /**
     * 请求文档信息
     */
    private void queryDocumentDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = documentId;
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";

        ApiManage.getInstance().checkDocumentDetail(param, detailListener);
    }

    /**
     * 校验是否可以盖章
     */
    private void checkSealButtonState() {
        CheckSealButtonParam param = new CheckSealButtonParam();
        param.userName = user.phoneNumber;
        param.documentId = documentId;
        param.agentUnifyPatchId = agentUnifyPatchId;
        param.isEnterprise = "0";

        //请求
        ApiManage.getInstance().checkSealButton(param, sealButtonListener);
    }

    /**
     * Back closes the screen, refuse and submit start the two flows, and the detail row opens a
     * screen chosen by status.
     */
    @OnClick({R.id.iv_back, R.id.tv_refuse, R.id.tv_submit, R.id.ll_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refuse:
                startRejectFlow();
                break;
            case R.id.ll_detail:
                openDocumentByStatus();
                break;
            case R.id.tv_submit:
                startSignFlow();
                break;
        }
    }

    /**
     * 防止用户重复点击
     */
    private void disableSubmitTemporarily() {
        // Called from each seal-position request, so the submit button is disabled for 1000 ms and
        // repeated taps in that second cannot start a second run.
        tvSubmit.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubmit.setEnabled(true);
            }
        }, 1000L);
    }

    /**
     * 获取签署页类型
     */
    private int resolveSealPageType() {
        // Returns 5 only when the document waits for a seal and the check allowed sealing; every
        // other case, including no sealer document yet, returns 3. Loading sets
        // checkSealButtonEntity before sealerDocument, so it is present when this branch is
        // reached from initWebPageData.
        if (sealerDocument == null) {
            return 3;
        }
        if (DocumentStatusEnum.WAIT_ADD_SEAL.getValue().equals(sealerDocument.status)) {
            return checkSealButtonEntity.isCanSeal ? 5 : 3;
        }
        return 3;
    }


    private void requestPinForSign() {
        DialogInfo dialogInfo = new DialogInfo(getString(R.string.signing_document), checkDetailEntity.documentName);
        // PinUtils gathers the credential; onSuccess passes the sign type and PIN straight on to
        // signing.
        PinUtils.checkIfaaCert(this, user, dialogInfo, new PinUtils.GetPinListener() {

            @Override
            public void onError(String code, String error) {
                hideLoading();
                ItsmeToast.showWarning(context, error);
            }

            @Override
            public void onSubmit() {
                showLoading(false);
            }

            @Override
            public void onSuccess(int signType, String pin) {
                signDocumentWithPin(signType, pin);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });

    }

    /***
     * 获取签章位置列表
     * @param forRejectOrSign 拒绝盖章还是签署文件
     */
    private void requestSealPosition(final int forRejectOrSign) {
        // Asks the page for the current seal and date positions. The callback parses the JSON and
        // continues in the branch chosen by forRejectOrSign. The try also covers that
        // continuation, so any exception there hides the loader and shows the failure toast.
        disableSubmitTemporarily();
        JsBridgeCallParam ttt = new JsBridgeCallParam<>("getSealPosition");
        String json = new Gson().toJson(ttt);
        webView.callHandler("getSealPosition", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                try {
                    Gson gson = new Gson();
                    GetSealPositionEntity entity = gson.fromJson(data, new TypeToken<GetSealPositionEntity>() {
                    }.getType());
                    switch (forRejectOrSign) {
                        case REJECT_MODE:
                            requestDocumentHash(entity);
                            break;
                        case SIGN_MODE:
                            handleSignPositions(entity);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    hideLoading();
                    ToastUtil.show(context, "获取印章列表失败");
                }
            }
        });


    }

    /**
     * 请求批量签署信息
     * 非批量签署时直接获取印章位置进行签署，否则先查询签署人角色信息
     */
    private void prepareSignFlow() {
        // Non-batch documents go straight to the seal positions. Batch documents first ask the
        // server for the signatory role, using the agentUnifyPatchId of the loaded sealer
        // document.
        if (!SignSequenceEnum.BATCH_SIGN.getValue().equals(checkDetailEntity.signDocumentSequenceType)) {
            //通过 JS 桥获取印章位置, 再进行签署
            requestSealPosition(SIGN_MODE);
        } else {
            GetSignatoryRoleInfoParam param = new GetSignatoryRoleInfoParam();
            param.documentId = documentId;
            param.userRole = "0";
            param.agentUnifyPatchId = sealerDocument.agentUnifyPatchId;
            param.enterpriseName = "";
            ApiManage.getInstance().getSignatoryRoleInfo(param, signatoryRoleListener);
        }
    }
}
