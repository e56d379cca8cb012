/*
 * Runs the out-of-office check-in screen. A Baidu client polls every 2 s to screen fixes for mock
 * locations, and when a fix passes after an earlier one it starts a single-shot AMap fix; the map
 * shows that fix and uses it for a nearby POI search. A successful search enables signing. Signing
 * needs a remark, builds a position JSON, asks for camera permission, records a face video and
 * uploads it with the plan id and user name. Fields such as selectedPoi, lastLocation,
 * positionJson and videoFile carry state between these asynchronous steps, and at most one
 * cheating report is sent per screen.
 */
package com.meltavan.isme.activity.attendance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.DeviceUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.entity.AttendanceSignEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SignPlanPosition;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonConfirmDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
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
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.yinglan.keyboard.HideUtil;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @ description 外出打卡
 */
@Route(path = "/itsme/AttendanceOutActivity")
@RuntimePermissions
public class AttendanceOutActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell apart the face recording, the system
     * location settings screen and the camera-permission screen.
     */
    private static final int REQUEST_RECORD_FACE = 0;
    private static final int REQUEST_LOCATION_SETTINGS = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    @BindView(R.id.rl_main)
    public RelativeLayout rlMain;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.tc_nowtime)
    public TextClock tcNowtime;
    @BindView(R.id.mv_map)
    public MapView mvMap;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.et_info)
    public EditText etInfo;
    @BindView(R.id.ll_select_address)
    public LinearLayout llSelectAddress;
    /**
     * 打卡
     */
    @BindView(R.id.ll_sign)
    public LinearLayout llSign;
    /**
     * Filled by the generated ARouter syringe when initRegister calls inject. submitSign reads its
     * id and reportCheating reads its id and name, so it must be non-null by then.
     */
    @Autowired
    public AttendancePlanEntity plan;
    private Context context = AttendanceOutActivity.this;
    private MyLocationStyle myLocationStyle;
    private AMap map;
    /**
     * Place the check-in is tied to, set from the first nearby search result or from an address
     * picked on the select screen. When it is null, prepareSign falls back to lastLocation and the
     * label text.
     */
    private PoiItem selectedPoi;
    /**
     * 高德地图定位变化回调接口
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Built lazily by locationSource.activate and set to null by deactivate. Its fixes are started
     * only by the Baidu screening listener.
     */
    private AMapLocationClient amapLocationClient;
    /**
     * 高德地图定位配置对象
     */
    private AMapLocationClientOption amapLocationOption;
    /**
     * 定位成功信息
     */
    private AMapLocation lastLocation = null;
    /**
     * 百度定位校验通过后，是否重新启动高德定位
     */
    private boolean restartLocation = false;
    /**
     * 百度定位是否已定位成功
     */
    private boolean locationReceived;
    /**
     * Built by prepareSign on every sign tap and sent later by submitSign, so a newer address
     * choice replaces it.
     */
    private String positionJson;
    /**
     * Recording returned by RecordFaceActivity, kept in a field so signListener can delete it
     * however the upload ends.
     */
    private File videoFile;
    private Bitmap bitmap;
    private String checkInTime;

    /**
     * 当前登录用户
     */
    private User currentUser;
    /**
     * 是否已上报作弊 false 未上报
     */
    private boolean cheatingReported = false;
    /**
     * 网络请求加载dialog
     */
    private DialogInfo signingDialogInfo;
    /**
     * 百度定位客户端
     */
    public LocationClient baiduLocationClient = null;
    /**
     * 百度定位监听者
     */
    private MyLocationListener baiduLocationListener = new MyLocationListener();

    /**
     * 作弊上报监听者
     */
    private RxResultListener<Object> cheatingReportListener = new RxResultListener<Object>() {
        // Cheating reports are fire-and-forget: none of these callbacks act on the server's
        // answer.
        @Override
        public void onSuccess(String code, String msg, Object data) {

        }

        @Override
        public void onFail(String code, String msg) {

        }

        @Override
        public void onError(Throwable ex) {

        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_out;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // keyboardEnable(true) lets the ImmersionBar library adjust the layout while the soft
        // keyboard is open over the remark field.
        immersionBar
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initRegister() {
        // Must run before anything reads plan, because this call fills plan from the intent extras
        // through the generated syringe.
        ARouter.getInstance().inject(this);
        // Registration lets eventBusMessage receive the address picked on the select screen;
        // onDestroy unregisters.
        EventBusManager.register(this);
    }

    @Override
    public void initData() {
        currentUser = UserManager.getInstance().getCurrentUser();
        // The retry button restarts Baidu screening only if the client is stopped, as it is after
        // a failed fix.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                if (!baiduLocationClient.isStarted())
                    baiduLocationClient.start();
            }
        });
        // Starting Baidu screening here is what eventually leads to the AMap fix, because in this
        // class only the Baidu listener calls startLocation.
        initBaiduLocation();

        rlMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //这个回调方法，会在view(rl_main) 的布局状态发生改变时 调用
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取rl_main可视区域
                rlMain.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = rlMain.getRootView().getHeight();
                //计算rl_main被键盘覆盖的高度
                int heightDifference = screenHeight - r.bottom;
                // A gap larger than a quarter of the root height is treated as an open keyboard.
                // For example, a 2000 px root with a visible frame ending at 1200 gives an 800 px
                // gap, which exceeds 500.
                if (heightDifference > screenHeight / 4) {
                    int[] locationInWindow = new int[2];
                    rlMain.getLocationInWindow(locationInWindow);
                }
            }
        });
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.out_sign));
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.ic_attendance_out_more);

        // Signing stays disabled until searchNearbyPoi gets a successful POI answer, so it cannot
        // start before a place is resolved.
        llSign.setSelected(false);
        llSign.setEnabled(false);
    }

    /**
     * 百度定位监听者，校验当前定位是否为模拟定位
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            location.getMockGpsStrategy();
            //此定位点模拟概率估测，值越大越可能是模拟定位
            int mockGpsProbability = location.getMockGpsProbability();
            // Only GPS, network and offline fix types are screened. Any other type counts as a
            // failure: it stops the 2 s polling and shows the error state until retry or a return
            // from location settings restarts it.
            if (location.getLocType() == BDLocation.TypeGpsLocation ||
                    location.getLocType() == BDLocation.TypeNetWorkLocation ||
                    location.getLocType() == BDLocation.TypeOffLineLocation) {
                //通过百度定位较高，判断是否需要二次校验
                if (mockGpsProbability < 3) {
                    //通过百度的模拟定位判断，需要向高德地图进行二次校验
                    restartLocation = locationReceived;
                    // restartLocation copies locationReceived, so the first accepted fix never
                    // restarts AMap. Any passing fix after an earlier one stops Baidu polling and
                    // requests a fresh single-shot AMap fix.
                    if (restartLocation) {
                        baiduLocationClient.stop();
                        //重新启动高德地图定位检查
                        amapLocationClient.stopLocation();
                        // Stopping before starting makes the single-shot request begin again even
                        // when an earlier one was already set up.
                        amapLocationClient.startLocation();
                    }
                    //上报作弊
                    if (mockGpsProbability == 2 && !cheatingReported) {
                        // A probability of 2 still passes but is reported as level "0"; a value of
                        // 0 or 1 passes with no report.
                        reportCheating("0");
                        // The flag is shared by both branches, so only the first report, of
                        // whichever level, is sent per screen.
                        cheatingReported = true;
                    }
                } else {
                    // A probability of 3 or more blocks the AMap restart. Baidu is not stopped
                    // here, so the warning and error state repeat on each poll while the level "1"
                    // report is sent once.
                    restartLocation = false;
                    //判定为模拟定位，提示并显示错误状态
                    ItsmeToast.showWarning(context, getString(R.string.not_get_address));
                    refreshStateView();
                    if (!cheatingReported) {
                        reportCheating("1");
                        cheatingReported = true;
                    }
                }
                //已用百度定位成功
                locationReceived = true;
            } else {
                //百度定位失败，停止定位并显示错误状态
                baiduLocationClient.stop();
                refreshStateView();
            }
        }
    }

    /**
     * 定位实例<p>
     * 自定义定位接口
     */
    public LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            // Keeping the map's callback in a field lets the AMap listener push fixes into the
            // map, and lets deactivate clear it so late answers take the warning path.
            locationChangedListener = onLocationChangedListener;
            // The client is configured once per activation. activate does not start location; the
            // Baidu listener does that after screening.
            if (amapLocationClient == null) {
                amapLocationClient = new AMapLocationClient(context);
                amapLocationOption = new AMapLocationClientOption();
                //设置定位监听
                amapLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // Runs on every AMap answer, clearing the loading indicator shown in
                        // initBaiduLocation.
                        hideLoading();
                        if (locationChangedListener != null && aMapLocation != null) {
                            // Error code 0 means success. The fix goes to the map, which calls the
                            // onMyLocationChange listener set in onCreate and so starts the POI
                            // search.
                            if (aMapLocation.getErrorCode() == 0) {
                                //定位成功，回调信息设置到地图
                                hideStateView();
                                locationChangedListener.onLocationChanged(aMapLocation);
                            } else {
                                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                // On a failed fix, an enabled GPS provider gets only a retry
                                // toast; a disabled one gets the dialog that opens the system
                                // location settings.
                                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    ItsmeToast.showWarning(context, "无法获取地理位置，请稍后重试");
                                } else {
                                    showLocationSettingDialog();
                                }
                            }
                        } else {
                            // Reached when the source has been deactivated or the fix is null.
                            ItsmeToast.showWarning(context, getString(R.string.not_get_address));
                            refreshStateView();
                        }
                    }
                });
                //设置定位模式为签到定位
                amapLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                //设置定位模式，高精度
                amapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //单次定位
                amapLocationOption.setOnceLocation(true);
                //设置定位参数
                amapLocationClient.setLocationOption(amapLocationOption);

            }
        }

        @Override
        public void deactivate() {
            locationChangedListener = null;
            if (amapLocationClient != null) {
                amapLocationClient.stopLocation();
                amapLocationClient.onDestroy();
            }
            // Setting the client to null makes the next activate build and configure a new one.
            amapLocationClient = null;
        }
    };

    private void initBaiduLocation() {
        baiduLocationClient = new LocationClient(getApplicationContext());
        baiduLocationClient.registerLocationListener(baiduLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
        // A 2000 ms scan span makes Baidu deliver fixes repeatedly, so screening runs about every
        // 2 s until the listener stops the client.
        int span = 2000;
        option.setScanSpan(span);//可选，设置发起定位请求的间隔，单位毫秒
        option.setOpenGps(true);//可选，设置是否使用gps
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        // bd09ll coordinates are used only for screening; the position sent on sign comes from
        // AMap or the chosen POI.
        option.setCoorType("bd09ll");//可选，设置返回的定位结果坐标系
        option.setEnableSimulateGps(false);//可选，设置是否允许返回模拟定位结果
        baiduLocationClient.setLocOption(option);
        // The loading indicator stays up until an AMap answer calls hideLoading.
        showLoading();
        baiduLocationClient.start();
    }

    /**
     * 相机权限申请回调，
     *
     * @param requestCode  申请权限所用的请求码
     * @param grantResults 权限请求最终结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher generated for @RuntimePermissions routes the camera result to
        // startLiveness when granted, or to onCameraNeverAskAgain when asking is blocked.
        AttendanceOutActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 二次确认对话框
     * <p>用户再次进行权限请求时，弹出对话框确认是否继续请求权限</p>
     *
     * @param request 用户请求中的权限请求
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(final PermissionRequest request) {
        // Called by the dispatcher before it asks again; the PermissionRequest lets the dialog go
        // ahead with the request or cancel it.
        PermissionUtil.showRationaleDialog(context, request,
                getString(R.string.liveness_need_camera_permission));
    }

    /**
     * 拒绝对话框
     * 用户拒绝相机
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        // Passes REQUEST_CAMERA_PERMISSION so that, if the dialog starts an activity with this
        // code, onActivityResult re-runs the camera check when it returns.
        PermissionUtil.showPermissionDialog(context, REQUEST_CAMERA_PERMISSION,
                getString(R.string.liveness_need_camera_permission));
    }


    /**
     * 高德地图返回信息后，通过经纬度获取当前最近的几个地址列表，以第一个POI点地址给用户
     * 成功后回调查询的地址点信息
     *
     */
    private void searchNearbyPoi(Location location) {
        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        // Stored for prepareSign's fallback and for the company label when no POI is found.
        lastLocation = (AMapLocation) location;
        //第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        PoiSearch.Query query = new PoiSearch.Query("", "");
        // An empty keyword and type with a 100 m bound ask for any POI within 100 m of the fix:
        // page 1, up to 10 items.
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        //设置搜索的坐标为当前的地理位置
        poiSearch.setBound(new PoiSearch.SearchBound(
                new LatLonPoint(lat, lng), 100));
        //开启异步线程进行查询
        poiSearch.searchPOIAsyn();
        //设置监听事件
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // 1000 is AMap's success code. For any other code or a null result, the labels
                // stay as they were and signing stays disabled.
                if (poiResult != null && rCode == 1000) {
                    // The first POI becomes the check-in place, fills both labels and places the
                    // map marker.
                    if (!poiResult.getPois().isEmpty()) {
                        //找到当前的地址位置，取第一个结果
                        selectedPoi = poiResult.getPois().get(0);
                        tvCompany.setText(selectedPoi.getTitle());
                        tvAddress.setText(selectedPoi.getSnippet());
                        showPoiMarker();
                    } else {
                        //未找到地址信息
                        tvCompany.setText(lastLocation.getAddress() + "-未知地点");
                        // %f prints six decimals, so latitude 30.5 and longitude 114.3 show as
                        // 经纬度<30.500000,114.300000>.
                        tvAddress.setText(String.format("经纬度<%f,%f>", lat, lng));
                    }

                    // Either branch enables signing. prepareSign then uses selectedPoi, or, if it
                    // is null, these labels and lastLocation.
                    llSign.setSelected(true);
                    llSign.setEnabled(true);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }

        });
    }

    /**
     * 选中的地址点设置到地图中
     */
    private void showPoiMarker() {
        // clear(true) removes earlier markers while keeping the my-location layer, so only one POI
        // marker is shown.
        map.clear(true);
        MarkerOptions makerOptions = new MarkerOptions();
        makerOptions.position(new LatLng(selectedPoi.getLatLonPoint().getLatitude(), selectedPoi.getLatLonPoint().getLongitude()));
        makerOptions.title(selectedPoi.getTitle()).snippet(selectedPoi.getSnippet());
        makerOptions.draggable(false);
        makerOptions.setFlat(true);
        // showInfoWindow opens the title and snippet bubble at once instead of waiting for a tap.
        map.addMarker(makerOptions)
                .showInfoWindow();
    }


    private void showLocationSettingDialog() {
        final CommonConfirmDialog dialog = new CommonConfirmDialog(context)
                .setTitle("温馨提示")
                .setContent("需要打开系统定位开关")
                .setCancelText("暂不开启")
                .setSureText("去设置");
        dialog.setOnClickListener(new CommonConfirmDialog.OnClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                // Declining leaves location off and shows the error state, whose retry restarts
                // Baidu.
                refreshStateView();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // REQUEST_LOCATION_SETTINGS makes onActivityResult restart Baidu screening on
                // return, whatever the user changed there.
                startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
            }
        });
        dialog.show();

    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.ll_sign, R.id.ll_select_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.iv_more:
                ARouter.getInstance().build("/itsme/AttendanceOutDetailActivity").navigation();
                break;
            case R.id.ll_sign:
                // The remark is required: if the trimmed text is empty, a toast is shown and
                // nothing else happens.
                if (StringUtils.isEmpty(StringUtils.getTrimmedText(etInfo))) {
                    ToastUtil.show(context, "请填写外出事由");
                } else {
                    prepareSign();
                }
                break;
            case R.id.ll_select_address:
                // The select screen opens only with a current POI as its start; its choice comes
                // back through eventBusMessage, not onActivityResult.
                if (selectedPoi != null) {
                    ARouter.getInstance().build("/itsme/AttendanceOutSelectActivity")
                            .withParcelable("poiItem", selectedPoi).navigation();
                }
                break;
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void startLiveness() {
        // Runs only after the dispatcher confirms camera permission; the recording comes back
        // under REQUEST_RECORD_FACE.
        Intent intent = new Intent(context, RecordFaceActivity.class);
        startActivityForResult(intent, REQUEST_RECORD_FACE);
    }

    /**
     * 组装打卡位置信息，获取相机权限后开始活体检测
     */
    private void prepareSign() {
        // The position comes from the chosen POI first, then from the last AMap fix plus the label
        // text; with neither, signing is refused.
        SignPlanPosition signPlanPosition = new SignPlanPosition();
        if (selectedPoi != null) {
            signPlanPosition.name = selectedPoi.getTitle();
            signPlanPosition.address = selectedPoi.getSnippet();
            LatLonPoint latLng = selectedPoi.getLatLonPoint();
            // Coordinates are sent as strings, so a latitude of 30.5 becomes "30.5".
            signPlanPosition.latitude = String.valueOf(latLng.getLatitude());
            signPlanPosition.longitude = String.valueOf(latLng.getLongitude());
        } else if (lastLocation != null) {
            signPlanPosition.name = tvCompany.getText().toString();
            signPlanPosition.address = tvAddress.getText().toString();
            signPlanPosition.latitude = String.valueOf(lastLocation.getLatitude());
            signPlanPosition.longitude = String.valueOf(lastLocation.getLongitude());
        } else {
            ItsmeToast.showWarning(context, "定位异常");
            return;
        }
        // Stored in a field because the upload happens later, after the face recording returns.
        positionJson = new Gson().toJson(signPlanPosition);
        // The generated dispatcher calls startLiveness directly when permission is already
        // granted; otherwise it asks first.
        AttendanceOutActivityPermissionsDispatcher.startLivenessWithPermissionCheck(this);
    }


    private void handleRecordFaceResult(int resultCode, Intent data) {
        // 返回值为录制的视频文件
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The recorder returns the video path under "record_path". An empty path or a
                // missing file stops signing with a warning.
                String recordFilePath = data.getStringExtra("record_path");
                if (StringUtils.isEmpty(recordFilePath)) {
                    ItsmeToast.showWarning(context, "活体检测视频生成失败");
                    return;
                }
                videoFile = new File(recordFilePath);
                if (!videoFile.exists()) {
                    ItsmeToast.showWarning(context, "活体检测视频生成失败");
                    return;
                }
                submitSign(videoFile);
            } else {
                ItsmeToast.showWarning(context, "活体检测失败");
            }
        } else {
            ItsmeToast.showWarning(context, "活体检测取消");
        }
    }

    /**
     * 提交外出打卡信息
     *
     * @param videoFile 活体检测录制的视频文件
     */
    @SuppressLint("LongLogTag")
    private void submitSign(File videoFile) {
        // The remark is read again here, so any edit made during the recording is what gets sent.
        String attendanceRemark = StringUtils.getTrimmedText(etInfo);
        showLoading(false);
        // The dialog text names the chosen POI, or the company label when no POI was set.
        signingDialogInfo = new DialogInfo("正在打卡",
                selectedPoi != null ? selectedPoi.getTitle() : tvCompany.getText().toString());
        // Needs plan and currentUser to be non-null; the server answer arrives on signListener.
        ApiManage.getInstance().offRegionAttendance(plan.id, currentUser.fullName,
                videoFile,
                positionJson,
                attendanceRemark,
                signListener);
    }

    /**
     * 外出打卡网络请求监听者
     */
    private RxResultListener<AttendanceSignEntity> signListener = new RxResultListener<AttendanceSignEntity>() {
        @Override
        public void onSuccess(String code, String msg, AttendanceSignEntity data) {
            // Each outcome deletes the recording first, so signing again always records a new
            // video.
            FileUtil.deleteFile(videoFile);
            hideLoading();
            // The server's check-in time is shown under the success title, and
            // setCancelable(false) stops back presses from dismissing the dialog.
            checkInTime = data.checkInTime;
            CommonSureDialog dialog = new CommonSureDialog(context)
                    .setImageResId(R.drawable.ic_attendance_success)
                    .setTitle("打卡成功" + " \n" + checkInTime)
                    .setSureText(getString(R.string.i_know));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public void onFail(String code, String msg) {
            FileUtil.deleteFile(videoFile);
            hideLoading();
            CommonSureDialog dialog = new CommonSureDialog(context);
            // A failure shows the server message as the dialog title.
            dialog.setTitle(msg).setSureText(getString(R.string.i_know)).show();
        }

        @Override
        public void onError(Throwable ex) {
            FileUtil.deleteFile(videoFile);
            hideLoading();
            CommonSureDialog dialog = new CommonSureDialog(context);
            // A transport or parsing error shows the exception message instead.
            dialog.setTitle(ex.getMessage()).setSureText(getString(R.string.i_know)).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must receive onCreate before getMap is called; the later lifecycle methods
        // forward to it in the same way.
        mvMap.onCreate(savedInstanceState);
        if (map == null)
            map = mvMap.getMap();
        //缩放地图
        map.moveCamera(CameraUpdateFactory.zoomTo(18));
        //设置定位源
        map.setLocationSource(locationSource);
        //显示定位层并且可以触发定位
        map.setMyLocationEnabled(true);
        //定位模式
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // Transparent stroke and fill hide the accuracy circle drawn around the position icon.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.interval(2000); // 设置连续定位模式下的定位间隔，单位为毫秒。
        //只定位一次
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //显示我的位置图标
        myLocationStyle.showMyLocation(true);
        //设置是否显示定位按钮
        map.getUiSettings().setMyLocationButtonEnabled(true);
        //显示定位层并且可以触发定位
        map.setMyLocationEnabled(true);

        //设置定位style
        map.setMyLocationStyle(myLocationStyle);
        //设置定位监听
        map.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Each position the map receives from the source starts a new POI search, which
                // refreshes the labels and the marker.
                searchNearbyPoi(location);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mvMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvMap.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both overloads pass only the plain bundle to the map view.
        mvMap.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Releases the map, the AMap client and Baidu polling, cancels signListener and
        // unregisters from the event bus so that no callbacks reach this closed screen.
        super.onDestroy();
        mvMap.onDestroy();
        if (amapLocationClient != null)
            amapLocationClient.onDestroy();
        if (baiduLocationClient != null)
            baiduLocationClient.stop();
        signListener.cancel();
        EventBusManager.unregister(this);

    }


    /**
     * eventBus通信,获取地址列表选中的item
     *
     * @param message 地址选择成功后，收到的地图地址列表item eventbus信息
     */
    @Subscribe
    public void eventBusMessage(EventMessage<PoiItem> message) {
        // 27：地址列表中选中了地址
        if (message.getCode() == EventCode.EVENT_ATTENDANCE_OUT_SELECT_SUCCESS) {
            // A picked address replaces the automatic POI, so the labels, the marker and
            // prepareSign all use it from now on.
            this.selectedPoi = message.getData();
            tvCompany.setText(selectedPoi.getTitle());
            tvAddress.setText(selectedPoi.getSnippet());
            showPoiMarker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_RECORD_FACE:
                //活体检测回调结果处理
                handleRecordFaceResult(resultCode, data);
                break;
            // Returning from settings restarts Baidu only if it is stopped, which re-runs
            // screening and then the AMap fix.
            case REQUEST_LOCATION_SETTINGS:
                //重新开启百度定位
                if (!baiduLocationClient.isStarted())
                    baiduLocationClient.start();
                break;
            // Returning from the permission screen re-runs the check, so liveness starts without
            // another tap if the permission was granted.
            case REQUEST_CAMERA_PERMISSION:
                //开启相机权限
                AttendanceOutActivityPermissionsDispatcher.startLivenessWithPermissionCheck(this);
                break;
        }
    }

    /**
     * 上报服务器当前用户作弊
     *
     * @param level 作弊级别，0为疑似模拟定位、1为判定模拟定位
     */
    private void reportCheating(String level) {
        // Sends user, plan and device details with the level. phoneName joins brand and model with
        // a colon, and phoneOs is "HarmonyOs" or "Android" followed directly by the OS version,
        // with no space.
        HashMap<String, Object> _parames = new HashMap<>();
        _parames.put("userName", currentUser.fullName);
        _parames.put("phoneNumber", currentUser.phoneNumber);
        _parames.put("planId", plan.id);
        _parames.put("planName", plan.name);
        _parames.put("cheatingLevel", level);
        _parames.put("phoneName", DeviceUtil.getBrand() + ":" + DeviceUtil.getModel());
        _parames.put("phoneOs", DeviceUtil.isHarmonyOs() ? "HarmonyOs" :
                "Android" + DeviceUtil.getOsVersion());
        com.meltavan.hbhx.couple.api.ApiManage.getInstance().submitCheatingRecords(_parames, cheatingReportListener);
    }

}
