/*
 * Shows a pull-to-refresh, pageable list of activities for the current user, ten rows per page,
 * narrowed by an optional keyword and time-range filter. The refresh layout drives the flow. A
 * pull or autoRefresh resets page to 1 and calls loadActiveList, while a load-more bumps page
 * first. The shared listener then replaces or appends rows depending on page. The views must be
 * bound in createContentView before reloadData or setFilter run, since both touch srlContent, and
 * onDestroyView cancels the listener and undoes the EventBus registration made there.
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
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ShowActivityListEntity;
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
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

public class PersonCurrentActiveFragment extends BaseSupportFragment {
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;

    /**
     * 当前页码
     */
    private int page = 1;
    private CompanyWorkActiveAdapter adapter;
    private User user;
    /**
     * Starts as an empty filter so loadActiveList can read its fields before setFilter is ever
     * called; blank fields are simply left out of the request.
     */
    private WorkSelectEntity filter = new WorkSelectEntity();
    private View rootView;
    /**
     * Replaces the filter and starts a refresh, so results restart from page 1; it must only be
     * called after createContentView, because srlContent is null until the views are bound.
     */
    public void setFilter(WorkSelectEntity filter) {
        this.filter = filter;
        srlContent.autoRefresh();
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person_current_active, container, false);
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, which keeps event delivery tied to the
        // lifetime of the view that srlContent belongs to.
        EventBusManager.register(this);
        return rootView;
    }
    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {
        int msg = eventMessage.getCode();
        // Both codes lead to the same full reload from page 1; any other code is ignored.
        switch (msg) {
            case EventCode.EVENT_PERSON_SURE_NAME_FINISH:
            case EventCode.EVENT_REFRESH_ACTIVE_LIST:
                //重新刷新
                srlContent.autoRefresh();
                break;
        }
    }
    @Override
    public void initViews() {
    }
    @Override
    public void reloadData() {
        user = UserManager.getInstance().getCurrentUser();
        // Pulling down restarts from page 1, so onSuccess replaces the list instead of appending
        // to it.
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //重置page
                page = 1;
                loadActiveList();
            }
        });
        // Page is advanced before the request; if it fails, finishRefreshAndLoadmore steps it
        // back.
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //翻页
                page++;
                loadActiveList();
            }
        });
        // Retry from the error state shows the loading tip and repeats the request for whatever
        // page currently holds.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoadingTips();
                loadActiveList();
            }
        });
        // Starts empty; rows arrive later through setData or addData in onSuccess.
        adapter = new CompanyWorkActiveAdapter(getActivity(), new ArrayList<ShowActivityListEntity>(), 2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The null check matters because onSuccess appends a null row after a short page;
                // tapping that row does nothing.
                ShowActivityListEntity entity = adapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                ARouter.getInstance().build("/itsme/WorkDetailActivity").withString("activityId", entity.activity_id).navigation();
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Fires the refresh listener set above, so the first page loads once the listeners and
        // adapter are in place.
        srlContent.autoRefresh();
    }
    @Override
    public void loadData() {
    }
    /**
     * Builds the request from the current page and filter; the answer comes back through listener,
     * which reads page again to choose between replace and append.
     */
    private void loadActiveList() {
        ShowActivityListParam param = new ShowActivityListParam();
        // Enterprise users send user type "2", everyone else "1".
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.user_type = "2";
        } else {
            param.user_type = "1";
        }
        // Every request asks for the same fixed set of four status values.
        param.activity_status = new String[]{"1", "2", "3", "4"};
        if (!StringUtils.isBlank(filter.key)) {
            param.keywords = filter.key;
        }
        if (!StringUtils.isBlank(filter.startTime)) {
            param.start_time = filter.startTime;
        }
        if (!StringUtils.isBlank(filter.endTime)) {
            param.end_time = filter.endTime;
        }
        param.page = page;
        // This 10 must match the 10 used in onSuccess to tell a full page from the last one.
        param.pageSize = 10;
        ApiManage.getInstance().listActivities(param, listener);
    }
    /**
     * Shared by every load; each callback returns early once the fragment is no longer added,
     * since getActivity would then be null and getString would throw.
     */
    private RxListListener<List<ShowActivityListEntity>> listener = new RxListListener<List<ShowActivityListEntity>>() {
        @Override
        public void onFail(String code, String msg) {
            if (!isAdded()) {
                return;
            }
            dismissLoadingDialog();
            finishRefreshAndLoadmore(false);
            ItsmeToast.showWarning(getActivity(), msg);
            // The error state only takes over when nothing is shown yet; with rows already on
            // screen the toast is the only feedback.
            if (adapter.getData().size() == 0) {
                showNetworkError();
            }
        }
        @Override
        public void onSuccess(String code, String msg, List<ShowActivityListEntity> value) {
            if (!isAdded()) {
                return;
            }
            dismissLoadingDialog();
            finishRefreshAndLoadmore(true);
            // A null result only stops the indicators and leaves the current rows and state view
            // as they were.
            if (value != null) {
                showContentState();
                if (page == 1) {
                    adapter.setData(value);
                } else {
                    adapter.addData(value);
                }
                // Example: a page of 10 keeps load-more on, while a page of 7 turns it off because
                // no further rows are expected.
                srlContent.setEnableLoadmore(value.size() >= 10);
                // Checked before the trailing null is added below, so it counts only real rows; an
                // empty first page shows the empty state with a button that reloads.
                if (adapter.getData().size() == 0) {
                    showEmptyWithButton(getString(R.string.not_active),
                            getString(R.string.click_refresh),
                            new StateView.OnBtnClickListener() {
                                @Override
                                public void onRetryClick() {
                                    showLoadingTips();
                                    loadActiveList();
                                }
                            });
                }

                // Marks the end of the list with a null row whenever a page is short, an empty
                // page included; item clicks skip it.
                if (value.size() < 10) {
                    adapter.getData().add(null);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void onError(Throwable error) {
            if (!isAdded()) {
                return;
            }
            dismissLoadingDialog();
            finishRefreshAndLoadmore(false);
            ItsmeToast.showWarning(getActivity(), error.getMessage());
            if (adapter.getData().size() == 0) {
                showNetworkError();
            }
        }
    };
    /**
     * Stops both indicators after 100 ms and passes the outcome on; a failed first page leaves
     * page at 1.
     */
    private void finishRefreshAndLoadmore(boolean success) {
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!success && page > 1) page--;
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the pending request keeps late callbacks from reaching views that are being
        // torn down.
        listener.cancel();
        EventBusManager.unregister(this);
    }
}
