/*
 * Shows the current user's enterprise certificate and, when opened with type 0, offers to turn on
 * password-free fingerprint authentication for it. ARouter injects type in initRegister. initData
 * then loads the user, finds the stored certificate record by phone number and enterprise name,
 * and lists the matching Cert or shows an empty state. Choosing to enable runs a chain of
 * callbacks: a certificate-time check, a biometric status check, a password dialog, then biometric
 * registration, with failures reported by toast or dialog. The seal hint dialog ends both the
 * decline path and the success path, and the public static helpers each forward to a single
 * instance member.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.model.Cert;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertInfoManage;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CompanyCertAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valmeza.ifaa.AuthStatusCode;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/CompanySureNameCertsActivity")
public class CompanySureNameCertsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;

    /**
     * Injected from the Intent extra "type" and left at 0 if the extra is missing. The value 0
     * both shows the finish button and opens the enable prompt.
     */
    @Autowired
    public int type;

    /**
     * The current user, read once in initData. Later steps use its phone number, enterprise name,
     * identity type and no-password flag.
     */
    private User user;

    private CompanyCertAdapter certAdapter;

    /**
     * Set to the activity itself when the object is constructed. The static getContext helper
     * hands it to the callbacks.
     */
    private Context context = this;

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        //界面赋值
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);

        certAdapter = new CompanyCertAdapter(context, new ArrayList<>());

        List<Cert> list = new ArrayList<>();
        // The lookup has two steps: the local record supplies a handle (authCert), which CertUtils
        // resolves to a Cert. If either lookup returns null, the result is the same empty state.
        CertInfo info = CertInfoManage.findCertByPhoneAndName(user.phoneNumber, user.entpriseName);

        if (info != null) {
            Cert cert = CertUtils.getInstance().findCertByHandle(info.authCert);
            if (cert != null) {
                hideStateView();
                list.add(cert);
                certAdapter.setData(list);
                // The adapter is attached only when a certificate is found, so in the empty state
                // the list has no adapter.
                rvContent.setAdapter(certAdapter);
            } else {
                showEmpty(getString(R.string.not_cert));
            }
        } else {
            showEmpty(getString(R.string.not_cert));
        }

        // onCancel goes straight to the seal hint, while onSure starts the check chain in
        // startNoPwdSetup.
        if (type == 0){
            CommonDialog dialog = new CommonDialog(context).setTopText("免密开通提示").setTitle("开启后可使用指纹完成快速认证，设置仅对本次申请的证书有效。").setLeftText("以后再说").setRightText("立即开通");
            dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                @Override
                public void onCancel() {
                    showSealHint();
                }

                @Override
                public void onSure() {
                    startNoPwdSetup();
                }
            });
            dialog.show();
        }

    }

    @Override
    public void initRegister() {
        // type holds the Intent value only after this call; any read made before it sees the
        // default 0.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.company_cert);
        // The finish button appears only for type 0. Any other value sets it to GONE, so it also
        // gives up its space.
        if (type == 0) {
            tvFinish.setVisibility(View.VISIBLE);
        } else {
            tvFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_sure_name_certs;
    }

    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onClick(View view) {
        // Both ids close the screen, so the finish button behaves the same as back.
        switch (view.getId()) {
            case R.id.tv_finish:
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 封装印章提示的弹框
     */
    private void showSealHint() {
        new CommonSureDialog(context).setTitle(getString(R.string.enterprise_create_seal_hint))
                .setTopText(getString(R.string.warm_notice))
                .setSureText(context.getString(R.string.sure)).show();
    }


    /**
     * 封装开启免密本账号错误的提示的弹框
     */
    private void showErrorDialog(String msg) {
        // Not cancelable, so the message stays until its sure button is pressed. Unlike the
        // success dialog, it sets no listener, so nothing follows the confirmation.
        CommonSureDialog dialog = new CommonSureDialog(context).setTitle(msg)
                .setTopText(getString(R.string.warm_notice))
                .setSureText(context.getString(R.string.sure));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 封装开启免密本账号成功的提示的弹框
     */
    private void showNoPwdSuccessDialog() {
        CommonSureDialog dialog = new CommonSureDialog(context).setTitle(getString(R.string.open_no_pwd_login_success))
                .setTopText(getString(R.string.warm_notice))
                .setSureText(context.getString(R.string.sure));
        // The seal hint appears only after the user confirms this dialog.
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                showSealHint();
            }
        });
        dialog.show();
    }

    /**
     * 点击后，立即开通，检测用户是否已经开通了本账户的免密认证
     */
    private void startNoPwdSetup() {
        // The loader stays up through the certificate-time check, and each callback below hides it
        // before showing a toast or moving on.
        showLoading(false);
        //检测证书是否有效
        CommonCertUtils.checkCertTime(user.phoneNumber, user.entpriseName, user.identityType, new CompanyCertUtils.CertCheckTimeListener() {
            @Override
            public void onFail(String error) {
                dismissLoadingOnCertError(CompanySureNameCertsActivity.this);
                ItsmeToast.showWarning(getContext(CompanySureNameCertsActivity.this), error);
            }

            @Override
            public void onTimeRemaining(long timeRemaining) {
                dismissLoadingOnCertValid(CompanySureNameCertsActivity.this);
                // Zero or negative remaining time counts as expired. For example, a timeRemaining
                // of 0 stops here with a toast and never reaches the biometric status check.
                if (timeRemaining<=0){
                    ItsmeToast.showWarning(getContext(CompanySureNameCertsActivity.this), "证书已过期，无法设置免密状态");
                    return;
                }
                //查询用户是否已经开通了免密
                IfaaUtils.getInstance().checkStatus(getContext(CompanySureNameCertsActivity.this), new IfaaUtils.IfaaCheckListener() {
                    @Override
                    public void onError(String error) {
                        dismissLoadingOnIfaaFailed(CompanySureNameCertsActivity.this);
                        ItsmeToast.showWarning(getContext(CompanySureNameCertsActivity.this), error);
                    }

                    @Override
                    public void onDisabled() {
                        //未开通，开始开通免密指纹认证
                        dismissLoadingOnDisabled(CompanySureNameCertsActivity.this);
                        // Only the disabled state leads to registration; the enabled and error
                        // states just report by toast.
                        startIfaaRegistration(CompanySureNameCertsActivity.this);
                    }

                    @Override
                    public void onEnabled() {
                        //已开通免密，提示该账户已经开通免密
                        dismissLoadingOnEnabled(CompanySureNameCertsActivity.this);
                        ItsmeToast.showWarning(getContext(CompanySureNameCertsActivity.this), "已开通免密设置");
                    }
                });
            }
        });

    }

    /**
     * 开通免密
     */
    private void registerIfaa() {
        // Asks for the certificate password in a non-cancelable dialog. Closing the dialog
        // dismisses it without registering, while submitting passes the password to
        // registerBiometric.
        DialogInfo info = new DialogInfo("正在开通免密认证");
        CertEnterInputDialog dialog = new CertEnterInputDialog(this).setDialogInfo(info);
        dialog.setCancelable(false);
        dialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onSubmit(String certPassword) {
                dialog.dismiss();
                // The loader is shown as soon as the password is submitted. onStart shows it again
                // through showLoading(), and onStatus hides it while the prompt waits for input.
                setLoading(CompanySureNameCertsActivity.this, false);
                IfaaUtils.getInstance().registerBiometric(getContext(CompanySureNameCertsActivity.this), getUser(CompanySureNameCertsActivity.this), certPassword, new IfaaUtils.IfaaRegListener() {
                    @Override
                    public void onError(String error) {
                        onRegFailed(CompanySureNameCertsActivity.this);
                        showRegErrorMessage(CompanySureNameCertsActivity.this, error);
                    }

                    @Override
                    public void onSuccess() {
                        //开通免密成功，将开通免密的标志进行更新
                        dismissLoadingOnRegister(CompanySureNameCertsActivity.this);
                        // The no-password flag is stored as the string "1" and saved before the
                        // event is posted, so the saved user already carries the flag when
                        // EVENT_OPEN_NO_PWD_SUCC goes out.
                        CompanySureNameCertsActivity.this.getUser(CompanySureNameCertsActivity.this).noPwdLoginStatus = String.valueOf(1);
                        UserManager.getInstance().saveUser(CompanySureNameCertsActivity.this.getUser(CompanySureNameCertsActivity.this));
                        //发送免密状态已更新的消息
                        EventBusManager.post(new EventMessage<>(EventCode.EVENT_OPEN_NO_PWD_SUCC));
                        onNoPwdEnabledSuccess(CompanySureNameCertsActivity.this);
                    }

                    //关闭免密指纹认证弹框
                    @Override
                    public void onCancel() {
                        onRegCancelled(CompanySureNameCertsActivity.this);
                    }

                    @Override
                    public void onStart() {

                        showLoadingOnRegisterStart(CompanySureNameCertsActivity.this);
                    }

                    @Override
                    public void onStatus(AuthStatusCode authStatusCode) {
                        // Only STATUS_WAITING_FOR_INPUT is acted on; any other status code leaves
                        // the loader as it is.
                        if (AuthStatusCode.STATUS_WAITING_FOR_INPUT == authStatusCode) {
                            //免密特定的错误码，等待用户输入，关闭加载动画
                            onStatusWaiting(CompanySureNameCertsActivity.this);
                        }
                    }
                });
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Static forwarders: each one takes the activity and calls exactly one of its members, here
     * hideLoading. The callbacks above use them instead of calling those members directly.
     */
    public static void dismissLoadingOnCertError(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.hideLoading();
    }

    public static void dismissLoadingOnCertValid(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.hideLoading();
    }

    /**
     * Shows the loading indicator. It is called when registration starts.
     */
    public static void showLoadingOnRegisterStart(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.showLoading();
    }

    public static void dismissLoadingOnIfaaFailed(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.hideLoading();
    }

    public static void dismissLoadingOnDisabled(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.hideLoading();
    }

    public static void startIfaaRegistration(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.registerIfaa();
    }

    public static void dismissLoadingOnEnabled(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.hideLoading();
    }

    /**
     * Returns the context field, which is the activity itself.
     */
    public static Context getContext(CompanySureNameCertsActivity companySureNameCertsActivity) {
        return companySureNameCertsActivity.context;
    }

    public static void onRegFailed(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.hideLoading();
    }

    public static void showRegErrorMessage(CompanySureNameCertsActivity companySureNameCertsActivity, String error) {
        companySureNameCertsActivity.showErrorDialog(error);
    }

    public static void dismissLoadingOnRegister(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.hideLoading();
    }

    /**
     * Returns the user loaded in initData, or null if initData has not run yet.
     */
    public static User getUser(CompanySureNameCertsActivity companySureNameCertsActivity) {
        return companySureNameCertsActivity.user;
    }

    public static void onNoPwdEnabledSuccess(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.showNoPwdSuccessDialog();
    }

    /**
     * 实现取消指纹认证
     */
    public static void onRegCancelled(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.hideLoading();
    }

    /**
     * 免密特定的错误码，等待用户输入，关闭加载动画
     * @param companySureNameCertsActivity
     */
    public static void onStatusWaiting(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.hideLoading();
    }

    /**
     * Passes status through unchanged to showLoading(boolean).
     */
    public static void setLoading(CompanySureNameCertsActivity companySureNameCertsActivity, boolean status) {
        companySureNameCertsActivity.showLoading(status);
    }

    /**
     * Forwards to startNoPwdSetup, running the same check chain as onSure in the enable prompt.
     */
    public static void onStartNoPwdSetup(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.startNoPwdSetup();
    }

    /**
     * Forwards to showSealHint, which shows a new seal hint dialog on each call.
     */
    public static void onShowSealHint(CompanySureNameCertsActivity companySureNameCertsActivity) {
        companySureNameCertsActivity.showSealHint();
    }


}
