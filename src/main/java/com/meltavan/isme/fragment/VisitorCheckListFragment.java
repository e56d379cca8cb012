/*
 * Shows a paged, filterable list of visit tables with pull-to-refresh and load-more. Every load
 * goes through requestVisitorList, which builds the request from the shared page counter and
 * filterEntity and hands the result to one shared listener. That listener replaces rows on page 1,
 * appends them on later pages and switches between content, empty and network-error states.
 * reloadData installs the refresh listeners and creates the adapter that the callbacks use, then
 * starts the first load with autoRefresh.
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
import com.meltavan.isme.adapter.VisitorCheckListAdapter;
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

public class VisitorCheckListFragment extends BaseSupportFragment {
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;

    private View rootView10;

    private VisitorCheckListAdapter adapter;

    private User user;
    /**
     * 1-based page to request: refresh and retry reset it to 1, load-more increments it, and
     * finishRefresh steps it back after a failed later page.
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
        // autoRefresh runs the refresh listener, which resets page to 1, so the filtered results
        // load from the first page. The entity must not be null, because requestVisitorList reads
        // its fields on each request.
        filterEntity = entity;
        srlContent.autoRefresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView10 = inflater.inflate(R.layout.fragment_visitor_check_list, container, false);
        ButterKnife.bind(this, rootView10);
        // Paired with the unregister in onDestroyView, so events are delivered while this view
        // exists.
        EventBusManager.register(this);
        return rootView10;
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
            // Posting this code reloads the list from page 1 through the refresh listener.
            case EventCode.EVENT_REFRESH_VISITOR_CHECK:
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
                // A pull-to-refresh restarts at page 1, so onSuccess replaces the rows instead of
                // appending them.
                page = 1;
                requestVisitorList();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request; if the request fails, finishRefresh rolls it
                // back.
                page++;
                requestVisitorList();
            }
        });

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoadingTips();
                // Retry starts over from page 1, so a failed first load is requested again.
                page = 1;
                requestVisitorList();
            }
        });

        List<VisitorCheckEntity> list = new ArrayList<>();
        adapter = new VisitorCheckListAdapter(getActivity(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rows are looked up by adapter position, and the null check skips the null entry
                // that onSuccess appends after a short page.
                VisitorCheckEntity entity = adapter.getData().get(position);
                if (entity == null) return;
                ARouter.getInstance().build("/itsme/LookVisitorActivity")
                        .withString("visitorId", entity.visit_table_id)
                        .withString("visitorTableName", entity.visit_table_name)
                        .navigation();
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                VisitorCheckEntity entity = adapter.getData().get(position);
                if (entity == null) return;
                // A click on a child view of a row opens a different screen and passes only the
                // table id.
                ARouter.getInstance().build("/itsme/VisitorDJActivity")
                        .withString("visitorId", entity.visit_table_id)
                        .navigation();
            }
        });
        // Runs onRefresh, which makes the first request with page 1.
        srlContent.autoRefresh();
    }

    /**
     * 当前是否检索过滤状态下
     */
    private boolean filterApplied;

    /**
     * One listener serves every request. Each callback returns early once the fragment is no
     * longer added, so a late result does not touch the views of a detached fragment.
     */
    private RxListListener<List<VisitorCheckEntity>> listener = new RxListListener<List<VisitorCheckEntity>>() {
        @Override
        public void onFail(String code, String msg) {
            if (!isAdded()) return;

            dismissLoadingDialog();
            // Code 3202 is treated as a finished load rather than a failure. On page 1 the rows
            // are cleared and the empty message is shown, while on a later page the rows already
            // loaded stay as they are.
            if ("3202".equals(code)) {
                finishRefresh(true);
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    showEmpty(filterApplied ? getString(R.string.no_match_table) : getString(R.string.not_visitor_list));
                }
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
                // The request asks for 10 rows, so a shorter page means there is no more data. A
                // page of 7 rows turns load-more off, while a page of 10 keeps it on.
                srlContent.setEnableLoadmore(list.size() < 10 ? false : true);

                // This check runs before the null entry below is added. An empty first page has
                // size 0 here and shows the empty message, and only afterwards does the null entry
                // bring the size to 1.
                if (adapter.getData().size() == 0) {
                    showEmpty(filterApplied ? getString(R.string.no_match_table) : getString(R.string.not_visitor_list));
                }

                if (list.size() < 10) {
                    // Added once for each short page; the click handlers ignore this entry.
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
            // The error view replaces the list only when no rows are held. Otherwise the toast
            // alone reports the error and the loaded rows stay visible.
            if (adapter.getData().size() == 0) {
                showNetworkError();
            }
        }
    };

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
        param.create_time_start = filterEntity.create_time_start;
        param.create_time_stop = filterEntity.create_time_stop;
        param.end_time_start = filterEntity.end_time_start;
        param.end_time_stop = filterEntity.end_time_stop;
        param.keywords = filterEntity.keywords;
        param.visit_table_status = filterEntity.visit_table_status;
        param.real_name_flag = filterEntity.real_name_flag;
        param.effective_flag = filterEntity.effective_flag;
        // filterApplied is set here, before the call, and the callbacks read it to pick the empty
        // message. For example, with only keywords set it becomes true, and an empty result shows
        // no_match_table instead of not_visitor_list.
        if (StringUtils.isBlank(param.create_time_start) &&
                StringUtils.isBlank(param.create_time_stop) &&
                StringUtils.isBlank(param.end_time_start) &&
                StringUtils.isBlank(param.end_time_stop) &&
                StringUtils.isBlank(param.keywords) &&
                StringUtils.isBlank(param.visit_table_status) &&
                StringUtils.isBlank(param.real_name_flag) &&
                StringUtils.isBlank(param.effective_flag)) {
            filterApplied = false;
        } else {
            filterApplied = true;
        }
        ApiManage.getInstance().listVisitTables(param, listener);
    }

    /**
     * 关闭加载状态
     */
    private void finishRefresh(boolean success) {
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!success && page > 1) page--;
        // Both finish calls run on every outcome because one listener serves both refresh and
        // load-more; each is given a 100 ms delay.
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
