/*
 * Runs the face check that must pass before an account is cancelled. Tapping the check button goes
 * through the camera permission dispatcher to startRecordFace, which opens RecordFaceActivity for
 * a result. onActivityResult passes the returned video path to handleRecordResult, which uploads
 * the file. faceListener then either moves on to the agreement-signing screen or shows the error.
 * The recordFile field is shared between the upload and the listener, which deletes the file on
 * every outcome.
 */
package com.meltavan.isme.activity.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.isme.R;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Account cancellation for a verified user: a liveness video is checked by the server before the
 * cancellation agreement is signed.
 */
@RuntimePermissions
@Route(path = "/itsme/LogOffGoFaceActivity")
public class LogOffGoFaceActivity extends BaseActivity {

    /**
     * Activity result code for RecordFaceActivity. It has the same value 0 as the dispatcher's
     * permission request code, but the two do not clash because they arrive through different
     * callbacks.
     */
    private static final int REQUEST_RECORD_FACE = 0;
    /**
     * Given to PermissionUtil.showPermissionDialog; coming back re-runs the camera check.
     */
    private static final int REQUEST_CAMERA_SETTING = 2;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    private Context context = this;
    /**
     * Set just before the upload and read by the listener, which deletes the file whatever the
     * server answers.
     */
    private File recordFile;

    /**
     * Each of the three outcomes deletes the recorded video and hides the loading view opened in
     * handleRecordResult. Only success leaves this screen, and it calls finish so that back from
     * the signing screen does not return here.
     */
    private RxResultListener<Object> faceListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object value) {
            FileUtil.deleteFile(recordFile);
            hideLoading();
            ARouter.getInstance().build("/itsme/SignLogOffDocumentActivity").navigation();
            finish();
        }

        @Override
        public void onFail(String code, String msg) {
            FileUtil.deleteFile(recordFile);
            hideLoading();
            ItsmeToast.showWarning(context, msg);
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
        return R.layout.activity_log_off_go_face;
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.log_off_account));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check:
                // The recorder is only started through the dispatcher, which first asks for the
                // camera permission or shows the rationale when the permission is missing.
                LogOffGoFaceActivityPermissionsDispatcher.startRecordFaceWithPermissionCheck(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_RECORD_FACE:
                handleRecordResult(resultCode, data);
                break;
            case REQUEST_CAMERA_SETTING:
                // Coming back from the settings page re-runs the whole check whatever the result
                // code, so a permission granted there starts recording at once.
                LogOffGoFaceActivityPermissionsDispatcher.startRecordFaceWithPermissionCheck(this);
                break;
        }
    }

    private void handleRecordResult(int resultCode, Intent data) {
        // Any result other than RESULT_OK, including backing out of the recorder, shows a cancel
        // warning and sends nothing.
        if (resultCode != RESULT_OK) {
            ItsmeToast.showWarning(context, "活体检测取消");
            return;
        }
        String recordPath = data == null ? null : data.getStringExtra(RecordFaceActivity.RECORD_PATH_EXTRA);
        // Null data, a blank path, or a path whose file no longer exists all end here without an
        // upload.
        if (StringUtils.isBlank(recordPath) || !new File(recordPath).exists()) {
            ItsmeToast.showWarning(context, "活体检测视频生成失败");
            return;
        }
        recordFile = new File(recordPath);
        // The loading view stays up until one of the faceListener callbacks hides it.
        showLoading(false);
        ApiManage.getInstance().faceAuthRemoveAccount(recordFile, faceListener);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void startRecordFace() {
        startActivityForResult(new Intent(context, RecordFaceActivity.class), REQUEST_RECORD_FACE);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void onCameraRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.liveness_need_camera_permission));
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        PermissionUtil.showPermissionDialog(context, REQUEST_CAMERA_SETTING, getString(R.string.liveness_need_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required: without it the dispatcher never sees the grant or denial, and
        // recording would not start after the system dialog.
        LogOffGoFaceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cancelled after the base teardown; its callbacks call finish, show
        // toasts and call hideLoading on this activity.
        faceListener.cancel();
    }
}
