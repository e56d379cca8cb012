/*
 * Shows the bank account tied to an enterprise audit and lets the user submit the verification
 * code from a payment to that account. loadEnterpriseData fills enterprise and the two bank text
 * views. The sure button then runs submitVerificationCode. Its success chains into
 * requestSwitchIdentity, and that success updates the local user, opens the success route and
 * closes the page. Each of the three requests reports to its own RxResultListener, all of them
 * read the shared auditId, and all three listeners are cancelled in onDestroy.
 */
package com.meltavan.isme.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.EnterpriseDataEntity;
import com.meltavan.hbhx.couple.apientity.SwitchIdentityEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.EnterpriseEntity;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

@Route(path = "/itsme/CompanySureNameCheckMoneyActivity")
public class CompanySureNameCheckMoneyActivity extends BaseActivity {

    /**
     * The activity itself, kept so the anonymous listener callbacks can pass a Context to
     * ItsmeToast.
     */
    private Context context = this;
    /**
     * Read once in initData; requestSwitchIdentity takes the refresh token from this object when
     * the switch is sent.
     */
    private User user;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_company_card)
    public TextView tvCompanyCard;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_open_bank)
    public TextView tvOpenBank;
    //在CreateEnterpriseListener获取的数据
    @Autowired
    public int auditId;
    /**
     * Null until enterpriseDataListener succeeds. submitVerificationCode checks it for null before
     * sending, and switchIdentityListener later reads its name and duty_paragraph.
     */
    private EnterpriseEntity enterprise;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_sure_name_check_money;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();

        // Retry from the state view repeats the same load with the same auditId, so a failed fetch
        // can be tried again without leaving the page.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                loadEnterpriseData();
            }
        });

        // loadEnterpriseData sends whatever auditId holds, so ARouter injection must have filled
        // it first; otherwise the query goes out with 0.
        loadEnterpriseData();
    }

    @Override
    public void initRegister() {
        //注册ARouter
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.company_sure_name));

    }

    @OnClick({R.id.iv_back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                submitVerificationCode();
                break;
        }
    }

    /*****************************************************************************************************************************************
     ************************************************Api调用*********************************************************************************
     *****************************************************************************************************************************************/

    //获取用户看到的企业信息
    private RxResultListener<EnterpriseDataEntity> enterpriseDataListener = new RxResultListener<EnterpriseDataEntity>() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onSuccess(String code, String msg, EnterpriseDataEntity enterpriseDataEntity) {
            hideLoading();
            hideStateView();

            // The auth record is stored before the views are filled, because both the bank fields
            // below and the later identity switch read from it.
            enterprise = enterpriseDataEntity.enterpriseAuth;

            // Only the masked form of the account number produced by EncryptUtil.maskBankCard is
            // shown.
            tvCompanyCard.setText(EncryptUtil.maskBankCard(enterprise.bank_account));
            // Bank name and branch are joined directly, with no separator between them.
            tvOpenBank.setText((enterprise.bank_name + enterprise.sub_branch));
        }

        @Override
        public void onFail(String code, String message) {
            hideLoading();
            ItsmeToast.showWarning(context, message);
            // enterprise stays as it was (null on a first load), and the retry listener set in
            // initData can rerun the load.
            refreshStateView();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
            refreshStateView();
        }
    };

    //金额校验获取结果
    private RxResultListener<Object> codeVerifyListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object object) {
            // hideLoading is not called here: the indicator shown in submitVerificationCode stays
            // up until switchIdentityListener finishes, so both requests appear as one step.
            requestSwitchIdentity();
        }

        @Override
        public void onFail(String code, String message) {
            hideLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    //身份转换获取结果
    private RxResultListener<SwitchIdentityEntity> switchIdentityListener = new RxResultListener<SwitchIdentityEntity>() {
        @Override
        public void onSuccess(String code, String msg, SwitchIdentityEntity switchIdentityEntity) {
            // On success the local user record gets the enterprise name, the fixed value "7" and
            // duty_paragraph from the loaded enterprise, and the success route receives the same
            // name.
            hideLoading();
            ItsmeToast.showWarning(context, "企业认证成功");
            //企业认证成功，修改本地共同体信息
            UserManager.getInstance().updateEnterpriseInfo(enterprise.enterprise_name, "7", enterprise.duty_paragraph);
            //跳转成功页面
            ARouter.getInstance().build("/itsme/CompanySureNameSuccessActivity").withString("enterpriseName", enterprise.enterprise_name).navigation();
            // Closing after navigation takes this page off the back stack, so pressing back from
            // the success page does not return to code entry.
            finish();
        }

        @Override
        public void onFail(String code, String message) {
            hideLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private void loadEnterpriseData() {
        showLoading();
        // auditId is sent here as an int, while the verify and switch requests send it as a
        // string.
        ApiManage.getInstance().queryEnterpriseAuthDetail(auditId, enterpriseDataListener);
    }

    private void submitVerificationCode() {
        // enterprise is null until the first load succeeds. Without this guard, a tap before then
        // could reach switchIdentityListener, which dereferences it.
        if (enterprise == null) {
            ItsmeToast.showWarning(context, "企业信息加载失败");
            return;
        }
        // The trimmed text is used, so surrounding spaces count neither toward blankness nor
        // toward length.
        String verifyCode = StringUtils.getTrimmedText(etCode);

        if (StringUtils.isBlank(verifyCode)) {
            ItsmeToast.showWarning(context, "请输入验证码");
        } else if (verifyCode.length() < 6) {
            ItsmeToast.showWarning(context, "请输入6位验证码");
        } else {
            showLoading();
            // On success, codeVerifyListener calls requestSwitchIdentity, which starts the second
            // request while the loading indicator is still shown.
            ApiManage.getInstance().verifyPaymentAmount(String.valueOf(auditId), verifyCode, codeVerifyListener);
        }
    }

    /**
     * Sends the user's refresh token together with auditId as a string. Loading is already showing
     * from the verify step, so it is not shown again.
     */
    private void requestSwitchIdentity() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("refresh_token", user.refreshToken);
        map.put("audit_id", String.valueOf(auditId));
        ApiManage.getInstance().switchIdentity(map, switchIdentityListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three listeners are cancelled, one for each request this page can start.
        codeVerifyListener.cancel();
        enterpriseDataListener.cancel();
        switchIdentityListener.cancel();
    }
}
