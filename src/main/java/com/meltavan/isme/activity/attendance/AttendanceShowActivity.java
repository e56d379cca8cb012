/*
 * Runs the attendance check-in screen for one plan. It takes the plan from the launch intent or
 * loads it from the server, builds AMap geofences from the plan's JSON positions, and uses Baidu
 * fixes to judge whether the location looks real. Fence broadcasts and Baidu fixes both feed
 * updateFenceStates, which enables the sign button only after a genuine fix and a fence reporting
 * inside. Tapping sign takes one AMap fix, asks for the camera, records a face video in
 * RecordFaceActivity, then uploads the plan id, user name, location JSON and video. The location
 * clients are paused or stopped with the activity lifecycle and released in onDestroy.
 */
package com.meltavan.isme.activity.attendance;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.DeviceUtil;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanDataEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.entity.AttendanceSignEntity;
import com.meltavan.hbhx.couple.entity.PositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SignPlanPosition;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonConfirmDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.AttendanceInfoView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @Description 考勤进入页面
 */
@Route(path = "/itsme/AttendanceShowActivity")
@RuntimePermissions
public class AttendanceShowActivity extends BaseActivity {

    /**
     * Used both for the pending intent the fence client fires and for the receiver's filter, so
     * both uses must stay equal or fence events never arrive.
     */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    private Context context = this;
    /**
     * Request codes 0 (face video), 1 (location settings) and 2 (permission settings page) must
     * stay distinct, because onActivityResult switches on them.
     */
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 1;
    private static final String TAG3 = "AttendanceShowActivity";
    private GeoFenceClient geoFenceClient;
    /**
     * Recomputed from scratch on each updateFenceStates call: true when any entry in fenceStates
     * is true.
     */
    private boolean inFence = false;
    /**
     * Filled by the injector from the intent extra "plan". When it is null, the screen shows the
     * retry state view until loadPlan fills it.
     */
    @Autowired
    public AttendancePlanEntity plan;
    /**
     * Set by the Baidu listener. It stays false until the second non-mock fix, and it gates the
     * sign button ahead of any fence result.
     */
    private boolean locationAvailable;
    public AMapLocationClient aMapLocationClient = null;
    public AMapLocationClientOption aMapLocationClientOption = null;
    /**
     * Maps fence custom id to an inside flag, kept in the order the fences were added.
     * updateFenceStates takes the first true entry, so the earliest added fence wins when several
     * overlap.
     */
    private LinkedHashMap<String, Boolean> fenceStates = new LinkedHashMap<>();
    private User user;
    private DialogInfo dialogInfo;
    /**
     * Name part of the first fence found inside, sent as the position name with the sign request.
     * It is left unchanged when no fence is inside.
     */
    private String matchedFenceName;
    /**
     * Plan captured when the AMap fix arrives. submitSign sends its id, so the id is the one
     * current at location time.
     */
    private AttendancePlanEntity pendingPlan;
    /**
     * JSON of the SignPlanPosition built from the last AMap fix, passed as-is to the sign request.
     */
    private String locationJson;
    /**
     * Face video from RecordFaceActivity. The sign listener deletes it on success, failure and
     * error alike.
     */
    private File videoFile;
    private Bitmap bitmap;
    private static final int REQUEST_CODE_FACE = 0;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 2;
    private String checkInTimeText;
    /**
     * Limits the activity instance to one cheating report, at whichever level is seen first.
     */
    private boolean mockLocationReported = false;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tc_nowtime)
    public TextClock tcNowtime;
    @BindView(R.id.tv_remind)
    public TextView tvRemind;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.ll_sign)
    public LinearLayout llSign;
    @BindView(R.id.ll_plan_info)
    public LinearLayout llPlanInfo;
    @BindView(R.id.tv_plan_name)
    public TextView tvPlanName;
    @BindView(R.id.tv_plan_time)
    public TextView tvPlanTime;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    private PopupWindow planInfoPopup;

    public LocationClient baiduLocationClient = null;
    private MyLocationListener baiduLocationListener = new MyLocationListener();
    /**
     * Set when Baidu returns an unusable fix type or the fence client reports location failure.
     * While it is set, onResume skips resuming fences; resumeLocating clears it.
     */
    private boolean geoFenceFailed;
    /**
     * False until the first usable Baidu fix, so that first fix never counts as available.
     */
    private boolean locationReceived = false;

    /**
     * Exit-plan callback: every outcome hides the loader, but only success closes the screen.
     */
    private RxResultListener<Object> exitPlanListener = new RxResultListener<Object>() {

        @Override
        public void onFail(String errorCode, String errorMsg) {
            hideLoading();
            ItsmeToast.showWarning(context, errorMsg);
        }

        @Override
        public void onSuccess(String code, String msg, Object body) {
            hideLoading();
            ItsmeToast.showWarning(context, "退出考勤成功");
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Handles the plan request from loadPlan. Success repeats the setup initData does for an
     * injected plan, while failure and error show the retry state view.
     */
    public RxResultListener<AttendancePlanDataEntity> planListener = new RxResultListener<AttendancePlanDataEntity>() {

        @Override
        public void onFail(String errorCode, String errorMsg) {
            hideLoading();
            ItsmeToast.showWarning(context, errorMsg);
            refreshStateView();
        }

        @Override
        public void onSuccess(String code, String msg, AttendancePlanDataEntity body) {
            hideLoading();
            hideStateView();
            // A null body leaves plan unset, so the next retry calls loadPlan again.
            if (body == null) {
                return;
            }
            plan = body.plan;
            tvPlanName.setText(plan.name);
            // Start and end times go into the label as given, e.g. "09:00" and "18:00" with a wide
            // space after each heading.
            tvPlanTime.setText(String.format("上班时间\u3000%s      下班时间\u3000%s", plan.startTime, plan.endTime));
            showPlanInfoPopup(plan);
            // initGeoFence reads plan.positions, so plan must be assigned before this call.
            initGeoFence();
            startBaiduLocation();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            refreshStateView();
        }
    };

    /**
     * Starts Baidu fixes repeating every 2000 ms. Their results feed only the mock check and
     * locationAvailable; the coordinates sent with a sign come from AMap.
     */
    private void startBaiduLocation() {
        //实例化LocationClient类
        baiduLocationClient = new LocationClient(getApplicationContext());
        //注册定位监听
        baiduLocationClient.registerLocationListener(baiduLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
//可选，设置定位模式
        option.setScanSpan(2000);//可选，设置发起定位请求的间隔，单位ms
        option.setOpenGps(true);//可选，设置是否使用gps
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setCoorType("bd09ll");//设置返回定位结果坐标系
        option.setEnableSimulateGps(false);

        baiduLocationClient.setLocOption(option);//设置定位参数
        baiduLocationClient.start(); // 调用此方法开始定位
    }

    /**
     * Cheating reports are fire-and-forget: every outcome is ignored.
     */
    private RxResultListener<Object> reportListener = new RxResultListener<Object>() {

        @Override
        public void onFail(String errorCode, String errorMsg) {
        }

        @Override
        public void onSuccess(String code, String msg, Object body) {

        }

        @Override
        public void onError(Throwable e) {
        }
    };

    /**
     * Receives the one-shot AMap fix started by restartAMapLocation. Error code 0 builds the
     * position and moves on to the camera step. Any other code shows AMap's error text and ends
     * the sign flow there.
     */
    public AMapLocationListener aMapLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            hideLoading();

            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    double latitude = aMapLocation.getLatitude();// 获取纬度
                    double longitude = aMapLocation.getLongitude();// 获取经度
                    SignPlanPosition position = new SignPlanPosition();
                    // If no fence has been entered yet, matchedFenceName is null and the position
                    // goes out without a name.
                    if (matchedFenceName != null) {
                        position.name = matchedFenceName;
                    }
                    // Coordinates are sent as decimal strings, e.g. 30.5 becomes "30.5".
                    position.latitude = String.valueOf(latitude);
                    position.longitude = String.valueOf(longitude);
                    Gson gson = new Gson();
                    pendingPlan = plan;
                    locationJson = gson.toJson(position);
                    // Goes through the permissions dispatcher for the camera permission before
                    // openFaceRecord records the face video.
                    AttendanceShowActivityPermissionsDispatcher.showCameraWithCheck(AttendanceShowActivity.this);
                } else {
                    ItsmeToast.showWarning(context, aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Checks the recorder result in order: result code, intent, path extra, then that the file
     * exists. Any failed check shows a warning and no sign request is sent.
     */
    private void onFaceResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            ItsmeToast.showWarning(context, "活体检测取消");
            return;
        }
        if (data == null) {
            ItsmeToast.showWarning(context, "活体检测失败");
            return;
        }
        String recordPath = data.getStringExtra("record_path");
        if (StringUtils.isBlank(recordPath)) {
            ItsmeToast.showWarning(context, "活体检测视频生成失败");
            return;
        }
        videoFile = new File(recordPath);
        if (!videoFile.exists()) {
            ItsmeToast.showWarning(context, "活体检测视频生成失败");
            return;
        }
        submitSign(videoFile);
    }

    /**
     * Requests the plan list; planListener handles the result.
     */
    private void loadPlan() {
        showLoading();
        ApiManage.getInstance().listAttendancePlans(planListener);
    }

    /**
     * Stopping first makes each tap begin a fresh one-shot fix. A null client, meaning no plan has
     * been set up yet, does nothing.
     */
    private void restartAMapLocation() {
        if (aMapLocationClient != null) {
            //启动定位
            aMapLocationClient.stopLocation();
            aMapLocationClient.startLocation();
            showLoading();
        }
    }

    /**
     * Builds the plan detail view, whose plan-selected callback asks the user to confirm leaving
     * the plan. The popup window is created only on the first call.
     */
    private void showPlanInfoPopup(AttendancePlanEntity attendancePlan) {
        AttendanceInfoView view = new AttendanceInfoView(context, attendancePlan);
        view.setOnViewListener(new AttendanceInfoView.OnViewListener() {

            @Override
            public void onPlanSelected(AttendancePlanEntity plan) {
                CommonDialog dialog = new CommonDialog(context)
                        .setTopText("温馨提示")
                        .setTitle("是否退出该计划？")
                        .setLeftText("取消")
                        .setRightText("退出");
                dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {

                    @Override
                    public void onSure() {
                        showLoading();
                        // Uses the outer plan field, not the plan passed to the callback.
                        ApiManage.getInstance().deleteAttendanceMember(AttendanceShowActivity.this.plan.id, exitPlanListener);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }

            @Override
            public void onDismiss() {
                planInfoPopup.dismiss();
            }
        });
        if (planInfoPopup == null) {
            planInfoPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            planInfoPopup.setClippingEnabled(false);
            planInfoPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            planInfoPopup.setFocusable(true);
            planInfoPopup.setOutsideTouchable(true);
            // Resets the arrow that onClick selects when it opens the popup.
            planInfoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivArrow.setSelected(false);
                }
            });
        }
    }

    /**
     * Needs user, plus pendingPlan and locationJson, which are set before the face step. The
     * upload runs asynchronously and signListener handles its outcome.
     */
    private void submitSign(File videoFile) {
        showLoading(false);
        dialogInfo = new DialogInfo("正在打卡", plan.name);

        ApiManage.getInstance().attendanceSign(pendingPlan.id, user.fullName, locationJson, videoFile, signListener);
    }

    /**
     * Every outcome deletes the uploaded video and hides the loader. Success shows the check-in
     * time from the response in a dialog that back cannot dismiss; failure and error show the
     * message.
     */
    private RxResultListener<AttendanceSignEntity> signListener = new RxResultListener<AttendanceSignEntity>() {

        @Override
        public void onFail(String errorCode, String errorMsg) {
            FileUtil.deleteFile(videoFile);
            hideLoading();
            new CommonSureDialog(context).setTitle(errorMsg).setSureText(getString(R.string.i_know)).show();
        }

        @Override
        public void onSuccess(String code, String msg, AttendanceSignEntity body) {
            FileUtil.deleteFile(videoFile);
            hideLoading();
            checkInTimeText = body.checkInTime;
            CommonSureDialog dialog = new CommonSureDialog(context)
                    .setImageResId(R.drawable.ic_attendance_success)
                    .setTitle("打卡成功 \n" + checkInTimeText)
                    .setSureText(getString(R.string.i_know));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public void onError(Throwable e) {
            FileUtil.deleteFile(videoFile);
            hideLoading();
            new CommonSureDialog(context).setTitle(e.getMessage()).setSureText(getString(R.string.i_know)).show();
        }
    };

    /**
     * Reads the logged-in user needed by sign and cheating reports. With an injected plan it
     * starts fences and Baidu at once; otherwise it shows the retry view, whose button calls
     * resumeLocating.
     */
    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                resumeLocating();
            }
        });
        if (plan != null) {
            tvPlanName.setText(plan.name);
            tvPlanTime.setText(String.format("上班时间\u3000%s      下班时间\u3000%s", plan.startTime, plan.endTime));
            showPlanInfoPopup(plan);
            initGeoFence();
            startBaiduLocation();
        } else {
            refreshStateView();
        }
    }

    /**
     * Retry path: loads the plan if there is none. Otherwise it clears the failure flag, restarts
     * Baidu and resumes fences, which onResume alone would skip while geoFenceFailed is set.
     */
    private void resumeLocating() {
        if (plan == null) {
            loadPlan();
        } else {
            hideStateView();
            geoFenceFailed = false;
            if (baiduLocationClient != null && !baiduLocationClient.isStarted()) {
                baiduLocationClient.start();
            }
            if (geoFenceClient != null) {
                geoFenceClient.resumeGeoFence();
            }
        }
    }

    @Override
    public void initRegister() {
        // Fills plan from the intent, so it must run before initData reads plan.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    /**
     * Start state: the sign button is disabled and shows the out-of-area prompt until
     * updateFenceStates decides otherwise.
     */
    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.sign_attendance));
        llSign.setSelected(false);
        llSign.setEnabled(false);
        tvRemind.setSelected(false);
        tvRemind.setText("您当前地理位置未在有效考勤区域");
    }

    /**
     * Closes this screen when the attendance check success event is posted.
     */
    @Subscribe
    public void eventBusMessage(EventMessage<Object> message) {
        switch (message.getCode()) {
            case EventCode.EVENT_ATTENDANCE_CHECK_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }

    private MyBroadcastReceiver geoFenceReciver;

    /**
     * Runs only with camera permission; its result returns through onActivityResult under
     * REQUEST_CODE_FACE.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void openFaceRecord() {
        Intent intent = new Intent(context, RecordFaceActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FACE);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void onCameraRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.liveness_need_camera_permission));
    }

    /**
     * Used when the permission is permanently denied: the dialog's settings page returns under
     * REQUEST_CODE_CAMERA_PERMISSION, which runs the camera check again.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        PermissionUtil.showPermissionDialog(context, REQUEST_CODE_CAMERA_PERMISSION, getString(R.string.liveness_need_camera_permission));
    }

    /**
     * A face result goes to onFaceResult. Return from the permission page re-checks the camera.
     * Return from location settings resumes locating only if GPS is now on; otherwise the screen
     * stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_FACE:
                onFaceResult(resultCode, data);
                break;
            case REQUEST_CODE_CAMERA_PERMISSION:
                AttendanceShowActivityPermissionsDispatcher.showCameraWithCheck(this);
                break;
            case REQUEST_CODE_LOCATION_SETTINGS:
                LocationManager locationManager
                        = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // 判断GPS是否正常启动
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    resumeLocating();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Judges each Baidu fix; the sign button can only become usable after this listener has
     * accepted fixes.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            int locType = location.getLocType();
            location.getMockGpsStrategy();
            int mockGpsProbability = location.getMockGpsProbability();
            // GPS, network and offline fixes count. Any other type stops Baidu, marks the failure
            // and shows the retry view.
            switch (locType) {
                case BDLocation.TypeGpsLocation:
                case BDLocation.TypeNetWorkLocation:
                case BDLocation.TypeOffLineLocation:
                    // A mock probability below 3 is accepted, though 2 is still reported once as
                    // level "0"; 3 and above disable signing and are reported as "1". Example: the
                    // first fix with probability 0 sets locationAvailable false because
                    // locationReceived is still false; the second sets it true.
                    if (mockGpsProbability < 3) {
                        // 首次定位结果不作为有效位置
                        locationAvailable = locationReceived;
                        if (mockGpsProbability == 2 && !mockLocationReported) {
                            reportCheating("0");
                            mockLocationReported = true;
                        }
                    } else {
                        locationAvailable = false;
                        if (!mockLocationReported) {
                            reportCheating("1");
                            mockLocationReported = true;
                        }
                    }
                    // Must come after the assignment above, so that only fixes after the first
                    // count.
                    locationReceived = true;
                    // Recomputes the button state on every usable fix, even when no fence event
                    // has arrived.
                    updateFenceStates();
                    break;
                default:
                    // Also blocks onResume from resuming fences until resumeLocating runs.
                    geoFenceFailed = true;
                    baiduLocationClient.stop();
                    refreshStateView();
                    break;
            }
        }
    }

    /**
     * Sends user, plan, level and device details to the server, so user and plan must be non-null.
     * phoneName is brand and model joined by a colon.
     */
    private void reportCheating(String cheatingLevel) {

        HashMap map = new HashMap<String, String>();
        map.put("userName", user.fullName);
        map.put("phoneNumber", user.phoneNumber);
        map.put("planId", plan.id);
        map.put("planName", plan.name);
        map.put("cheatingLevel", cheatingLevel);
        String phoneName = DeviceUtil.getBrand() + ":" + DeviceUtil.getModel();
        map.put("phoneName", phoneName);
        String phoneOs = DeviceUtil.isHarmonyOs() ? "HarmonyOs" : "Android" + DeviceUtil.getOsVersion();
        map.put("phoneOs", phoneOs);
        ApiManage.getInstance().submitCheatingRecords(map, reportListener);

    }

    /**
     * Turns fence broadcasts into fenceStates updates. A location failure pauses fences, then
     * warns if GPS is on or asks to open location settings if GPS is off.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also admits connectivity broadcasts; this check ignores them.
            if (intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle extras = intent.getExtras();
                if (extras == null)
                    return;
                GeoFence fence = extras.getParcelable("fence");
                int status = extras.getInt("event");
                switch (status) {
                    case GeoFence.STATUS_IN:
                        if (fence != null) {
                            // Keyed by the custom id set in initGeoFence, e.g. "Office:0".
                            fenceStates.put(fence.getCustomId(), true);
                            updateFenceStates();
                        }
                        break;
                    case GeoFence.STATUS_OUT:
                        if (fence != null) {
                            fenceStates.put(fence.getCustomId(), false);
                            updateFenceStates();
                        }
                        break;
                    // Fences stay paused until resumeLocating runs, either from the retry button
                    // or after GPS is turned on in settings.
                    case GeoFence.STATUS_LOCFAIL:
                        if (geoFenceClient != null) {
                            geoFenceClient.pauseGeoFence();
                        }
                        geoFenceFailed = true;
                        LocationManager locationManager =
                                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
// 判断GPS是否正常启动
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            ItsmeToast.showWarning(AttendanceShowActivity.this.context, "无法获取地理位置，请稍后重试");
                        } else {
                            showLocationSettingsDialog();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Listens for both connectivity changes and the fence action. On API 33 and above the receiver
     * is registered as not exported, so other apps cannot send to it.
     */
    public void registerGeoFenceReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        geoFenceReciver = new MyBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(geoFenceReciver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(geoFenceReciver, filter);
        }
    }

    /**
     * Reuses the fence client after clearing its fences, or creates one. It then parses
     * plan.positions, a JSON list of named point lists, into one polygon fence per entry. Finally
     * it registers the receiver and prepares a one-shot, high-accuracy AMap client for signing.
     */
    private void initGeoFence() {
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        } else {
            geoFenceClient = new GeoFenceClient(context);
        }
        Gson gson = new Gson();
        List<AddressEntity> addressEntityList = gson.fromJson(
                plan.positions, new TypeToken<List<AddressEntity>>() {
                }.getType());
        for (int i = 0; i < addressEntityList.size(); i++) {
            AddressEntity entity = addressEntityList.get(i);
            List<DPoint> dPoints = new ArrayList<>();
            for (PositionEntity pointEntity : entity.position) {
                dPoints.add(new DPoint(pointEntity.lat, pointEntity.lng));
            }
            // The index suffix keeps ids unique when names repeat: two entries named "Office"
            // become "Office:0" and "Office:1".
            geoFenceClient.addGeoFence(dPoints, entity.name + ":" + i);
            // Each fence starts as outside until the fence client reports STATUS_IN for it.
            fenceStates.put(entity.name + ":" + i, false);
        }
        geoFenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
            }
        });
        // Entry, exit and stay events are requested; the receiver acts on in, out and location
        // failure.
        geoFenceClient.setActivateAction(
                GeoFenceClient.GEOFENCE_IN
                        | GeoFenceClient.GEOFENCE_OUT
                        | GeoFenceClient.GEOFENCE_STAYED);
        geoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        registerGeoFenceReceiver();
        // A new AMap client is created on each call; it is released in onDestroy.
        aMapLocationClient = new AMapLocationClient(getApplicationContext());
        aMapLocationClient.setLocationListener(aMapLocationListener);
        aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != aMapLocationClient) {
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix per startLocation call; restartAMapLocation starts each one on a sign tap.
            aMapLocationClientOption.setOnceLocation(true);
            aMapLocationClientOption.setMockEnable(false);
            aMapLocationClient.setLocationOption(aMapLocationClientOption);
        }
    }

    /**
     * Button and prompt depend on locationAvailable from Baidu and inFence from fence events.
     * Example: available true with "Office:1" true enables the button and shows the in-range
     * prompt. Available false keeps the button disabled whatever the fences say.
     */
    private void updateFenceStates() {
        inFence = false;
        for (Map.Entry<String, Boolean> entry : fenceStates.entrySet()) {
            if (entry.getValue()) {
                // Takes the name before the first colon: "Office:1" gives "Office". A name that
                // itself contains a colon keeps only its first part.
                matchedFenceName = entry.getKey().split(":")[0];
                inFence = true;
                break;
            }
        }
        if (!locationAvailable) {
            llSign.setSelected(false);
            llSign.setEnabled(false);
            tvRemind.setSelected(false);
            tvRemind.setText("您当前地理位置未在有效考勤区域");
        } else {
            llSign.setSelected(inFence);
            llSign.setEnabled(inFence);
            tvRemind.setSelected(inFence);
            if (inFence) {
                tvRemind.setText("已进入考勤范围");
            } else {
                tvRemind.setText("您当前地理位置未在有效考勤区域");
            }
        }
        Logger.logDebug("smc", "定位一次");
    }

    /**
     * Cancel shows the retry view. Accept opens system location settings, which return under
     * REQUEST_CODE_LOCATION_SETTINGS.
     */
    private void showLocationSettingsDialog() {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context)
                .setTitle("温馨提示")
                .setContent("需要打开系统定位开关")
                .setCancelText("暂不开启")
                .setSureText("去设置");
        dialog.setOnClickListener(new CommonConfirmDialog.OnClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                refreshStateView();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
            }
        });
        dialog.show();
    }

    /**
     * Unregisters the event bus, clears fences, unregisters the receiver, releases AMap and stops
     * Baidu. It then cancels the three request listeners before base teardown.
     */
    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        //清除所有围栏
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }
        if (geoFenceReciver != null) {
            unregisterReceiver(geoFenceReciver);
        }
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
        }
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
        planListener.cancel();
        signListener.cancel();
        exitPlanListener.cancel();
        super.onDestroy();
    }

    /**
     * Location work stops while the screen is hidden; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (geoFenceClient != null) {
            geoFenceClient.pauseGeoFence();
        }
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which leads to openFaceRecord or the rationale and
        // denied handlers.
        AttendanceShowActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * After a failure, fences stay paused until resumeLocating runs. Baidu restarts here if it was
     * stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (geoFenceClient != null && !geoFenceFailed) {
            geoFenceClient.resumeGeoFence();
        }
        if (baiduLocationClient != null && !baiduLocationClient.isStarted()) {
            baiduLocationClient.start();
        }
    }

    /**
     * The sign tap arrives only once updateFenceStates has enabled the button. The outing and
     * record pages need a plan and do nothing without one.
     */
    @OnClick({R.id.iv_back, R.id.ll_plan_info, R.id.ll_plan_out, R.id.ll_plan_record, R.id.ll_plan_replace, R.id.ll_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_plan_info:
                ivArrow.setSelected(true);
                // planInfoPopup exists only after showPlanInfoPopup has run for a known plan.
                PopupWindowUtil.showAsDropDown(planInfoPopup, llPlanInfo, 0, 0);
                break;
            case R.id.ll_plan_out:
                if (plan != null) {
                    // Passes the plan under "plan", the same extra name the injector reads.
                    ARouter.getInstance().build("/itsme/AttendanceOutActivity").withSerializable("plan", plan).navigation();
                }
                break;
            case R.id.ll_plan_record:
                if (plan != null) {
                    // Only the plan id goes to the records page, under "planId".
                    ARouter.getInstance().build("/itsme/AttendanceDetailActivity").withString("planId", plan.id).navigation();
                }
                break;
            case R.id.ll_plan_replace:
                ARouter.getInstance().build("/itsme/AttendanceReplaceActivity").navigation();
                break;
            case R.id.ll_sign:
                restartAMapLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_show;
    }

}
