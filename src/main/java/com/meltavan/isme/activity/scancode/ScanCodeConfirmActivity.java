/*
 * Runs the confirmation screen for a scanned code, handling one of seven operation types chosen by
 * the injected operationType. On setup it sets the title and opens a confirm dialog. Cancelling
 * submits the operation with "-1" and an empty signature. Confirming checks the user's
 * certificate, builds the signing dialog text, signs qrCodeEntity.yuanwen, and submits the
 * operation with "1" and the signature. Every submission reports to the shared resultListener, and
 * each of its callbacks closes the screen; backing out instead posts a restart-scan event and
 * closes.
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
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckQRCodeEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CodeEnum;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonConfirmDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

@Route(path = "/itsme/ScanCodeConfirmActivity")
public class ScanCodeConfirmActivity extends BaseActivity {
    /**
     * Sent as the "operation" parameter: OPERATION_CONFIRM after a successful signature,
     * OPERATION_CANCEL when the user declines in the confirm dialog.
     */
    private static final String OPERATION_CONFIRM = "1";
    private static final String OPERATION_CANCEL = "-1";
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * These four fields are filled from the launch intent by the ARouter injection in
     * initRegister; operationType picks the branch in every switch of this class.
     */
    @Autowired
    public String qrCode;
    @Autowired
    public String operationType;
    @Autowired
    public String uuid;
    @Autowired
    public CheckQRCodeEntity qrCodeEntity;
    private Context context = this;
    /**
     * Loaded in initData; its phone number, enterprise name and identity type are passed to both
     * the certificate check and the signing call.
     */
    private User user;
    private CommonConfirmDialog confirmDialog;
    /**
     * Set by buildDialogInfo and handed to the signing call; a retry after a certificate password
     * error reuses the value from the first attempt.
     */
    private DialogInfo dialogInfo;
    /**
     * Shared by all seven submit methods, so every endpoint's outcome is handled the same way;
     * onDestroy cancels it when the screen goes away.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // These server codes are reported to the user as a successful cancellation
            if ("1053".equals(code) || "1090".equals(code) || "1041".equals(code) || "1045".equals(code)) {
                EventBusManager.post(new EventMessage(EventCode.EVENT_SCAN_CODE_FINISH));
                ItsmeToast.showWarning(context, "取消成功");
            } else {
                ItsmeToast.showWarning(context, msg);
            }
            finish();
        }

        @Override
        public void onSuccess(String code, String msg, Object data) {
            // Success posts EVENT_SCAN_CODE_FINISH, while both back paths post
            // EVENT_RESTART_SCAN_CODE through exitWithEvent.
            EventBusManager.post(new EventMessage(EventCode.EVENT_SCAN_CODE_FINISH));
            ToastUtil.show(context, "确认成功");
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            // Errors show the exception message and close the screen without posting any event.
            ItsmeToast.showWarning(context, e.getMessage());
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code_confirm;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    public void initRegister() {
        // Fills qrCode, operationType, uuid and qrCodeEntity from the intent; updateTitle and
        // showConfirmDialog switch on operationType, so it has to be set before initListener runs,
        // as a switch on a null String throws.
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        updateTitle();
        showConfirmDialog();
    }

    @Override
    public void onBackPressed() {
        // Hardware back and the toolbar back button both go through exitWithEvent, so either one
        // posts the restart-scan event before closing.
        exitWithEvent();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitWithEvent();
                break;
        }
    }


    private void exitWithEvent() {
        EventBusManager.post(new EventMessage(EventCode.EVENT_RESTART_SCAN_CODE));
        finish();
    }

    /**
     * Submits the decline to the endpoint that matches operationType, with OPERATION_CANCEL and an
     * empty signature that the submit methods still URL-encode. An operationType outside the seven
     * cases submits nothing, and since the dialog is already dismissed the screen stays open.
     */
    private void dispatchCancelOperation() {
        switch (operationType) {
            case "enterprise_auth":
                submitEnterpriseAuth(OPERATION_CANCEL, "");
                break;
            case "stop_enterprise_auth":
                submitStopEnterpriseAuth(OPERATION_CANCEL, "");
                break;
            case "transfer_auth":
                submitTransferAuth(OPERATION_CANCEL, "");
                break;
            case "add_sealauth":
                submitAddSealAuth(OPERATION_CANCEL, "");
                break;
            case "delete_enterpriseseal":
                submitDeleteSeal(OPERATION_CANCEL, "");
                break;
            case "frozenseal":
                submitFrozenSeal(OPERATION_CANCEL, "");
                break;
            case "unfreezeseal":
                submitUnfreezeSeal(OPERATION_CANCEL, "");
                break;
        }
    }

    /**
     * onError and onSuccess only hide the loading indicator; the flow moves on only from
     * onComplete, which closes the confirm dialog and goes on to buildDialogInfo and signing.
     */
    private void checkCertificate() {
        showLoading(false);
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String s) {
                hideLoading();
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                confirmDialog.dismiss();
                buildDialogInfo();
            }
        });
    }

    /**
     * Signs qrCodeEntity.yuanwen with the user's default certificate, passing loadingDialog and
     * the dialogInfo built just before. onFinish forwards the signature to the submit method for
     * operationType with OPERATION_CONFIRM.
     */
    private void signCertificate() {
        CommonSignUtils.signWithDefaultCert(context, user.phoneNumber, user.entpriseName, user.identityType, qrCodeEntity.yuanwen, 1, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
            @Override
            public void onError(String s) {
                ToastUtil.show(context, s);
                // A wrong certificate password opens a retry dialog instead of closing; any other
                // error closes the screen after showing the message.
                if (CodeEnum.CERT_PASSWORD_ERROR.getMessage().equals(s)) {
                    showCertPasswordError();
                } else {
                    finish();
                }
            }

            @Override
            public void onComplete() {
                finish();
            }

            @Override
            public void onFinish(String sign) {
                // An operationType outside the seven cases drops the signature without submitting
                // anything.
                switch (operationType) {
                    case "enterprise_auth":
                        submitEnterpriseAuth(OPERATION_CONFIRM, sign);
                        break;
                    case "stop_enterprise_auth":
                        submitStopEnterpriseAuth(OPERATION_CONFIRM, sign);
                        break;
                    case "transfer_auth":
                        submitTransferAuth(OPERATION_CONFIRM, sign);
                        break;
                    case "add_sealauth":
                        submitAddSealAuth(OPERATION_CONFIRM, sign);
                        break;
                    case "delete_enterpriseseal":
                        submitDeleteSeal(OPERATION_CONFIRM, sign);
                        break;
                    case "frozenseal":
                        submitFrozenSeal(OPERATION_CONFIRM, sign);
                        break;
                    case "unfreezeseal":
                        submitUnfreezeSeal(OPERATION_CONFIRM, sign);
                        break;
                }
            }
        });
    }

    /**
     * When operationType matches no case, the title keeps whatever text the layout gave it.
     */
    private void updateTitle() {
        switch (operationType) {
            case "enterprise_auth":
                tvTitle.setText(getString(R.string.auth_confirm));
                break;
            case "stop_enterprise_auth":
                tvTitle.setText(getString(R.string.stop_auth_confirm));
                break;
            case "transfer_auth":
                tvTitle.setText(getString(R.string.transfer_auth));
                break;
            case "add_sealauth":
                tvTitle.setText(getString(R.string.add_seal_auth));
                break;
            case "delete_enterpriseseal":
                tvTitle.setText(getString(R.string.delete_enterprise_seal));
                break;
            case "frozenseal":
                tvTitle.setText(getString(R.string.frozen_seal));
                break;
            case "unfreezeseal":
                tvTitle.setText(getString(R.string.unfreeze_seal));
                break;
        }
    }

    private void showConfirmDialog() {
        String userName = UserManager.getInstance().getUserDisplayName();
        // Each case formats its message with the user's display name; an unmatched operationType
        // leaves this empty, so the dialog shows no content.
        String content = "";
        switch (operationType) {
            case "enterprise_auth":
                content = getString(R.string.confirm_enterprise_auth, userName);
                break;
            case "stop_enterprise_auth":
                content = getString(R.string.confirm_stop_enterprise_auth, userName);
                break;
            case "transfer_auth":
                content = getString(R.string.confirm_transfer_auth, userName);
                break;
            case "add_sealauth":
                content = getString(R.string.confirm_add_seal_auth, userName);
                break;
            case "delete_enterpriseseal":
                content = getString(R.string.confirm_delete_enterprise_seal, userName);
                break;
            case "frozenseal":
                content = getString(R.string.confirm_seal_frozen, userName);
                break;
            case "unfreezeseal":
                content = getString(R.string.confirm_seal_unfreeze, userName);
                break;
        }
        confirmDialog = new CommonConfirmDialog(this)
                .setTitle(getString(R.string.warm_notice))
                .setContent(content);
        confirmDialog.setOnClickListener(new CommonConfirmDialog.OnClickListener() {
            @Override
            public void onSure() {
                checkCertificate();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                dispatchCancelOperation();
            }
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Retrying runs signCertificate again with the dialogInfo from the first attempt and skips the
     * certificate check; declining closes the screen.
     */
    private void showCertPasswordError() {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context)
                .setTitle(getString(R.string.warm_notice))
                .setContent(getString(R.string.error_cert_password));
        dialog.setOnClickListener(new CommonConfirmDialog.OnClickListener() {
            @Override
            public void onSure() {
                dialog.dismiss();
                showLoading(false);
                signCertificate();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Builds the text shown while signing from qrCodeEntity fields for the current operationType,
     * then starts signing. It has to run before signCertificate, because the signing call takes
     * dialogInfo. Three cases (add_sealauth, frozenseal, unfreezeseal) pass only a title, and
     * delete_enterpriseseal passes the seal name as its second argument.
     */
    private void buildDialogInfo() {
        switch (operationType) {
            case "enterprise_auth":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_auth_title),
                        getString(R.string.scan_code_auth_info, qrCodeEntity.auth_user_name, qrCodeEntity.show_auths));
                break;
            case "transfer_auth":
                // The transfer info string takes three arguments in this order:
                // transfer_user_name, show_auths, then receiver_user_name.
                dialogInfo = new DialogInfo(getString(R.string.scan_code_transfer_title),
                        getString(R.string.scan_code_transfer_info, qrCodeEntity.transfer_user_name, qrCodeEntity.show_auths, qrCodeEntity.receiver_user_name));
                break;
            case "add_sealauth":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_add_seal_auth_title));
                break;
            case "delete_enterpriseseal":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_delete_seal_title), qrCodeEntity.seal_name);
                break;
            case "frozenseal":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_frozen_seal_title));
                break;
            case "stop_enterprise_auth":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_stop_auth_title),
                        getString(R.string.scan_code_stop_auth_info, qrCodeEntity.auth_user_name, qrCodeEntity.auth_name));
                break;
            case "unfreezeseal":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_unfreeze_seal_title));
                break;
        }
        signCertificate();
    }


    /**
     * All seven submit methods build the same three parameters and differ only in the endpoint
     * called. For example, confirming frozenseal sends uuid, the URL-encoded signature and
     * operation "1" to checkFrozenSealSign, while cancelling it sends the encoded empty string and
     * operation "-1".
     */
    private void submitTransferAuth(String type, String sign) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("sign", URLEncoder.encode(sign, "UTF-8"));
        params.put("operation", type);
        // Each submit shows the loading indicator, which resultListener's onFail and onError hide
        // again.
        showLoading();
        ApiManage.getInstance().checkTransferSign(params, resultListener);
    }

    private void submitEnterpriseAuth(String type, String sign) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("sign", URLEncoder.encode(sign, "UTF-8"));
        params.put("operation", type);
        showLoading();
        ApiManage.getInstance().checkEnterpriseAuthSign(params, resultListener);
    }

    private void submitStopEnterpriseAuth(String type, String sign) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("sign", URLEncoder.encode(sign, "UTF-8"));
        params.put("operation", type);
        showLoading();
        ApiManage.getInstance().checkStopAuthSign(params, resultListener);
    }

    private void submitDeleteSeal(String type, String sign) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("sign", URLEncoder.encode(sign, "UTF-8"));
        params.put("operation", type);
        showLoading();
        ApiManage.getInstance().checkDeleteEnterpriseSealSign(params, resultListener);
    }

    private void submitAddSealAuth(String type, String sign) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("sign", URLEncoder.encode(sign, "UTF-8"));
        params.put("operation", type);
        showLoading();
        ApiManage.getInstance().checkAddSealAuthSign(params, resultListener);
    }

    private void submitFrozenSeal(String type, String sign) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("sign", URLEncoder.encode(sign, "UTF-8"));
        params.put("operation", type);
        showLoading();
        ApiManage.getInstance().checkFrozenSealSign(params, resultListener);
    }

    private void submitUnfreezeSeal(String type, String sign) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("sign", URLEncoder.encode(sign, "UTF-8"));
        params.put("operation", type);
        showLoading();
        ApiManage.getInstance().checkUnfreezeSealSign(params, resultListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling runs after super.onDestroy, and since every submit method uses this one
        // listener, a single call covers any request still pending.
        resultListener.cancel();
    }
}
