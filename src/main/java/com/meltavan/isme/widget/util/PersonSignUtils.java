/*
 * Drives a personal-certificate signing flow. PersonCertUtils.prepareIfaaCheck runs first, and
 * then the flow goes to one of two paths: biometric IFAA authentication followed by
 * IfaaUtils.sign, or a dialog where the user types certificate input for
 * PersonCertUtils.signAfterCertCheck. Callers pass in a dialog that is cast to LoadingDialog and
 * kept in the static loadingDialog, so showLoading and dismissLoading act on whatever dialog the
 * latest start call supplied. Results reach the caller through CerSignListener (onFinish, onError,
 * onComplete). In startCallbackSign they go through CerCallbackListener, toasts and confirmation
 * dialogs instead. The public show, hide, sign and sure methods only forward to the private
 * helpers.
 */
package com.meltavan.isme.widget.util;

import android.app.Dialog;
import android.content.Context;

import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.cert.CertInfoManage;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.hbhx.couple.util.cert.PersonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.dialog.LoadingDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.valmeza.ifaa.AuthStatusCode;

public class PersonSignUtils {

    /**
     * Set by each start method and shared by all flows; because it is static, starting a second
     * flow replaces the dialog that the first flow's callbacks will hide.
     */
    private static LoadingDialog loadingDialog;

    public static void showLoadingDialog(Context mContext, boolean isCancelable) {
        showLoading(mContext, isCancelable);
    }

    public static void hideLoadingDialog() {
        dismissLoading();
    }

    public static void signWithCertInput(final Context mContext, final int certType, final String phoneNumber, final String plain, final int flag, DialogInfo dialogInfo, CertUtils.CerSignListener signListener) {
        signWithCertInputDialog(mContext, certType, phoneNumber, plain, flag, dialogInfo, signListener);
    }

    public static void showSureDialog(final Context mContext, final String msg, final CommonSureDialog.OnSureClickListener onSureClickListener) {
        buildSureDialog(mContext, msg, onSureClickListener);
    }

    private static void dismissLoading() {
        // Does nothing when no dialog is stored or it is already hidden, so the many hide calls
        // spread across the callbacks can repeat freely.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 开始签名
     * @param mContext   上下文
     * @param phoneNumber 手机号
     * @param plain 签名源
     * @param flag 操作
     * @param signListener 回调
     */
    public static void startSignWithLoading(Context mContext, final int certType, final String phoneNumber, final String plain, final int flag, Dialog showDialog, DialogInfo dialogInfo, final CertUtils.CerSignListener signListener) {
        // The cast throws ClassCastException for any Dialog that is not a LoadingDialog, while
        // null is stored as is and makes later show and hide calls do nothing.
        loadingDialog = (LoadingDialog) showDialog;
        // The three outcomes of the check pick the path: onSuccess opens certificate input,
        // onCancel starts biometric auth, and onError falls back to input only for code 1.
        PersonCertUtils.prepareIfaaCheck(mContext, phoneNumber, new IfaaUtils.IfaaCheckCodeListener() {
            @Override
            public void onSuccess() {
                hideLoadingDialog();
                signWithCertInput(mContext, certType, phoneNumber, plain, flag, dialogInfo, signListener);
            }

            @Override
            public void onCancel() {
                CertInfo certInfo = CertInfoManage.findCertByPhone(phoneNumber);
                final String cert;
                // certType 1 selects the auth certificate; any other value, including the 2 passed
                // by startSign, selects the default certificate.
                if (1 == certType) {
                    cert = certInfo.authCert;
                } else {
                    cert = certInfo.defaultCert;
                }
                IfaaUtils.getInstance().startAuth(mContext, cert, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(String huid) {
                        // Loading is shown only once auth has produced a huid and is hidden in
                        // both sign callbacks, so it covers just the IfaaUtils.sign call.
                        showLoadingDialog(mContext, false);
                        IfaaUtils ifaaUtils = IfaaUtils.getInstance();
                        ifaaUtils.sign(plain, huid, cert, flag, new IfaaUtils.IfaaStringListener() {
                            @Override
                            public void onFinish(String result) {
                                hideLoadingDialog();
                                signListener.onFinish(result);
                            }

                            @Override
                            public void onError(String errorMsg) {
                                hideLoadingDialog();
                                signListener.onError(errorMsg);
                            }
                        });
                    }

                    @Override
                    public void onStatus(AuthStatusCode code) {
                        // Only STATUS_WAITING_FOR_INPUT is handled, hiding loading while the user
                        // is prompted; every other status is ignored.
                        switch (code) {
                            /**< 等待输入密码 */
                            case STATUS_WAITING_FOR_INPUT:
                                hideLoadingDialog();
                                break;
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        hideLoadingDialog();
                        // "12" ends the flow through onComplete with neither result nor error, and
                        // "16" switches straight to certificate input; any other code shows the
                        // auth error text in a confirmation dialog whose sure button then opens
                        // certificate input.
                        switch (errorCode) {
                            /**< 取消ifaa认证 */
                            case "12":
                                signListener.onComplete();
                                break;
                            case "16":
                                signWithCertInput(mContext, certType, phoneNumber, plain, flag, dialogInfo, signListener);
                                break;
                            default:
                                String msg = mContext.getString(R.string.ifaa_error_auth, message);
                                showSureDialog(mContext, msg, () -> {
                                    signWithCertInput(mContext, certType, phoneNumber, plain, flag, dialogInfo, signListener);
                                });
                                break;
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();
                // Code 1 falls back to certificate input; every other code ends the flow with
                // onError carrying the check's message.
                if (code == 1) {
                    signWithCertInput(mContext, certType, phoneNumber, plain, flag, dialogInfo, signListener);
                } else {
                    signListener.onError(msg);
                }
            }
        });
    }

    /**
     * 开始签名
     * @param mContext   上下文
     * @param phoneNumber 手机号
     * @param plain 签名源
     * @param flag 操作
     * @param signListener 回调
     */
    public static void startSign(Context mContext, final String phoneNumber, final String plain, final int flag, Dialog showDialog, DialogInfo dialogInfo, final CertUtils.CerSignListener signListener) {
        // The fixed certType 2 means this entry point always signs with the default certificate on
        // the biometric path.
        startSignWithLoading(mContext, 2, phoneNumber, plain, flag, showDialog, dialogInfo, signListener);
    }

    /**
     * 开始签名
     * @param mContext   上下文
     * @param phoneNumber 手机号
     * @param plain 签名源
     * @param flag 操作
     * @param signListener 回调
     */
    public static void startCallbackSign(Context mContext, final String phoneNumber, final String plain, final int flag, final Dialog loadingDialog, final CertUtils.CerCallbackListener signListener) {
        // Same cast and static storage as in startSignWithLoading, with the same effect on any
        // flow already running.
        PersonSignUtils.loadingDialog = (LoadingDialog) loadingDialog;
        PersonCertUtils.prepareIfaaCheck(mContext, phoneNumber, new IfaaUtils.IfaaCheckCodeListener() {
            @Override
            public void onSuccess() {
                // Biometric signing is not enabled on this device, and there is no certificate
                // input fallback here, so the flow ends in a listener error.
                hideLoadingDialog();
                signListener.onError("该用户尚未开通免密登录功能");
            }

            @Override
            public void onCancel() {
                CertInfo certInfo = CertInfoManage.findCertByPhone(phoneNumber);
                // There is no certType here, so the default certificate is always used.
                String cert = certInfo.defaultCert;
                IfaaUtils.getInstance().startAuth(mContext, cert, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(String huid) {
                        showLoadingDialog(mContext, false);
                        final String h = huid;
                        IfaaUtils ifaaUtils = IfaaUtils.getInstance();
                        ifaaUtils.sign(plain, h, cert, flag, new IfaaUtils.IfaaStringListener() {
                            @Override
                            public void onFinish(String result) {
                                hideLoadingDialog();
                                signListener.onFinish(result);
                            }

                            @Override
                            public void onError(String errorMsg) {
                                // A signing failure here is shown only as a toast; signListener
                                // gets no onError, so a caller waiting on the listener hears
                                // nothing for this case.
                                hideLoadingDialog();
                                ToastUtil.show(mContext, errorMsg);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        hideLoadingDialog();
                        // "12" returns without calling the listener, and "16" reports the message
                        // straight through onError; any other code shows the login error text in a
                        // confirmation dialog and reports onError only after its sure button is
                        // pressed.
                        switch (errorCode) {
                            case "12":
                                break;
                            case "16":
                                signListener.onError(message);
                                break;
                            default:
                                String msg = mContext.getString(R.string.ifaa_error_login, message);
                                showSureDialog(mContext, msg, () -> {signListener.onError(message);});
                                break;
                        }
                    }

                    @Override
                    public void onStatus(AuthStatusCode code) {
                        switch (code) {
                            /**< 等待输入密码 */
                            case STATUS_WAITING_FOR_INPUT:
                                hideLoadingDialog();
                                break;
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // A failed check is shown only as a warning toast, and signListener is not called
                // for it.
                hideLoadingDialog();
                ItsmeToast.showWarning(mContext, msg);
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
        // Cancelable is turned off after show, so the sure button's listener is the path both
        // flows rely on to continue.
        commonSureDialog.setCancelable(false);
    }

    /**
     * 显示dialog
     */
    private static void showLoading(Context mContext, boolean isCancel) {
        // Only the dialog stored by a start method is shown; with none stored, this does nothing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    /**
     *  输入证书
     **/
    private static void signWithCertInputDialog(Context mContext, final int certType, final String phoneNumber, final String plain, final int flag, DialogInfo dialogInfo, CertUtils.CerSignListener signListener) {
        // The input dialog stays open while signAfterCertCheck runs and is dismissed only in its
        // callbacks or on close, so the typed input stays on screen until a result arrives.
        CertEnterInputDialog dialog = new CertEnterInputDialog(mContext)
                .setDialogInfo(dialogInfo);
        dialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onSubmit(String certInputText) {//输入证书
                showLoadingDialog(mContext, false);
                // The typed text is checked together with the same certType, phone number, plain
                // and flag the flow started with.
                PersonCertUtils.signAfterCertCheck(certType, phoneNumber, plain, flag, certInputText, new CertUtils.CerCallbackListener() {
                    @Override
                    public void onFinish(String result) {
                        hideLoadingDialog();
                        dialog.dismiss();
                        signListener.onFinish(result);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        hideLoadingDialog();
                        dialog.dismiss();
                        signListener.onError(errorMsg);
                    }
                });
            }

            @Override
            public void onClose() {
                dialog.dismiss();
                // Closing the input dialog ends the flow with onComplete and no result or error.
                signListener.onComplete();
            }
        });
        dialog.show();
    }
}
