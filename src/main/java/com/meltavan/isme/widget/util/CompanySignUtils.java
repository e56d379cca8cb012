/*
 * Runs enterprise certificate signing. It first checks the signing code through
 * CompanyCertUtils.verifyIfaaCode, then signs either through IFAA authentication or through a
 * certificate password dialog. The LoadingDialog given to signCompany is kept in a static field
 * that showLoading and hideLoading share across all callbacks, so each new flow replaces the
 * dialog used by the previous one. Results reach the caller's CerSignListener as onFinish with the
 * signed string, onError with a message, or onComplete when the user backs out. A code error other
 * than 1 only shows a toast.
 */
package com.meltavan.isme.widget.util;

import android.app.Dialog;
import android.content.Context;

import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.cert.CertInfoManage;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.dialog.LoadingDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.valmeza.ifaa.AuthStatusCode;

/**
 * 企业证书签名处理类
 */
public class CompanySignUtils {
    /**
     * Set only by signCompany and read by the show and hide helpers. Until it is set, both helpers
     * do nothing.
     */
    private static LoadingDialog loadingDialog;

    private static void dismissLoadingDialog() {
        // Checking isShowing makes hideLoading harmless to call repeatedly, as the callbacks below
        // do.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 验证签名码后进入签名流程
     */
    public static void signCompany(Context mContext,
                                   final String phoneNumber, final String enterpriseName,
                                   final String plainString, final int plainType,
                                   final Dialog dialog, final DialogInfo dialogInfo, final CertUtils.CerSignListener listener) {
        // The dialog must be a LoadingDialog or null; any other Dialog subtype throws
        // ClassCastException here.
        loadingDialog = (LoadingDialog) dialog;
        CompanyCertUtils.verifyIfaaCode(mContext, phoneNumber, enterpriseName, new IfaaUtils.IfaaCheckCodeListener() {
            @Override
            public void onSuccess() {
                hideLoading();
                //前往证书密码输入
                startCertSign(mContext, phoneNumber, enterpriseName, plainString, plainType, dialogInfo, listener);
            }

            @Override
            public void onCancel() {
                //使用 IFAA 认证后签名
                CertInfo certInfo = CertInfoManage.findCertByPhoneAndName(phoneNumber, enterpriseName);
                IfaaUtils.getInstance().startAuth(mContext, certInfo.authCert, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStatus(AuthStatusCode status) {
                        // Only STATUS_WAITING_FOR_INPUT acts, hiding the loading dialog so the
                        // authentication prompt can take input. Other statuses are ignored.
                        switch (status) {
                            case STATUS_WAITING_FOR_INPUT:
                                hideLoading();
                                break;
                        }
                    }

                    @Override
                    public void onError(String errorNo, String message) {
                        hideLoading();
                        // Error "12" ends the flow through onComplete without signing. "16" falls
                        // back straight to the password dialog. Any other code shows a
                        // non-cancellable confirm with the message, and the password dialog opens
                        // after the user presses sure.
                        switch (errorNo) {
                            case "12":
                                listener.onComplete();
                                break;
                            case "16":
                                startCertSign(mContext, phoneNumber, enterpriseName, plainString, plainType, dialogInfo, listener);
                                break;
                            default:
                                String hint_error_retry = mContext.getString(R.string.ifaa_error_login, message);
                                showConfirm(mContext, hint_error_retry, () ->
                                        startCertSign(mContext, phoneNumber, enterpriseName, plainString, plainType, dialogInfo, listener));
                                break;
                        }
                    }

                    @Override
                    public void onFinish(String authCert) {
                        // Loading is shown again for the signing step, which uses both the
                        // authCert just returned and the stored one.
                        showLoading(mContext, false);
                        IfaaUtils.getInstance().sign(plainString, authCert, certInfo.authCert, plainType, new IfaaUtils.IfaaStringListener() {
                            @Override
                            public void onFinish(String result) {
                                hideLoading();
                                listener.onFinish(result);
                            }

                            @Override
                            public void onError(String message) {
                                hideLoading();
                                listener.onError(message);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String errorMessage) {
                hideLoading();
                //验证用户签名码错误
                if (code == 1) {
                    startCertSign(mContext, phoneNumber, enterpriseName, plainString, plainType, dialogInfo, listener);
                } else {
                    ItsmeToast.showWarning(mContext, errorMessage);
                }
            }
        });
    }

    /**
     * 数字证书类 进入证书签名流程
     */
    public static void startCertSign(Context mContext, String phoneNumber, String enterpriseName,
                                      String plainString, int plainType, DialogInfo dialogInfo, CertUtils.CerSignListener listener) {
        // A public entry that skips code verification and IFAA and goes straight to the password
        // dialog.
        showCertEnterInput(mContext, phoneNumber, enterpriseName, plainString, plainType, dialogInfo, listener);
    }

    private static void showCertEnterInput(Context mContext, String phoneNumber, String enterpriseName,
                                           String plainString, int plainType, DialogInfo dialogInfo, CertUtils.CerSignListener listener) {

        // dialogInfo supplies the dialog's title and description text.
        CertEnterInputDialog certEnterInputDialog = new CertEnterInputDialog(mContext).setDialogInfo(dialogInfo);
        certEnterInputDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onSubmit(String password) {
                showLoading(mContext, false);
                // The input dialog stays open while signing runs. Both callbacks hide loading and
                // dismiss it before notifying the listener.
                CompanyCertUtils.signDataChecked(phoneNumber, enterpriseName, plainString, plainType, password,
                        new CertUtils.CerCallbackListener() {
                            @Override
                            public void onFinish(final String credenceStr) {
                                hideLoading();
                                certEnterInputDialog.dismiss();
                                listener.onFinish(credenceStr);
                            }

                            @Override
                            public void onError(String errorMsg) {
                                hideLoading();
                                certEnterInputDialog.dismiss();
                                listener.onError(errorMsg);
                            }
                        });
            }

            @Override
            public void onClose() {
                // Closing the dialog is reported as onComplete, not as an error.
                certEnterInputDialog.dismiss();
                listener.onComplete();
            }
        });

        certEnterInputDialog.show();
    }


    //显示加载框
    public static void showLoading(Context mContext, boolean cancleable) {
        displayLoading(mContext, cancleable);
    }

    //隐藏加载框
    public static void hideLoading() {
        dismissLoadingDialog();
    }

    //显示确认框
    public static void showConfirm(Context mContext, String content, CommonSureDialog.OnSureClickListener listener) {
        showSureDialog(mContext, content, listener);
    }

    private static void showSureDialog(Context mContext, String sure, CommonSureDialog.OnSureClickListener listener) {
        CommonSureDialog dialog = new CommonSureDialog(mContext).setTitle(sure)
                .setSureText(mContext.getString(R.string.sure));
        dialog.setOnSureClickListener(listener);
        dialog.show();
        // Once shown and made non-cancellable, this dialog closes only through its sure button,
        // which runs the listener.
        dialog.setCancelable(false);
    }

    private static void displayLoading(Context mContext, boolean cancleable) {
        // Shows nothing until signCompany has stored a dialog, and does not show one that is
        // already visible.
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
    }


}
