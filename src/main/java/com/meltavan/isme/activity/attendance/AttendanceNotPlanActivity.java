/*
 * Signing-in screen for a user who is not in any attendance plan. Tapping the join row gets one
 * high-accuracy AMap location fix, asks the server for plans near that point (page 1, 10 records),
 * and shows the result in a full-screen popup dropped below viewLine. Picking a plan sends a join
 * request with the current user's name and phone; on success the screen closes and opens the show
 * screen with that plan. ivArrow's selected flag serves as the "list is open" state: results set
 * it, and clicks and popup dismissal clear it. Location or query failures show the state view,
 * whose retry button starts the whole cycle again.
 */
package com.meltavan.isme.activity.attendance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.AppActivityManager;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.PlanListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.AttendanceListPlanView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 未加入计划签到页面
 */
@Route(path = "/itsme/AttendanceNotPlanActivity")
public class AttendanceNotPlanActivity extends BaseActivity {

    /**
     * The ViewBinding class fills these fields and fails if any id is missing from the layout;
     * unbind sets them back to null.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_join_plan)
    public LinearLayout llJoinPlan;
    @BindView(R.id.ll_sign)
    public LinearLayout llSign;
    @BindView(R.id.tv_remind)
    public TextView tvRemind;
    @BindView(R.id.state_view)
    public StateView stateView;
    @BindView(R.id.ll_plan_out)
    public LinearLayout llPlanOut;
    @BindView(R.id.ll_plan_replace)
    public LinearLayout llPlanReplace;
    @BindView(R.id.ll_plan_record)
    public LinearLayout llPlanRecord;
    @BindView(R.id.tc_nowtime)
    public TextClock tcNowtime;
    /**
     * Its selected flag is what onClick reads to choose between collapsing the list and fetching a
     * new one.
     */
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    /**
     * The anchor the plan popup drops down from.
     */
    @BindView(R.id.view_line)
    public View viewLine;
    @BindView(R.id.tv_plan_hint)
    public TextView tvPlanHint;

    //Context
    private Context context = this;
    //用户
    private User user;
    //计划列表弹窗
    private PopupWindow popupWindow;
    //所选计划
    private AttendancePlanEntity selectedPlan;
    //地点经纬度
    private double longitude;
    /**
     * Holds the last successful fix; a failed fix leaves the earlier values in place, and both are
     * handed to the plan list view.
     */
    private double latitude;
    //计划信息
    private AttendanceListPlanView planListView;
    /**
     * Replaced as a whole on each query result, never appended to here.
     */
    private List<AttendancePlanEntity> planList = new ArrayList<>();
    /**
     * Page count from the server, or 0 when nothing is nearby; passed with planList to the list
     * view.
     */
    private int pages;

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationClientOption = null;

    /**
     * @Description: 加入计划
     */
    private RxResultListener<Object> joinPlanListener
            = new RxResultListener<Object>() {
        // selectedPlan was stored in onPlanSelected before the request went out, so the show
        // screen receives the plan that was picked.
        @Override
        public void onSuccess(String code, String msg, Object o) {
            hideLoading();
            ItsmeToast.showMessage(context, R.drawable.ic_toast_add_plan, "加入成功");
            finish();
            ARouter.getInstance().build("/itsme/AttendanceShowActivity")
                    .withSerializable("plan", selectedPlan)
                    .navigation();
        }

        // Nothing dismisses the popup on failure, so the user can pick a plan again.
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * @Description: 定位监听
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes that arrive after the activity is no longer valid are dropped before any view
            // is touched.
            if (AppActivityManager.getInstance().isActivityInvalid(AttendanceNotPlanActivity.this)) {
                return;
            }
            if (null != aMapLocation) {
                // AMap reports success with error code 0; any other code counts as a failed fix
                // and shows a warning and the retry view.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    // Only the first page of 10 is asked for here; planListListener handles the
                    // reply and opens the popup.
                    ApiManage.getInstance().listAttendancePlansByPosition(
                            longitude,
                            latitude,
                            1,
                            10,
                            planListListener);
                } else {
                    hideLoading();
                    //定位失败
                    ItsmeToast.showWarning(context, getString(R.string.not_get_address));
                    refreshStateView();
                }
            } else {
                // A null location hides loading and shows the retry view without a toast.
                hideLoading();
                refreshStateView();
            }
        }
    };

    /**
     * @Description: 计划列表
     */
    private RxResultListener<PlanListEntity> planListListener
            = new RxResultListener<PlanListEntity>() {
        @Override
        public void onSuccess(String code, String msg, PlanListEntity entity) {
            hideLoading();
            hideStateView();
            ivArrow.setSelected(true);
            // With a total of 0, records is not read; the list and pages are reset, so the popup
            // still opens, empty, with the "no plan" hint.
            if (entity.total == 0) {
                tvPlanHint.setText(R.string.current_address_not_plan);
                hideStateView();
                planList = new ArrayList<>();
                pages = 0;
            } else {
                tvPlanHint.setText(R.string.current_address_have_plan);
                hideStateView();
                pages = entity.pages;
                planList = entity.records;
            }
            showPlanPopup();
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // Server code "5028" takes the same path as an empty result: an empty popup instead of
            // an error.
            if ("5028".equals(code)) {
                ivArrow.setSelected(true);
                tvPlanHint.setText(R.string.current_address_not_plan);
                hideStateView();
                planList = new ArrayList<>();
                pages = 0;
                showPlanPopup();
            } else {
                // Other failures show the retry state view and the server message.
                refreshStateView();
                ItsmeToast.showWarning(context, msg);
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            refreshStateView();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * @Description: 请求定位
     */
    private void requestLocation() {
        //停止定位
        locationClient.stopLocation();
        //启动定位
        locationClient.startLocation();
        // Loading stays visible until the location or plan list callbacks hide it.
        showLoading();
    }

    /**
     * @Description: 初始化定位参数
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        // 初始化AMapLocationClientOption对象
        locationClientOption = new AMapLocationClientOption();
        //设置定位场景为签到
        locationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // One high-accuracy fix per start, so each requestLocation yields a single callback to
        // locationListener; mock locations are turned off for sign-in.
        if(null != locationClient){
            //设置定位模式为高精度模式
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只定位一次
            locationClientOption.setOnceLocation(true);
            //关闭模拟定位
            locationClientOption.setMockEnable(false);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationClientOption);
        }
    }

    /**
     * @Description: 显示计划列表
     */
    private void showPlanPopup() {
        // Clear every entry's selection flag before it is handed to a new view.
        for (AttendancePlanEntity planEntity : planList) {
            planEntity.isSelect = false;
        }
        // A new view and popup are built on each call, using the coordinates of the last fix.
        planListView = new AttendanceListPlanView(context, longitude, latitude, pages, planList);
        planListView.setOnViewListener(new AttendanceListPlanView.OnViewListener() {
            @Override
            public void onPlanSelected(AttendancePlanEntity entity) {
                // Stored first so joinPlanListener can pass it on after success.
                selectedPlan = entity;
                showLoading();
                // Uses the user loaded in initData.
                ApiManage.getInstance().addAttendanceMember(entity.id, user.fullName, user.phoneNumber,
                        joinPlanListener);
            }

            @Override
            public void onDismiss() {
                // Dismissing also runs the OnDismissListener set below, which resets the arrow and
                // hint.
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(planListView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off, the full-size popup may reach past the screen bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // Focusable plus outside-touchable lets an outside touch or the back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Every dismissal path returns the screen to its closed state: arrow cleared and hint set
        // back to please_join_plan.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setSelected(false);
                tvPlanHint.setText(R.string.please_join_plan);
                hideStateView();
            }
        });
        // Anchored under viewLine with no offset.
        PopupWindowUtil.showAsDropDown(popupWindow, viewLine, 0, 0);
    }

    @Override
    public void initRegister() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_not_plan;
    }

    @Override
    public void initData() {
        // initLocation must run before any requestLocation call, since that call uses
        // locationClient directly.
        user = UserManager.getInstance().getCurrentUser();

        initLocation();

        // Retry repeats the full location and plan-query cycle.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                requestLocation();
            }
        });
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.sign_attendance));
    }

    @OnClick({R.id.iv_back, R.id.ll_join_plan, R.id.ll_plan_out, R.id.ll_plan_replace, R.id.ll_plan_record, R.id.ll_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_join_plan://加入计划
                // When the list is marked open, the row only resets the arrow and hint; otherwise
                // it starts a new fix and query.
                if (ivArrow.isSelected()) {
                    ivArrow.setSelected(false);
                    tvPlanHint.setText(R.string.please_join_plan);
                    hideStateView();
                } else {
                    requestLocation();
                }
                break;
            case R.id.ll_plan_record:
                // Opens the detail screen with an empty planId.
                ARouter.getInstance().build("/itsme/AttendanceDetailActivity")
                        .withString("planId", "")
                        .navigation();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Both request listeners are cancelled so no callback reaches views after teardown; the
        // location client is released before super.onDestroy.
        planListListener.cancel();
        joinPlanListener.cancel();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

}
