/*
 * Drives app screens and library classes under Robolectric with native graphics, against a local
 * backend that is started once per class and emptied before each test. Most tests log in as a
 * fresh user, walk to a screen through shared driver helpers, and assert on toasts, dialogs, views
 * and activity results. Other tests call the library directly: key storage, environment flags, the
 * authentication page, resumable downloads and the mutual-TLS post. The helpers at the end search
 * view trees depth-first, type on the secure keyboard dialog, and run a download or an in-process
 * HTTP file server.
 */
package com.meltavan.isme;

import static com.meltavan.isme.AppDriver.*;
import static com.meltavan.isme.SealContactJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavan.hbhx.basics.easydownload.download.DownLoadBackListener;
import com.meltavan.hbhx.basics.easydownload.download.DownLoadManager;
import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadDatabase;
import com.meltavan.hbhx.basics.easydownload.download.db.DownLoadEntity;
import com.meltavan.hbhx.basicsui.view.CameraMaskView;
import com.meltavan.hbhx.couple.util.FaceCheckUtil;
import com.meltavan.isme.activity.MyContactActivity;
import com.meltavan.isme.activity.PersonSureNameCertPasswordActivity;
import com.meltavan.isme.activity.common.FeedbackActivity;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.widget.dialog.LoadingDialog;
import com.meltavan.keyboard.KeyBoardView;
import com.sun.net.httpserver.HttpServer;

import cn.com.chinatelecom.account.api.AuthApi;
import cn.com.chinatelecom.account.api.AuthTypes;
import cn.com.chinatelecom.account.biometrics.auth.BiomConfigHolder;
import cn.com.chinatelecom.account.biometrics.auth.BiomVerifier;
import cn.com.chinatelecom.account.biometrics.ui.BiomAuthActivity;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import edu.bravinix.securitylib.keystore.helper.KeyXmlFileHelper;
import edu.bravinix.securitylib.keystore.manager.AppKeyManager;
import edu.bravinix.securitylib.keystore.manager.BaseKeyManager;
import edu.bravinix.securitylib.keystore.mode.AppKey;
import edu.bravinix.securitylib.utils.EnvDetector;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import backend.Backend;

/**
 * The library parts: through the screens that use them, else through their public calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPartsTest {

    /**
     * Runs once for the whole class, so every test shares the same backend, which emptyServer then
     * clears.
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

    /** On the certificate PIN screen after real-name verification: keys typed on the secure keyboard, mismatch refused, then the certificate SDK's refusal. */
    @Test
    public void secureKeyboardOnCertificatePinScreen() {
        Activity success = realName(loginAsNewUser("13826100001"), "13826100001");
        click(success, R.id.tv_check);
        Activity pin = next();
        assertEquals(PersonSureNameCertPasswordActivity.class, pin.getClass());

        typeOnKeyboard(pin, R.id.et_password, "135790");
        // The field shows six mask characters, not the digits typed, so this confirms that input
        // came through the keyboard.
        assertEquals("******", ((EditText) pin.findViewById(R.id.et_password)).getText().toString());
        typeOnKeyboard(pin, R.id.et_sure_password, "135791");
        click(pin, R.id.tv_sure);
        assertEquals("两次输入的证书密码不一致", toast());
        // A mismatch clears the first field, so both fields are typed again below.
        assertEquals("", ((EditText) pin.findViewById(R.id.et_password)).getText().toString());

        typeOnKeyboard(pin, R.id.et_password, "135790");
        typeOnKeyboard(pin, R.id.et_sure_password, "135790");
        click(pin, R.id.tv_sure);
        // With matching PINs the refusal comes from the certificate component, and the screen
        // stays open.
        waitFor(() -> toast() != null && toast().contains("证书组件未授权"));
        assertFalse(pin.isFinishing());
    }

    /** On the feedback screen: the album choice opens the file picker, the picked picture is shown and sent. */
    @Test
    public void filePickerOnFeedback() throws Exception {
        Activity feedback = mine(loginAsNewUser("13826100002"), 9);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(feedback, R.id.ll_upload_pic);
        AppDriver.tap(dialog().findViewById(R.id.ll_album));
        // The album choice first starts an in-app picker activity, which must be started by hand
        // before it launches the system content request.
        Intent request = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        Activity picker = start(request);
        Intent documents = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        assertEquals(Intent.ACTION_GET_CONTENT, documents.getAction());
        assertEquals("image/*", documents.getType());

        File photo = new File(app().getFilesDir(), "photo.png");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Results are relayed by hand in two hops: the picker gets the document result, then the
        // feedback screen gets the picker's own result code and intent under the original request.
        shadowOf(picker).receiveResult(documents, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(feedback).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_feedback_pic).getVisibility());
        type(feedback, R.id.et_content, "签署页面加载较慢");
        click(feedback, R.id.tv_submit);
        waitFor(feedback::isFinishing);
    }

    /** A refusal in the server's envelope reaches the screen as the server's message; nothing is added twice. */
    @Test
    public void restClientShowsServerRefusal() {
        Activity list = mine(loginAsNewUser("13826100003"), 4);
        // The same contact is added twice: the first pass must close the add screen, and the
        // second must be refused with the server's message and leave the screen open.
        for (int i = 0; i < 2; i++) {
            click(list, R.id.tv_more);
            Activity add = next();
            type(add, R.id.et_name, "周八");
            type(add, R.id.et_phone, "13826100103");
            click(add, R.id.tv_sure);
            if (i == 0) {
                waitFor(add::isFinishing);
            } else {
                waitFor(() -> "联系人已存在".equals(toast()));
                assertFalse(add.isFinishing());
            }
        }
        // Only one row may appear, so the refused second add must not reach the list.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    /** On screens: the loading dialog while my contacts load, the empty state, and the camera mask of the face step. */
    @Test
    public void loadingDialogStateViewAndCameraMask() {
        Activity main = loginAsNewUser("13826100004");
        // Dialogs shown before this point are ignored, so only the contacts screen's loading
        // dialog is checked.
        int before = ShadowDialog.getShownDialogs().size();
        Activity contacts = mine(main, 4);
        assertEquals(MyContactActivity.class, contacts.getClass());
        waitFor(() -> texts(contacts).contains(contacts.getString(R.string.not_contact)));
        boolean loadingShown = false;
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            if (d instanceof LoadingDialog && dialogTexts(d).contains(contacts.getString(R.string.loading_tips))) {
                loadingShown = true;
                // By the time the empty state appears, the loading dialog must have been
                // dismissed.
                assertFalse(d.isShowing());
            }
        }
        assertTrue(loadingShown);
        contacts.finish();

        Activity info = mine(main, 1);
        type(info, R.id.et_name, "面部");
        type(info, R.id.et_id_card, idCard("13826100004"));
        click(info, R.id.tv_read_agreement);
        click(info, R.id.tv_next);
        Activity face = next();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(face, R.id.tv_check);
        Activity record = start(waitFor(() -> shadowOf(app()).getNextStartedActivity()));
        assertEquals(RecordFaceActivity.class, record.getClass());
        CameraMaskView mask = find(record.getWindow().getDecorView(), CameraMaskView.class);
        Bitmap shot = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        int saved = canvas.save();
        mask.draw(canvas);
        canvas.restoreToCount(saved); // as the parent view does after drawing a child
        // A pixel at the horizontal centre and one third of the height must be fully transparent,
        // while a pixel near the top-left corner must be at least partly opaque; the mask
        // therefore leaves a clear window over the camera.
        assertEquals(0, Color.alpha(shot.getPixel(mask.getWidth() / 2, mask.getHeight() / 3)));
        assertTrue(Color.alpha(shot.getPixel(2, 2)) > 0);
    }

    /** An app key is kept under its alias and written to the key file; a wrong alias gives nothing. */
    @Test
    public void appKeyStorage() throws Exception {
        AppKeyManager keys = new AppKeyManager(app());
        byte[] secret = {1, 35, 69, 103, -119, -85, -51, -17, 16, 50, 84, 118, -104, -70, -36, -2};
        // The alias is given as bytes and read back with the string form; addKey must report
        // success.
        assertTrue(keys.addKey(new AppKey(secret, "sign-key".getBytes())));
        assertArrayEquals(secret, keys.getValue("sign-key"));
        assertNull(keys.getValue("sign-key-2"));
        // Only after saveKeys is the key file written, so the file read below checks what was
        // persisted and not just the in-memory state.
        assertTrue(keys.saveKeys(BaseKeyManager.MODE_ALL));

        KeyXmlFileHelper stored = new KeyXmlFileHelper();
        // The key file is "keyStore" in the app's private "key_dir" directory, parsed as UTF-8 XML
        // into a fresh helper.
        try (FileInputStream in = new FileInputStream(new File(app().getDir("key_dir", Context.MODE_PRIVATE), "keyStore"))) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            stored.readKeys(parser);
        }
        assertArrayEquals(secret, stored.get("sign-key").getKeyValueBytes());
        assertNull(stored.get("sign-key-2"));
    }

    /** A rooted-device marker (a test-keys build) and an emulator's operator and phone number are reported. */
    @Test
    public void environmentChecks() {
        // The test-keys build tag alone must make getRootStatus return 1.
        ShadowBuild.setTags("test-keys");
        assertEquals(1, EnvDetector.getRootStatus());
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Android");
        shadowOf(tm).setLine1Number("15555215554");
        // Only the 8 and 16 bits are compared, so other flags set by the test environment do not
        // matter; an emulator-style operator name and number must set both.
        assertEquals(8 | 16, EnvDetector.collectEnvFlags(app()) & (8 | 16));
        shadowOf(tm).setNetworkOperatorName("中国电信");
        shadowOf(tm).setLine1Number("13826100006");
        // With an ordinary operator name and number, both bits must be clear.
        assertEquals(0, EnvDetector.collectEnvFlags(app()) & (8 | 16));
    }

    /** The number-authentication page on the sign-in SDK's stand-in: not authenticated, verified, "other login", and an unticked agreement box. */
    @Test
    public void biometricNumberAuthPage() throws Exception {
        // The generated id is handed to the config as the agreement box's id, but no view carries
        // it until the last part of the test.
        int box = View.generateViewId();
        // The page reuses the log-off layout, passing its views as the back button, title,
        // account, check and action parts.
        BiomConfigHolder.setConfig(new AuthPageConfig()
                .setAuthLayout(R.layout.activity_log_off, R.id.iv_back, R.id.tv_title, R.id.tv_account, R.id.iv_check,
                        R.id.tv_log_off, R.id.tv_go_agreement, box, 0)
                .setPrimary("本机号码认证", "一键认证", R.drawable.ic_back));

        Activity page = authPage();
        assertTrue(texts(page).contains("本机号码认证"));
        click(page, R.id.tv_log_off);
        // Clicking the log-off view without any preset answers finishes the page with result
        // 80001.
        assertEquals(80001, new JSONObject(authResult(page)).getInt("result"));

        page = authPage();
        // The pre-auth answer and the biometric result are set up for the next call only, so they
        // are set just before the click that uses them.
        AuthApi.setNextPreAuthResult("{\"result\":0,\"msg\":\"success\",\"data\":{\"accessCode\":\"ac-1\",\"number\":\"138****0005\"}}");
        BiomVerifier.setNextResult(0, "ifaa-ok");
        click(page, R.id.iv_check);
        JSONObject ok = new JSONObject(authResult(page));
        assertEquals("ac-1", ok.getJSONObject("data").getString("accessCode"));
        assertEquals("ifaa-ok", ok.getString("ifaaMsg"));

        page = authPage();
        click(page, R.id.tv_go_agreement);
        // The agreement link ends the page with result 80201.
        assertEquals(80201, new JSONObject(authResult(page)).getInt("result"));

        page = authPage();
        // An unticked checkbox with the reserved id is added, and initViews runs again so the page
        // picks it up; the click must then show the agreement prompt instead of finishing.
        CheckBox unticked = new CheckBox(page);
        unticked.setId(box);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(unticked);
        ((BiomAuthActivity) page).initViews();
        click(page, R.id.tv_log_off);
        assertTrue(texts(page).contains("请阅读并同意隐私协议"));
    }

    /** A download cut off part-way keeps its progress in the database and resumes from there. */
    @Test
    public void downloadResumesAfterCut() throws Exception {
        byte[] content = new byte[300_000];
        // The byte pattern changes with position, so bytes resumed at the wrong offset fail the
        // final array comparison.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31 + i / 7);
        AtomicInteger cutAfter = new AtomicInteger(100_000);
        List<String> ranges = new java.util.concurrent.CopyOnWriteArrayList<>();
        HttpServer server = fileServer(content, cutAfter, ranges);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/contract.pdf";
            File target = new File(app().getFilesDir(), "contract.pdf");
            DownLoadDatabase db = new DownLoadDatabase(app());

            Result first = download(url, target);
            assertNotNull(first.error);
            // The lambda returns null until exactly one row for the URL records some progress, and
            // only then are the rows returned.
            List<DownLoadEntity> parts = waitFor(() -> {
                List<DownLoadEntity> p = db.queryByUrl(url);
                return p.size() == 1 && p.get(0).downed > 0 ? p : null;
            });
            assertTrue(parts.get(0).downed < content.length);

            // Lifting the cut lets the second request be served in full.
            cutAfter.set(Integer.MAX_VALUE);
            Result second = download(url, target);
            assertNull(second.error);
            // The resume progress is the stored byte count as a fraction of the file size; for
            // example, 100000 of 300000 bytes gives about 0.333.
            assertEquals(parts.get(0).downed / (double) content.length, second.resumedAt, 1e-9);
            // The second request must ask for the missing bytes from the stored count through the
            // last index, 299999.
            assertTrue(ranges.contains("bytes=" + parts.get(0).downed + "-" + (content.length - 1)));
            assertArrayEquals(content, Files.readAllBytes(target.toPath()));
            // Once the download completes, its progress rows are removed.
            assertTrue(db.queryByUrl(url).isEmpty());
        } finally {
            server.stop(0);
        }
    }

    /** Without the client keystore and the pinned certificate (keys, not shipped) the mutual-TLS post is refused before connecting. */
    @Test
    public void faceCheckPostNeedsTheKeys() {
        // The base URL comes from the itsme.base.url system property, with its scheme switched to
        // https.
        String url = System.getProperty("itsme.base.url").replace("http://", "https://") + "/face/compare";
        try {
            FaceCheckUtil.postJsonOverHttps(app(), url, "{\"image\":\"\"}");
            fail("posted without keys");
        } catch (Exception e) {
            // The failure arrives wrapped in an ExecutionException whose cause is an
            // IllegalArgumentException, and it happens before any connection is made.
            assertTrue(e instanceof ExecutionException);
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof IllegalArgumentException);
        }
        assertNull(FaceCheckUtil.createSslSocketFactory(app()));
    }

    // ---- helpers ----

    /** Touches the field so the secure keyboard opens, taps the keys showing these characters, and closes it. */
    static void typeOnKeyboard(Activity activity, int field, String keys) {
        // Touches at (5,5) with down then up 50 ms apart, and then waits for the keyboard dialog.
        View f = AppDriver.tappable(activity.findViewById(field));
        long t = SystemClock.uptimeMillis();
        f.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        f.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        Dialog keyboard = waitFor(AppDriver::dialog);
        assertTrue(keyboard instanceof KeyBoardView);
        // If a key labelled "数字" is visible, it is tapped first to switch to the digit layout;
        // otherwise the digits are taken to be shown already.
        View digits = key(keyboard.getWindow().getDecorView(), "数字");
        if (digits != null) AppDriver.tap(digits);
        for (char c : keys.toCharArray()) {
            View key = key(keyboard.getWindow().getDecorView(), String.valueOf(c));
            assertNotNull("no key " + c + " on " + dialogTexts(keyboard), key);
            AppDriver.tap(key);
        }
        // Dismissing the dialog closes the keyboard, so the next field opens a new one.
        keyboard.dismiss();
        idle();
    }

    /**
     * Depth-first search for a visible TextView whose text equals the given text exactly and that
     * has a click listener; a hidden view is skipped with its whole subtree.
     */
    private static View key(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View k = key(((ViewGroup) v).getChildAt(i), text);
                if (k != null) return k;
            }
        return null;
    }

    /**
     * Collects the non-empty texts of every TextView in the dialog's window, in depth-first order.
     */
    static List<String> dialogTexts(Dialog d) {
        List<String> out = new java.util.ArrayList<>();
        collectTexts(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Returns the first view of the given type in pre-order, the root included, or null if there
     * is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Opens the authentication page with the primary auth type, the same way for every case in the
     * test.
     */
    private static Activity authPage() {
        return start(new Intent(app(), BiomAuthActivity.class).putExtra("authType", AuthTypes.PRIMARY_TYPE));
    }

    /**
     * Waits for the page to finish, requires RESULT_OK, and returns the JSON string in the
     * "result" extra.
     */
    private static String authResult(Activity page) {
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent().getStringExtra("result");
    }

    /**
     * error stays null when the download completes; resumedAt stays 0 unless the manager reports a
     * resume.
     */
    private static final class Result {
        Throwable error;
        double resumedAt;
    }

    /** Runs one download to its end (completed or failed). */
    private static Result download(String url, File target) {
        Result r = new Result();
        CompletableFuture<Void> done = new CompletableFuture<>();
        DownLoadEntity file = new DownLoadEntity();
        file.url = url;
        file.saveName = target.getAbsolutePath();
        DownLoadManager.getInstance().download(file, "contract", new DownLoadBackListener() {
            @Override public void onResumeProgress(double progress) { r.resumedAt = progress; }
            @Override public void onProgress(double progress) { }
            @Override public void onCompleted() { done.complete(null); }
            @Override public void onCancel() { }
            @Override public void onError(DownLoadEntity entity, Throwable e) { r.error = e; done.complete(null); }
        });
        waitFor(done::isDone);
        return r;
    }

    /** Serves the bytes with ranges, Last-Modified and If-Range; a full or ranged answer is cut after cutAfter bytes of the file. */
    private static HttpServer fileServer(byte[] content, AtomicInteger cutAfter, List<String> ranges) throws Exception {
        // Port 0 lets the system choose a free port, which callers read from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String lastModified = "Wed, 01 Jan 2025 08:00:00 GMT";
        server.createContext("/files/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            String ifRange = ex.getRequestHeaders().getFirst("If-Range");
            // A request without a Range header is recorded as "null".
            ranges.add(String.valueOf(range));
            int from = 0, to = content.length - 1;
            // A range is honoured only when If-Range is absent or equals the fixed Last-Modified
            // value; otherwise the whole file is sent with 200.
            boolean partial = range != null && (ifRange == null || ifRange.equals(lastModified));
            if (partial) {
                // For example, "bytes=100000-" splits into one part, so the end stays at the last
                // index, 299999.
                String[] se = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(se[0]);
                if (se.length > 1 && !se[1].isEmpty()) to = Math.min(to, Integer.parseInt(se[1]));
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            }
            ex.getResponseHeaders().set("Last-Modified", lastModified);
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            // On the first download, with cutAfter 100000, no range and 300000 bytes, end is
            // min(300000, 100000) = 100000; end is not past the last index 299999, so the length
            // sent is 0 and only 100000 bytes are written.
            int end = Math.min(to + 1, Math.max(from, cutAfter.get()));
            // a cut answer ends its (chunked) body before the announced range is complete
            ex.sendResponseHeaders(partial ? 206 : 200, end <= to ? 0 : to - from + 1);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(Arrays.copyOfRange(content, from, end));
            }
        });
        // The server runs on its own threads until the caller stops it in finally.
        server.start();
        return server;
    }
}
