/*
 * Shows one month of sign records, 20 per page, with pull-to-refresh, load-more, a month picker
 * and a sort toggle. Every request goes through loadRecords, which sends the current page, the
 * year and month of selectedDate, and sortOrder. All responses come back to one requestListener,
 * which replaces the data on page 1 and appends it on later pages. page is shared state: load-more
 * advances it before the request, and a failed later page steps it back in
 * finishRefreshAndLoadMore. After the last page, a null entry is appended to the adapter data.
 */
package com.meltavan.isme.activity.attendance;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AttendanceOutRecordListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceDetailAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;

@Route(path = "/itsme/AttendanceDetailActivity")
public class AttendanceDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;

    @BindView(R.id.state_view)
    public StateView stateView;

    private User user;

    private AttendanceDetailAdapter adapter;

    private Context currentContext = this;

    private Date selectedDate;

    /**
     * One-based page index, shared by refresh, load-more, retry, sorting and the month picker.
     */
    private int page = 1;

    /**
     * Toggled between "1" and "2" by the sort button. It starts as "2".
     */
    private String sortOrder = "2";

    /**
     * Filled from the planId intent extra by ARouter.inject, which runs in initRegister.
     */
    @Autowired
    public String planId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_detail;
    }

    private RxResultListener<AttendanceOutRecordListEntity> requestListener = new RxResultListener<AttendanceOutRecordListEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            finishRefreshAndLoadMore(false);
            ItsmeToast.showWarning(currentContext, msg);
            // The state view is refreshed only when no rows are shown, so rows already loaded stay
            // visible after a failure.
            if (adapter.getData().size() == 0) refreshStateView();
        }

        @Override
        public void onSuccess(String code, String msg, AttendanceOutRecordListEntity result) {
            hideLoading();
            finishRefreshAndLoadMore(true);

            // A null result leaves the data and the state view untouched. Only the indicators are
            // finished.
            if (result != null) {
                hideStateView();

                if (page == 1) {
                    adapter.setData(result.records);
                } else {
                    adapter.addData(result.records);
                }

                // For example, with pages = 3, load-more stays on at page 2 and turns off at page
                // 3.
                srlContent.setEnableLoadmore(page < result.pages);

                if (adapter.getData().size() == 0) {
                    showEmpty(getString(R.string.not_sign_record));
                }

                // The empty check above runs first, so an empty month shows the empty message and
                // the list then holds only the null entry. With pages = 0, page 1 already counts
                // as the last page.
                if (page >= result.pages) {
                    adapter.getData().add(null);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            finishRefreshAndLoadMore(false);
            ItsmeToast.showWarning(currentContext, e.getMessage());

            if (adapter.getData().size() == 0) refreshStateView();
        }
    };

    private DateTimeWheelDialog showDatePicker() {
        // A new dialog is built on each call and preset to the month currently loaded.
        DateTimeWheelDialog picker = new DateTimeWheelDialog(currentContext);
        picker.show();
        picker.setShowConfig(1);
        picker.setCancelButton(getString(R.string.cancel), null);
        picker.setOkButton(getString(R.string.sure), (view, date) -> {
            selectedDate = date;
            // a newly picked month starts again from its first page
            page = 1;
            showLoading();
            loadRecords();
            return false;
        });
        picker.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        picker.updateSelectedDate(selectedDate);
        return picker;
    }

    private void loadRecords() {
        // Only the year and month of selectedDate reach the request. initData sets selectedDate
        // before the first call, so it is not null here.
        String date = TimeUtil.TimePattern.YEAR_AND_MONTH.createFormat().format(selectedDate);
        ApiManage.getInstance().listAttendances(
                String.valueOf(page),
                String.valueOf(20),
                date,
                null, null,
                sortOrder,
                requestListener
        );
    }

    /**
     * Both indicators are finished whichever one started, each after a 100 ms delay. For example,
     * a load-more that moved page from 2 to 3 and failed sets it back to 2, and page 1 never goes
     * below 1.
     */
    private void finishRefreshAndLoadMore(boolean success) {
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!success && page > 1) page--;
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        // The first load shows the current month.
        selectedDate = new Date();
        //刷新
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadRecords();
            }
        });
        //加载更多
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // page is advanced before the request is sent. A failed load-more steps it
                // back.
                page++;
                loadRecords();
            }
        });

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                // A retry reuses the current page and filters.
                showLoading();
                loadRecords();
            }
        });

        user = UserManager.getInstance().getCurrentUser();

        adapter = new AttendanceDetailAdapter(currentContext, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);

        // The loading view is hidden again by each of the three listener callbacks.
        showLoading();

        loadRecords();
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestListener.cancel();
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.sign_record);
    }

    @OnClick({R.id.iv_back, R.id.iv_sort, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showDatePicker();
                break;
            case R.id.iv_sort:
                // Any value other than "1" becomes "1". For example, the initial "2" becomes "1",
                // and a second tap restores "2".
                if ("1".equals(sortOrder)) {
                    sortOrder = "2";
                } else {
                    sortOrder = "1";
                }
                // Restarting at page 1 keeps appended pages from mixing the two sort orders.
                page = 1;
                showLoading();
                loadRecords();
                break;
        }
    }
}
