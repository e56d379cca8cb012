/*
 * Shows the current user's package balance as three totals in a header and a paged list of balance
 * entries, loaded ten per request. initListener builds the adapter and the shared request
 * parameters, and initData then sends the first request. Pull-to-refresh resets page to 1 and
 * load-more advances it, and both go through requestSurplusList. Every response lands in
 * resultListener, which fills the totals, replaces or appends list data by page, and first ends
 * the refresh or load animation through finishRefreshAndLoad.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.SurplusEntity;
import com.meltavan.hbhx.couple.entity.mealparam.MySurplusParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.mealadapter.MealOutBalanceAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

@Route(path = "/meal/MyBalanceActivity")
public class MyBalanceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_top)
    public LinearLayout llTop;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.tv_useable_num)
    public TextView tvUseableNum;
    @BindView(R.id.tv_prepare_num)
    public TextView tvPrepareNum;
    @BindView(R.id.tv_use_num)
    public TextView tvUseNum;
    /**
     * Held so the anonymous listeners below can use the activity as the Context for toasts and the
     * adapter.
     */
    private Context context = this;
    private MealOutBalanceAdapter adapter;
    /**
     * A 1-based page number sent with each request. Refresh sets it to 1, load-more increments it,
     * and finishRefreshAndLoad rolls it back after a failed later page.
     */
    private int page = 1;
    /**
     * Created once in initListener and reused, with only its page field changing between requests,
     * so requestSurplusList must not run before initListener.
     */
    private MySurplusParam surplusParam;

    @Override
    public void initData() {
        // Relies on initListener having already created adapter and surplusParam, which
        // requestSurplusList and resultListener dereference.
        showLoading();
        requestSurplusList();
    }

    /**
     * One listener serves the first load, refresh and load-more, and onSuccess tells them apart
     * only by the current page value.
     */
    private RxResultListener<SurplusEntity> resultListener=new RxResultListener<SurplusEntity>() {
        @Override
        public void onSuccess(String code, String msg, SurplusEntity value) {
            finishRefreshAndLoad(true);
            hideStateView();
            llTop.setVisibility(View.VISIBLE);
            // A null response or null list only ends the loading state and shows the header,
            // leaving the totals and the list as they were.
            if (value != null && value.list != null) {
                tvUseableNum.setText(value.totalInfo.surplus + "");
                tvPrepareNum.setText(value.totalInfo.withholding + "");
                tvUseNum.setText(value.totalInfo.actualDeduct + "");

                // Page 1 comes from the first load or a refresh, so it replaces the list, while
                // later pages append to it.
                if (page == 1) {
                    adapter.setData(value.list);
                } else {
                    adapter.addData(value.list);
                }
                // 返回条数满一页时传 true
                srlContent.setEnableLoadmore(value.list.size() < 10 ? false : true);
                // Checks the whole adapter, not just this reply, so an empty later page after
                // earlier data does not show the empty view.
                if (adapter.getData().isEmpty()) {
                    llTop.setVisibility(View.GONE);
                    showEmpty("暂无数据");
                }
            }
        }

        @Override
        public void onFail(String code, String msg) {
            finishRefreshAndLoad(false);
            ToastUtil.show(context, msg);
            Logger.logDebug("smc", msg);
            // On failure the totals header is hidden whichever page was being loaded, and the same
            // happens in onError.
            llTop.setVisibility(View.GONE);
            refreshStateView();
        }

        @Override
        public void onError(Throwable e) {
            finishRefreshAndLoad(false);
            ToastUtil.show(context, e.getMessage());
            Logger.logDebug("smc", e.getMessage());
            llTop.setVisibility(View.GONE);
            refreshStateView();
        }
    };

    /**
     * Writes the current page into the shared parameters just before sending, so the request
     * carries the page the listeners have just set.
     */
    private void requestSurplusList() {
        surplusParam.page = page;
        ApiManage.getInstance().queryPackageSurplus(surplusParam, resultListener);
    }

    @Override
    public void initListener() {
        tvTitle.setText("我的余额");
        adapter = new MealOutBalanceAdapter(context, new ArrayList<>());
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(adapter);

        surplusParam = new MySurplusParam();
        // The user name sent is the current user's phone number, and isEnterprise takes the user's
        // identityType.
        surplusParam.userName = UserManager.getInstance().getCurrentUser().getPhoneNumber();
        surplusParam.isEnterprise = UserManager.getInstance().getCurrentUser().identityType;
        // Must agree with the 10 that onSuccess uses to decide whether more pages exist.
        surplusParam.pageSize = 10;

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request, and stepped back in finishRefreshAndLoad if that
                // page fails.
                page++;
                requestSurplusList();
            }
        });
        //设置刷新监听
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess replace the list rather than append to it.
                page = 1;
                requestSurplusList();
            }
        });
    }

    public void finishRefreshAndLoad(boolean isSuccess) {
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!isSuccess && page > 1) page--;
        hideLoading();
        // Both finish calls run because either a refresh or a load-more may be in progress, and
        // each gets the same 100 ms delay and success flag.
        srlContent.finishLoadmore(100, isSuccess);
        srlContent.finishRefresh(100, isSuccess);
    }

    @Override
    public void initRegister() {

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_balance;
    }
}
