/*
 * Hands out one lazily created fingerprint authenticator and implements it. A request first goes
 * to AuthManager.registerCallback; a deregistration then runs at once, while a registration or
 * authentication posts a FingerprintManager scan to the main thread. A match stores the matched
 * fingerprint id in AuthInfoManager and runs doRegister or doAuthenticate on a new thread. Errors
 * and cancellation end in doError or doCancel. Each request gets a fresh token object, held in
 * current together with its CancellationSignal, and every callback checks that token so that a
 * replaced or cancelled request stays silent.
 */
package com.zenletra.sdk.auth;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;
import com.zenletra.sdk.util.DataUtils;
import com.zenletra.sdk.util.HexUtils;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Keeps one authenticator per biometric type. Only fingerprint has one: it verifies the user with
 * the system FingerprintManager and then lets AuthManager run the request in the software TA.
 * The caches are cleared by callers after a TA failure.
 */
public class AuthenticatorFactory {
    /**
     * These are public and static, so other classes can read or clear them; create fills only the
     * fingerprint cache.
     */
    public static IAuthenticator mFingerprintAuthenticatorCache;
    public static IAuthenticator mFaceAuthenticatorCache;
    public static IAuthenticator mPinAuthenticatorCache;
    public static IAuthenticator mGestureAuthenticatorCache;

    /**
     * The only authType that create and AuthenticatorManager.isSupportIFAA accept. It is also
     * stored in AuthInfoManager after a match.
     */
    public static final int TYPE_FINGERPRINT = 1;

    /** The authenticator for the type, or null when the type has none. */
    public static synchronized IAuthenticator create(Context context, int authType) {
        if (authType != TYPE_FINGERPRINT) {
            return null;
        }
        // The method is synchronized on the class, so concurrent first calls share one instance.
        // It keeps the application context, so the cached object never holds an Activity.
        if (mFingerprintAuthenticatorCache == null) {
            mFingerprintAuthenticatorCache = new FingerprintAuthenticator(context.getApplicationContext());
        }
        return mFingerprintAuthenticatorCache;
    }

    static FingerprintManager fingerprintManager(Context context) {
        // FingerprintManager exists from API 23 (M); below that the result is null, which
        // isSupported and hasEnrolled treat as false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return context.getSystemService(FingerprintManager.class);
    }

    private static final class FingerprintAuthenticator implements IAuthenticator {
        private final Context context;
        /**
         * Scans are posted through this handler, and the FingerprintManager callbacks are
         * delivered on it too.
         */
        private final Handler main = new Handler(Looper.getMainLooper());
        private CancellationSignal signal;
        /**
         * The token of the running request, or null when none runs; it is guarded by this,
         * together with signal.
         */
        private Object current;

        FingerprintAuthenticator(Context context) {
            this.context = context;
        }

        @Override
        public int init(Context context) {
            // Needs no setup and returns 0 for any context.
            return 0;
        }

        @Override
        public boolean isSupported() {
            FingerprintManager fpm = fingerprintManager(context);
            return fpm != null && fpm.isHardwareDetected();
        }

        @Override
        public boolean hasEnrolled() {
            FingerprintManager fpm = fingerprintManager(context);
            return fpm != null && fpm.isHardwareDetected() && fpm.hasEnrolledFingerprints();
        }

        /** Ids of the enrolled fingerprints, read through the framework's hidden list. */
        @Override
        public int[] getIDList() {
            FingerprintManager fpm = fingerprintManager(context);
            try {
                // getEnrolledFingerprints is invoked by reflection. Any failure, including a null
                // manager below API 23, is caught and yields an empty array.
                List<?> prints = (List<?>) FingerprintManager.class.getMethod("getEnrolledFingerprints").invoke(fpm);
                int[] ids = new int[prints.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = biometricId(prints.get(i));
                }
                return ids;
            } catch (Exception e) {
                return new int[0];
            }
        }

        /**
         * A missing method, or a null or non-Integer result, throws; callers catch it.
         */
        private static int biometricId(Object fingerprint) throws Exception {
            Method m = fingerprint.getClass().getMethod("getBiometricId");
            return (Integer) m.invoke(fingerprint);
        }

        @Override
        public int getEnabled() {
            // Returns 1 only when the hardware is present and at least one fingerprint is
            // enrolled.
            return isSupported() && hasEnrolled() ? 1 : 0;
        }

        @Override
        public int checkUserStatus(String token) {
            // The token's UTF-8 bytes are looked up with UserManager.isKeyEntry; a null token
            // gives 0.
            return token != null && UserManager.isKeyEntry(token.getBytes(StandardCharsets.UTF_8)) ? 1 : 0;
        }

        @Override
        public AuthInfo getAuthInfo() {
            return new AuthInfo(TYPE_FINGERPRINT, getIDList());
        }

        @Override
        public String getDeviceId() {
            return HexUtils.toHexString(DeviceManager.getDeviceIdOrg(context));
        }

        @Override
        public String process(AuthenticatorMessage message) {
            // The scan is posted to the main looper and reports back there, so waiting on the main
            // thread could never finish; callers on that thread get null instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return null;
            }
            // A one-element array lets the anonymous callback hand its response back to this
            // frame.
            final AuthenticatorResponse[] out = new AuthenticatorResponse[1];
            final CountDownLatch done = new CountDownLatch(1);
            process(message, new AuthenticatorCallback() {
                @Override
                public void onResult(AuthenticatorResponse response) {
                    out[0] = response;
                    done.countDown();
                }

                @Override
                public void onStatus(int status) {
                }
            });
            try {
                done.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and cancels the running scan before giving up.
                Thread.currentThread().interrupt();
                cancel();
                return null;
            }
            // out[0] is set before the latch opens. Only result 100 yields data; any other result
            // gives null.
            return out[0].getResult() == 100 ? out[0].getData() : null;
        }

        /** Register (2) and authenticate (3) need a matching fingerprint first; deregister (4) does not. */
        @Override
        public void process(final AuthenticatorMessage message, final AuthenticatorCallback callback) {
            final AuthManager manager = AuthManager.getInstance(context);
            final int op = message.getType();
            // When registerCallback returns false, this method stops without scanning or reporting
            // anything itself.
            if (!manager.registerCallback(op, message.getData(), callback)) {
                return;
            }
            // Deregistration runs at once on the calling thread, with no fingerprint check.
            if (op == 4) {
                manager.doUnRegister();
                return;
            }
            // Evaluates as (op != 2 && op != 3) || no enrolled fingerprint; either case ends in
            // error 101.
            if (op != 2 && op != 3 || !hasEnrolled()) {
                manager.doError(101, "Fingerprint not available for operation " + op);
                return;
            }
            // A new object per request serves as its identity. Storing it in current supersedes
            // any older request, whose late callbacks then fail isCurrent and finish.
            final Object request = new Object();
            final CancellationSignal requestSignal = new CancellationSignal();
            synchronized (this) {
                current = request;
                signal = requestSignal;
            }
            // If the request was cancelled or replaced before this runs, the scan is skipped.
            main.post(() -> {
                if (!isCurrent(request)) {
                    return;
                }
                callback.onStatus(1);
                // A null crypto object means only the finger match is checked. Callbacks arrive on
                // the main handler.
                fingerprintManager(context).authenticate(null, requestSignal, 0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        // finish clears current, so only the first terminal callback of the
                        // current request gets past this point.
                        if (!finish(request)) {
                            return;
                        }
                        callback.onStatus(100);
                        AuthInfoManager.getInstance().setCurrentAuthType(TYPE_FINGERPRINT);
                        // Stores the matched fingerprint id, converted by
                        // DataUtils.intToLittleEndian, for the TA step; the id is 0 when it cannot
                        // be read.
                        AuthInfoManager.getInstance().setCurrentAuthInfo(DataUtils.intToLittleEndian(matchedId(result)));
                        // The TA work runs on a new thread, leaving the main thread that delivered
                        // this callback.
                        new Thread(op == 2 ? manager::doRegister : manager::doAuthenticate).start();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A non-matching finger does not end the scan; only status 103 is
                        // reported.
                        if (isCurrent(request)) {
                            callback.onStatus(103);
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        if (isCurrent(request)) {
                            callback.onStatus(2);
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        if (!finish(request)) {
                            return;
                        }
                        // Cancel errors go to doCancel, lockouts become 129, a timeout becomes
                        // 113, and any other error becomes 101 with its code in the message.
                        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                                || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                            manager.doCancel();
                        } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                                || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                            manager.doError(129, String.valueOf(errString));
                        } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_TIMEOUT) {
                            manager.doError(113, String.valueOf(errString));
                        } else {
                            manager.doError(101, "Fingerprint error " + errorCode + ": " + errString);
                        }
                    }
                }, main);
            });
        }

        private int matchedId(FingerprintManager.AuthenticationResult result) {
            try {
                return biometricId(FingerprintManager.AuthenticationResult.class.getMethod("getFingerprint").invoke(result));
            } catch (Exception e) {
                return 0;
            }
        }

        private synchronized boolean isCurrent(Object request) {
            return current == request;
        }

        /**
         * Returns true for at most one caller per request, because it clears current; cancel also
         * clears current, so a cancelled request cannot finish afterwards.
         */
        private synchronized boolean finish(Object request) {
            if (current != request) {
                return false;
            }
            current = null;
            signal = null;
            return true;
        }

        @Override
        public void startSystemEnrollManger() {
            // ACTION_FINGERPRINT_ENROLL exists from API 28 (P); older systems open the security
            // settings instead.
            String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? Settings.ACTION_FINGERPRINT_ENROLL : Settings.ACTION_SECURITY_SETTINGS;
            // NEW_TASK is required because the stored context is the application context, not an
            // Activity.
            context.startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void cancel(Context context) {
            // Ignores the argument and uses the stored context.
            cancel();
        }

        /** Ends a running request as cancelled (102) and stops the sensor. */
        @Override
        public void cancel() {
            CancellationSignal s;
            synchronized (this) {
                // With no running request, nothing is cancelled and AuthManager is not told.
                if (current == null) {
                    return;
                }
                current = null;
                s = signal;
                signal = null;
            }
            // The signal is cancelled outside the lock. Any error callback it triggers fails
            // finish, because current is already null, so only the doCancel below reports the
            // cancellation.
            if (s != null) {
                s.cancel();
            }
            AuthManager.getInstance(context).doCancel();
        }
    }
}
