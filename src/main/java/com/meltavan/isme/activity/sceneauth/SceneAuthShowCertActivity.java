/*
 * Shows the current user's certificate details and lets the user request a scene-authentication QR
 * code, either plain (mode 1) or backed by a liveness video recorded first (mode 2). The liveness
 * path runs through the camera permission check, RecordFaceActivity and onActivityResult before
 * requestQrcode uploads the video together with mode and certType. A successful request stores
 * qrcodeEntity, draws its base64 image and starts refreshRunnable, which every 60 seconds asks the
 * server for the code by uuid through statusListener and redraws it. The handler, mode, recordFile
 * and qrcodeEntity are shared by both listeners and by the click paths.
 */
package com.meltavan.isme.activity.sceneauth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.model.Cert;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.SiteAuthQrcodeEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.PersonCertTypeEnum;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertInfoManage;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.SubjectInfoUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.activity.recordface.RecordFaceActivity;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @desc 场景认证二维码显示页
 */

@Route(path = "/itsme/SceneAuthShowCertActivity")
@RuntimePermissions
public class SceneAuthShowCertActivity extends BaseActivity {

    /**
     * Request code for RecordFaceActivity; onActivityResult routes results with this code to
     * onLivenessResult.
     */
    private static final int REQUEST_RECORD_FACE = 0;
    /**
     * 60 * 1000 = 60000 ms, the delay between automatic status polls and after a manual refresh.
     */
    public static final int REFRESH_INTERVAL_MS = 60 * 1000; // 刷新时间间隔

    /**
     * Mode sent to the server for a liveness-backed code; the plain mode is the literal 1, and 0
     * means no code has been requested yet.
     */
    private static final int LIVENESS_MODE = 2;

    /**
     * Filled by ARouter.inject in initRegister; loadCertInfo shows the auth cert for 1 and the
     * default cert for 2.
     */
    @Autowired
    public int certType; //证书类型

    private Context context = SceneAuthShowCertActivity.this;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_cert_type)
    public TextView tvCertType;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_id_card)
    public TextView tvIdCard;
    @BindView(R.id.tv_create_company)
    public TextView tvCreateCompany;
    @BindView(R.id.tv_effective_date)
    public TextView tvEffectiveDate;
    @BindView(R.id.tv_cert_num)
    public TextView tvCertNum;
    @BindView(R.id.tv_create_qrcode)
    public TextView tvCreateQrcode;
    @BindView(R.id.tv_liveness_create_qrcode)
    public TextView tvLivenessCreateQrcode;
    @BindView(R.id.ll_liveness_auth_flag)
    public LinearLayout llLivenessAuthFlag;
    @BindView(R.id.iv_qrcode)
    public ImageView ivQrcode;
    @BindView(R.id.ll_refresh)
    public LinearLayout llRefresh;

    /**
     * Created while the activity is being built on the main thread, so refreshRunnable runs on
     * that thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Last requested mode: 0 before any request, then 1 or LIVENESS_MODE; the state view's retry
     * button uses it to repeat the same kind of request.
     */
    private int mode;
    /**
     * Liveness video from RecordFaceActivity; the create request's listener deletes it whatever
     * the outcome.
     */
    private File recordFile;

    // 当前用户
    private User user;
    /**
     * Stays null until the first create succeeds, which keeps pollQrcodeStatus from calling the
     * server without a uuid.
     */
    private SiteAuthQrcodeEntity qrcodeEntity; // 后台返回的二维码实体

    /**
     * Handles the create request: on every outcome it deletes the recorded video and hides the
     * loading view, and only success starts the polling cycle.
     */
    private RxResultListener<SiteAuthQrcodeEntity> qrcodeListener = new RxResultListener<SiteAuthQrcodeEntity>() {
        @Override
        public void onSuccess(String resultCode, String message, SiteAuthQrcodeEntity value) {
            // 删除之前录制的视频
            FileUtil.deleteFile(recordFile);

            hideLoading();

            hideStateView();

            qrcodeEntity = value;

            llRefresh.setVisibility(View.VISIBLE);

            // The liveness flag shows only for codes made from a video; INVISIBLE keeps its space
            // so the layout does not shift.
            if (LIVENESS_MODE == mode) {
                llLivenessAuthFlag.setVisibility(View.VISIBLE);
            } else {
                llLivenessAuthFlag.setVisibility(View.INVISIBLE);
            }
            renderQrcodeBitmap(qrcodeEntity.image64str);

            // Starts the polling chain; requestQrcode removed any earlier one first, so only one
            // chain runs at a time.
            handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
        }

        @Override
        public void onFail(String resultCode, String msg) {
            // 删除之前录制的视频
            FileUtil.deleteFile(recordFile);

            hideLoading();

            ItsmeToast.showWarning(context, msg);

            // Polling stays stopped here because requestQrcode removed the callback before sending
            // this request.
            refreshStateView();
        }

        @Override
        public void onError(Throwable e) {
            // 删除之前录制的视频
            FileUtil.deleteFile(recordFile);

            hideLoading();

            ItsmeToast.showWarning(context, e.getMessage());

            refreshStateView();
        }
    };

    /**
     * Handles status polls: success replaces qrcodeEntity and redraws the image without touching
     * the timer, which refreshRunnable keeps by itself.
     */
    private RxResultListener<SiteAuthQrcodeEntity> statusListener = new RxResultListener<SiteAuthQrcodeEntity>() {

        @Override
        public void onSuccess(String resultCode, String message, SiteAuthQrcodeEntity value) {

            qrcodeEntity = value;

            renderQrcodeBitmap(qrcodeEntity.image64str);
        }

        @Override
        public void onFail(String resultCode, String msg) {

            ItsmeToast.showWarning(context, msg);

            refreshStateView();
        }

        @Override
        public void onError(Throwable e) {

            ItsmeToast.showWarning(context, e.getMessage());

            refreshStateView();
        }
    };

    // 定时轮询二维码状态
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // pollQrcodeStatus does nothing while qrcodeEntity is null, but the runnable still
            // reposts itself.
            pollQrcodeStatus();

            // Reposting from inside run repeats the poll every 60000 ms until removeCallbacks is
            // called.
            handler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        // The number 2 passed here is the same value onActivityResult treats as a cue to check the
        // camera permission again.
        PermissionUtil.showPermissionDialog(context, 2, getString(R.string.liveness_need_camera_permission));
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void onCameraRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.liveness_need_camera_permission));
    }

    /**
     * Reached through the dispatcher once the camera permission is held; the recording result
     * comes back in onActivityResult under REQUEST_RECORD_FACE.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void openRecordFace() {
        Intent intent = new Intent(context, RecordFaceActivity.class);
        startActivityForResult(intent, REQUEST_RECORD_FACE);
    }

    /**
     * Cancelled, no data, no record_path extra, or a path whose file is missing each end with a
     * warning; only an existing file leads to a liveness code request.
     */
    private void onLivenessResult(int resultCode, Intent it) {
        if (resultCode != RESULT_OK) {
            ItsmeToast.showWarning(context, "活体检测取消");
            return;
        }
        if (null == it) {
            ItsmeToast.showWarning(context, "活体检测失败");
        } else {
            String recordFilePath = it.getStringExtra("record_path");
            if (StringUtils.isEmpty(recordFilePath)) {
                ItsmeToast.showWarning(context, "活体检测视频生成失败");
            } else {
                recordFile = new File(recordFilePath);
                if (!recordFile.exists()) {
                    ItsmeToast.showWarning(context, "活体检测视频生成失败");
                } else {
                    // 调用二维码生成，并携带视频信息
                    createLivenessQrcode(recordFile);
                }
            }
        }
    }

    // 创建活体认证的二维码
    private void createLivenessQrcode(File file) {
        // The selected state marks which of the two buttons produced the current code.
        tvCreateQrcode.setSelected(false);
        tvLivenessCreateQrcode.setSelected(true);

        // mode must be set before requestQrcode, which sends it to the server and later lets retry
        // repeat it.
        mode = LIVENESS_MODE;

        requestQrcode(file);
    }

    // 创建普通二维码
    private void createNormalQrcode() {
        tvCreateQrcode.setSelected(true);
        tvLivenessCreateQrcode.setSelected(false);

        mode = 1;

        requestQrcode(null);
    }

    // 生成二维码
    private void requestQrcode(File file) {
        // Stops polling the previous code so its uuid is not polled while the new code is being
        // created.
        handler.removeCallbacks(refreshRunnable);
        showLoading(false);
        ApiManage.getInstance().createSiteAuthQrcode(mode, certType, file, qrcodeListener);
    }

    // 加载当前用户的证书信息
    private void loadCertInfo() {
        CertInfo certInfo;

        // 当前登陆用户的证书
        certInfo = CertInfoManage.findCertByPhone(user.phoneNumber);

        if (certInfo != null) {
            Cert authCert = CertUtils.getInstance().findCertByHandle(certInfo.authCert);
            Cert defaultCert = CertUtils.getInstance().findCertByHandle(certInfo.defaultCert);

            // certType values other than 1 and 2 leave the fields empty, as does a cert that is
            // null or has an empty handle.
            switch (certType) {
                case 1:
                    if (authCert != null && !StringUtils.isEmpty(authCert.getHandle())) {
                        fillCertInfo(authCert);
                    }
                    break;
                case 2:
                    if (defaultCert != null && !StringUtils.isEmpty(defaultCert.getHandle())) {
                        fillCertInfo(defaultCert);
                    }
                    break;
            }
        }
    }

    // 处理二维码刷新事件
    private void onRefreshClick() {
        // Removing then reposting restarts the 60000 ms countdown, so the next automatic poll
        // comes a full interval after this manual one and no second chain is stacked.
        handler.removeCallbacks(refreshRunnable);

        pollQrcodeStatus();

        handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
    }

    // 填充证书信息
    private void fillCertInfo(Cert cert) {
        // Subject values are read by key: CN fills the name field and T the ID card field.
        HashMap<String, String> subjectInfo = SubjectInfoUtils.parseSubject(cert.getSubject());

        tvName.setText(subjectInfo.get("CN"));
        tvIdCard.setText(subjectInfo.get("T"));
        tvCreateCompany.setText(getString(R.string.default_cert_authority));
        // Only the text before the first space of each time is kept, so begin and end values of
        // the form "day time" are shown as "day至day".
        tvEffectiveDate.setText(cert.getBegintime().split(" ")[0] + "至" + cert.getEndtime().split(" ")[0]);
        tvCertNum.setText(cert.getSn());
    }

    // 显示二维码
    private void renderQrcodeBitmap(final String base64) {
        // Decodes the base64 image on a worker thread, then sets it on the UI thread, because
        // views may only be changed there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = BitmapUtil.base64ToBitmap(base64);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivQrcode.setImageBitmap(bmp);
                    }
                });
            }
        }).start();
    }

    // 轮询二维码的状态
    private void pollQrcodeStatus() {
        // Nothing to poll before the first successful create.
        if (qrcodeEntity == null) {
            return;
        }

        ApiManage.getInstance().refreshSiteAuthQrcode(qrcodeEntity.uuid, statusListener);
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();

        // user must be set first, because loadCertInfo reads its phoneNumber.
        loadCertInfo();
    }

    @Override
    public void initRegister() {
        // Fills certType from the route extras; loadCertInfo and initListener read it afterwards.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.scene_auth));

        tvCertType.setText(PersonCertTypeEnum.getNameByCode(certType));

        // Neither button starts selected because no code exists yet.
        tvCreateQrcode.setSelected(false);
        tvLivenessCreateQrcode.setSelected(false);

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the last kind of request; a liveness retry goes back through the
                // camera check and a new recording, since the old video has been deleted.
                if (1 == mode) {
                    createNormalQrcode();
                } else if (LIVENESS_MODE == mode) {
                    SceneAuthShowCertActivityPermissionsDispatcher.startLivenessWithPermission(
                            SceneAuthShowCertActivity.this);
                } else {
                    ItsmeToast.showWarning(context, "请选择重试生成二维码类型");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_auth_show_cert;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_RECORD_FACE:
                onLivenessResult(resultCode, data);
                break;
            // A result with request code 2, the value handed to showPermissionDialog, restarts the
            // camera permission check.
            case 2:
                SceneAuthShowCertActivityPermissionsDispatcher.startLivenessWithPermission(this);
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.iv_back, R.id.ll_refresh, R.id.tv_create_qrcode, R.id.tv_liveness_create_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_create_qrcode:
                createNormalQrcode();
                break;
            case R.id.tv_liveness_create_qrcode:
                // Liveness goes through the dispatcher so the camera permission is checked before
                // recording starts.
                SceneAuthShowCertActivityPermissionsDispatcher.startLivenessWithPermission(this);
                break;
            case R.id.ll_refresh:
                onRefreshClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        qrcodeListener.cancel();
        statusListener.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to the dispatcher, which either opens recording or shows the
        // never-ask-again dialog.
        SceneAuthShowCertActivityPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

}
