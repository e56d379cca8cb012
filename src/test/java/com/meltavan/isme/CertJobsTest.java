package com.meltavan.isme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltavan.isme.activity.CertUseRecordActivity;
import com.meltavan.isme.activity.PersonSureNameCertPasswordActivity;
import com.meltavan.isme.activity.PersonSureNameFaceActivity;
import com.meltavan.isme.activity.PersonSureNameInfoActivity;
import com.meltavan.isme.activity.PersonSureNameSuccessActivity;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.fragment.HomeFragment;
import com.meltavan.isme.fragment.MineFragment;
import com.meltavan.zxing.activity.CodeUtils;
import com.meltavan.zxing.camera.CameraManager;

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
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Real-name verification, certificates and password-free login (U15-U25, U05, U08, L02-L04). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CertJobsTest.FrontCamera.class)
public class CertJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** The front camera: records what the test puts before it (nothing: no video file). */
    @Implements(MediaRecorder.class)
    public static class FrontCamera extends ShadowMediaRecorder {
        static byte[] face;

        @Implementation
        @Override
        protected void release() {
            if (face != null && getOutputPath() != null) {
                try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                    out.write(face);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            super.release();
        }
    }

    // ---- U15 personal real-name verification ----

    @Test
    public void u15PersonalRealName() {
        String phone = "13910150001", id = idCard("11010519900101001");
        Backend.allowIdentity("张三", id);
        Activity success = realName(AppDriver.loginAsNewUser(phone), "张三", id);
        assertEquals(PersonSureNameSuccessActivity.class, success.getClass());
        assertEquals("2", Backend.field("user", phone, "real_name_auth_status"));
        assertEquals(id, Backend.field("user", phone, "identity_card"));
    }

    @Test
    public void u15RefusedOrIncompleteRealName() {
        String phone = "13910150002", id = idCard("11010519900101002");
        Activity main = AppDriver.loginAsNewUser(phone);
        AppDriver.click(main, R.id.tv_go_auth);
        Activity info = AppDriver.next();
        AppDriver.type(info, R.id.et_name, "李四");
        AppDriver.click(info, R.id.tv_read_agreement);
        AppDriver.click(info, R.id.tv_next);
        assertTrue(toast().contains("请输入正确的身份证号"));
        AppDriver.type(info, R.id.et_id_card, id);
        AppDriver.click(info, R.id.tv_next);
        Activity face = AppDriver.next();
        recordFace(face, R.id.tv_check);
        assertTrue(AppDriver.texts(face).contains("身份信息与人脸比对未通过"));
        assertEquals(null, Backend.field("user", phone, "real_name_auth_status"));
    }

    // ---- U17 apply for a certificate: the certificate SDK refuses (5001, no licence) ----

    @Test
    public void u17ApplyCertStopsAtLicenceRefusal() {
        Activity success = verifiedUser("13910170001", "11010519900101003");
        AppDriver.click(success, R.id.tv_check);
        Activity pin = AppDriver.next();
        assertEquals(PersonSureNameCertPasswordActivity.class, pin.getClass());
        typePin(pin, R.id.et_password, "135790");
        typePin(pin, R.id.et_sure_password, "135791");
        AppDriver.click(pin, R.id.tv_sure);
        assertTrue(toast().contains("两次输入的证书密码不一致"));
        applyRefused(pin);
    }

    // ---- jobs that need an issued certificate: with none (issuing is refused) each goes to the application ----

    @Test
    public void u18ViewCertsLeadsToRefusedApplication() {
        Activity main = verifiedMain("13910180001", "11010519900101004");
        mineMenu(main, 0);
        reapplyRefused();
    }

    @Test
    public void u20ChangeCertPinLeadsToRefusedApplication() {
        Activity settings = settings(verifiedMain("13910200001", "11010519900101005"));
        AppDriver.click(settings, R.id.ll_modify_certificate_pwd);
        reapplyRefused();
    }

    @Test
    public void u21ResetCertPinLeadsToRefusedApplication() {
        Activity settings = settings(verifiedMain("13910210001", "11010519900101006"));
        AppDriver.click(settings, R.id.ll_reset_certificate_pwd);
        reapplyRefused();
    }

    @Test
    public void u08PasswordFreeSwitchLeadsToRefusedApplication() {
        String phone = "13910080001";
        Activity settings = settings(verifiedMain(phone, "11010519900101007"));
        AppDriver.click(settings, R.id.iv_pwd_setting);
        reapplyRefused();
        assertEquals(null, Backend.field("user", phone, "nopwdlogin_switch"));
    }

    @Test
    public void u19NoRenewalPromptWithoutIssuedCert() {
        Activity main = verifiedMain("13910190001", "11010519900101008");
        AppDriver.waitFor(() -> !AppDriver.texts(main).isEmpty());
        for (int i = 0; i < 20; i++) AppDriver.idle();
        assertTrue(AppDriver.dialog() == null || !String.join("", AppDriver.texts(main)).contains("证书"));
        assertEquals(null, shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void u05PasswordFreeLogin() {
        Activity login = AppDriver.toLogin();
        AppDriver.click(login, R.id.tv_no_pwd_login);
        assertTrue(AppDriver.waitFor(CertJobsTest::toast).contains("未开通免密登录"));
        Activity main = verifiedMain("13910050001", "11010519900101009");
        Activity settings = settings(main);
        AppDriver.click(settings, R.id.tv_logout);
        AppDriver.dialog().findViewById(R.id.tv_sure).performClick();
        Activity again = AppDriver.toLogin();
        ShadowToast.reset();
        AppDriver.click(again, R.id.tv_no_pwd_login);
        assertTrue(AppDriver.waitFor(CertJobsTest::toast).contains("证书不存在或已失效"));
    }

    // ---- U23 certificate usage records ----

    @Test
    public void u23CertUseRecords() {
        String phone = "13910230001";
        Backend.insert("certuse", "phone", phone, "use_category", 8,
                "use_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        Activity main = verifiedMain(phone, "11010519900101010");
        mineMenu(main, 3);
        CertUseRecordActivity records = (CertUseRecordActivity) AppDriver.next();
        AppDriver.waitFor(() -> records.rvCertRecord.getAdapter().getItemCount() == 1);
    }

    // ---- U24 / U25 on-site certificate QR ----

    @Test
    public void u24SceneAuthQrNeedsIssuedCert() {
        Activity main = verifiedMain("13910240001", "11010519900101011");
        homeMenu(main, 1);
        Activity select = AppDriver.next();
        AppDriver.click(select, R.id.tv_default_cert);
        Activity show = AppDriver.next();
        AppDriver.click(show, R.id.tv_create_qrcode);
        assertTrue(AppDriver.waitFor(CertJobsTest::toast).contains("没有可用证书"));
    }

    @Test
    public void u25ScanSceneAuthQr() {
        Activity main = verifiedMain("13910250001", "11010519900101012");
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        CameraManager.init(AppDriver.app());
        CameraManager.get().setPicture(null);
        AppDriver.click(main, R.id.fl_scan_code);
        AppDriver.next();
        CameraManager.get().setPicture(CodeUtils.createQRCode(Backend.baseUrl() + "/h/siteauth?type=siteauth&uuid=" + "0123456789abcdef", 400, 400, null));
        assertTrue(AppDriver.waitFor(CertJobsTest::toast).contains("二维码已失效"));
    }

    // ---- flows ----

    /** A new user who has passed the real-name check: the success screen. */
    static Activity verifiedUser(String phone, String first17) {
        String id = idCard(first17);
        Backend.allowIdentity("王五", id);
        return realName(AppDriver.loginAsNewUser(phone), "王五", id);
    }

    static Activity mainScreen;

    /** A new user who has passed the real-name check, back on the main screen. */
    static Activity verifiedMain(String phone, String first17) {
        verifiedUser(phone, first17).finish();
        AppDriver.idle();
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        return mainScreen;
    }

    /** Runs the real-name steps from Home "go verify": the screen that follows the face step. */
    static Activity realName(Activity main, String name, String id) {
        mainScreen = main;
        AppDriver.click(main, R.id.tv_go_auth);
        Activity info = AppDriver.next();
        assertEquals(PersonSureNameInfoActivity.class, info.getClass());
        AppDriver.type(info, R.id.et_name, name);
        AppDriver.type(info, R.id.et_id_card, id);
        AppDriver.click(info, R.id.tv_read_agreement);
        AppDriver.click(info, R.id.tv_next);
        Activity face = AppDriver.next();
        assertEquals(PersonSureNameFaceActivity.class, face.getClass());
        recordFace(face, R.id.tv_check);
        return AppDriver.next();
    }

    /** A verified user without a certificate is sent to the real-name step again, then to the application, which is refused. */
    static void reapplyRefused() {
        Activity info = AppDriver.next();
        assertEquals(PersonSureNameInfoActivity.class, info.getClass());
        AppDriver.click(info, R.id.tv_read_agreement);
        AppDriver.click(info, R.id.tv_next);
        Activity face = AppDriver.next();
        recordFace(face, R.id.tv_check);
        Activity success = AppDriver.next();
        AppDriver.click(success, R.id.tv_check);
        Activity pin = AppDriver.next();
        assertEquals(PersonSureNameCertPasswordActivity.class, pin.getClass());
        applyRefused(pin);
    }

    /** Sets a 6-digit certificate PIN twice and applies: the SDK refuses key generation for want of its licence. */
    static void applyRefused(Activity pin) {
        typePin(pin, R.id.et_password, "246810");
        typePin(pin, R.id.et_sure_password, "246810");
        ShadowToast.reset();
        AppDriver.click(pin, R.id.tv_sure);
        String refusal = AppDriver.waitFor(() -> toast().isEmpty() ? null : String.join("", toast()));
        assertTrue(refusal, refusal.contains("生成密钥对失败") && refusal.contains("未授权"));
        assertTrue(pin.findViewById(R.id.tv_sure).isShown() && !pin.isFinishing());
    }

    static void mineMenu(Activity main, int position) {
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        AppDriver.idle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                click(((MineFragment) f).rvContent, position);
            }
        }
    }

    static void homeMenu(Activity main, int position) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                click((RecyclerView) f.getView().findViewById(R.id.rv_content), position);
            }
        }
    }

    private static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.idle();
    }

    static Activity settings(Activity main) {
        mineMenu(main, 8);
        return AppDriver.next();
    }

    /** Touches the PIN field and types the digits on the app's secure keyboard (keys are shuffled). */
    static void typePin(Activity activity, int fieldId, String pin) {
        View field = activity.findViewById(fieldId);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppDriver.idle();
        View keyboard = AppDriver.dialog().getWindow().getDecorView();
        for (char c : pin.toCharArray()) {
            View key = key(keyboard, String.valueOf(c));
            if (key == null) {
                assertTrue(AppDriver.texts(activity).toString(), key(keyboard, "数字") != null);
                key(keyboard, "数字").performClick();
                key = key(keyboard, String.valueOf(c));
            }
            key.performClick();
        }
        AppDriver.idle();
    }

    private static View key(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View k = key(((ViewGroup) v).getChildAt(i), text);
                if (k != null) {
                    return k;
                }
            }
        }
        return null;
    }

    /** Taps the view that starts the face video, records a face before the front camera and hands the video back. */
    static void recordFace(Activity caller, int viewId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        FrontCamera.face = "face video".getBytes();
        AppDriver.click(caller, viewId);
        Intent request = AppDriver.waitFor(() -> shadowOf(AppDriver.app()).getNextStartedActivity());
        Activity record = AppDriver.start(request);
        assertEquals(RecordFaceActivity.class, record.getClass());
        AppDriver.waitFor(record::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        AppDriver.idle();
    }

    // ---- helpers ----

    /** An 18-digit ID card number with its check character. */
    static String idCard(String first17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** The texts of the latest toast (the app shows its own toast view). */
    static List<String> toast() {
        List<String> out = new ArrayList<>();
        if (ShadowToast.getLatestToast() != null) {
            collect(ShadowToast.getLatestToast().getView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
