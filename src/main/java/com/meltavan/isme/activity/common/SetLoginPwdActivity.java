/*
 * Screen where the user sets a login password. Both entries are trimmed and hashed to SHA-256
 * Base64, then checked for format and for a match, and the new hash is sent with
 * ApiManage.setPassword. A successful response, a back press or a skip all post
 * EVENT_SET_LOGIN_PWD_SUCCESS and finish the activity, and MainActivity is opened first only when
 * type is TYPE_SKIPPABLE. type is injected by ARouter in initRegister and read in initListener, so
 * injection must run first.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.RegUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/SetLoginPwdActivity")
public class SetLoginPwdActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_new_password)
    public EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    public EditText etConfirmPassword;
    @BindView(R.id.tv_skip)
    public TextView tvSkip;
    /**
     * Hashed forms of the two entries; only the new-password hash is sent to the server.
     */
    private String encryptedNewPassword;
    private String encryptedConfirmPassword;

    public static final int TYPE_SKIPPABLE = 1;// 可跳过
    public static final int TYPE_REQUIRED = 2;// 必须填写
    /**
     * Filled from the intent extra "type"; when the extra is absent it stays 0, so the skip button
     * is hidden and no main-screen navigation happens.
     */
    @Autowired
    public int type;// 标识是否可跳过设置


    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_login_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initRegister() {
        // Runs the generated injector that fills type, which initListener and goToMain depend on.
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.set_login_pwd));
        // Only TYPE_SKIPPABLE shows the skip button; TYPE_REQUIRED and the default 0 hide it.
        tvSkip.setVisibility(TYPE_SKIPPABLE == type ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.tv_skip, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and skip share the exit path with a successful submit.
            case R.id.iv_back:
            case R.id.tv_skip:
                goToMain();
                break;
            case R.id.tv_submit:
                submitPassword();
                break;
        }
    }

    private void goToMain() {
        if (TYPE_SKIPPABLE == type) {
            ARouter.getInstance().build("/itsme/MainActivity").navigation();
        }
        // The event is posted on every exit, including back or skip without any password set.
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_SET_LOGIN_PWD_SUCCESS));
        finish();
    }

    private void submitPassword() {
        // The hashes are computed before validation; the format check below still uses the plain
        // trimmed text, not the hash.
        encryptedNewPassword = EncryptUtil.sha256Base64(StringUtils.getTrimmedText(etNewPassword));
        encryptedConfirmPassword = EncryptUtil.sha256Base64(StringUtils.getTrimmedText(etConfirmPassword));

        if (!RegUtil.isValidPassword(StringUtils.getTrimmedText(etNewPassword))) {
            ItsmeToast.showWarning(context, "密码格式错误");
            return;
        }

        // Comparing hashes works because equal trimmed texts hash equally; for example "abc123 "
        // and "abc123" match after trimming.
        if (!encryptedNewPassword.equals(encryptedConfirmPassword)) {
            ItsmeToast.showWarning(context, "两次输入密码不一致，请重新输入");
            return;
        }

        // Every callback of resultListener hides this loading indicator again, whether the call
        // succeeds, fails or errors.
        showLoading();
        ApiManage.getInstance().setPassword(encryptedNewPassword, resultListener);
    }

    /**
     * A single listener instance serves every submit and is cancelled in onDestroy.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object value) {
            hideLoading();
            goToMain();
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // A failed response shows the server's message and leaves the user on this screen to
            // retry.
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable error) {
            hideLoading();
            ItsmeToast.showWarning(context, error.getMessage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the listener when the activity is destroyed, so its callbacks are no longer tied
        // to a finished screen.
        resultListener.cancel();
    }
}
