/*
 * Second step of resetting the certificate password, where the user's identity is checked by a
 * liveness video. Tapping the check view asks the dispatcher for camera permission, which leads to
 * startRecordFace. That method opens RecordFaceActivity, and handleRecordResult checks the
 * returned video path. startVerify sends the video with the current user's full name and identity
 * card number to getRealNameResult. A positive checkresult opens the third step through ARouter,
 * and the video file is deleted in each listener callback. The activity also listens on the event
 * bus and finishes when the reset-success event arrives.
 */
package com.meltavan.isme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ResetCertOneEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 重置证书密码-第二步
 */
@Route(path = "/itsme/ResetCertPasswordTwoActivity")
@RuntimePermissions
public class ResetCertPasswordTwoActivity extends BaseActivity {
    /**
     * Request code handed to the settings dialog; when it comes back, onActivityResult asks for
     * camera permission again.
     */
    private static final int REQUEST_CODE_APP_SETTING = 2;
    /**
     * Despite its name, this is the request code for starting RecordFaceActivity, and
     * onActivityResult matches it in its first case.
     */
    private static final int RESULT_CODE_RECORD_FACE = 0;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    private Context context = this;
    /**
     * Loaded in initData; startVerify reads fullName and identityCard from it.
     */
    private User user;
    /**
     * Set in handleRecordResult, then deleted by whichever listener callback ends the verification
     * request.
     */
    private File recordFile;

    /**
     * Each of the three callbacks deletes the video and hides the loading indicator that
     * startVerify showed, so the file is deleted however the request ends.
     */
    private RxResultListener<ResetCertOneEntity> resultListener = new RxResultListener<ResetCertOneEntity>() {
        @Override
        public void onFail(String code, String msg) {
            FileUtil.deleteFile(recordFile);
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, ResetCertOneEntity value) {
            FileUtil.deleteFile(recordFile);
            hideLoading();
            // A successful call only means the request went through; checkresult decides whether
            // the identity check passed.
            if (value.checkresult) {
                ARouter.getInstance().build("/itsme/ResetCertPasswordThreeActivity").navigation();
            } else {
                ItsmeToast.showWarning(context, "实名认证失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            FileUtil.deleteFile(recordFile);
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_cert_password_two;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    public void initRegister() {
        // Registered here and unregistered in onDestroy, so the success event can close this step
        // while the activity is alive.
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.reset_certificate_pwd));
    }

    @Subscribe
    public void evenBusMessage(EventMessage<Object> eventMessage) {
        // Only the reset-success code is handled; finishing here closes this step once the later
        // step reports success.
        switch (eventMessage.getCode()) {
            case EventCode.EVENT_RESET_CERT_PASSWORD_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_CODE_RECORD_FACE: {
                handleRecordResult(resultCode, data);
            }
            break;
            case REQUEST_CODE_APP_SETTING: {
                // Returning from the app-settings screen runs the whole permission check again, so
                // recording starts if the user granted camera access there.
                ResetCertPasswordTwoActivityPermissionsDispatcher.requestCameraPermission(this);
            }
            break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check:
                // Recording never starts directly from the click; it goes through the dispatcher,
                // which calls startRecordFace only once the camera permission is held.
                ResetCertPasswordTwoActivityPermissionsDispatcher.requestCameraPermission(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        resultListener.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher ignores any request code other than its own camera request code.
        ResetCertPasswordTwoActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Reached only through the dispatcher once camera permission is granted; the result arrives in
     * onActivityResult under RESULT_CODE_RECORD_FACE.
     */
    @NeedsPermission({"android.permission.CAMERA"})
    public void startRecordFace() {
        //调用活体检测
        Intent intent = new Intent(context, RecordFaceActivity.class);
        startActivityForResult(intent, RESULT_CODE_RECORD_FACE);
    }

    @OnNeverAskAgain({"android.permission.CAMERA"})
    public void onCameraPermissionNeverAskAgain() {
        // Called when the user blocked further prompts; the dialog gets REQUEST_CODE_APP_SETTING
        // so the return from settings triggers a fresh check.
        PermissionUtil.showPermissionDialog(context, REQUEST_CODE_APP_SETTING, getString(R.string.liveness_need_camera_permission));
    }

    @OnShowRationale({"android.permission.CAMERA"})
    public void showCameraRationale(PermissionRequest request) {
        // Passes the request on so the dialog can continue with it; proceeding asks the system for
        // camera permission again.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.liveness_need_camera_permission));
    }

    /**
     * 处理录制结果
     *
     * @param resultCode
     * @param data
     */
    private void handleRecordResult(int resultCode, Intent data) {
        // Checks run in order: canceled result, no data, blank path, then a missing file. Each
        // shows its own warning and stops, so no request is sent unless all checks pass.
        if (resultCode != Activity.RESULT_OK) {
            ItsmeToast.showWarning(this, "活体检测取消");
            return;
        }

        if (data == null) {
            ItsmeToast.showWarning(this, "活体检测失败");
            return;
        }

        String path = data.getStringExtra("record_path");
        if (StringUtils.isBlank(path)) {
            ItsmeToast.showWarning(this, "活体检测视频生成失败");
            return;
        }

        // Assigned before the existence check, so a failed check leaves recordFile pointing at a
        // file that does not exist.
        recordFile = new File(path);
        if (!recordFile.exists()) {
            ItsmeToast.showWarning(this, "活体检测视频生成失败");
            return;
        }

        startVerify(recordFile);
    }

    /**
     * 开始认证
     *
     * @param facePicStream
     */
    private void startVerify(File facePicStream) {
        // Every callback of resultListener hides this indicator again.
        showLoading();

        ApiManage.getInstance().getRealNameResult(user.fullName, user.identityCard, facePicStream, resultListener);
    }
}
