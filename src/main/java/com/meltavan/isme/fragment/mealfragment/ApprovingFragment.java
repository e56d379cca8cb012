/*
 * Shows enterprise wallet applications with applyStatus 1 as a paged list. initData builds one
 * reusable query and the adapter. loadPage writes the current page into that query and sends it,
 * and walletListListener fills the adapter. Failure and error both end the refresh and switch to
 * the network error state.
 */
package com.meltavan.isme.fragment.mealfragment;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.WalletListEntity;
import com.meltavan.hbhx.couple.entity.mealparam.QueryWalletListParam;
import com.meltavan.isme.adapter.mealadapter.WalletApproveAdapter;
import com.meltavan.isme.base.BaseListFragment;

import java.util.ArrayList;

/**
 * 审批中的 fragment
 */
public class ApprovingFragment extends BaseListFragment {

    /**
     * Created in initData; loadPage throws if it runs before that.
     */
    private QueryWalletListParam queryParam;

    /**
     * Unlike the invoice lists, a failure shows the network error state rather than a toast.
     */
    private RxResultListener<WalletListEntity> walletListListener = new RxResultListener<WalletListEntity>() {
        @Override
        public void onFail(String code, String msg) {
            finishRefresh(false);
            showNetworkError();
        }

        @Override
        public void onSuccess(String code, String msg, WalletListEntity value) {
            finishRefresh(true);
            showContentState();
            if (null == value || null == value.enterpriseWalletApplyList) {
                return;
            }
            // Page 1 replaces the list and later pages append to it.
            if (page == 1) {
                adapter.setData(value.enterpriseWalletApplyList);
            } else {
                adapter.addData(value.enterpriseWalletApplyList);
            }
            // A page shorter than the pageSize of 10 set in initData turns load-more off; for
            // example 10 items keep it on, 4 end it.
            srlContent.setEnableLoadmore(value.enterpriseWalletApplyList.size() >= 10);
            if (adapter.getData().isEmpty()) {
                showEmpty("暂无内容");
            }
        }

        @Override
        public void onError(Throwable e) {
            finishRefresh(false);
            showNetworkError();
        }
    };

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadPage() {
        // The same query object is reused for every request, so only pageNo changes between pages.
        queryParam.pageNo = page;
        ApiManage.getInstance().queryEnterpriseWalletList(queryParam, walletListListener);
    }

    @Override
    public void initData() {
        queryParam = new QueryWalletListParam();
        // applyStatus and pageSize are set once here and nothing in this class changes them
        // afterwards.
        queryParam.applyStatus = 1;
        queryParam.pageSize = 10;
        adapter = new WalletApproveAdapter(getContext(), new ArrayList<>());
        rvContent.setAdapter(adapter);
    }

    @Override
    public void reloadData() {
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        walletListListener.cancel();
    }
}
