/*
 * Runs a page, opened from a scanned code, where the current user submits a seal application,
 * rejects signing or revokes a seal on one document. On start the code's UUID is verified, and the
 * document id in that result is used to load document detail. Both results stay in fields that
 * every later request reads. Confirm checks the user's certificate, fetches sign content, signs it
 * with the default certificate, then sends the submit, reject or revoke request that operType
 * selects. Success posts a scan-finish event and closes the page; back, cancel or a blocking error
 * posts a restart-scan event instead.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.apientity.VerifyErCodeDetailEntity;
import com.meltavan.hbhx.couple.entity.ErScanCodeEntity;
import com.meltavan.hbhx.couple.entity.requestentity.AgentSubmitDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignContentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RevokeSealParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonConfirmDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * <p>描述（功能介绍）
 * 用印扫码详情页
 */
@Route(path = "/itsme/ScanCodeDocCommonActivity")
public class ScanCodeDocCommonActivity extends BaseActivity {
    /**
     * The activity itself, kept as the Context for ARouter injection, toasts, dialogs and the
     * certificate and signing helpers.
     */
    private Context context = ScanCodeDocCommonActivity.this;

    /**
     * Filled from the "entity" extra by the generated injector; it can still be null, which
     * initListener turns into an error dialog.
     */
    @Autowired(name = "entity", required = true)
    public ErScanCodeEntity scanEntity; //扫码实体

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
     * Stays 0 when the scanned value is not a number; any value other than 1, 2 or 4 reaches the
     * default branches that send no request.
     */
    private int operType; //业务操作类型，1-提交用章申请    2-拒绝签章   4-撤回印章
    /**
     * Result of the first request; its documentId feeds the document-detail call, and its
     * enterprise fields, remarks and positions feed the final submissions.
     */
    private VerifyErCodeDetailEntity verifyDetail;
    /**
     * Stays null until the second request succeeds, so checkCertAndSign ignores confirm until
     * then.
     */
    private CheckDetailDocumentEntity documentDetail;
    /**
     * Kept from the sign-content response, because each submission sends it together with the
     * signature made over it.
     */
    private String signContent;
    private User user;

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code_doc_common;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        user = UserManager.getInstance().getCurrentUser();
        // Without a scan entity there is nothing to verify, so the page shows a dialog that can
        // only close it, and no request starts.
        if(null == scanEntity){
            showErrorDialog("二维码信息异常");
            return;
        }
        // Parsed before loading so the confirm label already matches the action while the requests
        // run.
        parseOperType();
        // Loading stays visible across both chained requests and is hidden only when document
        // detail arrives or a step fails.
        loadVerifyDetail();
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                checkCertAndSign();
                break;
            case R.id.iv_back:
            case R.id.tv_cancel:
                finishAndNotify();
                break;
        }
    }

    /**
     * First-step callback: success stores the verification and chains straight into the
     * document-detail request without hiding loading.
     */
    private RxResultListener<VerifyErCodeDetailEntity> verifyListener = new RxResultListener<VerifyErCodeDetailEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // Confirm is disabled because documentDetail never gets set on this path.
            tvConfirm.setEnabled(false);
            tvError.setText(msg);
            // Only code "205" also opens the blocking dialog that closes the page; other failure
            // codes leave the page open with the message in tvError.
            if("205".equals(code)){
                showErrorDialog(msg);
            }
        }

        @Override
        public void onSuccess(String code, String msg, VerifyErCodeDetailEntity data) {
            // Must be stored before loadDocumentDetail, which reads its documentId.
            verifyDetail = data;
            loadDocumentDetail();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            tvConfirm.setEnabled(false);
            tvError.setText(throwable.getMessage());
        }
    };

    /**
     * 加载文档详情
     */
    private void loadDocumentDetail(){
        CheckDetailDocumentParam request = new CheckDetailDocumentParam();
        request.userName = user.phoneNumber;
        request.documentId = verifyDetail.documentId;
        // The flag is inverted against the user type: "0" is sent for an enterprise user and "1"
        // for anyone else.
        request.isEnterprise = UserManager.getInstance().isEnterpriseUser()? "0": "1";
        ApiManage.getInstance().checkDocumentDetail(request, checkDetailListener);
    }

    /**
     * Second-step callback and the normal end of loading; only after it succeeds does
     * documentDetail become non-null and confirm start working.
     */
    private RxResultListener<CheckDetailDocumentEntity> checkDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            tvConfirm.setEnabled(false);
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity data) {
            hideLoading();
            documentDetail = data;
            tvPdfName.setText(data.documentName);
            tvLaughMan.setText(data.trueName);
            tvSignerName.setText(data.signatoryMan);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            tvConfirm.setEnabled(false);
            ItsmeToast.showWarning(context,throwable.getMessage());
        }
    };

    /**
     * 加载二维码详情 (第一步)
     */
    private void loadVerifyDetail(){
        // Kept on until checkDetailListener or a failure callback hides it.
        showLoading();
        ApiManage.getInstance().verifyDocumentErCode(scanEntity.erUuid, verifyListener);
    }

    /**
     * 请求待签内容 (第二步)
     */
    private void requestSignContent(){
        GetSignContentParam request = new GetSignContentParam();
        request.userName = user.phoneNumber;
        request.trueName = user.fullName;
        // Sends the parsed action type with the user's phone number and full name; for operType 0
        // the request still goes out, but performSign's default branch sends nothing afterwards.
        request.operType = operType;
        ApiManage.getInstance().getSignContent(request, signContentListener);
    }

    /**
     * Failures only show a toast and keep the page open, so confirm can be pressed again.
     */
    private RxResultListener<String> signContentListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String data) {
            // Stored as well as passed on, because the submit, reject and revoke builders add it
            // to their request bodies.
            signContent = data;
            performSign(data);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    /**
     * 根据操作类型，执行不同的签名动作
     */
    private void performSign(String cert){
        DialogInfo info;
        // Picks the progress text for the signing dialog, e.g. operType 2 gives "正在拒签" over the
        // document name; unknown types show only the name.
        switch (operType){
            case 1: //提交签章
                info = new DialogInfo("正在提交签署", documentDetail.documentName);
                break;
            case 2: //拒绝签章
                info = new DialogInfo("正在拒签", documentDetail.documentName);
                break;
            case 4: //撤回签章
                info = new DialogInfo("正在撤回印章", documentDetail.documentName);
                break;
            default:
                info = new DialogInfo(documentDetail.documentName);
        }

        // Signs with the user's default certificate, keyed by phone number, enterprise name and
        // identity type; the result comes back as Base64 in onFinish.
        CommonSignUtils.signWithDefaultCert(context, user.phoneNumber, user.entpriseName, user.identityType, cert,1, loadingDialog, info, new CertUtils.CerSignListener() {
            @Override
            public void onError(String errorMsg) {
                ItsmeToast.showWarning(context, errorMsg);
            }

            @Override
            public void onFinish(String signBase64) {
                // Dispatches on the same operType as the dialog text, so the request sent always
                // matches the label the user saw.
                switch (operType){
                    case 1: //提交签章
                        submitAgentDocument(signBase64);
                        break;
                    case 2: //拒绝签章
                        submitReject(signBase64);
                        break;
                    case 4: //撤回签章
                        submitRevokeSeal(signBase64);
                        break;
                    // No request follows for an unknown type, so loading has to be hidden here.
                    default:
                        hideLoading();
                }

            }
        });
    }

    /**
     * 提交经办用章申请（操作类型 1）
     */
    private void submitAgentDocument(String signature){
        AgentSubmitDocumentParam request = new AgentSubmitDocumentParam();
        request.userName = user.phoneNumber;
        request.trueName = user.fullName;
        // Enterprise flag and signatory enterprise name come from the verification result, while
        // documentId and certType come from document detail.
        request.isEnterprise = verifyDetail.isEnterprise;
        request.documentId = documentDetail.documentId;
        request.signatoryEnterpriseName = verifyDetail.signatoryEnterpriseName;
        // SignatoryList is an inner class of the request, so it is created through the request
        // instance; its seal and date positions are copied from verifyDetail.signatoryList.
        AgentSubmitDocumentParam.SignatoryList signatoryVo = request.new SignatoryList();
        signatoryVo.sealPositionList = verifyDetail.signatoryList.sealPositionList;
        signatoryVo.datePositionList = verifyDetail.signatoryList.datePositionList;
        request.signatoryList = signatoryVo;
        request.signContent = signContent;
        request.signature = signature;
        request.certType = documentDetail.certType;
        // All three submissions send this same fixed algorithm name with the signature.
        request.algorithm = "SHA256WithRSA";

        showLoading();
        ApiManage.getInstance().submitAgentDocument(request, submitListener);
    }
    private RxResultListener<String> submitListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String data) {
            hideLoading();
            // Posts the finish event, unlike finishAndNotify, which posts the restart-scan event.
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success,"已提交用章申请，请联系盖章员员盖章");
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    /**
     * 提交拒签
     */
    private void submitReject(String signature){
        RejectDocumentParam request = new RejectDocumentParam();
        request.documentId = verifyDetail.documentId;
        request.userName = user.phoneNumber;
        request.isEnterprise = verifyDetail.isEnterprise;
        request.enterpriseName = verifyDetail.signatoryEnterpriseName;
        request.remarks = verifyDetail.remarks;
        request.signContent = signContent;
        request.signature = signature;
        request.certType = documentDetail.certType;
        request.algorithm = "SHA256WithRSA";
        showLoading();
        ApiManage.getInstance().rejectDocument(request, rejectListener);
    }
    private RxResultListener<String> rejectListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String data) {
            hideLoading();
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success,"拒签成功");
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    /**
     * 撤回印章申请
     */
    private void submitRevokeSeal(String signature){
        RevokeSealParam request = new RevokeSealParam();
        request.documentId = verifyDetail.documentId;
        request.agentUnifyPatchId = verifyDetail.agentUnifyPatchId;
        request.isEnterprise = verifyDetail.isEnterprise;
        request.enterpriseName = verifyDetail.signatoryEnterpriseName;
        request.remarks = verifyDetail.remarks;
        request.signContent = signContent;
        request.signature = signature;
        request.certType = documentDetail.certType;
        request.algorithm = "SHA256WithRSA";

        showLoading();
        ApiManage.getInstance().agentRevokeSeal(request, revokeListener);
    }
    private RxResultListener<String> revokeListener = new RxResultListener<String>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, String data) {
            hideLoading();
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success,"撤回印章成功");
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };
    
    /**
     * 判断证书并进行签名
     */
    private void checkCertAndSign(){
        // Confirm does nothing until document detail has loaded, because every later step reads
        // documentDetail.
        if(null == documentDetail) return;
        showLoading(false);
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }

            // Loading is hidden here; the next step then runs from onComplete.
            @Override
            public void onSuccess() {
                hideLoading();
            }

            // Type 1 needs an explicit confirmation dialog before sign content is fetched; types 2
            // and 4, and unknown types, fetch it at once.
            @Override
            public void onComplete() {
                if(operType==1){//如果当前业务为提交签署
                    hideLoading();
                    showConfirmDialog();
                }else{
                    requestSignContent();
                }
            }
        });

    }

    /**
     * 二维码解析后的操作类型，1-提交用章申请    2-拒绝签章   4-撤回印章
     */
    private void parseOperType(){
        try {
            // parseInt throws NumberFormatException for null or non-numeric text, which the catch
            // maps to 0; e.g. "4" gives 4 and the label "撤回印章", while "abc" gives 0 and leaves the
            // label unchanged.
            operType = Integer.parseInt(scanEntity.operType);
            switch (operType){
                case 1:
                    tvConfirm.setText("确认提交");
                    break;
                case 2:
                    tvConfirm.setText("拒绝签署");
                    break;
                case 4:
                    tvConfirm.setText("撤回印章");
                    break;
            }
        }catch (Exception e){
            operType = 0;
        }
    }

    /**
     * 显示加盖印章的确认弹框
     */
    private void showConfirmDialog(){
        // The string resource is formatted with the user's display name and the document name.
        String msg = getString(R.string.confirm_sign_document, UserManager.getInstance().getUserDisplayName(), documentDetail.documentName);
        CommonConfirmDialog dialog = new CommonConfirmDialog(this)
                .setTitle(getString(R.string.warm_notice))
                .setContent(msg);
        dialog.setOnClickListener(new CommonConfirmDialog.OnClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                // Loading was hidden before this dialog appeared, so it is shown again for the
                // sign-content request.
                showLoading();
                requestSignContent();
            }
        });
        // Not cancelable, so only its two buttons can close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示错误提示弹框，确认后关闭页面
     */
    private void showErrorDialog(String msg){
        // Acknowledging the dialog is the only way out, and it always closes the page and asks for
        // a new scan.
        final CommonSureDialog mSureDialog = new CommonSureDialog(context)
                .setTopText(getString(R.string.warm_notice))
                .setTitle(msg)
                .setSureText(getString(R.string.i_know));
        mSureDialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                finishAndNotify();
            }
        });
        mSureDialog.setCancelable(false);
        mSureDialog.show();
    }

    private void finishAndNotify(){
        // Back, cancel and the error dialog all end here, so each of them posts the restart-scan
        // event.
        finish();
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_RESTART_SCAN_CODE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request listener is cancelled here.
        verifyListener.cancel();
        checkDetailListener.cancel();
        signContentListener.cancel();
        submitListener.cancel();
        rejectListener.cancel();
        revokeListener.cancel();
    }

}
