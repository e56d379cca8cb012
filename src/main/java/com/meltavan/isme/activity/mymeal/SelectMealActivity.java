/*
 * Shows the available sign packages in a two-column grid and reports the one the user picks.
 * initListener builds the grid and an empty adapter, and initData then loads the list once through
 * the shared resultListener, which fills the adapter or shows an empty or state view. Tapping a
 * child view of an item posts EVENT_SWITCH_MEAL with that package on the event bus and closes the
 * screen. The pending listener is cancelled in onDestroy.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.SignPackageList;
import com.meltavan.hbhx.couple.entity.SignPackageEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SignPackageAdapter;
import com.meltavan.isme.adapter.itemdecoration.GridItemDecoration;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

@Route(path = "/meal/SelectMealActivity")
public class SelectMealActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    private Context context = this;
    private SignPackageAdapter adapter;

    /**
     * onSuccess uses adapter, so initListener has to create it before any response comes back.
     */
    private RxResultListener<SignPackageList> resultListener = new RxResultListener<SignPackageList>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // Failure and error both refresh the state view before the toast; a successful call
            // with a null value only hides the loading indicator.
            refreshStateView();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, SignPackageList value) {
            hideLoading();
            if (value != null) {
                hideStateView();
                adapter.setData(value.list);
                // The size is read back from the adapter, so an empty list such as value.list with
                // 0 entries shows the "no package" empty state.
                if (adapter.getData().size() == 0) {
                    showEmpty(getString(R.string.no_package));
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            refreshStateView();
            ToastUtil.show(context, e.getMessage());
        }
    };

    @Override
    public void initRegister() {

    }

    @Override
    public void initData() {
        showLoading();
        loadPackageList();
    }

    @Override
    public void initListener() {
        tvTitle.setText("切换套餐");

        // Pull-to-refresh and load-more are both off, so the list comes only from the single load
        // in initData.
        srlContent.setEnableLoadmore(false);
        srlContent.setEnableRefresh(false);

        // Two columns per row.
        rvContent.setLayoutManager(new GridLayoutManager(context, 2));
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(context)
                .setHorizontalSpanRes(R.dimen.dp_37)
                .setVerticalSpanRes(R.dimen.dp_17)
                .setShowLastLine(false)
                .build();
        rvContent.addItemDecoration(itemDecoration);

        adapter = new SignPackageAdapter(context, new ArrayList<SignPackageEntity>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // The event carries the entity at the tapped position; the screen closes right
                // after posting it, so whoever handles the event receives the choice.
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_SWITCH_MEAL, (SignPackageEntity) adapter.getData().get(position)));
                finish();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and cancels the listener used by loadPackageList.
        resultListener.cancel();
    }

    private void loadPackageList() {
        // Enterprise users send "0" and all others send "1".
        String isCheckAll = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";

        ApiManage.getInstance().querySignPackages(isCheckAll, 1, resultListener);
    }

    @Override
    public int getLayoutId() {
        // The layout whose ids are resolved by SelectMealActivity_ViewBinding.
        return R.layout.activity_sign_package;
    }
}
