/*
 * Gets a value for the caller to sign with: either the IFAA huid from biometric authentication, or
 * a PIN the user types, which is first tried through a CommonCertUtils signature. checkIfaaCert
 * runs the check code and authentication and falls back to the PIN dialog on several error paths,
 * while getPin opens the PIN dialog directly. GetPinListener receives the outcome, and the flag
 * passed to onSuccess tells which kind of value plain holds.
 */
package com.meltavan.isme.widget.util;

import android.content.Context;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.valmeza.ifaa.AuthStatusCode;

public class PinUtils {

    /**
     * onSuccess gets flag 1 with the huid or flag 2 with the PIN. onComplete precedes any fallback
     * to PIN entry or error report, and onSubmit fires when a PIN is submitted.
     */
    public interface GetPinListener {

        void onComplete();

        void onSuccess(int flag, String plain);

        void onError(String code, String msg);

        void onSubmit();
    }

    /**
     * 验证Pin码
     */
    public static void getPin(Context mContext, User user, DialogInfo dialogInfo, GetPinListener listener) {
        showPinInputDialog(mContext, user, dialogInfo, listener);
    }

    public static void showSureDialog(final Context mContext, final String msg, final CommonSureDialog.OnSureClickListener onSureClickListener) {
        buildSureDialog(mContext, msg, onSureClickListener);
    }

    private static void showPinInputDialog(Context mContext, User user, DialogInfo dialogInfo, GetPinListener listener) {
        CertEnterInputDialog dialog = new CertEnterInputDialog(mContext)
                .setDialogInfo(dialogInfo);
        // Not cancelable, so the dialog ends only through its submit or close callbacks.
        dialog.setCancelable(false);
        dialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onSubmit(String pin) {
                // onSubmit fires before the PIN check starts.
                listener.onSubmit();
                // The PIN is tried by signing the fixed text "1" with flag 0; the signature result
                // is dropped, and onSuccess receives flag 2 with the PIN itself.
                CommonCertUtils.signPlainTextDefault(user.phoneNumber, user.entpriseName, "1", 0, pin,user.identityType, new CertUtils.CerCallbackListener() {
                    @Override
                    public void onFinish(String result) {
                        dialog.dismiss();
                        listener.onSuccess(2, pin);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dialog.dismiss();
                        // Errors arrive with an empty code string, so only the message carries
                        // information.
                        listener.onError("", errorMsg);
                    }
                });
            }

            @Override
            public void onClose() {
                // Closing only dismisses the dialog, and the listener gets no callback.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void checkIfaaCert(Context mContext, User user, DialogInfo dialogInfo, GetPinListener listener) {
        CommonCertUtils.verifyCheckCode(mContext, user.phoneNumber,
                user.entpriseName, user.identityType,
                new IfaaUtils.IfaaCheckCodeListener() {
            @Override
            public void onSuccess() {
                // onComplete comes first, and then the PIN dialog opens.
                listener.onComplete();
                getPin(mContext, user, dialogInfo, listener);
            }

            @Override
            public void onCancel() {
                CommonCertUtils.authenticate(mContext, user.phoneNumber,
                        user.entpriseName, user.identityType,
                        new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onFinish(String huid) {
                        // A successful auth reports flag 1 with the huid as plain, without calling
                        // onComplete first.
                        listener.onSuccess(1, huid);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        listener.onComplete();
                        // "14" and "16" go straight to PIN entry, and "12" stops with only the
                        // onComplete above; any other code shows a confirmation dialog whose sure
                        // button opens PIN entry.
                        switch (errorCode) {
                            case "14":
                            case "16":
                                getPin(mContext, user, dialogInfo, listener);
                                break;
                            /**< 取消ifaa认证 */
                            case "12":
                                break;
                            default:
                                String msg = mContext.getString(R.string.ifaa_error_auth, message);
                                showSureDialog(mContext, msg, () -> {
                                    getPin(mContext, user, dialogInfo, listener);
                                });
                                break;
                        }
                    }

                    @Override
                    public void onStatus(AuthStatusCode code) {
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                listener.onComplete();
                // Code 1 falls back to PIN entry; any other code is reported through onError with
                // an empty code.
                if (code == 1) {
                    getPin(mContext, user, dialogInfo, listener);
                } else {
                    listener.onError("", msg);
                }
            }
        });
    }

    /**
     *  弹窗提示错误信息
     **/
    private static void buildSureDialog(Context mContext, String msg, CommonSureDialog.OnSureClickListener onSureClickListener) {
        CommonSureDialog commonSureDialog = new CommonSureDialog(mContext).setTitle(msg)
                .setSureText(mContext.getString(R.string.sure));
        commonSureDialog.setOnSureClickListener(onSureClickListener);
        commonSureDialog.show();
        // Cancelable is turned off after show, so the sure button's listener is the path that
        // continues the flow.
        commonSureDialog.setCancelable(false);
    }
}
