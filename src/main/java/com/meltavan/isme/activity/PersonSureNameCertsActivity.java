/*
 * Shows the current user's certificates in a vertical list and, when opened with type 0, offers to
 * turn on fingerprint-based password-free authentication. openType must be injected by
 * initRegister before initData and initListener read it. initData looks up the stored certificate
 * record for the user's phone, resolves its default and auth handles to certificates, and either
 * fills the adapter or shows an empty state. Accepting the prompt runs a chain of callbacks: an
 * expiry check, then an IFAA status check, then, if it is disabled, a password dialog that
 * registers biometrics. On success the user is marked, saved and an EVENT_OPEN_NO_PWD_SUCC event
 * is posted.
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
import com.meltavan.hbhx.basics.util.StringUtils;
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
import com.meltavan.isme.adapter.PersonCertAdapter;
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

/**
 * 我的证书页
 */
@Route(path = "/itsme/PersonSureNameCertsActivity")
public class PersonSureNameCertsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    /**
     * Filled from the "type" extra; 0 shows the password-free prompt and the finish button, and
     * any other value hides both.
     */
    @Autowired
    public int openType;
    private PersonCertAdapter adapter;
    /**
     * Read in initData; the password-free flow uses its phone number, enterprise name and identity
     * type, and sets its noPwdLoginStatus after registration.
     */
    private User user;
    /**
     * Lets the anonymous callbacks below pass the activity as a Context without qualifying this.
     */
    private Context context = this;

    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onClick(View view) {
        // Back and finish both just close the screen.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_sure_name_certs;
    }

    @Override
    public void initData() {
        // Fetched first because the certificate record below is keyed by this user's phone number.
        user = UserManager.getInstance().getCurrentUser();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        // The adapter starts empty and is attached to the RecyclerView only when at least one
        // certificate survives the checks below.
        adapter = new PersonCertAdapter(context, new ArrayList<>());
        List<Cert> certs = new ArrayList<>();
        CertInfo certInfo = CertInfoManage.findCertByPhone(user.phoneNumber);
        if (certInfo != null) {
            // Either handle may resolve to null or to a certificate with a blank handle; such
            // entries are skipped.
            Cert authCert = CertUtils.getInstance().findCertByHandle(certInfo.authCert);
            Cert defaultCert = CertUtils.getInstance().findCertByHandle(certInfo.defaultCert);
            // The default certificate is added first, so with both valid the list is [default,
            // auth]; with only the auth one valid it is [auth].
            if (defaultCert != null && !StringUtils.isBlank(defaultCert.getHandle())) {
                certs.add(defaultCert);
            }
            if (authCert != null && !StringUtils.isBlank(authCert.getHandle())) {
                certs.add(authCert);
            }
            // A record whose certificates were all filtered out gets the same not_cert empty state
            // as having no record at all.
            if (certs.size() != 0) {
                //有数据
                hideStateView();
                adapter.setData(certs);
                rvContent.setAdapter(adapter);
            } else {
                //无证书
                showEmpty(getString(R.string.not_cert));
            }
        } else {
            //无证书
            showEmpty(getString(R.string.not_cert));
        }
        //展示开通免密弹窗
        if (openType == 0) {
            // The prompt appears for openType 0 whether or not any certificate was found;
            // declining it does nothing.
            CommonDialog dialog = new CommonDialog(context)
                    .setTopText("免密开通提示")
                    .setTitle("开启后可使用指纹完成快速认证，设置仅对本次申请的证书有效。")
                    .setLeftText("以后再说")
                    .setRightText("立即开通");
            dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                @Override
                public void onSure() {
                    // Starts the asynchronous expiry check, then the IFAA status check.
                    startNoPwdCheck();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
    }

    @Override
    public void initRegister() {
        // Populates openType from the intent through the injector keyed to this class.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText("我的证书");
        // The finish button only appears in the same case that shows the password-free prompt.
        if (openType == 0) {
            tvFinish.setVisibility(View.VISIBLE);
        } else {
            tvFinish.setVisibility(View.GONE);
        }
    }

    private void startNoPwdCheck() {
        // The loading indicator covers the asynchronous expiry check, and each callback path hides
        // it again.
        showLoading(false);
        CommonCertUtils.checkCertTime(user.phoneNumber, user.entpriseName,
                user.identityType, new CompanyCertUtils.CertCheckTimeListener() {
                    @Override
                    public void onFail(String errMsg) {
                        //检查证书时效失败
                        hideLoading();
                        ItsmeToast.showWarning(context, errMsg);
                    }

                    @Override
                    public void onTimeRemaining(long time) {
                        hideLoading();
                        // Zero or negative remaining time counts as expired, so e.g. time 0 stops
                        // here before IFAA is ever queried.
                        if (time <= 0) {
                            ItsmeToast.showWarning(context, "证书已过期，无法设置免密状态");
                            return;
                        }
                        // Of the three outcomes only onDisabled leads to registration; an error or
                        // an already-enabled state ends in a toast.
                        IfaaUtils.getInstance().checkStatus(context, new IfaaUtils.IfaaCheckListener() {
                            @Override
                            public void onError(String errMsg) {
                                //免密状态检查失败
                                hideLoading();
                                ItsmeToast.showWarning(context, errMsg);
                            }

                            @Override
                            public void onDisabled() {
                                //弹出注册窗
                                hideLoading();
                                // Password-free is not yet enabled, so the user is asked for the
                                // certificate password to register.
                                showNoPwdRegDialog();
                            }

                            @Override
                            public void onEnabled() {
                                //提示已开通免密
                                hideLoading();
                                ItsmeToast.showWarning(context, "已开通免密设置");
                            }
                        });
                    }
                });
    }

    /**
     * 展示免密注册窗
     */
    private void showNoPwdRegDialog() {
        DialogInfo dialogInfo = new DialogInfo("正在开通免密认证");
        // Not cancelable, so the dialog closes only through onSubmit or onClose.
        CertEnterInputDialog inputDialog = new CertEnterInputDialog(this).setDialogInfo(dialogInfo);
        inputDialog.setCancelable(false);
        inputDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onSubmit(String pwd) {
                // The input dialog is dismissed before loading starts, so the entered password is
                // submitted once.
                inputDialog.dismiss();
                showLoading(false);
                // Registers the fingerprint for this user with the entered password; the listener
                // reports start, status, cancel, error and success.
                IfaaUtils.getInstance().registerBiometric(context, user, pwd, new IfaaUtils.IfaaRegListener() {
                    @Override
                    public void onError(String msg) {
                        //注册失败
                        hideLoading();
                        showErrorDialog(msg);
                    }

                    @Override
                    public void onSuccess() {
                        hideLoading();
                        ItsmeToast.showWarning(context, getString(R.string.open_no_pwd_login_success));
                        // The status is stored as the string "1", persisted via saveUser, and only
                        // then is the event posted.
                        user.noPwdLoginStatus = String.valueOf(1);
                        UserManager.getInstance().saveUser(user);
                        EventBusManager.post(new EventMessage<>(EventCode.EVENT_OPEN_NO_PWD_SUCC));
                    }

                    @Override
                    public void onStart() {
                        // Loading is shown again when registration starts; onStatus hides it once
                        // the status is STATUS_WAITING_FOR_INPUT, and other statuses leave it
                        // unchanged.
                        showLoading();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled registration only clears the loading indicator; no message
                        // is shown.
                        hideLoading();
                    }

                    @Override
                    public void onStatus(AuthStatusCode authStatusCode) {
                        if (AuthStatusCode.STATUS_WAITING_FOR_INPUT == authStatusCode) {
                            hideLoading();
                        }
                    }
                });

            }

            @Override
            public void onClose() {
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
    }

    /**
     * Shows a registration error message in a confirm dialog titled with warm_notice, made
     * non-cancelable right after it is shown.
     */
    private void showErrorDialog(String msg) {
        CommonSureDialog dialog = new CommonSureDialog(context)
                .setTitle(msg)
                .setTopText(getString(R.string.warm_notice))
                .setSureText(context.getString(R.string.sure));
        dialog.show();
        dialog.setCancelable(false);
    }
}
