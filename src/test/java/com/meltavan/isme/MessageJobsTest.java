/*
 * Robolectric tests drive the app's message center, announcements, company notification notes,
 * feedback, suggestions and push through its screens, against the Backend test server. Each test
 * logs in as a new user with its own phone number and seeds server rows through Backend.insert. It
 * then walks the screens with AppDriver and PackageJobsTest helpers, and checks both the screen
 * text and the server's records. The note test plays the web page's part: it reads the app's
 * bridge calls from the WebView shadow, posts to the server with the token the app handed over,
 * and calls the app's native bridge by reflection.
 */
package com.meltavan.isme;

import static com.meltavan.isme.AppDriver.click;
import static com.meltavan.isme.AppDriver.dialog;
import static com.meltavan.isme.AppDriver.next;
import static com.meltavan.isme.AppDriver.texts;
import static com.meltavan.isme.AppDriver.type;
import static com.meltavan.isme.AppDriver.waitFor;
import static com.meltavan.isme.PackageJobsTest.clickRow;
import static com.meltavan.isme.PackageJobsTest.indexOf;
import static com.meltavan.isme.PackageJobsTest.mine;
import static com.meltavan.isme.PackageJobsTest.rowOf;
import static com.meltavan.isme.PackageJobsTest.rowTexts;
import static com.meltavan.isme.PackageJobsTest.rowView;
import static com.meltavan.isme.PackageJobsTest.rowsOf;
import static com.meltavan.isme.PackageJobsTest.tap;
import static com.meltavan.isme.PackageJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltavan.isme.activity.LoadActivity;
import com.meltavan.isme.activity.MainActivity;
import com.meltavan.isme.activity.MyEnterpriseSealActivity;
import com.meltavan.isme.activity.NoticeDetailActivity;
import com.meltavan.isme.activity.advice.AdviceDetailActivity;
import com.meltavan.isme.activity.common.FeedbackActivity;
import com.meltavan.isme.activity.visitor.NotificationNoteDetailActivity;
import com.meltavan.isme.fragment.HomeFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

/** Messages, announcements, notification notes, feedback, suggestions and push. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Runs once for the class, before any test; the per-test reset below only clears the data.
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

    /** Home shows the unread badge; reading a message marks it read (and opens its target); one is deleted, then all. */
    @Test
    public void readAndManageMessages() {
        // Both messages are seeded before login, each with viewedType 0, so the Home badge has
        // unread messages to show on its first load.
        String phone = "13862000001";
        String plain = message(phone, "系统通知", "欢迎使用", "{}", 0);
        // The second message has permission type 1 and extra JSON in "additional"; the test
        // expects a tap on it to open the seal screen.
        String seal = message(phone, "印章审核", "您的印章申请已通过", "{\"startstatus\":5}", 1);
        Activity main = AppDriver.loginAsNewUser(phone);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msg_number).getVisibility());
        click(main, R.id.iv_message);
        Activity center = next();
        // waitFor keeps asking until rowsOf returns a list instead of null, that is, until the
        // shown list has the message's row.
        RecyclerView rv = waitFor(() -> rowsOf(center, "欢迎使用"));

        AppDriver.tap(rowView(rv, indexOf(rv, "欢迎使用")));
        // Backend.field returns values as strings, so the read state is compared with "1"; the
        // poll passes once the app has reported the read to the server.
        waitFor(() -> "1".equals(Backend.field("message", plain, "viewedType")));
        AppDriver.tap(rowView(rv, indexOf(rv, "您的印章申请已通过")));
        assertEquals(MyEnterpriseSealActivity.class, next().getClass());
        waitFor(() -> "1".equals(Backend.field("message", seal, "viewedType")));

        rowView(rv, indexOf(rv, "欢迎使用")).performLongClick();
        waitFor(() -> dialog() != null && texts(center).contains("是否删除该消息"));
        tap(dialog().findViewById(R.id.tv_sure));
        // Deletion counts only when both hold: the server record is gone (its id reads null) and
        // the row has left the list.
        waitFor(() -> Backend.field("message", plain, "id") == null && indexOf(rv, "欢迎使用") < 0);

        // tv_more clears every message; the seal message is the only one left, so an empty adapter
        // and a missing record together show the clear worked.
        click(center, R.id.tv_more);
        tap(dialog().findViewById(R.id.tv_sure));
        waitFor(() -> Backend.field("message", seal, "id") == null && rv.getAdapter().getItemCount() == 0);
    }

    /** The announcements tab lists the platform's notices; a notice opens in full. */
    @Test
    public void readAnnouncements() {
        Backend.insert("notice", "notice_title", "系统维护公告", "notice_content", "周六凌晨系统维护两小时", "create_by", "运营");
        Activity main = AppDriver.loginAsNewUser("13862000002");
        click(main, R.id.iv_message);
        Activity center = next();
        // Index 1 of the stl_tab strip is the announcements tab; the helper taps the tab and then
        // lets the main thread run.
        PackageJobsTest.tab(center, R.id.stl_tab, 1);
        RecyclerView rv = waitFor(() -> rowsOf(center, "系统维护公告"));
        AppDriver.tap(rowView(rv, indexOf(rv, "系统维护公告")));
        Activity detail = next();
        assertEquals(NoticeDetailActivity.class, detail.getClass());
        waitFor(() -> texts(detail).contains("周六凌晨系统维护两小时"));
    }

    /** Home's note tile (a company member) lists the company's notes; the note's page gets the event and the session, marks it read and closes; the list shows it read; the to-do and done tabs list the unread and the read note. */
    @Test
    public void readNotificationNotes() throws Exception {
        String phone = "13862000003", company = "通知测试有限公司";
        member(company, phone);
        // Two unread events for the company; only the first's id is kept, to compare with the id
        // the page receives.
        String event = Backend.insert("event", "company", company, "eventTitle", "春节放假安排", "eventType", "1", "publisher", "行政部",
                "pubdate", "2024-01-20", "eventPath", "/notice/1");
        Backend.insert("event", "company", company, "eventTitle", "消防演练通知", "eventType", "1", "publisher", "行政部",
                "pubdate", "2024-01-21", "eventPath", "/notice/2");
        Activity main = AppDriver.loginAsNewUser(phone);
        // Tile 4 exists only for company members, which is why member() ran before login.
        Activity notes = homeTile(main, 4);
        RecyclerView rv = notes.findViewById(R.id.rv_content);
        int row = rowOf(notes, "春节放假安排");
        assertTrue(rowTexts(rowView(rv, row)).contains("未读"));
        // rowView lays rows out at a width of 1080, so the unread dot has a real height only while
        // it is shown.
        assertTrue(rowView(rv, row).findViewById(R.id.view_point).getHeight() > 0);
        clickRow(notes, R.id.rv_content, row);
        Activity page = next();
        assertEquals(NotificationNoteDetailActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.webview);
        // The page loads the server's /h/notice address, not the event's own eventPath.
        assertEquals(Backend.baseUrl() + "/h/notice", shadowOf(web).getLastLoadedUrl());
        // Robolectric does not run page loads, so the page-finished callback is invoked by hand;
        // the test then expects the app to send "notified".
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The bridge message's "data" field is itself a JSON string, so it is parsed a second
        // time; the inner "data" object holds eventId and token.
        JSONObject notified = new JSONObject(new JSONObject(pageCall(web, "notified")).getString("data"));
        assertEquals(event, notified.getJSONObject("data").getString("eventId"));

        // The server is marked first, as the page would do, before the page tells the app the note
        // is read.
        markViewed(notified.getJSONObject("data").getString("token"), event);
        pageSends(web, "readNotification", "{}");
        assertTrue(page.isFinishing());
        // Robolectric does not pass results back on its own; RESULT_OK for the page's intent is
        // handed to the notes screen, which should then refresh the row.
        shadowOf(notes).receiveResult(page.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> rowTexts(rowView(rv, row)).contains("已读"));
        tap(notes.findViewById(R.id.ll_todo));
        // The to-do tab lists only the unread note, and the done tab lists only the read one.
        waitFor(() -> texts(notes).contains("消防演练通知") && !texts(notes).contains("春节放假安排"));
        assertTrue(notes.findViewById(R.id.view_todo).isShown() && !notes.findViewById(R.id.view_all).isShown());
        tap(notes.findViewById(R.id.ll_done));
        waitFor(() -> texts(notes).contains("春节放假安排") && !texts(notes).contains("消防演练通知"));
    }

    /** Mine -> feedback: text and a screenshot from the file picker; the image is compressed and sent with the text. */
    @Test
    public void sendFeedbackWithScreenshot() throws Exception {
        String phone = "13862000004";
        // Entry 9 of the Mine menu is the feedback screen.
        Activity feedback = mine(AppDriver.loginAsNewUser(phone), 9);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        type(feedback, R.id.et_content, "签署页面加载慢");
        pickImage(feedback, R.id.ll_upload_pic, screenshot(feedback));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_feedback_pic).getVisibility());
        click(feedback, R.id.tv_submit);
        waitFor(feedback::isFinishing);
        // The record's id is not known in advance, so feedbackOf is polled until the server holds
        // a record for this phone.
        String id = waitFor(() -> feedbackOf(phone));
        assertEquals("签署页面加载慢", Backend.field("feedback", id, "content"));
        // More than 100 characters in upload_pic shows that image data was stored, not just the
        // text.
        assertTrue(Backend.field("feedback", id, "upload_pic").length() > 100);
    }

    /** Home's suggestion tile (a company member): a suggestion to the company is submitted, listed and opened. */
    @Test
    public void submitAndTrackSuggestion() {
        String phone = "13862000005", company = "建议测试有限公司";
        member(company, phone);
        Activity main = AppDriver.loginAsNewUser(phone);
        // Tile 6 is the suggestion list, which is also shown only to company members.
        Activity list = homeTile(main, 6);
        click(list, R.id.bt_submit);
        Activity add = next();
        // The form shows the company name that loads for the member; typing waits for it.
        waitFor(() -> texts(add).contains(company));
        type(add, R.id.et_advice, "食堂增加素食窗口");
        click(add, R.id.bt_submit);
        // Submission goes through a confirm dialog first.
        tap(dialog().findViewById(R.id.tv_sure));
        waitFor(add::isFinishing);
        // The list gets the add screen's result by hand, as in the note test, so the new
        // suggestion's row can appear.
        shadowOf(list).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        clickRow(list, R.id.rv_content, rowOf(list, company));
        Activity detail = next();
        assertEquals(AdviceDetailActivity.class, detail.getClass());
        waitFor(() -> texts(detail).contains("食堂增加素食窗口"));
    }

    /** After login the device holds the user's alias; a push to it is shown and opens the app, which goes on to the main screen. */
    @Test
    public void receivePushNotification() {
        String phone = "13862000006";
        Context app = AppDriver.app();
        AppDriver.loginAsNewUser(phone);
        // Login leaves the phone number on the server as the user's alias.
        assertEquals(phone, Backend.field("user", phone, "alias"));
        // Delivery to an alias this device does not hold returns false.
        assertFalse(JPushInterface.deliverNotification(app, "13862000999", "别人的消息", "不应送达"));
        assertTrue(JPushInterface.deliverNotification(app, phone, "待签署文件", "您有一份合同待签署"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last shown notification is the one just delivered.
        Notification n = shown.get(shown.size() - 1);
        assertEquals("待签署文件", shadowOf(n).getContentTitle().toString());
        // The notification's content intent is started as a tap would start it; it leads to
        // LoadActivity, which goes on to MainActivity.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        Activity load = AppDriver.start(open);
        assertEquals(LoadActivity.class, load.getClass());
        assertEquals(MainActivity.class, next().getClass());
    }

    /** Refusals: feedback without text is not sent; clearing an empty message list leaves it empty. */
    @Test
    public void emptyFeedbackAndNothingToDelete() {
        String phone = "13862000007";
        Activity main = AppDriver.loginAsNewUser(phone);
        Activity feedback = mine(main, 9);
        click(feedback, R.id.tv_submit);
        // An empty submission shows only a toast, and the screen stays open.
        assertEquals(feedback.getString(R.string.please_input_feedback), toast());
        assertFalse(feedback.isFinishing());

        click(main, R.id.iv_message);
        Activity center = next();
        // The empty message list shows the not_message text.
        waitFor(() -> texts(center).contains(center.getString(R.string.not_message)));
        click(center, R.id.tv_more);
        tap(dialog().findViewById(R.id.tv_sure));
        // Clearing a list with nothing in it keeps the placeholder and closes the dialog.
        waitFor(() -> texts(center).contains(center.getString(R.string.not_message)) && dialog() == null);
    }

    // ---- steps ----

    private static String message(String phone, String title, String content, String additional, int permissionType) {
        // Returns the id the server gives the row; Backend.field looks messages up by that id.
        // viewedType 0 makes each seeded message unread.
        return Backend.insert("message", "phone", phone, "title", title, "content", content, "additional", additional, "viewedType", 0,
                "permissionType", permissionType, "create_time", "2024-05-06 10:00:00");
    }

    /** A certified company (back office) whose members include the phone. */
    private static void member(String company, String phone) {
        JsonObject auths = new JsonObject();
        // A key for the phone with an empty array is what lists the phone among the company's
        // members; owner and admin are a different number.
        auths.add(phone, new JsonArray());
        Backend.insert("enterprise", "enterprise_name", company, "owner", "13862000090", "admin", "13862000090", "audit_status", "7", "auths", auths);
    }

    /** The Home screen's tile at the position (personal identity; tiles 4-6 appear for company members). */
    private static Activity homeTile(Activity main, int position) {
        // Keeps the last HomeFragment found; if there is none, home stays null and the next line
        // throws.
        HomeFragment home = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        RecyclerView rv = home.rvContent;
        // Tiles load after login, so this waits until the adapter has a row at the position, and
        // that row can be clicked and shows text.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position && rowView(rv, position).isClickable()
                && !rowTexts(rowView(rv, position)).isEmpty());
        AppDriver.tap(rowView(rv, position));
        return next();
    }

    /** The image the user picks: the activity's picker (file picker over the system document picker) gets it back. */
    private static void pickImage(Activity activity, int uploadId, File image) {
        // The storage permissions are granted before the upload click that needs them.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, uploadId);
        // The dialog's album option opens the file picker activity.
        tap(dialog().findViewById(R.id.ll_album));
        Activity picker = next();
        // The picker has asked the system for a document; that request is answered with the file's
        // Uri.
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Robolectric does not chain results either, so the picker's own result code and intent
        // are passed on to the feedback screen, which then runs and shows the image.
        shadowOf(activity).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.idle();
    }

    /** A 1080x1920 screenshot file, larger than the compressor leaves alone. */
    private static File screenshot(Context context) throws Exception {
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Every third pixel in each direction gets a colour that varies with x and y, with the
        // alpha forced opaque; for example x=3, y=0 gives 23757, or 0xff005ccd. The varied colours
        // keep the PNG from shrinking to a tiny file.
        for (int y = 0; y < 1920; y += 3) for (int x = 0; x < 1080; x += 3) b.setPixel(x, y, 0xff000000 | (x * 7919 + y * 104729));
        // Saved in the app's external cache directory so a file Uri can point at it.
        File f = new File(context.getExternalCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The server's feedback record from the phone (ids are numbered from 1001), or null. */
    private static String feedbackOf(String phone) {
        // One lookup per id, from 1001 up to 29999; returns null when no record matches, so
        // waitFor keeps trying.
        for (int id = 1001; id < 30000; id++) if (phone.equals(Backend.field("feedback", String.valueOf(id), "phone"))) return String.valueOf(id);
        return null;
    }

    // ---- the web page's side ----

    /** The app's latest call to the page's handler: the bridge message (JSON). */
    private static String pageCall(WebView web, String handler) throws Exception {
        // Waits until the latest evaluated script mentions the handler; a later call to another
        // handler hides an earlier one.
        String js = waitFor(() -> {
            String s = shadowOf(web).getLastEvaluatedJavascript();
            return s != null && s.contains(handler) ? s : null;
        });
        // Takes the text between the first '(' and the last ')', the call's argument, and parses
        // it as a one-item JSON array; for h("{\"k\":1}") this returns {"k":1}. An argument in
        // single quotes would not parse.
        return new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]").getString(0);
    }

    /** The page calls the app's handler, as the page's bridge does. */
    private static void pageSends(WebView web, String handler, String data) throws Exception {
        // The test does not know the bridge object's class, so send is looked up by reflection and
        // made accessible before the call.
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // The message holds handlerName and data in the form the page's bridge sends.
        send.invoke(bridge, new JSONObject().put("handlerName", handler).put("data", data).toString());
        // The app handles the message on the main thread, so the thread is run before the caller
        // checks.
        AppDriver.idle();
    }

    /** The note's web page marks the event read on the server with the session the app handed it. */
    private static void markViewed(String token, String event) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.baseUrl() + "/app/ITSME-BASESERVER/itsme/event/viewed?eventId=" + event).openConnection();
        c.setRequestMethod("POST");
        // The token goes in an access_token header, taken from the notified message.
        c.setRequestProperty("access_token", token);
        // getInputStream throws on an HTTP error status, which also fails the test.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"0000\""));
    }
}
