/*
 * Shows the result page after personal real-name verification and decides where the user goes
 * next. initData loads the current user and shows the bound phone number. The back key, the back
 * icon and the check button all run handleExit. For sureNameType 3, the user must first update the
 * certificate through a password dialog, after which the no-password-login switch API is called;
 * every other type moves on directly. navigateToNextPage picks the certificate-password page or
 * the certificate list by haveCert and then finishes this page.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description: 个人实名认证成功
 */
@Route(path = "/itsme/PersonSureNameSuccessActivity")
public class PersonSureNameSuccessActivity extends BaseActivity {
    private Context context = this;
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_bind_success)
    public TextView tvBindSuccess;

    /**
     * Injected from the intent and read only by navigateToNextPage; handleExit forces it true for
     * type 3, so that path ends on the certificate list.
     */
    @Autowired
    public boolean haveCert;

    @Autowired
    public int sureNameType;

    private User user;

    /**
     * All three callbacks do the same thing, so the flow continues whatever the API returns: the
     * local user is saved with noPwdLoginStatus "2" and navigation proceeds.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String content, Object obj) {
            hideLoading();
            user.noPwdLoginStatus = "2";
            UserManager.getInstance().saveUser(user);
            navigateToNextPage();
        }

        @Override
        public void onFail(String code, String content) {
            hideLoading();
            user.noPwdLoginStatus = "2";
            UserManager.getInstance().saveUser(user);
            navigateToNextPage();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            user.noPwdLoginStatus = "2";
            UserManager.getInstance().saveUser(user);
            navigateToNextPage();
        }
    };


    /**
     * 展示更新证书弹窗
     */
    private void showUpdateCertDialog() {
        // The dialog's submitted text is passed to registerCert as its fourth argument, after
        // phone number, enterprise name and identity type.
        CertEnterInputDialog dialog = new CertEnterInputDialog(context).setDialogInfo(new DialogInfo(getString(R.string.update_certificate)));
        dialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onClose() {
                // Closing only dismisses the dialog; the user stays on this page and a later exit
                // reopens it.
                dialog.dismiss();
            }

            @Override
            public void onSubmit(String content) {
                // The loading shown here is hidden either in onError below or by resultListener
                // after the API call.
                showLoading(false);
                CommonCertUtils.registerCert(user.phoneNumber, user.entpriseName, user.identityType, content, new CommonCertUtils.CertListener() {
                    @Override
                    public void onError(String msg) {
                        hideLoading();
                        ItsmeToast.showWarning(context, msg);
                    }

                    @Override
                    public void onFinish(String certStr) {
                        // Success continues with the API call, whose result listener navigates
                        // away.
                        dialog.dismiss();
                        requestBindApi();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * 处理画面退出事件
     */
    private void handleExit() {
        // Type 3 never leaves directly; it only moves on after the certificate dialog and API call
        // complete.
        if (3 == sureNameType) {
            haveCert = true;
            showUpdateCertDialog();
        } else {
            navigateToNextPage();
        }
    }

    /**
     * 跳转至下一页
     */
    private void navigateToNextPage() {
        if (!haveCert) {
            // The type extra "1" is passed to the certificate-password page.
            ARouter.getInstance().build("/itsme/PersonSureNameCertPasswordActivity")
                    .withString("type", "1")
                    .navigation();
        } else {
            ARouter.getInstance().build("/itsme/PersonSureNameCertsActivity").navigation();
        }
        // finish runs after either route, so this page leaves the back stack every time.
        finish();
    }

    /**
     * 更新免密登录状态，完成后跳转至下一页
     */
    private void requestBindApi() {
        // Sends 2, the same value resultListener stores locally as noPwdLoginStatus.
        ApiManage.getInstance().updateNoPwdLoginSwitch(2, resultListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_sure_name_success;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        // %1$s takes the user's phone number.
        tvBindSuccess.setText(String.format("您的实名身份已与手机号%1$s绑定", user.phoneNumber));
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.person_sure_name));
    }

    @Override
    public void onBackPressed() {
        // Back takes the same exit path the buttons use; that path finishes this page itself.
        handleExit();
    }

    @OnClick({R.id.iv_back, R.id.tv_check})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_check:
                handleExit();
                break;
            default:
                break;
        }
    }
}
