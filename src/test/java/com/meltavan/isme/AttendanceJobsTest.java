package com.meltavan.isme;

import static com.meltavan.isme.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meltavan.isme.activity.attendance.AttendanceDetailActivity;
import com.meltavan.isme.activity.attendance.AttendanceOutActivity;
import com.meltavan.isme.activity.attendance.AttendanceOutDetailActivity;
import com.meltavan.isme.activity.attendance.AttendanceOutSelectActivity;
import com.meltavan.isme.activity.attendance.AttendancePlanActivity;
import com.meltavan.isme.activity.attendance.AttendanceReplaceActivity;
import com.meltavan.isme.activity.attendance.AttendanceReplaceDetailActivity;
import com.meltavan.isme.activity.attendance.AttendanceShowActivity;
import com.meltavan.isme.activity.PersonSureNameCertPasswordActivity;
import com.meltavan.isme.activity.PersonSureNameInfoActivity;
import com.meltavan.isme.activity.common.LoginActivity;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.fragment.HomeFragment;
import com.meltavan.isme.fragment.MineFragment;
import com.meltavan.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/**
 * Attendance, from the app's start. Plans are made on the server as the web portal does. The devices are
 * set by the test: the position (AMap and Baidu location stand-ins, the map service's places), the front camera
 * and its video recorder, and the picture the QR scanner sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.FrontCamera.class)
public class AttendanceJobsTest {
    private static final double LAT = 39.9087, LNG = 116.3975, FAR_LAT = 39.9300;
    private static int seq;

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** Each test, and a test run again, begins with an empty server. */
    @Before
    public void emptyServer() {
        Backend.reset();
    }

    @Before
    public void device() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        at(LAT, LNG, 0);
    }

    // ---- joining and leaving a plan ----

    @Test
    public void joinPlanByQrCodeThenLeave() {
        String plan = plan("总部考勤", LAT), phone = phone();
        Activity show = planLoaded(join(loginAsNewUser(phone), plan, "张三"));
        assertEquals(plan, Backend.field("member", phone, "plan"));
        assertEquals("总部考勤", text(show, R.id.tv_plan_name));
        click(show, R.id.ll_plan_info);
        AppDriver.tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_exit));
        assertTrue(texts(show).contains("是否退出该计划？"));
        ShadowToast.reset();
        sure();
        waitFor(show::isFinishing);
        assertEquals("退出考勤成功", toast());
        assertNull(Backend.field("member", phone, "plan"));
    }

    /** Without location permission the plan screen stays for the prompt and opens the attendance screen once it is granted. */
    @Test
    public void joinPlanThenGrantLocation() {
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity planScreen = confirmJoin(loginAsNewUser(phone()), plan("总部考勤", LAT), "张三");
        waitFor(() -> dialog() != null && texts(planScreen).toString().contains("已成功加入该考勤计划"));
        sure();
        assertFalse(planScreen.isFinishing());
        ShadowActivity.PermissionsRequest asked = shadowOf(planScreen).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        planScreen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AttendanceShowActivity.class, next().getClass());
        assertTrue(planScreen.isFinishing());
    }

    // ---- clocking in and viewing records (normal records) ----

    /** Home's attendance tile first checks this user's certificate; with none it goes to the application, refused (5001). */
    @Test
    public void homeTileStopsAtCertificateApplication() {
        Activity main = loginAsNewUser(phone());
        join(main, plan("总部考勤", LAT), "张三");
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) tap(((HomeFragment) f).rvContent, 2);
        }
        Activity info = next();
        assertEquals(PersonSureNameInfoActivity.class, info.getClass());
        click(info, R.id.tv_read_agreement);
        click(info, R.id.tv_next);
        recordFace(next(), R.id.tv_check);
        click(next(), R.id.tv_check);
        Activity pin = next();
        assertEquals(PersonSureNameCertPasswordActivity.class, pin.getClass());
        AppDriver.typePin(pin, R.id.et_password, "[]{}#%");
        AppDriver.typePin(pin, R.id.et_sure_password, "[]{}#%");
        ShadowToast.reset();
        click(pin, R.id.tv_sure);
        String refusal = waitFor(AttendanceJobsTest::toast);
        assertTrue(refusal, refusal.contains("生成密钥对失败") && refusal.contains("未授权"));
    }

    @Test
    public void clockInInsideFenceWithFaceVideo() {
        Activity show = planLoaded(join(loginAsNewUser(phone()), plan("总部考勤", LAT), "张三"));
        waitFor(() -> show.findViewById(R.id.ll_sign).isEnabled());
        assertEquals("已进入考勤范围", text(show, R.id.tv_remind));
        recordFace(show, R.id.ll_sign);
        waitFor(() -> dialog() != null && texts(show).toString().contains("打卡成功"));
        sure();
        click(show, R.id.ll_plan_record);
        Activity records = next();
        assertEquals(AttendanceDetailActivity.class, records.getClass());
        waitFor(() -> texts(records).contains("大楼"));
    }

    @Test
    public void clockInRefused() {
        String plan = plan("总部考勤", LAT);
        Activity main = loginAsNewUser(phone());
        Activity show = planLoaded(join(main, plan, "张三"));
        // Baidu judges the position a mock location: reported, and the sign button stays off inside the fence.
        at(LAT, LNG, 3);
        for (int i = 0; i < 3; i++) waitFor(fixes(2));
        assertFalse(show.findViewById(R.id.ll_sign).isEnabled());
        assertEquals("您当前地理位置未在有效考勤区域", text(show, R.id.tv_remind));
        // Outside the fence: the app keeps the button off; moved out just before the fix, the server refuses.
        at(LAT, LNG, 0);
        waitFor(() -> show.findViewById(R.id.ll_sign).isEnabled());
        at(FAR_LAT, LNG, 0);
        recordFace(show, R.id.ll_sign);
        waitFor(() -> dialog() != null && texts(show).contains("不在考勤范围内"));
        sure();
        waitFor(() -> !show.findViewById(R.id.ll_sign).isEnabled());
        // No face video: the recording is left.
        at(LAT, LNG, 0);
        waitFor(() -> show.findViewById(R.id.ll_sign).isEnabled());
        click(show, R.id.ll_sign);
        Intent intent = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        Activity rec = start(intent);
        ShadowToast.reset();
        click(rec, R.id.iv_back);
        shadowOf(show).receiveResult(intent, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
        assertEquals("活体检测取消", toast());
        // Not in the plan any more: joining a second plan leaves this one; this screen's clock-in is refused.
        Activity other = planLoaded(switchTo(main, plan("分部考勤", FAR_LAT)));
        recordFace(show, R.id.ll_sign);
        waitFor(() -> dialog() != null && texts(show).contains("您不在该考勤计划中"));
        sure();
        click(other, R.id.ll_plan_record);
        Activity records = next();
        waitFor(() -> texts(records).contains(records.getString(R.string.not_sign_record)));
    }

    // ---- field clock-in and viewing records (field records) ----

    @Test
    public void fieldClockInWithPlaceAndRemark() {
        Activity show = planLoaded(join(loginAsNewUser(phone()), plan("总部考勤", LAT), "张三"));
        at(FAR_LAT, LNG, 0);
        PoiSearch.setPlaces(Arrays.asList(new PoiItem("p1", new LatLonPoint(FAR_LAT, LNG + 0.0002), "客户大厦", "建国路1号"),
                new PoiItem("p2", new LatLonPoint(FAR_LAT, LNG + 0.0005), "客户仓库", "建国路9号")));
        click(show, R.id.ll_plan_out);
        Activity out = next();
        assertEquals(AttendanceOutActivity.class, out.getClass());
        waitFor(() -> out.findViewById(R.id.ll_sign).isEnabled());
        assertEquals("客户大厦", text(out, R.id.tv_company));
        click(out, R.id.ll_select_address);
        Activity select = next();
        assertEquals(AttendanceOutSelectActivity.class, select.getClass());
        RecyclerView places = select.findViewById(R.id.rv_content);
        AppDriver.tap(waitFor(() -> places.findViewHolderForAdapterPosition(1)).itemView);
        idle();
        assertEquals("客户仓库", text(out, R.id.tv_company));
        ShadowToast.reset();
        click(out, R.id.ll_sign);
        assertEquals("请填写外出事由", toast());
        type(out, R.id.et_info, "送合同");
        recordFace(out, R.id.ll_sign);
        waitFor(() -> dialog() != null && texts(out).toString().contains("打卡成功"));
        sure();
        click(out, R.id.iv_more);
        Activity records = next();
        assertEquals(AttendanceOutDetailActivity.class, records.getClass());
        waitFor(() -> texts(records).containsAll(Arrays.asList("客户仓库", "送合同")));
    }

    // ---- assisted clock-in and viewing records (assisted records) ----

    @Test
    public void assistedClockInStopsAtCertificate() {
        String plan = plan("总部考勤", LAT), colleague = phone();
        Activity main = loginAsNewUser(colleague);
        join(main, plan, "李四");
        Activity show = planLoaded(join(AppDriver.registerAndLogin(logout(main), phone()), plan, "张三"));
        click(show, R.id.ll_plan_replace);
        Activity assist = next();
        assertEquals(AttendanceReplaceActivity.class, assist.getClass());
        waitFor(() -> assist.findViewById(R.id.ll_sign).isEnabled());
        type(assist, R.id.et_name, "王五");
        type(assist, R.id.et_phone, colleague);
        ShadowToast.reset();
        click(assist, R.id.ll_sign);
        assertEquals("代打卡用户信息不匹配", waitFor(() -> toast()));
        type(assist, R.id.et_name, "李四");
        recordFace(assist, R.id.ll_sign);
        waitFor(() -> dialog() != null && texts(assist).contains("下一步，账户持有人认证签名"));
        ShadowToast.reset();
        sure();
        // Signing needs this user's certificate, which the certificate SDK never issues here (5001, no licence).
        assertEquals("证书不存在或已失效", waitFor(() -> toast()));
        click(assist, R.id.iv_more);
        Activity records = next();
        assertEquals(AttendanceReplaceDetailActivity.class, records.getClass());
        waitFor(() -> texts(records).contains(records.getString(R.string.not_sign_record)));
    }

    // ---- helpers ----

    private static String phone() {
        return String.format("1391056%04d", ++seq);
    }

    /** The device is here (AMap and Baidu fixes), with Baidu's mock-location probability (0-3). */
    private static void at(double lat, double lng, int mockProbability) {
        AMapLocation a = new AMapLocation("gps");
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setAddress("");
        AMapLocationClient.setDeviceLocation(a);
        BDLocation b = new BDLocation();
        b.setLocType(BDLocation.TypeGpsLocation);
        b.setLatitude(lat);
        b.setLongitude(lng);
        b.setMockGpsProbability(mockProbability);
        LocationClient.setDeviceLocation(b);
    }

    /** Waits the given number of seconds of device time (location fixes come every 2 s). */
    private static java.util.function.Supplier<Boolean> fixes(int seconds) {
        long end = android.os.SystemClock.uptimeMillis() + seconds * 1000L;
        return () -> android.os.SystemClock.uptimeMillis() >= end;
    }

    /** A plan made on the web portal: one area "大楼", a square of about 220 m around (lat, LNG). */
    private static String plan(String name, double lat) {
        double d = 0.001;
        String square = String.format("[{\"name\":\"大楼\",\"position\":[{\"lat\":%s,\"lng\":%s},{\"lat\":%s,\"lng\":%s},{\"lat\":%s,\"lng\":%s},{\"lat\":%s,\"lng\":%s}]}]",
                lat - d, LNG - d, lat - d, LNG + d, lat + d, LNG + d, lat + d, LNG - d);
        return Backend.insert("plan", "name", name, "startTime", "09:00", "endTime", "18:00", "positions", square);
    }

    /** Scans the plan's QR code from the main screen: the plan screen the app opens. */
    private static Activity scanPlan(Activity main, String planId) {
        CameraManager.init(app());
        CameraManager.get().setPicture(qr(AppDriver.PORTAL + "/h/clockin?type=clockin&planId=" + planId));
        click(main, R.id.fl_scan_code);
        next();
        Activity planScreen = next();
        assertEquals(AttendancePlanActivity.class, planScreen.getClass());
        waitFor(() -> planScreen.findViewById(R.id.rv_address).isShown() && !text(planScreen, R.id.tv_plan_name).isEmpty());
        return planScreen;
    }

    /**
     * Scans the plan's code and joins it; a user without real-name authentication is sent through it first
     * (name, ID card, face video; the face service knows this person). The attendance screen the app opens.
     */
    private static Activity join(Activity main, String planId, String name) {
        return joined(confirmJoin(main, planId, name));
    }

    /** Scans the plan's code and confirms joining it (through real-name authentication if needed): the plan screen. */
    private static Activity confirmJoin(Activity main, String planId, String name) {
        Activity planScreen = scanPlan(main, planId);
        click(planScreen, R.id.tv_add_plan);
        if (dialog() == null || !texts(planScreen).contains("确定加入该考勤计划吗？")) {
            Activity info = next();
            String id = idCard(String.format("11010519850101%03d", seq));
            Backend.allowIdentity(name, id);
            type(info, R.id.et_name, name);
            type(info, R.id.et_id_card, id);
            click(info, R.id.tv_read_agreement);
            click(info, R.id.tv_next);
            Activity face = next();
            recordFace(face, R.id.tv_check);
            next();
            click(planScreen, R.id.tv_add_plan);
        }
        sure();
        return planScreen;
    }

    /** Joins a second plan by its code: the app leaves the first one after asking. */
    private static Activity switchTo(Activity main, String planId) {
        Activity planScreen = scanPlan(main, planId);
        click(planScreen, R.id.tv_add_plan);
        sure();
        waitFor(() -> dialog() != null && texts(planScreen).toString().contains("只允许加入一项考勤计划"));
        sure();
        return joined(planScreen);
    }

    private static Activity joined(Activity planScreen) {
        waitFor(() -> dialog() != null && texts(planScreen).toString().contains("已成功加入该考勤计划"));
        sure();
        Activity show = next();
        assertEquals(AttendanceShowActivity.class, show.getClass());
        return show;
    }

    /** The attendance screen opened without a plan waits on its retry button, which loads the user's plan. */
    private static Activity planLoaded(Activity show) {
        click(show, R.id.tv_retry);
        waitFor(() -> !text(show, R.id.tv_plan_name).isEmpty());
        return show;
    }

    private static Bitmap qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            return b;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The open dialog's confirm button. */
    private static void sure() {
        AppDriver.tap(dialog().findViewById(R.id.tv_sure));
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view that leads to the face video; the recording screen runs on the device's front camera and hands the video back. */
    private static void recordFace(Activity caller, int viewId) {
        click(caller, viewId);
        Intent intent = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        assertEquals(RecordFaceActivity.class.getName(), intent.getComponent().getClassName());
        Activity rec = start(intent);
        TextureView preview = rec.findViewById(R.id.texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 480);
        waitFor(rec::isFinishing);
        shadowOf(caller).receiveResult(intent, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
        idle();
    }

    /** Mine -> settings -> log out: the login screen. */
    private static Activity logout(Activity main) {
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1); // what the Mine tab does
        idle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) tap(((MineFragment) f).rvContent, 8);
        }
        Activity settings = next();
        click(settings, R.id.tv_logout);
        sure();
        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        AppDriver.tap(list.findViewHolderForAdapterPosition(position).itemView);
        idle();
    }

    private static String idCard(String first17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * w[i];
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** The text of the latest toast (the app's own toast view, or a plain one). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", viewTexts(toast.getView()));
    }

    private static List<String> viewTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(viewTexts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
