/*
 * Shows a paged, filterable history of visitor check-ins with pull-to-refresh and load-more. Every
 * load goes through requestVisitorList, which builds a checkInHistory request from the shared page
 * counter and the keyword, date and real-name fields of filterEntity, and hands the result to one
 * shared listener. That listener replaces rows on page 1, appends them on later pages and switches
 * between content, empty and network-error states. reloadData installs the refresh listeners and
 * creates the adapter the callbacks use, then starts the first load with autoRefresh.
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
import com.meltavan.hbhx.couple.entity.VisitorCheckEntity;
import com.meltavan.hbhx.couple.entity.VisitorSelectEntity;
import com.meltavan.hbhx.couple.entity.requestentity.VisitTableListParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.VisitorCheckRecordAdapter;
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

public class VisitorCheckRecordFragment extends BaseSupportFragment {
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;

    private View rootView11;

    private VisitorCheckRecordAdapter adapter;

    private User user;
    /**
     * 1-based page to request: refresh resets it to 1, load-more increments it, and a failure on a
     * later page steps it back.
     */
    private int page = 1;

    /**
     * 当前列表过滤条件
     */
    private VisitorSelectEntity filterEntity = new VisitorSelectEntity();

    /**
     * 按条件过滤
     */
    public void applyFilter(VisitorSelectEntity entity) {
        // autoRefresh runs the refresh listener, which resets page to 1. The entity must not be
        // null, because requestVisitorList reads its fields.
        filterEntity = entity;
        srlContent.autoRefresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView11 = inflater.inflate(R.layout.fragment_visitor_check_list, container, false);
        ButterKnife.bind(this, rootView11);
        // Paired with the unregister in onDestroyView.
        EventBusManager.register(this);
        return rootView11;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }

    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            // Either code reloads the list from page 1 through the refresh listener.
            case EventCode.EVENT_REFRESH_ACTIVE_LIST:
            case EventCode.EVENT_PERSON_SURE_NAME_FINISH:
                srlContent.autoRefresh();
                break;
        }
    }

    @Override
    public void reloadData() {

        user = UserManager.getInstance().getCurrentUser();

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                requestVisitorList();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request and stepped back again if the request fails.
                page++;
                requestVisitorList();
            }
        });

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                // Unlike pull-to-refresh, retry does not reset page, so it requests whatever page
                // is current at that moment.
                showLoadingTips();
                requestVisitorList();
            }
        });

        List<VisitorCheckEntity> list = new ArrayList<>();
        adapter = new VisitorCheckRecordAdapter(getActivity(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The null check skips the null entry that onSuccess appends after a short page.
                VisitorCheckEntity entity = adapter.getData().get(position);
                if (entity == null) return;
                // Opens the detail screen with record set to true. This list installs no
                // child-click listener.
                ARouter.getInstance().build("/itsme/VisitorDetailActivity")
                        .withString("visitorId", entity.visit_table_id)
                        .withBoolean("record", true)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Runs onRefresh, which makes the first request with page 1.
        srlContent.autoRefresh();
    }

    /**
     * One listener serves every request. Each callback returns early once the fragment is
     * detached, so a late result touches no views.
     */
    private RxListListener<List<VisitorCheckEntity>> listener = new RxListListener<List<VisitorCheckEntity>>() {
        @Override
        public void onFail(String code, String msg) {
            if (!isAdded()) return;

            dismissLoadingDialog();
            // On page 1, code 3202 clears the rows and shows the empty message.
            if ("3202".equals(code)) {
                // On a later page the explicit decrement is needed, because finishRefresh(true)
                // does not step page back. This keeps the loaded rows and lets the next load-more
                // ask for the same page again.
                if (page > 1) {
                    page--;
                    finishRefresh(true);
                    return;
                }
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                finishRefresh(true);
                showEmpty(filterApplied ? getString(R.string.no_match_record) : getString(R.string.not_visitor_record));
            } else {
                // Any other code reports a failed load, which also steps a later page back.
                finishRefresh(false);
            }
        }

        @Override
        public void onSuccess(String code, String msg, List<VisitorCheckEntity> list) {
            if (!isAdded()) return;

            dismissLoadingDialog();
            finishRefresh(true);
            if (list != null) {
                showContentState();
                if (page == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                // The request asks for 10 rows. A page of 7 rows turns load-more off, while a page
                // of 10 keeps it on.
                srlContent.setEnableLoadmore(list.size() < 10 ? false : true);

                // This check runs before the null entry is appended, so an empty first page still
                // has size 0 here.
                if (adapter.getData().size() == 0) {
                    showEmpty(filterApplied ? getString(R.string.no_match_record) : getString(R.string.not_visitor_record));
                }

                if (list.size() < 10) {
                    // Added once for each short page; the item click handler ignores it.
                    adapter.getData().add(null);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!isAdded()) return;

            dismissLoadingDialog();
            finishRefresh(false);
            ItsmeToast.showWarning(getActivity(), e.getMessage());
            // The error view appears only when no rows are held. Otherwise the toast alone reports
            // the error.
            if (adapter.getData().size() == 0) {
                showNetworkError();
            }
        }
    };

    /**
     * 当前是否检索过滤状态下
     */
    private boolean filterApplied;

    private void requestVisitorList() {
        VisitTableListParam param = new VisitTableListParam();
        if (UserManager.getInstance().isEnterpriseUser()) {
            // Enterprise users send user_type "2" and all other users send "1".
            param.user_type = "2";
        } else {
            param.user_type = "1";
        }
        param.page = page;
        param.page_size = 10;
        param.keywords = filterEntity.keywords;
        // This request has only one date range, filled from the filter's end_time fields. The
        // create_time range, status and effective flag are not sent.
        param.start_time = filterEntity.end_time_start;
        param.end_time = filterEntity.end_time_stop;
        param.real_name_flag = filterEntity.real_name_flag;
        // filterApplied is read by the callbacks to pick the empty message. For example, with only
        // real_name_flag set it becomes true, and an empty result shows no_match_record.
        if (StringUtils.isBlank(param.keywords) &&
                StringUtils.isBlank(param.start_time) &&
                StringUtils.isBlank(param.end_time) &&
                StringUtils.isBlank(param.real_name_flag)) {
            filterApplied = false;
        } else {
            filterApplied = true;
        }
        ApiManage.getInstance().checkInHistory(param, listener);
    }

    /**
     * 关闭加载状态
     */
    private void finishRefresh(boolean success) {
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!success && page > 1) page--;
        // Both finish calls run on every outcome because one listener serves both refresh and
        // load-more, each with a 100 ms delay.
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the shared listener and ends the event bus subscription made in
        // createContentView.
        listener.cancel();
        EventBusManager.unregister(this);
    }
}
