package com.meltavan.isme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.isme.activity.scancode.ScanCodeWebLoginActivity;
import com.meltavan.zxing.activity.CodeUtils;
import com.meltavan.zxing.camera.CameraManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    @Test
    public void unknownQrIsRefused() {
        Activity scan = scanner(AppDriver.loginAsNewUser("13900750001"));
        see("hello:world:x");
        String t = AppDriver.waitFor(ScanJobsTest::toast);
        System.out.println("TOAST " + t + " / " + AppDriver.texts(scan));
    }

    @Test
    public void webLogin() {
        Activity scan = scanner(AppDriver.loginAsNewUser("13900750002"));
        String uuid = Backend.webQrcode("login", null);
        see("login:" + uuid);
        Activity web = AppDriver.next();
        System.out.println("WEB " + web.getClass().getSimpleName() + " " + AppDriver.texts(web));
        AppDriver.click(web, R.id.tv_confirm);
        Activity n = AppDriver.next();
        System.out.println("NEXT " + n.getClass().getSimpleName() + " " + AppDriver.texts(n));
    }

    private static Activity scanner(Activity main) {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        CameraManager.init(AppDriver.app());
        CameraManager.get().setPicture(null);
        AppDriver.click(main, R.id.fl_scan_code);
        return AppDriver.next();
    }

    private static void see(String text) {
        ShadowToast.reset();
        CameraManager.get().setPicture(CodeUtils.createQRCode(text, 400, 400, null));
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> out = new ArrayList<>();
        texts(toast.getView(), out);
        return String.join(" ", out);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
