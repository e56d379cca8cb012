/*
 * Robolectric tests that drive the app's event and visitor-form screens, seeding records straight
 * into the in-process Backend and then asserting on what the screens show, on server fields and on
 * toasts. Each test signs in a new user who passes the real-name check through verifiedMain, opens
 * a home menu tile, and walks lists, filter popups, detail screens and QR codes. Flows that need a
 * certificate end in certificateRefused, which steps through the real-name, face and PIN screens
 * and checks the refusal toast. The helpers find, tap and collect walk the view tree by text.
 * Every test starts from an empty server, so each seeds its own records and uses its own phone
 * number.
 */
package com.meltavan.isme;

import static com.meltavan.isme.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.isme.activity.PdfShowActivity;
import com.meltavan.isme.activity.PersonSureNameInfoActivity;
import com.meltavan.isme.activity.active.CompanyWorkActivity;
import com.meltavan.isme.activity.active.PersonWorkActivity;
import com.meltavan.isme.activity.active.WorkDetailActivity;
import com.meltavan.isme.activity.active.WorkJoinListActivity;
import com.meltavan.isme.activity.active.WorkSignListActivity;
import com.meltavan.isme.activity.active.WorkSignRecordActivity;
import com.meltavan.isme.activity.scancode.ScanCodeActivity;
import com.meltavan.isme.activity.visitor.LookVisitorActivity;
import com.meltavan.isme.activity.visitor.VisitorCheckActivity;
import com.meltavan.isme.activity.visitor.VisitorDJActivity;
import com.meltavan.isme.activity.visitor.VisitorDetailActivity;
import com.meltavan.isme.fragment.CompanyAllWorkFragment;
import com.meltavan.isme.fragment.CompanyNotAllWorkFragment;
import com.meltavan.isme.fragment.HomeFragment;
import com.meltavan.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import backend.Backend;

/**
 * Events (sign-in activities) and visitor registration forms, from the app's start. Events and forms
 * whose creation needs a signature are put on the server as the web portal does; the certificate SDK refuses
 * every action (no licence), so creating, signing, checking in and signed exports stop at the certificate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.FrontCamera.class, qualifiers = "h2000dp")
public class EventVisitorJobsTest {

    /**
     * AppDriver.backend() is called once for the whole class; emptyServer then clears its data
     * before each test.
     */
    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** Each test, and a test run again, begins with an empty server. */
    @Before
    public void emptyServer() {
        Backend.reset();
    }

    // ---- events ----

    @Test
    public void createOrCancelEventStopsAtCertificate() {
        String phone = "13704800001";
        Activity main = verifiedMain(phone, "11010519900101048");
        // The event starts 60 * 24 = 1440 minutes from now, a day ahead, so it has not begun when
        // its detail menu is opened.
        String later = event(phone, "新品发布会", 60 * 24);
        Activity work = tile(main, 0);
        Activity detail = detail(work, "新品发布会");
        click(detail, R.id.iv_more);
        assertTrue(texts(detail).containsAll(Arrays.asList("修改活动", "取消活动", "导出签到表")));
        // Cancelling needs a signature, so the app opens the real-name screen instead, and the
        // event's cancelled field must still be null afterwards.
        tap(dialog().getWindow().getDecorView(), "取消活动");
        assertEquals(PersonSureNameInfoActivity.class, next().getClass());
        assertNull(Backend.field("activity", later, "cancelled"));

        // Creating an event from the list screen runs into the same certificate flow.
        click(work, R.id.ll_create_work);
        certificateRefused();
    }

    @Test
    public void browseEventsDetailsAndQrCode() throws Exception {
        String phone = "13704900001";
        Activity main = verifiedMain(phone, "11010519900101049");
        // Both events began an hour ago (-60 minutes), so both are listed before the keyword
        // filter narrows them.
        String id = event(phone, "季度总结会", -60);
        event(phone, "部门团建", -60);
        Activity work = tile(main, 0);
        assertEquals(PersonWorkActivity.class, work.getClass());
        assertTrue(waitFor(() -> texts(work).containsAll(Arrays.asList("季度总结会", "部门团建"))));
        click(work, R.id.tv_select);
        View filter = popup();
        ((TextView) filter.findViewById(R.id.et_active_key)).setText("季度");
        tap(filter, "确定");
        assertTrue(waitFor(() -> !texts(work).contains("部门团建") && texts(work).contains("季度总结会")));

        Activity detail = detail(work, "季度总结会");
        // These values come from the defaults in event(): the address, the description, and the
        // single invitee counted as one person.
        assertTrue(texts(detail).containsAll(Arrays.asList("季度总结会", "三楼会议室", "年度工作回顾", "1人")));
        // The detail QR code carries the sign-in type and the event's erUuid, which is read back
        // from the server record with Backend.field.
        assertTrue(qrOf(detail).contains("type=signin&erUuid=" + Backend.field("activity", id, "erUuid")));
        click(detail, R.id.ll_join_list);
        Activity joined = next();
        assertEquals(WorkJoinListActivity.class, joined.getClass());
        assertTrue(texts(joined).containsAll(Arrays.asList("王五", "13911112222")));
        click(detail, R.id.ll_sign_list);
        Activity signed = next();
        assertEquals(WorkSignListActivity.class, signed.getClass());
        // The sign-in list shows the phone number masked in the middle, while the join list above
        // shows it in full.
        assertTrue(texts(signed).containsAll(Arrays.asList("王五", "139****2222")));
    }

    @Test
    public void enterpriseEventsByStatus() {
        String phone = "13704900003";
        Activity main = verifiedMain(phone, "11010519900101059");
        // The returned enterprise id links the two enterprise events below through audit_id,
        // together with user_type "2".
        String audit = Backend.insert("enterprise", "enterprise_name", "活动测试有限公司", "owner", phone, "admin", phone,
                "audit_status", "7", "duty_paragraph", "91110000MA00000049", "auths", new JsonObject());
        event(phone, "企业年会", 60 * 24, "audit_id", audit, "user_type", "2");
        event(phone, "安全培训", -60, "audit_id", audit, "user_type", "2");
        // A personal event of the same user, which the enterprise lists must not show.
        event(phone, "个人读书会", -60);
        click(main, R.id.ll_switch_identity);
        RecyclerView identities = popup().findViewById(R.id.rv_content);
        // Position 1 of the identity list is the entry whose choice leads to the enterprise
        // screen; its view holder is awaited before the tap.
        AppDriver.tap(waitFor(() -> identities.findViewHolderForAdapterPosition(1)).itemView);
        // The screen the switch opens is closed so the main screen is in front again.
        next().finish();
        Activity work = tile(main, 0);
        assertEquals(CompanyWorkActivity.class, work.getClass());
        // page(work, null) is the all-events tab; tab "1" holds events not yet begun, so only the
        // one starting in a day appears there.
        assertTrue(waitFor(() -> shown(page(work, null)).containsAll(Arrays.asList("企业年会", "安全培训"))));
        assertFalse(shown(page(work, null)).contains("个人读书会"));
        assertTrue(waitFor(() -> shown(page(work, "1")).contains("企业年会")));
        assertFalse(shown(page(work, "1")).contains("安全培训"));
    }

    @Test
    public void checkInByQrStopsAtCertificate() throws Exception {
        String phone = "13705000001";
        Activity main = verifiedMain(phone, "11010519900101050");
        // An event of another owner whose sign-in code is e50, still valid for 600_000 ms, ten
        // minutes.
        String id = event("13900000050", "技术沙龙", -60, "erUuid", "e50", "erExpires", System.currentTimeMillis() + 600_000);
        // The scanned text is the portal's sign-in link, the same shape the detail QR code
        // encodes.
        scan(main, AppDriver.PORTAL + "/h/activity?type=signin&erUuid=e50");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity());
        // Once the scan has started a screen, the camera picture is cleared so nothing more is
        // presented to the scanner.
        CameraManager.get().setPicture(null);
        certificateRefused();
        // The user's phone must not have been added to the event's sign-ins.
        assertFalse(Backend.field("activity", id, "signs").contains(phone));
    }

    @Test
    public void exportSignInSheetAsPdf() throws Exception {
        String phone = "13705100001";
        // Storage permissions are granted up front because the export writes a PDF file that pdf()
        // reads back.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = verifiedMain(phone, "11010519900101051");
        event(phone, "客户答谢会", -60);
        Activity detail = detail(tile(main, 0), "客户答谢会");
        click(detail, R.id.iv_more);
        tap(dialog().getWindow().getDecorView(), "导出签到表");
        // The seeded sign-in's phone number must appear in the bytes of the exported sheet.
        assertTrue(pdf(next()).contains("13911112222"));

        click(detail, R.id.ll_sign_list);
        Activity list = next();
        // The sign-in list offers the same export through its own button.
        click(list, R.id.tv_more);
        assertTrue(pdf(next()).contains("13911112222"));
    }

    @Test
    public void ownSignInRecordExportStopsAtCertificate() {
        String phone = "13705100002";
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = verifiedMain(phone, "11010519900101052");
        // A sign-in by this user ten minutes ago, passed as the signs field of another owner's
        // event, so it appears under the user's own sign-in records.
        JsonObject me = new JsonObject();
        me.addProperty("phoneNumber", phone);
        me.addProperty("trueName", "王五");
        me.addProperty("signInTime", at(-10) + ":00");
        JsonArray signs = new JsonArray();
        signs.add(me);
        event("13900000051", "读书分享会", -60, "signs", signs);
        Activity work = tile(main, 0);
        // Switches to the sign-in records tab, which lists the events this user signed in to.
        tap(work.getWindow().getDecorView(), "签到记录");
        assertTrue(waitFor(() -> texts(work).contains("读书分享会")));
        tap(work.findViewById(R.id.vp_content), "读书分享会");
        Activity record = next();
        assertEquals(WorkSignRecordActivity.class, record.getClass());
        click(record, R.id.iv_more);
        tap(dialog().getWindow().getDecorView(), "导出签到单");
        certificateRefused();
    }

    @Test
    public void eventFilterRefusesEndBeforeStart() {
        Activity work = tile(verifiedMain("13704900002", "11010519900101053"), 0);
        click(work, R.id.tv_select);
        View filter = popup();
        // Start one day ago and end three days ago (-1 and -3), so the end lies before the start.
        pick(filter, R.id.ll_start_time, -1);
        pick(filter, R.id.ll_end_time, -3);
        // Clearing earlier toasts makes toast() report only what this tap raises.
        ShadowToast.reset();
        tap(filter, "确定");
        assertTrue(toast().contains("查询终止时间不得早于开始时间"));
    }

    // ---- visitors ----

    @Test
    public void createStopOrResumeVisitorFormStopsAtCertificate() {
        String phone = "13705200001";
        Activity main = verifiedMain(phone, "11010519900101054");
        // Status "1" is a form in use, so its detail offers the stop button.
        String id = form(phone, "前台访客登记", "1");
        Activity check = tile(main, 3);
        assertEquals(VisitorCheckActivity.class, check.getClass());
        tap(waitFor(() -> find(check.getWindow().getDecorView(), "前台访客登记")), "前台访客登记");
        Activity look = next();
        click(look, R.id.ll_visitor);
        Activity detail = next();
        assertEquals(VisitorDetailActivity.class, detail.getClass());
        waitFor(() -> texts(detail).contains("停用"));
        click(detail, R.id.tv_right);
        // Confirms the stop; the app needs a signature and opens the real-name screen, and the
        // server status stays "1".
        AppDriver.tap(dialog().findViewById(R.id.tv_sure));
        idle();
        assertEquals(PersonSureNameInfoActivity.class, next().getClass());
        assertEquals("1", Backend.field("visit", id, "visit_table_status"));

        // Creating a form from the list screen runs into the same certificate flow.
        click(check, R.id.ll_create_visitor);
        certificateRefused();
    }

    @Test
    public void browseVisitorFormsQrCodesAndRecords() throws Exception {
        String phone = "13705300001";
        Activity main = verifiedMain(phone, "11010519900101055");
        String id = form(phone, "展厅访客登记", "1");
        JsonArray mine = new JsonArray();
        // The user's own check-in on another owner's form, which should appear under the user's
        // check-in records.
        mine.add(checkIn(phone, "王五"));
        form("13900000053", "园区访客登记", "1", "checkins", mine);
        Activity check = tile(main, 3);
        View list = check.findViewById(R.id.vp_content);
        // The register button on the user's form opens the screen showing that form's check-in QR
        // code.
        tap(waitFor(() -> find(list, "登记")), "登记");
        Activity code = next();
        assertEquals(VisitorDJActivity.class, code.getClass());
        // The QR text ends with the check-in type and this form's id.
        assertTrue(qrOf(code).endsWith("type=visitCheckIn&visitTableId=" + id));
        tap(list, "展厅访客登记");
        Activity look = next();
        assertEquals(LookVisitorActivity.class, look.getClass());
        // The default check-in from form() is listed with its name and phone number.
        assertTrue(waitFor(() -> texts(look).containsAll(Arrays.asList("姓名    李雷", "手机号    13922223333"))));

        tap(check.getWindow().getDecorView(), "登记记录");
        tap(waitFor(() -> find(list, "园区访客登记")), "园区访客登记");
        Activity record = next();
        assertEquals(VisitorDetailActivity.class, record.getClass());
        assertTrue(waitFor(() -> texts(record).contains("园区访客登记")));
        // The record opened from the check-in list belongs to another owner, and its right-hand
        // button is not shown.
        assertFalse(record.findViewById(R.id.tv_right).isShown());
    }

    @Test
    public void exportCheckInTableStopsAtCertificate() {
        String phone = "13705400001";
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = verifiedMain(phone, "11010519900101056");
        form(phone, "仓库访客登记", "1");
        Activity check = tile(main, 3);
        tap(waitFor(() -> find(check.getWindow().getDecorView(), "仓库访客登记")), "仓库访客登记");
        Activity look = next();
        ShadowToast.reset();
        // Export needs the certificate; the app only shows the missing-certificate toast and
        // starts no screen.
        click(look, R.id.tv_export);
        assertTrue(waitFor(() -> toast().contains("证书不存在或已失效")));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void visitorCheckInByQrStopsAtCertificate() throws Exception {
        String phone = "13705500001";
        Activity main = verifiedMain(phone, "11010519900101057");
        // A form of another owner, so the scanned check-in is for someone else's form.
        String id = form("13900000055", "会议室访客登记", "1");
        scan(main, AppDriver.PORTAL + "/h/visit?type=visitCheckIn&visitTableId=" + id);
        // Without a certificate the scanner screen asks whether to apply for one; answering yes
        // enters the certificate flow.
        assertTrue(waitFor(() -> dialog() != null && texts(resumed(ScanCodeActivity.class)).contains("您还没有个人证书，是否立即申请？")));
        tap(dialog().getWindow().getDecorView(), "是");
        certificateRefused();
        assertFalse(Backend.field("visit", id, "checkins").contains(phone));
    }

    /** Text is measured as on a device (native graphics): the filter popup sizes itself to its words. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void visitorFormErrorPaths() {
        String phone = "13705300002";
        Activity main = verifiedMain(phone, "11010519900101058");
        form(phone, "东门访客登记", "1");
        // Status "2" is a stopped form, whose list entry shows a disabled stopped label.
        form(phone, "西门访客登记", "2");
        Activity check = tile(main, 3);
        View list = check.findViewById(R.id.vp_content);
        View stopped = waitFor(() -> find(list, "已停用"));
        assertFalse(stopped.isEnabled());

        click(check, R.id.tv_select);
        View filter = popup();
        // Filters to stopped forms only, so the in-use form leaves the list.
        PackageJobsTest.tap(filter.findViewById(R.id.tv_stop));
        tap(filter, "确定");
        assertTrue(waitFor(() -> texts(check).contains("西门访客登记") && !texts(check).contains("东门访客登记")));

        click(check, R.id.tv_select);
        // Switches the filter to expiry dates: start 30 days ahead and end 10 days ahead, which
        // the app refuses.
        PackageJobsTest.tap(filter.findViewById(R.id.tv_expire_date));
        pick(filter, R.id.ll_expire_start_time, 30);
        pick(filter, R.id.ll_expire_end_time, 10);
        ShadowToast.reset();
        tap(filter, "确定");
        assertTrue(toast().contains("有效期起始时间不能晚于截止时间"));
    }

    // ---- helpers ----

    /** A new user who passes the real-name check from Home "go verify" (the face service knows the person): the main screen. */
    private static Activity verifiedMain(String phone, String first17) {
        // Weights for the check character of an 18-digit resident identity number (ISO 7064 MOD
        // 11-2): the weighted sum of the 17 digits, taken mod 11, indexes the character table
        // below.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // first17 must hold 17 digits; a shorter string throws StringIndexOutOfBoundsException.
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * w[i];
        // Worked example: a sum of 152 gives 152 % 11 = 9, and index 9 of the table is '3'; a
        // remainder of 2 gives 'X'.
        String id = first17 + "10X98765432".charAt(sum % 11);
        // The backend is told this name and number pass the identity check, so the real-name step
        // can succeed.
        Backend.allowIdentity("王五", id);
        Activity main = loginAsNewUser(phone);
        click(main, R.id.tv_go_auth);
        Activity info = next();
        type(info, R.id.et_name, "王五");
        type(info, R.id.et_id_card, id);
        click(info, R.id.tv_read_agreement);
        click(info, R.id.tv_next);
        // After the face step hands the video back, the screen opened next is finished so control
        // returns to the main screen.
        faceVideo(next());
        next().finish();
        idle();
        return main;
    }

    /** The face step: the recording screen runs on the device's front camera and hands the video back. */
    private static void faceVideo(Activity face) {
        // A front-facing camera registered at id 0 gives the recording screen a front camera to
        // open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(face, R.id.tv_check);
        // Robolectric only records the intent the face screen starts, so the recording screen is
        // launched from it here.
        Intent request = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        Activity record = start(request);
        // The recording screen finishes on its own; only then are its result code and data known.
        waitFor(record::isFinishing);
        // Delivers that result to the face screen as onActivityResult would on a device.
        shadowOf(face).receiveResult(request, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        idle();
    }

    /**
     * A verified user without a certificate is sent to the real-name step and then to the certificate application;
     * the certificate SDK refuses it (no licence file): the app shows the refusal and stays on the PIN screen.
     */
    private static void certificateRefused() {
        Activity info = next();
        assertEquals(PersonSureNameInfoActivity.class, info.getClass());
        click(info, R.id.tv_read_agreement);
        click(info, R.id.tv_next);
        faceVideo(next());
        // After the second face step, the check screen's button leads to the PIN screen.
        click(next(), R.id.tv_check);
        Activity pin = next();
        // The same six-digit PIN goes into both the PIN and confirmation fields so they match.
        AppDriver.typePin(pin, R.id.et_password, "246810");
        AppDriver.typePin(pin, R.id.et_sure_password, "246810");
        ShadowToast.reset();
        click(pin, R.id.tv_sure);
        // The lambda yields null until the latest toast has text; its texts are then joined into
        // one string for the check and its failure message.
        String refusal = String.join("", waitFor(() -> toast().isEmpty() ? null : toast()));
        assertTrue(refusal, refusal.contains("未授权"));
        // The PIN screen must still be open after the refusal.
        assertFalse(pin.isFinishing());
    }

    /** The texts of the latest toast (the app shows its own toast view). */
    private static java.util.List<String> toast() {
        // Empty when no toast has been shown since the last ShadowToast.reset().
        java.util.List<String> out = new java.util.ArrayList<>();
        if (ShadowToast.getLatestToast() != null) collect(ShadowToast.getLatestToast().getView(), out);
        return out;
    }

    /**
     * Depth first, parent before children: adds every TextView's text, hidden or not, because no
     * visibility is checked here.
     */
    private static void collect(View v, java.util.List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the home menu tile at this position: the screen the app opens. */
    private static Activity tile(Activity main, int position) {
        // Looks through the main screen's fragments for the home one; each HomeFragment found gets
        // its tile tapped.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                RecyclerView menu = ((HomeFragment) f).rvContent;
                // The menu is measured and laid out at 1080 x 4000 pixels so its view holders
                // exist; without a layout findViewHolderForAdapterPosition returns null. The tests
                // use position 0 for events and 3 for visitor forms.
                menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                menu.layout(0, 0, 1080, 4000);
                AppDriver.tap(menu.findViewHolderForAdapterPosition(position).itemView);
            }
        }
        // Lets the click run before next() returns the screen it opened.
        idle();
        return next();
    }

    /** The events tab of this status ("1" not begun ... "4" ended; null: all). */
    private static View page(Activity work, String status) {
        for (Fragment f : ((FragmentActivity) work).getSupportFragmentManager().getFragments()) {
            // null picks the all-events fragment; any other status picks the fragment whose
            // activeType argument equals it, e.g. "1" for not begun.
            if (status == null ? f instanceof CompanyAllWorkFragment : f instanceof CompanyNotAllWorkFragment && status.equals(f.getArguments().getString("activeType"))) return f.getView();
        }
        // No matching tab fails the test, naming the status.
        throw new AssertionError("no tab " + status);
    }

    /**
     * All texts under the view, hidden ones included, gathered through collect.
     */
    private static java.util.List<String> shown(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        return out;
    }

    /** Taps the event in the list: its detail, loaded. */
    private static Activity detail(Activity work, String name) {
        // Taps the event row by its exact name inside the list pager.
        tap(waitFor(() -> find(work.findViewById(R.id.vp_content), name)), name);
        Activity detail = next();
        assertEquals(WorkDetailActivity.class, detail.getClass());
        // The detail counts as loaded once it shows the event name and no dialog is showing.
        waitFor(() -> texts(detail).contains(name) && dialog() == null);
        return detail;
    }

    private static Activity resumed(Class<? extends Activity> type) {
        // Among resumed activities of this type, reduce((a, b) -> b) keeps the last one in the
        // stream; if there is none, AssertionError is thrown.
        return androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).stream()
                .filter(type::isInstance).reduce((a, b) -> b).orElseThrow(AssertionError::new);
    }

    private static String at(long minutesFromNow) {
        // Local time as "yyyy-MM-dd HH:mm", to which callers append ":00" for seconds;
        // minutesFromNow * 60_000 is milliseconds, so -5 gives five minutes ago.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + minutesFromNow * 60_000));
    }

    /** An event of this owner made on the web portal (starting in so many minutes, 3 hours long); one invitee has signed in. */
    private static String event(String owner, String name, int startsIn, Object... more) {
        // The same person is the invitee and, through a deep copy with a sign-in time five minutes
        // ago, the one sign-in; the copy keeps signInTime off the invitee object.
        JsonObject guest = new JsonObject();
        guest.addProperty("trueName", "王五");
        guest.addProperty("phoneNumber", "13911112222");
        JsonArray invited = new JsonArray();
        invited.add(guest);
        JsonObject signed = guest.deepCopy();
        signed.addProperty("signInTime", at(-5) + ":00");
        JsonArray signs = new JsonArray();
        signs.add(signed);
        // Default fields: the event runs 180 minutes from startsIn and registration is open for
        // its first 120; with startsIn = -60 it began an hour ago and ends in two hours.
        Object[] kv = {"activity_name", name, "activity_info", "年度工作回顾", "activity_addr", "三楼会议室",
                "time_start", at(startsIn), "time_end", at(startsIn + 180), "register_start_time", at(startsIn), "register_end_time", at(startsIn + 120),
                "activity_type", "2", "barcode_type", "1", "owner", owner, "user_type", "1", "creator", "赵六",
                "active", true, "user_list", invited, "signs", signs};
        // Extra pairs from more are appended after the defaults; they must come as key, value
        // pairs to keep keys and values alternating.
        return Backend.insert("activity", concat(kv, more));
    }

    /** A long-term visitor form of this owner made on the web portal (status 1 in use, 2 stopped); 李雷 has checked in. */
    private static String form(String owner, String name, String status, Object... more) {
        // Every form starts with one check-in by a fixed visitor, which the form's look screen
        // lists.
        JsonArray checkins = new JsonArray();
        checkins.add(checkIn("13922223333", "李雷"));
        // create_time is 600 minutes, ten hours, in the past.
        Object[] kv = {"visit_table_name", name, "visit_table_description", "请如实填写", "visit_table_type", "1",
                "effective_flag", "1", "real_name_flag", "2", "company_flag", "1", "company_name", "公司", "owner", owner,
                "owner_name", "赵六", "user_type", "1", "visit_table_status", status, "create_time", at(-600) + ":00",
                "active", true, "checkins", checkins};
        return Backend.insert("visit", concat(kv, more));
    }

    private static Object[] concat(Object[] a, Object[] b) {
        // copyOf pads a with nulls to the joint length, and arraycopy then fills that tail with b;
        // an empty b returns a copy of a.
        Object[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static JsonObject checkIn(String phone, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("userTrueName", name);
        c.addProperty("userPhoneNumber", phone);
        // Check-in 30 minutes ago with status "1".
        c.addProperty("checkInTime", at(-30) + ":00");
        c.addProperty("checkInStatus", "1");
        return c;
    }

    /** Opens the scanner from the main screen and holds the QR code of this text before the camera. */
    private static void scan(Activity main, String text) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // CameraManager is set up with the app and starts with no picture, so the scanner sees
        // nothing until the code below is set.
        CameraManager.init(app());
        CameraManager.get().setPicture(null);
        click(main, R.id.fl_scan_code);
        assertEquals(ScanCodeActivity.class, next().getClass());
        // Encodes the text as a 300 x 300 QR matrix and paints it pixel by pixel, set modules
        // black and the rest white, as the camera picture.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        CameraManager.get().setPicture(b);
    }

    /** The text of the QR code the screen shows (iv_code_show). */
    private static String qrOf(Activity screen) throws Exception {
        ImageView view = screen.findViewById(R.id.iv_code_show);
        // Waits until the image view holds a bitmap drawable, then reads its ARGB pixels for
        // decoding.
        Bitmap b = waitFor(() -> view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE tells ZXing the image holds only the unrotated code, so the bitmap is read
        // without searching for the code's position.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The PDF viewer the app opened: the text of the file it shows. */
    private static String pdf(Activity viewer) throws Exception {
        assertEquals(PdfShowActivity.class, viewer.getClass());
        // The viewer receives the file through the pdfFile extra.
        File file = (File) viewer.getIntent().getSerializableExtra("pdfFile");
        // ISO-8859-1 maps every byte to one char, so any file decodes and plain ASCII in it, such
        // as digits, can be searched.
        return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
    }

    /** The content of the filter popup the screen opened. */
    static View popup() {
        // The latest popup window the app showed, once there is one.
        PopupWindow popup = waitFor(() -> shadowOf(app()).getLatestPopupWindow());
        return popup.getContentView();
    }

    /** Opens the date wheel behind this view, turns it to today plus so many days and confirms. */
    private static void pick(View panel, int id, int days) {
        // Tapping the field opens the wheel, taken as the latest dialog; days * 86_400_000L is
        // done in long, since 30 days is 2,592,000,000 ms, past the int maximum.
        PackageJobsTest.tap(panel.findViewById(id));
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((DateTimeWheelDialog) wheel).updateSelectedDate(new Date(System.currentTimeMillis() + days * 86_400_000L));
        tap(wheel.getWindow().getDecorView(), "确定");
    }

    /** Clicks the nearest clickable view holding this text under root. */
    private static void tap(View root, String text) {
        // The first visible TextView, depth first, whose trimmed text equals the given text.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // Climbs from the text to the nearest ancestor with a click listener, stopping at the
        // root, and taps that view through PackageJobsTest.
        PackageJobsTest.tap(v);
    }

    private static View find(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Exact match after trimming, so a text with extra words does not match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            // The first match in child order wins.
            if (f != null) return f;
        }
        return null;
    }
}
