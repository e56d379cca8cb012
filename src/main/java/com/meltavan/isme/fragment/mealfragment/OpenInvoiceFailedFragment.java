/*
 * Lists invoices through BaseListFragment, using "2" as the third listInvoices argument. loadPage
 * picks type "1" for enterprise users and "0" otherwise, and invoiceListListener either toasts a
 * failure or puts the records into the adapter.
 */
package com.meltavan.isme.fragment.mealfragment;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.InvoiceListEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.adapter.mealadapter.OpenInvoiceFailedAdapter;
import com.meltavan.isme.base.BaseListFragment;

import java.util.ArrayList;

/**
 * 开票失败
 */
public class OpenInvoiceFailedFragment extends BaseListFragment {

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void loadData() {

    }

    private RxResultListener<InvoiceListEntity> invoiceListListener = new RxResultListener<InvoiceListEntity>() {
        @Override
        public void onFail(String code, String msg) {
            ToastUtil.show(getContext(), msg);
            finishRefresh(false);
        }

        @Override
        public void onSuccess(String code, String msg, InvoiceListEntity value) {
            // Refresh is finished and content shown before the null check, so a null body still
            // stops the refresh.
            finishRefresh(true);
            showContentState();
            if (null == value || null == value.records) {
                return;
            }
            // Page 1 replaces the adapter data and later pages append to it.
            if (page == 1) {
                adapter.setData(value.records);
            } else {
                adapter.addData(value.records);
            }
            // At least 10 records keep load-more on; for example 6 records mark the last page.
            srlContent.setEnableLoadmore(value.records.size() >= 10);
            // The check runs on all loaded data, so the empty state appears only when the first
            // page came back empty.
            if (adapter.getData().isEmpty()) {
                showEmpty("暂无数据");
            }
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.show(getContext(), e.getMessage());
            finishRefresh(false);
        }
    };

    @Override
    public void loadPage() {
        String type = UserManager.getInstance().isEnterpriseUser() ? "1" : "0";
        ApiManage.getInstance().listInvoices(type, String.valueOf(page), "2", "1", invoiceListListener);
    }

    @Override
    public void initData() {
        // The adapter must be in place before any page result arrives, since the listener writes
        // into it.
        adapter = new OpenInvoiceFailedAdapter(getContext(), new ArrayList<>());
        rvContent.setAdapter(adapter);
    }

    @Override
    public void reloadData() {
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list request can still be pending when the fragment is destroyed, so its listener is
        // cancelled here.
        invoiceListListener.cancel();
    }
}
