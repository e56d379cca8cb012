/*
 * Shows a paged list of invoice records. loadPage requests the page held in the inherited page
 * field and passes the enterprise flag, and the one shared listener writes each reply into the
 * adapter that initData creates. Page 1 replaces the rows and later pages append them. The size of
 * each reply decides whether loading more stays enabled.
 */
package com.meltavan.isme.fragment.mealfragment;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.InvoiceListEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.adapter.mealadapter.OpeningInvoiceAdapter;
import com.meltavan.isme.base.BaseListFragment;

import java.util.ArrayList;

/**
 * 已开发票
 */
public class OpeningInvoiceFragment extends BaseListFragment{


    /**
     * Every request reports here. If the reply or its records list is null, nothing happens: the
     * adapter, the load-more switch and the empty state all keep their previous values.
     */
    private RxResultListener<InvoiceListEntity> listener=new RxResultListener<InvoiceListEntity>(){

        @Override
        public void onFail(String errorCode, String errorMsg) {
            ToastUtil.show(getContext(),errorMsg);
            finishRefresh(false);
        }

        @Override
        public void onSuccess(String successCode, String msg, InvoiceListEntity invoiceListEntity) {
            finishRefresh(true);
            showContentState();
            if(null!=invoiceListEntity&&null!=invoiceListEntity.records){
                if(page==1){
                    adapter.setData(invoiceListEntity.records);
                }else{
                    adapter.addData(invoiceListEntity.records);
                }

                // A reply shorter than ten records is treated as the last page. For example, 7
                // records turns load more off, while 10 keeps it on.
                srlContent.setEnableLoadmore(invoiceListEntity.records.size()<10?false:true);
                // This is checked after merging, so the empty state appears only when no rows have
                // been loaded at all, not when a later page comes back empty.
                if(adapter.getData().isEmpty()){
                    showEmpty("暂无数据");
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.show(getContext(),e.getMessage());
            finishRefresh(false);
        }
    };

    @Override
    public void loadPage() {
        // The current user's type is sent as the string "1" or "0".
        String isEnterprise = UserManager.getInstance().isEnterpriseUser()?"1":"0";
        ApiManage.getInstance().listInvoices(isEnterprise, String.valueOf(page),"1","1",listener);
    }

    @Override
    public void initData() {
        adapter = new OpeningInvoiceAdapter(getContext(),new ArrayList<>());
        rvContent.setAdapter(adapter);
    }

    @Override
    public void bindData(Object o) {

    }

    @Override
    public void loadData() {


    }

    @Override
    public void reloadData() {
        // This requests whatever page is current; it does not reset page to 1.
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the listener once the fragment is destroyed, so a request still running stops
        // reporting into it.
        listener.cancel();
    }
}
