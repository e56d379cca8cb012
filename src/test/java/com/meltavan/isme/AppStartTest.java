package com.meltavan.isme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.meltavan.isme.activity.LoadActivity;
import com.meltavan.isme.activity.MainActivity;
import com.meltavan.isme.activity.common.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import backend.Backend;

/**
 * The app's start, as the README's start command runs it: the manifest's launcher under
 * AppApplication, the privacy dialog, and with no stored session the login screen. Each screen's
 * texts are printed and a PNG of it is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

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
    public void launcherShowsPrivacyDialogThenLogin() throws Exception {
        Activity load = AppDriver.launch();
        assertEquals(LoadActivity.class, load.getClass());
        assertNotNull(AppDriver.waitFor(AppDriver::dialog));
        show(load, "1-start-privacy");

        AppDriver.tap(AppDriver.dialog().findViewById(R.id.tv_agree));
        Activity login = AppDriver.next();
        assertEquals(LoginActivity.class, login.getClass());
        show(login, "2-login");
    }

    @Test
    public void newUserLogsInToMainScreen() throws Exception {
        Activity main = AppDriver.loginAsNewUser("13800000001");
        assertEquals(MainActivity.class, main.getClass());
        show(main, "3-main");
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", AppDriver.texts(activity))
                + "\n   screenshot: " + AppDriver.screenshot(activity, name));
    }
}
