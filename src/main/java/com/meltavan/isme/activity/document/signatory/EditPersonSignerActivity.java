/*
 * Edits an individual signer's name and phone. The fields are pre-filled from the injected
 * signerInfo, and the mismatch notice is shown up front when its status is "4". Confirm checks the
 * trimmed inputs and queries the signer. A status other than "4" writes the new name, phone and
 * status into the same signerInfo object, posts it on the event bus and finishes.
 */
package com.meltavan.isme.activity.document.signatory;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.PersonSignerEntity;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

@Route(path = "/itsme/EditPersonSignerActivity")
public class EditPersonSignerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_mismatch_error)
    public TextView tvMismatchError;
    /**
     * Filled by ARouter from the "signer" extra. It is updated in place and posted on success, so
     * receivers get the same object that was passed in.
     */
    @Autowired
    public SignerInfoEntity signerInfo;

    /**
     * Snapshots taken on confirm, so the listener writes the values that were actually submitted.
     */
    private String signerName; //签署人姓名
    private String signerPhone; //签署人手机号
    private Context context = this;

    private RxResultListener<PersonSignerEntity> signerListener = new RxResultListener<PersonSignerEntity>() {
        @Override
        public void onSuccess(String code, String msg, PersonSignerEntity data) {
            hideLoading();
            // Status "4" keeps the screen open with the mismatch notice. Any other status is
            // written back.
            if ("4".equals(data.signerStatus)) {
                tvMismatchError.setVisibility(View.VISIBLE);
            } else {
                signerInfo.signatoryTrueName = signerName;
                signerInfo.signatoryUserName = signerPhone;
                signerInfo.signatoryStatus = data.signerStatus;
                // 提交成功 刷新页面
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_EDIT_PERSON_SIGNER_SUCCESS, signerInfo));
                HideUtil.hideSoftKeyboard(EditPersonSignerActivity.this);
                finish();
            }
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_person_signer;
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.edit_person_signer));
    }

    @Override
    public void initData() {
        if (signerInfo == null) {
            return;
        }
        etName.setText(signerInfo.signatoryTrueName);
        etPhone.setText(signerInfo.signatoryUserName);
        // A stored status of "4" shows the mismatch notice before anything is edited.
        if ("4".equals(signerInfo.signatoryStatus)) {
            tvMismatchError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(context);
    }

    @OnClick({R.id.iv_back, R.id.iv_clear_name, R.id.iv_clear_phone, R.id.tv_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.iv_clear_name:
                clearName();
                break;
            case R.id.iv_clear_phone:
                clearPhone();
                break;
            case R.id.tv_confirm:
                submitSigner();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late response from updating views or calling finish after
        // destruction.
        signerListener.cancel();
    }

    /**
     * 清除名称
     */
    private void clearName() {
        etName.setText("");
    }

    /**
     * 清除电话
     */
    private void clearPhone() {
        etPhone.setText("");
    }

    /**
     * 修改签署人
     */
    private void submitSigner() {
        // Inputs are trimmed first. A name of only spaces counts as blank, and the phone is
        // checked without surrounding spaces.
        signerName = StringUtils.getTrimmedText(etName);
        signerPhone = StringUtils.getTrimmedText(etPhone);

        if (StringUtils.isBlank(signerName)) {
            ToastUtil.show(context, getString(R.string.please_input_name));
            return;
        }

        if (!PhoneUtil.isValidPhoneNumber(signerPhone)) {
            ToastUtil.show(context, getString(R.string.please_input_phone));
            return;
        }

        showLoading(false);
        // Loading stays visible until one of signerListener's three callbacks hides it.
        ApiManage.getInstance().querySignerInfo(signerName, signerPhone, signerListener);
    }
}
