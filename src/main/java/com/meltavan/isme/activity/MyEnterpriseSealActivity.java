/*
 * Loads the current account's enterprise seals and shows them in a two-column grid. initData
 * builds the grid with an empty adapter, shows loading and starts the query. sealListener then
 * fills the adapter, shows an empty message for one failure code, or shows the state view for
 * other failures and errors. The back icon closes the page, and onDestroy cancels the listener.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MyCompanySealAdapter;
import com.meltavan.isme.adapter.itemdecoration.GridItemDecoration;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

@Route(
    path = "/itsme/MyEnterpriseSealActivity"
)
public class MyEnterpriseSealActivity extends BaseActivity {
  @BindView(R.id.iv_back)
  public ImageView ivBack;

  @BindView(R.id.tv_title)
  public TextView tvTitle;

  @BindView(R.id.rv_content)
  public RecyclerView rvContent;

  private Context context = this;

  private MyCompanySealAdapter sealAdapter;

  private User currentUser;

  /**
   * A failure code that onFail shows as the no-seal empty message instead of the error state view.
   */
  private static final String noSealCode = "1068";

  private RxResultListener<QueryEnterpriseSealsEntity> sealListener = new RxResultListener<QueryEnterpriseSealsEntity>() {
    @Override
    public void onFail(String code, String msg) {
      hideLoading();
      // Calling equals on the constant makes a null code fall through to the state view instead of
      // throwing.
      if (noSealCode.equals(code)) {
        showEmpty(getString(R.string.no_seal));
      } else {
        refreshStateView();
      }
    }

    @Override
    public void onSuccess(String code, String msg, QueryEnterpriseSealsEntity value) {
      hideLoading();
      // The list is passed on as given; an empty success result is not turned into the no-seal
      // message here.
      sealAdapter.setData(value.enterprise_seals);
    }

    @Override
    public void onError(Throwable e) {
      hideLoading();
      refreshStateView();
    }
  };

  @Override
  public void initData() {
    currentUser = UserManager.getInstance().getCurrentUser();
    // The adapter starts empty, so the grid can render before the query returns.
    ArrayList seals = new ArrayList<>();
    rvContent.setLayoutManager(new GridLayoutManager(context, 2));
    GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(context)
        .setShowLastLine(false)
        .build();
    rvContent.addItemDecoration(gridItemDecoration);
    sealAdapter = new MyCompanySealAdapter();
    sealAdapter.setData(seals);
    rvContent.setAdapter(sealAdapter);
    showLoading();
    // Every outcome ends in sealListener, and each callback hides the loading indicator shown just
    // above.
    ApiManage.getInstance().querySealAuths(sealListener);
  }

  @Override
  public void initRegister() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_my_enterprise_seal;
  }

  @Override
  public void initListener() {
    tvTitle.setText(getString(R.string.company_seal));
  }

  @OnClick({R.id.iv_back})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The listener is cancelled after the base cleanup, and it is the only teardown this page
    // adds.
    sealListener.cancel();
  }
}
