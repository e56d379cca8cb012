/*
 * Shows a fingerprint prompt whose look follows status broadcasts. startAuth opens the screen for
 * the waiting-for-input status, waits 100 ms for the system-block status, and broadcasts every
 * status ordinal within this app's package. FingerPrintStatusReceiver is registered in onCreate
 * and unregistered in onDestroy. It shows the fallback button after a mismatch, shows success, and
 * closes the screen on the completed status. A click cancels the fingerprint operation and
 * finishes, pausing finishes, and destroying cancels; a fallback click also sets a static flag
 * read through isFallbackClicked.
 */
package com.valmeza.ifaa.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.R;
import com.zenletra.sdk.util.StringUtils;

import java.lang.ref.WeakReference;

public class FingerPrintAuthActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so it outlives the screen. This class only sets it, on a fallback click or through
     * setFallbackClicked, and never clears it.
     */
    private static boolean fallbackClicked = false;

    private BroadcastReceiver statusReceiver;
    /**
     * Set by finish and reset in onCreate.
     */
    private boolean finishing = false;
    private View dialogView;
    private TextView titleView = null;
    private TextView cancelView = null;
    private TextView fallbackView = null;
    private String reasonTitle = null;
    private ImageView titleImage;
    private LinearLayout fallbackLayout;
    private TextView poweredByView;
    private boolean registerStatus = false;

    public static boolean isFallbackClicked() {
        return fallbackClicked;
    }

    public static void setFallbackClicked(boolean clickName) {
        fallbackClicked = clickName;
    }

    @Override
    public void finish() {
        if (finishing == false) {
            finishing = true;
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Cancel and fallback clicks both cancel and close; only the fallback click sets the flag
        // first.
        if (v.getId() == fallbackView.getId()) {
            fallbackClicked = true;
        }
        IFAAManager.ifaaCancel(this, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.stopMethodTracing();
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_ACTION");
        statusReceiver = new FingerPrintStatusReceiver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, statusFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, statusFilter);
        }
        finishing = false;
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IFAAManager.ifaaCancel(this, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
        unregisterReceiver(statusReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen for any reason ends the prompt; onDestroy then cancels the operation.
        titleView.clearAnimation();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initViews() {

        Intent intent = getIntent();
        reasonTitle = intent.getStringExtra("reasonTitle");
        String fallbackTitle = intent.getStringExtra("fallbackTitle");
        registerStatus = intent.getBooleanExtra("registerStatus", false);

        setContentView(R.layout.fingerprintauth);

        titleView = findViewById(R.id.textDialog_title);
        cancelView = findViewById(R.id.tv_fpCancel);
        cancelView.setOnClickListener(this);

        fallbackView = findViewById(R.id.tv_fallback);
        fallbackLayout = findViewById(R.id.lo_fallback);
        titleImage = findViewById(R.id.dialog_title_image);
        // A blank title leaves the button disabled and without a listener. Its enabled state is
        // what the receiver checks to decide whether to show a fallback.
        if (StringUtils.isBlank(fallbackTitle)) {
            fallbackView.setEnabled(false);
        } else {
            fallbackView.setEnabled(true);
            fallbackView.setOnClickListener(this);
            fallbackView.setText(fallbackTitle);
        }
        dialogView = findViewById(R.id.fpdialog);
        titleView.setText(reasonTitle);

        poweredByView = findViewById(R.id.tvPoweredByIfaa);
        if (IFAABaseInfo.showPowerByIfaaTv) {
            poweredByView.setVisibility(View.VISIBLE);
        } else {
            poweredByView.setVisibility(View.GONE);
        }

    }

    public static void startAuth(final IFAABaseInfo info, AuthStatusCode statusCode, Boolean registerStatus) {

        Context context = info.getContext().getApplicationContext();

        if (statusCode == AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
            Intent intent = new Intent();
            intent.setClass(context, FingerPrintAuthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("reasonTitle", info.getReasionTitle());
            intent.putExtra("fallbackTitle", info.getFallbackTitle());
            intent.putExtra("registerStatus", registerStatus);
            context.startActivity(intent);
        } else if (statusCode == AuthStatusCode.RESULT_SYSTEMBLOCK) {
            try {
                // Blocks the calling thread for 100 ms before broadcasting. An interrupt restores
                // the interrupted flag and logs, and the broadcast is still sent.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                MyLog.error("FingerPrintAuthActivity onStatus error:" + e.getMessage());
            }
        }

        sendStatusBroadcast(context, statusCode.ordinal());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true without calling super, so touches that no view takes are consumed here
        // instead of reaching the default Activity handling.
        return true;
    }

    /**
     * Static and holding the activity weakly, so it never keeps a finished screen alive; it logs
     * and stops once the reference is cleared.
     */
    public static class FingerPrintStatusReceiver extends BroadcastReceiver {
        public WeakReference<FingerPrintAuthActivity> activityRef = null;

        public FingerPrintStatusReceiver(FingerPrintAuthActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            FingerPrintAuthActivity activity = activityRef.get();
            if (activity == null) {
                MyLog.error("fingerPrintAuthActivity reference object has been cleared");
                return;
            }
            // A missing value defaults to RESULT_COMPLETED, which closes the screen below.
            int status = intent.getIntExtra("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_VALUE",
                    AuthStatusCode.RESULT_COMPLETED.ordinal());

            if (status == AuthStatusCode.STATUS_INPUTTING.ordinal()) {
                // 指纹采集中
            } else if (status == AuthStatusCode.STATUS_WAITING_FOR_INPUT.ordinal()) {
                // 指纹采集中
            } else if (status == AuthStatusCode.STATUS_NO_MATCH.ordinal()) {
                // 未匹配
                getTitleImage(activity).setBackgroundResource(R.mipmap.etas_fingerprint);
                // The fallback is shown only in verify mode and only when initViews enabled it for
                // a non-blank title.
                if (!isRegisterStatus(activity)) {
                    if (getFallbackView(activity).isEnabled()) {
                        getFallbackView(activity).setVisibility(View.VISIBLE);
                        getFallbackLayout(activity).setVisibility(View.VISIBLE);
                        // 修改背景
                        getDialogView(activity).setBackgroundResource(R.mipmap.etas_fp_auth_backgroud_1);
                    }
                }

                // Every mismatch resets the prompt text and shakes the title, in both modes.
                getTitleView(activity).setText(R.string.ifaa_fingerprint_try_again);
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                getTitleView(activity).startAnimation(shake);
            } else if (status == AuthStatusCode.RESULT_SUCCESS.ordinal()) {
                // Blocks cancel, switches to the success image and restores the original reason
                // title.
                getCancelView(activity).setEnabled(false);
                getTitleImage(activity).setBackgroundResource(R.mipmap.etas_fingerprint3);
                getTitleView(activity).setText(getReasonTitle(activity));
            } else if (status == AuthStatusCode.RESULT_CANCELED.ordinal()) {
            } else if (status == AuthStatusCode.RESULT_FAIL.ordinal()) {
            } else if (status == AuthStatusCode.RESULT_TIMEOUT.ordinal()) {
            } else if (status == AuthStatusCode.RESULT_SYSTEMBLOCK.ordinal()) {
            } else {
                // Only the completed status closes the screen from here. Cancel, fail, timeout,
                // block and unknown values are ignored.
                if (status == AuthStatusCode.RESULT_COMPLETED.ordinal()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * These static accessors let the receiver read the activity's private views and fields.
     */
    public static View getDialogView(FingerPrintAuthActivity pThis) {
        return pThis.dialogView;
    }

    public static TextView getCancelView(FingerPrintAuthActivity pThis) {
        return pThis.cancelView;
    }

    public static TextView getTitleView(FingerPrintAuthActivity pThis) {
        return pThis.titleView;
    }

    public static String getReasonTitle(FingerPrintAuthActivity pThis) {
        return pThis.reasonTitle;
    }

    public static boolean isRegisterStatus(FingerPrintAuthActivity pThis) {
        return pThis.registerStatus;
    }

    public static LinearLayout getFallbackLayout(FingerPrintAuthActivity pThis) {
        return pThis.fallbackLayout;
    }

    public static TextView getFallbackView(FingerPrintAuthActivity pThis) {
        return pThis.fallbackView;
    }

    public static ImageView getTitleImage(FingerPrintAuthActivity pThis) {
        return pThis.titleImage;
    }

    /**
     * The action and extra key must match the filter in onCreate and the key read in onReceive.
     */
    public static void sendStatusBroadcast(Context context, int statusValue) {
        Intent statusIntent = new Intent("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_ACTION");
        statusIntent.putExtra("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_VALUE", statusValue);
        statusIntent.setPackage(context.getPackageName());
        context.sendBroadcast(statusIntent);
    }
}
