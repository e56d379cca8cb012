/*
 * Collects a feedback text, a type and an optional picture, then posts them through
 * ApiManage.commitFeedback. The type starts as OTHER in initData and changes through a full-screen
 * popup that initTypePopup builds once. The picture comes from the album picker or the camera;
 * both are reached through FeedbackActivityPermissionsDispatcher, and onActivityResult stores the
 * result in imagePath. On submit, a chosen picture is compressed, then Base64-encoded and
 * URL-encoded on a new thread before posting; with no picture, an empty string is sent. The shared
 * resultListener hides the loading state on every outcome, closes the screen on success, and is
 * cancelled when the loading dialog is dismissed or the activity is destroyed.
 */
package com.meltavan.isme.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.FeedbackType;
import com.meltavan.hbhx.couple.entity.TagEntity;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.SelectPhotoSourceDialog;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.isme.widget.view.SelectFeedbackTypeView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.evvilio.filepickerlibrary.FilePicker;
import com.evvilio.filepickerlibrary.SelectOptions;
import com.evvilio.filepickerlibrary.model.EssFile;
import com.yinglan.keyboard.HideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description: 功能反馈
 */
@RuntimePermissions
@Route(path = "/itsme/FeedbackActivity")
public class FeedbackActivity extends BaseActivity {

    /**
     * Request code for the album picker; onActivityResult matches it to read the selected files.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 10;

    /**
     * Handed to PermissionUtil.showPermissionDialog after the camera permission is refused for
     * good. When a result returns with this code, the camera permission check runs again.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 2;

    /**
     * Storage counterpart of REQUEST_CODE_CAMERA_PERMISSION; a result with this code re-runs the
     * album permission check.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 3;

    /**
     * Request code for the camera capture started in takePhoto.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 20;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.ll_select_type)
    public LinearLayout llSelectType;

    @BindView(R.id.tv_feedback_type)
    public TextView tvFeedbackType;

    @BindView(R.id.et_content)
    public EditText etContent;

    @BindView(R.id.ll_upload_pic)
    public LinearLayout llUploadPic;

    @BindView(R.id.iv_feedback_pic)
    public ImageView ivFeedbackPic;

    @BindView(R.id.iv_clear_pic)
    public ImageView ivClearPic;

    /**
     * Absolute path of the picture to upload. A blank or null value means no picture, and
     * submitFeedback then posts an empty upload_pic.
     */
    private String imagePath;
    /**
     * Destination file handed to the camera app in takePhoto; it is read back when the capture
     * result arrives.
     */
    private File imageFile;

    /**
     * Holds the FeedbackType value, not its display name, and is sent as suggest_type.
     */
    private String feedbackType;
    /**
     * Trimmed text captured at submit time. postFeedback reads it later, from the upload thread
     * when a picture is attached.
     */
    private String content;

    /**
     * Built once by initTypePopup and reused by toggleTypePopup; it stays null until initListener
     * runs.
     */
    private PopupWindow typePopup;

    private Context context = this;

    /**
     * Shared by every submission. hideLoading runs on all three outcomes, and only onSuccess
     * closes the screen. The server's msg is shown unchanged in both the warning and the success
     * toasts.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object data) {
            hideLoading();
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success, msg);
            finish();
        }

        @Override
        public void onError(Throwable error) {
            hideLoading();
            ItsmeToast.showWarning(context, error.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
        // Preselects OTHER so a type is set before the user ever opens the popup.
        applyFeedbackType(FeedbackType.OTHER.getValue());
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.feedback));
        // The popup is built here; until then, toggleTypePopup returns early.
        initTypePopup();
    }

    @Override
    public void initRegister() {

    }

    /**
     * 初始化反馈类型弹窗
     */
    private void initTypePopup() {
        // The list is built in the order the entries are added, so the six specific types come
        // first and OTHER comes last.
        List<TagEntity> tagEntities = new ArrayList<>();

        FeedbackType documentSign = FeedbackType.DOCUMENT_SIGN;
        tagEntities.add(new TagEntity(documentSign.getName(), documentSign.getValue()));

        FeedbackType activeSign = FeedbackType.ACTIVE_SIGN;
        tagEntities.add(new TagEntity(activeSign.getName(), activeSign.getValue()));

        FeedbackType attendance = FeedbackType.ATTENDANCE;
        tagEntities.add(new TagEntity(attendance.getName(), attendance.getValue()));

        FeedbackType siteAuth = FeedbackType.SITE_AUTH;
        tagEntities.add(new TagEntity(siteAuth.getName(), siteAuth.getValue()));

        FeedbackType qualificationsCert = FeedbackType.QUALIFICATIONS_CERT;
        tagEntities.add(new TagEntity(qualificationsCert.getName(), qualificationsCert.getValue()));

        FeedbackType visitorCheckIn = FeedbackType.VISITOR_CHECK_IN;
        tagEntities.add(new TagEntity(visitorCheckIn.getName(), visitorCheckIn.getValue()));

        FeedbackType other = FeedbackType.OTHER;
        tagEntities.add(new TagEntity(other.getName(), other.getValue()));

        SelectFeedbackTypeView typeView = new SelectFeedbackTypeView(context, tagEntities);
        // Choosing a tag closes the popup first, then stores tag.value and shows its name through
        // applyFeedbackType.
        typeView.setFeedbackTypeClickListener(new SelectFeedbackTypeView.FeedbackTypeClickListener() {
            @Override
            public void onSelected(TagEntity tag) {
                if (typePopup != null) {
                    typePopup.dismiss();
                }
                applyFeedbackType(tag.value);
            }
        });

        // The wrapper fills the whole popup, so a tap outside the type list lands on it and
        // dismisses the popup. This path is needed because the popup is neither focusable nor
        // outside-touchable.
        RelativeLayout rlayTypeView = new RelativeLayout(context);
        rlayTypeView.addView(typeView);
        rlayTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.dismiss();
            }
        });

        if (typePopup == null) {
            // The popup is full-screen, and with clipping disabled it may extend past the window
            // edge below the anchor row.
            typePopup = new PopupWindow(rlayTypeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            typePopup.setClippingEnabled(false);
            typePopup.setAnimationStyle(R.style.PopupWindowAnimation);
            // Because of these two settings, the popup closes only through the wrapper's click, a
            // tag choice, or a second tap on the type row via toggleTypePopup.
            typePopup.setFocusable(false);
            typePopup.setOutsideTouchable(false);
            typePopup.setContentView(rlayTypeView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning from the screen opened by the permission dialog. These codes are checked
        // before resultCode, so the permission check is retried whatever result comes back.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            FeedbackActivityPermissionsDispatcher.takePhotoWithPermissionCheck(this);
            return;
        }
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            FeedbackActivityPermissionsDispatcher.pickImageWithPermissionCheck(this);
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (data == null) {
                return;
            }
            // The picker returns its selection under this extra. Since pickImageFromAlbum sets
            // setMaxCount(1), only the first entry is used.
            List<EssFile> files = data.getParcelableArrayListExtra("extra_result_selection");
            if (files == null || files.size() == 0) {
                return;
            }
            imagePath = files.get(0).getFile().getAbsolutePath();
            showPicture(imagePath);
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // The camera result carries no data. The photo was written to the imageFile set in
            // takePhoto before launch.
            if (imageFile == null) {
                return;
            }
            imagePath = imageFile.getAbsolutePath();
            showPicture(imagePath);
        }
    }

    /**
     * All five bound views send their clicks here through the binding class, and the view id picks
     * the action.
     */
    @OnClick({R.id.iv_back, R.id.ll_select_type, R.id.tv_submit, R.id.ll_upload_pic, R.id.iv_clear_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitFeedback();
                break;
            case R.id.ll_select_type:
                // 显示反馈类型选择弹窗
                toggleTypePopup();
                break;
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.ll_upload_pic:
                // 上传图片
                showPhotoSourceDialog();
                break;
            case R.id.iv_clear_pic:
                clearPicture();
                break;
            default:
                break;
        }
    }

    /**
     * 显示或隐藏反馈类型弹窗
     */
    private void toggleTypePopup() {
        // Returns quietly if initTypePopup has not run yet.
        if (typePopup == null) {
            return;
        }

        if (typePopup.isShowing()) {
            typePopup.dismiss();
        } else {
            // Opens the popup below the type row, shifted right by the dp_17 dimension converted
            // to pixels.
            int xoffInPixels = getResources().getDimensionPixelSize(R.dimen.dp_17);
            PopupWindowUtil.showAsDropDown(typePopup, llSelectType, xoffInPixels, 0);
        }
    }

    /**
     * 提交反馈内容
     */
    private void submitFeedback() {
        // The text is trimmed first, so input made only of spaces counts as blank and is rejected
        // before any loading starts.
        content = StringUtils.getTrimmedText(etContent);
        if (StringUtils.isBlank(content)) {
            ToastUtil.show(context, getString(R.string.please_input_feedback));
            return;
        }

        // Loading is shown before the branch, so both the direct post and the compression path run
        // under it; resultListener hides it afterwards.
        showLoading();
        if (StringUtils.isBlank(imagePath)) {
            postFeedback("");
            return;
        } else {
            // Compression runs asynchronously and writes into the file picker's target directory.
            // Files below the ignoreBy threshold are passed through without compression.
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
                            compressAndUpload(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails, the original picture is uploaded instead, so
                            // the submission still goes ahead.
                            compressAndUpload(imagePath);
                        }
                    }).launch();
        }

        // Dismissing the loading dialog, for whatever reason, cancels the pending request through
        // resultListener.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 取消接口请求(loading)
                resultListener.cancel();
            }
        });
    }

    /**
     * 将图片编码后上传
     */
    private void compressAndUpload(String path) {
        // Reading and encoding a whole image runs off the UI thread, and the request is then
        // posted from that same new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String base64 = BitmapUtil.fileToBase64WithOptions(path, 100, 2);
                String encodeStr = URLEncoder.encode(base64, "UTF-8");
                postFeedback(encodeStr);
            }
        }).start();
    }

    /**
     * 弹出照片来源对话框（相册或拍照）
     */
    public void showPhotoSourceDialog() {
        // Either choice goes through the permission dispatcher. It runs takePhoto or
        // pickImageFromAlbum at once when the permission is already held, and asks for it
        // otherwise.
        SelectPhotoSourceDialog dialog = new SelectPhotoSourceDialog(context);
        dialog.setOnSelectListener(new SelectPhotoSourceDialog.OnSelectListener() {
            @Override
            public void onTakePhotoSelected() {
                FeedbackActivityPermissionsDispatcher.takePhotoWithPermissionCheck(FeedbackActivity.this);
            }

            @Override
            public void onAlbumSelected() {
                FeedbackActivityPermissionsDispatcher.pickImageWithPermissionCheck(FeedbackActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * 设置反馈类型
     */
    private void applyFeedbackType(String feedbackType) {
        // Stores the raw value for suggest_type and shows the matching display name.
        this.feedbackType = feedbackType;
        tvFeedbackType.setText(FeedbackType.getNameByValue(feedbackType));
    }

    /**
     * 显示图片
     */
    private void showPicture(String imagePath) {
        // A blank path leaves the views unchanged, so the upload button stays visible.
        if (StringUtils.isBlank(imagePath)) {
            return;
        }

        // Swaps the upload button for the preview and its clear icon; clearPicture reverses these
        // same three visibilities.
        ivFeedbackPic.setVisibility(View.VISIBLE);
        ivClearPic.setVisibility(View.VISIBLE);
        llUploadPic.setVisibility(View.GONE);
        Glide.with(context).load(imagePath).into(ivFeedbackPic);
    }

    /**
     * 清除选择的图片
     */
    private void clearPicture() {
        // An empty imagePath makes the next submit post without a picture. imageFile is left as it
        // is and is used only on the next camera result.
        imagePath = "";
        ivFeedbackPic.setVisibility(View.GONE);
        ivClearPic.setVisibility(View.GONE);
        llUploadPic.setVisibility(View.VISIBLE);
    }

    /**
     * 调用接口上传反馈
     */
    private void postFeedback(String encodeStr) {
        // Request fields: content, upload_pic (an empty string when there is no picture) and
        // suggest_type (the FeedbackType value).
        HashMap<String, Object> map = new HashMap<>();

        map.put("content", content);
        map.put("upload_pic", encodeStr);
        map.put("suggest_type", feedbackType);

        ApiManage.getInstance().commitFeedback(map, resultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any request still in flight, so its callbacks do not act on a destroyed screen.
        resultListener.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher. It matches its own codes, 11 and 12, and runs
        // either the granted action or the refused handler.
        FeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs when the camera permission was refused with do-not-ask-again. The dialog carries
     * REQUEST_CODE_CAMERA_PERMISSION so that onActivityResult can retry the check.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        PermissionUtil.showPermissionDialog(context, REQUEST_CODE_CAMERA_PERMISSION, context.getString(R.string.scan_code_need_camera_permission));
    }

    @OnNeverAskAgain({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    })
    public void onStoragePermissionDenied() {
        // Storage counterpart of onCameraPermissionDenied, retried through
        // REQUEST_CODE_STORAGE_PERMISSION.
        PermissionUtil.showPermissionDialog(context, REQUEST_CODE_STORAGE_PERMISSION, context.getString(R.string.select_album_need_write_permission));
    }

    @NeedsPermission({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    })
    public void pickImageFromAlbum() {
        // Picks a single image, with no in-picker camera and no picker-side compression, because
        // submitFeedback compresses by itself. The result returns under REQUEST_CODE_PICK_IMAGE.
        FilePicker.from(this)
                .chooseMedia()
                .enabledCapture(false)
                .setMaxCount(1)
                .setCompressImage(false)
                .onlyShowImages()
                .setTheme(R.style.FilePicker_Dracula)
                .requestCode(REQUEST_CODE_PICK_IMAGE)
                .start();
    }

    @OnShowRationale({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    })
    public void showStorageRationale(PermissionRequest request) {
        // Runs when the system says a rationale is due. The dialog receives the request so it can
        // call proceed to ask again.
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.select_album_need_write_permission));
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(PermissionRequest request) {
        // Camera counterpart of showStorageRationale.
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.scan_code_need_camera_permission));
    }

    @NeedsPermission({
            Manifest.permission.CAMERA
    })
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continues only if some app can handle the capture intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Timestamped file in the app image directory. imageFile is set before launch, so the
            // result handler knows where the photo is.
            imageFile = new File(CommonUtil.getImageDir(context) + File.separator + FileUtil.generateTimestampedName("p_", ".jpg"));

            // Creates the image directory on first use so the camera app can write into it.
            if (!imageFile.getParentFile().exists()){
                imageFile.getParentFile().mkdirs();
            }

            if (imageFile != null) {
                // The file goes to the camera as a URI in EXTRA_OUTPUT, so the photo is written
                // there and the result intent carries no data.
                Uri photoUri = FileUtil.getFileUri(context, imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }
}
