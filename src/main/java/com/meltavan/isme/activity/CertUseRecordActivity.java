/*
 * Shows a paged list of certificate use records that can be filtered by month and by record type.
 * Every query goes through loadRecords, which sends the current month, typeId and page to
 * ApiManage with a page size of 20. Every reply comes back to the one resultListener. That
 * listener first ends the refresh and load-more animations, then replaces the adapter data on page
 * 1 or appends it on later pages. The filter fields and page are shared state that each filter,
 * refresh or load-more action rewrites before it calls loadRecords.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CertRecordEnum;
import com.meltavan.hbhx.couple.entity.CertRecordEntity;
import com.meltavan.hbhx.couple.entity.CertRecordTypeEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CertUseRecordAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CertRecordTypeDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 证书使用记录
 */
@Route(path = "/itsme/CertUseRecordActivity")
public class CertUseRecordActivity extends BaseActivity {
    /**
     * Cancels the single resultListener that every loadRecords call passes to ApiManage.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resultListener.cancel();
    }


    @BindView(R.id.rv_cert_record)
    public RecyclerView rvCertRecord;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.tv_all)
    public TextView tvAll;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_type)
    public TextView tvType;

    /**
     * Refers to this activity and is used for the dialogs, the layout manager, the adapter and the
     * toasts.
     */
    private Context context = this;
    private CertUseRecordAdapter adapter;
    private DateTimeWheelDialog dateDialog;
    private List<CertRecordTypeEntity> typeList;

    private String month = ""; // 筛选月份，空串表示不限
    /**
     * resetFilters restores -1 together with the empty month, so -1 is the unfiltered type.
     */
    private int typeId = -1;
    /**
     * Page numbers start at 1. Page 1 replaces the list in onSuccess, and any larger page is
     * appended.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cert_use_record;
    }

    /**
     * Runs first on every reply. For example, load-more moves page from 2 to 3, and if that
     * request fails page goes back to 2. Both finish calls run whichever gesture started the load,
     * each with a 100 ms delay.
     */
    private void finishRefreshLoad(boolean success){
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!success && page > 1) page--;
        hideLoading();
        // 结束下拉刷新与上拉加载状态
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    private void loadRecords(){
        // The page size is fixed at 20, and onSuccess compares each reply's size with the same 20
        // to decide whether more pages exist.
        ApiManage.getInstance().queryCertUseRecords(month, typeId, page, 20, resultListener);
    }

    /**
     * Restores the three filter labels to their default text and color, clears every filter and
     * reloads from page 1.
     */
    private void resetFilters(){
        tvAll.setText("\u5168\u90e8");
        tvAll.setTextColor(getResources().getColor(R.color.color_343434));
        tvDate.setText("\u65e5\u671f");
        tvDate.setTextColor(getResources().getColor(R.color.color_343434));
        tvType.setText("\u7c7b\u578b");
        tvType.setTextColor(getResources().getColor(R.color.color_343434));

        // Dropping the dialog makes showMonthPicker build a fresh one next time, so it starts on
        // the current month again instead of the last pick.
        dateDialog = null;
        month = "";
        typeId = -1;
        page = 1;
        loadRecords();
    }

    /**
     * Builds the month dialog once and reuses it until resetFilters discards it. On the first
     * build, show is called before the configuration calls.
     */
    private void showMonthPicker(){
        if (dateDialog != null){
            dateDialog.show();
        } else {
            dateDialog = new DateTimeWheelDialog(context);
            dateDialog.show();

            dateDialog.setShowConfig(1);
            dateDialog.setTitle("\u9009\u62e9\u6708\u4efd");
            dateDialog.setTitleColor(getResources().getColor(R.color.color_343434));
            dateDialog.setOkButton("\u786e\u5b9a",
                new DateTimeWheelDialog.OnClickCallBack() {
                    @Override
                    public boolean onClick(View v, @NonNull Date mSelectDate) {
                        // Formats the chosen date with the year-and-month pattern. The resulting
                        // string is both the query filter and the label text.
                        String chooseMonth = TimeUtil.formatDate(TimeUtil.TimePattern.YEAR_AND_MONTH.getPattern(), mSelectDate);

                        month = chooseMonth;
                        // A new filter always restarts at page 1, so onSuccess replaces the list
                        // instead of appending to it.
                        page = 1;
                        loadRecords();
                        tvAll.setText("\u91cd\u7f6e");
                        tvAll.setTextColor(getResources().getColor(R.color.color_d0af7d));
                        tvDate.setText(chooseMonth);
                        tvDate.setTextColor(getResources().getColor(R.color.color_d0af7d));
                        return false;
                    }
                });
            dateDialog.setOkButtonColor(getResources().getColor(R.color.color_d0af7d));
            dateDialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(),
                DateTimeWheelDialog.getDefaultEndDate(), true);
            dateDialog.updateSelectedDate(new Date());
        }
    }

    /**
     * Builds a new type dialog on each tap and fills it with the list prepared in initListener.
     */
    private void showTypeDialog(){
        final CertRecordTypeDialog typeDialog = new CertRecordTypeDialog(context);
        typeDialog.setOnClickListener(new CertRecordTypeDialog.OnClickListener() {
            @Override
            public void onSelect(CertRecordTypeEntity item) {
                // The record's useCategory becomes typeId while month keeps its value, so the
                // month and type filters combine.
                typeId = item.useCategory;
                page = 1;
                loadRecords();
                typeDialog.dismiss();

                tvAll.setText("\u91cd\u7f6e");
                tvAll.setTextColor(getResources().getColor(R.color.color_d0af7d));
                tvType.setText(item.typeName);
                tvType.setTextColor(getResources().getColor(R.color.color_d0af7d));
            }
        });
        typeDialog.setDataList(typeList);
        typeDialog.show();
    }


    /**
     * Prepares the nine type options, with ids 1 to 9 and names taken from CertRecordEnum, then
     * sets up the list and the pull gestures.
     */
    @Override
    public void initListener() {
        tvTitle.setText("\u8bc1\u4e66\u4f7f\u7528\u8bb0\u5f55");

        typeList = new ArrayList<>();
        typeList.add(new CertRecordTypeEntity(1, CertRecordEnum.getRecordName(1)));
        typeList.add(new CertRecordTypeEntity(2, CertRecordEnum.getRecordName(2)));
        typeList.add(new CertRecordTypeEntity(3, CertRecordEnum.getRecordName(3)));
        typeList.add(new CertRecordTypeEntity(4, CertRecordEnum.getRecordName(4)));
        typeList.add(new CertRecordTypeEntity(5, CertRecordEnum.getRecordName(5)));
        typeList.add(new CertRecordTypeEntity(6, CertRecordEnum.getRecordName(6)));
        typeList.add(new CertRecordTypeEntity(7, CertRecordEnum.getRecordName(7)));
        typeList.add(new CertRecordTypeEntity(8, CertRecordEnum.getRecordName(8)));
        typeList.add(new CertRecordTypeEntity(9, CertRecordEnum.getRecordName(9)));

        rvCertRecord.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty, and the first reply fills it through setData.
        adapter = new CertUseRecordAdapter(context, new ArrayList<>());
        rvCertRecord.setAdapter(adapter);

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadRecords();
            }
        });

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances the page before the request, and finishRefreshLoad steps it back if
                // this page fails.
                ++page;
                loadRecords();
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses the initial state: empty month, typeId -1, page 1.
        loadRecords();
    }

    @Override
    public void initRegister() {

    }

    @OnClick({R.id.iv_back, R.id.tv_all, R.id.tv_date, R.id.tv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                resetFilters();
                break;
            case R.id.tv_date:
                showMonthPicker();
                break;
            case R.id.tv_type:
                showTypeDialog();
                break;
        }
    }

    /**
     * 证书使用记录查询回调
     */
    private RxResultListener<CertRecordEntity> resultListener = new RxResultListener<CertRecordEntity>() {
        // A null entity or a null record list counts as a bad reply. The state view is refreshed,
        // a warning toast is shown and page is left as it is.
        @Override
        public void onSuccess(String respCode, String respMsg, CertRecordEntity certRecordEntity) {
            finishRefreshLoad(true);
            if (certRecordEntity != null && certRecordEntity.certuse_records != null){
                hideStateView();
                // 分页
                if (certRecordEntity.certuse_records.size() < 20){
                    srlContent.setEnableLoadmore(false);
                } else {
                    srlContent.setEnableLoadmore(true);
                }

                if (page == 1){
                    adapter.setData(certRecordEntity.certuse_records);
                } else {
                    adapter.addData(certRecordEntity.certuse_records);
                }

                // Checked after the merge, so an empty later page keeps the existing rows. Only an
                // empty whole list shows the empty state.
                if (adapter.getData().size() == 0){
                    showEmpty("\u6682\u65e0\u4f7f\u7528\u8bb0\u5f55");
                }
            } else {
                refreshStateView();
                ItsmeToast.showWarning(context, "\u63a5\u53e3\u5f02\u5e38");
            }
        }

        @Override
        public void onFail(String respCode, String respMsg) {
            finishRefreshLoad(false);
            refreshStateView();
            ItsmeToast.showWarning(context, respMsg);
        }

        @Override
        public void onError(Throwable throwable) {
            finishRefreshLoad(false);
            refreshStateView();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };
}
