/*
 * List screen built on BaseActivity, using a fixed layout with a title, a more button, a
 * RecyclerView and a SmartRefreshLayout. Pull-to-refresh resets page to 1 and load-more adds 1,
 * and both then call the subclass's loadData, which has to end by calling finishRefresh with its
 * result. The screen also reloads page 1 when an EventBus refresh-list event arrives; it registers
 * for these events in initRegister and unregisters in onDestroy.
 */
package com.meltavan.isme.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.alibaba.android.arouter.launcher.ARouter;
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

public abstract class BaseListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.view_line)
    public View viewLine;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;

    /**
     * Not assigned here; the subclass sets it in initAdapter.
     */
    public CommonAdapter adapter;
    public Context context = this;
    /**
     * 1-based page number, shared by refresh, load-more, the event reload and finishRefresh.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_base;
    }

    /**
     * 初始化其他附加功能
     */
    @Override
    public void initRegister() {
        // Injects ARouter fields during initRegister, which BaseActivity runs before initListener
        // and initData, so injected values are ready in both.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    /**
     * 进行一些view的初始化
     */
    @Override
    public void initListener() {

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page += 1;
                loadData();
            }
        });
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData();
            }
        });
        // The layout manager is set before initAdapter so the subclass attaches its adapter to a
        // RecyclerView that is already configured.
        rvContent.setLayoutManager(new LinearLayoutManager(context));

        initAdapter();

    }

    public abstract void initAdapter();

    public abstract void loadData();

    /**
     * 隐藏加载框并结束刷新与加载更多
     */
    public void finishRefresh(boolean isSuccess) {
        hideLoading();
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!isSuccess && page > 1) page--;
        // Both finish calls run whichever gesture started the load, each with a 100 ms delay.
        // Example: load-more moves page from 2 to 3, the load fails, page goes back to 2, and the
        // next load-more asks for 3 again.
        srlContent.finishLoadmore(100, isSuccess);
        srlContent.finishRefresh(100, isSuccess);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_more, R.id.iv_more})
    public void onViewClicked(View view) {
        // The back arrow closes the screen, while the text and icon "more" views both go to
        // onMoreClicked.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
            case R.id.iv_more:
                onMoreClicked();
                break;
            default:
                break;
        }
    }

    public abstract void onMoreClicked();

    @Subscribe
    public void refreshList(EventMessage eventMessage) {
        // 34：刷新列表
        if (eventMessage.getCode() == EventCode.EVENT_REFRESH_BASE_LIST) {
            // Reloads from page 1 whatever page is currently loaded.
            page = 1;
            loadData();
        }
    }
}
