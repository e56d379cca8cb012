/*
 * Lists document usage records in pages. initData builds a default query from the current user's
 * phone number and identity type with a page size of 10. bindData can replace that query with one
 * from the caller and loads a page at once. loadPage stamps the current page into whichever query
 * is active. The listener fills the adapter and shows a custom no-record state when nothing has
 * loaded.
 */
package com.meltavan.isme.fragment.mealfragment;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.MealRecordEntity;
import com.meltavan.hbhx.couple.entity.mealparam.MealRecordParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.mealadapter.MealRecordAdapter;
import com.meltavan.isme.base.BaseListFragment;

import java.util.ArrayList;

public class DocumentMealListFragment extends BaseListFragment {

    /**
     * 查询参数
     */
    private MealRecordParam queryParam;

    private RxResultListener<MealRecordEntity> mealRecordListener = new RxResultListener<MealRecordEntity>() {
        @Override
        public void onFail(String code, String msg) {
            finishRefresh(false);
            showNetworkError();
        }

        // Context.getDrawable(int), used below for the empty state, needs API 21, so this callback
        // carries that requirement.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onSuccess(String code, String msg, MealRecordEntity value) {
            finishRefresh(true);
            showContentState();
            if (null == value || null == value.list) {
                return;
            }
            if (page == 1) {
                adapter.setData(value.list);
            } else {
                adapter.addData(value.list);
            }
            // A page with fewer than 10 records ends load-more; for example 10 keep it on, 3 turn
            // it off.
            srlContent.setEnableLoadmore(value.list.size() >= 10);
            if (adapter.getData().isEmpty()) {
                // The empty check covers all loaded data, so this state shows only when the first
                // page is empty.
                showCustomState(getContext().getDrawable(R.drawable.ic_no_record), "当前没有使用记录");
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
        // The passed object must be a MealRecordParam; it replaces the query from initData, and
        // loadPage then writes the page number into it.
        queryParam = (MealRecordParam) data;
        loadPage();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadPage() {
        queryParam.page = page;
        ApiManage.getInstance().getDocumentUseRecord(queryParam, mealRecordListener);
    }

    @Override
    public void initData() {
        adapter = new MealRecordAdapter(getContext(), new ArrayList<>());
        rvContent.setAdapter(adapter);
        queryParam = new MealRecordParam();
        // userName is filled with the current user's phone number, and isEnterprise takes the
        // user's identityType.
        queryParam.userName = UserManager.getInstance().getCurrentUser().getPhoneNumber();
        queryParam.isEnterprise = UserManager.getInstance().getCurrentUser().identityType;
        queryParam.pageSize = 10;
    }

    @Override
    public void reloadData() {
        // Unlike a plain loadPage, a reload first shows the loading tip.
        showLoadingTips();
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mealRecordListener.cancel();
    }
}
