/*
 * Shows certificate use records page by page in a list, using the refresh, paging and adapter
 * state kept by BaseListActivity. initData shows loading and requests the current page. The
 * listener ends the refresh, then either replaces the list for page 1 or appends records for later
 * pages.
 */
package com.meltavan.isme.activity.sceneauth;

import android.view.View;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.CertRecordEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CertUseRecordAdapter;
import com.meltavan.isme.base.BaseListActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

/**
 * @desc 场景认证记录：the uses of my certificates, 20 a page.
 */
@Route(path = "/itsme/SceneAuthRecordListActivity")
public class SceneAuthRecordListActivity extends BaseListActivity {

    private static final int PAGE_SIZE = 20;

    private RxResultListener<CertRecordEntity> recordListener = new RxResultListener<CertRecordEntity>() {
        @Override
        public void onSuccess(String code, String msg, CertRecordEntity value) {
            finishRefresh(true);
            // A null reply or null record list still ends the refresh as successful, but leaves
            // the list and the load-more setting unchanged.
            if (value == null || value.certuse_records == null) {
                return;
            }
            // Load more stays on only after a full page. Example: 20 records enable it, while 7
            // records disable it because the short page is treated as the last.
            srlContent.setEnableLoadmore(value.certuse_records.size() >= PAGE_SIZE);
            if (page == 1) {
                adapter.setData(value.certuse_records);
            } else {
                adapter.addData(value.certuse_records);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            finishRefresh(false);
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            finishRefresh(false);
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    public void initAdapter() {
        tvTitle.setText(getString(R.string.scene_auth_record));
        tvMore.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        adapter = new CertUseRecordAdapter(context, new ArrayList<>());
        rvContent.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showLoading();
        loadData();
    }

    @Override
    public void loadData() {
        // Requests whatever page the base class currently holds, with PAGE_SIZE records per page.
        ApiManage.getInstance().queryCertUseRecords("", -1, page, PAGE_SIZE, recordListener);
    }

    @Override
    public void onMoreClicked() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recordListener.cancel();
    }
}
