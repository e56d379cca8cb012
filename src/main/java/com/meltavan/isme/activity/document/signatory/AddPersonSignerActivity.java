/*
 * Collects a contact's name and phone number, checks them locally and submits them with
 * ApiManage.addContact. On success it shows the server message, posts
 * EVENT_ADD_PERSON_SIGNER_SUCCESS on the event bus, hides the keyboard and closes. The loading
 * indicator is shown before the request and hidden in each of the three outcomes.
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
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yinglan.keyboard.HideUtil;

/**
 * 添加个人签署人（姓名、手机号）
 */
@Route(path = "/itsme/AddPersonSignerActivity")
public class AddPersonSignerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;

    private Context context = this;
    private User user;
    /**
     * Set on each confirm attempt from the trimmed input, even when validation then fails.
     */
    private String name;
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_person_signer;
    }

    /**
     * Nothing is registered here: this screen only posts to the event bus and never subscribes.
     */
    @Override
    public void initRegister() {
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.add_person_signer));
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_confirm:
                submitSigner();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel() is called on the submit listener after super.onDestroy, which covers a request
        // still in flight.
        submitListener.cancel();
    }

    private RxResultListener<Object> submitListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object result) {
            hideLoading();
            // The server's message is shown as a warning toast on success as well.
            ItsmeToast.showWarning(context, msg);
            // Other screens learn that a contact was added from this event, which is posted before
            // the activity finishes.
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_ADD_PERSON_SIGNER_SUCCESS));
            HideUtil.hideSoftKeyboard(AddPersonSignerActivity.this);
            finish();
        }

        @Override
        public void onFail(String code, String msg) {
            // On failure the screen stays open with the inputs unchanged, so the user can correct
            // them and retry.
            ToastUtil.show(context, msg);
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.show(context, e.getMessage());
            hideLoading();
        }
    };

    /**
     * 添加人员
     */
    private void submitSigner() {
        // Both fields are read before either check runs. The name is validated first, so a blank
        // name with a bad phone number shows only the name toast.
        name = StringUtils.getTrimmedText(etName);
        phone = StringUtils.getTrimmedText(etPhone);
        if (StringUtils.isBlank(name)) {
            ToastUtil.show(context, getString(R.string.please_input_name));
            return;
        }
        // The phone number must pass PhoneUtil.isValidPhoneNumber. A blank or malformed number
        // stops the submit with a toast.
        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ToastUtil.show(context, getString(R.string.please_input_phone));
            return;
        }
        showLoading(false);
        // 添加人员信息
        ApiManage.getInstance().addContact(name, phone, submitListener);
    }

}
