/*
 * Shows a paged list of attendance plans near a given longitude and latitude, lets the user pull
 * up for more, and lets them pick a plan. The constructor supplies the first page of plans and the
 * total page count. Each load-more increments page and asks ApiManage for ten more plans, and
 * planListener either appends the result or rolls the page back on failure. Tapping a row's
 * tv_join_plan reports that plan through onPlanSelected, and tapping ll_root calls onDismiss. The
 * pending request's listener is cancelled when the view leaves its window.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.PlanListEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class AttendanceListPlanView extends LinearLayout {

    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;

    private OnViewListener listener;
    /**
     * Last page shown; starts at 1 because the constructor hands in the first page.
     */
    private int page = 1;
    private int totalPages;
    private List<AttendancePlanEntity> plans;
    private AttendanceListAdapter adapter;

    private double longitude;
    private double latitude;

    public interface OnViewListener {
        void onPlanSelected(AttendancePlanEntity plan);

        void onDismiss();
    }

    public AttendanceListPlanView(Context context) {
        super(context);
        initView();
    }

    public AttendanceListPlanView(Context context, final double lnt, final double lat, final int pages, final List<AttendancePlanEntity> datas) {
        super(context);
        plans = datas;
        totalPages = pages;
        longitude = lnt;
        latitude = lat;
        initView();
    }

    public AttendanceListPlanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendanceListPlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View inflate = LinearLayout.inflate(getContext(), R.layout.view_attendance_list_plan, this);
        ButterKnife.bind(this, inflate);

        // A null or empty first page hides the refresh layout entirely and shows the empty state
        // instead.
        if (plans != null && plans.size() > 0) {
            srlContent.setVisibility(VISIBLE);
            llEmpty.setVisibility(GONE);
        } else {
            srlContent.setVisibility(GONE);
            llEmpty.setVisibility(VISIBLE);
        }

        srlContent.setEnableRefresh(false);
        srlContent.setEnableAutoLoadmore(false);
        // Load-more is offered only when a second page exists; a totalPages of 0 or 1 disables it
        // from the start.
        srlContent.setEnableLoadmore(totalPages > 1);
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so getData asks for the next page; both failure
                // callbacks undo this.
                page += 1;
                getData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        adapter = new AttendanceListAdapter(getContext(), new ArrayList<AttendancePlanEntity>());
        rvContent.setAdapter(adapter);
        adapter.setData(plans);

        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                if (view.getId() == R.id.tv_join_plan) {
                    if (listener != null) {
                        // Reads from the adapter's data rather than plans, so rows appended by
                        // later pages resolve by position as well.
                        listener.onPlanSelected((AttendancePlanEntity) adapter.getData().get(position));
                    }
                }
             }
        });

        llRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * 请求考勤计划数据
     */
    private void getData() {
        // Page size is fixed at 10, and the result arrives on planListener.
        ApiManage.getInstance().listAttendancePlansByPosition(longitude, latitude, page, 10, planListener);
    }

    private void finishLoading(boolean success) {
        // Ends the load-more animation after a 100 ms delay, marked as success or failure.
        srlContent.finishLoadmore(100, success);
    }

    /**
     * 获取更多考勤计划数据回调
     */
    private RxResultListener<PlanListEntity> planListener = new RxResultListener<PlanListEntity>() {

        @Override
        public void onFail(String code, String msg) {
            finishLoading(false);
            // Rolls back the increment so the next pull retries the same page.
            page -= 1;
            ItsmeToast.showWarning(getContext(), msg);
        }

        @Override
        public void onSuccess(String code, String msg, final PlanListEntity value) {
            finishLoading(true);
            if (value != null) {
                adapter.addData(value.records);
                // With 3 total pages, loading page 3 gives 3 < 3, which is false, so load-more is
                // switched off; a null value leaves it as it was.
                srlContent.setEnableLoadmore(page < totalPages);
            }
        }

        @Override
        public void onError(final Throwable e) {
            finishLoading(false);
            page -= 1;
            ItsmeToast.showWarning(getContext(), e.getMessage());
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending request's listener once the view is removed from its window.
        planListener.cancel();
    }

    public void setOnViewListener(OnViewListener onViewListener) {
        listener = onViewListener;
    }
}
