/*
 * Lists orders awaiting an invoice for the current user's phone number, and starts invoicing for a
 * row when one of its child views is clicked. initData fills the query with the user name, the
 * enterprise flag "1" and page size 10. It must run before loadPage, which only updates the page
 * number and sends the query. The listener replaces rows on page 1 and appends them on later
 * pages. On failure it shows the server's message or the exception message as a toast.
 */
package com.meltavan.isme.fragment.mealfragment;

import android.view.View;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.ToBeInvoiceEntity;
import com.meltavan.hbhx.couple.entity.mealentity.ToBeInvoiceListEntity;
import com.meltavan.hbhx.couple.entity.mealparam.ToBeOpenInvoiceParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.adapter.mealadapter.UnOpenInvoiceAdapter;
import com.meltavan.isme.base.BaseListFragment;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * 未开发票
 */
public class UnOpenInvoiceFragment extends BaseListFragment {

    /**
     * Created in initData and mutated on each request; it stays null until then.
     */
    private ToBeOpenInvoiceParam queryParam;
    private RxResultListener<ToBeInvoiceListEntity> listener=new RxResultListener<ToBeInvoiceListEntity>(){

        @Override
        public void onFail(String errorCode, String errorMsg) {
            ToastUtil.show(getContext(),errorMsg);
            finishRefresh(false);
        }

        @Override
        public void onSuccess(String successCode, String msg, ToBeInvoiceListEntity entity) {
            finishRefresh(true);
            showContentState();
            // If the reply or its list is null, the adapter and the load-more switch are left
            // unchanged.
            if(null!=entity&&null!=entity.list){
                if(page==1){
                    adapter.setData(entity.list);
                }else{
                    adapter.addData(entity.list);
                }

                // Fewer than the requested 10 orders marks the final page. For example, 3 orders
                // disables load more.
                srlContent.setEnableLoadmore(entity.list.size()<10?false:true);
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
        queryParam.page=page;
        ApiManage.getInstance().queryNoInvoiceOrder(queryParam,listener);
    }

    @Override
    public void initData() {
        queryParam=new ToBeOpenInvoiceParam();
        // Read once here, so every later page queries with the phone number of the user who was
        // current when the fragment was set up.
        queryParam.userName= UserManager.getInstance().getCurrentUser().getPhoneNumber();
        queryParam.isEnterprise="1";
        queryParam.pageSize=10;

        adapter=new UnOpenInvoiceAdapter(getContext(),new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                ArrayList<ToBeInvoiceEntity> dataList=new ArrayList<>();
                // The target screen takes a list, so the single clicked order is wrapped in a
                // one-element ArrayList and passed as a parcelable list under "dataList".
                dataList.add((ToBeInvoiceEntity) adapter.getData().get(position));
                ARouter.getInstance().build("/meal/OpenInvoiceActivity").withParcelableArrayList("dataList",dataList).navigation();
            }
        });
    }

    @Override
    public void bindData(Object o) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void reloadData() {
        // This repeats the request for the current page without resetting it.
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the listener that every queryNoInvoiceOrder call reports to, once the fragment
        // is destroyed.
        listener.cancel();
    }
}
