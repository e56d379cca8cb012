/*
 * Shows a paged list of replacement attendance records fetched from the server, with
 * pull-to-refresh, load-more and a filter popup. initData sets up the listeners, the adapter and
 * the popup, then makes the first request. Every request reads the shared pageNum, selectedTime
 * and selectedKey, and each reply goes to the single resultListener. That listener fills the
 * adapter, toggles load-more and switches the state view. Picking a filter in the popup stores its
 * key and time, then auto-refreshes, which restarts from page 1.
 */
package com.meltavan.isme.activity.attendance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AttendanceOutRecordListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.RecordEntity;
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceReplaceDetailAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.AttendanceReplaceSelectView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/AttendanceReplaceDetailActivity")
public class AttendanceReplaceDetailActivity extends BaseActivity {

    /**
     * Filled by ARouter injection from the "planId" extra when initRegister runs.
     */
    @Autowired
    public String planId;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;
    @BindView(R.id.ll_header)
    public LinearLayout llHeader;

    private Context context = this;
    private PopupWindow popupWindow;
    private User user;
    private String selectedKey;
    private String selectedTime;
    private WorkSelectEntity selectedWork;
    private AttendanceReplaceDetailAdapter adapter;
    /**
     * 1-based page cursor shared by refresh, load-more and the result callbacks. Refresh resets it
     * to 1, load-more advances it before requesting, and a failed load-more steps it back.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_replace_detail;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes onSuccess replace the list rather than append to it.
                pageNum = 1;
                requestRecords();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so the callback sees the page being loaded;
                // finishRefreshAndLoadMore undoes this on failure.
                pageNum++;
                requestRecords();
            }
        });
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the request for whatever page pageNum currently holds.
                showLoading();
                requestRecords();
            }
        });

        user = UserManager.getInstance().getCurrentUser();
        adapter = new AttendanceReplaceDetailAdapter(context, new ArrayList<RecordEntity>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        // Builds the popup now so iv_more can show it later; it stays hidden until then.
        showWorkSelectPopup();
        showLoading();
        requestRecords();
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText("代打卡记录");
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.ic_plan_record_data);
    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // Relies on popupWindow having been created by showWorkSelectPopup during
                // initData.
                PopupWindowUtil.showAsDropDown(popupWindow, llHeader, 0, 0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resultListener.cancel();
    }


    /**
     * Page size is fixed at 10. selectedTime and selectedKey start unset, so requests made before
     * any filter is picked pass them as null.
     */
    private void requestRecords() {
        ApiManage.getInstance().listAssistanceAttendances(
                String.valueOf(pageNum),
                String.valueOf(10),
                selectedTime,
                selectedKey,
                resultListener);
    }

    private void showWorkSelectPopup() {
        final AttendanceReplaceSelectView selectView = new AttendanceReplaceSelectView(context);
        selectView.setWorkSelectListener(new AttendanceReplaceSelectView.WorkSelectListener() {
            @Override
            public void onSelected(WorkSelectEntity workSelectEntity) {
                // Dismissing fires the dismiss listener, which refills the select view and hides
                // the keyboard.
                popupWindow.dismiss();
                selectedWork = workSelectEntity;
                selectedKey = workSelectEntity.key;
                selectedTime = workSelectEntity.selectTime;
                showLoading();
                // autoRefresh plays the refresh animation and fires onRefresh, which resets
                // pageNum to 1 and requests with the new filter.
                srlContent.autoRefresh();
            }
        });
        // The select view sits in a full-screen container tinted with the popup background, so a
        // tap on the container around it dismisses the popup.
        final RelativeLayout parent = new RelativeLayout(context);
        parent.addView(selectView);
        parent.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Creates the PopupWindow only once; later calls reuse the existing window.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setClippingEnabled(false);
            // With INPUT_METHOD_NEEDED, ADJUST_RESIZE and focusable set, the soft keyboard can
            // open for fields in the select view and resize the popup instead of covering it.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectView.fillViews();
                    AttendanceReplaceSelectView.hideKeyboard(AttendanceReplaceDetailActivity.this, selectView);
                }
            });
        }
    }

    /**
     * One listener serves every request, so the page a reply belongs to is read from pageNum at
     * callback time.
     */
    private RxResultListener<AttendanceOutRecordListEntity> resultListener = new RxResultListener<AttendanceOutRecordListEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            finishRefreshAndLoadMore(false);
            ItsmeToast.showWarning(context, msg);
            // The state view is refreshed only when nothing is listed; rows already shown stay
            // visible after a failed load-more.
            if (adapter.getData().size() == 0) {
                refreshStateView();
            }
        }

        @Override
        public void onSuccess(String code, String msg, AttendanceOutRecordListEntity attendanceOutRecordListEntity) {
            hideLoading();
            finishRefreshAndLoadMore(true);
            if (attendanceOutRecordListEntity != null) {
                hideStateView();
                List<RecordEntity> records = attendanceOutRecordListEntity.records;
                // Page 1 replaces the list; later pages append to it.
                if (pageNum == 1) {
                    adapter.setData(records);
                } else {
                    adapter.addData(records);
                }
                // Load-more stays enabled only while pages remain. For example, page 2 of 3 keeps
                // it on, and page 3 of 3 turns it off.
                srlContent.setEnableLoadmore(pageNum < attendanceOutRecordListEntity.pages);
                // Checked before the end marker is appended, so an empty first page still shows
                // the empty message.
                if (adapter.getData().size() == 0) {
                    showEmpty(getString(R.string.not_sign_record));
                }
                if (pageNum >= attendanceOutRecordListEntity.pages) {
                    // last page: a null entry is appended as the end-of-list item
                    adapter.getData().add(null);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Same handling as onFail, but the warning text comes from the throwable's message.
            hideLoading();
            finishRefreshAndLoadMore(false);
            ItsmeToast.showWarning(context, e.getMessage());
            if (adapter.getData().size() == 0) {
                refreshStateView();
            }
        }
    };

    private void finishRefreshAndLoadMore(boolean success) {
        // Only a failed load-more rolls the page back; a failed refresh stays at page 1. For
        // example, if loading page 3 fails, pageNum returns to 2, and the next load-more asks for
        // page 3 again.
        if (!success && pageNum > 1) {
            pageNum--;
        }
        // Both finish calls run whichever gesture started the request, each with a 100 ms delay.
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }
}
