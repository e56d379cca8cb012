/*
 * Add-or-edit form for one contact, with the mode chosen by type; edit mode fills the fields from
 * entity and turns the header's extra button into a delete action. Save validates name and phone
 * before calling the add or update API, and delete goes through a confirmation dialog.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

/**
 * 我的联系人新建、编辑、删除
 */
@Route(path = "/itsme/ContactAddChangeActivity")
public class ContactAddChangeActivity extends BaseActivity {

    /**
     * Any type other than TYPE_ADD is handled as edit by the branches below.
     */
    public static final int TYPE_ADD = 0, TYPE_CHANGE = 1;
    @Autowired
    public int type;
    /**
     * The contact being edited; only passed with TYPE_CHANGE.
     */
    @Autowired
    public ContactEntity entity;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    /**
     * This activity, used as the context for toasts and the dialog, including inside the listener
     * callbacks.
     */
    private Context context = this;
    /**
     * Shared by add, update and delete: on success the contact lists reload (event 2) and the
     * screen closes.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            // Every callback hides the loading shown before the request; only onSuccess closes the
            // screen, so a failure can be retried.
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object object) {
            hideLoading();
            // The success toast shows the msg given to the callback.
            ItsmeToast.showWarning(context, msg);
            EventBusManager.post(new EventMessage<String>(EventCode.EVENT_MY_CONTACT_REFRESH));
            // Hides the soft keyboard, which may still be up from editing, before closing.
            HideUtil.hideSoftKeyboard(ContactAddChangeActivity.this);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_add_change;
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        // In add mode the title is the only change, and the extra button keeps the layout's state.
        if (type == TYPE_ADD) {
            tvTitle.setText(getString(R.string.add_contact));
        } else {
            tvTitle.setText(getString(R.string.change_contact));
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(getString(R.string.delete));
        }
        // entity is null in add mode or when the extra is missing, so the fields then start empty.
        if (entity != null) {
            etName.setText(entity.contact_name);
            etPhone.setText(entity.contact_phone);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_more, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_more:
                showDeleteConfirmDialog();
                break;
            case R.id.tv_sure:
                submitContact();
                break;
        }
    }

    private void submitContact() {
        String name = StringUtils.getTrimmedText(etName);
        String phone = StringUtils.getTrimmedText(etPhone);
        // Name is checked first, so with both fields invalid only the name warning shows.
        if (StringUtils.isBlank(name)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_name));
            return;
        }
        // An invalid phone stops here with a warning and sends nothing.
        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_phone));
            return;
        }
        // Loading is shown only after both checks pass, so a rejected form never leaves it on
        // screen.
        showLoading();
        if (type == TYPE_ADD) {
            ApiManage.getInstance().addContact(name, phone, resultListener);
        } else {
            // Edit sends the id of the contact passed in, with the new name and phone from the
            // fields.
            ApiManage.getInstance().updateContact(entity.id, name, phone, resultListener);
        }
    }

    private void showDeleteConfirmDialog() {
        CommonDialog dialog = new CommonDialog(context).setTitle(getString(R.string.delete_contact_confirm))
                .setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.delete));
        // Only onSure sends the request; onCancel does nothing here.
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                showLoading();
                // Deletes by the passed contact's id; the shared listener closes the screen on
                // success.
                ApiManage.getInstance().deleteContact(entity.id, resultListener);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // One cancel on the shared listener is the teardown for whichever add, update or delete
        // used it.
        resultListener.cancel();
    }
}
