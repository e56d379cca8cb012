/*
 * Asks the user to approve or reject a login request from another app, identified by the uuid
 * passed in through ARouter. Rejecting sends operation -1 straight to confirmOauth. Confirming
 * first checks the user's certificate. Then, depending on the two flags, it records a face video
 * (camera permission) and takes one location fix (location permission, requested at startup),
 * signs originalText with the default certificate, and sends operation 1 with the signature, an
 * optional position and an optional video. The shared callback handles every server reply: it
 * deletes the video, and on success it posts EVENT_SCAN_CODE_FINISH and closes the screen.
 */
package com.meltavan.isme.activity.scancode;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.basics.util.system.AndSystem;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.requestentity.LocationParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/ScanCodeOAuthConfirmActivity")
@RuntimePermissions
public class ScanCodeOAuthConfirmActivity extends BaseActivity {

    /**
     * onActivityResult uses these codes to tell a return from the face recorder apart from returns
     * from the system settings screens for camera and location.
     */
    private final static int REQUEST_RECORD_FACE = 0;
    private final static int REQUEST_CAMERA_SETTINGS = 2;
    private final static int REQUEST_LOCATION_SETTINGS = 3;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.tv_tips)
    public TextView tvTips;

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    /**
     * Both flags are compared with equals against the injected strings, so null or any value other
     * than "1" turns the step off.
     */
    private static final String FLAG_FACE_COMPARISON = "1";
    private static final String FLAG_GET_POSITION = "1";

    /**
     * Each value is sent as the operation field and also stored in operation, which the callback
     * reads to choose its toast.
     */
    private static final String OPERATION_AUTHORIZED = "1";
    private static final String OPERATION_CANCELLED = "-1";

    private Context context = this;

    /**
     * Set only by handleRecordResult. It decides whether the signature is URL-encoded and whether
     * confirmOauth receives a file.
     */
    private File recordFile;

    private String operation;

    private User currentUser;

    // 参数
    @Autowired
    public String appName;
    @Autowired
    public String isFaceComparison;
    @Autowired
    public String isGetPosition;
    /**
     * Injected under the key yuanwen; this is the text that signWithCert signs.
     */
    @Autowired(name = "yuanwen")
    public String originalText;
    @Autowired
    public String uuid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code_oauth_confirm;
    }

    @Override
    public void initData() {
        // 获取当前用户
        currentUser = UserManager.getInstance().getCurrentUser();

        // 判断是否需要定位
        if (FLAG_GET_POSITION.equals(isGetPosition)) {
            // When location permission is granted here, initLocationClient only builds the client.
            // No fix is taken until startLocation runs during confirmation.
            ScanCodeOAuthConfirmActivityPermissionsDispatcher.checkLocationPermissionWithCheck(this);
        }
    }

    @Override
    public void initRegister() {
        // The @Autowired fields stay null until this injection fills them from the launch extras.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        ivMore.setVisibility(View.GONE);
        tvTips.setText(getString(R.string.oauth_login_app, appName));
    }

    /**
     * 返回时取消并关闭界面
     */
    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                cancelAndFinish();
                break;
            case R.id.tv_cancel:
                rejectAuthorization();
                break;
            case R.id.tv_confirm:
                confirmAuthorization();
                break;
            default:
                break;
        }
    }

    /**
     * 返回
     */
    private void cancelAndFinish() {
        // Going back sends nothing to the server; it only posts EVENT_RESTART_SCAN_CODE before
        // closing. tv_cancel, by contrast, reports a rejection.
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_RESTART_SCAN_CODE));
        finish();
    }

    /**
     * 拒绝授权
     */
    private void rejectAuthorization() {
        // operation is set before the request so that the callback shows the cancel message and
        // not the success one.
        operation = OPERATION_CANCELLED;
        HashMap<String, Object> map = new HashMap<>();
        // 设置uuid
        map.put("uuid", uuid);
        // 设置操作
        map.put("operation", OPERATION_CANCELLED);
        showLoading(false);
        // A rejection carries no signature, no position and no file.
        ApiManage.getInstance().confirmOauth(map, null, callback);
    }

    /**
     * 确认授权
     */
    private void confirmAuthorization() {
        // Both certificate callbacks only hide loading; the flow moves on from onComplete.
        showLoading(false);
        // 判断用户是否有证书
        CommonCertUtils.checkCertificate(currentUser.phoneNumber, currentUser.entpriseName,
            currentUser.identityType, new CommonCertUtils.CertCheckListener() {

                @Override
                public void onError(String message) {
                    hideLoading();
                }

                @Override
                public void onSuccess() {
                    hideLoading();
                }

                @Override
                public void onComplete() {
                    // 开始判断权限
                    checkSignPermissions();
                }

            });
    }

    /**
     * 检查签名用到的权限
     */
    private void checkSignPermissions() {
        // Face recording comes first; location and signing follow after the recording returns,
        // through signAfterRecord. Example: with both flags "1", the camera check opens
        // RecordFaceActivity, its result calls startLocation, and the location listener then calls
        // signWithCert.
        if (FLAG_FACE_COMPARISON.equals(isFaceComparison)) {
            ScanCodeOAuthConfirmActivityPermissionsDispatcher.checkCameraPermissionWithCheck(this);
        } else if (FLAG_GET_POSITION.equals(isGetPosition)) {
            startLocation();
        } else {
            signWithCert();
        }
    }

    /**
     * 用证书进行签名
     */
    private void signWithCert() {
        // onFinish passes the signature to submitAuthorization. onError only shows a warning and
        // leaves the screen open for another try.
        DialogInfo dialogInfo = new DialogInfo("正在登录", appName);
        CommonSignUtils.signWithDefaultCert(context, currentUser.phoneNumber, currentUser.entpriseName,
            currentUser.identityType, originalText, 1, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {

                @Override
                public void onError(String errMsg) {
                    ItsmeToast.showWarning(context, errMsg);
                }

                @Override
                public void onFinish(String signature) {
                    submitAuthorization(signature);
                }

            });
    }

    /**
     * 发送授权
     */
    private void submitAuthorization(String signature) {
        operation = OPERATION_AUTHORIZED;
        HashMap<String, Object> map = new HashMap<>();
        // 设置uuid
        map.put("uuid", uuid);
        // 设置操作
        map.put("operation", OPERATION_AUTHORIZED);
        // 设置签名
        if (recordFile == null) {
            // Without a face video the signature is URL-encoded. When recordFile is set, it is
            // sent as is along with the file.
            map.put("sign", URLEncoder.encode(signature));
        } else {
            map.put("sign", signature);
        }
        // 设置坐标
        if (FLAG_GET_POSITION.equals(isGetPosition)) {
            // The position is sent as JSON built from the fields locationListener last set; after
            // a failed fix both are 0.
            LocationParam locationParam = new LocationParam();
            locationParam.latitude = latitude;
            locationParam.longitude = longitude;
            map.put("position", new Gson().toJson(locationParam));
        }
        showLoading(false);
        ApiManage.getInstance().confirmOauth(map, recordFile, callback);
    }

    /**
     * 开始获取坐标
     */
    private void startLocation() {
        // Does nothing while locationClient is null, which lasts until location permission is
        // granted and initLocationClient runs. Stopping first lets the single-shot client deliver
        // a fresh fix to locationListener.
        if (locationClient != null) {
            locationClient.stopLocation();// 停止定位
            locationClient.startLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a return from the settings screens the permission is checked again, so a
        // permission granted there goes on to initLocationClient or openRecordFace.
        switch (requestCode) {
            case REQUEST_RECORD_FACE: // 录制视频返回
                handleRecordResult(resultCode, data);
                break;
            case REQUEST_LOCATION_SETTINGS:
                ScanCodeOAuthConfirmActivityPermissionsDispatcher.checkLocationPermissionWithCheck(this);
                break;
            case REQUEST_CAMERA_SETTINGS:
                ScanCodeOAuthConfirmActivityPermissionsDispatcher.checkCameraPermissionWithCheck(this);
                break;
        }
    }

    /**
     * 处理活体检测录制结果
     */
    private void handleRecordResult(int resultCode, Intent data) {
        // Each failure only shows a warning; openRecordFace has already hidden loading, so the
        // user can press confirm again.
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
        // recordFile is assigned before the existence check, so a path to a missing file still
        // leaves it non-null.
        recordFile = new File(recordPath);
        if (recordFile.exists()) {
            signAfterRecord();
        } else {
            ItsmeToast.showWarning(context, "活体检测视频生成失败");
        }
    }

    /**
     * 人脸识别后进行签名
     */
    private void signAfterRecord() {
        // Loading is shown again because openRecordFace hid it before launching the recorder.
        showLoading(false);
        if (FLAG_GET_POSITION.equals(isGetPosition)) {
            startLocation();
        } else {
            signWithCert();
        }
    }

    /**
     * Both confirmOauth calls share this callback. Every outcome deletes recordFile and hides
     * loading, but only onSuccess closes the screen, and it uses operation to pick the message.
     */
    private RxResultListener<Object> callback = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            FileUtil.deleteFile(recordFile);
            hideLoading();
            // 显示消息
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object result) {
            FileUtil.deleteFile(recordFile);
            hideLoading();
            // 发送更新
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
            // 提醒用户授权结果
            if (OPERATION_AUTHORIZED.equals(operation)) {
                ToastUtil.show(context, "授权成功");
            } else {
                ToastUtil.show(context, "已取消授权");
            }
            // 关闭界面
            finish();
        }

        @Override
        public void onError(Throwable e) {
            FileUtil.deleteFile(recordFile);
            hideLoading();
            // 显示消息
            ToastUtil.show(context, e.getMessage());
        }
    };

    @Override
    public void onDestroy() {
        // Besides the location client, the shared callback is cancelled here so that request
        // handling is stopped with the screen.
        super.onDestroy();

        // 销毁定位客户端，同时销毁本地定位服务。
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // 取消请求
        callback.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        ScanCodeOAuthConfirmActivityPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once camera permission is held, whether it was held already or just granted. It hides
     * the loading left from confirmAuthorization, and the recorder's result comes back as
     * REQUEST_RECORD_FACE.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void openRecordFace() {
        hideLoading();
        Intent intent = new Intent(context, RecordFaceActivity.class);
        startActivityForResult(intent, REQUEST_RECORD_FACE);
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationPermissionDenied() {
        // The dialog can't be dismissed. The positive button opens settings and comes back through
        // REQUEST_LOCATION_SETTINGS to check again; the negative button closes the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 5);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("申请权限");
        builder.setMessage("需要定位权限，是否需要去重新设置？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AndSystem.with(context).setting().start(REQUEST_LOCATION_SETTINGS);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        // Reached only when the camera is denied and the system will no longer prompt. The dialog
        // gets REQUEST_CAMERA_SETTINGS so a return from settings checks again.
        PermissionUtil.showPermissionDialog(context, REQUEST_CAMERA_SETTINGS, getString(R.string.liveness_need_camera_permission));
    }

    /**
     * Builds a single-shot, high-accuracy client that refuses mock locations. It starts nothing
     * itself.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void initLocationClient() {
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        // 设置定位的样式
        locationClientOption = new AMapLocationClientOption();
        // 设置定位场景
        locationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (locationClient != null) {
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
            locationClientOption.setOnceLocation(true);// 设置为单次定位
            locationClientOption.setMockEnable(false);// 设置不允许模拟位置
            locationClient.setLocationOption(locationClientOption);// 设置定位配置
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(PermissionRequest request) {
        // The request goes to the rationale dialog. proceed asks the system again; cancel does
        // nothing for the camera.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.liveness_need_camera_permission));
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    public void showLocationRationale(PermissionRequest request) {
        // Here cancel leads to onLocationPermissionDenied, the same handler used when the system
        // denies.
        PermissionUtil.showRationaleDialog(this, request, getString(R.string.oauth_need_location_permission));
    }

    /**
     * 定位类
     */
    private double longitude;

    /**
     * locationListener writes both coordinates before it calls signWithCert, and
     * submitAuthorization reads them.
     */
    private double latitude;

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationClientOption = null;
    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Signing goes ahead whether or not the fix succeeded. Error code 0 stores the
            // coordinates, and any other code sends 0, 0. A null location triggers no signing.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    // 获取纬度
                    latitude = location.getLatitude();
                    // 获取经度
                    longitude = location.getLongitude();
                    // 进行签名
                    signWithCert();
                } else {
                    latitude = 0;
                    longitude = 0;
                    signWithCert();
                }
            }
        }
    };

}
