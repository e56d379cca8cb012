/*
 * Shows a pull-to-refresh, pageable list of the user's sign records, ten per page, narrowed by an
 * optional keyword and time-range filter, and opens a record's detail screen on tap. Refresh
 * resets page to 1 and load-more increments it. loadSignHistory then sends page and filter to
 * listSignHistory, and the shared listener replaces the rows on page 1 and appends them otherwise.
 * Views are bound and EventBus is registered in createContentView, and the request listener and
 * the registration are both released in onDestroyView.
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
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
import com.meltavan.hbhx.couple.entity.WorkSignRecord;
import com.meltavan.hbhx.couple.entity.requestentity.SignHistoryParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.WorkSignRecordAdapter;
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

public class PersonMineSignFragment extends BaseSupportFragment {
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;
    private WorkSignRecordAdapter adapter;
    /**
     * 当前页码
     */
    private int page = 1;
    private User user;

    /**
     * Empty by default so loadSignHistory can read it before setFilter is called; blank fields are
     * not sent.
     */
    private WorkSelectEntity filter = new WorkSelectEntity();
    private View rootView;
    /**
     * Replaces the filter and reloads from page 1; srlContent must already be bound, so this is
     * only valid after createContentView.
     */
    public void setFilter(WorkSelectEntity filter) {
        this.filter = filter;
        srlContent.autoRefresh();
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person_mine_sign, container, false);
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView so event delivery lasts only as long as the
        // bound view.
        EventBusManager.register(this);
        return rootView;
    }
    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {
        int msg = eventMessage.getCode();
        switch (msg) {
            // Both codes trigger the same full reload from page 1; other codes are ignored.
            case EventCode.EVENT_PERSON_SURE_NAME_FINISH:
            case EventCode.EVENT_REFRES_SIGN_ON_LIST:
                srlContent.autoRefresh();
                break;
        }
    }
    @Override
    public void initViews() {
        // Refresh restarts at page 1 so onSuccess replaces the rows; load-more advances page
        // before asking for the next one.
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //重置page
                page = 1;
                loadSignHistory();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //翻页
                page++;
                loadSignHistory();
            }
        });
    }
    @Override
    public void reloadData() {
        user = UserManager.getInstance().getCurrentUser();
        // Sets listeners with the same behaviour as those in initViews, so reloadData gives
        // working refresh and load-more whether or not initViews ran first.
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //重置page
                page = 1;
                loadSignHistory();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //翻页
                page++;
                loadSignHistory();
            }
        });

        // Retry from the error state repeats the request for the current page value.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoadingTips();
                loadSignHistory();
            }
        });

        // Starts empty; onSuccess fills it through setData or addData.
        adapter = new WorkSignRecordAdapter(getActivity(), new ArrayList<WorkSignRecord>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The null row appended after a short page lands here, and tapping it does
                // nothing.
                WorkSignRecord entity = adapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                // The record object itself goes to the detail screen under the key "record".
                ARouter.getInstance().build("/itsme/WorkSignRecordActivity")
                    .withSerializable("record", entity)
                    .navigation();
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Fires the refresh listener, so page 1 loads as soon as listeners and adapter are ready.
        srlContent.autoRefresh();
    }

    @Override
    public void loadData() {}

    /**
     * Page and page size go out as strings, so page 3 is sent as "3"; the reply arrives in
     * listener, which reads page again to pick replace or append.
     */
    private void loadSignHistory() {
        SignHistoryParam param = new SignHistoryParam();
        param.page = String.valueOf(page);
        if (!StringUtils.isBlank(filter.key)) {
            param.keywords = filter.key;
        }
        if (!StringUtils.isBlank(filter.startTime)) {
            param.start_time = filter.startTime;
        }
        if (!StringUtils.isBlank(filter.endTime)) {
            param.end_time = filter.endTime;
        }
        // This 10 must match the 10 in onSuccess that tells a full page from the last one.
        param.pageSize = String.valueOf(10);
        ApiManage.getInstance().listSignHistory(param, listener);
    }
    /**
     * Shared by every load; each callback returns early once the fragment is not added, since
     * getActivity would be null and getString would throw.
     */
    private RxListListener<List<WorkSignRecord>> listener = new RxListListener<List<WorkSignRecord>>() {
        @Override
        public void onFail(String code, String msg) {
            if (!isAdded()) {
                return;
            }
            dismissLoadingDialog();
            finishRefreshAndLoadmore(false);
            ItsmeToast.showWarning(getActivity(), msg);
            // The error state replaces the list only when it is empty; otherwise the toast alone
            // reports the failure.
            if (adapter.getData().size() == 0) {
                showNetworkError();
            }
        }
        @Override
        public void onSuccess(String code, String msg, List<WorkSignRecord> value) {
            if (!isAdded()) {
                return;
            }
            dismissLoadingDialog();
            finishRefreshAndLoadmore(true);
            // A null result only stops the indicators and leaves the rows and state view
            // unchanged.
            if (value != null) {
                showContentState();
                if (page == 1) {
                    adapter.setData(value);
                } else {
                    adapter.addData(value);
                }
                // Example: 10 records keep load-more on; 4 records turn it off since no further
                // page is expected.
                srlContent.setEnableLoadmore(value.size() >= 10);
                // Runs before the trailing null is added, so only real records are counted; an
                // empty first page shows the empty state with a reload button.
                if (adapter.getData().size() == 0) {
                    showEmptyWithButton(getString(R.string.not_sign),
                            getString(R.string.click_refresh),
                            new StateView.OnBtnClickListener() {
                                @Override
                                public void onRetryClick() {
                                    showLoadingTips();
                                    loadSignHistory();
                                }
                            });
                }

                // A short page, an empty one included, gets a null row as the list end, which item
                // clicks ignore.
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
     * Stops both indicators after 100 ms with the outcome; a failed first page keeps page at 1.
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
        // Cancelling stops a pending request from calling back into views that are being
        // destroyed.
        listener.cancel();
        EventBusManager.unregister(this);
    }
}
