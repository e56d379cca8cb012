/*
 * Shows a face-authentication screen and updates it from status broadcasts. A caller uses
 * startAuth, which stores the register handler, verify handler and result callback in static
 * fields. It opens the screen only for the waiting-for-input status and broadcasts every status
 * ordinal to this app's package. The activity registers FaceStatusReceiver in onCreate and
 * unregisters it in onDestroy, and the receiver changes the title, face image, fallback button and
 * background for each status. The cancel, fallback, lock and mismatch paths each report an
 * IFAAResult and then a status to the stored callback before finishing; success plays the success
 * view's animation and finishes one second after it ends.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.core.utils.MyLog;
import com.valmeza.core.utils.StringUtil;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.R;
import com.valmeza.ifaa.auth.IfaaAuthHandler;
import com.valmeza.ifaa.auth.IfaaRegisterHandler;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.views.FaceAuthSuccessView;

import java.lang.ref.WeakReference;

public class FaceAuthActivity extends Activity implements View.OnClickListener {
    private LinearLayout faceAuthLayout;
    private ImageView faceImage;
    private TextView reasonTitleView;
    private TextView cancelView;
    private TextView fallbackView;
    private String reasonTitle;
    private String fallbackTitle;
    private FaceAuthSuccessView successView;
    private LinearLayout fallbackLayout;
    /**
     * Set true by the receiver on success; once true, the back key no longer cancels.
     */
    private boolean authSucceeded;
    private BroadcastReceiver statusReceiver;
    /**
     * Read from the launch intent. It picks the register handler or the verify handler on a retry
     * click, and in the timeout path it sends a second timeout straight to the mismatch result.
     */
    private boolean registerStatus;

    /* 人脸识别的验证 */
    private static IfaaAuthHandler verifyHandler;
    /* 人脸识别的注册 */
    private static IfaaRegisterHandler registerHandler;
    /**
     * These static fields are overwritten by every startAuth call, so an open screen always uses
     * the handlers and callback of the latest call. They must be set before the screen reacts to
     * clicks or statuses.
     */
    private static IFAACallback callback;

    /**
     * The smaller side of the success view, measured when the window gains focus; it stays 0 until
     * then.
     */
    private static int faceSize;

    public static int getFaceSize() {
        return faceSize;
    }

    public static void startAuth(boolean registerStatus, IfaaRegisterHandler registerHandle,
            IfaaAuthHandler ifaaauthHandler, IFAABaseInfo baseInfo, AuthStatusCode statusCode, IFAACallback backCallback) {

        Context context = baseInfo.getContext().getApplicationContext();

        verifyHandler = ifaaauthHandler;
        registerHandler = registerHandle;
        callback = backCallback;

        if (statusCode == AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
            Intent intent = new Intent();
            intent.setClass(context, FaceAuthActivity.class);
            // The context is the application context, not an activity, so a new task flag is
            // needed for startActivity to succeed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("reasonTitle", baseInfo.getReasionTitle());
            intent.putExtra("fallbackTitle", baseInfo.getFallbackTitle());
            intent.putExtra("registerStatus", registerStatus);
            context.startActivity(intent);
        }

        // Sent for every status, including the one that opened the screen. setPackage limits
        // delivery to receivers in this app.
        sendStatusBroadcast(context, statusCode.ordinal());
    }

    /**
     * Counts the failure and timeout statuses handled by the receiver; clicks only read it. At 0
     * the fallback button offers a retry, at 1 a click still retries, and from 2 a click reports
     * fallback.
     */
    private int fallbackClickCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Debug.stopMethodTracing();

        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("com.valmeza.etas.activity.FaceAuthActivity_status_action");
        statusReceiver = new FaceStatusReceiver(this);
        // From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
        // keeps it to broadcasts from this app, matching the package-scoped sender.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, statusFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, statusFilter);
        }
        // Views are built after the receiver exists, so a status that arrives while they are being
        // built still finds a receiver.
        this.initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after success or after onCancel has already cancelled.
        IFAAManager.ifaaCancel(this, IFAAAuthTypeEnum.AUTHTYPE_FACE);
        unregisterReceiver(statusReceiver);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getAction();
        // The back key is always consumed. Before success it goes through onCancel so the callback
        // hears about it; after success it does nothing and the delayed finish closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            if (!authSucceeded) {
                this.onCancel();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are only valid after layout, so they are read when focus arrives. For a 300×400
        // view, faceSize becomes 300 and the success animation later receives 150.
        if (hasFocus) {
            int width = successView.getWidth();
            int height = successView.getHeight();
            faceSize = Math.min(width, height);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cancelView.getId()) {
            this.onCancel();
        } else if (v.getId() == fallbackView.getId()) {
            // Trace: the first failure raises the count to 1, so a click restarts scanning through
            // the handler that matches registerStatus. The second failure raises it to 2, so the
            // next click calls onFallback.
            if (fallbackClickCount <= 1) {
                this.startFaceAnimation();
                if (registerStatus == true) {
                    registerHandler.sendAuthMessage();
                } else {
                    verifyHandler.startAuthentication();
                }
            } else {
                this.onFallback();
            }
        }
    }

    private void initViews() {
        Intent intent = getIntent();
        reasonTitle = intent.getStringExtra("reasonTitle");
        fallbackTitle = intent.getStringExtra("fallbackTitle");
        registerStatus = intent.getBooleanExtra("registerStatus", false);

        setContentView(R.layout.activity_face_auth);
        reasonTitleView = findViewById(R.id.tv_reasion_title);
        reasonTitleView.setText(reasonTitle);

        successView = findViewById(R.id.success_view);
        faceImage = findViewById(R.id.face_image);

        faceAuthLayout = findViewById(R.id.ll_face_auth);
        fallbackLayout = findViewById(R.id.ll_fallback);

        cancelView = findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);

        fallbackView = findViewById(R.id.tv_fallback);
        fallbackView.setOnClickListener(this);

        TextView powerByIfaa = findViewById(R.id.tvPoweredByIfaa);
        if (IFAABaseInfo.showPowerByIfaaTv) {
            powerByIfaa.setVisibility(View.VISIBLE);
        } else {
            powerByIfaa.setVisibility(View.GONE);
        }

        this.startFaceAnimation();
    }

    /**
     * Waits one second on a new thread and then finishes. If the sleep is interrupted, the trace
     * is printed and finish still runs.
     */
    private void finishAfterDelay() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                FaceAuthActivity.this.finish();
            }

        }.start();
    }

    private void onCancel() {
        // The platform operation is cancelled first. The callback then gets the result before the
        // status, and the screen closes.
        IFAAManager.ifaaCancel(this, IFAAAuthTypeEnum.AUTHTYPE_FACE);
        MyLog.debug("认证操作已被取消");
        IFAAResult result = new IFAAResult("12", "认证操作已被取消");
        callback.onResult(result);
        callback.onStatus(AuthStatusCode.RESULT_CANCELED);
        FaceAuthActivity.this.finish();
    }

    /**
     * Same order as onCancel, but it reports the fallback status so the caller can switch to
     * another method.
     */
    private void onFallback() {
        IFAAManager.ifaaCancel(this, IFAAAuthTypeEnum.AUTHTYPE_FACE);
        MyLog.debug("认证操作已被取消并跳转到其他操作");
        IFAAResult result = new IFAAResult("16", "认证操作已被取消并跳转到其他操作");
        callback.onResult(result);
        callback.onStatus(AuthStatusCode.RESULT_FALLBACK);
        FaceAuthActivity.this.finish();
    }

    /**
     * Unlike cancel and fallback, this path and onFaceMismatch do not call ifaaCancel themselves;
     * onDestroy does it when the screen closes.
     */
    private void onSystemLock() {
        MyLog.debug("连续多次校验失败，人脸校验被暂时锁定");
        IFAAResult result = new IFAAResult("15", "连续多次校验失败，人脸校验被暂时锁定");
        callback.onResult(result);
        callback.onStatus(AuthStatusCode.RESULT_SYSTEMBLOCK);
        FaceAuthActivity.this.finish();
    }

    private void onFaceMismatch() {
        MyLog.debug("验证失败，系统人脸不匹配");

        IFAAResult result = new IFAAResult("14", "验证失败，系统人脸不匹配");
        callback.onResult(result);
        callback.onStatus(AuthStatusCode.RESULT_FAIL);
        FaceAuthActivity.this.finish();
    }

    private void startFaceAnimation() {
        // Restarts the scanning animation. It runs at startup and on each retry click.
        Animation faceAnimation = AnimationUtils.loadAnimation(this, R.anim.face_auth_anim);
        faceImage.startAnimation(faceAnimation);
    }

    /**
     * Holds the activity weakly and does nothing once it is cleared. As an inner class it also
     * uses FaceAuthActivity.this for the click count, register flag, fallback title and result
     * paths.
     */
    public class FaceStatusReceiver extends BroadcastReceiver {
        public WeakReference<FaceAuthActivity> activityRef = null;

        public FaceStatusReceiver(FaceAuthActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            FaceAuthActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // A missing value defaults to RESULT_COMPLETED, which this receiver ignores.
            int status = intent.getIntExtra("com.valmeza.etas.activity.FaceAuthActivity_status_value",
                    AuthStatusCode.RESULT_COMPLETED.ordinal());

            if (status == AuthStatusCode.STATUS_WAITING_FOR_INPUT.ordinal()) {
                // 人脸扫描中
                getReasonTitleView(activity).setText(R.string.ifaa_face_dialog_title);
            } else if (status == AuthStatusCode.STATUS_NO_MATCH.ordinal()) {
                // A no-match only changes the title; scanning and the buttons stay as they are.
                getReasonTitleView(activity).setText(R.string.ifaa_again);
            } else if (status == AuthStatusCode.RESULT_TIMEOUT.ordinal()) {
                getReasonTitleView(activity).setText(R.string.ifaa_face_authentication_timeout);
                getFaceImage(activity).setVisibility(View.VISIBLE);
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                getFaceImage(activity).startAnimation(shake);
                getFallbackLayout(activity).setVisibility(View.VISIBLE);
                getFaceAuthLayout(activity).setBackgroundResource(R.mipmap.etas_fp_auth_backgroud_1);

                // On the first timeout the button offers a retry. On later ones, verify mode with
                // a non-blank fallback title shows that title with the other background, and
                // anything else ends with the mismatch result.
                if (getFallbackClickCount(FaceAuthActivity.this) < 1) {
                    getFallbackView(activity).setText(R.string.ifaa_again);
                } else {
                    if (!isRegisterStatus(FaceAuthActivity.this) && !StringUtil.isBlank(getFallbackTitle(FaceAuthActivity.this))) {
                        getFallbackView(activity).setText(getFallbackTitle(FaceAuthActivity.this));
                        // 修改背景
                        getFaceAuthLayout(activity).setBackgroundResource(R.mipmap.etas_fp_auth_backgroud);
                    } else {
                        notifyFaceMismatch(FaceAuthActivity.this);
                    }
                }
                // Incremented after the branch is chosen, so the next failure or click sees the
                // new count.
                incrementFallbackClickCount(FaceAuthActivity.this);
            } else if (status == AuthStatusCode.RESULT_SYSTEMBLOCK.ordinal()) {
                getReasonTitleView(activity).setText(R.string.ifaa_face_verify_locked);
                // The locked title is set, but onSystemLock reports and finishes at once.
                notifySystemLock(FaceAuthActivity.this);

            } else if (status == AuthStatusCode.RESULT_FAIL.ordinal()) {
                // 人脸识别失败
                getReasonTitleView(activity).setText(R.string.ifaa_face_authentication_failed);
                getFaceImage(activity).setVisibility(View.VISIBLE);
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                getFaceImage(activity).startAnimation(shake);
                getFallbackLayout(activity).setVisibility(View.VISIBLE);
                // 修改背景
                getFaceAuthLayout(activity).setBackgroundResource(R.mipmap.etas_fp_auth_backgroud_1);

                // On a failure, the first time offers a retry. Later, a non-blank fallback title
                // is shown in either mode and the failure background is kept; a blank title ends
                // with the mismatch result.
                if (getFallbackClickCount(FaceAuthActivity.this) < 1) {
                    getFallbackView(activity).setText(R.string.ifaa_again);
                } else {
                    if (!StringUtil.isBlank(getFallbackTitle(FaceAuthActivity.this))) {
                        getFallbackView(activity).setText(getFallbackTitle(FaceAuthActivity.this));
                    } else if (!isRegisterStatus(FaceAuthActivity.this) && !StringUtil.isBlank(getFallbackTitle(FaceAuthActivity.this))) {
                        getFallbackView(activity).setText(getFallbackTitle(FaceAuthActivity.this));
                        // 修改背景
                        getFaceAuthLayout(activity).setBackgroundResource(R.mipmap.etas_fp_auth_backgroud);
                    } else {
                        notifyFaceMismatch(FaceAuthActivity.this);
                    }
                }

                incrementFallbackClickCount(FaceAuthActivity.this);
            } else if (status == AuthStatusCode.RESULT_SUCCESS.ordinal()) {
                // Success stops scanning, hides the face, blocks cancel and back, and hands over
                // to the success view.
                getFaceImage(activity).clearAnimation();
                getFaceImage(activity).setVisibility(View.GONE);
                setAuthSucceeded(FaceAuthActivity.this, true);
                getCancelView(activity).setEnabled(false);
                getReasonTitleView(activity).setText(R.string.ifaa_face_authentication_succeeded);
                // 认证成功动画
                getSuccessView(activity).startSuccessAnimation(getFaceSize() / 2);
                //设定回调动画
                getSuccessView(activity).setOnSuccessAnimationListener(new FaceAuthSuccessView.OnSuccessAnimationListener() {
                    @Override
                    public void onAnimationFinished() {
                        // Runs when the success animation ends. It sets the paint to opaque green
                        // in ARGB and closes the screen one second later.
                        getSuccessView(activity).setPaintColor(0xFF00FF00);
                        scheduleFinish(FaceAuthActivity.this);
                    }
                });
            } else {
                // Completed, and any status not matched above, leaves the screen unchanged.
                if (status == AuthStatusCode.RESULT_COMPLETED.ordinal()) {
                }
            }
        }
    }

    /**
     * These static accessors give the receiver access to private fields; each reads or writes one
     * field, or calls one private method, of the given activity.
     */
    public static ImageView getFaceImage(FaceAuthActivity pThis) {
        return pThis.faceImage;
    }

    public static boolean setAuthSucceeded(FaceAuthActivity pThis, boolean b) {
        return pThis.authSucceeded = b;
    }

    public static TextView getCancelView(FaceAuthActivity pThis) {
        return pThis.cancelView;
    }

    public static LinearLayout getFallbackLayout(FaceAuthActivity pThis) {
        return pThis.fallbackLayout;
    }

    public static TextView getFallbackView(FaceAuthActivity pThis) {
        return pThis.fallbackView;
    }

    public static LinearLayout getFaceAuthLayout(FaceAuthActivity pThis) {
        return pThis.faceAuthLayout;
    }

    public static void scheduleFinish(FaceAuthActivity pThis) {
        pThis.finishAfterDelay();
    }

    public static boolean isRegisterStatus(FaceAuthActivity pThis) {
        return pThis.registerStatus;
    }

    public static String getFallbackTitle(FaceAuthActivity pThis) {
        return pThis.fallbackTitle;
    }

    public static void notifySystemLock(FaceAuthActivity pThis) {
        pThis.onSystemLock();
    }

    public static void notifyFaceMismatch(FaceAuthActivity pThis) {
        pThis.onFaceMismatch();
    }

    public static int getFallbackClickCount(FaceAuthActivity pThis) {
        return pThis.fallbackClickCount;
    }

    /**
     * Returns the value from before the increment.
     */
    public static int incrementFallbackClickCount(FaceAuthActivity pThis) {
        return pThis.fallbackClickCount++;
    }

    public static TextView getReasonTitleView(FaceAuthActivity pThis) {
        return pThis.reasonTitleView;
    }

    public static FaceAuthSuccessView getSuccessView(FaceAuthActivity pThis) {
        return pThis.successView;
    }

    /**
     * The action and extra key must match the filter in onCreate and the keys read in onReceive,
     * or the screen never updates.
     */
    public static void sendStatusBroadcast(Context context, int statusValue) {
        Intent statusIntent = new Intent("com.valmeza.etas.activity.FaceAuthActivity_status_action");
        statusIntent.putExtra("com.valmeza.etas.activity.FaceAuthActivity_status_value", statusValue);
        statusIntent.setPackage(context.getPackageName());
        context.sendBroadcast(statusIntent);
    }
}
