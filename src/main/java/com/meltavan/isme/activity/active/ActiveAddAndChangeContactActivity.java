/*
 * Lets the user add a participant, or edit or remove an existing one, using a name and phone
 * number that can also be picked from the phone's contacts. Routing extras choose the mode. In add
 * mode the confirm button validates the input and sends the pair to the server through
 * resultListener; on success that listener posts a contact-list refresh event and closes the
 * screen. In change mode the screen posts change or delete events keyed by the list position and
 * closes without a network call. The contacts button goes through the permissions dispatcher,
 * which calls back into pickContactFromPhone, onContactPermissionDenied or
 * showContactPermissionRationale.
 */
package com.meltavan.isme.activity.active;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 活动参与人添加、修改界面
 */
@Route(path = "/itsme/ActiveAddAndChangeContactActivity")
@RuntimePermissions
public class ActiveAddAndChangeContactActivity extends BaseActivity {

    /**
     * Values for contactType; any value other than TYPE_ADD is handled as a change.
     */
    public static final int TYPE_ADD = 0, TYPE_CHANGE = 1;
    /**
     * ARouter fills this from the "type" extra; if the extra is absent it stays 0, so the screen
     * runs in add mode.
     */
    @Autowired(name = "type")
    public int contactType;
    /**
     * Existing participant, used only to prefill the two fields; when it is null the fields stay
     * empty.
     */
    @Autowired
    public ActiveContactEntity entity;
    /**
     * Current participant list, read only by submitEditedContact for the duplicate phone check,
     * and only through a copy.
     */
    @Autowired
    public ArrayList<ActiveContactEntity> entityList;
    /**
     * Index of the edited entry in entityList; it is also sent as the id in change and delete
     * events.
     */
    @Autowired
    public int position;
    /**
     * Only switches the title between its two wordings in initListener.
     */
    @Autowired(name = "isVisitor")
    public boolean visitor;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    private Context context = this;
    private User user;
    /**
     * Callback for the add request; each of its three outcomes hides the loading indicator that
     * onClick shows before the request.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object object) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            // Only success tells the contact list to refresh and closes the screen; failure and
            // error leave the form filled in for another try.
            EventBusManager.post(new EventMessage<String>(EventCode.EVENT_MY_CONTACT_REFRESH));
            HideUtil.hideSoftKeyboard(ActiveAddAndChangeContactActivity.this);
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
        return R.layout.activity_active_add_and_change_contact;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    public void initRegister() {
        // The injected fields keep their defaults until this runs, and initListener reads
        // contactType, entity and visitor, so injection has to happen first.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        // Only change mode makes tvMore visible and labels it as delete; in add mode tvMore keeps
        // whatever visibility the layout gives it.
        if (contactType == TYPE_ADD) {
            tvTitle.setText(visitor ? R.string.build_user : R.string.add_people);
        } else {
            tvTitle.setText(visitor ? R.string.change_user : R.string.change_people);
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(context.getString(R.string.delete));
        }
        if(entity!=null){
            etName.setText(entity.trueName);
            etPhone.setText(entity.phoneNumber);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the value onContactPermissionDenied hands to showPermissionDialog; a
        // result with that code reruns the whole permission check instead of assuming the
        // permission is now granted.
        switch (requestCode) {
            case 0:
                ActiveAddAndChangeContactActivityPermissionsDispatcher.requestContactPermissionWithCheck(this);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_sure, R.id.tv_more, R.id.iv_add_contract})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_contract:
                ActiveAddAndChangeContactActivityPermissionsDispatcher.requestContactPermissionWithCheck(this);
                break;
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                this.finish();
                break;
            case R.id.tv_more:
                showDeleteConfirmDialog();
                break;
            case R.id.tv_sure:
                // Validation runs in both modes before anything is sent or posted.
                if (!validateInput()) {
                    return;
                }
                // Only the add path shows loading, because it waits on the network; the change
                // path posts an event and finishes at once.
                if (contactType == TYPE_ADD) {
                    showLoading();
                    submitNewContact();
                } else {
                    submitEditedContact();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels resultListener, the listener of the add request, once the screen is destroyed.
        resultListener.cancel();
    }

    /*
    * ================== 通讯录读取权限 ====================
    * 1.“android.permission.READ_CONTACTS”权限允许只读的方式访问手机联系人数据
    * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ActiveAddAndChangeContactActivityPermissionsDispatcher.handleContactPermissionResult(this, requestCode, grantResults);
    }

    /*
    * 1. 通讯录权限
    * */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void pickContactFromPhone() {
        // Reached only after the dispatcher sees READ_CONTACTS granted, either straight away or in
        // the permission result.
        ARouter.getInstance().build("/itsme/ContactAddFromPhoneActivity").navigation();
    }


    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    public void onContactPermissionDenied() {
        // Called when the permission is denied and the system will no longer show a rationale; 0
        // is the request code matched in onActivityResult.
        PermissionUtil.showPermissionDialog(context, 0, context.getString(R.string.need_read_contact_permission));
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    public void showContactPermissionRationale(PermissionRequest request) {
        // The request object lets the dialog continue to the system prompt through proceed; its
        // cancel does nothing.
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.need_read_contact_permission));

    }

    /**
     * 显示删除确认弹窗
     */
    private void showDeleteConfirmDialog() {
        // Asks for confirmation before anything is posted; cancelling just closes the dialog.
        CommonDialog dialog = new CommonDialog(context).setTitle("是否移除该邀请参加人员").setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.delete));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                ContactEntity entity = new ContactEntity();
                // The event carries only position as its id, with no name or phone.
                entity.id = position;
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_DELETE_ACTIVE_SHOW_PEOPLE, entity));
                HideUtil.hideSoftKeyboard(ActiveAddAndChangeContactActivity.this);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 提交编辑后的联系人
     */
    private void submitEditedContact() {
        String name = StringUtils.getTrimmedText(etName);
        String phone = StringUtils.getTrimmedText(etPhone);

        // 在副本上排除当前项，避免重复提交时原列表被再次删除
        ArrayList<ActiveContactEntity> others = new ArrayList<>(entityList);
        // remove(int) drops by index, so the edited entry itself is skipped. For example, with
        // three entries and position 1, only entries 0 and 2 are compared, so keeping the same
        // phone is allowed.
        others.remove(position);
        for (ActiveContactEntity e : others) {
            // The comparison is exact string equality against the trimmed input, so numbers that
            // differ only in formatting count as different.
            if (e.phoneNumber.equals(phone)) {
                ItsmeToast.showWarning(context, "已存在该参与人");
                return;
            }
        }

        // Builds the event with the list index as id and the trimmed name and phone.
        ContactEntity entity = new ContactEntity();
        entity.id = position;
        entity.contact_name = name;
        entity.contact_phone = phone;
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_CHANGE_ACTIVE_SHOW_PEOPLE, entity));
        HideUtil.hideSoftKeyboard(ActiveAddAndChangeContactActivity.this);
        finish();
    }

    /**
     * 提交新建联系人
     */
    private void submitNewContact() {
        String name = StringUtils.getTrimmedText(etName);
        String phone = StringUtils.getTrimmedText(etPhone);
        // The result comes back through resultListener, which also hides the loading indicator
        // shown in onClick.
        ApiManage.getInstance().addContact(name, phone, resultListener);
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        String name = StringUtils.getTrimmedText(etName);
        String phone = StringUtils.getTrimmedText(etPhone);
        // The name is checked first, so at most one warning appears per tap.
        if (StringUtils.isBlank(name)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_name));
            return false;
        }
        // What counts as a valid number is decided entirely by PhoneUtil.isValidPhoneNumber.
        if (!PhoneUtil.isValidPhoneNumber(phone)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_phone));
            return false;
        }
        return true;
    }

}
