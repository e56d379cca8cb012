/*
 * Shows a paged list of outside-attendance sign records, fetched ten per page. When the user has
 * picked a date in a wheel dialog, a year-and-month string formatted from it is passed as well.
 * Pull-to-refresh, date selection and the retry button each call requestRecords: refresh and date
 * selection first reset page to 1, retry keeps the current page, and load-more advances it. All
 * requests report to one listener. It replaces the adapter's data on page 1 and appends on later
 * pages, undoes the page advance on failure, and sets load-more and the empty state. The static
 * helpers only forward to fields and base-class methods so the listeners can reach them.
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
import com.meltavan.hbhx.couple.entity.RecordEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceOutDetailAdapter;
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
import java.util.List;

@Route(path = "/itsme/AttendanceOutDetailActivity")
public class AttendanceOutDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.iv_more)
    public ImageView ivMore;

    /**
     * Filled from the intent's "planId" extra when initRegister runs ARouter injection.
     */
    @Autowired
    public String planId;

    @BindView(R.id.state_view)
    public StateView stateView;

    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    private AttendanceOutDetailAdapter adapter;

    private Context context = this;

    private User currentUser;

    /**
     * Page number of the latest request, starting at 1; load-more advances it before the request
     * and the failure callbacks step it back.
     */
    private int page = 1;

    /**
     * Selected date; while null, no date string is formatted and the picker opens on today.
     */
    private Date selectedDate;

    /**
     * One listener is shared by every request this screen makes, and it is cancelled in onDestroy.
     */
    private RxResultListener<AttendanceOutRecordListEntity> recordListener = new RxResultListener<AttendanceOutRecordListEntity>() {

        @Override
        public void onError(Throwable e) {
            hideLoadingAfterError(AttendanceOutDetailActivity.this);
            updateRefreshState(AttendanceOutDetailActivity.this, false);
            // A failed load-more should retry the same page: for example, if page 3 fails, page
            // returns to 2, so the next load-more asks for 3 again. Page 1 is never lowered.
            if (getPage(AttendanceOutDetailActivity.this) > 1) {
                setPage(AttendanceOutDetailActivity.this, getPage(AttendanceOutDetailActivity.this) - 1);
            }
            ItsmeToast.showWarning(getContext(AttendanceOutDetailActivity.this), e.getMessage());

            // The state view replaces the list only when no rows are listed; rows already shown
            // stay visible after a failed load-more.
            if (getAdapter(AttendanceOutDetailActivity.this).getData().size() == 0) {
                showEmptyAfterError(AttendanceOutDetailActivity.this);
            }
        }

        @Override
        public void onFail(String orgCode, String msgStr) {
            hideLoadingAfterFailure(AttendanceOutDetailActivity.this);
            updateRefreshState(AttendanceOutDetailActivity.this, false);
            if (getPage(AttendanceOutDetailActivity.this) > 1) {
                setPage(AttendanceOutDetailActivity.this, getPage(AttendanceOutDetailActivity.this) - 1);
            }
            ItsmeToast.showWarning(getContext(AttendanceOutDetailActivity.this), msgStr);

            if (getAdapter(AttendanceOutDetailActivity.this).getData().size() == 0) {
                showEmptyAfterFailure(AttendanceOutDetailActivity.this);
            }
        }

        @Override
        public void onSuccess(String orgCode, String msgStr, AttendanceOutRecordListEntity recordEntities) {
            hideLoadingAfterSuccess(AttendanceOutDetailActivity.this);
            updateRefreshState(AttendanceOutDetailActivity.this, true);

            // A null body leaves the adapter untouched, although the loading state and the refresh
            // indicators have already been finished above.
            if (recordEntities == null) {
                return;
            }
            dismissLoadingIndicator(AttendanceOutDetailActivity.this);
            List<RecordEntity> entities = recordEntities.records;

            // 网络请求成功后，将数据添加到adapter中
            if (getPage(AttendanceOutDetailActivity.this) == 1) {
                // Page 1 replaces the list, so a refresh or a new date discards earlier rows;
                // later pages append to them.
                getAdapter(AttendanceOutDetailActivity.this).setData(entities);
            } else {
                // The statement after this keeps load-more on only while page is below the total
                // page count: page 2 of 5 stays enabled, and page 5 of 5 disables it.
                getAdapter(AttendanceOutDetailActivity.this).addData(entities);
            }

            // 如果当前页数不小于总页数，则不允许上拉加载更多，反之允许上拉加载更多
            srlContent.setEnableLoadmore(getPage(AttendanceOutDetailActivity.this) < recordEntities.pages);

            // 如果adapter中的条目数为0，说明暂无外出记录
            if (getAdapter(AttendanceOutDetailActivity.this).getData().size() == 0) {
                // Runs after load-more has been set, so an empty first page shows the no-record
                // text from resources.
                showEmptyHint(AttendanceOutDetailActivity.this, getString(R.string.not_sign_record));
            }

            // 已是最后一页时，在列表末尾追加一个空条目并刷新列表
            if (getPage(AttendanceOutDetailActivity.this) >= recordEntities.pages) {
                // On the last page, for example page 3 of 3, a null entry is added to the list
                // returned by getData and the adapter redraws everything. The adapter must accept
                // that null at the end, and a refresh to page 1 replaces it through setData.
                getAdapter(AttendanceOutDetailActivity.this).getData().add(null);
                getAdapter(AttendanceOutDetailActivity.this).notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_out_detail;
    }

    @Override
    public void initData() {
        this.currentUser = UserManager.getInstance().getCurrentUser();
        // 为刷新控件绑定刷新监听器
        srlContent.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and keeps the selected date.
                setPage(AttendanceOutDetailActivity.this, 1);
                reloadRecords(AttendanceOutDetailActivity.this);
            }
        });

        // 为加载更多控件绑定加载更多监听器
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // nextPage advances page before the request goes out, so the request asks for the
                // following page; onFail and onError step it back on failure.
                nextPage(AttendanceOutDetailActivity.this);
                reloadRecords(AttendanceOutDetailActivity.this);
            }
        });

        // 如果加载数据失败，尝试重新加载数据
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {

            @Override
            public void onRetryClick() {
                // Retry shows the loading state and requests the current page and date again
                // without resetting either.
                updateDateLabelOnRetry(AttendanceOutDetailActivity.this);
                reloadRecords(AttendanceOutDetailActivity.this);
            }
        });

        this.currentUser = UserManager.getInstance().getCurrentUser();
        // The adapter starts empty; the first response fills it through setData because page
        // starts at 1.
        adapter = new AttendanceOutDetailAdapter(context, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);

        // The first load shows the loading state, then requests page 1 with no date string.
        showLoading();
        requestRecords();
    }

    @Override
    public void initListener() {
        tvTitle.setText("外出记录");
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.ic_plan_record_data);
    }

    /**
     * Opens the wheel dialog with show config 1 and the dialog's default date range, preselected
     * on the chosen date or on today. Confirming stores the date, resets to page 1, shows loading
     * and reloads the records.
     */
    private DateTimeWheelDialog showDateTimePicker() {
        DateTimeWheelDialog mDateTimeWheelDialog = new DateTimeWheelDialog(context);
        mDateTimeWheelDialog.show();
        mDateTimeWheelDialog.setShowConfig(1);
        mDateTimeWheelDialog.setCancelButton(getString(R.string.cancel), null);
        mDateTimeWheelDialog.setOkButton(getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date date) {
                setSelectedDate(AttendanceOutDetailActivity.this, date);
                setPage(AttendanceOutDetailActivity.this, 1);
                updateDateLabel(AttendanceOutDetailActivity.this);
                reloadRecords(AttendanceOutDetailActivity.this);
                return false;
            }
        });
        mDateTimeWheelDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
        mDateTimeWheelDialog.updateSelectedDate(selectedDate == null ? new Date() : selectedDate);
        return mDateTimeWheelDialog;
    }

    private void requestRecords() {
        String dateStr = "";
        if (selectedDate != null) {
            // Formats only when a date has been picked; otherwise the empty string set above is
            // sent.
            dateStr = TimeUtil.TimePattern.YEAR_AND_MONTH.createFormat().format(selectedDate);
        }
        // Page size is fixed at 10, and both the page and the size are sent as strings.
        ApiManage.getInstance().listOffRegionAttendances(String.valueOf(page), String.valueOf(10),
                dateStr, recordListener);
    }

    private void setRefreshFinished(boolean success) {
        // Both the refresh and the load-more indicators are finished after 100 ms, whichever one
        // was active, and the success flag goes to each.
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the listener shared by all requests once the base teardown has run.
        this.recordListener.cancel();
    }

    @Override
    public void initRegister() {
        // Injection fills planId from the intent extras.
        ARouter.getInstance().inject(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onClick(View view) {
        // Back closes the screen; the more icon opens the date picker.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showDateTimePicker();
                break;
        }
    }

    /**
     * Hides the state view; the success path calls it after hiding the loading state, but only
     * when the body is non-null.
     */
    public static void dismissLoadingIndicator(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        attendanceOutDetailActivity.hideStateView();
    }

    public static AttendanceOutDetailAdapter getAdapter(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        return attendanceOutDetailActivity.adapter;
    }

    public static void showEmptyHint(AttendanceOutDetailActivity attendanceOutDetailActivity, String str) {
        attendanceOutDetailActivity.showEmpty(str);
    }

    public static void hideLoadingAfterFailure(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        attendanceOutDetailActivity.hideLoading();
    }

    public static Context getContext(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        return attendanceOutDetailActivity.context;
    }

    public static int getPage(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        return attendanceOutDetailActivity.page;
    }

    /**
     * Returns the value it stored, so a caller can use it in an expression.
     */
    public static int setPage(AttendanceOutDetailActivity attendanceOutDetailActivity, int page) {
        attendanceOutDetailActivity.page = page;
        return page;
    }

    public static Date setSelectedDate(AttendanceOutDetailActivity attendanceOutDetailActivity, Date date) {
        attendanceOutDetailActivity.selectedDate = date;
        return date;
    }

    public static void hideLoadingAfterSuccess(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        attendanceOutDetailActivity.hideLoading();
    }

    public static void hideLoadingAfterError(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        attendanceOutDetailActivity.hideLoading();
    }

    public static void updateRefreshState(AttendanceOutDetailActivity attendanceOutDetailActivity, boolean z) {
        attendanceOutDetailActivity.setRefreshFinished(z);
    }

    public static void updateDateLabelOnRetry(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        attendanceOutDetailActivity.showLoading();
    }

    public static void updateDateLabel(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        attendanceOutDetailActivity.showLoading();
    }

    public static void showEmptyAfterFailure(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        attendanceOutDetailActivity.refreshStateView();
    }

    public static void showEmptyAfterError(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        attendanceOutDetailActivity.refreshStateView();
    }

    /**
     * Post-increment: page 2 becomes 3 and 2 is returned; the load-more caller ignores the
     * returned value.
     */
    public static int nextPage(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        int i = attendanceOutDetailActivity.page;
        attendanceOutDetailActivity.page = i + 1;
        return i;
    }

    public static void reloadRecords(AttendanceOutDetailActivity attendanceOutDetailActivity) {
        attendanceOutDetailActivity.requestRecords();
    }
}
