/*
 * Shows a paged list of notices fetched 10 at a time: pull-to-refresh restarts at page 1 and
 * load-more requests the next page. One shared listener handles every response. Success replaces
 * or appends adapter data depending on pageIndex, and failure rolls the page back, showing a
 * network error only when nothing is listed yet. All wiring and the first request happen in
 * reloadData; tapping a notice opens its detail screen by id, and the listener is cancelled when
 * the view is destroyed.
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

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.NoticeListEntity;
import com.meltavan.hbhx.couple.entity.NoticeDetailEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.NoticeAdapter;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 消息通知
 */
public class NoticeFragment extends BaseSupportFragment {
    private View rootView7;


    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.state_view)
    public StateView stateView;
    private NoticeAdapter adapter;
    /**
     * One-based page number; load-more increments it before the request and failures roll it back.
     */
    private int pageIndex = 1;

    /**
     * Shared by the first load, pull-to-refresh, load-more and every retry button.
     */
    private RxResultListener<NoticeListEntity> requestListener = new RxResultListener<NoticeListEntity>() {
        @Override
        public void onFail(String resultCode, String errMsg) {
            dismissLoadingDialog();
            finishRefreshLoad(false);
            ItsmeToast.showWarning(getActivity(), errMsg);
            // Undoes the load-more increment: if page 3 fails, pageIndex returns to 2, so the next
            // load-more asks for page 3 again. Page 1 is never decremented.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }

            // Items already shown stay visible after a failure; the network error state appears
            // only when the list is empty.
            if (adapter.getData().size() == 0) {
                showNetworkError();
            }
        }

        @Override
        public void onSuccess(String resultCode, String desc, NoticeListEntity noticeListEntity) {
            dismissLoadingDialog();
            finishRefreshLoad(true);

            // A null body or null list shows the empty state with a retry button and returns,
            // leaving pageIndex and the adapter data unchanged.
            if (noticeListEntity == null || noticeListEntity.notices == null) {
                //无消息通知
                showEmptyWithButton(getString(R.string.not_notice), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                    @Override
                    public void onRetryClick() {
                        showLoadingTips();
                        requestNotices();
                    }
                });
                return;
            } else {
                //有消息通知
                showContentState();
                // Page 1 replaces the list so a refresh drops old items; later pages append.
                if (pageIndex == 1) {
                    adapter.setData(noticeListEntity.notices);
                } else {
                    adapter.addData(noticeListEntity.notices);
                }
                // A full page of 10 or more keeps load-more enabled; a short page, e.g. 7 items,
                // disables it as the end of the list.
                srlContent.setEnableLoadmore(noticeListEntity.notices.size() >= 10);
            }

            // Covers a non-null but empty list on page 1, which leaves the adapter empty after
            // setData.
            if (adapter.getData().size() == 0) {
                showEmptyWithButton(getString(R.string.not_notice), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                    @Override
                    public void onRetryClick() {
                        showLoadingTips();
                        requestNotices();
                    }
                });
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissLoadingDialog();
            finishRefreshLoad(false);
            ItsmeToast.showWarning(getActivity(), e.getMessage());
            if (pageIndex > 1) {
                pageIndex -= 1;
            }

            if (adapter.getData().size() == 0) {
                showNetworkError();
            }
        }
    };


    /**
     * 消息列表请求
     */
    private void requestNotices() {
        // The page size 10 must match the threshold used in onSuccess to decide whether more pages
        // exist.
        ApiManage.getInstance().queryNotices(pageIndex, 10, requestListener);
    }

    /**
     * 完成刷新加载状态
     */
    private void finishRefreshLoad(boolean isSuccess) {
        // Both gestures are finished, because the shared listener cannot tell which one started
        // the request; each finishes after a 100 ms delay.
        srlContent.finishRefresh(100, isSuccess);
        srlContent.finishLoadmore(100, isSuccess);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView7 = inflater.inflate(R.layout.fragment_notice, container, false);
        ButterKnife.bind(this, rootView7);
        return rootView7;
    }

    @Override
    public void reloadData() {
        adapter = new NoticeAdapter(getActivity(), new ArrayList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's data, whose elements are cast to
                // NoticeDetailEntity; the notice id is passed as "noticeId".
                NoticeDetailEntity entity = (NoticeDetailEntity) adapter.getData().get(position);
                ARouter.getInstance().build("/itsme/NoticeDetailActivity").withString("noticeId", entity.notice_id).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes long presses without any action.
                return true;
            }
        });

        //下拉刷新
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                pageIndex = 1;
                requestNotices();
            }
        });

        //加载更多
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request so the listener can tell an appended page from
                // page 1.
                pageIndex += 1;
                requestNotices();
            }
        });

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoadingTips();
                requestNotices();
            }
        });

        // The loading state shows before the first request; the success and failure callbacks
        // replace it.
        showLoadingTips();

        requestNotices();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared listener's callbacks use srlContent, stateView and the adapter, which belong
        // to the view being destroyed.
        requestListener.cancel();
    }
}
