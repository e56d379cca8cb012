/*
 * Lists the current user's orders that have no invoice yet, in pages of ten. The user can tick
 * single orders or all of them, sees a running total of the ticked amounts, and can send the
 * ticked orders to the invoice screen. initListener must run before any request, because it builds
 * queryParam and the adapter that requestInvoiceList and the result listener use. Refresh resets
 * page to 1 and replaces the list; load-more raises page and appends, and finishLoading steps page
 * back if that load fails. Each entity's isSelect flag is the only selection state, and an
 * event-bus message can close the screen.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.AppActivityManager;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.ToBeInvoiceEntity;
import com.meltavan.hbhx.couple.entity.mealentity.ToBeInvoiceListEntity;
import com.meltavan.hbhx.couple.entity.mealparam.ToBeOpenInvoiceParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.mealadapter.MergeToOpenInvoiceAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 合并开具发票界面
 */
@Route(path = "/meal/MergeOpenActivity")
public class MergeOpenActivity extends BaseActivity {

    private Context context = this;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_more)
    public TextView tvMore;

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;

    @BindView(R.id.iv_all_select)
    public ImageView ivAllSelect;

    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;

    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;

    /**
     * 1-based page number sent with the next request; refresh sets it to 1 and load-more adds 1.
     */
    private int page = 1;

    private MergeToOpenInvoiceAdapter adapter;

    /**
     * Matches the select-all icon; it is true only when every listed order is ticked.
     */
    private boolean allSelected;

    private ToBeOpenInvoiceParam queryParam;

    /**
     * Rebuilds the total of the ticked orders and the select-all icon from the adapter's data;
     * call it after any isSelect change.
     */
    private void updateSelectionSummary() {

        List<ToBeInvoiceEntity> selects = new ArrayList<>();
        for (ToBeInvoiceEntity entity : adapter.getData()) {
            if (entity.isSelect) {
                selects.add(entity);
            }
        }

        // The sum is computed on an io thread and the text is set back on the main thread; the
        // list handed over is a fresh list, but it holds the same entity objects.
        Observable.just(selects)
                .map(new Function<List<ToBeInvoiceEntity>, String>() {
                    @Override
                    public String apply(List<ToBeInvoiceEntity> toBeInvoiceEntities) throws Exception {

                        // Example: selected amounts 12.5 and 7.5 sum to 20.0, which is formatted
                        // by formatMoney and shown with a ¥ prefix. With nothing selected, the
                        // sum is 0.00.
                        double countMoney = 0.00;
                        for (ToBeInvoiceEntity entity : toBeInvoiceEntities) {
                            countMoney += entity.amount;
                        }

                        return StringUtils.formatMoney(countMoney);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        tvTotalMoney.setText("¥" + s);
                    }
                });

        // Example: with 3 orders of which 2 are ticked, updateSelectAllState meets the unticked
        // one and clears the icon; with none ticked the check is skipped.
        if (!selects.isEmpty()) {
            updateSelectAllState();
        } else {
            allSelected = false;
            ivAllSelect.setSelected(false);
        }
    }

    /**
     * Handles each page reply; the value of page when the reply arrives decides whether the list
     * is replaced or extended.
     */
    private RxResultListener<ToBeInvoiceListEntity> invoiceListListener = new RxResultListener<ToBeInvoiceListEntity>() {

        @Override
        public void onSuccess(String code, String message, ToBeInvoiceListEntity result) {

            finishLoading(true);
            rlBottom.setVisibility(View.VISIBLE);
            hideStateView();

            // A reply without a list keeps what is shown, and loading has already been ended
            // above.
            if (result == null || result.list == null) {
                return;
            }

            if (page == 1) {
                adapter.setData(result.list);
            } else {
                adapter.addData(result.list);
            }

            // A page shorter than the page size of 10 means there is no more data: 7 items turn
            // load-more off, 10 keep it on.
            srlContent.setEnableLoadmore(result.list.size() >= 10);
            // Checks the whole adapter, not just this page, so an empty later page after earlier
            // data does not show the empty state.
            if (adapter.getData().isEmpty()) {
                showEmpty("暂无数据");
                rlBottom.setVisibility(View.GONE);
            } else {
                updateSelectionSummary();
            }
        }

        @Override
        public void onFail(String code, String message) {

            // The current list is kept and the server message is shown; a failed load-more also
            // steps page back.
            finishLoading(false);
            ToastUtil.show(context, message);
        }

        @Override
        public void onError(Throwable e) {

            finishLoading(false);
            ToastUtil.show(context, e.getMessage());
        }
    };

    private void requestInvoiceList() {

        // page is copied into the shared query on every request, so refresh and load-more differ
        // only in page.
        queryParam.page = page;
        ApiManage.getInstance().queryNoInvoiceOrder(queryParam, invoiceListListener);
    }

    /**
     * Stops at the first unticked order; with an empty list the icon would end up selected, which
     * is why updateSelectionSummary calls this only when something is ticked.
     */
    private void updateSelectAllState() {

        for (ToBeInvoiceEntity entity : adapter.getData()) {
            if (!entity.isSelect) {

                allSelected = false;
                ivAllSelect.setSelected(false);
                return;
            }
        }

        allSelected = true;
        ivAllSelect.setSelected(true);
    }

    @Override
    public void initData() {

        showLoading();
        requestInvoiceList();
    }

    @Override
    public void initRegister() {

        // Pairs with the unregister in onDestroy; this is what lets refreshList receive messages.
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {

        queryParam = new ToBeOpenInvoiceParam();
        // The query uses the current user's phone number as userName, with isEnterprise "1" and 10
        // orders per page.
        queryParam.userName = UserManager.getInstance().getCurrentUser().getPhoneNumber();
        queryParam.isEnterprise = "1";
        queryParam.pageSize = 10;

        tvTitle.setText("我的发票");
        tvMore.setText("取消");
        tvMore.setVisibility(View.VISIBLE);

        adapter = new MergeToOpenInvoiceAdapter(context, new ArrayList<ToBeInvoiceEntity>());
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {

                ToBeInvoiceEntity entity = adapter.getData().get(position);
                // Tapping an order's child view flips only that order; the total and icon are
                // recomputed before the list redraws.
                entity.isSelect = !entity.isSelect;
                updateSelectionSummary();
                adapter.notifyDataSetChanged();
            }
        });

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                page++;
                requestInvoiceList();
            }
        });

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                page = 1;
                requestInvoiceList();
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        invoiceListListener.cancel();
        // Pairs with initRegister, and comes after cancelling the list listener.
        EventBusManager.unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_more, R.id.tv_merge, R.id.iv_all_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back also closes the MyInvoiceActivity found by the activity manager, while
                // tv_more closes only this screen.
                AppActivityManager.getInstance().finishActivity(AppActivityManager.getInstance().findActivity(MyInvoiceActivity.class));
                finish();
                break;
            case R.id.tv_more:
                finish();
                break;
            case R.id.tv_merge:

                //获取选中的订单，查看是否选中
                ArrayList<ToBeInvoiceEntity> selects = new ArrayList<>();
                for (ToBeInvoiceEntity entity : adapter.getData()) {
                    if (entity.isSelect) {
                        selects.add(entity);
                    }
                }
                // At least one order must be ticked before the invoice screen opens.
                if (selects.isEmpty()) {
                    ToastUtil.show(context, "请先选择要开票的订单");
                    return;
                }

                //开票
                ARouter.getInstance().build("/meal/OpenInvoiceActivity")
                        .withParcelableArrayList("dataList", selects)
                        .navigation();
                break;
            case R.id.iv_all_select:
                // Flips the flag and writes it into every order, so tapping after a partial
                // selection ticks all of them; the summary is recomputed afterwards.
                allSelected = !allSelected;
                ivAllSelect.setSelected(allSelected);

                for (ToBeInvoiceEntity entity : adapter.getData()) {
                    entity.isSelect = allSelected;
                }

                adapter.notifyDataSetChanged();
                updateSelectionSummary();
                break;
        }
    }

    @Subscribe
    public void refreshList(EventMessage<Integer> message) {

        // Closes the screen only for a base-list refresh message whose data is 0; other codes or
        // values are ignored.
        if (message.getCode() == EventCode.EVENT_REFRESH_BASE_LIST) {

            if (message.getData() == 0) {
                finish();
            }
        }
    }

    public void finishLoading(boolean success) {
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!success && page > 1) page--;

        hideLoading();
        // Both refresh and load-more are ended after 100 ms, because one listener serves both
        // gestures.
        srlContent.finishLoadmore(100, success);
        srlContent.finishRefresh(100, success);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_merge_open_invoice;
    }
}
