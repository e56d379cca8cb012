/*
 * Lets the user approve or reject a web login started from a scanned QR code, identified by uuid.
 * Confirm runs three asynchronous steps in order: a certificate check, a fetch of the text to sign
 * for that uuid, and signing with the default certificate. The resulting signature is then sent
 * through submit. Cancel skips those steps and submits only the cancel operation. Both places that
 * call finish post an event first: success posts the finish event, and back or cancel on an
 * invalid code posts the restart event.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckQRCodeEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

/**
 * 网页登录确认。Confirming signs the QR's original text with the default certificate and sends it
 * with uuid; cancelling sends operation "-1". Code 1012 (no uuid) only tells that the QR is no
 * longer valid.
 */
@Route(path = "/itsme/ScanCodeWebLoginActivity")
public class ScanCodeWebLoginActivity extends BaseActivity {

    /**
     * submit stores one of these in operation, and confirmListener compares it with
     * OPERATION_CONFIRM to choose its toast.
     */
    private static final String OPERATION_CONFIRM = "1";
    private static final String OPERATION_CANCEL = "-1";

    @Autowired
    public String code;
    @Autowired
    public String uuid;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    private Context context = this;
    /**
     * Set in initData and read by confirmLogin and signAndConfirm, so a current user must exist
     * before confirm is pressed.
     */
    private User user;
    /**
     * submit sets this just before its request, so the success toast reflects the most recently
     * submitted operation.
     */
    private String operation;

    /**
     * The original text to sign, fetched again for this uuid.
     */
    private RxResultListener<CheckQRCodeEntity> qrcodeListener = new RxResultListener<CheckQRCodeEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckQRCodeEntity value) {
            // Loading is not hidden on this path, because signAndConfirm hands loadingDialog on to
            // the signing helper.
            signAndConfirm(value.yuanwen);
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    /**
     * Success closes this screen and the scanner (event 21).
     */
    private RxResultListener<Object> confirmListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object value) {
            hideLoading();
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
            // Example: after submit("-1", null) the toast reports cancellation, and after a signed
            // submit with "1" it reports success.
            ToastUtil.show(context, getString(OPERATION_CONFIRM.equals(operation) ? R.string.web_login_success : R.string.web_login_cancelled));
            finish();
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code_web_login;
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.web_login));
        // When code equals ConstUtil.WEB_LOGIN_CODE the tips show the invalid-QR text and the
        // confirm button is hidden, leaving only back and cancel.
        if (ConstUtil.WEB_LOGIN_CODE.equals(code)) {
            tvTips.setText(getString(R.string.web_login_qrcode_invalid));
            tvConfirm.setVisibility(View.GONE);
        } else {
            tvTips.setText(getString(R.string.web_login_tips));
        }
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    /**
     * Back sends nothing and lets the scanner scan again (event 22).
     */
    @Override
    public void onBackPressed() {
        // System back goes through the same path as the back icon, so the restart event is posted
        // here too.
        exitWithEvent();
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitWithEvent();
                break;
            case R.id.tv_confirm:
                confirmLogin();
                break;
            case R.id.tv_cancel:
                // In the WEB_LOGIN_CODE case cancel sends no request and exits like back.
                // Otherwise it submits OPERATION_CANCEL with no signature.
                if (ConstUtil.WEB_LOGIN_CODE.equals(code)) {
                    exitWithEvent();
                } else {
                    submit(OPERATION_CANCEL, null);
                }
                break;
        }
    }

    /**
     * Used by back and by cancel on an invalid code. No server request is made on this path.
     */
    private void exitWithEvent() {
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_RESTART_SCAN_CODE));
        finish();
    }

    private void confirmLogin() {
        showLoading(false);
        // The certificate is checked first. The QR text request is made from onComplete, not
        // onSuccess, and onError only hides loading and warns.
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String message) {
                hideLoading();
                ItsmeToast.showWarning(context, message);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                ApiManage.getInstance().checkAuthWebLoginQrcode(uuid, qrcodeListener);
            }
        });
    }

    /**
     * yuanwen is the text returned for this uuid. An error only shows a warning and leaves the
     * screen open, while onFinish passes the signature to submit as a confirm.
     */
    private void signAndConfirm(String yuanwen) {
        CommonSignUtils.signWithDefaultCert(context, user.phoneNumber, user.entpriseName, user.identityType, yuanwen, 1,
                loadingDialog, new DialogInfo(getString(R.string.web_login)), new CertUtils.CerSignListener() {
                    @Override
                    public void onError(String errMsg) {
                        ItsmeToast.showWarning(context, errMsg);
                    }

                    @Override
                    public void onFinish(String signature) {
                        submit(OPERATION_CONFIRM, signature);
                    }
                });
    }

    /**
     * Builds the request body. uuid and operation are always included, and sign is added only when
     * a signature is given, so a cancel request carries no sign key.
     */
    private void submit(String type, String signature) {
        operation = type;
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("operation", type);
        if (signature != null) {
            map.put("sign", URLEncoder.encode(signature, "UTF-8"));
        }
        // Loading is shown again here because the cancel path reaches submit without any earlier
        // loading indicator.
        showLoading(false);
        ApiManage.getInstance().confirmAuthWebLogin(map, confirmListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        qrcodeListener.cancel();
        confirmListener.cancel();
    }
}
