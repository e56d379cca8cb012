/*
 * Shows the user's saved contacts as a sorted, multi-select list with a "self" entry at the top,
 * and turns the chosen people into personal signers. initData builds the list, its decoration and
 * adapter, then loadContacts fetches contacts; contactListListener restores earlier selections by
 * phone number and calls showContacts. Confirm runs submitSigners, which validates the selection
 * and sends one batch query; on success signerQueryListener posts the resulting signers on the
 * event bus and closes the screen. Contact-change events trigger a pull-to-refresh, and
 * READ_CONTACTS goes through the permissions dispatcher before the phone contacts screen opens.
 */
package com.meltavan.isme.activity.document.signatory;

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
import com.meltavan.hbhx.couple.apientity.BatchQueryPersonSignerEntity;
import com.meltavan.hbhx.couple.apientity.ContactList;
import com.meltavan.hbhx.couple.apientity.QueryPersonSignerEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.entity.requestentity.QueryPersonSignerParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PinyinUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.document.SignatoryUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SelectPersonSignerAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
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
 * 从人员列表中选择个人签署方界面
 */
@Route(path = "/itsme/SelectPersonSignerActivity")
@RuntimePermissions
public class SelectPersonSignerActivity extends BaseActivity {

    /**
     * Request code given to the permission settings dialog; onActivityResult checks READ_CONTACTS
     * again when that dialog returns with it.
     */
    private static final int REQUEST_CODE = 0;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_more)
    public TextView tvMore;

    /**
     * Filled from the "role" intent extra by the inject call in initRegister. "0" allows only one
     * selected person and marks each signer with flagMan "0"; any other value, including null,
     * allows several and marks them "1".
     */
    @Autowired
    public String role;

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    @BindView(R.id.ll_add_phone_contact)
    public LinearLayout llAddPhoneContact;

    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;

    private Context context = this;

    private List<ContactEntity> contacts = new ArrayList<>();

    /**
     * Snapshot taken before each reload so the new list can mark the same people as selected
     * again.
     */
    private List<ContactEntity> previouslySelected = new ArrayList<>();

    /**
     * Selection in tap order, which is also the order signers are queried and submitted. It holds
     * the adapter's own entry objects, so a deselect removes the same object that was added.
     */
    private List<ContactEntity> selectedContacts = new ArrayList<>();

    /**
     * Signers built from the batch response; submitSigners resets it at the start of each attempt,
     * so a retry does not append to an earlier result.
     */
    private List<SignerInfoEntity> resultSigners = new ArrayList<>();
    private RxResultListener<ContactList> contactListListener = new RxResultListener<ContactList>() {
        @Override
        public void onFail(String code, String msg) {
            // Stops the pull-to-refresh animation after 100 ms and reports it as failed.
            srlContent.finishRefresh(100, false);
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            // The error state view appears only when nothing is listed yet; an existing list stays
            // visible after a failed refresh.
            if (adapter.getData().size() == 0) {
                refreshStateView();
            }
        }

        @Override
        public void onSuccess(String code, String msg, ContactList value) {
            srlContent.finishRefresh(100, true);
            hideLoading();
            hideStateView();
            contacts = value.contacts;
            List<ContactEntity> restored = new ArrayList<>();
            // Matches by contact_phone because the reload returns new objects. Each old selection
            // marks only the first new contact with that phone, and restored skips duplicates: two
            // old selections with the same phone yield one restored entry.
            for (ContactEntity contact : previouslySelected) {
                for (ContactEntity newContact : contacts) {
                    if (contact.contact_phone.equals(newContact.contact_phone)) {
                        newContact.selected = true;
                        if (!restored.contains(newContact)) {
                            restored.add(newContact);
                        }
                        break;
                    }
                }
            }
            // Replacing the list drops references to objects from the previous load.
            selectedContacts = restored;
            showContacts(value.contacts);
            // showContacts builds a fresh self entry, so a previously selected self is marked again.
            for (ContactEntity contact : previouslySelected) {
                if (contact.isSelf) {
                    // Index 0 is the self entry that showContacts always inserts first, so a
                    // previous self selection carries over to the new list.
                    adapter.getData().get(0).selected = true;
                    selectedContacts.add(0, adapter.getData().get(0));
                    adapter.notifyDataSetChanged();
                }
            }
            if (adapter.getData().size() == 0) {
                showEmpty(getString(R.string.no_person_signer));
            }
        }

        @Override
        public void onError(Throwable ex) {
            srlContent.finishRefresh(100, false);
            hideLoading();
            ItsmeToast.showWarning(context, ex.getMessage());
            if (adapter.getData().size() == 0) {
                refreshStateView();
            }
        }
    };

    private RxResultListener<BatchQueryPersonSignerEntity> signerQueryListener = new RxResultListener<BatchQueryPersonSignerEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, BatchQueryPersonSignerEntity value) {
            hideLoading();
            // A null response only hides the loading view; a missing or empty signers list also
            // leaves the screen open without a message.
            if (value == null) {
                return;
            }
            List<QueryPersonSignerEntity> signers = value.signers;
            if (signers != null && signers.size() != 0) {
                for (QueryPersonSignerEntity signInfo : signers) {
                    // Each signer takes the status, full name and phone returned by the server
                    // rather than the values stored on the contact.
                    SignerInfoEntity signer = SignatoryUtil.createPersonalSigner(signInfo.signer_status, signInfo.signer_full_name, signInfo.signer_phone_number);
                    // A角色传"0",其他角色传"1"
                    signer.flagMan = "0".equals((role)) ? "0" : "1";
                    resultSigners.add(signer);
                }
                // Listeners receive the whole signer list in one event, and the screen closes only
                // when at least one signer came back.
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_SELECT_PERSON_SIGNER_SUCCESS, resultSigners));
                finish();
            }
        }

        @Override
        public void onError(Throwable ex) {
            hideLoading();
            ItsmeToast.showWarning(context, ex.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_person_signer;
    }

    @Override
    public void initData() {
        // Read once here; it supplies the self entry's phone and the name and phone sent when self
        // is submitted.
        currentUser = UserManager.getInstance().getCurrentUser();
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        decoration = new SuspensionDecoration(context, contacts);
        rvContent.addItemDecoration(decoration);
        // Title height and text size are converted from 27 dp and 14 sp to pixels for the current
        // screen density.
        decoration
              .setTitleTextColor(getResources().getColor(R.color.color_919191))
              .setTitleBgColor(getResources().getColor(R.color.color_eeeeee))
              .setTitlePaddingLeft(DensityUtil.dp2px(context, 18))
              .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics()))
              .setTitleTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // Starts empty; showContacts later installs the sorted list with the self entry at
        // position 0.
        adapter = new SelectPersonSignerAdapter(context, new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggling keeps selectedContacts and the entry's selected flag in step: the first
                // tap appends the contact, the next tap removes it.
                ContactEntity contact = adapter.getData().get(position);
                if (!contact.selected) {
                    selectedContacts.add(contact);
                } else {
                    selectedContacts.remove(contact);
                }
                contact.selected = !contact.selected;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                // Retry from the error state reloads through the same path as the first load, so
                // selections are saved and restored as usual.
                showLoading(false);
                loadContacts();
            }
        });
        srlContent.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        showLoading();
        loadContacts();
    }

    @Override
    public void initRegister() {
        // Must run before submitSigners reads role; the event bus registration is what lets
        // refreshData receive events, and onDestroy undoes it.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.add_person_signer));
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(getString(R.string.new_create));
        // Load-more is turned off, so only pull-to-refresh reloads the list.
        srlContent.setEnableLoadmore(false);
    }

    private SuspensionDecoration decoration;
    private SelectPersonSignerAdapter adapter;

    private void loadContacts() {
        // 保存刷新前已选中的联系人
        previouslySelected = getSelectedContacts();
        ApiManage.getInstance().queryContacts(null, null, contactListListener);
    }

    /**
     * @return 获取已选中的联系人
     */
    private List<ContactEntity> getSelectedContacts() {
        List<ContactEntity> selected = new ArrayList<>();
        for (ContactEntity contact : adapter.getData()) {
            if (contact.selected) {
                selected.add(contact);
            }
        }
        return selected;
    }

    private User currentUser;

    /**
     * A blank user name or phone means no parameter counts as self; otherwise both must match
     * exactly.
     */
    private boolean isSameAsSelf(QueryPersonSignerParam param) {
        return !StringUtils.isBlank(currentUser.fullName)
              && !StringUtils.isBlank(currentUser.phoneNumber)
              && currentUser.fullName.equals(param.signer_full_name)
              && currentUser.phoneNumber.equals(param.signer_phone_number);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadContacts();
    }

    private void submitSigners() {
        // Reset before validation, so a rejected attempt also leaves it empty.
        resultSigners = new ArrayList<>();
        if (selectedContacts.size() == 0) {
            ItsmeToast.showWarning(context, "请先选择个人签署方");
            return;
        }

        // A角色只能选一个,其他角色默认没限制
        if ("0".equals(role) && selectedContacts.size() > 1) {
            ItsmeToast.showWarning(context, "A角色只能选择一位");
            return;
        }

        // The self entry and a saved contact carrying the user's own name and phone produce the
        // same parameter; selfAdded keeps only the first, so selecting both sends one entry, not
        // two.
        boolean selfAdded = false;
        List<QueryPersonSignerParam> params = new ArrayList<>();
        for (ContactEntity contact : selectedContacts) {
            QueryPersonSignerParam param = new QueryPersonSignerParam();
            if (contact.isSelf) {
                param.signer_full_name = currentUser.fullName;
                param.signer_phone_number = currentUser.phoneNumber;
            } else {
                param.signer_full_name = contact.contact_name;
                param.signer_phone_number = contact.contact_phone;
            }
            if (isSameAsSelf(param)) {
                if (!selfAdded) {
                    params.add(param);
                    selfAdded = true;
                }
            } else {
                params.add(param);
            }
        }
        showLoading(false);
        // All parameters go as one JSON array in a single request, and the response is handled by
        // signerQueryListener.
        ApiManage.getInstance().batchQueryPersonSigners(new Gson().toJson(params), signerQueryListener);
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_more, R.id.ll_add_phone_contact})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more: // 手工添加
                ARouter.getInstance().build("/itsme/AddPersonSignerActivity").navigation();
                break;
            case R.id.ll_add_phone_contact: // 从手机联系人添加
                // The dispatcher calls openPhoneContacts directly when the permission is already
                // granted; otherwise it shows the rationale or asks the system.
                SelectPersonSignerActivityPermissionsDispatcher.requestReadContactsWithCheck(this);
                break;
            case R.id.tv_confirm:
                submitSigners();
                break;
        }
    }

    private void showContacts(List<ContactEntity> datas) {
        // Blank names sort first, names starting with a special character sort last, and the rest
        // compare by pinyin initial ignoring case. The sort changes the server's list in place.
        Collections.sort(datas, new Comparator<ContactEntity>() {
            @Override
            public int compare(ContactEntity o1, ContactEntity o2) {
                if (StringUtils.isBlank(o1.contact_name)) {
                    return StringUtils.isBlank(o2.contact_name) ? 0 : -1;
                } else if (StringUtils.isBlank(o2.contact_name)) {
                    return 1;
                } else {
                    // 首字符为特殊字符的排在后面
                    if (ChineseCharacterHelper.isSpecialChar(String.valueOf(o1.contact_name.charAt(0)))) {
                        return ChineseCharacterHelper.isSpecialChar(String.valueOf(o2.contact_name.charAt(0))) ? 0 : 1;
                    } else if (ChineseCharacterHelper.isSpecialChar(String.valueOf(o2.contact_name.charAt(0)))) {
                        return -1;
                    }
                    return PinyinUtil.getPinyinInitial(o1.contact_name).compareToIgnoreCase(PinyinUtil.getPinyinInitial(o2.contact_name));
                }
            }
        });

        // The sorted copy is given to the decoration, and the self entry is then inserted at index
        // 0 of that same list before it goes to the adapter.
        List<ContactEntity> newData = new ArrayList<>(datas);
        decoration.setDatas(newData);
        ContactEntity selfContact = new ContactEntity();
        selfContact.contact_name = getString(R.string.self);
        selfContact.contact_phone = currentUser.phoneNumber;
        selfContact.isSelf = true;
        newData.add(0, selfContact);
        adapter.setData(newData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage<Object> value) {
        // Both events reload the list, so contacts added elsewhere appear here with the current
        // selections kept.
        switch (value.getCode()) {
            case EventCode.EVENT_MY_CONTACT_REFRESH:
            case EventCode.EVENT_ADD_PERSON_SIGNER_SUCCESS:
                // autoRefresh starts the refresh animation and fires the refresh listener, which
                // calls loadContacts.
                srlContent.autoRefresh();
                break;
        }
    }

    @NeedsPermission("android.permission.READ_CONTACTS")
    public void openPhoneContacts() {
        ARouter.getInstance().build("/itsme/ContactAddFromPhoneActivity").navigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the settings dialog the permission is checked again whatever resultCode
        // says, opening phone contacts if it is now granted.
        switch (requestCode) {
            case REQUEST_CODE:
                SelectPersonSignerActivityPermissionsDispatcher.requestReadContactsWithCheck(this);
                break;
        }
    }

    @OnShowRationale("android.permission.READ_CONTACTS")
    public void showContactsRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.need_read_contact_permission));
    }

    @OnNeverAskAgain("android.permission.READ_CONTACTS")
    public void onContactsPermissionDenied() {
        PermissionUtil.showPermissionDialog(context, REQUEST_CODE, getString(R.string.need_read_contact_permission));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both request listeners and unregisters from the event bus, which pairs with the
        // registration in initRegister.
        contactListListener.cancel();
        signerQueryListener.cancel();
        EventBusManager.unregister(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which opens phone contacts on grant or shows the
        // settings dialog on a permanent denial.
        SelectPersonSignerActivityPermissionsDispatcher.handleRequestPermissionsResult(this, requestCode, grantResults);
    }
}
