/*
 * Drives the QR scanner screen end to end. Each test logs in a fresh user through AppDriver and
 * seeds the local Backend with the rows a code refers to. It then opens the scanner from the main
 * screen, points its fake camera at a QR picture made by CodeUtils, and follows the screen the
 * decoded code opens. The helpers share three static fields: the scanner's controller, its
 * activity, and whether a screen now covers it. So scanner(), opened(), backToScanner() and
 * closeScanner() must run in the order a user would cause. Signing paths end in
 * certificateRefused(), and the last test checks the zxing wrapper alone.
 */
package com.meltavan.isme;

import static com.meltavan.isme.PackageJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.isme.activity.PersonSureNameCertPasswordActivity;
import com.meltavan.isme.activity.PersonSureNameInfoActivity;
import com.meltavan.isme.activity.diner.DinerAddActivity;
import com.meltavan.isme.activity.diner.DinerRecordActivity;
import com.meltavan.isme.activity.document.ContractViewActivity;
import com.meltavan.isme.activity.document.operate.ContractSignActivity;
import com.meltavan.isme.activity.scancode.ScanCodeActivity;
import com.meltavan.isme.activity.scancode.ScanCodeConfirmActivity;
import com.meltavan.isme.activity.scancode.ScanCodeDocBatchActivity;
import com.meltavan.isme.activity.scancode.ScanCodeDocCommonActivity;
import com.meltavan.isme.activity.scancode.ScanCodeOAuthConfirmActivity;
import com.meltavan.isme.activity.scancode.ScanCodeSignDocumentActivity;
import com.meltavan.isme.activity.scancode.ScanCodeWebLoginActivity;
import com.meltavan.zxing.activity.CodeUtils;
import com.meltavan.zxing.camera.BitmapLuminanceSource;
import com.meltavan.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Backend;

/**
 * The QR scanner hub and the jobs a scanned code starts.
 * The camera shows a picture the test makes with the app's own QR code maker; zxing decodes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppDriver.FrontCamera.class)
public class ScanJobsTest {

    @BeforeClass
    public static void backend() {
        // Starts the local backend once for the whole class; the per-test reset only empties it.
        AppDriver.backend();
    }

    /** Each test, and a test run again, begins with an empty server. */
    @Before
    public void emptyServer() {
        Backend.reset();
    }

    // ---- the scanner hub ----

    @Test
    public void scannerIgnoresPicturesWithoutCodeRefusesUnknownCodesThenDispatches() throws Exception {
        Activity scan = scanner(AppDriver.loginAsNewUser("13900750001"));
        // A plain grey 400x400 picture with nothing for the decoder to find.
        Bitmap nothing = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        nothing.eraseColor(Color.LTGRAY);
        show(nothing);
        // Waits 1.5 s, so any decode attempt on the grey picture has had time to toast or to open
        // a screen.
        settle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(AppDriver.app()).peekNextStartedActivity());

        // Three texts with no job behind them: an arbitrary colon form, an unknown prefix, and a
        // portal link of an unknown type. Each must give the same refusal and open nothing.
        for (String unknown : new String[]{"hello:world:again", "coupon:12345", AppDriver.PORTAL + "/h/x?type=lottery&erUuid=1"}) {
            see(unknown);
            assertEquals(scan.getString(R.string.scan_code_nothing), AppDriver.waitFor(ScanJobsTest::toast));
            assertNull(shadowOf(AppDriver.app()).peekNextStartedActivity());
            Thread.sleep(2300); // the app shows one text again only after 2.2 s
        }
        // A valid web-login code after the refusals shows that the same scanner still dispatches.
        see("login:" + Backend.webQrcode("login", null));
        assertEquals(ScanCodeWebLoginActivity.class, opened().getClass());
    }

    // ---- web portal login ----

    @Test
    public void webLoginConfirmStopsAtCertificateRefusal() {
        scanner(verified("13900750011"));
        String uuid = Backend.webQrcode("login", null);
        see("login:" + uuid);
        Activity web = opened();
        assertTrue(AppDriver.texts(web).contains(web.getString(R.string.web_login_tips)));
        AppDriver.click(web, R.id.tv_confirm);
        // The verified user has no certificate yet, so confirming leads through the certificate
        // application, which is refused.
        certificateRefused();
        // The code's status stays 0 because the login was never confirmed.
        assertEquals("0", Backend.field("webqr", uuid, "status"));
    }

    @Test
    public void webLoginCancelledExpiredOrUnknownCode() {
        Activity scan = scanner(AppDriver.loginAsNewUser("13900750012"));
        // The expiry lies one second in the past, so the scanner answers with the expiry toast and
        // opens nothing.
        see("login:" + Backend.webQrcode("login", null, "expires", String.valueOf(System.currentTimeMillis() - 1000)));
        assertEquals("二维码已过期", AppDriver.waitFor(ScanJobsTest::toast));

        // A uuid the server never issued still opens the web-login screen, but in its invalid
        // state with confirm hidden.
        see("login:" + "0123456789abcdef");
        Activity invalid = opened();
        assertEquals(ScanCodeWebLoginActivity.class, invalid.getClass());
        assertTrue(AppDriver.texts(invalid).contains(invalid.getString(R.string.web_login_qrcode_invalid)));
        assertEquals(View.GONE, invalid.findViewById(R.id.tv_confirm).getVisibility());
        AppDriver.click(invalid, R.id.tv_cancel);
        // The scanner must be resumed, with its camera off the old code, before the next code can
        // be seen.
        backToScanner(invalid);

        String uuid = Backend.webQrcode("login", null);
        see("login:" + uuid);
        Activity web = opened();
        AppDriver.click(web, R.id.tv_cancel);
        AppDriver.waitFor(web::isFinishing);
        // Cancelling marks the code -1 on the server and also finishes the scanner behind the
        // screen.
        assertEquals("-1", Backend.field("webqr", uuid, "status"));
        assertTrue(scan.isFinishing());
    }

    // ---- third-party application (OAuth) ----

    @Test
    public void oauthConfirmStopsAtCertificateRefusal() {
        scanner(verified("13900750021"));
        // The appName field is what the confirm screen shows as the asking application.
        String uuid = Backend.webQrcode("oauth_login", null, "appName", "差旅报销系统");
        see("oauth_login:" + uuid);
        Activity oauth = opened();
        assertEquals(ScanCodeOAuthConfirmActivity.class, oauth.getClass());
        assertTrue(String.join("|", AppDriver.texts(oauth)).contains("差旅报销系统"));
        AppDriver.click(oauth, R.id.tv_confirm);
        certificateRefused();
        assertEquals("0", Backend.field("webqr", uuid, "status"));
    }

    @Test
    public void oauthRefusedByUserOrExpired() {
        scanner(AppDriver.loginAsNewUser("13900750022"));
        // An expiry of 1 ms after the epoch is long past.
        see("oauth_login:" + Backend.webQrcode("oauth_login", null, "expires", "1"));
        assertEquals("二维码已过期", AppDriver.waitFor(ScanJobsTest::toast));

        String uuid = Backend.webQrcode("oauth_login", null, "appName", "差旅报销系统");
        see("oauth_login:" + uuid);
        Activity oauth = opened();
        AppDriver.click(oauth, R.id.tv_cancel);
        AppDriver.waitFor(oauth::isFinishing);
        assertEquals("-1", Backend.field("webqr", uuid, "status"));
    }

    // ---- enterprise step started on the web ----

    @Test
    public void adminConfirmsWebStepStopsAtCertificateRefusal() {
        String phone = "13900750031";
        scanner(verified(phone));
        // The seal belongs to an enterprise whose administrator is this user, so this user may
        // confirm the step.
        String seal = Backend.insert("eseal", "audit_id", enterprise("扫码测试一公司", phone), "seal_name", "扫码测试一公司合同章");
        String uuid = Backend.webQrcode("frozenseal", "扫码测试一公司", "seal_id", seal);
        see("frozenseal:" + uuid);
        Activity confirm = opened();
        assertEquals(ScanCodeConfirmActivity.class, confirm.getClass());
        assertEquals(confirm.getString(R.string.frozen_seal), ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // The confirm button sits in a dialog, not on the screen itself.
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        certificateRefused();
        // The seal's status was never written, because the step stopped before any change.
        assertNull(Backend.field("eseal", seal, "status"));
    }

    @Test
    public void webStepCancelledOrScannedByNonAdmin() throws Exception {
        String phone = "13900750032";
        scanner(AppDriver.loginAsNewUser(phone));
        String seal = Backend.insert("eseal", "audit_id", enterprise("扫码测试二公司", phone), "seal_name", "扫码测试二公司合同章");
        // A second company whose administrator is another phone; a code naming it is refused for
        // this user.
        enterprise("扫码测试三公司", "13900750039");
        see("unfreezeseal:" + Backend.webQrcode("unfreezeseal", "扫码测试三公司", "seal_id", seal));
        assertEquals("仅企业管理员可确认此操作", AppDriver.waitFor(ScanJobsTest::toast));
        assertNull(shadowOf(AppDriver.app()).peekNextStartedActivity());

        String uuid = Backend.webQrcode("unfreezeseal", "扫码测试二公司", "seal_id", seal);
        see("unfreezeseal:" + uuid);
        Activity confirm = opened();
        // Cancelling through the dialog toasts success, finishes the screen and marks the code -1.
        tap(AppDriver.dialog().findViewById(R.id.tv_cancel));
        assertEquals("取消成功", AppDriver.waitFor(ScanJobsTest::toast));
        assertTrue(confirm.isFinishing());
        assertEquals("-1", Backend.field("webqr", uuid, "status"));
    }

    // ---- contract template from a QR ----

    @Test
    public void templateQrOpensContractToSign() {
        String phone = "13900750041";
        Activity main = verified(phone);
        // The template's type 1005 matches the bilateralfixed1005 link below.
        String template = Backend.insert("template", "templateName", "入职承诺书", "templateType", "1005", "signatoryType", "1", "repeatScanFlag", "0", "certType", "2");
        scanner(main);
        see(AppDriver.PORTAL + "/h/contract?type=bilateralfixed1005&templateId=" + template);
        Activity view = opened();
        assertEquals(ContractViewActivity.class, view.getClass());
        // The prompt names the template; confirming opens the signing screen, which loads the
        // contract page URL.
        assertEquals(view.getString(R.string.you_need_sign_document, "入职承诺书"), ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        AppDriver.click(view, R.id.tv_sure);
        Activity sign = AppDriver.next();
        assertEquals(ContractSignActivity.class, sign.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(sign).contains("入职承诺书"));
        assertEquals(ConstUtil.CONTRACT_URL, shadowOf((WebView) sign.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void templateQrRefusedWithoutRealNameOrWhenUnknown() {
        Activity main = AppDriver.loginAsNewUser("13900750042");
        Activity scan = scanner(main);
        // Template type 1004 matches the unilateralscan1004 link.
        String template = Backend.insert("template", "templateName", "入职承诺书", "templateType", "1004", "signatoryType", "1", "repeatScanFlag", "0");
        see(AppDriver.PORTAL + "/h/contract?type=unilateralscan1004&templateId=" + template);
        // The user is not verified, so a dialog asks for real-name authentication instead of
        // opening a screen.
        Dialog auth = AppDriver.waitFor(AppDriver::dialog);
        assertTrue(AppDriver.texts(scan).contains(scan.getString(R.string.need_auth_scan_single_sign_code)));
        tap(auth.findViewById(R.id.tv_cancel));
        // No screen was opened on top, so closing takes the back-button path.
        closeScanner();

        verify(main, "13900750042");
        scan = scanner(main);
        // The server has no template with this id: the refusal appears in a dialog over the
        // scanner and nothing opens.
        see(AppDriver.PORTAL + "/h/contract?type=unilateralscan1004&templateId=999999");
        // The lambda needs an effectively final copy of scan, which was reassigned above.
        Activity scanning = scan;
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.texts(scanning).contains("合同模板不存在"));
        assertNull(shadowOf(AppDriver.app()).peekNextStartedActivity());
    }

    // ---- seal-request document by QR ----

    @Test
    public void sealRequestQrShowsDocumentAndStopsAtCertificateRefusal() {
        String phone = "13900750051";
        scanner(verified(phone));
        String ent = enterprise("扫码测试四公司", "13900750059");
        // The user is the operator for the enterprise signer at index 0, which belongs to another
        // company.
        JsonObject signer = obj("idx", 0, "ent", "0", "entName", "扫码测试四公司", "audit_id", ent, "name", "扫码测试四公司", "opPhone", phone, "opName", "吴十", "status", "0");
        String doc = document("采购合同", signer);
        String qr = Backend.insert("docqr", "documentId", doc, "isEnterprise", "0", "enterpriseName", "扫码测试四公司");
        // operType 1 in a doccommon link opens the common document screen with its submit button.
        see(AppDriver.PORTAL + "/h/doc?type=doccommon&erUuid=" + qr + "&operType=1");
        Activity common = opened();
        assertEquals(ScanCodeDocCommonActivity.class, common.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(common).contains("采购合同"));
        assertTrue(AppDriver.texts(common).contains("确认提交"));
        AppDriver.click(common, R.id.tv_confirm);
        certificateRefused();
        // The document's reason field stays unset because nothing was submitted.
        assertNull(Backend.field("doc", doc, "reason"));
    }

    @Test
    public void unknownSealRequestQrShowsError() {
        scanner(AppDriver.loginAsNewUser("13900750052"));
        // An erUuid the server does not know still opens the screen. The screen then shows the
        // invalid message, disables confirm, and closes once the dialog is acknowledged.
        see(AppDriver.PORTAL + "/h/doc?type=doccommon&erUuid=nosuchcode&operType=2");
        Activity common = opened();
        AppDriver.waitFor(AppDriver::dialog);
        assertTrue(AppDriver.texts(common).contains("二维码无效"));
        assertFalse(common.findViewById(R.id.tv_confirm).isEnabled());
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        assertTrue(common.isFinishing());
    }

    // ---- approve or sign a document by QR ----

    @Test
    public void signDocumentQrShowsDocumentAndStopsAtCertificateRefusal() {
        String phone = "13900750061";
        scanner(verified(phone));
        String doc = document("租赁合同", obj("idx", 0, "ent", "1", "name", "郑一", "phone", phone, "status", "0"));
        String qr = Backend.insert("docqr", "documentId", doc, "isEnterprise", "1");
        // A personal signer with role 2 gets the sign-document screen.
        see(AppDriver.PORTAL + "/h/doc?type=docsign&erUuid=" + qr + "&documentId=" + doc + "&role=2");
        Activity sign = opened();
        assertEquals(ScanCodeSignDocumentActivity.class, sign.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(sign).contains("租赁合同"));
        assertTrue(AppDriver.texts(sign).contains("确认签署"));
        AppDriver.click(sign, R.id.tv_confirm);
        certificateRefused();
    }

    @Test
    public void sealerQrRefusedInPersonalIdentity() {
        Activity scan = scanner(AppDriver.loginAsNewUser("13900750062"));
        // In personal identity, role 4 is refused with a dialog, and acknowledging it finishes the
        // scanner.
        see(AppDriver.PORTAL + "/h/doc?type=docsign&erUuid=1&documentId=1&role=4");
        AppDriver.waitFor(AppDriver::dialog);
        assertTrue(AppDriver.texts(scan).contains("请切换到企业身份后重新扫码"));
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        assertTrue(scan.isFinishing());
    }

    // ---- batch signing by one QR ----

    @Test
    public void batchQrListsDocumentsAndStopsAtCertificateRefusal() {
        String phone = "13900750071";
        scanner(verified(phone));
        // A default seal for this phone, which batch signing requires (see batchNeedsDefaultSeal).
        Backend.insert("seal", "phone", phone, "seal_pic", "iVBORw0KGgo=", "is_default", "1");
        JsonArray ids = new JsonArray();
        for (String name : new String[]{"劳动合同", "保密协议"}) {
            // Each document has one personal signer with one seal position on page 1.
            ids.add(document(name, obj("idx", 0, "ent", "1", "name", "冯二", "phone", phone, "status", "0", "sealPositionList",
                    arr(obj("sealPageNo", 1, "sealPagePositionLeft", 100, "sealPagePositionTop", 200, "docHeight", "842")))));
        }
        // One QR code covers both documents through the documentIds array; operType 5 selects the
        // batch screen.
        String qr = Backend.insert("docqr", "documentIds", ids, "isEnterprise", "1");
        see(AppDriver.PORTAL + "/h/doc?type=doccommon&erUuid=" + qr + "&operType=5");
        Activity batch = opened();
        assertEquals(ScanCodeDocBatchActivity.class, batch.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(batch).contains("保密协议"));
        assertTrue(AppDriver.texts(batch).contains("劳动合同"));
        AppDriver.click(batch, R.id.tv_confirm);
        certificateRefused();
    }

    @Test
    public void batchNeedsDefaultSeal() {
        String phone = "13900750072";
        scanner(AppDriver.loginAsNewUser(phone));
        String doc = document("劳动合同", obj("idx", 0, "ent", "1", "name", "陈三", "phone", phone, "status", "0"));
        JsonArray ids = new JsonArray();
        ids.add(doc);
        // No seal row exists for this user, so confirming is refused with the no-default-seal
        // toast.
        see(AppDriver.PORTAL + "/h/doc?type=doccommon&erUuid=" + Backend.insert("docqr", "documentIds", ids) + "&operType=5");
        Activity batch = opened();
        AppDriver.waitFor(() -> AppDriver.texts(batch).contains("劳动合同"));
        AppDriver.click(batch, R.id.tv_confirm);
        assertEquals("未查询到默认印章", AppDriver.waitFor(ScanJobsTest::toast));
    }

    // ---- canteen meals ----

    @Test
    public void registerMealAndSeeIt() {
        String phone = "13900750081";
        // Makes the user a member of the canteen's enterprise, whose owner and admin are another
        // phone.
        enterpriseMember("扫码测试食堂公司", phone);
        Activity main = verified(phone);
        String meal = mealQr("扫码测试食堂公司", null, null);
        scanner(main);
        see("meal:" + meal);
        Activity add = opened();
        assertEquals(DinerAddActivity.class, add.getClass());
        // Submit becomes enabled once the meal code's data has loaded.
        AppDriver.waitFor(() -> add.findViewById(R.id.bt_submit).isEnabled());
        assertEquals("扫码测试食堂公司", ((TextView) add.findViewById(R.id.tv_company_name)).getText().toString());
        // 12.5 is under the 15 maximum of the lunch standard set by mealQr.
        AppDriver.type(add, R.id.et_cost, "12.5");
        AppDriver.click(add, R.id.bt_submit);
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        assertEquals("工作餐登记完成", AppDriver.waitFor(ScanJobsTest::toast));
        assertTrue(add.isFinishing());

        // This is the main screen's menu; the row at adapter position 5 is tapped once the
        // meal-record label is shown.
        RecyclerView menu = main.findViewById(R.id.rv_content);
        AppDriver.waitFor(() -> menu.findViewHolderForAdapterPosition(5) != null && AppDriver.texts(main).contains(main.getString(R.string.diner_record)));
        tap(menu.findViewHolderForAdapterPosition(5).itemView);
        Activity records = AppDriver.next();
        assertEquals(DinerRecordActivity.class, records.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(records).contains("扫码测试食堂公司"));
        // The record shows the meal type and that the user paid.
        assertTrue(AppDriver.texts(records).contains("午餐"));
        assertTrue(AppDriver.texts(records).contains("自付"));
    }

    @Test
    public void mealRefusedTwiceOutsideHoursOrWithoutRealName() {
        Activity main = AppDriver.loginAsNewUser("13900750082");
        Activity scan = scanner(main);
        see("meal:" + mealQr("扫码测试食堂公司", null, null));
        // An unverified user is refused with a toast and no screen.
        assertEquals(scan.getString(R.string.need_auth_operate), AppDriver.waitFor(ScanJobsTest::toast));
        closeScanner();

        verify(main, "13900750082");
        String meal = mealQr("扫码测试食堂公司", null, null);
        Activity first = register(main, meal);
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        AppDriver.waitFor(first::isFinishing);
        // Same code a second time: confirming leaves the screen open and shows no toast.
        Activity again = register(main, meal);
        // Reset just before the tap, so toast() below can only see a toast the tap caused.
        ShadowToast.reset();
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        settle();
        assertFalse(again.isFinishing());
        assertNull(toast());

        long now = System.currentTimeMillis();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        scanner(main);
        // The serving window starts 2 h (7 200 000 ms) and ends 3 h (10 800 000 ms) from now, so
        // the current time falls outside it. Submit stays disabled and the company name blank.
        see("meal:" + mealQr("扫码测试食堂公司", hm.format(new Date(now + 7200_000)), hm.format(new Date(now + 10800_000))));
        Activity closed = opened();
        settle();
        assertFalse(closed.findViewById(R.id.bt_submit).isEnabled());
        assertEquals("", ((TextView) closed.findViewById(R.id.tv_company_name)).getText().toString());
    }

    // ---- the zxing library: QR bitmap, decoding a picked image ----

    @Test
    public void qrBitmapWithLogoDecodesFromPickedImageFile() throws Exception {
        // A small red square placed in the code's centre as a logo; the decoder must read around
        // it.
        Bitmap logo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        String text = AppDriver.PORTAL + "/h/attendance?type=clockin&planId=42";
        String[] got = new String[2];
        CodeUtils.AnalyzeCallback callback = new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                got[0] = result;
            }

            @Override
            public void onAnalyzeFailed() {
                got[1] = "failed";
            }
        };
        // The code is given a white border, saved as a PNG and decoded from that file path; only
        // the success callback may run.
        CodeUtils.decodeImage(png("qr", onPage(CodeUtils.createQRCode(text, 500, 500, logo))), callback);
        assertEquals(text, got[0]);
        assertNull(got[1]);

        // Cleared so the blank case cannot pass on the earlier result.
        got[0] = null;
        Bitmap blank = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // A blank page has no code: the failure callback runs and the success callback does not.
        CodeUtils.decodeImage(png("blank", blank), callback);
        assertNull(got[0]);
        assertEquals("failed", got[1]);
    }

    // ---- helpers ----

    private static ActivityController<ScanCodeActivity> scanner;
    /**
     * The scanner opened in this test, or null. It is static, so it can outlive a test; scanner()
     * copes with that by comparing applications.
     */
    private static ScanCodeActivity scan;
    /**
     * True while a screen opened by a code covers the scanner; closeScanner uses it to choose the
     * close path.
     */
    private static boolean paused;

    /**
     * The scan button of the main screen (camera permission granted): the scanner, its camera showing nothing yet.
     * A scanner opened before in this test is closed first, as Android does once it has finished.
     */
    private static Activity scanner(Activity main) {
        // Robolectric gives each test a new application, so a scanner left from an earlier test is
        // not closed here.
        if (scan != null && scan.getApplication() == AppDriver.app()) {
            closeScanner();
        }
        // Grants the camera permission before the tap; the camera shows no picture until see() or
        // show() supplies one.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        CameraManager.init(AppDriver.app());
        CameraManager.get().setPicture(null);
        AppDriver.click(main, R.id.fl_scan_code);
        // The tap only records the start intent; the scanner is built from that same intent and
        // set up through resume.
        Intent intent = AppDriver.waitFor(() -> shadowOf(AppDriver.app()).getNextStartedActivity());
        assertEquals(ScanCodeActivity.class.getName(), intent.getComponent().getClassName());
        scanner = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup();
        paused = false;
        // Lets the new scanner's posted work run before the scanner is handed back.
        AppDriver.idle();
        scan = scanner.get();
        return scan;
    }

    /** Back from the scanner (or from the screens a code opened on it): Android pauses, stops and destroys it. */
    private static void closeScanner() {
        // A covered scanner is already paused, so it is finished directly. An uncovered one is
        // left by its back button and then paused, matching Android's order before stop and
        // destroy.
        if (paused) {
            scan.finish();
        } else {
            AppDriver.click(scan, R.id.iv_back);
            scanner.pause();
        }
        scanner.stop().destroy();
        // Cleared so a later scanner() call does not try to close it again.
        scan = null;
    }

    /** The screen a code opened comes to the front: the scanner behind it pauses, as on a device. */
    private static Activity opened() {
        // The next started intent is the screen the code chose. Pausing the scanner first mirrors
        // a device and flags the covered state.
        Intent intent = AppDriver.waitFor(() -> shadowOf(AppDriver.app()).getNextStartedActivity());
        scanner.pause();
        paused = true;
        return AppDriver.start(intent);
    }

    /** The screen a code opened has closed: the scanner comes back to the front, its camera pointed away from the code. */
    private static void backToScanner(Activity screen) {
        AppDriver.waitFor(screen::isFinishing);
        // The camera is pointed away first, so resuming does not read the old code a second time.
        show(null);
        scanner.resume();
        paused = false;
    }

    /**
     * The camera sees a QR code with this text (made by the app's QR maker), on a white page, from a distance where it
     * reads: zxing misses some codes in a still picture of one size, and a person moves the phone until the scanner reads.
     */
    private static void see(String text) {
        // Tries ten sizes, from 400 to 472 in steps of 8. It shows the first bordered picture that
        // zxing decodes back to the exact text.
        for (int size = 400; size < 480; size += 8) {
            Bitmap page = onPage(CodeUtils.createQRCode(text, size, size, null));
            try {
                if (text.equals(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(page)))).getText())) {
                    show(page);
                    return;
                }
            } catch (ReaderException e) {
                // too near or too far: the person moves the phone
            }
        }
        // If no size reads, the test fails here instead of waiting on a scanner that cannot
        // decode.
        throw new AssertionError("no size of the code reads: " + text);
    }

    /** The code with a white border round it, as a screen or a print shows it (the maker adds none). */
    private static Bitmap onPage(Bitmap code) {
        // 80 extra pixels each way give a 40-pixel white margin on every side.
        Bitmap page = Bitmap.createBitmap(code.getWidth() + 80, code.getHeight() + 80, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        new Canvas(page).drawBitmap(code, 40, 40, null);
        return page;
    }

    private static void show(Bitmap picture) {
        // Old toasts are dropped, so toast() reports only what the new picture causes.
        ShadowToast.reset();
        CameraManager.get().setPicture(picture);
    }

    /** Runs the app for 1.5 s (answers from the server arrive meanwhile). */
    private static void settle() {
        // A wall-clock deadline; waitFor keeps the app running until it passes.
        long end = System.currentTimeMillis() + 1500;
        AppDriver.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A new user who has passed the real-name check (Home "go verify"), back on the main screen. */
    private static Activity verified(String phone) {
        return verify(AppDriver.loginAsNewUser(phone), phone);
    }

    private static Activity verify(Activity main, String phone) {
        // Seventeen digits from a fixed prefix plus the last five phone digits; for example,
        // 13900750011 gives 11010519900350011. Each phone therefore gets its own ID number.
        String id = idCard("110105199003" + phone.substring(6));
        // The backend's identity check accepts this name and number pair.
        Backend.allowIdentity("王五", id);
        AppDriver.click(main, R.id.tv_go_auth);
        Activity info = AppDriver.next();
        AppDriver.type(info, R.id.et_name, "王五");
        AppDriver.type(info, R.id.et_id_card, id);
        // Finishes the screen after the face step, then idles so the main screen reflects the
        // verified state.
        faceCheck(info).finish();
        AppDriver.idle();
        return main;
    }

    /** Agrees and goes on from the real-name screen, films the face: the screen after the face step. */
    private static Activity faceCheck(Activity info) {
        assertEquals(PersonSureNameInfoActivity.class, info.getClass());
        AppDriver.click(info, R.id.tv_read_agreement);
        AppDriver.click(info, R.id.tv_next);
        Activity face = AppDriver.next();
        // A front-facing camera at id 0 and the camera permission are set up before the check is
        // tapped.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver.click(face, R.id.tv_check);
        // The face step starts a recording screen for a result. The test starts that screen, waits
        // for it to finish and hands its result back to the face screen.
        Intent request = AppDriver.waitFor(() -> shadowOf(AppDriver.app()).getNextStartedActivity());
        Activity record = AppDriver.start(request);
        AppDriver.waitFor(record::isFinishing);
        shadowOf(face).receiveResult(request, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        return AppDriver.next();
    }

    /**
     * A verified user's signing step without a certificate: the app sends them through the real-name step
     * to the certificate application; the certificate SDK refuses it for want of its licence (5001).
     */
    private static void certificateRefused() {
        // The next screen is the real-name screen the signing step opened; it goes through the
        // face check to the success screen.
        Activity success = faceCheck(AppDriver.next());
        AppDriver.click(success, R.id.tv_check);
        Activity pin = AppDriver.next();
        assertEquals(PersonSureNameCertPasswordActivity.class, pin.getClass());
        // The same six-digit PIN goes in both fields, so the app accepts it and requests the
        // certificate.
        AppDriver.typePin(pin, R.id.et_password, "135790");
        AppDriver.typePin(pin, R.id.et_sure_password, "135790");
        ShadowToast.reset();
        AppDriver.click(pin, R.id.tv_sure);
        String refusal = AppDriver.waitFor(ScanJobsTest::toast);
        // The refusal toast must mention the missing authorisation, and the PIN screen must stay
        // open.
        assertTrue(refusal, refusal.contains("未授权"));
        assertFalse(pin.isFinishing());
    }

    /** An 18-digit ID card number with its check character. */
    private static String idCard(String first17) {
        // The 17 digits are summed with these weights, and the sum mod 11 indexes the
        // check-character string. For 11010519491231002, the sum is 167 and 167 % 11 = 2, which
        // gives X.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** Scans the meal code and types a cost: the registration screen with its confirm dialog open. */
    private static Activity register(Activity main, String meal) {
        scanner(main);
        see("meal:" + meal);
        Activity add = opened();
        AppDriver.waitFor(() -> add.findViewById(R.id.bt_submit).isEnabled());
        // 10 is under the 15 maximum, so the cost is accepted and submit opens the confirm dialog.
        AppDriver.type(add, R.id.et_cost, "10");
        AppDriver.click(add, R.id.bt_submit);
        return add;
    }

    /** The canteen's meal code (lunch, 15 yuan at most), served between the given HH:mm times or all day. */
    private static String mealQr(String company, String from, String to) {
        // The company id comes from the name, so the same name always gives the same id. obj skips
        // null times, which leaves the standard without hours.
        return Backend.insert("mealqr", "companyId", "C" + company.hashCode(), "companyName", company,
                "standards", arr(obj("mealType", "2", "mealTypeName", "午餐", "maxPrice", "15", "startTime", from, "endTime", to)));
    }

    /** An audited enterprise (back office) whose administrator is admin: its id. */
    private static String enterprise(String name, String admin) {
        // Owner and administrator are the same phone, and auths is empty.
        return Backend.insert("enterprise", "enterprise_name", name, "owner", admin, "admin", admin, "audit_status", "7", "auths", new JsonObject());
    }

    /** An audited enterprise (back office) that has the phone as a member. */
    private static void enterpriseMember(String name, String phone) {
        JsonObject auths = new JsonObject();
        // The phone is a key of auths with no entries, which makes it a member; owner and admin
        // are a different phone.
        auths.add(phone, new JsonArray());
        Backend.insert("enterprise", "enterprise_name", name, "owner", "13900750099", "admin", "13900750099", "audit_status", "7", "auths", auths);
    }

    /** A document waiting for these signers, launched by another person: its id. */
    private static String document(String name, JsonObject... signers) {
        JsonArray versions = new JsonArray();
        versions.add("v1");
        // The document has one version, no signatures yet and a fixed start time; its launcher is
        // a phone other than the signers'.
        return Backend.insert("doc", "documentName", name, "content", "", "versions", versions, "launcher", "13900750098", "launchName", "李四",
                "certType", 2, "contractType", "0", "documentVersion", "1", "seq", "1", "state", "0", "startTime", "2025-01-02 09:00:00",
                "signers", arr(signers), "signatures", new JsonArray());
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Arguments come as key, value pairs. A value may be a JsonArray, a Number, a String or
        // null, and null pairs are left out.
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof JsonArray) {
                o.add((String) kv[i], (JsonArray) kv[i + 1]);
            } else if (kv[i + 1] instanceof Number) {
                o.addProperty((String) kv[i], (Number) kv[i + 1]);
            } else if (kv[i + 1] != null) {
                o.addProperty((String) kv[i], (String) kv[i + 1]);
            }
        }
        // Every object gets an empty sealPositionList unless one was given.
        if (!o.has("sealPositionList")) o.add("sealPositionList", new JsonArray());
        return o;
    }

    private static JsonArray arr(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject x : items) a.add(x);
        return a;
    }

    private static String png(String name, Bitmap bitmap) throws Exception {
        File file = new File(AppDriver.app().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect; an existing file of that
            // name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toast() {
        // Null when no toast has been shown since the last reset.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // A toast without its own view gives its plain text; otherwise the text of every TextView
        // inside is joined in tree order.
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> texts = new ArrayList<>();
        collect(view, texts);
        StringBuilder b = new StringBuilder();
        for (View t : texts) b.append(((TextView) t).getText());
        return b.toString();
    }

    private static void collect(View view, List<View> out) {
        // Depth-first, each view before its children, so texts come out in layout order.
        if (view instanceof TextView) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
