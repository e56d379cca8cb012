/*
 * Shows one attendance plan fetched by id and lets a real-name-verified user join it. The fields
 * type and planId are read by initListener and loadPlan, so the injection in initRegister must run
 * before them. initData sets up the address list and calls loadPlan, and loadPlanListener fills in
 * the name, the times and the addresses parsed from JSON. Joining chains four listeners that share
 * plan and currentUser. checkPlanListener looks up the user's current plan, joinPlanListener
 * optionally leaves it, and addPlanListener adds the member. A location permission check then
 * decides whether the attendance screen opens.
 */
package com.meltavan.isme.activity.attendance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanDataEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AttendanceAddressAdapter;
import com.meltavan.isme.adapter.itemdecoration.VerticalSpaceItemDecoration;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/AttendancePlanActivity")
@RuntimePermissions
public class AttendancePlanActivity extends BaseActivity {

    /**
     * Passed to showPermissionDialog; when a result with this code returns, onActivityResult runs
     * the permission check again. It is kept apart from the dispatcher's own prompt code 2.
     */
    private static final int REQUEST_CODE_LOCATION = 3;

    /**
     * Only this type loads a plan and shows the content layout; it is also the value type keeps
     * when no "type" extra is sent, since ints start at 0.
     */
    public static final int TYPE_JOIN_BY_ID = 0;

    /**
     * Any type other than TYPE_JOIN_BY_ID, this one included, shows the empty layout and loads
     * nothing.
     */
    public static final int TYPE_VIEW = 1;

    @Autowired
    public int type;

    /**
     * Sent to getAttendancePlanInfo, and compared with the id of the user's current plan to detect
     * a duplicate join.
     */
    @Autowired
    public String planId;

    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_scan_plan)
    public TextView tvScanPlan;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_plan_name)
    public TextView tvPlanName;
    @BindView(R.id.rv_address)
    public RecyclerView rvAddress;
    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;
    @BindView(R.id.tv_add_plan)
    public TextView tvAddPlan;

    /**
     * Set only when loadPlanListener succeeds; the join listeners read plan.id and plan.name, so
     * joining relies on a completed load.
     */
    private AttendancePlanEntity plan;

    private AttendanceAddressAdapter addressAdapter;

    /**
     * Read once in initData; its full name and phone number are sent with every
     * addAttendanceMember call.
     */
    private User currentUser;

    private Context context = this;

    /**
     * On failure or error, refreshStateView brings up the state view, whose retry button calls
     * loadPlan again.
     */
    public RxResultListener<AttendancePlanDataEntity> loadPlanListener = new RxResultListener<AttendancePlanDataEntity>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            refreshStateView();
        }

        @Override
        public void onSuccess(String code, String msg, AttendancePlanDataEntity responseDataEntity) {
            hideLoading();
            hideStateView();
            if (responseDataEntity != null) {
                // positions holds a JSON array that is parsed into AddressEntity rows, so an array
                // of two objects gives two address rows. A null response leaves the screen
                // unchanged.
                plan = responseDataEntity.plan;
                //展示页面
                List<AddressEntity> addressEntities = new Gson().fromJson(plan.positions, new TypeToken<List<AddressEntity>>() {
                }.getType());
                addressAdapter.setData(addressEntities);
                tvPlanName.setText(plan.name);
                tvStartTime.setText(plan.startTime);
                tvEndTime.setText(plan.endTime);
            }
        }

        @Override
        public void onError(Throwable t) {
            hideLoading();
            ItsmeToast.showWarning(context, t.getMessage());
            refreshStateView();
        }
    };

    /**
     * Receives the plan the user is currently in, so a join can be checked for duplicates or
     * conflicts before the member is added.
     */
    public RxResultListener<AttendancePlanDataEntity> checkPlanListener = new RxResultListener<AttendancePlanDataEntity>() {

        @Override
        public void onFail(String code, String msg) {
            // With code "5019" the join goes straight to addAttendanceMember, and the loading
            // indicator stays up until addPlanListener finishes; any other failure code ends the
            // flow with a warning.
            if ("5019".equals(code)) {
                ApiManage.getInstance().addAttendanceMember(plan.id, currentUser.fullName, currentUser.phoneNumber, addPlanListener);
            } else {
                hideLoading();
                ItsmeToast.showWarning(context, msg);
            }
        }

        @Override
        public void onSuccess(String code, String msg, final AttendancePlanDataEntity responseDataEntity) {
            hideLoading();
            if (responseDataEntity != null) {
                // A matching id means the user already belongs to this plan, so only a warning is
                // shown and no request follows.
                if (planId.equals(responseDataEntity.plan.id)) {
                    ItsmeToast.showWarning(context, "您已加入该考勤计划，请勿重复加入");
                } else {
                    // The title names the current plan first and this plan second. Confirming
                    // leaves the current plan through deleteAttendanceMember, and joinPlanListener
                    // then adds the user to this one; cancelling does nothing.
                    CommonDialog dialog = new CommonDialog(context).setTitle(String.format("只允许加入一项考勤计划，您已加入考勤计划%s，是否确认退出并加入考勤计划%s", responseDataEntity.plan.name, plan.name));
                    dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                        @Override
                        public void onSure() {
                            showLoading();
                            ApiManage.getInstance().deleteAttendanceMember(responseDataEntity.plan.id, joinPlanListener);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            hideLoading();
            ItsmeToast.showWarning(context, t.getMessage());
        }
    };

    /**
     * Once the user has left the old plan, success chains directly into adding the member to this
     * plan; loading is not hidden here because addPlanListener hides it.
     */
    private RxResultListener<Object> joinPlanListener = new RxResultListener<Object>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object responseDataEntity) {
            ApiManage.getInstance().addAttendanceMember(plan.id, currentUser.fullName, currentUser.phoneNumber, addPlanListener);
        }

        @Override
        public void onError(Throwable t) {
            hideLoading();
            ItsmeToast.showWarning(context, t.getMessage());
        }
    };

    /**
     * Last step of joining. The dialog cannot be cancelled, so the event post and the location
     * check run only after the user presses sure.
     */
    private RxResultListener<Object> addPlanListener = new RxResultListener<Object>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object responseDataEntity) {
            hideLoading();
            CommonSureDialog dialog = new CommonSureDialog(context).setTitle("已成功加入该考勤计划\n您现在可以进行考勤打卡").setSureText("我知道了");
            dialog.setCancelable(false);
            dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
                @Override
                public void onSureClick() {
                    // Posted before the permission check, so the refresh event is sent whether or
                    // not location is granted.
                    EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_MINE_ATTENDANCE));
                    // If the permission is already held, this opens the attendance screen at once;
                    // otherwise the prompt starts from this activity, which stays open for its result.
                    AttendancePlanActivityPermissionsDispatcher.requestLocationWithCheck(AttendancePlanActivity.this);
                }
            });
            dialog.show();
        }

        @Override
        public void onError(Throwable t) {
            hideLoading();
            ItsmeToast.showWarning(context, t.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_plan;
    }

    @Override
    public void initData() {
        currentUser = UserManager.getInstance().getCurrentUser();
        // The list scrolls vertically, with 14f of spacing between rows from the item decoration.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        VerticalSpaceItemDecoration itemDecoration = new VerticalSpaceItemDecoration(context, 14f);
        rvAddress.addItemDecoration(itemDecoration);
        rvAddress.setLayoutManager(layoutManager);
        // The adapter starts empty, and loadPlanListener replaces its data once the plan arrives.
        addressAdapter = new AttendanceAddressAdapter(context, new ArrayList<AddressEntity>());
        rvAddress.setAdapter(addressAdapter);

        // A retry re-runs the same load, so it only takes effect for TYPE_JOIN_BY_ID.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                loadPlan();
            }
        });
        loadPlan();
    }

    private void loadPlan() {
        // Other types issue no request and no loading indicator, which matches the empty layout
        // chosen in initListener.
        if (type == TYPE_JOIN_BY_ID) {
            showLoading();
            ApiManage.getInstance().getAttendancePlanInfo(planId, loadPlanListener);
        }
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.attendance_sign);
        if (type == TYPE_JOIN_BY_ID) {
            llContent.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            // An enterprise identity is cleared and two identity events are posted before the user
            // is told that the screen switched them to the personal identity; the dialog has no
            // listener attached.
            if (UserManager.getInstance().isEnterpriseUser()) {
                UserManager.getInstance().clearEnterpriseInfo();
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_PERSON_SURE_NAME_FINISH));
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_SWITCH_IDENTITY_SUCCESS));
                new CommonSureDialog(context).setTitle("本操作仅支持个人用户身份，\n已为您切换到个人身份").setSureText(getString(R.string.sure)).show();
            }
        } else {
            llContent.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying this code re-runs the full check: a held permission opens the
        // attendance screen, and otherwise a rationale or a new prompt follows.
        if (requestCode == REQUEST_CODE_LOCATION) {
            AttendancePlanActivityPermissionsDispatcher.requestLocationWithCheck(this);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_add_plan, R.id.tv_scan_plan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_plan:
                // Users without real-name authentication get a warning and never see the
                // confirmation dialog.
                if (UserManager.getInstance().ensureRealNameAuth()) {
                    final CommonDialog dialog = new CommonDialog(context).setTitle("确定加入该考勤计划吗？");
                    dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                        @Override
                        public void onSure() {
                            showLoading();
                            // The join starts by listing the user's plans, and checkPlanListener
                            // decides from that answer whether to add directly or to leave another
                            // plan first.
                            ApiManage.getInstance().listAttendancePlans(checkPlanListener);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else {
                    ItsmeToast.showWarning(context, "未实名认证用户不支持该操作，请实名认证");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every listener that may still have a request in flight is cancelled when the screen is
        // destroyed.
        checkPlanListener.cancel();
        addPlanListener.cancel();
        joinPlanListener.cancel();
        loadPlanListener.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher only acts on its own request code 2 and ignores every other code.
        AttendancePlanActivityPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationRationale(PermissionRequest request) {
        // The PermissionRequest passed in lets the rationale dialog either proceed to the system
        // prompt or cancel.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.attendance_need_location_permission));
    }

    /**
     * Runs once fine location is held, and opens the attendance screen in place of this one.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationPermissionGranted() {
        ARouter.getInstance().build("/itsme/AttendanceShowActivity").navigation();
        finish();
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationPermissionDenied() {
        // Reached only when the prompt was denied and no rationale should be shown. The dialog
        // carries REQUEST_CODE_LOCATION (3), and its result comes back through onActivityResult.
        PermissionUtil.showPermissionDialog(context, REQUEST_CODE_LOCATION, getString(R.string.attendance_need_location_permission));
    }
}
