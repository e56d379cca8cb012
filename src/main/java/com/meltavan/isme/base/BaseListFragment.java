/*
 * List fragment built on BaseSupportFragment. It registers for EventBus when its content view is
 * created and unregisters in onDestroy. initViews connects the RecyclerView and the refresh
 * gestures to loadPage, reads the "tag" argument and then calls initData. A refresh-list event
 * reloads page 1 only when the event's data equals this fragment's tag, so several list fragments
 * can be refreshed one at a time.
 */
package com.meltavan.isme.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *     description: 列表页面的基类
 * </pre>
 */

public abstract class BaseListFragment extends BaseSupportFragment {

    /**
     * Read from the "tag" argument; it stays 0 when there are no arguments, and getInt also gives
     * 0 for a missing key.
     */
    private int tagValue;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;

    public CommonAdapter adapter;
    /**
     * 1-based: refresh and the refresh event reset it to 1, and load-more adds 1 before calling
     * loadPage.
     */
    public int page = 1;


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusManager.register(this);
        return inflater.inflate(R.layout.fragment_list_base, container, false);
    }

    @Override
    public void initViews() {
        // Listeners and layout manager are set before initData so the first load can use the
        // refresh layout.
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page += 1;
                loadPage();
            }
        });
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadPage();
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The tag is read before initData, so the first load can already rely on it.
            tagValue = bundle.getInt("tag");
        }

        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public abstract void loadPage();

    public abstract void initData();

    public abstract void bindData(Object o);

    @Subscribe
    public void refreshList(EventMessage<Integer> eventMessage) {
        // 34：刷新列表，仅处理tag相同的列表
        if (eventMessage.getCode() == EventCode.EVENT_REFRESH_BASE_LIST && tagValue == eventMessage.getData().intValue()) {
            page = 1;
            loadPage();
        }
    }

    /**
     * 隐藏加载框并结束刷新与加载更多
     */
    public void finishRefresh(boolean isSuccess) {
        dismissLoadingDialog();
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!isSuccess && page > 1) page--;
        // Example: load-more moves page from 3 to 4, the load fails, page goes back to 3, and both
        // finish calls end whichever gesture was active after 100 ms.
        srlContent.finishLoadmore(100, isSuccess);
        srlContent.finishRefresh(100, isSuccess);
    }

}
