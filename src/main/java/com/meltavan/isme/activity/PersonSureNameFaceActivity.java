/*
 * Runs a person's face-based real-name check: tapping the check button gets camera permission,
 * opens the recording screen, and uploads the returned video together with the name and ID card
 * number from the routed param. The upload reply's code picks the outcome. "0000" updates and
 * saves the current user and opens the success screen. "1016" offers to move the verified identity
 * to a new phone number, and any other code shows the server's message. The phone change saves new
 * tokens, puts the access token in the request headers, clears enterprise info and checks the
 * personal certificate before opening the success screen. initRegister must inject param before
 * any upload, and onDestroy cancels both listeners.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.retrofit2.RxStringListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.api.base.ItsmeContent;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ChangePhoneEntity;
import com.meltavan.hbhx.couple.entity.RealNameAuthEntity;
import com.meltavan.hbhx.couple.entity.requestentity.PersonSureNameParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.ResponseUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.PersonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Reached through the route "/itsme/PersonSureNameFaceActivity"; the camera permission flow of the
 * annotated methods below runs through PersonSureNameFaceActivityPermissionsDispatcher.
 */
@RuntimePermissions
@Route(path = "/itsme/PersonSureNameFaceActivity")
public class PersonSureNameFaceActivity extends BaseActivity {

    /**
     * Request code for RecordFaceActivity; its result is routed to handleRecordResult by
     * onActivityResult.
     */
    private static final int REQUEST_RECORD_FACE = 0;
    /**
     * Passed to PermissionUtil.showPermissionDialog, and it comes back through onActivityResult,
     * not through onRequestPermissionsResult, whose dispatcher uses its own code.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2;


    /**
     * Forwarded unchanged as "sureNameType" to the success screen on every success path.
     */
    @Autowired
    public int sureNameType;
    /**
     * fullName and idCard are read without a null check for the upload and for both user updates,
     * so the route has to supply this extra.
     */
    @Autowired
    public PersonSureNameParam param;

    /**
     * Filled by PersonSureNameFaceActivity_ViewBinding; only ivBack and tvCheck also send their
     * clicks to onClick.
     */
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.title_top_view)
    public RelativeLayout titleTopView;
    @BindView(R.id.tv_check)
    public TextView tvCheck;

    /**
     * Set when the activity is constructed and used as the host for every dialog, toast and Intent
     * here.
     */
    private Context context = PersonSureNameFaceActivity.this;
    /**
     * Set by handleRecordResult just before the upload and deleted by uploadListener on both reply
     * and error.
     */
    private File recordFile;
    /**
     * Kept from a "1016" reply so the dialog callbacks can read old_phone and change_phone_token
     * after onNext returns.
     */
    private RealNameAuthEntity realNameAuthEntity;

    private RxStringListener uploadListener = new RxStringListener() {
        @Override
        public void onNext(String result) {
            // The video is deleted before the reply is parsed, so it is gone whatever the result
            // code is.
            FileUtil.deleteFile(recordFile);

            hideLoading();
            // If parsing gives null, the method returns with the loading view already hidden and
            // shows nothing.
            ItsmeContent<RealNameAuthEntity> content = ResponseUtil.parseResponse(result, new TypeToken<ItsmeContent<RealNameAuthEntity>>() {
            }.getType());
            if (content == null) {
                return;
            }
            if ("0000".equals(content.code)) {
                handleUploadSuccess();
            } else if ("1016".equals(content.code)) {
                //已使用手机号注册   1016
                realNameAuthEntity = content.data;
                // The text names both old_phone and new_phone from the reply; the left button
                // keeps the old number and the right one switches.
                CommonDialog commonDialog = new CommonDialog(context).setTitle("您已使用手机号\n" + realNameAuthEntity.old_phone + "注册并通过实名认证，请确认是否更换为" + realNameAuthEntity.new_phone)
                        .setLeftText("暂不更换").setRightText("立即更换");
                commonDialog.show();
                commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                    @Override
                    public void onCancel() {
                        // Declining changes nothing and only tells the user to log in with
                        // old_phone to apply for the certificate.
                        ItsmeToast.showWarning(context, "请使用" + realNameAuthEntity.old_phone + "登录申请证书");
                    }

                    @Override
                    public void onSure() {
                        //点击确定更换
                        showLoading(false);
                        // The token from the "1016" reply authorizes the switch;
                        // changePhoneListener handles the answer and hides the loading view.
                        ApiManage.getInstance().changePhone(realNameAuthEntity.change_phone_token, changePhoneListener);
                    }
                });
            } else {
                // Any code other than "0000" or "1016" shows the server's message in a
                // single-button dialog and leaves the user on this screen.
                CommonSureDialog dialog = new CommonSureDialog(context).setTitle(content.message).setSureText(getString(R.string.i_know));
                dialog.show();
            }
        }

        @Override
        public void onError(Throwable throwable) {

            FileUtil.deleteFile(recordFile);

            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };
    /**
     * Only used after the "1016" dialog is confirmed; it finishes the real-name flow under the new
     * phone number.
     */
    private RxResultListener<ChangePhoneEntity> changePhoneListener = new RxResultListener<ChangePhoneEntity>() {

        @Override
        public void onSuccess(String code, String msg, ChangePhoneEntity entity) {
            //保存用户信息和token等
            User user = UserManager.getInstance().getCurrentUser();
            // The new token and refresh token from the reply replace the user's stored ones before
            // the user is saved.
            user.token = entity.token;
            user.refreshToken = entity.refresh_token;
            // Name and ID card come from the routed param, not from the change reply.
            user.fullName = param.fullName;
            user.identityCard = param.idCard;
            user.realNameAuthStatus = entity.real_name_auth_status;//实名认证状态

            UserManager.getInstance().saveUser(user);

            //设置token到请求头
            HttpConfigManager.getInstance().putHeader("access_token", user.token);

            //清除企业证书缓存
            UserManager.getInstance().clearEnterpriseInfo();

            // The loading view stays up until one of the three callbacks runs; only onValid and
            // onAbsent leave this screen.
            PersonCertUtils.checkCertValid(user.phoneNumber, new CompanyCertUtils.CertCheckListener() {
                @Override
                public void onValid() {
                    // A certificate is present, so the success screen is opened with haveCert
                    // true.
                    hideLoading();
                    // 设置其他页面的状态
                    EventBusManager.post(new EventMessage<>(EventCode.EVENT_PERSON_SURE_NAME_FINISH));
                    // 实名认证成功的页面显示已经绑定证书页面
                    ARouter.getInstance().build("/itsme/PersonSureNameSuccessActivity")
                            .withInt("sureNameType", sureNameType)
                            .withBoolean("haveCert", true)
                            .navigation();
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    // The new tokens and identity are already saved at this point, yet the user
                    // stays on this screen.
                    hideLoading();
                    ItsmeToast.showWarning(context, msg);
                }

                @Override
                public void onAbsent() {
                    // No certificate was found, so the success screen is opened with haveCert
                    // false.
                    hideLoading();
                    // 设置其他页面的状态
                    EventBusManager.post(new EventMessage<>(EventCode.EVENT_PERSON_SURE_NAME_FINISH));
                    ARouter.getInstance().build("/itsme/PersonSureNameSuccessActivity")
                            .withInt("sureNameType", sureNameType)
                            .withBoolean("haveCert", false)
                            .navigation();
                    finish();
                }
            });

        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_sure_name_face;
    }

    @Override
    public void initRegister() {
        // Fills param and sureNameType from the intent; without it the upload would read a null
        // param.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.person_sure_name));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two kinds of result arrive here: the face recording, and the return from the dialog
        // opened with REQUEST_CAMERA_PERMISSION.
        switch (requestCode) {
            case REQUEST_RECORD_FACE:
                handleRecordResult(resultCode, data);
                break;
            case REQUEST_CAMERA_PERMISSION:
                // Back from that dialog, the permission check runs again, so recording starts if
                // the camera is now allowed, or the request flow repeats.
                PersonSureNameFaceActivityPermissionsDispatcher.requestCameraPermissionWithPermissionCheck(this);
                break;
            default:
                break;
        }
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
                // Recording never starts directly; the dispatcher calls startRecordFace only once
                // the camera permission is held.
                PersonSureNameFaceActivityPermissionsDispatcher.requestCameraPermissionWithPermissionCheck(this);
                break;
        }
    }

    /**
     * Checks in order: the result code, then data, then the "record_path" extra, then the file on
     * disk. Each failure shows a warning and returns without uploading.
     */
    private void handleRecordResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            //活体检测取消
            ItsmeToast.showWarning(context, "活体检测取消");
            return;
        }
        if (data == null) {
            //未获取到结果
            ItsmeToast.showWarning(context, "活体检测失败");
            return;
        }
        String recordPath = data.getStringExtra("record_path");
        if (StringUtils.isBlank(recordPath)) {
            //未获取到结果
            ItsmeToast.showWarning(context, "活体检测视频生成失败");
            return;
        }

        // Stored in the field so uploadListener can delete it once the server answers.
        recordFile = new File(recordPath);
        if (!recordFile.exists()) {
            //未获取到录像文件
            ItsmeToast.showWarning(context, "活体检测视频生成失败");
            return;
        }
        uploadRecordFile(recordFile);
    }

    private void uploadRecordFile(File file) {
        //比对上传调用接口
        showLoading(false);
        // The reply goes to uploadListener, which hides the loading view shown just before.
        ApiManage.getInstance().realNameAuth(param.fullName, param.idCard, file, uploadListener);
    }

    /**
     * Runs on code "0000". It sets realNameAuthStatus "2" and identityType "1" and saves the user,
     * then posts both events before moving on. Unlike the phone change path, it checks no
     * certificate and always passes haveCert false.
     */
    private void handleUploadSuccess() {

        //更新用户信息
        User user = UserManager.getInstance().getCurrentUser();
        user.realNameAuthStatus = "2";
        user.identityType = "1";
        user.identityCard = param.idCard;
        user.fullName = param.fullName;
        UserManager.getInstance().saveUser(user);
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_PERSON_SURE_NAME_FINISH));
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_SWITCH_IDENTITY_SUCCESS));
        ARouter.getInstance().build("/itsme/PersonSureNameSuccessActivity").withInt("sureNameType", sureNameType).withBoolean("haveCert", false).navigation();
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消网络请求
        uploadListener.cancel();
        changePhoneListener.cancel();
    }

    /**
     * Started with REQUEST_RECORD_FACE; the result, including a cancel, comes back through
     * onActivityResult.
     */
    @NeedsPermission("android.permission.CAMERA")
    public void startRecordFace() {
        startActivityForResult(new Intent(context, RecordFaceActivity.class), REQUEST_RECORD_FACE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the dispatcher, which either starts recording or calls
        // onCameraNeverAskAgain.
        PersonSureNameFaceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnNeverAskAgain(android.Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        // Reached when the camera is denied and the system no longer offers a rationale; the
        // dialog reports back with REQUEST_CAMERA_PERMISSION.
        PermissionUtil.showPermissionDialog(context, REQUEST_CAMERA_PERMISSION, getString(R.string.liveness_need_camera_permission));
    }

    @OnShowRationale(android.Manifest.permission.CAMERA)
    public void onCameraRationale(PermissionRequest request) {
        // The dialog decides whether to call request.proceed, which asks the system for the camera
        // again.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.liveness_need_camera_permission));
    }
}
