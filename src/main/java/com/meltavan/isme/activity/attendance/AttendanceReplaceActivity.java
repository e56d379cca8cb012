/*
 * Drives a proxy attendance check-in, where the signed-in user punches in for another person given
 * by name and phone. After the plan loads, polygon geofences built from its positions and a Baidu
 * client polling every 2 seconds feed updateSignStatus, which enables the sign button only when a
 * fix is trusted and a fence is entered. A tap then runs a chain of callbacks: signer status
 * query, a one-shot AMap fix, camera permission and face recording, video upload, a certificate
 * signature over the server's plain text, and the final attendance call. Fields such as
 * attendancePlan, positionJson, videoFile and checkInTime carry state between these asynchronous
 * steps.
 */
package com.meltavan.isme.activity.attendance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.DeviceUtil;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.PersonSignerEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanDataEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.entity.AttendanceSignEntity;
import com.meltavan.hbhx.couple.entity.PositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SignPlanPosition;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonConfirmDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.util.PersonSignUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/AttendanceReplaceActivity")
@RuntimePermissions
public class AttendanceReplaceActivity extends BaseActivity {
    private static final String TAG2 = "AttendanceReplace";
    /**
     * Request codes for onActivityResult: face recording, return from the system location
     * settings, and return from the camera permission dialog.
     */
    private static final int REQUEST_RECORD_FACE = 0;
    private static final int REQUEST_LOCATION_SETTINGS = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_plan_name)
    public TextView tvPlanName;
    @BindView(R.id.tv_plan_time)
    public TextView tvPlanTime;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.ll_plan_info)
    public LinearLayout llPlanInfo;
    @BindView(R.id.tc_nowtime)
    public TextClock tcNowtime;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.ll_sign)
    public LinearLayout llSign;
    @BindView(R.id.tv_remind)
    public TextView tvRemind;
    /**
     * The anonymous listeners below use this Activity reference for toasts and dialogs.
     */
    private Context context = this;
    /**
     * Rebuilt from fenceStates on each updateSignStatus call and never set anywhere else.
     */
    private boolean inAttendanceArea = false;
    private GeoFenceClient geoFenceClient;
    /**
     * The area name of the first entered fence, cut before the first colon; it keeps its last
     * value when no fence is inside.
     */
    private String currentFenceName;
    public AMapLocationClient amapLocationClient = null;
    public AMapLocationClientOption amapLocationOption = null;
    /**
     * Maps each fence id "name:index" to whether the device is inside it; insertion order follows
     * the plan's areas, so updateSignStatus picks the earliest entered one.
     */
    private LinkedHashMap<String, Boolean> fenceStates = new LinkedHashMap<>();
    /**
     * Becomes true after the first successful Baidu fix, so the first fix can never make
     * locationTrusted true.
     */
    private boolean locationUpdated = false;
    /**
     * Shared by both cheating levels, so uploadCheatingLevel runs at most once per screen
     * instance.
     */
    private boolean mockGpsWarned = false;
    /**
     * Used both for the geofence PendingIntent and for the receiver filter; the two must match or
     * fence events never arrive.
     */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    public LocationClient baiduLocationClient = null; // 百度地图SDK的定位API
    private MyLocationListener baiduLocationListener = new MyLocationListener();
    private String attendeeName;
    private String attendeePhone;
    /**
     * JSON of the one-shot AMap fix, written in amapLocationListener and sent with the face video
     * in submitPunchRecord.
     */
    private String positionJson;
    /**
     * Set when locating fails so onResume does not resume fences; cleared only in
     * resumeLocationServices.
     */
    private boolean geoFencePaused;
    private MyBroadcastReceiver geoFenceReceiver;
    private AttendancePlanEntity attendancePlan;
    /**
     * Copy of attendancePlan taken when the AMap fix arrives; its id goes into the final
     * assistanceAttendance call.
     */
    private AttendancePlanEntity selectedPlan;
    private Bitmap faceBitmap;
    private User currentUser;
    private String checkInTime;
    /**
     * The recorded liveness video; signListener deletes it on every outcome.
     */
    private File videoFile;
    /**
     * Dialog text built in submitPunchRecord and handed to PersonSignUtils.startSign.
     */
    private DialogInfo progressInfo;
    /**
     * True means signing is allowed: set from locationUpdated on a low mock probability, false on
     * probability 3 or more.
     */
    private boolean locationTrusted;
    /**
     * On success it fills the plan labels and starts fences and Baidu polling; on fail or error
     * refreshStateView shows the retry state. A null value only hides the loading and state views,
     * so no location tracking starts.
     */
    public RxResultListener<AttendancePlanDataEntity> attendancePlanListener = new RxResultListener<AttendancePlanDataEntity>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            refreshStateView();
        }

        @Override
        public void onSuccess(String code, String msg, AttendancePlanDataEntity value) {
            hideLoading();
            hideStateView();
            if (value != null) {
                attendancePlan = value.plan;
                tvPlanName.setText(attendancePlan.name);
                tvPlanTime.setText(String.format("上班时间　%s      下班时间　%s", attendancePlan.startTime,
                        attendancePlan.endTime));
                startGeoFence();
                startBaiduLocation();
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            refreshStateView();
        }
    };
    /**
     * Ignores every outcome of the cheating report so it never disturbs the screen.
     */
    private RxResultListener<Object> emptyResultListener = new RxResultListener<Object>() {

        @Override
        public void onFail(String code, String msg) {
        }

        @Override
        public void onSuccess(String code, String msg, Object value) {
        }

        @Override
        public void onError(Throwable e) {
        }
    };
    /**
     * Receives the single fix requested by restartAmapLocation. Error code 0 continues the flow. A
     * null location only hides the loading view, and the chain stops there.
     */
    public AMapLocationListener amapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            hideLoading();
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    SignPlanPosition planPosition = new SignPlanPosition();
                    // If no fence was ever entered, the position is sent without a name.
                    if (currentFenceName != null) {
                        planPosition.name = currentFenceName;
                    }
                    planPosition.latitude = String.valueOf(latitude);
                    planPosition.longitude = String.valueOf(longitude);
                    Gson gson = new Gson();
                    selectedPlan = attendancePlan;
                    positionJson = gson.toJson(planPosition);
                    // The generated dispatcher either calls startRecordFace at once or goes to the
                    // rationale or never-ask-again handlers below.
                    AttendanceReplaceActivityPermissionsDispatcher.startRecordFaceWithPermissionCheck(AttendanceReplaceActivity.this);
                } else {
                    ItsmeToast.showWarning(context, amapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * Handles the face video upload. On success the dialog cannot be cancelled, so the user must
     * tap continue to start the certificate signature step.
     */
    private RxResultListener<AttendanceSignEntity> signListener = new RxResultListener<AttendanceSignEntity>() {

        @Override
        public void onFail(String code, String msg) {
            FileUtil.deleteFile(videoFile);
            hideLoading();
            new CommonSureDialog(context).setTitle(msg).setSureText(getString(R.string.i_know)).show();
        }

        @Override
        public void onSuccess(String code, String msg, AttendanceSignEntity signEntity) {
            FileUtil.deleteFile(videoFile);
            CommonSureDialog sureDialog = new CommonSureDialog(context)
                    .setSureText("继续").setTopText("提醒").setTitle("下一步，账户持有人认证签名");
            sureDialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
                @Override
                public void onSureClick() {
                    // Stored so punchListener can show the server's check-in time in the success
                    // dialog.
                    checkInTime = signEntity.checkInTime;
                    String plainText = signEntity.plainText;
                    // Signs the server-supplied plain text as the current user, reusing the shared
                    // loading dialog with progressInfo; onFinish hands the signature to the
                    // attendance call.
                    PersonSignUtils.startSign(context, currentUser.phoneNumber, plainText, 1, loadingDialog,
                            progressInfo, new CertUtils.CerSignListener() {
                                @Override
                                public void onError(String errMsg) {
                                    ItsmeToast.showWarning(context, errMsg);
                                }

                                @Override
                                public void onFinish(String signValue) {
                                    showLoading();
                                    // The algorithm name is sent alongside the signature value for
                                    // the selected plan.
                                    ApiManage.getInstance().assistanceAttendance(selectedPlan.id,
                                            "SHA256WithRSA",
                                            signValue, punchListener);
                                }
                            });
                }
            });
            sureDialog.setCancelable(false);
            sureDialog.show();
        }

        @Override
        public void onError(Throwable e) {
            FileUtil.deleteFile(videoFile);
            hideLoading();
            new CommonSureDialog(context).setTitle(e.getMessage()).setSureText(getString(R.string.i_know))
                    .show();
        }
    };
    /**
     * Final step of the chain: reports the outcome of the signed attendance call.
     */
    private RxResultListener<Object> punchListener = new RxResultListener<Object>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            new CommonSureDialog(context).setTitle(msg).setSureText(getString(R.string.i_know))
                    .show();
        }

        @Override
        public void onSuccess(String code, String msg, Object value) {
            hideLoading();
            CommonSureDialog sureDialog = new CommonSureDialog(context)
                    .setImageResId(R.drawable.ic_attendance_success).setTitle("打卡成功 \n" + checkInTime)
                    .setSureText(getString(R.string.i_know));
            sureDialog.setCancelable(false);
            sureDialog.show();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            new CommonSureDialog(context).setTitle(e.getMessage()).setSureText(getString(R.string.i_know))
                    .show();
        }
    };
    /**
     * Checks whether the named person may be punched for. Only status "2" continues, and the
     * loading view stays up until the AMap callback hides it. Any other value toasts its message,
     * which is empty for unlisted codes.
     */
    private RxResultListener<PersonSignerEntity> signerStatusListener = new RxResultListener<PersonSignerEntity>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, PersonSignerEntity value) {
            String obj;
            String signerStatus = value.signerStatus;
            switch (signerStatus) {
                case "1":
                    obj = "代打卡用户已注册未认证";
                    break;
                case "2":
                    obj = "代打卡用户已注册已认证";
                    break;
                case "4":
                    obj = "代打卡用户信息不匹配";
                    break;
                case "-1":
                    obj = "代打卡用户未注册";
                    break;
                default:
                    obj = "";
                    break;
            }
            // 只有已注册且已认证的用户才能代打卡
            if ("2".equals(signerStatus)) {
                restartAmapLocation();
            } else {
                hideLoading();
                ItsmeToast.showWarning(context, obj);
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_RECORD_FACE:
                handleRecordResult(resultCode, data);
                break;
            case REQUEST_LOCATION_SETTINGS:
                // Returning from the location settings screen: tracking resumes only if GPS is now
                // on, otherwise the retry state stays.
                LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (ok) {
                    resumeLocationServices();
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                // Returning from the permission settings dialog re-runs the permission check,
                // which either records or asks again.
                AttendanceReplaceActivityPermissionsDispatcher.startRecordFaceWithPermissionCheck(AttendanceReplaceActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Checks in order: the result code, the Intent, the "record_path" extra, then that the file
     * exists. Only a file that exists is uploaded.
     */
    private void handleRecordResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            ItsmeToast.showWarning(context, "活体检测取消");
        } else if (data == null) {
            ItsmeToast.showWarning(context, "活体检测失败");
        } else {
            String path = data.getStringExtra("record_path");
            if (StringUtils.isEmpty(path)) {
                ItsmeToast.showWarning(context, "活体检测视频生成失败");
            } else {
                videoFile = new File(path);
                if (!videoFile.exists()) {
                    ItsmeToast.showWarning(context, "活体检测视频生成失败");
                } else {
                    submitPunchRecord(videoFile);
                }
            }
        }
    }

    /**
     * Builds a new client on each call with the application context, which polls every 2 seconds.
     * The fixes only feed the trust flag in MyLocationListener, and their coordinates are not read
     * here.
     */
    private void startBaiduLocation() {
        baiduLocationClient = new LocationClient(getApplicationContext());
        baiduLocationClient.registerLocationListener(baiduLocationListener);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 每2秒定位一次
        locationOption.setScanSpan(2000);
        locationOption.setOpenGps(true);
        // GPS有效时按频率输出GPS结果
        locationOption.setLocationNotify(true);
        // 设置坐标类型
        locationOption.setCoorType("bd09ll");
        // 不接受模拟GPS结果
        locationOption.setEnableSimulateGps(false);
        baiduLocationClient.setLocOption(locationOption);
        // 开启定位
        baiduLocationClient.start();
    }

    /**
     * Shows loading that stays up through signerStatusListener until the AMap fix or a failure
     * hides it.
     */
    private void submitPunch() {
        this.showLoading();
        // 查询代打卡状态
        ApiManage.getInstance().querySignerInfo(attendeeName, attendeePhone, signerStatusListener);
    }

    private void fetchAttendancePlan() {
        this.showLoading();
        // 获取考勤计划
        ApiManage.getInstance().listAttendancePlans(attendancePlanListener);
    }

    /**
     * amapLocationClient exists only after startGeoFence, so this step depends on the plan having
     * loaded. It is set to one fix per start, so stop then start requests a fresh fix.
     */
    private void restartAmapLocation() {
        amapLocationClient.stopLocation();
        amapLocationClient.startLocation();
    }

    @SuppressLint("LongLogTag")
    private void submitPunchRecord(File videoFile) {
        // Runs with the file checked in handleRecordResult and with positionJson from the earlier
        // AMap fix.
        this.showLoading(false);
        this.progressInfo = new DialogInfo("正在打卡", this.attendancePlan.name);
        String name = this.attendeeName;
        String phone = this.attendeePhone;
        ApiManage.getInstance().addAssistanceMemberFace(name, phone, videoFile, this.positionJson, this.signListener);
    }

    /**
     * Serves both the retry button and the return from settings: without a plan it refetches
     * everything. Otherwise it restarts Baidu polling if it stopped and resumes the fences.
     */
    private void resumeLocationServices() {
        if (attendancePlan == null) {
            this.fetchAttendancePlan();
        } else {
            this.hideStateView();
            this.geoFencePaused = false;
            if (baiduLocationClient != null && !baiduLocationClient.isStarted()) {
                baiduLocationClient.start();
            }
            if (geoFenceClient != null) {
                geoFenceClient.resumeGeoFence();
            }
        }
    }

    /**
     * Clears old fences on an existing client, parses the plan's positions JSON into areas, and
     * adds one polygon fence per area. The id "name:index" keeps areas with the same name apart,
     * e.g. "Gate:0" and "Gate:1", each starting as outside.
     */
    private void startGeoFence() {
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        } else {
            geoFenceClient = new GeoFenceClient(context);
        }
        // 定义围栏数组
        List<AddressEntity> signAddrs = new Gson().fromJson(attendancePlan.positions, new TypeToken<List<AddressEntity>>() {
        }.getType());
        for (int i = 0; i < signAddrs.size(); i++) {
            AddressEntity area = signAddrs.get(i);
            List<DPoint> positions = new ArrayList<>();
            List<PositionEntity> planPositionEntities = area.position;
            for (PositionEntity pt : planPositionEntities) {
                positions.add(new DPoint(pt.lat, pt.lng));
            }
            geoFenceClient.addGeoFence(positions, area.name + ":" + i);
            fenceStates.put(area.name + ":" + i, false);
        }
        geoFenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode,
                                                 String customId) {
            }
        });
        geoFenceClient.setActivateAction(7);
        // 创建pendingIntent
        geoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        registerFenceReceiver();
        // The AMap client is only configured here for a sign-in purpose, one fix and no mock
        // locations; restartAmapLocation is what starts it.
        amapLocationClient = new AMapLocationClient(getApplicationContext());
        amapLocationClient.setLocationListener(amapLocationListener);
        amapLocationOption = new AMapLocationClientOption();
        // 设置定位场景为签到
        amapLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // 设置定位参数
        if (amapLocationClient != null) {
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            amapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            amapLocationOption.setOnceLocation(true);
            amapLocationOption.setMockEnable(false);
            // 设置定位参数
            amapLocationClient.setLocationOption(amapLocationOption);
        }
    }

    /**
     * Cancelling shows the retry state; accepting opens the system location settings, and
     * onActivityResult rechecks GPS afterwards.
     */
    private void showLocationSettingsDialog() {
        final CommonConfirmDialog confirmDialog = new CommonConfirmDialog(context).setTitle("温馨提示").setContent("需要打开系统定位开关")
                .setCancelText("暂不开启").setSureText("去设置");
        confirmDialog.setOnClickListener(new CommonConfirmDialog.OnClickListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                refreshStateView();
            }

            @Override
            public void onSure() {
                confirmDialog.dismiss();
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
            }
        });
        confirmDialog.show();
    }

    public void registerFenceReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        geoFenceReceiver = new MyBroadcastReceiver();
        // Registered as not exported, so other apps cannot deliver broadcasts to it; the
        // connectivity action is filtered in but ignored in onReceive.
        ContextCompat.registerReceiver(this, geoFenceReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initData() {
        currentUser = UserManager.getInstance().getCurrentUser();
        // The state view's retry button goes through resumeLocationServices, which refetches the
        // plan if it never loaded.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                resumeLocationServices();
            }
        });
        fetchAttendancePlan();
    }

    /**
     * Called from both Baidu fixes and fence broadcasts. The first true entry wins, e.g.
     * {"A:0"=false, "B:1"=true} gives currentFenceName "B" and inside true. An untrusted location
     * disables the button even inside a fence.
     */
    private void updateSignStatus() {
        inAttendanceArea = false;
        for (Map.Entry<String, Boolean> e : fenceStates.entrySet()) {
            if (e.getValue()) {
                currentFenceName = e.getKey().split(":")[0];
                inAttendanceArea = true;
                break;
            }
        }
        // 如果不符合条件，直接不允许打卡
        if (!locationTrusted) {
            llSign.setSelected(false);
            llSign.setEnabled(false);
            tvRemind.setSelected(false);
            tvRemind.setText("您当前地理位置未在有效考勤区域");
        } else {
            llSign.setSelected(inAttendanceArea);
            llSign.setEnabled(inAttendanceArea);
            tvRemind.setSelected(inAttendanceArea);
            if (inAttendanceArea) {
                tvRemind.setText("已进入考勤范围");
            } else {
                tvRemind.setText("您当前地理位置未在有效考勤区域");
            }
        }

        Logger.logDebug("smc", "代打卡定位一次");
    }

    @Override
    public void initRegister() {
    }

    @Override
    public void initListener() {
        // The initial disabled button and warning text match the untrusted branch of
        // updateSignStatus until location data arrives.
        tvTitle.setText(getString(R.string.replace_sign));
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.ic_attendance_out_more);
        llSign.setSelected(false);
        llSign.setEnabled(false);
        tvRemind.setSelected(false);
        tvRemind.setText("您当前地理位置未在有效考勤区域");
    }

    /**
     * Reports the signed-in user's identity, the plan and device details with the given level.
     * MyLocationListener sends "1" for mock probability 3 or more and "0" for 2. attendancePlan is
     * set here because Baidu polling starts only after the plan loads.
     */
    private void uploadCheatingLevel(String cheatingLevel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", currentUser.fullName);
        params.put("phoneNumber", currentUser.phoneNumber);
        params.put("planId", attendancePlan.id);
        params.put("planName", attendancePlan.name);
        params.put("cheatingLevel", cheatingLevel);
        params.put("phoneName", DeviceUtil.getBrand() + ":" + DeviceUtil.getModel());
        params.put("phoneOs", DeviceUtil.isHarmonyOs() ? "HarmonyOs" : "Android"
                + DeviceUtil.getOsVersion());
        ApiManage.getInstance().submitCheatingRecords(params, emptyResultListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_replace;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 定位未失败时恢复地理围栏
        if (geoFenceClient != null && !geoFencePaused) {
            geoFenceClient.resumeGeoFence();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.ll_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                ARouter.getInstance()
                        .build("/itsme/AttendanceReplaceDetailActivity")
                        .navigation();
                break;
            case R.id.ll_sign:
                // The button is clickable only when updateSignStatus has enabled it. The checks
                // run in order: a non-empty name, a valid phone number, then a number that differs
                // from the user's own, which must be punched on the regular attendance screen.
                attendeeName = StringUtils.getTrimmedText(etName);
                attendeePhone = StringUtils.getTrimmedText(etPhone);
                if (StringUtils.isEmpty(attendeeName)) {
                    ItsmeToast.showWarning(context, "请输入打卡人姓名");
                    return;
                }
                if (!PhoneUtil.isValidPhoneNumber(attendeePhone)) {
                    ItsmeToast.showWarning(context, "请输入正确的手机号码");
                    return;
                }
                if (currentUser.phoneNumber.equals(attendeePhone)) {
                    ItsmeToast.showWarning(context, "请返回考勤页面进行本人打卡");
                    return;
                }
                submitPunch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the fences, the receiver and both location clients, then cancels the request
        // listeners before the Activity goes away.
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }
        if (geoFenceReceiver != null) {
            unregisterReceiver(geoFenceReceiver);
        }
        if (amapLocationClient != null) {
            amapLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        }
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
        signListener.cancel();
        signerStatusListener.cancel();
        attendancePlanListener.cancel();
        punchListener.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (geoFenceClient != null) {
            geoFenceClient.pauseGeoFence();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which calls startRecordFace when the
        // camera is granted.
        AttendanceReplaceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnNeverAskAgain("android.permission.CAMERA")
    public void onCameraNeverAskAgain() {
        // The dialog uses REQUEST_CAMERA_PERMISSION, so returning from it re-runs the permission
        // check in onActivityResult.
        PermissionUtil.showPermissionDialog(context, REQUEST_CAMERA_PERMISSION, getString(R.string.liveness_need_camera_permission));
    }

    @OnShowRationale("android.permission.CAMERA")
    public void showCameraRationale(PermissionRequest request) {
        // The pending request is passed so the dialog can proceed with or cancel the permission
        // prompt.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.liveness_need_camera_permission));
    }

    @NeedsPermission("android.permission.CAMERA")
    public void startRecordFace() {
        startActivityForResult(new Intent(context, RecordFaceActivity.class), REQUEST_RECORD_FACE);
    }

    /**
     * Turns fence events into fenceStates updates. The custom id equals a key put in
     * startGeoFence, so the put overwrites that entry. Other actions and unlisted event codes are
     * ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                // 获取围栏行为：
                GeoFence fence = bundle.getParcelable("fence");
                int status = bundle.getInt("event");
                switch (status) {
                    // 进入围栏
                    case 1:
                        if (fence != null) {
                            fenceStates.put(fence.getCustomId(), true);
                            updateSignStatus();
                        }
                        break;
                    // 离开围栏
                    case 2:
                        if (fence != null) {
                            fenceStates.put(fence.getCustomId(), false);
                            updateSignStatus();
                        }
                        break;
                    // 定位失败
                    case 4:
                        // Pausing and setting the flag keep onResume from restarting fences until
                        // resumeLocationServices runs.
                        if (geoFenceClient != null) {
                            geoFenceClient.pauseGeoFence();
                        }
                        geoFencePaused = true;
                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (ok) {
                            ItsmeToast.showWarning(AttendanceReplaceActivity.this.context, "无法获取地理位置，请稍后重试");
                        } else {
                            showLocationSettingsDialog();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Decides trust from each Baidu fix. Trace with probability 0: the first fix sets
     * locationTrusted false because locationUpdated is still false, and the second sets it true.
     * Probability 2 trusts the same way but reports level "0" once; whichever level is reported
     * first is the only report.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int errorCode = bdLocation.getLocType();
            bdLocation.getMockGpsStrategy();
            int mockGpsProbability = bdLocation.getMockGpsProbability();
            // 61 表示GPS定位成功
            // 161 表示网络定位成功
            // 66 离线定位结果
            if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation || errorCode == BDLocation.TypeOffLineLocation) {
                // 模拟定位概率达到3时不允许打卡，并只上报一次作弊等级
                if (mockGpsProbability >= 3) {
                    locationTrusted = false;
                    if (!mockGpsWarned) {
                        uploadCheatingLevel("1");
                        mockGpsWarned = true;
                    }
                } else {
                    locationTrusted = locationUpdated;
                    if (mockGpsProbability == 2 && !mockGpsWarned) {
                        uploadCheatingLevel("0");
                        mockGpsWarned = true;
                    }
                }
                locationUpdated = true;
                updateSignStatus();
            } else {
                // Any other location type stops polling and shows the retry state. Since the
                // client is then not started, resumeLocationServices restarts it.
                geoFencePaused = true;
                baiduLocationClient.stop();
                refreshStateView();
            }
        }
    }
}
