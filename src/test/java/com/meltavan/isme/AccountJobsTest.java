/*
 * Drives the app's account screens end to end under Robolectric: tests start activities, type,
 * click and tap through AppDriver, then check both what the screens show and the rows Backend
 * holds, read with Backend.field and seeded with Backend.insert. Backend is prepared once by
 * AppDriver.backend and reset before each test, and each test uses its own phone number. Token
 * refresh and expiry are reached by moving Backend's clock rather than by waiting. Private helpers
 * chain the shared flows (register, password login, opening a row of the Mine tab, picking an
 * identity in the popup, sending the app to the background) and read toasts and view texts for the
 * assertions.
 */
package com.meltavan.isme;

import static com.meltavan.isme.PackageJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.activity.ItsmeAgreementActivity;
import com.meltavan.isme.activity.LoadActivity;
import com.meltavan.isme.activity.MainActivity;
import com.meltavan.isme.activity.PersonSureNameCertPasswordActivity;
import com.meltavan.isme.activity.UpdateActivity;
import com.meltavan.isme.activity.common.AboutActivity;
import com.meltavan.isme.activity.common.ForgetLoginPwdActivity;
import com.meltavan.isme.activity.common.LogOffActivity;
import com.meltavan.isme.activity.common.LogOffSuccActivity;
import com.meltavan.isme.activity.common.LoginActivity;
import com.meltavan.isme.activity.common.ModifyLoginPwdActivity;
import com.meltavan.isme.activity.common.RegisterActivity;
import com.meltavan.isme.activity.common.SetLoginPwdActivity;
import com.meltavan.isme.activity.common.SettingActivity;
import com.meltavan.isme.fragment.MineFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/** Account and session jobs from the launcher, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.FrontCamera.class)
public class AccountJobsTest {

    /**
     * Runs once before any test in the class, ahead of the per-test reset.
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

    @Test
    public void startResumesSessionAndRefreshesToken() {
        String phone = "13700010001";
        AppDriver.loginAsNewUser(phone);
        // The alias of a new user's row is the phone number.
        assertEquals(phone, Backend.field("user", phone, "alias"));
        String first = token();
        // a later start from the launcher with less than 8 h left: the token is refreshed
        background();
        Backend.advanceClock(16 * 3600 + 60);
        // launch returns LoadActivity first; reaching MainActivity next, with no login screen,
        // shows the saved session was resumed.
        assertEquals(LoadActivity.class, AppDriver.launch().getClass());
        Activity main = AppDriver.next();
        assertEquals(MainActivity.class, main.getClass());
        String second = token();
        assertNotEquals(first, second);
        // The old token's session row is gone, so a refresh replaces the session rather than
        // adding one.
        assertNull(Backend.field("session", first, "phone"));
        assertEquals(phone, Backend.field("session", second, "phone"));
        // The HTTP client's shared headers carry the new token, so later requests use it.
        assertEquals(second, HttpConfigManager.getInstance().getHeaders().get("access_token"));

        // to the background and back to the foreground with less than 8 h left
        background();
        Backend.advanceClock(16 * 3600 + 60);
        // Restart and start on the same MainActivity bring it back to the foreground without a new
        // launch; the refresh is asynchronous, hence the wait on the token below.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        AppDriver.waitFor(() -> !second.equals(token()));
        assertEquals(phone, Backend.field("session", token(), "phone"));
        assertNull(Backend.field("session", second, "phone"));
    }

    @Test
    public void registerNewAccount() {
        String phone = "13700020001";
        Activity login = AppDriver.toLogin();
        register(login, phone);
        assertEquals(phone, Backend.field("user", phone, "phone_number"));
        // After registering, the login screen comes back with the phone field already filled.
        assertEquals(phone, ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void loginWithPassword() {
        String phone = "13700030001";
        Activity main = AppDriver.loginAsNewUser(phone);
        assertEquals(MainActivity.class, main.getClass());
        // The number appears somewhere on the home screen, the current user and the backend
        // session all agree.
        assertTrue(AppDriver.texts(main).contains(phone));
        assertEquals(phone, UserManager.getInstance().getCurrentUser().phoneNumber);
        assertEquals(phone, Backend.field("session", token(), "phone"));
        // A release build writes no request or response to the log.
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("OkHttp"));
    }

    @Test
    public void loginWithSmsCodeThenSetPassword() {
        String phone = "13700040001";
        Activity login = AppDriver.toLogin();
        // Switches the login screen to code login.
        AppDriver.click(login, R.id.tv_login_type);
        AppDriver.type(login, R.id.et_phone, phone);
        AppDriver.click(login, R.id.tv_send_code);
        // Waits until Backend has recorded a code for this phone, then types it.
        AppDriver.type(login, R.id.et_check_code, AppDriver.waitFor(() -> Backend.lastSmsCode(phone)));
        // The agreement box must be ticked, or the login is refused with a toast, as loginErrors
        // shows.
        AppDriver.click(login, R.id.iv_read);
        AppDriver.click(login, R.id.tv_login);
        Activity set = AppDriver.next();
        assertEquals(SetLoginPwdActivity.class, set.getClass());
        // Code login of a phone that was never registered reaches the set-password screen with no
        // password stored yet.
        assertNull(Backend.field("user", phone, "pwd"));

        AppDriver.type(set, R.id.et_new_password, "pwd12345");
        AppDriver.type(set, R.id.et_confirm_password, "pwd12345");
        AppDriver.click(set, R.id.tv_submit);
        assertEquals(MainActivity.class, AppDriver.next().getClass());
        // Only the presence of a stored value is checked, not its form.
        assertNotNull(Backend.field("user", phone, "pwd"));
    }

    @Test
    public void resetForgottenPassword() {
        String phone = "13700060001";
        Activity login = AppDriver.toLogin();
        register(login, phone);
        AppDriver.click(login, R.id.tv_forget_pwd);
        Activity forget = AppDriver.next();
        assertEquals(ForgetLoginPwdActivity.class, forget.getClass());
        AppDriver.type(forget, R.id.et_phone, phone);
        AppDriver.click(forget, R.id.tv_send_code);
        AppDriver.type(forget, R.id.et_auth_code, AppDriver.waitFor(() -> Backend.lastSmsCode(phone)));
        AppDriver.type(forget, R.id.et_new_password, "new12345");
        AppDriver.type(forget, R.id.et_confirm_password, "new12345");
        AppDriver.click(forget, R.id.tv_submit);
        // The confirmation dialog appears only after the request returns, so the test waits for
        // its button.
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.tv_sure) != null);
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        // Confirming closes the forgot-password screen, returning to the login screen the flow
        // began on.
        assertTrue(forget.isFinishing());

        // Login with the new password opening MainActivity proves the reset took effect.
        assertEquals(MainActivity.class, login(login, phone, "new12345").getClass());
    }

    @Test
    public void changePasswordInSettings() {
        String phone = "13700070001";
        // Logs in as a new user and opens the settings row of the Mine tab.
        Activity settings = mine(AppDriver.loginAsNewUser(phone), R.string.setting);
        assertEquals(SettingActivity.class, settings.getClass());
        String before = Backend.field("user", phone, "pwd");
        AppDriver.click(settings, R.id.ll_modify_login_pwd);
        Activity modify = AppDriver.next();
        assertEquals(ModifyLoginPwdActivity.class, modify.getClass());
        // The test expects AppDriver.PASSWORD, the password register also uses, to be the current
        // one.
        AppDriver.type(modify, R.id.et_old_password, AppDriver.PASSWORD);
        AppDriver.type(modify, R.id.et_new_password, "chg12345");
        AppDriver.type(modify, R.id.et_confirm_password, "chg12345");
        AppDriver.click(modify, R.id.btn_confirm);
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.tv_sure) != null);
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        assertTrue(modify.isFinishing());
        // The stored values are only compared, not decoded.
        assertNotEquals(before, Backend.field("user", phone, "pwd"));
    }

    @Test
    public void notificationPreferences() {
        String phone = "13700090001";
        // Notifications are switched off before login so the app shows its start-up prompt.
        shadowOf(AppDriver.app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Activity main = AppDriver.loginAsNewUser(phone);
        // the start-up prompt to open the system notification settings, declined
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.texts(main).contains("请前往【设置】更改通知权限"));
        tap(AppDriver.dialog().findViewById(R.id.tv_cancel));
        // Declining the prompt updates push_switch on the server; the request is asynchronous,
        // hence waitFor.
        AppDriver.waitFor(() -> "2".equals(Backend.field("user", phone, "push_switch")));

        Activity settings = mine(main, R.string.setting);
        // The push switch follows the server value while the SMS switch starts selected.
        assertFalse(settings.findViewById(R.id.iv_push_setting).isSelected());
        assertTrue(settings.findViewById(R.id.iv_sms_setting).isSelected());
        AppDriver.click(settings, R.id.iv_sms_setting);
        AppDriver.waitFor(() -> "2".equals(Backend.field("user", phone, "sms_switch")));
        // The switch updates only after the server answers.
        AppDriver.waitFor(() -> !settings.findViewById(R.id.iv_sms_setting).isSelected());
    }

    @Test
    public void logout() {
        String phone = "13700100001";
        Activity settings = mine(AppDriver.loginAsNewUser(phone), R.string.setting);
        // Saved before logout, while the current user still holds it.
        String token = token();
        AppDriver.click(settings, R.id.tv_logout);
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        assertEquals(LoginActivity.class, AppDriver.next().getClass());
        // Logout deletes the server session for that token.
        assertNull(Backend.field("session", token, "phone"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void deleteAccount() {
        String phone = "13700110001";
        Activity settings = mine(AppDriver.loginAsNewUser(phone), R.string.setting);
        AppDriver.click(settings, R.id.ll_log_off);
        Activity logOff = AppDriver.next();
        assertEquals(LogOffActivity.class, logOff.getClass());
        // Clicking before ticking the agreement only shows a toast and stays on the screen.
        AppDriver.click(logOff, R.id.tv_log_off);
        assertEquals("请先阅读并同意账号注销协议", toast());
        AppDriver.click(logOff, R.id.iv_check);
        // as transfer_auth leaves them: the user is super administrator of 甲, which another created, and handed 乙 on
        String other = "13700110009";
        // Both rows are added after the agreement is ticked and before the next click, so the next
        // click sees them; a holds the id insert returns.
        String a = Backend.insert("enterprise", "enterprise_name", "注销测试甲公司", "owner", other, "admin", phone, "audit_status", "7",
                "auths", new com.google.gson.JsonObject());
        Backend.insert("enterprise", "enterprise_name", "注销测试乙公司", "owner", phone, "admin", other, "audit_status", "7",
                "auths", new com.google.gson.JsonObject());
        AppDriver.click(logOff, R.id.tv_log_off);
        AppDriver.waitFor(() -> AppDriver.texts(logOff).contains("1. 您是注销测试甲公司的超级管理员，请先转让超级管理员后再注销"));
        // Only the row where the user is admin is listed; the row the user owns but whose admin is
        // another user does not block removal.
        assertFalse(AppDriver.texts(logOff).toString().contains("乙"));
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        // 甲's role goes back to its creator: nothing blocks the removal
        Backend.insert("enterprise", "id", a, "enterprise_name", "注销测试甲公司", "owner", other, "admin", other, "audit_status", "7",
                "auths", new com.google.gson.JsonObject());
        // With a's admin handed back, the same click now reaches the SMS code dialog.
        AppDriver.click(logOff, R.id.tv_log_off);
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.tv_get_code) != null);
        tap(AppDriver.dialog().findViewById(R.id.tv_get_code));
        // The code goes straight into the dialog's field with setText, since AppDriver.type takes
        // an activity and a view id.
        String code = AppDriver.waitFor(() -> Backend.lastSmsCode(phone));
        ((TextView) AppDriver.dialog().findViewById(R.id.et_code)).setText(code);
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        Activity done = AppDriver.next();
        assertEquals(LogOffSuccActivity.class, done.getClass());
        // Removal deletes the user row.
        assertNull(Backend.field("user", phone, "phone_number"));
        AppDriver.click(done, R.id.tv_finish);
        // Finishing the success screen returns to login.
        assertEquals(LoginActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void verifiedUserStopsAtCertificate() {
        String phone = "13700110002";
        // Starts from a verified user's home screen built by CertJobsTest with this phone and ID
        // number.
        Activity settings = mine(CertJobsTest.verifiedMain(phone, "11010519800101013"), R.string.setting);
        AppDriver.click(settings, R.id.ll_log_off);
        Activity logOff = AppDriver.next();
        AppDriver.click(logOff, R.id.iv_check);
        AppDriver.click(logOff, R.id.tv_log_off);
        // checkType 2 needs the user's certificate first: without one the app goes to apply for it, which is refused
        CertJobsTest.reapplyRefused();
        // The refused application leaves the account in place.
        assertEquals(phone, Backend.field("user", phone, "phone_number"));
    }

    @Test
    public void switchIdentity() {
        String phone = "13700120001", company = "账户测试有限公司";
        Activity main = CertJobsTest.verifiedMain(phone, "11010519800101012");
        // An enterprise the user both owns and administers; the returned id is later expected as
        // the session's audit_id.
        String audit = Backend.insert("enterprise", "enterprise_name", company, "owner", phone, "admin", phone,
                "audit_status", "7", "duty_paragraph", "91110000MA00000001", "auths", new com.google.gson.JsonObject());
        // Position 1 in the popup is expected to be the enterprise, position 0 the personal
        // identity.
        identity(main, 1);
        // nothing was handed over: the row names no transferee "(转交人…)"
        assertNotNull(AppDriver.findText(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), company));
        // the enterprise has no certificate yet: the app asks for its PIN to apply, which the certificate SDK refuses
        Activity pin = AppDriver.next();
        // The switch goes through even though the certificate step that follows is refused.
        assertEquals(PersonSureNameCertPasswordActivity.class, pin.getClass());
        CertJobsTest.applyRefused(pin);
        User user = UserManager.getInstance().getCurrentUser();
        assertEquals("0", user.identityType);
        assertEquals(company, user.entpriseName);
        // The session on the server records the chosen enterprise row.
        assertEquals(audit, Backend.field("session", token(), "audit_id"));
        assertTrue(AppDriver.texts(main).contains(company));

        // Finishing the PIN screen puts MainActivity back on top for the next switch.
        pin.finish();
        identity(main, 0);
        // Switching back is asynchronous, hence the wait on identityType.
        AppDriver.waitFor(() -> "1".equals(UserManager.getInstance().getCurrentUser().identityType));
        // Returning to the personal identity clears audit_id from the session.
        assertNull(Backend.field("session", token(), "audit_id"));
    }

    /** Home -> switch identity -> the identity at this position of the popup. */
    private static void identity(Activity main, int position) {
        AppDriver.click(main, R.id.ll_switch_identity);
        // The popup opens asynchronously, and the latest popup may be an older dismissed one, so
        // only a showing popup ends the wait.
        PopupWindow popup = AppDriver.waitFor(() -> {
            PopupWindow shown = shadowOf(AppDriver.app()).getLatestPopupWindow();
            return shown != null && shown.isShowing() ? shown : null;
        });
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_content);
        // The view holder exists only after the list has laid out, so the test waits for it before
        // tapping.
        tap(AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(position)).itemView);
    }

    @Test
    public void updateApp() throws Exception {
        // updatestyle "1" makes the start-up check offer this release; savePath points at
        // Backend's download endpoint, which is expected to serve the apk bytes given here.
        String release = Backend.insert("release", "version", "3.4.0", "readme", "修复问题", "updatestyle", "1",
                "savePath", Backend.baseUrl() + "/update/upgrade/download", "apk", "APK-3.4.0");
        try {
            // the device's storage: mounted and writable, and the user allows the app to use it
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // Robolectric's storage directory may not exist yet, so it is created before the
            // download writes into it.
            Environment.getExternalStorageDirectory().mkdirs();
            shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            AppDriver.toLogin();
            // Opening the login flow shows UpdateActivity first, so the update check runs at
            // start-up.
            Activity update = AppDriver.next();
            assertEquals(UpdateActivity.class, update.getClass());
            assertTrue(AppDriver.texts(update).contains("v3.4.0"));
            AppDriver.click(update, R.id.tv_update);
            // The install button appears once the download has finished.
            AppDriver.waitFor(() -> update.findViewById(R.id.tv_install).getVisibility() == View.VISIBLE);
            File apk = new File(Environment.getExternalStorageDirectory(), "itsme.apk");
            // The downloaded file's bytes must match the release row's apk value exactly.
            assertEquals("APK-3.4.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
            AppDriver.click(update, R.id.tv_install);
            Intent install = shadowOf(AppDriver.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Runs even when an assertion fails, setting updatestyle to "-1" on the same row.
            Backend.insert("release", "id", release, "version", "3.4.0", "updatestyle", "-1");
        }
    }

    @Test
    public void aboutAndAgreements() {
        String phone = "13700140001";
        AppDriver.launch();
        // A fresh launch shows the privacy dialog before any other screen.
        Dialog privacy = AppDriver.waitFor(AppDriver::dialog);
        TextView content = privacy.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The second clickable span in the dialog text opens the privacy agreement page.
        links[1].onClick(content);
        agreement(AppDriver.next(), R.string.secret_agreement, ConstUtil.PRIVACY_PROTOCOL_URL);
        // Agreeing leads on to the login screen.
        tap(privacy.findViewById(R.id.tv_agree));
        Activity login = AppDriver.next();
        register(login, phone);

        Activity about = mine(login(login, phone, AppDriver.PASSWORD), R.string.about_itsme);
        assertEquals(AboutActivity.class, about.getClass());
        // The about screen shows the version string the test expects for this build.
        assertTrue(AppDriver.texts(about).contains(about.getString(R.string.version_code, "3.3.04")));
        AppDriver.click(about, R.id.ll_service_agreement);
        agreement(AppDriver.next(), R.string.service_agreement, ConstUtil.USE_PROTOCOL_URL);
        // Clearing earlier toasts makes the wait below return the version-check toast, not an
        // older one.
        ShadowToast.reset();
        AppDriver.click(about, R.id.ll_version_check);
        // The reset Backend has no release row, so the check ends in a toast instead of
        // UpdateActivity.
        assertEquals("当前已是最新版本", AppDriver.waitFor(AccountJobsTest::toast));
    }

    private static void agreement(Activity page, int title, String url) {
        // Checks the screen class, its title and the URL its WebView last loaded.
        assertEquals(ItsmeAgreementActivity.class, page.getClass());
        assertTrue(AppDriver.texts(page).contains(page.getString(title)));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void loginErrors() {
        String phone = "13700150001";
        Activity login = AppDriver.toLogin();
        register(login, phone);
        TextView password = login.findViewById(R.id.et_password);
        // empty phone field
        AppDriver.type(login, R.id.et_phone, "");
        AppDriver.type(login, R.id.et_password, "wrong123");
        AppDriver.click(login, R.id.tv_login);
        // The empty phone field is caught on the device, before any request.
        assertEquals("手机号不得为空", toast());
        // agreement not ticked
        AppDriver.type(login, R.id.et_phone, phone);
        AppDriver.click(login, R.id.tv_login);
        // The agreement check comes next, still without a server call.
        assertEquals("请阅读并同意协议", toast());
        // wrong password: the server refuses (1003) and the field is cleared
        AppDriver.click(login, R.id.iv_read);
        AppDriver.click(login, R.id.tv_login);
        // The password field is cleared only after the server answers, hence waitFor.
        AppDriver.waitFor(() -> password.getText().length() == 0);
        assertEquals("账号或密码错误", toast());
        // wrong SMS code
        AppDriver.click(login, R.id.tv_login_type);
        AppDriver.click(login, R.id.tv_send_code);
        String code = AppDriver.waitFor(() -> Backend.lastSmsCode(phone));
        // Picks a code sure to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        AppDriver.type(login, R.id.et_check_code, code.equals("000000") ? "111111" : "000000");
        AppDriver.click(login, R.id.tv_login);
        AppDriver.waitFor(() -> "验证码错误或已过期".equals(toast()));
        // A failed code login leaves the login screen open.
        assertTrue(login.findViewById(R.id.tv_login).isShown() && !login.isFinishing());
        // The failed attempt sends no new code.
        assertEquals(code, Backend.lastSmsCode(phone));
    }

    @Test
    public void expiredSessionSendsToLogin() {
        String phone = "13700160001";
        Activity main = AppDriver.loginAsNewUser(phone);
        // 25 hours is well past the 16 h 1 min used in the refresh test, so the session is over.
        Backend.advanceClock(25 * 3600);
        // inside the app: the next request answers 1004 and the app opens the login screen
        AppDriver.click(main, R.id.ll_switch_identity);
        // The next screen is the login screen rather than the identity popup.
        assertEquals(LoginActivity.class, AppDriver.next().getClass());
        // at start: the expiry check answers 1004, password-free login is off, so the login screen
        assertEquals(LoadActivity.class, AppDriver.launch().getClass());
        // Even through the launcher path, the expired session ends at login.
        assertEquals(LoginActivity.class, AppDriver.next().getClass());
    }

    // ---- helpers ----

    /** Registers the phone on the register screen opened from the login screen, and comes back to it. */
    private static void register(Activity login, String phone) {
        AppDriver.click(login, R.id.tv_register);
        Activity register = AppDriver.next();
        assertEquals(RegisterActivity.class, register.getClass());
        AppDriver.type(register, R.id.et_phone, phone);
        AppDriver.click(register, R.id.tv_send_code);
        AppDriver.type(register, R.id.et_auth_code, AppDriver.waitFor(() -> Backend.lastSmsCode(phone)));
        AppDriver.type(register, R.id.et_new_password, AppDriver.PASSWORD);
        AppDriver.type(register, R.id.et_confirm_password, AppDriver.PASSWORD);
        // Ticks the agreement on the register screen before submitting.
        AppDriver.click(register, R.id.tv_read);
        AppDriver.click(register, R.id.btn_submit);
        // The success dialog comes after the server answers, so the test waits for its button.
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.tv_sure) != null);
        tap(AppDriver.dialog().findViewById(R.id.tv_sure));
        // Closing the register screen leaves the login screen in front again.
        assertTrue(register.isFinishing());
    }

    /** Password login on the login screen: the screen the app opens. */
    private static Activity login(Activity login, String phone, String password) {
        AppDriver.type(login, R.id.et_phone, phone);
        AppDriver.type(login, R.id.et_password, password);
        // The agreement box is clicked on each call.
        AppDriver.click(login, R.id.iv_read);
        AppDriver.click(login, R.id.tv_login);
        // Returns whatever screen the login opens, so a failed login shows up in the caller's
        // class check.
        return AppDriver.next();
    }

    /** Mine tab -> the menu row with this label: the screen it opens. */
    private static Activity mine(Activity main, int label) {
        // what the tab's click does (Robolectric's TabHost keeps the tab views out of its TabWidget)
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1, false);
        // Lets the pager attach the Mine fragment and lay out its list.
        AppDriver.idle();
        Fragment mine = null;
        // The last MineFragment found is kept.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f;
            }
        }
        RecyclerView rows = mine.getView().findViewById(R.id.rv_content);
        String text = main.getString(label);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling first gives the row a view holder to read and tap.
            rows.scrollToPosition(i);
            int at = i;
            View row = AppDriver.waitFor(() -> rows.findViewHolderForAdapterPosition(at)).itemView;
            // A row matches only if one of its TextViews holds exactly the label text.
            if (texts(row).contains(text)) {
                tap(row);
                return AppDriver.next();
            }
        }
        // No row carrying the label fails the test.
        throw new AssertionError("no menu row " + text);
    }

    /** The app goes to the background: every started activity stops. */
    private static void background() {
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        // Resumed activities are paused and stopped, paused and started ones only stopped; each
        // stage's list is copied because the calls move activities between stages, and an activity
        // stopped in one pass is not in a later stage's list.
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED}) {
            for (Activity a : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                if (stage == Stage.RESUMED) {
                    ins.callActivityOnPause(a);
                }
                ins.callActivityOnStop(a);
            }
        }
        // Runs main-looper work posted by those lifecycle calls before the test goes on.
        AppDriver.idle();
    }

    private static String token() {
        // The token as the app holds it for the current user.
        return UserManager.getInstance().getCurrentUser().token;
    }

    /** The text of the latest toast (the app's own toast view, or a plain one). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A custom toast view's texts are joined with spaces, e.g. views "A" and "B" give "A B".
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", texts(toast.getView()));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Empty TextViews are skipped; Buttons and EditTexts count because they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are read in order, depth first, so the list follows the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
