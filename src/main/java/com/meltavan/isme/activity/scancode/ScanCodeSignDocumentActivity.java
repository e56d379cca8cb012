/*
 * Drives a screen, opened after a code scan, that either signs a document or rejects sealing it,
 * as chosen by the scanned entity's signOrRejectType. On start it verifies the code with
 * verifyErCodeInfo, turns the returned seal and date positions into sealList, and then loads the
 * document detail that fills the labels and documentDetail. Pressing confirm first checks the
 * certificate. For signOrRejectType "1" it then fetches a document hash, signs it with the default
 * certificate and sends a reject request; otherwise it asks for confirmation in a dialog, obtains
 * a PIN and signs as sealer or personal signer by role. Success posts EVENT_SCAN_CODE_FINISH and
 * closes the screen, while leaving any other way posts EVENT_RESTART_SCAN_CODE.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.apientity.VerifyErCodeDateEntity;
import com.meltavan.hbhx.couple.apientity.VerifyErCodeInfoEntity;
import com.meltavan.hbhx.couple.apientity.VerifyErCodeSealEntity;
import com.meltavan.hbhx.couple.entity.DocumentOperatorRole;
import com.meltavan.hbhx.couple.entity.ErScanCodeEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetDocumentHashParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectSealDocument;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyErCodeInfoParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.document.DocumentSignUtil;
import com.meltavan.hbhx.couple.util.document.DocumentUtil;
import com.meltavan.hbhx.couple.util.document.entity.DocumentSignRequest;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonConfirmDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PinUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

// 扫码签字
@Route(path = "/itsme/ScanCodeSignDocumentActivity")
public class ScanCodeSignDocumentActivity extends BaseActivity {

    /**
     * Filled by the ARouter injector from the intent extra "entity" when initRegister calls
     * inject; it stays null if the extra is absent, and initData turns that into an error dialog.
     */
    @Autowired(name = "entity", required = true)
    public ErScanCodeEntity scanCodeEntity;

    /**
     * Current user, read once in initData; its phone number, enterprise name and identity type
     * feed the requests and certificate checks.
     */
    private User user;
    /**
     * Null until checkDetailListener succeeds; both sign methods return without signing while it
     * is null, but the hash and PIN steps read it directly.
     */
    private CheckDetailDocumentEntity documentDetail;
    private Context activityContext = this;
    /**
     * Seal positions (type "0") and date positions (type "1") together, rebuilt by
     * verifyInfoListener with every seal before any date; the sign requests send the whole list,
     * and the progress text uses its size as the total.
     */
    private List<SealPositionEntity> sealList = new ArrayList<>();
    /**
     * Compared with signOrRejectType, where "1" selects the reject path.
     */
    private static final String FLAG_TRUE = "1";
    private static final String FLAG_FALSE = "0";
    private String documentName;
    /**
     * signType and pin are stored by requestPin's success callback just before signByRole reads
     * them.
     */
    private int signType;
    private String pin;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    @BindView(R.id.tv_error)
    public TextView tvError;

    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;

    @BindView(R.id.tv_laugh_man)
    public TextView tvLaughMan;

    @BindView(R.id.tv_signer_name)
    public TextView tvSignerName;

    /**
     * Success hands off to loadDocumentDetail without hiding loading, so the indicator stays up
     * across both requests until checkDetailListener hides it.
     */
    private RxResultListener<VerifyErCodeInfoEntity> verifyInfoListener = new RxResultListener<VerifyErCodeInfoEntity>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // Disabling confirm keeps a code that failed verification from reaching the sign or
            // reject flow.
            tvConfirm.setEnabled(false);
            tvError.setText(msg);
            // Code "205" also shows a non-cancelable dialog whose button exits the screen; any
            // other code only disables confirm and shows the message in tvError.
            if ("205".equals(code)) {
                showErrorDialog(msg);
            }
        }

        @Override
        public void onSuccess(String code, String msg, VerifyErCodeInfoEntity result) {
            List<VerifyErCodeSealEntity> sealPositionList = result.sealPositionList;
            List<VerifyErCodeDateEntity> datePositionList = result.datePositionList;
            // Null lists are replaced by empty ones, so the loops below add nothing instead of
            // throwing.
            if (sealPositionList == null) {
                sealPositionList = new ArrayList<>();
            }
            if (datePositionList == null) {
                datePositionList = new ArrayList<>();
            }
            // A fresh list replaces any earlier result, and seals are added before dates; for
            // example, 2 seals and 1 date give [seal, seal, date], so requestDocumentHash finds a
            // seal at index 0.
            sealList = new ArrayList<>();
            for (VerifyErCodeSealEntity sealEntity : sealPositionList) {
                SealPositionEntity entity = new SealPositionEntity();
                entity.type = "0";
                entity.pageX = sealEntity.sealPagePositionLeft;
                entity.pageY = sealEntity.sealPagePositionTop;
                entity.sealId = sealEntity.sealId;
                entity.pageNum = sealEntity.sealPageNo;
                sealList.add(entity);
            }
            for (VerifyErCodeDateEntity dateEntity : datePositionList) {
                SealPositionEntity entity = new SealPositionEntity();
                entity.type = "1";
                entity.pageX = dateEntity.datePagePositionLeft;
                entity.pageY = dateEntity.datePagePositionTop;
                entity.pageNum = dateEntity.datePageNo;
                sealList.add(entity);
            }
            // The detail request is chained here, so it starts only after the positions are known.
            loadDocumentDetail();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            tvConfirm.setEnabled(false);
            tvError.setText(e.getMessage());
        }
    };

    private RxResultListener<CheckDetailDocumentEntity> checkDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            tvConfirm.setEnabled(false);
            ItsmeToast.showWarning(activityContext, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity result) {
            // documentDetail and documentName are set here and later used by the sign methods, the
            // confirm dialog and the reject signing dialog.
            hideLoading();
            documentDetail = result;
            documentName = result.documentName;
            tvPdfName.setText(result.documentName);
            tvLaughMan.setText(result.trueName);
            tvSignerName.setText(result.signatoryMan);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            tvConfirm.setEnabled(false);
            ItsmeToast.showWarning(activityContext, e.getMessage());
        }
    };

    private void loadDocumentDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = scanCodeEntity.documentId;
        // Enterprise users send "0" and all others send "1".
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        ApiManage.getInstance().checkDocumentDetail(param, checkDetailListener);
    }

    private RxResultListener<GetDocumentHashEntity> documentHashListener = new RxResultListener<GetDocumentHashEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(activityContext, msg);
        }

        @Override
        public void onSuccess(String code, String msg, GetDocumentHashEntity result) {
            // The certificate is checked again on the reject path; its onSuccess only hides
            // loading, and signing the returned hash happens in onComplete.
            CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
                @Override
                public void onError(String msg) {
                    hideLoading();
                    ItsmeToast.showWarning(activityContext, msg);
                }

                @Override
                public void onSuccess() {
                    hideLoading();
                }

                @Override
                public void onComplete() {
                    DialogInfo dialogInfo = new DialogInfo("正在拒绝盖章文档", documentName);
                    // Signs result.hash with the default certificate, passing loadingDialog and
                    // the reject dialog text; the signed data comes back through onFinish, and a
                    // failure only shows a toast.
                    CommonSignUtils.signWithDefaultCert(activityContext, user.phoneNumber, user.entpriseName, user.identityType, result.hash, 1, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                        @Override
                        public void onError(String msg) {
                            ToastUtil.show(activityContext, msg);
                        }

                        @Override
                        public void onFinish(String signedData) {
                            // Loading is shown again before the reject request because
                            // rejectListener hides it in every outcome.
                            showLoading();
                            rejectDocument(signedData);
                        }
                    });
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(activityContext, e.getMessage());
        }
    };

    private RxResultListener<String> rejectListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(activityContext, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String result) {
            hideLoading();
            // Posts EVENT_SCAN_CODE_FINISH, not the restart event that exitActivity posts, and
            // then closes the screen.
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
            ItsmeToast.showWarning(activityContext, "拒绝盖章成功");
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(activityContext, e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code_sign_document;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        // scanCodeEntity is set by the inject call in initRegister; without it no request can be
        // built, so the error dialog is shown instead, and its button exits the screen.
        if (scanCodeEntity == null) {
            showErrorDialog("二维码信息异常");
            return;
        }
        updateConfirmText();
        loadVerifyInfo();
    }

    @Override
    public void initRegister() {
        // Runs the injector, which reads the "entity" extra into scanCodeEntity.
        ARouter.getInstance().inject(activityContext);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.scan_code_sign));
        // Confirm starts enabled; the verify and detail failure handlers disable it.
        tvConfirm.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        // The back arrow and cancel leave through exitActivity, just like the system back key.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                exitActivity();
                break;
            case R.id.tv_confirm:
                confirmSign();
                break;
        }
    }

    private void loadVerifyInfo() {
        VerifyErCodeInfoParam param = new VerifyErCodeInfoParam();
        param.documentId = scanCodeEntity.documentId;
        // Sends the user's identityType as it is, whereas loadDocumentDetail maps enterprise
        // status to "0" or "1".
        param.isEnterprise = user.identityType;
        param.erUuid = scanCodeEntity.erUuid;
        // Blank optional fields are sent as empty strings rather than null.
        param.signOrRejectType = StringUtils.isBlank(scanCodeEntity.signOrRejectType) ? "" : scanCodeEntity.signOrRejectType;
        param.role = StringUtils.isBlank(scanCodeEntity.role) ? "" : scanCodeEntity.role;
        param.agentUnifyPatchId = StringUtils.isBlank(scanCodeEntity.agentUnifyPatchId) ? "" : scanCodeEntity.agentUnifyPatchId;
        showLoading();
        ApiManage.getInstance().verifyErCodeInfo(param, verifyInfoListener);
    }

    /**
     * Shared exit for back, cancel and the error dialog: it closes the screen and posts
     * EVENT_RESTART_SCAN_CODE on the event bus.
     */
    private void exitActivity() {
        finish();
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_RESTART_SCAN_CODE));
    }

    private void confirmSign() {
        showLoading(false);
        // The certificate check runs before both paths, and the branch between them is taken in
        // onComplete.
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(activityContext, msg);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                // signOrRejectType "1" goes to the reject path through requestDocumentHash; any
                // other value, including null, goes to the confirm dialog and the PIN step.
                if (FLAG_TRUE.equals(scanCodeEntity.signOrRejectType)) {
                    requestDocumentHash();
                } else {
                    hideLoading();
                    showConfirmDialog();
                }
            }
        });
    }

    private void signByRole() {
        // role is compared as a string with the numeric value of DocumentOperatorRole.SEALER; any
        // other role, or null, signs through signDocumentByPin.
        if (String.valueOf(DocumentOperatorRole.SEALER.getValue()).equals(scanCodeEntity.role)) {
            signDocumentBySeal();
        } else {
            signDocumentByPin();
        }
    }

    private void rejectDocument(String signResult) {
        // isEnterprise is fixed to "0", remarks and agentUnifyPatchId come from the scanned
        // entity, and the signed hash is URL-encoded before it is placed in the request.
        RejectSealDocument document = new RejectSealDocument();
        document.documentId = scanCodeEntity.documentId;
        document.remarks = scanCodeEntity.remarks;
        document.isEnterprise = "0";
        document.userName = user.phoneNumber;
        document.agentUnifyPatchId = scanCodeEntity.agentUnifyPatchId;
        document.documentSignHash = URLEncoder.encode(signResult);
        ApiManage.getInstance().rejectSeal(document, rejectListener);
    }

    /**
     * Needs documentDetail and a seal position in sealList. Only the first seal's sealId is sent; the
     * page, position and 70x70 size are fixed values, not taken from sealList.
     */
    private void requestDocumentHash() {
        // Fails when sealList is empty or starts with a date entry; for example, 0 seals and 1
        // date give [date], so the warning is shown and no hash is requested.
        if (ListUtil.isEmpty(sealList) || !"0".equals(sealList.get(0).type)) {
            hideLoading();
            ItsmeToast.showWarning(activityContext, "没有印章信息");
            return;
        }
        GetDocumentHashParam documentHashParam = new GetDocumentHashParam();
        documentHashParam.isEnterprise = FLAG_FALSE;
        documentHashParam.documentId = documentDetail.documentId;
        documentHashParam.sealId = sealList.get(0).sealId;
        documentHashParam.sealPageNo = "1";
        documentHashParam.sealPagePositionLeft = "0";
        documentHashParam.sealPagePositionTop = "0";
        documentHashParam.datePageNo = "1";
        documentHashParam.datePagePositionLeft = "0";
        documentHashParam.datePagePositionTop = "0";
        documentHashParam.sealPageWidth = String.valueOf(70);
        documentHashParam.sealPageHeight = String.valueOf(70);
        documentHashParam.userName = user.phoneNumber;
        documentHashParam.terminalFlag = "0";
        documentHashParam.getHashFlag = "1";
        documentHashParam.pdfUuid = "";
        documentHashParam.certType = String.valueOf(documentDetail.certType);
        documentHashParam.signDocumentSequenceType = documentDetail.signDocumentSequenceType;
        documentHashParam.documentVersion = documentDetail.documentVersion;
        ApiManage.getInstance().getDocumentHash(documentHashParam, documentHashListener);
    }

    private void updateConfirmText() {
        // Reject mode shows the reject label whatever the role; otherwise role "2" gets the sign
        // label and every other role gets the seal-consent label.
        if (FLAG_TRUE.equals(scanCodeEntity.signOrRejectType)) {
            tvConfirm.setText("拒绝盖章");
            return;
        }
        tvConfirm.setText(String.valueOf(2).equals(scanCodeEntity.role) ? "确认签署" : "同意盖章");
    }

    private void showConfirmDialog() {
        // The message is built from the user's display name and documentName, which stays null
        // until the detail has loaded.
        String warmContent = getString(R.string.confirm_sign_document, UserManager.getInstance().getUserDisplayName(), documentName);
        CommonConfirmDialog dialog = new CommonConfirmDialog(this)
                .setTitle(getString(R.string.warm_notice))
                .setContent(warmContent);
        dialog.setOnClickListener(new CommonConfirmDialog.OnClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                requestPin();
            }
        });
        // Not cancelable, so the dialog closes only through its two buttons, and only sure
        // continues to requestPin.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void requestPin() {
        DialogInfo dialogInfo = new DialogInfo(getString(R.string.signing_document), documentDetail.documentName);
        showLoading(false);
        // checkIfaaCert obtains signType and pin; onSubmit shows loading again, onSuccess stores
        // both values before calling signByRole, and onComplete hides loading.
        PinUtils.checkIfaaCert(this, user, dialogInfo, new PinUtils.GetPinListener() {
            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ItsmeToast.showWarning(activityContext, msg);
            }

            @Override
            public void onSubmit() {
                showLoading(false);
            }

            @Override
            public void onSuccess(int signType, String pin) {
                // Qualified with the outer class because the callback's parameters shadow these
                // fields.
                ScanCodeSignDocumentActivity.this.signType = signType;
                ScanCodeSignDocumentActivity.this.pin = pin;
                signByRole();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 盖章人盖章
     */
    private void signDocumentBySeal() {
        if (documentDetail == null) {
            return;
        }
        // Sealer request: identityType and terminalFlag are "0", it carries the scan's
        // agentUnifyPatchId, and the seal size comes from DocumentUtil.getSealSize using the
        // document start time; signing starts with startSealerSign.
        DocumentSignRequest signRequest = new DocumentSignRequest();
        signRequest.identityType = "0";
        signRequest.documentId = scanCodeEntity.documentId;
        signRequest.sealList = sealList;
        signRequest.terminalFlag = "0";
        signRequest.signType = signType;
        signRequest.agentUnifyPatchId = scanCodeEntity.agentUnifyPatchId;
        signRequest.pin = pin;
        signRequest.certType = documentDetail.certType;
        signRequest.sealSize = DocumentUtil.getSealSize(documentDetail.startTime, 4);
        signRequest.documentVersion = documentDetail.documentVersion;
        signRequest.signDocumentSequenceType = documentDetail.signDocumentSequenceType;
        new DocumentSignUtil().setSignRequest(signRequest).setCallback(new DocumentSignUtil.Callback() {
            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ItsmeToast.showWarning(activityContext, msg);
            }

            @Override
            public void onProgress(int count) {
                // Shows count + 1, so count 0 with 3 entries in sealList reads 1/3; date entries
                // count toward the total.
                loadingDialog.setContent(String.format("正在盖章%s/%s", (count + 1), sealList.size()));
            }

            @Override
            public void onComplete() {
                hideLoading();
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
                ItsmeToast.showWarning(activityContext, "签署成功");
                finish();
            }
        }).startSealerSign();
    }

    private void showErrorDialog(String message) {
        // Non-cancelable, and its only button exits through exitActivity, so the user cannot stay
        // on the screen after this error.
        CommonSureDialog dialog = new CommonSureDialog(activityContext)
                .setTopText(getString(R.string.warm_notice))
                .setTitle(message)
                .setSureText(getString(R.string.i_know));
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                exitActivity();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 非盖章人签署
     */
    private void signDocumentByPin() {
        if (documentDetail == null) {
            return;
        }
        // Personal request: identityType and terminalFlag are "1", documentId comes from
        // documentDetail rather than the scan, the seal size is fixed at 70, and no
        // agentUnifyPatchId is sent; signing starts with startPersonalSign.
        DocumentSignRequest signRequest = new DocumentSignRequest();
        signRequest.identityType = "1";
        signRequest.documentId = documentDetail.documentId;
        signRequest.sealList = sealList;
        signRequest.terminalFlag = "1";
        signRequest.certType = documentDetail.certType;
        signRequest.sealSize = 70;
        signRequest.signType = signType;
        signRequest.pin = pin;
        signRequest.documentVersion = documentDetail.documentVersion;
        signRequest.signDocumentSequenceType = documentDetail.signDocumentSequenceType;
        new DocumentSignUtil().setSignRequest(signRequest).setCallback(new DocumentSignUtil.Callback() {
            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ItsmeToast.showWarning(activityContext, msg);
            }

            @Override
            public void onProgress(int count) {
                loadingDialog.setContent(String.format("正在盖章%s/%s", (count + 1), sealList.size()));
            }

            @Override
            public void onComplete() {
                hideLoading();
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
                ItsmeToast.showWarning(activityContext, "签署成功");
                finish();
            }
        }).startPersonalSign();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each of the four request listeners, whose callbacks update this screen's views
        // and dialogs.
        verifyInfoListener.cancel();
        checkDetailListener.cancel();
        documentHashListener.cancel();
        rejectListener.cancel();
    }
}
