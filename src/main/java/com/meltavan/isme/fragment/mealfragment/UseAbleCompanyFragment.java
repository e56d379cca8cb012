/*
 * Lists enterprise wallet applications filtered by applyStatus 2, and opens the wallet detail
 * screen when a row is tapped. initData creates the query parameters and the adapter and must run
 * before loadPage. loadPage writes the inherited page number into pageNo and sends the query, and
 * the shared listener replaces the rows on page 1 or appends them after. Either failure callback
 * ends the refresh as unsuccessful and switches to the network error state.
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
import com.meltavan.isme.adapter.mealadapter.WalletAdapter;
import com.meltavan.isme.base.BaseListFragment;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * 可用
 */
public class UseAbleCompanyFragment extends BaseListFragment {
    /**
     * Reused across requests, with applyStatus and pageSize fixed in initData. It is null until
     * initData runs, so an earlier loadPage would throw.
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
            // A null reply or a null list skips every update, including the empty state and the
            // load-more switch.
            if(null!=response&&null!=response.enterpriseWalletApplyList){
                if(page==1){
                    adapter.setData(response.enterpriseWalletApplyList);
                }else{
                    adapter.addData(response.enterpriseWalletApplyList);
                }
                // With pageSize 10, a shorter reply such as 6 rows marks the end of the list and
                // disables load more.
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
        queryParam.applyStatus=2;
        queryParam.pageSize=10;

        adapter=new WalletAdapter(getContext(),new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the accumulated rows of all loaded pages. Each row is cast
                // to CompnayWalletEntity and sent to the detail route as a Serializable extra.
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

        // This refetches the current page and leaves the page number as it is.
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared listener after the base class has been torn down.
        listener.cancel();
    }
}
