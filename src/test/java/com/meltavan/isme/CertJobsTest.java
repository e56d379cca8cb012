/*
 * Drives the app under Robolectric through real-name verification, enterprise verification,
 * certificate jobs and password-free login, and calls the certificate, IFAA and authenticator
 * libraries directly. Each UI test builds on the flow helpers at the bottom: realName walks the
 * info and face screens and stores the main screen in mainScreen, which verifiedMain returns after
 * closing the success screen, so realName must run before verifiedMain reads it. Jobs that need an
 * issued certificate end in reapplyRefused and applyRefused, which expect the key-generation
 * refusal. Toast texts are read through toast(), and device hardware is set through Robolectric
 * shadows before each library call.
 */
package com.meltavan.isme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltavan.cersmanagement.core.ResultFormat;
import com.meltavan.cloudsign.CersManager;
import com.meltavan.cloudsign.model.BaseAPI;
import com.meltavan.hbhx.couple.util.cert.CertInfoManage;
import com.meltavan.isme.activity.CertUseRecordActivity;
import com.meltavan.isme.activity.CompanySureNameCheckActivity;
import com.meltavan.isme.activity.CompanySureNameCheckMoneyActivity;
import com.meltavan.isme.activity.CompanySureNameInfoActivity;
import com.meltavan.isme.activity.CompanySureNameSuccessActivity;
import com.meltavan.isme.activity.CompanySureNameWaitCheckActivity;
import com.meltavan.isme.activity.PersonSureNameCertPasswordActivity;
import com.meltavan.isme.activity.PersonSureNameFaceActivity;
import com.meltavan.isme.activity.PersonSureNameInfoActivity;
import com.meltavan.isme.activity.PersonSureNameSuccessActivity;
import com.meltavan.isme.activity.SelectBankActivity;
import com.meltavan.isme.activity.common.LoginActivity;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.fragment.HomeFragment;
import com.meltavan.isme.fragment.MineFragment;
import com.meltavan.zxing.activity.CodeUtils;
import com.meltavan.zxing.camera.CameraManager;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAAManager;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.IAuthenticator;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.manager.PwdHandleManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** Real-name verification, certificates and password-free login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.FrontCamera.class)
public class CertJobsTest {

    /**
     * Runs AppDriver's backend setup once for the class; emptyServer then clears the server's data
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

    // ---- personal real-name verification ----

    @Test
    public void personalRealName() {
        // idCard appends the check character, so the ID passes the app's format check; each test
        // uses its own phone and ID prefix.
        String phone = "13910150001", id = idCard("11010519900101001");
        // Registers this name and ID as a known identity before the face step;
        // refusedOrIncompleteRealName leaves this out and gets the comparison failure.
        Backend.allowIdentity("张三", id);
        Activity success = realName(AppDriver.loginAsNewUser(phone), "张三", id);
        assertEquals(PersonSureNameSuccessActivity.class, success.getClass());
        // "2" is the status this flow leaves after a passed check; the refused flow leaves "0".
        assertEquals("2", Backend.field("user", phone, "real_name_auth_status"));
        assertEquals(id, Backend.field("user", phone, "identity_card"));
    }

    @Test
    public void refusedOrIncompleteRealName() {
        String phone = "13910150002", id = idCard("11010519900101002");
        Activity main = AppDriver.loginAsNewUser(phone);
        AppDriver.click(main, R.id.tv_go_auth);
        Activity info = AppDriver.next();
        // The agreement is ticked first, so the toasts asserted next come from the empty name and
        // then the missing ID, in the order the screen checks them.
        AppDriver.click(info, R.id.tv_read_agreement);
        AppDriver.click(info, R.id.tv_next);
        // Nothing typed yet: the latest toast must be the name prompt, not the ID prompt.
        assertTrue(toast(), toast().contains("请输入真实姓名"));
        AppDriver.type(info, R.id.et_name, "李四");
        AppDriver.click(info, R.id.tv_next);
        assertTrue(toast(), toast().contains("请输入正确的身份证号"));
        AppDriver.type(info, R.id.et_id_card, id);
        AppDriver.click(info, R.id.tv_next);
        Activity face = AppDriver.next();
        recordFace(face, R.id.tv_check);
        // No identity was allowed for this name and ID, so the face screen itself shows the failed
        // comparison and no further screen is opened.
        AppDriver.waitFor(() -> AppDriver.texts(face).contains("身份信息与人脸比对未通过"));
        assertEquals("0", Backend.field("user", phone, "real_name_auth_status"));
    }

    // ---- enterprise real-name verification ----

    @Test
    public void enterpriseRealName() throws Exception {
        String phone = "13910160001", company = "测试科技有限公司";
        // verifiedMain returns the main screen of a user who has already passed personal real-name
        // verification, which this flow starts from.
        Activity main = verifiedMain(phone, "11010519900101013");
        AppDriver.click(main, R.id.ll_switch_identity);
        // The identity switcher is a popup window, so its "create enterprise" entry is found
        // through the window list rather than the activity's views.
        AppDriver.tap(AppDriver.waitFor(() -> popup(R.id.ll_create_enterprise)));
        Activity create = AppDriver.next();
        AppDriver.type(create, R.id.et_name, company);
        AppDriver.click(create, R.id.tv_next);
        Activity info = AppDriver.next();
        assertEquals(CompanySureNameInfoActivity.class, info.getClass());
        // Storage permissions are granted before pickImage so the upload views start the picker
        // instead of asking for permission.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickImage(info, R.id.ll_upload_license, "license.png");
        AppDriver.type(info, R.id.et_credit_code, "91110000MA01ABCD1X");
        AppDriver.type(info, R.id.et_law_man, "王五");
        AppDriver.type(info, R.id.et_public_account, "6222020200112233445");
        AppDriver.type(info, R.id.et_branch_bank, "北京分行");
        AppDriver.type(info, R.id.et_bank_address, "北京市");
        AppDriver.click(info, R.id.ll_select_bank);
        // Cast to reach the bank list field directly; the list fills from the server, so the test
        // waits for at least one row before tapping row 0.
        SelectBankActivity banks = (SelectBankActivity) AppDriver.next();
        AppDriver.waitFor(() -> banks.rvContent.getAdapter().getItemCount() > 0);
        click(banks.rvContent, 0);
        AppDriver.click(info, R.id.tv_next);
        Activity check = AppDriver.next();
        assertEquals(CompanySureNameCheckActivity.class, check.getClass());
        AppDriver.type(check, R.id.et_email, "boss@example.com");
        AppDriver.click(check, R.id.tv_send_email);
        pickImage(check, R.id.ll_upload_form, "authform.png");
        AppDriver.click(check, R.id.tv_submit);
        // Submitting the email and authorisation form ends on the waiting-for-review screen.
        assertEquals(CompanySureNameWaitCheckActivity.class, AppDriver.next().getClass());

        // Approves the enterprise on the server, so the switcher's second entry now leads to the
        // micro-payment check.
        Backend.reviewEnterprise(company, true);
        AppDriver.click(main, R.id.ll_switch_identity);
        RecyclerView identities = AppDriver.waitFor(() -> (RecyclerView) popup(R.id.rv_content));
        click(identities, 1);
        Activity money = AppDriver.next();
        assertEquals(CompanySureNameCheckMoneyActivity.class, money.getClass());
        // the screen has loaded the enterprise's bank account the payment went to
        AppDriver.waitFor(() -> ((TextView) money.findViewById(R.id.tv_company_card)).length() > 0);
        // The server's payment amount is rewritten with four decimals under Locale.ROOT so the
        // separator is always a dot, e.g. "0.12" becomes "0.1200".
        AppDriver.type(money, R.id.et_code, String.format(java.util.Locale.ROOT, "%.4f", Double.parseDouble(Backend.microPayment(company))));
        AppDriver.click(money, R.id.tv_sure);
        Activity success = AppDriver.next();
        assertEquals(CompanySureNameSuccessActivity.class, success.getClass());
        // Texts are joined before searching, so the company name matches even when split across
        // views.
        assertTrue(AppDriver.texts(success).toString(), String.join("", AppDriver.texts(success)).contains(company));
    }

    /** A visible view with this id in a popup window (an application panel). */
    static View popup(int id) {
        // Walks every root view the window manager holds and searches only application panels, the
        // window type popups use; returns null while no visible match exists.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            boolean panel = ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            View v = panel ? root.findViewById(id) : null;
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** Taps the view that opens the file picker and picks a picture in the system document picker. */
    static void pickImage(Activity caller, int viewId, String name) throws Exception {
        // Writes a real 64x48 blue PNG into the app's files directory so the document result below
        // can point at an existing file.
        File png = new File(AppDriver.app().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppDriver.click(caller, viewId);
        // The first started activity is the app's own picker screen; it starts the system document
        // picker in turn, whose request is the second one read here.
        Intent request = AppDriver.waitFor(() -> shadowOf(AppDriver.app()).getNextStartedActivity());
        Activity picker = AppDriver.start(request);
        Intent documents = AppDriver.waitFor(() -> shadowOf(AppDriver.app()).getNextStartedActivity());
        // Answers the document picker with RESULT_OK and the PNG's file URI, as a user choosing
        // the file would.
        shadowOf(picker).receiveResult(documents, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        returnResult(caller, request, picker);
    }

    /** Once the started activity has finished, hands its result to the activity that started it. */
    static void returnResult(Activity caller, Intent request, Activity started) {
        // Result code and intent are read only after the started activity finishes, when it has
        // set its result.
        AppDriver.waitFor(started::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppDriver.idle();
    }

    // ---- apply for a certificate: the certificate SDK refuses (5001, no licence) ----

    @Test
    public void applyCertStopsAtLicenceRefusal() {
        Activity success = verifiedUser("13910170001", "11010519900101003");
        AppDriver.click(success, R.id.tv_check);
        Activity pin = AppDriver.next();
        assertEquals(PersonSureNameCertPasswordActivity.class, pin.getClass());
        // The two PINs differ only in their last character, so the screen must refuse with the
        // mismatch toast before any key generation.
        AppDriver.typePin(pin, R.id.et_password, "!@#$%^");
        AppDriver.typePin(pin, R.id.et_sure_password, "!@#$%&");
        AppDriver.click(pin, R.id.tv_sure);
        assertTrue(toast(), toast().contains("两次输入的证书密码不一致"));
        // The same screen is then filled with matching PINs and submitted, ending in the licence
        // refusal.
        applyRefused(pin);
    }

    // ---- jobs that need an issued certificate: with none (issuing is refused) each goes to the application ----

    @Test
    public void viewCertsLeadsToRefusedApplication() {
        Activity main = verifiedMain("13910180001", "11010519900101004");
        // Row 0 of the Mine menu opens the certificate view; with no issued certificate the app
        // sends the user through real-name verification and the application again.
        mineMenu(main, 0);
        reapplyRefused();
    }

    @Test
    public void changeCertPinLeadsToRefusedApplication() {
        Activity settings = settings(verifiedMain("13910200001", "11010519900101005"));
        AppDriver.click(settings, R.id.ll_modify_certificate_pwd);
        reapplyRefused();
    }

    @Test
    public void resetCertPinLeadsToRefusedApplication() {
        Activity settings = settings(verifiedMain("13910210001", "11010519900101006"));
        AppDriver.click(settings, R.id.ll_reset_certificate_pwd);
        reapplyRefused();
    }

    @Test
    public void passwordFreeSwitchLeadsToRefusedApplication() {
        String phone = "13910080001";
        Activity settings = settings(verifiedMain(phone, "11010519900101007"));
        AppDriver.click(settings, R.id.iv_pwd_setting);
        reapplyRefused();
        // The password-free switch in the user record keeps "2" because the application never
        // succeeds.
        assertEquals("2", Backend.field("user", phone, "nopwdlogin_switch"));
    }

    @Test
    public void noRenewalPromptWithoutIssuedCert() {
        Activity main = verifiedMain("13910190001", "11010519900101008");
        // Idling first lets any start-up certificate check run; with no certificate neither expiry
        // text appears and no screen is started.
        AppDriver.idle();
        String screen = String.join("|", AppDriver.texts(main));
        assertTrue(screen, !screen.contains("证书已过期") && !screen.contains("证书有效期剩余"));
        assertEquals(null, shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void passwordFreeLoginNotEnabledOnThisDevice() {
        Activity login = AppDriver.toLogin();
        // A fresh install has no password-free login set up, so the button only shows a toast.
        AppDriver.click(login, R.id.tv_no_pwd_login);
        assertTrue(AppDriver.waitFor(CertJobsTest::toast).contains("未开通免密登录"));
    }

    @Test
    public void passwordFreeLoginNeedsIssuedCert() {
        Activity settings = settings(verifiedMain("13910050001", "11010519900101009"));
        AppDriver.click(settings, R.id.tv_logout);
        AppDriver.tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        AppDriver.idle();
        // Clears intents left from logging out so next() after launch returns the login screen.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        AppDriver.launch();
        Activity login = AppDriver.next();
        assertEquals(LoginActivity.class, login.getClass());
        ShadowToast.reset();
        // A record left from an earlier certificate the device no longer holds is cleared by the check.
        CertInfoManage.savePersonalCert("13910050001", "gone-auth", "gone-sign");
        AppDriver.click(login, R.id.tv_no_pwd_login);
        assertTrue(AppDriver.waitFor(CertJobsTest::toast).contains("证书不存在或已失效"));
        assertNull(CertInfoManage.findCertByPhone("13910050001"));
    }

    // ---- certificate usage records ----

    @Test
    public void certUseRecords() {
        String phone = "13910230001";
        // One usage record dated now; the record list must show exactly that one row.
        Backend.insert("certuse", "phone", phone, "use_category", 8,
                "use_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        Activity main = verifiedMain(phone, "11010519900101010");
        mineMenu(main, 3);
        CertUseRecordActivity records = (CertUseRecordActivity) AppDriver.next();
        AppDriver.waitFor(() -> records.rvCertRecord.getAdapter().getItemCount() == 1);
    }

    // ---- on-site certificate QR ----

    @Test
    public void sceneAuthQrNeedsIssuedCert() {
        Activity main = verifiedMain("13910240001", "11010519900101011");
        // Home row 1 leads to certificate selection, then the QR screen, where creating a code
        // fails for want of a certificate.
        homeMenu(main, 1);
        Activity select = AppDriver.next();
        AppDriver.click(select, R.id.tv_default_cert);
        Activity show = AppDriver.next();
        AppDriver.click(show, R.id.tv_create_qrcode);
        AppDriver.waitFor(() -> toast() != null && toast().contains("没有可用证书"));
    }

    @Test
    public void scanSceneAuthQr() {
        Activity main = verifiedMain("13910250001", "11010519900101012");
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        CameraManager.init(AppDriver.app());
        // The scanner sees no picture while its screen opens; toasts are then cleared so only the
        // scan's result is read.
        CameraManager.get().setPicture(null);
        AppDriver.click(main, R.id.fl_scan_code);
        AppDriver.next();
        ShadowToast.reset();
        // Supplies an on-site auth QR code built with the app's own encoder; the app must report
        // it as no longer valid.
        CameraManager.get().setPicture(CodeUtils.createQRCode(AppDriver.PORTAL + "/h/siteauth?type=siteauth&uuid=" + "0123456789abcdef", 400, 400, null));
        String refusal = AppDriver.waitFor(CertJobsTest::toast);
        assertTrue(refusal, refusal.contains("二维码已失效"));
    }

    // ---- library jobs: their public calls ----

    @Test
    public void certSdkRefusesEveryActionWithoutLicence() {
        // Launching the app initialises the certificate SDK; the test waits until its core object
        // exists.
        AppDriver.launch();
        CersManager cm = CersManager.getInstance();
        AppDriver.waitFor(() -> cm.getMeltavanCerCore() != null);
        String[] set = new String[2];
        // The file path points to a directory with no licence; the path call itself still reports
        // "0".
        cm.setFilePath(AppDriver.app().getFilesDir() + "/nolicence/", r -> set[0] = r);
        assertEquals("0", AppDriver.waitFor(() -> set[0]));
        ResultFormat[] key = new ResultFormat[1];
        // Key-pair generation returns 5001 in its ResultFormat; biometric registration returns the
        // SDK's own formatted text for 5001.
        cm.genCloudKeyPair(BaseAPI.ESK_RSA_2048, 2048, "123456", "CN=nolicence", "app", r -> key[0] = r);
        assertEquals(5001, AppDriver.waitFor(() -> key[0]).getRetCode());
        cm.registeBiologyAuth("13910020001", "123456", "sign", Backend.baseUrl(), r -> set[1] = r);
        assertEquals(cm.FormatError(5001), AppDriver.waitFor(() -> set[1]));
    }

    @Test
    public void ifaaSupportCheck() {
        Activity load = AppDriver.launch();
        // With no device support set, no biometric types are listed and fingerprint IFAA is
        // reported unsupported.
        assertTrue(IFAAManager.getSupportBIOTypes(load).isEmpty());
        assertEquals(false, IFAAManager.isSupportIFAA(load, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT));
        // 1 | 4 is 5, which the manager maps to fingerprint then face, in that order.
        org.ifaa.android.manager.IFAAManager.setDeviceSupportBIOTypes(1 | 4);
        try {
            assertEquals(Arrays.asList(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT, IFAAAuthTypeEnum.AUTHTYPE_FACE), IFAAManager.getSupportBIOTypes(load));
        } finally {
            // The support bits are static, so they are set back to 0 even if the assertion fails,
            // keeping later tests unaffected.
            org.ifaa.android.manager.IFAAManager.setDeviceSupportBIOTypes(0);
        }
        // A detected sensor with no enrolled finger makes fingerprint IFAA supported but not
        // enrolled; enrolling one finger flips hasEnrolled.
        fingerprintSensor(false);
        assertEquals(true, IFAAManager.isSupportIFAA(load, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT));
        assertEquals(false, IFAAManager.hasEnrolled(load));
        fingerprintSensor(true);
        assertEquals(true, IFAAManager.hasEnrolled(load));
    }

    @Test
    public void softAuthenticatorRegisterAuthenticateDeregister() {
        fingerprintSensor(true);
        IAuthenticator auth = AuthenticatorManager.create(AppDriver.app(), 1, AppDriver.app().getPackageName());
        byte[] token = "soft-user".getBytes();
        // Request type 2 registers the token with a finger touch; 100 is the success result and
        // checkUserStatus then reports 1.
        AuthenticatorResponse reg = process(auth, 2, token, true);
        assertEquals(100, reg.getResult());
        assertEquals(1, auth.checkUserStatus("soft-user"));
        List<Integer> status = new ArrayList<>();
        AuthenticatorResponse[] out = new AuthenticatorResponse[1];
        // Type 3 authenticates; a failed touch only adds status 103 and leaves no result, and the
        // later successful touch completes it with 100.
        auth.process(request(3, token), callback(out, status));
        AppDriver.idle();
        sensor().authenticationFails();
        AppDriver.idle();
        assertTrue(status.toString(), status.contains(103) && out[0] == null);
        sensor().authenticationSucceeds();
        assertEquals(100, AppDriver.waitFor(() -> out[0]).getResult());
        // Type 4 deregisters without a touch; afterwards the user status is 0 and authenticating
        // again ends with 101.
        assertEquals(100, process(auth, 4, token, false).getResult());
        assertEquals(0, auth.checkUserStatus("soft-user"));
        assertEquals(101, process(auth, 3, token, true).getResult());
    }

    @Test
    public void passwordHandleLockout() {
        AuthenticatorManager.aidlInit(AppDriver.app());
        PwdHandleManager pwd = new PwdHandleManager(AppDriver.app(), 7, "isme", "1");
        // Enrols PIN 2580, then five wrong PINs each return null and raise the failure counter.
        pwd.enroll("2580".getBytes());
        for (int i = 0; i < 5; i++) {
            assertEquals(null, pwd.verify("0000".getBytes()));
            pwd.addFailureCounter();
        }
        // Saves the counter so a new manager with the same arguments reads the lockout, whose
        // retry timeout exceeds 25000.
        pwd.refreshFailureCounter();
        PwdHandleManager again = new PwdHandleManager(AppDriver.app(), 7, "isme", "1");
        assertTrue(again.getRetryTimeout() > 25000);
        // The enrolled PIN still verifies during the timeout; resetLock then clears it, which a
        // third fresh manager sees as 0.
        assertTrue(again.verify("2580".getBytes()) != null);
        again.resetLock();
        assertEquals(0, new PwdHandleManager(AppDriver.app(), 7, "isme", "1").getRetryTimeout());
    }

    /** The device's fingerprint sensor (Robolectric's FingerprintManager): present, with or without an enrolled finger. */
    static void fingerprintSensor(boolean enrolled) {
        // Sets the feature flag, the permission, hardware detection and the number of enrolled
        // fingers (1 or 0) on Robolectric's shadows.
        shadowOf(AppDriver.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(enrolled ? 1 : 0);
    }

    static ShadowFingerprintManager sensor() {
        // Shadow.extract returns the Robolectric shadow behind the app's FingerprintManager,
        // through which touches are simulated.
        return Shadow.extract(AppDriver.app().getSystemService(FingerprintManager.class));
    }

    /** An IFAF server request whose identifyData is a TLV directory with the user token and a challenge. */
    static AuthenticatorMessage request(int type, byte[] token) {
        // Root tag 0x0001 holds two children, the user token and a fixed challenge; the encoded
        // bytes are Base64url text in identifyData.
        TLV root = new TLV(0x0001);
        root.children = new ArrayList<>();
        for (Object[] leaf : new Object[][]{{TagType.TAG_TOKEN, token}, {TagType.TAG_CHALLENGE, "challenge".getBytes()}}) {
            TLV t = new TLV(((TagType) leaf[0]).getValue());
            t.value = (byte[]) leaf[1];
            root.children.add(t);
        }
        String identify = java.util.Base64.getUrlEncoder().encodeToString(root.encode());
        // The message carries the request type (2 register, 3 authenticate, 4 deregister in these
        // tests) and 1.
        AuthenticatorMessage m = new AuthenticatorMessage(type, 1);
        m.setData("{\"header\":{\"version\":\"1.0\"},\"signedData\":{\"identifyData\":\"" + identify + "\"}}");
        return m;
    }

    static AuthenticatorCallback callback(AuthenticatorResponse[] out, List<Integer> status) {
        // Arrays let the anonymous callback store its result and every status for the test to read
        // after the call.
        return new AuthenticatorCallback() {
            @Override
            public void onResult(AuthenticatorResponse response) {
                out[0] = response;
            }

            @Override
            public void onStatus(int s) {
                status.add(s);
            }
        };
    }

    /** Runs one request; with touch, the enrolled finger is put on the sensor. */
    static AuthenticatorResponse process(IAuthenticator auth, int type, byte[] token, boolean touch) {
        AuthenticatorResponse[] out = new AuthenticatorResponse[1];
        auth.process(request(type, token), callback(out, new ArrayList<>()));
        // Idling lets the request reach the point where it waits for a finger; a touch is given
        // only when no response has come yet.
        AppDriver.idle();
        if (touch && out[0] == null) {
            sensor().authenticationSucceeds();
        }
        return AppDriver.waitFor(() -> out[0]);
    }

    // ---- flows ----

    /** A new user who has passed the real-name check: the success screen. */
    static Activity verifiedUser(String phone, String first17) {
        // Allows the identity for name "王五" before the face step so the check passes.
        String id = idCard(first17);
        Backend.allowIdentity("王五", id);
        return realName(AppDriver.loginAsNewUser(phone), "王五", id);
    }

    /**
     * Shared between realName, which sets it, and verifiedMain, which returns it; it holds the
     * last main screen used.
     */
    static Activity mainScreen;

    /** A new user who has passed the real-name check, back on the main screen. */
    static Activity verifiedMain(String phone, String first17) {
        // Closing the success screen returns to main; clearing started intents keeps a stale one
        // from being taken by the next next().
        verifiedUser(phone, first17).finish();
        AppDriver.idle();
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        return mainScreen;
    }

    /** Runs the real-name steps from Home "go verify": the screen that follows the face step. */
    static Activity realName(Activity main, String name, String id) {
        // Stored before the flow so verifiedMain can return the screen the flow started from.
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
        // Unlike realName, nothing is typed on the info screen here; only the agreement and next
        // are tapped.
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
        // The same six-character PIN twice, so only the SDK's licence refusal can stop the
        // application.
        AppDriver.typePin(pin, R.id.et_password, "[]{}#%");
        AppDriver.typePin(pin, R.id.et_sure_password, "[]{}#%");
        ShadowToast.reset();
        AppDriver.click(pin, R.id.tv_sure);
        String refusal = AppDriver.waitFor(CertJobsTest::toast);
        assertTrue(refusal, refusal.contains("生成密钥对失败") && refusal.contains("未授权"));
        // After the refusal the PIN screen stays open with its confirm button shown.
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
        // Home's list is looked up through the fragment's view by its id.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                click((RecyclerView) f.getView().findViewById(R.id.rv_content), position);
            }
        }
    }

    private static void click(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at 1080x4000, gives the row a view holder;
        // before layout findViewHolderForAdapterPosition has none to return.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        AppDriver.tap(list.findViewHolderForAdapterPosition(position).itemView);
        AppDriver.idle();
    }

    static Activity settings(Activity main) {
        // Row 8 of the Mine menu opens settings, returned as the next started screen.
        mineMenu(main, 8);
        return AppDriver.next();
    }

    /** Taps the view that starts the face video, records a face before the front camera and hands the video back. */
    static void recordFace(Activity caller, int viewId) {
        // Registers a front camera with id 0 and grants the camera permission on each call, so the
        // recording screen can open its camera.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver.click(caller, viewId);
        Intent request = AppDriver.waitFor(() -> shadowOf(AppDriver.app()).getNextStartedActivity());
        Activity record = AppDriver.start(request);
        assertEquals(RecordFaceActivity.class, record.getClass());
        returnResult(caller, request, record);
    }

    // ---- helpers ----

    /** An 18-digit ID card number with its check character. */
    static String idCard(String first17) {
        // Weights of the 17 leading digits; the sum mod 11 picks the check character. For
        // 11010519900101001 the sum is 122, 122 mod 11 = 1, which gives '0'.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** The texts of the latest toast (the app shows its own toast view). */
    static String toast() {
        // The app's toasts use a custom view, so its texts are gathered; a toast without texts
        // falls back to Robolectric's plain toast text.
        List<String> out = new ArrayList<>();
        if (ShadowToast.getLatestToast() != null) {
            collect(ShadowToast.getLatestToast().getView(), out);
        }
        return out.isEmpty() ? ShadowToast.getTextOfLatestToast() : String.join(" ", out);
    }

    private static void collect(View v, List<String> out) {
        // Each TextView adds its text, even an empty one, and groups are searched child by child.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
