/*
 * Shows a paged list of activities filtered by the status passed in as the "activeType" argument,
 * with pull-to-refresh, load-more and a retry or empty state view. reloadData wires the listeners
 * and the adapter, then calls autoRefresh, which runs the refresh listener: page goes back to 1
 * and requestActivityList is called. Every request reports to the one activityListListener. It
 * reads the shared page field to decide whether to replace or append adapter data, and
 * finishRefreshing steps page back when a later page fails. An event-bus message starts the same
 * refresh, and onDestroyView cancels the listener and unregisters from the bus.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.retrofit2.RxListListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ShowActivityListEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ShowActivityListParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CompanyWorkActiveAdapter;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CompanyNotAllWorkFragment extends BaseSupportFragment {
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;


    /**
     * Page number for the next request, where 1 means a fresh list. Refresh resets it, load-more
     * raises it before requesting, and finishRefreshing lowers it again after a failure.
     */
    private int page = 1;

    // 查询参数
    private String activeType;
    private User user;


    /**
     * Holds the rows on screen. After a short page its data list can end with a null entry, which
     * the item click handler skips.
     */
    private CompanyWorkActiveAdapter adapter;

    private View rootView3;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = inflater.inflate(R.layout.fragment_company_not_all_work, container, false);
        ButterKnife.bind(this, rootView3);
        // Registered once per created view; onDestroyView unregisters, so each registration is
        // paired with one teardown.
        EventBusManager.register(this);
        return rootView3;
    }

    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {
        // A message with any other code is ignored. EVENT_REFRESH_ACTIVE_LIST reloads from page 1
        // through the refresh listener.
        if (eventMessage.getCode() == EventCode.EVENT_REFRESH_ACTIVE_LIST) {
            srlContent.autoRefresh();
        }
    }

    @Override
    public void initViews() {
        // Without arguments activeType stays null, and requestActivityList then sends a status
        // array that holds one null element.
        if (getArguments() != null) {
            activeType = getArguments().getString("activeType");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void reloadData() {
        user = UserManager.getInstance().getCurrentUser();


        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess replace the adapter data instead of appending to
                // it.
                page = 1;
                requestActivityList();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request so the listener sees the new page when the response
                // arrives; a failure lowers it again in finishRefreshing.
                page++;
                requestActivityList();
            }
        });
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                // Retry keeps the current page value rather than resetting it.
                showLoadingTips();
                requestActivityList();
            }
        });
        // The adapter starts empty, and an empty data list is what onFail and onError read as a
        // first load with nothing shown.
        adapter = new CompanyWorkActiveAdapter(getActivity(), new ArrayList<ShowActivityListEntity>(), 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position indexes the adapter's own data list. A null there is the entry
                // appended after a short page, so clicking it does nothing.
                ShowActivityListEntity entity = (ShowActivityListEntity) adapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                ARouter.getInstance().build("/itsme/WorkDetailActivity")
                        .withString("activityId", entity.activity_id)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        // Called only after the listeners above are set, because autoRefresh goes through the
        // refresh listener to make the first request.
        srlContent.autoRefresh();
    }

    /**
     * 获取活动列表
     */
    private void requestActivityList() {
        ShowActivityListParam param = new ShowActivityListParam();
        // Enterprise users send user_type "2"; every other user sends "1".
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.user_type = "2";
        } else {
            param.user_type = "1";
        }
        param.activity_status = new String[]{activeType};
        param.page = page;
        // Page size 10 matches the thresholds of 10 in onSuccess that decide whether more pages
        // exist.
        param.pageSize = 10;
        ApiManage.getInstance().listActivities(param, activityListListener);
    }

    /**
     * One listener instance serves refresh, load-more and retry, so it tells them apart only by
     * the value of page when a response arrives.
     */
    private RxListListener<List<ShowActivityListEntity>> activityListListener = new RxListListener<List<ShowActivityListEntity>>() {

        @Override
        public void onFail(String errCode, String msg) {
            // The response can arrive after the fragment is detached, when getActivity and
            // getString would fail, so the callback returns early.
            if (!isAdded()) {
                return;
            }
            dismissLoadingDialog();
            finishRefreshing(false);
            ItsmeToast.showWarning(getActivity(), msg);

            if (adapter.getData().size() == 0) {//首次加载出错
                showNetworkError();
            }

        }

        @Override
        public void onSuccess(String retCode, String msg, List<ShowActivityListEntity> value) {
            if (!isAdded()) {
                return;
            }
            dismissLoadingDialog();
            finishRefreshing(true);

            // A null list leaves the current rows and the load-more state as they were; only the
            // refresh indicators are finished.
            if (value != null) {
                initStateView();

                // Page 1 replaces everything, whether it comes from a refresh or a first load;
                // later pages are appended.
                if (page == 1) {
                    adapter.setData(value);
                } else {
                    adapter.addData(value);
                }
                // Load-more stays on only after a full page: 10 rows keep it enabled, while 7 rows
                // turn it off.
                srlContent.setEnableLoadmore(value.size() >= 10);
                if (adapter.getData().size() == 0) {//首次加载，没有数据
                    showEmptyWithButton(getString(R.string.not_active), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                        @Override
                        public void onRetryClick() {
                            showLoadingTips();
                            requestActivityList();
                        }
                    });
                }
                // This runs after the empty check above, so an empty first page still ends up
                // holding one null entry.
                if (value.size() < 10) {//加载更多，没有数据
                    adapter.getData().add(null);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (!isAdded()) {
                return;
            }
            dismissLoadingDialog();
            finishRefreshing(false);
            // error text kept by the listener itself
            ItsmeToast.showWarning(getActivity(), msg);

            if (adapter.getData().size() == 0) {//首次加载出错
                showNetworkError();
            }
        }
    };

    /**
     * 完成刷新
     *
     * @param success
     */
    private void finishRefreshing(boolean success) {
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!success && page > 1) page--;
        // Both finish calls are made because the same listener ends either a pull-to-refresh or a
        // load-more, and the code does not track which one is running. The first argument is a
        // delay in milliseconds.
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the setup from createContentView and reloadData: the shared listener is cancelled
        // and the event-bus registration is released.
        activityListListener.cancel();
        EventBusManager.unregister(this);
    }
}
