/*
 * Shows a paged list of advice records from the API, optionally narrowed to the calendar month of
 * a date picked from the dialog. initData builds the list and loads page 1. Every load goes
 * through loadAdvices and comes back to the one requestListener, which replaces the adapter data
 * on page 1 and appends on later pages. Picking a date, or coming back from the add screen with
 * RESULT_OK, resets page to 1 and reloads. page, srlContent, tvTitle and ivMore are inherited from
 * BaseListActivity. Tapping a row opens the detail screen for that row's adviceId.
 */
package com.meltavan.isme.activity.advice;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AdviceEntity;
import com.meltavan.hbhx.couple.apientity.RecordsEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AdviceListAdapter;
import com.meltavan.isme.base.BaseListActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Date;

@Route(path = "/itsme/AdviceListActivity")
public class AdviceListActivity extends BaseListActivity {

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    @BindView(R.id.bt_submit)
    public Button btSubmit;

    public AdviceListAdapter adviceAdapter;

    private Date selectedDate;
    private DateTimeWheelDialog datePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice_list;
    }

    /**
     * One listener serves every load, so the current value of page decides whether results replace
     * or extend the list.
     */
    private RxResultListener<RecordsEntity<AdviceEntity>> requestListener = new RxResultListener<RecordsEntity<AdviceEntity>>() {
        @Override
        public void onFail(String code, String msg) {
            // A failure leaves the shown rows and the empty state as they were and only ends the
            // loading and refresh indicators.
            hideLoading();
            finishRefresh(false);
        }

        @Override
        public void onSuccess(String code, String msg, RecordsEntity<AdviceEntity> recordsEntityRecordsEntity) {
            finishRefresh(true);
            hideStateView();
            hideLoading();
            if (recordsEntityRecordsEntity != null && recordsEntityRecordsEntity.records != null) {
                if (page == 1) {
                    adviceAdapter.setData(recordsEntityRecordsEntity.records);
                } else {
                    adviceAdapter.addData(recordsEntityRecordsEntity.records);
                }
                // Load-more stays on only for a full page of 10 or more records. For example, 7
                // records turn it off, 10 leave it on, and a following page with 0 records then
                // turns it off.
                srlContent.setEnableLoadmore(recordsEntityRecordsEntity.records.size() < 10 ? false : true);
            }
            // This check also runs when the result or its records are null, so a first load with
            // no records shows the empty message.
            if (adviceAdapter.getData().isEmpty()) {
                showEmpty("暂无记录~");
            }
        }

        @Override
        public void onError(Throwable e) {
            finishRefresh(false);
            hideLoading();
            if (adviceAdapter.getData().isEmpty()) {
                showEmpty("网络错误~");
            }
        }
    };

    @Override
    public void initData() {
        adviceAdapter = new AdviceListAdapter(this, new ArrayList<AdviceEntity>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);

        rvContent.setAdapter(adviceAdapter);

        adviceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the adapter's current data list, so it stays valid after later
                // pages are appended.
                ARouter.getInstance().build("/itsme/AdviceDetailActivity")
                        .withString("adviceId", adviceAdapter.getData().get(position).adviceId)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        ArrayList<AdviceEntity> list = new ArrayList<>();
        adviceAdapter.setData(list);

        page = 1;
        loadAdvices();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code that openAddAdvice passes, so only a successful return from the
        // add screen triggers a reload from the first page.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void loadData() {
        loadAdvices();
    }

    @Override
    public void initAdapter() {
        tvTitle.setText(getString(R.string.advice));
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.ic_plan_record_data);
        btSubmit.setOnClickListener(this::openAddAdvice);
    }

    private void openAddAdvice(View view) {
        // Starting the screen with request code 100 routes its result back to onActivityResult.
        ARouter.getInstance().build("/itsme/AdviceAddActivity").navigation(this, 100);
    }

    @Override
    public void onMoreClicked() {
        showDatePicker();
    }

    private boolean onDateSelected(View view, Date date) {
        // The date is kept in a field so that later refreshes and load-more pages keep the same
        // month filter.
        this.selectedDate = date;
        page = 1;
        loadData();
        return false;
    }

    private void loadAdvices() {
        // With no picked date, both bounds go to the request as empty strings.
        String start = "", end = "";

        if (selectedDate != null) {
            TimeUtil.TimePattern pattern = TimeUtil.TimePattern.YEAR_RAIL;
            // The bounds are the first and last day of the picked date's month, both formatted
            // with the YEAR_RAIL pattern.
            start = TimeUtil.formatDate(pattern.getPattern(), TimeUtil.getMonthStart(selectedDate));
            end = TimeUtil.formatDate(pattern.getPattern(), TimeUtil.getMonthEnd(selectedDate));
        }

        ApiManage.getInstance().listAdvices(page, start, end, requestListener);
    }

    private void showDatePicker() {
        // The dialog is built once and reused, so later openings keep whatever was last selected
        // in it.
        if (datePicker != null) {
            datePicker.show();
        } else {
            datePicker = new DateTimeWheelDialog(context);
            datePicker.show();
            datePicker.setShowConfig(1);
            datePicker.setTitle("选择日期");
            datePicker.setTitleColor(getResources().getColor(R.color.color_343434));
            datePicker.setOkButton("确定", this::onDateSelected);
            datePicker.setOkButtonColor(getResources().getColor(R.color.color_d0af7d));
            datePicker.setDateArea(DateTimeWheelDialog.getDefaultStartDate(), DateTimeWheelDialog.getDefaultEndDate(), true);
            // On the first opening the wheel starts at today's date.
            datePicker.updateSelectedDate(new Date());
        }
    }

}
