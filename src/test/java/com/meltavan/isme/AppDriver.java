package com.meltavan.isme;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import backend.Backend;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Drives the app under Robolectric as a device does: the backend replacement runs on this machine
 * and the app points at it, activities start from the intents the app sends, and the looper runs
 * while the app's requests come back.
 */
public final class AppDriver {

    /** Must run before the app's classes load (a test class's @BeforeClass): ConstUtil reads it once. */
    public static String backend() {
        return Backend.startForApp();
    }

    /**
     * The address on the codes the web portal prints: the app reads only their parameters. A fixed address keeps each
     * code the same in every run (the server's port changes), and zxing fails to find some codes in a still picture.
     */
    public static final String PORTAL = "https://portal.example";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the manifest's launcher activity. ButterKnife re-enables taps from a message on the main looper,
     * which the previous test may have left unrun: a new start begins with taps enabled, as on a device. The toasts
     * drop a text shown again within 2.2 s: a new start shows what the previous test's app showed last. A device has its
     * shared storage (the app saves exports under it).
     */
    public static Activity launch() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ItsmeToast.class, "lastMessage", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastMessage", null);
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Creates, starts and resumes the activity the intent names, on top of the task. */
    public static Activity start(Intent intent) {
        try {
            ComponentName component = intent.getComponent();
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = component;
            ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(am).setTasks(Collections.singletonList(task));
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts, and starts it. */
    public static Activity next() {
        return start(waitFor(() -> shadowOf(app()).getNextStartedActivity()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the supplier gives a value (not null, not false), for 60 s at most. */
    public static <T> T waitFor(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The password loginAsNewUser registers. */
    public static final String PASSWORD = "abc12345";

    /** The launcher, with the privacy dialog agreed: the login screen. */
    public static Activity toLogin() {
        launch();
        tap(waitFor(AppDriver::dialog).findViewById(R.id.tv_agree));
        return next();
    }

    /** From the launcher: registers the phone with PASSWORD on the register screen, then logs in: the screen the app opens. */
    public static Activity loginAsNewUser(String phone) {
        return registerAndLogin(toLogin(), phone);
    }

    /** From the login screen: registers the phone with PASSWORD on the register screen, then logs in. */
    public static Activity registerAndLogin(Activity login, String phone) {
        click(login, R.id.tv_register);
        Activity register = next();
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_send_code);
        type(register, R.id.et_auth_code, waitFor(() -> Backend.lastSmsCode(phone)));
        type(register, R.id.et_new_password, PASSWORD);
        type(register, R.id.et_confirm_password, PASSWORD);
        click(register, R.id.tv_read);
        click(register, R.id.btn_submit);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_sure) != null).hashCode();
        tap(dialog().findViewById(R.id.tv_sure));
        idle();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        if (!login.findViewById(R.id.iv_read).isSelected()) {
            click(login, R.id.iv_read);
        }
        click(login, R.id.tv_login);
        return next();
    }

    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
        idle();
    }

    /** Taps the view as a person can: see tappable. */
    public static void tap(View view) {
        tappable(view).performClick();
    }

    /**
     * The view, if a person could tap it: shown, with a width and a height (after the frames that lay it out), and,
     * for a text-only control, showing words. Fails otherwise.
     */
    public static View tappable(View view) {
        assertNotNull("no such view", view);
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        for (int i = 0; i < 20 && view.isShown() && (view.isLayoutRequested() || view.getWidth() == 0 || view.getHeight() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        if (view instanceof TextView && !(view instanceof EditText)) {
            TextView text = (TextView) view;
            boolean icon = false;
            for (Drawable d : text.getCompoundDrawablesRelative()) icon |= d != null;
            for (Drawable d : text.getCompoundDrawables()) icon |= d != null;
            CharSequence words = text.getText().length() > 0 ? text.getText() : text.getHint();
            assertTrue(name + " shows no words", icon || words != null && words.toString().trim().length() > 0);
        }
        return view;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a person sees on the screen: the activity's, then the open dialog's. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Saves a PNG of the screen (the activity, with the open dialog drawn over it) under target/screens. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The visible text view that shows exactly this text, searched from v down; null if none. */
    public static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Touches the PIN field and taps the keys of the app's secure keyboard (found by their labels), turning to its
     * number page ("数字") for a key the open page lacks.
     */
    public static void typePin(Activity activity, int field, String pin) {
        tappable(activity.findViewById(field)).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        View keyboard = dialog().getWindow().getDecorView();
        for (char c : pin.toCharArray()) {
            if (findText(keyboard, String.valueOf(c)) == null) {
                tap(findText(keyboard, "数字"));
            }
            tap(findText(keyboard, String.valueOf(c)));
        }
        idle();
    }

    /** The front camera records a face: the video file the recorder was given holds one when recording ends. */
    @Implements(MediaRecorder.class)
    public static class FrontCamera extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void release() {
            if (getOutputPath() != null) {
                try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                    out.write("face video".getBytes());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            super.release();
        }
    }
}
