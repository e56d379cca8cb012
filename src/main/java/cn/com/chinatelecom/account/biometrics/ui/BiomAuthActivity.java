/*
 * Shows a biometric sign-in page whose layout, view ids, texts and icons all come from the page
 * config that BiomConfigHolder holds, and finishes at once when there is no config or layout id. A
 * tap on the icon or button first needs the agreement checkbox ticked, or the privacy dialog
 * confirmed, and then either verifies against a stored pre-auth result or runs a pre-auth request
 * that goes on to verify when it succeeds. Every outcome is handed to BiomAuthState.returnResult
 * with the request id made in onCreate and is mostly logged through LogRecorder under that same
 * id. A static instance, guarded by the class lock, exposes the live page, and a broadcast
 * receiver refreshes the masked number.
 */
package cn.com.chinatelecom.account.biometrics.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.chinatelecom.account.api.AuthApi;
import cn.com.chinatelecom.account.api.AuthTypes;
import cn.com.chinatelecom.account.api.ResultCallback;
import cn.com.chinatelecom.account.api.util.IdUtils;
import cn.com.chinatelecom.account.api.util.LogRecorder;
import cn.com.chinatelecom.account.api.util.ReportHelper;
import cn.com.chinatelecom.account.api.util.ResultBuilder;
import cn.com.chinatelecom.account.biometrics.R;
import cn.com.chinatelecom.account.biometrics.auth.BiomAuthState;
import cn.com.chinatelecom.account.biometrics.auth.BiomConfigHolder;
import cn.com.chinatelecom.account.biometrics.auth.BiomVerifier;
import cn.com.chinatelecom.account.biometrics.auth.BiomVerifyCallback;
import cn.com.chinatelecom.account.biometrics.auth.BiomVerifyResult;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.PrivacyAgreementConfig;
import cn.com.chinatelecom.account.sdk.core.SdkManager;
import cn.com.chinatelecom.account.sdk.ui.PrivacyConfirmDialog;
import cn.com.chinatelecom.account.sdk.ui.PrivacySpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BiomAuthActivity extends Activity {
    private static final String TAG = BiomAuthActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared only by finishAuth; every read and write holds the
     * BiomAuthActivity class lock.
     */
    private static BiomAuthActivity instance = null;
    private PreAuthReceiver preAuthReceiver = null;
    private ImageView backView;
    private ImageView authIconView;
    private TextView titleView;
    private TextView numberView;
    private TextView authButtonView;
    private TextView otherLoginView;
    private CheckBox agreementCheckBox;
    private TextView privacyView;
    private View customView1;
    private View customView2;
    private View customView3;
    private View customView4;
    private View customView5;
    private int authType;
    /**
     * Empty until onCreate assigns a new id; the same id keys the returned result and the
     * LogRecorder entry.
     */
    private String requestId = "";
    private SdkManager sdkManager = null;
    private int authIconRes = 0;
    private String titleText;
    private String authText;
    private AuthPageConfig config;
    private String[] permissions = {"android.permission.CAMERA"};
    private List<String> deniedPermissions = new ArrayList<>();
    /**
     * Ends the flow with the other-login result, with no agreement check and no verification.
     */
    private View.OnClickListener otherLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String result = ResultBuilder.otherLoginResult();
            BiomAuthState.returnResult(BiomAuthActivity.this, result, BiomAuthActivity.this.requestId);
        }
    };
    private View.OnClickListener authClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A layout with no checkbox skips the agreement check entirely.
            if (BiomAuthActivity.this.agreementCheckBox != null
                    && !BiomAuthActivity.this.agreementCheckBox.isChecked()) {
                BiomAuthActivity.this.showPrivacyDialog();
                return;
            }
            // A stored pre-auth result lets the tap go straight to verification without a new
            // pre-auth request.
            if (BiomAuthState.hasPreAuthResult()) {
                BiomAuthActivity.callVerify(BiomAuthActivity.this);
            } else {
                BiomAuthActivity.callPreAuth(BiomAuthActivity.this);
            }
        }
    };
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BiomAuthActivity.callCancel(BiomAuthActivity.this);
        }
    };

    /**
     * The synchronized static method and the inner block both lock the class object, and the lock
     * is re-entrant; the result is null before onCreate runs or after finishAuth.
     */
    public static synchronized BiomAuthActivity getInstance() {
        BiomAuthActivity biomAuthActivity;
        synchronized (BiomAuthActivity.class) {
            biomAuthActivity = instance;
        }
        return biomAuthActivity;
    }

    /**
     * These static helpers give the anonymous listeners and the receiver access to the activity's
     * private members.
     */
    public static String getRequestId(BiomAuthActivity biomAuthActivity) {
        return biomAuthActivity.requestId;
    }

    public static CheckBox getCheckBox(BiomAuthActivity biomAuthActivity) {
        return biomAuthActivity.agreementCheckBox;
    }

    public static void callVerify(BiomAuthActivity biomAuthActivity) {
        biomAuthActivity.verify();
    }

    public static void callPreAuth(BiomAuthActivity biomAuthActivity) {
        biomAuthActivity.preAuth();
    }

    public static void callDismissLoading(BiomAuthActivity biomAuthActivity) {
        biomAuthActivity.dismissLoading();
    }

    public static String getTag() {
        return TAG;
    }

    public static void callCancel(BiomAuthActivity biomAuthActivity) {
        biomAuthActivity.cancel();
    }

    public static TextView getNumberView(BiomAuthActivity biomAuthActivity) {
        return biomAuthActivity.numberView;
    }

    /**
     * Runs from initContent and after a permission grant; it does nothing until a pre-auth result
     * is stored, then shows the masked number when there is one and starts verification.
     */
    private void refreshPreAuth() {
        if (BiomAuthState.hasPreAuthResult()) {
            if (BiomAuthState.getMaskedNumber() != null) {
                this.numberView.setText(BiomAuthState.getMaskedNumber());
            }
            verify();
        }
    }

    private void showLoading() {
        LoadingDialogHelper.show(this);
    }

    private void dismissLoading() {
        LoadingDialogHelper.dismiss();
    }

    /**
     * Verification needs a token from BiomAuthState; without one it returns silently, so no result
     * is sent and nothing is logged.
     */
    private void verify() {
        String token = BiomAuthState.getVerifyToken();
        if (token == null) {
            return;
        }
        new BiomVerifier().verify(this, this.authType, token, new BiomVerifyCallback() {
            @Override
            public void onResult(BiomVerifyResult result) {
                String str;
                try {
                    if (result.code == 0) {
                        // On success the stored pre-auth JSON is copied and the verifier's message
                        // is added under "ifaaMsg". If that stored text does not parse, the
                        // JSONException is caught before returnResult, so the caller gets no
                        // result.
                        JSONObject jsonObject = new JSONObject(BiomAuthState.getPreAuthResult());
                        jsonObject.put("ifaaMsg", result.message);
                        BiomAuthState.returnResult(BiomAuthActivity.this, jsonObject.toString(), BiomAuthActivity.this.requestId);
                        LogRecorder.get(BiomAuthActivity.this.requestId).setEndState(ReportHelper.END_STATE);
                        LogRecorder.recordResult(BiomAuthActivity.this.requestId, jsonObject, "");
                        str = BiomAuthActivity.this.requestId;
                    } else if (result.code == 80412) {
                        // this code ends the callback without returning a result
                        BiomAuthActivity.getTag();
                        return;
                    } else {
                        // The error result is built twice: once as the string that is returned and
                        // once parsed to JSON for the log record.
                        BiomAuthState.returnResult(BiomAuthActivity.this, ResultBuilder.errorResult(result.code, result.message), BiomAuthActivity.this.requestId);
                        LogRecorder.get(BiomAuthActivity.this.requestId).setEndState(ReportHelper.END_STATE);
                        LogRecorder.recordResult(BiomAuthActivity.this.requestId, new JSONObject(ResultBuilder.errorResult(result.code, result.message)), "");
                        str = BiomAuthActivity.this.requestId;
                    }
                    // Only the success and error branches reach this submit; the early return
                    // above leaves the log unsubmitted.
                    LogRecorder.submit(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The loading dialog shown here is dismissed in the callback only while the activity is not
     * finishing.
     */
    private void preAuth() {
        showLoading();
        AuthApi.getInstance().preAuth(null, this.authType, new ResultCallback() {
            @Override
            public void onResult(String str) {
                try {
                    // A reply that arrives after the page has started finishing is dropped
                    // entirely.
                    if (BiomAuthActivity.this.isFinishing()) {
                        return;
                    }
                    BiomAuthActivity.callDismissLoading(BiomAuthActivity.this);
                    // Whether the reply counts as a usable pre-auth result is decided by
                    // BiomAuthState, which this code then asks through hasPreAuthResult.
                    BiomAuthState.savePreAuthResult(str, null);
                    if (BiomAuthState.hasPreAuthResult()) {
                        BiomAuthActivity.this.verify();
                        return;
                    }
                    // A reply that was not kept is returned to the caller as the final result. It
                    // must parse as JSON for the log record; otherwise the catch skips the log but
                    // the result has already gone out.
                    BiomAuthState.returnResult(BiomAuthActivity.this, str, BiomAuthActivity.this.requestId);
                    LogRecorder.get(BiomAuthActivity.this.requestId).setEndState(ReportHelper.END_STATE);
                    LogRecorder.recordResult(BiomAuthActivity.this.requestId, new JSONObject(str), "");
                    LogRecorder.submit(BiomAuthActivity.this.requestId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by the back view and the system back key, so both end the flow with the same cancel
     * result.
     */
    private void cancel() {
        BiomAuthState.returnResult(this, ResultBuilder.cancelResult(), this.requestId);
    }

    /**
     * Any failure is caught so the page still opens; only the masked-number refresh is lost.
     */
    private void registerPreAuthReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.com.chinatelecom.account.sdk.preAuth.Action");
            PreAuthReceiver receiver = new PreAuthReceiver();
            this.preAuthReceiver = receiver;
            registerReceiver(receiver, intentFilter);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The null check covers a page that finished in onCreate before any receiver was registered.
     */
    private void unregisterPreAuthReceiver() {
        try {
            PreAuthReceiver receiver = this.preAuthReceiver;
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void setupPrivacyText() {
        try {
            CharSequence text = this.privacyView.getText();
            // The span runs from index 5 to the exclusive end 18, which is thirteen characters at
            // indices 5 through 17, so shorter text is left as plain text.
            if (text.length() >= 18) {
                String tag = (String) this.privacyView.getTag();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                // make characters 5 to 18 a link to the privacy agreement
                spannableStringBuilder.setSpan(new PrivacySpan(this, BiomAuthState.getPrivacyUrl((PrivacyAgreementConfig) null), "", 0, tag), 5, 18, 33);
                this.privacyView.setText(spannableStringBuilder);
                // LinkMovementMethod is what routes taps to the span, and the transparent
                // highlight hides the colored box shown on press.
                this.privacyView.setMovementMethod(LinkMovementMethod.getInstance());
                this.privacyView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the five custom slots is bound only when both its view id is non-zero and its
     * listener is non-null, and views are found in the given activity.
     */
    private void bindCustomViews(Activity activity) {
        if (this.config.getCustomViewId1() != 0 && this.config.getCustomClickListener1() != null) {
            View view1 = activity.findViewById(this.config.getCustomViewId1());
            this.customView1 = view1;
            view1.setOnClickListener(this.config.getCustomClickListener1());
        }
        if (this.config.getCustomViewId2() != 0 && this.config.getCustomClickListener2() != null) {
            View view2 = activity.findViewById(this.config.getCustomViewId2());
            this.customView2 = view2;
            view2.setOnClickListener(this.config.getCustomClickListener2());
        }
        if (this.config.getCustomViewId3() != 0 && this.config.getCustomClickListener3() != null) {
            View view3 = activity.findViewById(this.config.getCustomViewId3());
            this.customView3 = view3;
            view3.setOnClickListener(this.config.getCustomClickListener3());
        }
        if (this.config.getCustomViewId4() != 0 && this.config.getCustomClickListener4() != null) {
            View view4 = activity.findViewById(this.config.getCustomViewId4());
            this.customView4 = view4;
            view4.setOnClickListener(this.config.getCustomClickListener4());
        }
        if (this.config.getCustomViewId5() != 0 && this.config.getCustomClickListener5() != null) {
            View view5 = activity.findViewById(this.config.getCustomViewId5());
            this.customView5 = view5;
            view5.setOnClickListener(this.config.getCustomClickListener5());
        }
    }

    /**
     * The back view, icon, auth button and other-login view must all exist in the layout, because
     * listeners are set on them directly.
     */
    public void initViews() {
        this.backView = findViewById(this.config.getBackViewId());
        this.titleView = findViewById(this.config.getTitleViewId());
        this.numberView = findViewById(this.config.getNumberViewId());
        this.authIconView = findViewById(this.config.getAuthIconViewId());
        this.authButtonView = findViewById(this.config.getAuthButtonViewId());
        this.otherLoginView = findViewById(this.config.getOtherLoginViewId());
        this.agreementCheckBox = findViewById(this.config.getCheckBoxId());
        this.privacyView = findViewById(this.config.getPrivacyTextId());
        this.backView.setOnClickListener(this.backListener);
        this.authIconView.setOnClickListener(this.authClickListener);
        this.authButtonView.setOnClickListener(this.authClickListener);
        this.otherLoginView.setOnClickListener(this.otherLoginListener);
        // Any authType other than PRIMARY_TYPE, including the intent default, gets the secondary
        // title, icon and text.
        this.titleText = this.authType == AuthTypes.PRIMARY_TYPE ? this.config.getPrimaryTitle() : this.config.getSecondaryTitle();
        this.authIconRes = this.authType == AuthTypes.PRIMARY_TYPE ? this.config.getPrimaryIconRes() : this.config.getSecondaryIconRes();
        this.authText = this.authType == AuthTypes.PRIMARY_TYPE ? this.config.getPrimaryAuthText() : this.config.getSecondaryAuthText();
    }

    /**
     * Must run after initViews, which fills the fields read here; refreshPreAuth can start
     * verification immediately when a pre-auth result is already stored.
     */
    public void initContent() {
        int type = this.authType;
        int primaryType = AuthTypes.PRIMARY_TYPE;
        this.authIconView.setImageResource(this.authIconRes);
        this.authButtonView.setText(this.authText);
        this.titleView.setText(this.titleText);
        refreshPreAuth();
        setupPrivacyText();
    }

    /**
     * Finishes whichever activity the static field holds, not necessarily this one, and clears the
     * field; an instance that is already finishing is left in place.
     */
    public void finishAuth() {
        AuthApi.log(TAG, "finishActivity");
        synchronized (BiomAuthActivity.class) {
            Activity current = instance;
            if (current != null && !current.isFinishing()) {
                instance.finish();
                instance = null;
            }
        }
    }

    /**
     * Confirming ticks the checkbox and continues down the same verify or pre-auth branch as the
     * auth button, so the user need not tap again.
     */
    public void showPrivacyDialog() {
        final PrivacyConfirmDialog dialog = new PrivacyConfirmDialog(this, R.style.CtAuthDialog);
        dialog.setOnConfirmListener(new PrivacyConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Dialog current = dialog;
                if (current != null) {
                    current.dismiss();
                }
                BiomAuthActivity.getCheckBox(BiomAuthActivity.this).setChecked(true);
                if (BiomAuthState.hasPreAuthResult()) {
                    BiomAuthActivity.callVerify(BiomAuthActivity.this);
                } else {
                    BiomAuthActivity.callPreAuth(BiomAuthActivity.this);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen here and the cancel result is
        // sent instead.
        cancel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The instance is published before the config checks so that finishAuth can close this
        // page when the config or layout id is missing.
        synchronized (BiomAuthActivity.class) {
            instance = this;
        }
        AuthPageConfig pageConfig = BiomConfigHolder.getConfig();
        this.config = pageConfig;
        if (pageConfig == null) {
            finishAuth();
            return;
        }
        int layoutId = pageConfig.getAuthLayoutId();
        if (layoutId == 0) {
            finishAuth();
            return;
        }
        // With no "authType" extra the value is 0.
        this.authType = getIntent().getIntExtra("authType", 0);
        this.requestId = IdUtils.newRequestId();
        String deviceId = IdUtils.getDeviceId(this);
        SdkManager manager = SdkManager.getInstance();
        this.sdkManager = manager;
        // SDK initialisation uses the new request id and comes before setContentView and the view
        // setup below.
        manager.init(this, false, this.requestId);
        setContentView(layoutId);
        initViews();
        bindCustomViews(this);
        initContent();
        registerPreAuthReceiver();
        // The log entry for this request gets its device, login type and network details only
        // after the page is built.
        LogRecorder.get(this.requestId).setDeviceId(deviceId).setLoginType("BiomLogin").setNetworkInfo(ReportHelper.getNetworkInfo(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPreAuthReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Here -1 is PackageManager.PERMISSION_DENIED, and each denied permission gets its own
        // short toast. An empty grantResults array leaves allGranted true, so refreshPreAuth still
        // runs.
        if (requestCode == 1) {
            boolean allGranted = true;
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] == -1) {
                    Toast.makeText(this, permissions[index] + "权限被拒绝了，请手动添加", 0).show();
                    allGranted = false;
                }
            }
            if (allGranted) {
                refreshPreAuth();
            }
        }
    }

    /**
     * The intent's contents are ignored; each broadcast just reapplies the masked number that
     * BiomAuthState currently holds.
     */
    public class PreAuthReceiver extends BroadcastReceiver {
        private PreAuthReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BiomAuthState.getMaskedNumber() != null) {
                BiomAuthActivity.getNumberView(BiomAuthActivity.this).setText(BiomAuthState.getMaskedNumber());
            }
        }
    }
}
