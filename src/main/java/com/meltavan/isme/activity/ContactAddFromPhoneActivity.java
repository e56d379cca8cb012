/*
 * Lists the device's phone contacts and lets the user add one of them to their contacts on the
 * server. initData fills the adapter from the phone, then, unless that list is empty, queries the
 * server. contactsListener flags each phone row whose number the server already holds. A row tap
 * goes through addContact, which keeps the row in addingContact until addListener flags it and
 * posts a refresh event. Every outcome of both listeners hides the loading view.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.ContactList;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.ContactAddFromPhoneAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 从手机通讯录添加联系人。Callers ask for READ_CONTACTS before opening it. A row whose phone is
 * already one of my contacts shows as added.
 */
@Route(path = "/itsme/ContactAddFromPhoneActivity")
public class ContactAddFromPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    private Context context = this;
    private ContactAddFromPhoneAdapter adapter;
    /**
     * The row whose add request is running.
     */
    private ContactEntity addingContact;

    /**
     * Compares each phone row with each server contact; a null reply or a null list leaves the
     * rows as they are. Example: phone rows A with 111 and B with 222, checked against server
     * contacts [222], flag only B.
     */
    private RxResultListener<ContactList> contactsListener = new RxResultListener<ContactList>() {
        @Override
        public void onSuccess(String code, String msg, ContactList value) {
            hideLoading();
            if (value == null || value.contacts == null) {
                return;
            }
            for (ContactEntity phoneContact : adapter.getData()) {
                for (ContactEntity contact : value.contacts) {
                    // A server contact with a null phone is skipped, and a phone row with a null
                    // phone never matches because equals returns false for null.
                    if (contact.contact_phone != null && contact.contact_phone.equals(phoneContact.contact_phone)) {
                        phoneContact.selected = true;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Marks addingContact, the row that addContact stored before starting the request.
     */
    private RxResultListener<Object> addListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object value) {
            hideLoading();
            addingContact.selected = true;
            adapter.notifyDataSetChanged();
            // the contact lists reload on event 2
            EventBusManager.post(new EventMessage<String>(EventCode.EVENT_MY_CONTACT_REFRESH));
        }

        @Override
        public void onFail(String code, String msg) {
            // On failure the row stays unflagged, so tapping it again retries the add.
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_add_from_phone;
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.phone_contact));
    }

    @Override
    public void initData() {
        adapter = new ContactAddFromPhoneAdapter(context, new PhoneUtil(context).getContacts());
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(adapter);
        // position indexes the adapter's own list, the same list that contactsListener flags.
        adapter.setOnItemChildClickListener((view, position) -> addContact(adapter.getData().get(position)));
        // With no phone contacts there is nothing to match, so the server query is skipped and
        // only the empty view shows.
        if (adapter.getData().isEmpty()) {
            showEmpty(getString(R.string.not_contact));
            return;
        }
        showLoading();
        ApiManage.getInstance().queryContacts(null, null, contactsListener);
    }

    private void addContact(ContactEntity contact) {
        // A flagged row is ignored, so a contact the server already holds is not sent again.
        if (contact.selected) {
            return;
        }
        addingContact = contact;
        showLoading();
        ApiManage.getInstance().addContact(contact.contact_name, contact.contact_phone, addListener);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contactsListener.cancel();
        addListener.cancel();
    }
}
