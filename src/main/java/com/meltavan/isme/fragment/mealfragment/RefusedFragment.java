/*
 * Lists enterprise wallet applications filtered by applyStatus 3, and opens the detail screen for
 * a tapped row. initData must run first, because it builds the query parameters and the adapter
 * that loadPage and the listener use. loadPage copies the inherited page number into the query and
 * sends it. The listener replaces the list on page 1 and appends later pages. Both failure
 * callbacks end the refresh as unsuccessful and show the network error state instead of a toast.
 */
package com.meltavan.isme.fragment.mealfragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.CompnayWalletEntity;
import com.meltavan.hbhx.couple.entity.mealentity.WalletListEntity;
import com.meltavan.hbhx.couple.entity.mealparam.QueryWalletListParam;
import com.meltavan.isme.adapter.mealadapter.WalletRefuseAdapter;
import com.meltavan.isme.base.BaseListFragment;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class RefusedFragment extends BaseListFragment {
    /**
     * Built once in initData and reused for every request; only pageNo changes between calls.
     * Calling loadPage before initData would throw a NullPointerException.
     */
    private QueryWalletListParam queryParam;

    private RxResultListener<WalletListEntity> listener=new RxResultListener<WalletListEntity>(){

        @Override
        public void onFail(String errorCode, String errorMsg) {
           finishRefresh(false);
           showNetworkError();
        }

        @Override
        public void onSuccess(String s, String s1, WalletListEntity response) {
            finishRefresh(true);
            showContentState();
            // If the reply or its list is null, nothing changes, so the previous rows and the
            // load-more setting stay as they were.
            if(null!=response&&null!=response.enterpriseWalletApplyList){
                if(page==1){
                    adapter.setData(response.enterpriseWalletApplyList);
                }else{
                    adapter.addData(response.enterpriseWalletApplyList);
                }
                // This matches the page size of 10 set in initData. A reply of 4 rows means there
                // is no further page; 10 rows keeps loading enabled.
                srlContent.setEnableLoadmore(response.enterpriseWalletApplyList.size()<10?false:true);
                if(adapter.getData().isEmpty()){
                    showEmpty("暂无内容");
                }

            }
        }
        @Override
        public void onError(Throwable e) {
           finishRefresh(false);
           showNetworkError();
        }
    };

    @Override
    public void loadPage() {

        queryParam.pageNo=page;
        ApiManage.getInstance().queryEnterpriseWalletList(queryParam,listener);
    }

    @Override
    public void initData() {
        queryParam=new QueryWalletListParam();
        queryParam.applyStatus=3;
        queryParam.pageSize=10;

        adapter=new WalletRefuseAdapter(getContext(),new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current data, which holds the rows of every
                // page loaded so far. The cast assumes each row is a CompnayWalletEntity, which is
                // passed on as a Serializable extra under "entity".
                CompnayWalletEntity entity= (CompnayWalletEntity) adapter.getData().get(position);
                ARouter.getInstance().build("/meal/CompanyWalletDetailActivity").withSerializable("entity",entity).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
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
        // This sends the current page again rather than starting over from page 1.
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared listener after the base teardown, so replies that arrive late are no
        // longer delivered to this fragment.
        listener.cancel();
    }
}
