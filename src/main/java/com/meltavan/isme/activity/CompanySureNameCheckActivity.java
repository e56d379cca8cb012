/*
 * Runs the company verification step: the user has the verification form sent to an entered email
 * address, then uploads a photo of the filled-in form. The email path checks the address, calls
 * sendAuthFormModel and runs a 60-second resend countdown. That countdown works through
 * countdownTask, updateSendEmailButton and the shared fields canSendEmail and countdownSeconds.
 * The upload path checks storage permission through the dispatcher and opens a one-image picker.
 * It keeps the chosen path in imagePath, then compresses it, checks its size, Base64- and
 * URL-encodes it and sends it with uploadAuthForm. ARouter.inject in initRegister must run before
 * auditId, companyName or isPrevious are read.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basics.util.file.FileSizeUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.evvilio.filepickerlibrary.FilePicker;
import com.evvilio.filepickerlibrary.SelectOptions;
import com.evvilio.filepickerlibrary.model.EssFile;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 企业认证：发送认证申请表邮件并上传申请表
 *
 * @see CompanySureNameCheckActivityPermissionsDispatcher
 */
@Route(path = "/itsme/CompanySureNameCheckActivity")
@RuntimePermissions()
public class CompanySureNameCheckActivity extends BaseActivity {

    /**
     * Passed unchanged to PermissionUtil.showPermissionDialog when storage access is permanently
     * refused.
     */
    private static final int PERMISSION_HINT_TYPE = 3;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_email)
    public EditText etEmail;
    @BindView(R.id.tv_send_email)
    public TextView tvSendEmail;
    @BindView(R.id.ll_upload_form)
    public LinearLayout llUploadForm;
    @BindView(R.id.iv_license)
    public ImageView ivLicense;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.tv_previous)
    public TextView tvPrevious;
    @BindView(R.id.tv_upload_again)
    public TextView tvUploadAgain;
    @BindView(R.id.ll_img)
    public LinearLayout llImg;

    private Context context = this;
    /**
     * Must match the requestCode given to FilePicker in showFilePicker, or onActivityResult
     * ignores the selection.
     */
    private static final int FILE_PICKER_REQUEST_CODE = 11;
    private User user;
    /**
     * Null until a jpg, jpeg or png is picked. submitLicense refuses to upload while it is blank.
     */
    private String imagePath;
    /**
     * 单位名称
     */
    @Autowired
    public String companyName;
    /**
     * 认证审核表 ID
     */
    @Autowired
    public int auditId;
    /**
     * true 上一步操作
     */
    @Autowired
    public boolean isPrevious = false;

    public static final int COUNTDOWN_SECONDS = 60;
    /**
     * Seconds left before a resend is allowed. Each countdownTask tick decrements it.
     */
    private int countdownSeconds;
    /**
     * False from the moment a send request starts until the request fails or the countdown ends.
     * While false, sendVerifyEmail makes no request.
     */
    private boolean canSendEmail = true;
    /**
     * 最大允许的照片大小。
     * 单位：MB
     */
    private static final double MAX_PHOTO_SIZE_MB = 1.5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_sure_name_check;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    public void initRegister() {
        // Fills companyName, auditId and isPrevious from the Intent extras. Any extra that is
        // missing keeps the field initializer value.
        ARouter.getInstance().inject(this);
        // Registration must be matched by the unregister call in onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.company_sure_name));
        tvSendEmail.setSelected(true);
    }

    @Subscribe
    public void eventBusManage(EventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            // uploadListener posts this event after a successful upload, so this screen closes
            // once the wait-check page has been opened.
            case EventCode.EVENT_COMPANY_SURE_NAME_FINISH:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_upload_form, R.id.tv_previous, R.id.tv_send_email, R.id.tv_submit, R.id.tv_upload_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_upload_form:
            case R.id.tv_upload_again://重新上传
                CompanySureNameCheckActivityPermissionsDispatcher.selectFromAlbumWithPermissionCheck(this);
                break;
            case R.id.tv_previous:
                // When reached as a previous step, the screen only finishes. Otherwise it first
                // opens the company info page with the same auditId and companyName.
                if (!isPrevious) {
                    ARouter.getInstance()
                            .build("/itsme/CompanySureNameInfoActivity")
                            .withInt("auditId", auditId)
                            //单位名称
                            .withString("companyName", companyName)
                            .navigation();
                }
                finish();
                break;
            case R.id.tv_send_email:
                // Starts a fresh 60-second count only when a send is allowed. The success callback
                // sets it to 60 again.
                if (canSendEmail) countdownSeconds = COUNTDOWN_SECONDS;
                sendVerifyEmail();
                break;
            case R.id.tv_submit:
                submitLicense();
                break;
            default:
                break;
        }
    }

    /**
     * 压缩并上传已选择的申请表图片
     */
    private void submitLicense() {
        if (StringUtils.isBlank(imagePath)) {
            ItsmeToast.showWarning(context, "请上传企业认证申请表");
            return;
        }
        showLoading();
        // Luban skips files of 200 KB or less and writes compressed copies to the picker's target
        // directory. The compress callbacks then hand a path to uploadLicenseFrom.
        Luban.with(context)
                .ignoreBy(200)
                .load(imagePath)
                .setTargetDir(SelectOptions.getInstance().init(context).getTargetPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadLicenseFrom(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the original picked file is uploaded. It still has
                        // to pass the size limit.
                        uploadLicenseFrom(imagePath);
                    }
                }).launch();
        // Dismissing the loading dialog cancels uploadListener, so a late server reply no longer
        // toasts or navigates.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                uploadListener.cancel();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed picker results are ignored before data is read.
        if (resultCode != RESULT_OK) return;
        if (requestCode == FILE_PICKER_REQUEST_CODE) {
            llImg.setVisibility(View.VISIBLE);
            llUploadForm.setVisibility(View.GONE);
            ArrayList<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");
            if (ListUtil.isEmpty(list)) return;
            // The picker allows at most one item, so only the first entry is used.
            String path = list.get(0).getFile().getAbsolutePath();
            String fileExtension = FileUtil.getFileExtension(path);
            // Lower-casing lets "PNG" or "JPG" pass the format check below.
            fileExtension = fileExtension.toLowerCase();
            if (!"jpg".equals(fileExtension) && !"jpeg".equals(fileExtension) && !"png".equals(fileExtension)) {
                ItsmeToast.showWarning(context, "请选择jpg.jpeg.png格式的图片");
                return;
            }
            llUploadForm.setVisibility(View.GONE);
            llImg.setVisibility(View.VISIBLE);
            imagePath = path;
            Glide.with(context).load(imagePath).into(ivLicense);
        }
    }

    private RxResultListener<Object> sendEmailListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object result) {
            // Starts the visible countdown. canSendEmail stays false, so updateSendEmailButton
            // begins the per-second ticks.
            countdownSeconds = COUNTDOWN_SECONDS;
            updateSendEmailButton();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onFail(String code, String msg) {
            // Re-enables sending right away, with no countdown, after a failed request.
            canSendEmail = true;
            updateSendEmailButton();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            canSendEmail = true;
            updateSendEmailButton();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private void sendVerifyEmail() {
        String email = StringUtils.getTrimmedText(etEmail);
        if (!StringUtils.isValidEmail(email)) {
            ItsmeToast.showWarning(context, "请输入正确的邮箱");
            return;
        }
        if (canSendEmail) {
            tvSendEmail.setText("正在获取...");
            canSendEmail = false;
            // Drops any pending countdown tick so two tick chains never run at once.
            handler.removeCallbacks(countdownTask);
            ApiManage.getInstance().sendAuthFormModel(String.valueOf(auditId), email, sendEmailListener);
        }
    }

    /**
     * Driven once a second by countdownTask while sending is blocked. For example, starting at 60,
     * it shows 60S, then 59S, and so on down to 1S. At 1S it sets canSendEmail, and the next tick
     * brings the count to 0. That tick takes the true branch, shows the send text again and
     * schedules no further tick.
     */
    private void updateSendEmailButton() {
        tvSendEmail.setSelected(canSendEmail);
        if (canSendEmail) {
            tvSendEmail.setText("发送邮件");
        } else {
            tvSendEmail.setText("重新发送(" + countdownSeconds + "S)");
            if (countdownSeconds == 1) {
                canSendEmail = true;
            }
            handler.postDelayed(countdownTask, 1000);
        }
    }


    /**
     * Created on the thread that builds the activity, so posts run the API call back on that
     * thread.
     */
    private Handler handler2 = new Handler();

    /**
     * Reads the file size in MB and stops the upload with a warning if the file is over
     * MAX_PHOTO_SIZE_MB. Otherwise it encodes the file off the calling thread and posts the upload
     * back through handler2. The arguments 100 and 2 are passed to the encoder as they stand.
     */
    private void uploadLicenseFrom(String pathName) {
        double sizeInUnit = FileSizeUtil.getSizeInUnit(pathName, FileSizeUtil.SizeEnum.MB);
        if (sizeInUnit > MAX_PHOTO_SIZE_MB) {
            hideLoading();
            ItsmeToast.showWarning(context,getString(R.string.max_photo_size));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int photoDegree = 100;
                final String base64Image = BitmapUtil.fileToBase64WithOptions(pathName, photoDegree, 2);
                // The Base64 text is URL-encoded as UTF-8 before being sent as the form value.
                final String encodedString = URLEncoder.encode(base64Image, "UTF-8");
                handler2.post(new Runnable() {
                    public void run() {
                        ApiManage.getInstance().uploadAuthForm(auditId + "", encodedString, uploadListener);
                    }
                });
            }
        }).start();
    }

    private RxResultListener<Object> uploadListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object result) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            //跳转至企业认证等待审核页面
            ARouter.getInstance().build("/itsme/CompanySureNameWaitCheckActivity").navigation();
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_COMPANY_SURE_NAME_FINISH));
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
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // Cancelling both listeners stops callbacks from touching views after the activity is
        // gone.
        sendEmailListener.cancel();
        uploadListener.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        CompanySureNameCheckActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showFilePicker() {
        // Limits the picker to one image from storage, with camera capture and picker compression
        // turned off.
        FilePicker.from(this)
                .chooseMedia()
                .enabledCapture(false)
                .setMaxCount(1)
                .setCompressImage(false)
                .onlyShowImages()
                .setTheme(R.style.FilePicker_Dracula)
                .requestCode(FILE_PICKER_REQUEST_CODE).start();
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showStorageRationale(final PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.select_album_need_write_permission));
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        PermissionUtil.showPermissionDialog(context, PERMISSION_HINT_TYPE, getString(R.string.select_album_need_write_permission));
    }


    private Runnable countdownTask = new Runnable() {
        public void run() {
            // The decrement comes before the redraw, so the label shows the remaining seconds
            // after each one-second delay.
            countdownSeconds--;
            updateSendEmailButton();
        }
    };
}
