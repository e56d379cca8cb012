/*
 * Shows a paged list of notifications and notes for the current user, filtered by tab and keyword.
 * Each tab sets a status filter. The filter, the keyword field's text and the inherited page
 * number go to listEvents, and one shared listener either replaces the adapter's data on page 1 or
 * appends to it. Tapping an item opens the detail screen for a result, and an OK result reloads
 * from page 1. page, srlContent and the loading and state helpers are inherited from
 * BaseListActivity.
 */
package com.meltavan.isme.activity.visitor;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.Notification;
import com.meltavan.hbhx.couple.entity.NotificationNote;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.NotificationNoteAdapter;
import com.meltavan.isme.base.BaseListActivity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Other screens reach this activity through this route string.
 */
@Route(path = "/itsme/NotificationNoteActivity")
public class NotificationNoteActivity extends BaseListActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_keyword)
    public EditText etKeyword;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    @BindView(R.id.tv_all)
    public TextView tvAll;
    @BindView(R.id.tv_todo)
    public TextView tvTodo;
    @BindView(R.id.tv_done)
    public TextView tvDone;
    @BindView(R.id.view_all)
    public View viewAll;
    @BindView(R.id.view_todo)
    public View viewTodo;
    @BindView(R.id.view_done)
    public View viewDone;

    /**
     * Shared by initData, the result listener and the item click, which reads the tapped record
     * back from it.
     */
    public NotificationNoteAdapter adapter4;
    /**
     * Stays null until a tab is picked, so the first load from initData sends null; the tabs set
     * it to "", "0" or "1".
     */
    private String statusFilter;

    @OnClick({R.id.ll_all, R.id.ll_todo, R.id.ll_done})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_all) {
            switchTab(0);
        } else if (id == R.id.ll_todo) {
            switchTab(1);
        } else if (id == R.id.ll_done) {
            switchTab(2);
        }
    }

    /**
     * Takes tab 0, 1 or 2. For example, tab 1 makes tvTodo bold, shows only viewTodo, sets the
     * filter to "0" and reloads from page 1.
     */
    private void switchTab(int tab) {
        tvAll.setTypeface(null, tab == 0 ? Typeface.BOLD : Typeface.NORMAL);
        tvTodo.setTypeface(null, tab == 1 ? Typeface.BOLD : Typeface.NORMAL);
        tvDone.setTypeface(null, tab == 2 ? Typeface.BOLD : Typeface.NORMAL);
        viewAll.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        viewTodo.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        viewDone.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        statusFilter = (tab == 0) ? "" : (tab == 1 ? "0" : "1");
        // Resetting to page 1 makes onSuccess replace the list; without it, the new tab's records
        // would be appended to the old tab's.
        page = 1;
        showLoading();
        loadNotifications();
    }

    /**
     * Handles every list load: tab switches, the first load and reloads.
     */
    private RxResultListener<NotificationNote> resultListener = new RxResultListener<NotificationNote>() {
        @Override
        public void onFail(String s, String s1) {
            hideLoading();
            // Passing false ends the refresh animation as failed.
            finishRefresh(false);
        }

        @Override
        public void onSuccess(String s, String s1, NotificationNote notificationNote) {
            finishRefresh(true);
            hideStateView();
            hideLoading();
            if (notificationNote != null && notificationNote.getRecords() != null) {
                // Page 1 replaces the list and later pages append. When the body or its records
                // are null, the list is left as it was.
                if (page == 1) {
                    adapter4.setData(notificationNote.getRecords());
                } else {
                    adapter4.addData(notificationNote.getRecords());
                }
                // Load-more stays on only while a page brings at least 10 records; a page of 7 is
                // treated as the last one.
                srlContent.setEnableLoadmore(notificationNote.getRecords().size() >= 10);
            }
            // Runs whether or not records came back, so an empty or missing page 1 shows the empty
            // state.
            if (adapter4.getData().isEmpty()) {
                showEmpty("暂无记录~");
            }
        }

        @Override
        public void onError(Throwable throwable) {
            finishRefresh(false);
            hideLoading();
        }
    };

    private void loadNotifications() {
        // Needs a logged-in user, since getToken is called on the result without a null check.
        User user = UserManager.getInstance().getCurrentUser();
        String token = user.getToken();
        // The keyword is read at call time, so every reload uses whatever is typed in the field
        // then.
        ApiManage.getInstance().listEvents(page, etKeyword.getText().toString(), statusFilter, token, resultListener);
    }

    @Override
    public void initData() {
        // Builds the list, wires item clicks and starts the first load from page 1.
        adapter4 = new NotificationNoteAdapter(NotificationNoteActivity.this, new ArrayList<Notification>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(adapter4);
        ArrayList<Notification>asset = new ArrayList<Notification>();
        adapter4.setData(asset);
        adapter4.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                JSONObject postCardParams = new JSONObject();

                // The tapped record goes out as the "notification" extra, the key the detail
                // screen's injector reads; the cast needs the record to be Serializable.
                Postcard postcard = ARouter.getInstance().build("/itsme/NotificationNoteDetailActivity")
                        .withSerializable("notification", (Serializable) adapter4.getData().get(position));
                // Request code 100 is the one onActivityResult checks for.
                postcard.navigation(NotificationNoteActivity.this, 100, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        page = 1;
        loadNotifications();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns RESULT_OK when its page reports the item as read, so the list
        // reloads from page 1 to show the new state.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void loadData() {
        loadNotifications();
    }

    @Override
    public void initAdapter() {
        tvTitle.setText(getString(R.string.notification_note));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_note;
    }

    @Override
    public void onMoreClicked() {
    }
}
