package com.meltavan.isme;

import static com.meltavan.isme.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltavan.isme.activity.ContactAddFromPhoneActivity;
import com.meltavan.isme.activity.MyContactActivity;
import com.meltavan.isme.activity.MyEnterpriseSealActivity;
import com.meltavan.isme.activity.MyPersonSealActivity;
import com.meltavan.isme.fragment.MineFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Personal and enterprise seals and my contacts, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SealContactJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** Each test, and a test run again, begins with an empty server. */
    @Before
    public void emptyServer() {
        Backend.reset();
    }

    /** Mine → my contacts: add, edit, delete; the list, reloaded from the server each time, follows. */
    @Test
    public void contactsAddEditDelete() {
        Activity main = loginAsNewUser("13826000001");
        Activity list = mine(main, 4);
        assertEquals(MyContactActivity.class, list.getClass());
        click(list, R.id.tv_more);
        Activity add = next();
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13826000101");
        click(add, R.id.tv_sure);
        waitFor(add::isFinishing);
        waitFor(() -> texts(list).contains("13826000101"));

        rowClick(list, R.id.rv_content, 0);
        Activity edit = next();
        assertEquals("张三", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        Backend.insert("contact", "owner", "13826000001", "contact_name", "王五", "contact_phone", "13826000102");
        type(edit, R.id.et_phone, "13826000102");
        ShadowToast.reset();
        click(edit, R.id.tv_sure);
        assertEquals("联系人已存在", waitFor(SealContactJobsTest::toast));
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_phone, "13826000101");
        type(edit, R.id.et_name, "李四");
        click(edit, R.id.tv_sure);
        waitFor(edit::isFinishing);
        waitFor(() -> texts(list).contains("李四"));

        rowClick(list, R.id.rv_content, 0);
        Activity delete = next();
        click(delete, R.id.tv_more);
        AppDriver.tap(dialog().findViewById(R.id.tv_sure));
        waitFor(delete::isFinishing);
        waitFor(() -> !texts(list).contains("李四"));
    }

    /** Contact error paths: an empty name or a bad phone number is refused on the screen; nothing is sent. */
    @Test
    public void contactInputErrors() {
        Activity list = mine(loginAsNewUser("13826000002"), 4);
        click(list, R.id.tv_more);
        Activity add = next();
        type(add, R.id.et_phone, "13826000102");
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.please_input_name), toast());
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_phone, "2382600010");
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.please_input_phone), toast());
        assertFalse(add.isFinishing());
    }

    /**
     * Add from the phone's contacts and pick the contact. The screens that open the phone book are the
     * signer pickers; the way there is the launch job's (Home → launch signing → a PDF from the file picker → add a
     * person signer). The phone book is Android's contacts provider.
     */
    @Test
    public void phoneContactAddedAndPicked() throws Exception {
        Activity main = realNamedUser("13826000007");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        for (String[] c : new String[][]{{"赵六", "13826000107"}, {"钱七", "13826000108"}}) {
            ContentValues v = new ContentValues();
            v.put(Phone.DISPLAY_NAME, c[0]);
            v.put(Phone.NUMBER, c[1]);
            app().getContentResolver().insert(Phone.CONTENT_URI, v);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity info = launchWithPickedPdf(main);
        click(info, R.id.ll_add_person_signer);
        Activity signers = next();
        click(signers, R.id.ll_add_phone_contact);
        Activity phoneBook = next();
        assertEquals(ContactAddFromPhoneActivity.class, phoneBook.getClass());
        waitFor(() -> texts(phoneBook).contains("钱七"));
        AppDriver.tap(row(phoneBook.findViewById(R.id.rv_content), 0).findViewById(R.id.tv_add));
        waitFor(() -> phoneBook.getString(R.string.have_add).equals(
                ((TextView) row(phoneBook.findViewById(R.id.rv_content), 0).findViewById(R.id.tv_add)).getText().toString()));
        click(phoneBook, R.id.iv_back);

        RecyclerView rv = signers.findViewById(R.id.rv_content);
        int pos = waitFor(() -> rowWith(rv, "赵六"));
        AppDriver.tap(row(rv, pos));
        click(signers, R.id.tv_confirm);
        waitFor(signers::isFinishing);
        waitFor(() -> texts(info).contains("赵六"));
    }

    /** Mine → seal (after real-name verification) → add: a drawn signature becomes my first, default seal. */
    @Test
    public void drawnSealIsUploaded() {
        Activity main = realNamedUser("13826000003");
        Activity seals = mine(main, 1);
        assertEquals(MyPersonSealActivity.class, seals.getClass());
        addSeal(seals);
        View first = row(seals.findViewById(R.id.rv_content), 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_default).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) first.findViewById(R.id.iv_seal)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertTrue("ink in the stored seal", inked(shown));
    }

    /** With two seals, make the second the default, then delete the first. */
    @Test
    public void sealSetDefaultAndDelete() {
        Activity seals = mine(realNamedUser("13826000004"), 1);
        addSeal(seals);
        addSeal(seals);
        RecyclerView rv = seals.findViewById(R.id.rv_content);
        assertEquals(3, rv.getAdapter().getItemCount());
        AppDriver.tap(row(rv, 1));
        idle();
        AppDriver.tap(row(dialog().findViewById(R.id.rv_content), 0));
        waitFor(() -> row(rv, 1).findViewById(R.id.tv_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_default).getVisibility());

        AppDriver.tap(row(rv, 0));
        idle();
        AppDriver.tap(row(dialog().findViewById(R.id.rv_content), 1));
        idle();
        AppDriver.tap(dialog().findViewById(R.id.tv_sure));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_default).getVisibility());
    }

    /** Seal drawing error path: confirming an empty pad asks for a signature and sends nothing. */
    @Test
    public void emptySealPadIsRefused() {
        Activity seals = mine(realNamedUser("13826000005"), 1);
        AppDriver.tap(row(seals.findViewById(R.id.rv_content), 0));
        Activity add = next();
        click(add, R.id.tv_sure);
        assertEquals("请签名", toast());
        assertFalse(add.isFinishing());
        assertEquals(1, ((RecyclerView) seals.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    /** Mine → seal in the enterprise identity: no authorised seal, then the seal the enterprise authorised me to use. */
    @Test
    public void enterpriseSealsAndMyAuthorisations() {
        String phone = "13826000008", company = "印章测试科技有限公司";
        Activity main = realNamedUser(phone);
        String ent = Backend.insert("enterprise", "enterprise_name", company, "owner", phone, "admin", phone, "audit_status", "7", "auths", new JsonObject());
        switchToEnterprise(main);
        Activity seals = mine(main, 1);
        assertEquals(MyEnterpriseSealActivity.class, seals.getClass());
        waitFor(() -> texts(seals).contains(seals.getString(R.string.no_seal)));

        // the back office: the enterprise's seal, and its authorisation for me (granting it in the app needs a certificate)
        String seal = Backend.insert("eseal", "audit_id", ent, "seal_name", company + "公章", "seal_id", "1100000000001", "seal_type", "1",
                "start_time", "2025-01-02 09:00:00", "status", "0");
        Backend.insert("sealauth", "es_id", seal, "phone", phone, "audit_id", ent);
        seals.finish();
        Activity again = mine(main, 1);
        waitFor(() -> texts(again).contains(company + "公章"));
    }

    // ---- helpers ----

    /** The phone's contacts provider, holding phone rows as they are inserted. */
    public static class PhoneBook extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return ContentUris.withAppendedId(uri, rows.size()); }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues v : rows) {
                Object[] r = new Object[projection.length];
                for (int i = 0; i < r.length; i++) r[i] = v.get(projection[i]);
                c.addRow(r);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return Phone.CONTENT_ITEM_TYPE; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Home → identity switch → the enterprise identity (the second entry). */
    static void switchToEnterprise(Activity main) {
        click(main, R.id.ll_switch_identity);
        RecyclerView ids = (RecyclerView) waitFor(() -> popup(main, R.id.rv_content));
        AppDriver.tap(row(ids, 1));
        waitFor(() -> com.meltavan.hbhx.couple.util.UserManager.getInstance().isEnterpriseUser());
        idle();
        while (shadowOf(app()).getNextStartedActivity() != null) { }
    }

    /** A shown view with this id in a window other than the activity's own (a popup). */
    static View popup(Activity activity, int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = root == activity.getWindow().getDecorView() ? null : root.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** Home → launch signing → the file picker's entry → a PDF from the system document picker: the signer setup screen. */
    static Activity launchWithPickedPdf(Activity main) throws Exception {
        click(main, R.id.tv_laugh_document);
        Activity select = next();
        AppDriver.tap(row(select.findViewById(R.id.rv_content), 0));
        Intent request = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        Activity picker = start(request);
        Intent documents = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        File pdf = new File(app().getCacheDir(), "合同.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".getBytes("UTF-8"));
        shadowOf(picker).receiveResult(documents, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        shadowOf(select).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return next();
    }

    static Integer rowWith(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(rv.getChildAt(i), t);
            if (t.contains(text)) return rv.getChildAdapterPosition(rv.getChildAt(i));
        }
        return null;
    }


    /** Taps the "add" entry (the last row), draws a stroke with a finger and confirms. */
    static void addSeal(Activity seals) {
        RecyclerView rv = seals.findViewById(R.id.rv_content);
        int count = rv.getAdapter().getItemCount();
        AppDriver.tap(row(rv, count - 1));
        Activity add = next();
        View pad = AppDriver.tappable(add.findViewById(R.id.paintView));
        long t = SystemClock.uptimeMillis();
        float[][] pts = {{40, 60}, {80, 90}, {120, 70}, {160, 120}, {200, 80}};
        for (int i = 0; i < pts.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pts.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, action, pts[i][0], pts[i][1], 0);
            pad.dispatchTouchEvent(e);
            e.recycle();
        }
        click(add, R.id.tv_sure);
        waitFor(add::isFinishing);
        waitFor(() -> rv.getAdapter().getItemCount() == count + 1);
    }

    static boolean inked(Bitmap b) {
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (Color.alpha(b.getPixel(x, y)) > 128) return true;
        return false;
    }

    /** A new user who passes personal real-name verification on the way to the seal: the main screen. */
    static Activity realNamedUser(String phone) {
        Activity main = loginAsNewUser(phone);
        realName(main, phone);
        return main;
    }

    /** Mine → seal → the real-name gate: name, ID number and the face step (the camera's recording is the test's file): the success screen. */
    static Activity realName(Activity main, String phone) {
        String name = "测试" + phone.substring(7), id = idCard(phone);
        Backend.allowIdentity(name, id);
        Activity info = mine(main, 1);
        type(info, R.id.et_name, name);
        type(info, R.id.et_id_card, id);
        click(info, R.id.tv_read_agreement);
        click(info, R.id.tv_next);
        Activity face = next();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(face, R.id.tv_check);
        Intent record = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        try {
            File video = new File(app().getCacheDir(), "face-" + phone + ".mp4");
            Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            shadowOf(face).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("record_path", video.getPath()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return next();
    }

    /** A well-formed 18-digit ID number, distinct for each phone. */
    static String idCard(String phone) {
        String s = phone.substring(1, 7) + "1990010" + phone.charAt(7) + phone.substring(8);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        return s + "10X98765432".charAt(sum % 11);
    }


    /** The Mine tab, then its menu row: the screen it opens. */
    static Activity mine(Activity main, int row) {
        // Robolectric's TabHost keeps the tab views out of the TabWidget, so the app's tab listener is not
        // attached; this is what that listener does for the Mine tab.
        ((com.meltavan.isme.activity.MainActivity) main).mViewPager.setCurrentItem(1, false);
        idle();
        MineFragment mine = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) mine = (MineFragment) f;
        AppDriver.tap(row(mine.rvContent, row));
        idle();
        return next();
    }

    static void rowClick(Activity activity, int rv, int pos) {
        AppDriver.tap(row(activity.findViewById(rv), pos));
        idle();
    }

    static View row(View rv, int pos) {
        RecyclerView r = (RecyclerView) rv;
        return waitFor(() -> {
            r.scrollToPosition(pos);
            RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(pos);
            return h == null ? null : h.itemView;
        });
    }

    /** The text of the latest toast (the app's toasts are custom views). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> out = new ArrayList<>();
        collect(t.getView(), out);
        return String.join(" ", out);
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
