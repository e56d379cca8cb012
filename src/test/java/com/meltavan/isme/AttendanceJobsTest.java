package com.meltavan.isme;

import static com.meltavan.isme.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.TextureView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meltavan.isme.activity.attendance.AttendancePlanActivity;
import com.meltavan.isme.activity.attendance.AttendanceShowActivity;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.activity.scancode.ScanCodeActivity;
import com.meltavan.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import backend.Backend;

/**
 * U56-U60 attendance, from the app's start. Plans are made on the server as the web portal does; the device's
 * position (AMap and Baidu location stand-ins), its front camera and its video recorder are set by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceJobsTest.DeviceRecorder.class)
public class AttendanceJobsTest {
    private static final double LAT = 39.9087, LNG = 116.3975;
    private static int seq;

    /** The device's video recorder: once started, the recording is in its output file. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    @Before
    public void device() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        at(LAT, LNG, 0);
    }

    @Test
    public void joinPlanByQrCodeThenLeave() throws Exception {
        String plan = plan("总部考勤");
        Activity planScreen = scanPlan(verifiedUser(), plan);
        assertEquals(AttendancePlanActivity.class, planScreen.getClass());
        assertTrue(texts(planScreen).contains("总部考勤"));
        click(planScreen, R.id.tv_add_plan);
        System.out.println("after add: " + texts(planScreen) + " toast=" + ShadowToast.getTextOfLatestToast());
        Activity info = next();
        System.out.println(info.getClass() + " " + texts(info));
        passRealName(info, "张三", idCard(seq));
        click(planScreen, R.id.tv_add_plan);
        System.out.println("after add2: " + texts(planScreen));
        dialog().findViewById(R.id.tv_sure).performClick();
        idle();
        waitFor(() -> dialog() != null && texts(planScreen).toString().contains("已成功加入"));
        System.out.println(texts(planScreen));
    }

    private static String idCard(int n) {
        String base = String.format("11010519900101%03d", n);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (base.charAt(i) - '0') * w[i];
        return base + "10X98765432".charAt(sum % 11);
    }

    /** On the real-name screen the app opened: name, ID card, the agreement and the face video (the face service knows this person). */
    private static void passRealName(Activity info, String name, String id) {
        Backend.allowIdentity(name, id);
        type(info, R.id.et_name, name);
        type(info, R.id.et_id_card, id);
        click(info, R.id.tv_read_agreement);
        click(info, R.id.tv_next);
        Activity face = next();
        click(face, R.id.tv_check);
        recordFace(face);
        Activity done = next();
        System.out.println(done.getClass() + " " + texts(done));
    }

    // ---- helpers ----

    /** The device is here (AMap and Baidu fixes), with Baidu's mock-location probability. */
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

    /** A plan made on the web portal: one area, a square of about 220 m around (LAT, LNG). */
    private static String plan(String name) {
        double d = 0.001;
        String square = String.format("[{\"name\":\"%s\",\"position\":[{\"lat\":%s,\"lng\":%s},{\"lat\":%s,\"lng\":%s},{\"lat\":%s,\"lng\":%s},{\"lat\":%s,\"lng\":%s}]}]",
                "大楼", LAT - d, LNG - d, LAT - d, LNG + d, LAT + d, LNG + d, LAT + d, LNG - d);
        return Backend.insert("plan", "name", name, "startTime", "09:00", "endTime", "18:00", "positions", square);
    }

    /** A new user who logs in and passes the real-name check through the app: the main screen. */
    private static Activity verifiedUser() {
        seq++;
        String phone = String.format("1391000%04d", seq);
        Activity main = loginAsNewUser(phone);
        return main;
    }

    /** Scans the plan's QR code from the main screen: the screen the app opens. */
    private static Activity scanPlan(Activity main, String planId) throws Exception {
        click(main, R.id.fl_scan_code);
        Activity scan = next();
        assertEquals(ScanCodeActivity.class, scan.getClass());
        CameraManager.get().setPicture(qr(Backend.baseUrl() + "/h/clockin?type=clockin&planId=" + planId));
        return next();
    }

    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    /** The face video: the recording screen the caller started runs on the device's camera; its result goes back. */
    private static void recordFace(Activity caller) {
        Intent intent = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        assertEquals(RecordFaceActivity.class.getName(), intent.getComponent().getClassName());
        Activity rec = start(intent);
        TextureView texture = rec.findViewById(R.id.texture);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 480);
        waitFor(rec::isFinishing);
        shadowOf(caller).receiveResult(intent, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
        idle();
    }
}
