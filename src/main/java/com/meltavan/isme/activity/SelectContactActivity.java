/*
 * Shows the user's contacts as a grouped, sorted list whose rows toggle selection, and posts the
 * chosen rows on an event bus when confirmed. Each load (the first one, a retry, a pull-to-refresh
 * or a refresh event) does the same steps. It snapshots the currently selected rows, then queries
 * the server. The callback re-marks rows with matching phone numbers, sorts the result and hands
 * one copy to both the adapter and the header decoration. Opening the phone's own address book is
 * gated by READ_CONTACTS through the companion dispatcher class.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ChineseCharacterHelper;
import com.meltavan.hbhx.basics.util.DensityUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.superdecoration.SuspensionDecoration;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.ContactList;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PinyinUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectPersonSignerAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 选择联系人签署人
 */
@Route(path = "/itsme/SelectContactActivity")
@RuntimePermissions
public class SelectContactActivity extends BaseActivity {

    /**
     * Passed to PermissionUtil.showPermissionDialog; when onActivityResult receives this code it
     * re-runs the contacts permission check.
     */
    private static final int REQUEST_CODE_CONTACTS = 0;

    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;

    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;//标题

    @BindView(R.id.tv_more)
    public TextView tvMore;//更多

    @BindView(R.id.ll_add_phone_contact)
    public LinearLayout llAddPhoneContact;//从手机通讯添加

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    /**
     * 是否是添加游客
     */
    @Autowired
    public boolean isVisitor;

    private Context context = this;

    private User user;//用户信息

    private SuspensionDecoration suspensionDecoration;
    /**
     * Holds the last list received from the server; the decoration starts with this empty list and
     * later gets a sorted copy through setDatas.
     */
    private List<ContactEntity> contacts = new ArrayList<>();

    /**
     * Rows that were selected before the latest query, captured in loadContacts; they are matched
     * to the new rows by contact_phone so the selection survives a reload.
     */
    private List<ContactEntity> preSelectedContacts = new ArrayList<>();//之前联系人选择
    /**
     * Its data, not the contacts field, is what selection snapshots and emptiness checks read.
     */
    private SelectPersonSignerAdapter adapter;



    @Override
    public int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    public void initRegister() {
        // Fills isVisitor from the Intent extras; the bus registration lets refreshData receive
        // events and is undone in onDestroy.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        // The title depends on the injected isVisitor value.
        tvTitle.setText(isVisitor ? R.string.add_user : R.string.add_people);
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(getString(R.string.new_create));

        // Only pull-to-refresh is used; there is no paging.
        srlContent.setEnableLoadmore(false);
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        // Draws the group header rows; sortContacts gives it the same sorted list as the adapter,
        // so headers line up with rows.
        suspensionDecoration = new SuspensionDecoration(context, contacts);
        rvContent.addItemDecoration(suspensionDecoration);
        // Header metrics are 18dp left padding, 27dp height and 14sp text, each converted to
        // pixels for the current display.
        suspensionDecoration.setTitleTextColor(getResources().getColor(R.color.color_919191))
                .setTitleBgColor(getResources().getColor(R.color.color_eeeeee))
                .setTitlePaddingLeft(DensityUtil.dp2px(context, 18))
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, this.getResources().getDisplayMetrics()))
                .setTitleTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, this.getResources().getDisplayMetrics()));
        // Starts empty; rows arrive only after a successful query.
        adapter = new SelectPersonSignerAdapter(context, new ArrayList<>());
        rvContent.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Flips selection on the adapter's own row object and redraws the list; nothing is
                // sent until confirm is pressed.
                adapter.getData().get(i).selected = !adapter.getData().get(i).selected;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        // Retry from the error view repeats the load with the loading view shown.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoading();
                loadContacts();
            }
        });

        // Pull-to-refresh reloads and keeps current selections, because loadContacts snapshots
        // them first.
        srlContent.setOnRefreshListener(layout -> onRefresh(layout));
        showLoading();
        loadContacts();
    }

    /**
     * 查询通讯录
     */
    private void loadContacts() {
        // The snapshot must come before the query, because the success callback replaces the
        // adapter's data with the objects from the response.
        preSelectedContacts = getSelectedContacts();
        // Both filter arguments are null; the result arrives in contactCallback.
        ApiManage.getInstance().queryContacts(null, null, contactCallback);
    }

    /**
     * 获取预选通讯录
     */
    private List<ContactEntity> getSelectedContacts() {
        // Returns a new list holding the same row objects, so later toggles on those rows show in
        // it; it is empty when nothing is selected or nothing is loaded.
        List<ContactEntity> preSelectedContacts = new ArrayList<>();
        List<ContactEntity> allEntities = adapter.getData();
        for (ContactEntity entity : allEntities) {
            if (entity.selected) preSelectedContacts.add(entity);
        }
        return preSelectedContacts;
    }

    /**
     * 刷新数据
     */
    private void onRefresh(RefreshLayout refresh) {
        loadContacts();
    }

    /**
     * 从手机通讯录选择联系人
     */
    @NeedsPermission(value = {Manifest.permission.READ_CONTACTS})
    public void goPhoneContact() {
        // Reached through the dispatcher once READ_CONTACTS is held or has just been granted.
        ARouter.getInstance().build("/itsme/ContactAddFromPhoneActivity").navigation();
    }

    @OnShowRationale(value = {Manifest.permission.READ_CONTACTS})
    public void showContactPermissionRationale(PermissionRequest request) {
        // The dialog lets the user go on with or drop the pending request.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.need_read_contact_permission));
    }

    @OnNeverAskAgain(value = {Manifest.permission.READ_CONTACTS})
    public void onContactPermissionNeverAskAgain() {
        // Shown when the system will no longer prompt; the request code ties the return to
        // onActivityResult.
        PermissionUtil.showPermissionDialog(context, REQUEST_CODE_CONTACTS, getString(R.string.need_read_contact_permission));
    }

    @OnClick(value = {R.id.tv_more, R.id.ll_add_phone_contact, R.id.iv_back, R.id.btn_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Posts the selected rows under EVENT_CREATE_ACTIVE_SHOW_PEOPLE before closing; if
                // nothing is selected, an empty list is posted.
                EventBusManager.post(new EventMessage<Object>(EventCode.EVENT_CREATE_ACTIVE_SHOW_PEOPLE, getSelectedContacts()));
                finish();
                break;
            case R.id.ll_add_phone_contact:
                // Goes through the permission check rather than calling goPhoneContact directly.
                SelectContactActivityPermissionsDispatcher.navigateToPhoneContactsChecked(this);
                break;
            case R.id.tv_more://新建联系人
                // Opens the create-contact screen with type 0 and passes isVisitor on.
                ARouter.getInstance().build("/itsme/ActiveAddAndChangeContactActivity").withInt("type", 0).withBoolean("isVisitor", isVisitor).navigation();
                break;
        }
    }

    /**
     * One callback is shared by every load and is cancelled in onDestroy.
     */
    private RxResultListener<ContactList> contactCallback = new RxResultListener<ContactList>() {
        @Override
        public void onSuccess(String code, String message, ContactList contactList) {
            // Ends the refresh animation after 100 ms and marks it successful.
            srlContent.finishRefresh(100, true);
            hideStateView();
            //处理数据
            SelectContactActivity.this.contacts = contactList.contacts;
            // For example, if a row with phone X was selected before, the new row with phone X is
            // marked selected; each earlier row marks only the first match.
            for (ContactEntity entity1 : preSelectedContacts) {
                for (ContactEntity entity : SelectContactActivity.this.contacts) {
                    if (entity1.contact_phone.equals(entity.contact_phone)) {
                        entity.selected = true;
                        break;
                    }
                }
            }
            // Sorting also pushes the data to the adapter, so the empty check below sees the new
            // list.
            sortContacts(SelectContactActivity.this.contacts);
            //列表为空
            if (adapter.getData().size() == 0) {
                showEmpty(getString(R.string.not_contact));
            }
        }

        @Override
        public void onFail(String code, String message) {
            srlContent.finishRefresh(100, false);
            hideStateView();
            ItsmeToast.showWarning(context, message);
            // On failure the rows already shown are kept, and the error view appears only when
            // nothing is shown.
            if (adapter.getData().size() == 0) refreshStateView();
        }

        @Override
        public void onError(Throwable e) {
            srlContent.finishRefresh(100, false);
            hideStateView();
            ItsmeToast.showWarning(context, e.getMessage());
            // Unlike onFail, this shows the error view whether or not rows are loaded.
            refreshStateView();
        }
    };

    /**
     * Sorts the list in place, then gives one copy to both the decoration and the adapter so they
     * share the same order.
     */
    private void sortContacts(List<ContactEntity> contact) {
        Collections.sort(contact, new Comparator<ContactEntity>() {
            @Override
            public int compare(ContactEntity o1, ContactEntity o2) {
                // Empty names go first, and two empty names tie.
                if (StringUtils.isEmpty(o1.contact_name)) {
                    return StringUtils.isEmpty(o2.contact_name) ? 0 : -1;
                } else if (StringUtils.isEmpty(o2.contact_name)) {
                    return 1;
                }

                // Names whose first character isSpecialChar accepts go after all others and tie
                // among themselves.
                if (ChineseCharacterHelper.isSpecialChar(String.valueOf(o1.contact_name.charAt(0)))) {
                    return ChineseCharacterHelper.isSpecialChar(String.valueOf(o2.contact_name.charAt(0))) ? 0 : 1;
                } else if (ChineseCharacterHelper.isSpecialChar(String.valueOf(o2.contact_name.charAt(0)))) {
                    return -1;
                }

                // Other names are ordered by their pinyin initials, ignoring case.
                return PinyinUtil.getPinyinInitial(o1.contact_name).compareToIgnoreCase(PinyinUtil.getPinyinInitial(o2.contact_name));
            }
        });

        List<ContactEntity> data = new ArrayList<>(contact);
        suspensionDecoration.setDatas(data);
        adapter.setData(data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared callback and unregisters from the bus, pairing with initRegister.
        contactCallback.cancel();
        EventBusManager.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher opens the phone contacts if the permission was granted.
        SelectContactActivityPermissionsDispatcher.handleContactsPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CONTACTS:
                // Re-checks the permission, which opens the phone contacts if it is now held.
                SelectContactActivityPermissionsDispatcher.navigateToPhoneContactsChecked(this);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage<Object> message) {
        if (message.getCode() == EventCode.EVENT_MY_CONTACT_REFRESH) {
            // Starts a refresh from code, which fires the refresh listener and so reloads through
            // loadContacts.
            srlContent.autoRefresh();
        }
    }
}
