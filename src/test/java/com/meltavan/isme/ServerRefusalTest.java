/*
 * Sends the app's own ApiManage requests and checks the refusal codes the server answers with. The
 * static code helper hands each request a listener that stores the answer code, then returns it
 * through AppDriver.waitFor. Backend is set up once for the class and reset before each test, so
 * accounts, sessions and the advanced clock do not carry over between tests.
 */
package com.meltavan.isme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.isme.activity.common.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.Backend;

/** The server refuses through the app's own ApiManage calls: a wrong password, an expired session, a missing field. */
@RunWith(RobolectricTestRunner.class)
public class ServerRefusalTest {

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
    public void wrongPasswordExpiredSessionAndMissingFieldAreRefused() {
        String phone = "13800000002";
        AppDriver.loginAsNewUser(phone);
        // Clears the activities started by the login, so the later getNextStartedActivity returns
        // only what the expired-session refusal launches.
        shadowOf(AppDriver.app()).clearNextStartedActivities();

        assertEquals("1003", code(l -> ApiManage.getInstance().login(phone, "not-the-password", l)));

        HashMap<String, Object> noCode = new HashMap<>();
        noCode.put("phone_number", "13800000003");
        noCode.put("password", "x");
        // The map has no verification code field, so the registration is expected to be refused
        // with 1001.
        assertEquals("1001", code(l -> ApiManage.getInstance().registerUser(noCode, l)));

        // Moves the server clock forward 25 * 3600 = 90000 seconds, so the session token from the
        // login is expected to be out of date.
        Backend.advanceClock(25 * 3600);
        assertEquals("1004", code(l -> ApiManage.getInstance().queryUserInfo(l)));
        // After the 1004 answer, the app is expected to send the user back to LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The code the server answers a request with. */
    private static String code(Consumer<RxResultListener<Object>> request) {
        AtomicReference<String> answer = new AtomicReference<>();
        request.accept(new RxResultListener<Object>() {
            @Override
            public void onSuccess(String c, String message, Object data) {
                // Success and failure both store the code, so the test compares codes whichever
                // callback fires.
                answer.set(c);
            }

            @Override
            public void onFail(String c, String message) {
                answer.set(c);
            }

            @Override
            public void onError(Throwable e) {
                // An error stores the exception's text in place of a code, so the assertion
                // reports it as a mismatch.
                answer.set(e.toString());
            }
        });
        return AppDriver.waitFor(answer::get);
    }
}
