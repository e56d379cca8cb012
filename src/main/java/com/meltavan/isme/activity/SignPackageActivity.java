/*
 * Shows the sign packages available to the current user in a two-column grid and opens an order
 * page for a tapped package. initData shows a loading state and starts a single query, whose
 * results arrive in the shared listener. The listener either fills the adapter, shows an empty
 * message when there are no packages, or hides loading and shows a toast on failure. Pull refresh
 * and load-more are both turned off, so the list is loaded only once per screen.
 */
package com.meltavan.isme.activity;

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
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SignPackageAdapter;
import com.meltavan.isme.adapter.itemdecoration.GridItemDecoration;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;

@Route(path = "/itsme/SignPackageActivity")
public class SignPackageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    private Context context = this;
    private SignPackageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_package;
    }

    @Override
    public void initData() {
        showLoading();
        requestPackageList();
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.sign_combo);
        srlContent.setEnableLoadmore(false);
        srlContent.setEnableRefresh(false);
        rvContent.setLayoutManager(new GridLayoutManager(context, 2));
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(context)
                .setHorizontalSpanRes(R.dimen.dp_37)
                .setVerticalSpanRes(R.dimen.dp_17)
                .setShowLastLine(false)
                .build();
        rvContent.addItemDecoration(itemDecoration);
        // Starts empty; onSuccess replaces the data.
        adapter = new SignPackageAdapter(context, new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Position indexes the adapter's current data, and each item must be Serializable
                // for the cast. entrance is always sent as "1".
                ARouter.getInstance().build("/meal/CopyOrderActivity").withSerializable("signPackageEntity", (Serializable) adapter.getData().get(position)).withString("entrance", "1").navigation();
            }
        });
    }


    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestPackageList uses this same listener instance, so this cancel covers the one query
        // this screen makes.
        listener.cancel();
    }

    private void requestPackageList() {
        // Enterprise users query with "0" and all other users with "1".
        String customerType = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        ApiManage.getInstance().querySignPackages(customerType, 1, listener);
    }

    /**
     * Field initializers run at construction, so the listener already exists when initData uses
     * it, even though it is declared last.
     */
    private RxResultListener<SignPackageList> listener = new RxResultListener<SignPackageList>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            refreshStateView();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, SignPackageList value) {
            hideLoading();
            // A null value only hides loading; the state view and the list stay as they were.
            if (value != null) {
                hideStateView();
                adapter.setData(value.list);
                // Checks the adapter after setData, so an empty list from the server shows the
                // no-package message.
                if (adapter.getData().size() == 0) {
                    showEmpty(getString(R.string.no_package));
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            hideLoading();
            refreshStateView();
            ToastUtil.show(context, t.getMessage());
        }
    };
}
