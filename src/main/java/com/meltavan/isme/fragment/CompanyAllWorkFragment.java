/*
 * Shows a paged, filterable list of activities for the current user inside a pull-to-refresh
 * layout. A refresh resets page to 1 and a load-more increments it. Both then call
 * fetchActivityList, which builds the request from the user type, the shared filter selectEntity
 * and page, and passes the result to listListener. The listener replaces or appends adapter data,
 * enables load-more according to how full the page is, and rolls page back on failure. The filter
 * popup and updateSelectEntity replace selectEntity and call autoRefresh, and the refresh event
 * from the event bus does the same.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.retrofit2.RxListListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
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
import com.meltavan.isme.widget.view.CompanyWorkSelectView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CompanyAllWorkFragment extends BaseSupportFragment {
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;
    @BindView(R.id.tv_pop)
    public TextView tvPop;

    private User user;
    /**
     * The 1-based page of the last request. It is advanced before a load-more request and rolled
     * back when that request fails or returns no list.
     */
    private int page = 1;
    /**
     * Created once in showSelectPopup and then reused; showFilterPopup needs it to exist, and only
     * initViews calls showSelectPopup.
     */
    private PopupWindow popupWindow;
    /**
     * The current filter; a blank key, start time or end time is left out of the request.
     */
    private WorkSelectEntity selectEntity = new WorkSelectEntity();//选择实体类

    private CompanyWorkActiveAdapter adapter;


    /**
     * One shared callback serves every page request. Each method returns early once the fragment
     * is no longer added, because getString and the getActivity-based calls need an attached
     * fragment.
     */
    private RxListListener<List<ShowActivityListEntity>> listListener = new RxListListener<List<ShowActivityListEntity>>() {
        @Override
        public void onFail(String code, String msg) {
            if(!isAdded()) return;
            dismissLoadingDialog();
            finishRefreshAndLoad(false);
            ItsmeToast.showWarning(getActivity(),msg);
            // The network error shows only when the list is empty, so rows from earlier pages stay
            // visible after a failed load-more.
            if(adapter.getData().size() == 0){
                showNetworkError();
            }
        }

        @Override
        public void onSuccess(String code, String msg, List<ShowActivityListEntity> value) {
            if(!isAdded()) return;
            dismissLoadingDialog();
            finishRefreshAndLoad(true);
            if(value != null){
                initStateView();
                // Page 1 replaces the list, so a refresh or a new filter drops the old rows; later
                // pages append to it.
                if(page == 1){
                    adapter.setData(value);
                }else{
                    adapter.addData(value);
                }
                // A full page of 10 may have more after it, while fewer rows mark the end; for
                // example, 7 rows turn load-more off.
                srlContent.setEnableLoadmore(value.size() < 10 ? false : true);
                // This check runs before the null entry is appended below, so an empty first page
                // still reaches the empty state.
                if(adapter.getData().size() == 0){
                    showEmptyWithButton(getString(R.string.not_active), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                        @Override
                        public void onRetryClick() {
                            showLoadingTips();
                            fetchActivityList();
                        }
                    });
                }
                if(value.size() < 10){
                    // A trailing null entry marks the end of the list; the item click handler
                    // ignores null rows.
                    adapter.getData().add(null);
                    adapter.notifyDataSetChanged();
                }
            }else if(page > 1){
                // A null list on a later page undoes the increment, so the next load-more asks for
                // the same page again.
                page--;
            }
        }

        @Override
        public void onError(Throwable e) {
            if(!isAdded()) return;
            dismissLoadingDialog();
            finishRefreshAndLoad(false);
            ItsmeToast.showWarning(getActivity(),e.getMessage());
            if(adapter.getData().size() == 0){
                showNetworkError();
            }
        }
    };

    /**
     * 按当前筛选条件和页码请求活动列表
     */
    private void fetchActivityList(){
        ShowActivityListParam param = new ShowActivityListParam();
        // user_type is "2" for enterprise users and "1" for everyone else.
        if(UserManager.getInstance().isEnterpriseUser()){//企业
            param.user_type = "2";
        }else{//个人
            param.user_type = "1";
        }
        // Sends all four status codes that ActiveStatus maps to icons, so no status is filtered
        // out.
        param.activity_status = new String[]{"1","2","3","4"};
        if(!StringUtils.isBlank(selectEntity.key)){
            param.keywords = selectEntity.key;
        }
        if(!StringUtils.isBlank(selectEntity.startTime)){
            param.start_time = selectEntity.startTime;
        }
        if(!StringUtils.isBlank(selectEntity.endTime)){
            param.end_time = selectEntity.endTime;
        }
        param.page = page;
        // Must stay equal to the 10 that onSuccess uses to decide whether more pages exist.
        param.pageSize = 10;

        ApiManage.getInstance().listActivities(param,listListener);
    }
    /**
     * 初始化筛选弹窗
     */
    private void showSelectPopup(){
        // A new select view and container are built on every call, but only the first call places
        // them in the popup, because popupWindow is created only while it is null.
        CompanyWorkSelectView workSelectView = new CompanyWorkSelectView(getActivity());
        workSelectView.setWorkSelectListener(new CompanyWorkSelectView.WorkSelectListener() {
            @Override
            public void onWorkSelected(WorkSelectEntity selectEntity) {
                popupWindow.dismiss();
                // Replaces the shared filter before autoRefresh, so the refresh listener's request
                // uses the new selection from page 1.
                CompanyAllWorkFragment.this.selectEntity = selectEntity;
                srlContent.autoRefresh();
            }
        });
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.addView(workSelectView);
        relativeLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.popup_main_background));
        // Tapping the dimmed background around the filter view closes the popup.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        if (popupWindow == null) {
            popupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setClippingEnabled(false);
            // Lets the soft keyboard open for the filter's input fields and resizes the popup to
            // fit.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether the popup closed after a selection or by a
                    // tap on the background.
                    workSelectView.showEntity();
                    CompanyWorkSelectView.hideKeyboard(getActivity(),workSelectView);
                }
            });
        }
    }

    //网络请求完成（成功或失败）后，关闭上下拉刷新
    private void finishRefreshAndLoad(boolean success) {
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!success && page > 1) page--;
        // Both are finished because the shared listener cannot tell whether a refresh or a
        // load-more started the request; 100 is the delay passed to the layout.
        srlContent.finishRefresh(100,success);
        srlContent.finishLoadmore(100,success);
    }

    public void updateSelectEntity(WorkSelectEntity selectEntity){
        this.selectEntity = selectEntity;
        // autoRefresh fires the refresh listener, which sets page to 1 before it fetches.
        srlContent.autoRefresh();
    }
    public void showFilterPopup() {
        // Depends on initViews having already created popupWindow.
        PopupWindowUtil.showAsDropDown(popupWindow, tvPop, 0, 0);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company_all_work, container, false);
        ButterKnife.bind(this,rootView);
        // Paired with the unregister call in onDestroyView.
        EventBusManager.register(this);
        return rootView;
    }

    @Subscribe
    public void evenBusMessage(EventMessage<Object> messgage){
        // When this event code is posted, the list reloads from page 1 through autoRefresh.
        if(messgage.getCode() == EventCode.EVENT_REFRESH_ACTIVE_LIST){
            srlContent.autoRefresh();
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
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                fetchActivityList();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the fetch; finishRefreshAndLoad or onSuccess undo it if the
                // page fails or comes back null.
                page++;
                fetchActivityList();
            }
        });
        //点击重试按钮
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoadingTips();
                fetchActivityList();
            }
        });

        // Starts empty; listListener fills it when responses arrive.
        adapter = new CompanyWorkActiveAdapter(getActivity(),new ArrayList<ShowActivityListEntity>(),0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The trailing null entry returns early here, so it never opens a detail screen.
                ShowActivityListEntity entity = adapter.getData().get(position);
                if(entity == null){
                    return;
                }
                ARouter.getInstance().build("/itsme/WorkDetailActivity")
                        .withString("activityId",entity.activity_id)
                        .navigation();
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        // The first load goes through the refresh listener, so page starts at 1.
        srlContent.autoRefresh();
    }

    @Override
    public void initViews() {
        showSelectPopup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the shared listener and undoes the event-bus registration made in
        // createContentView.
        listListener.cancel();
        EventBusManager.unregister(this);
    }
}
