/*
 * Base screen for choosing one image, from the camera or from a file picker limited to images.
 * showPhotoSourceDialog offers both sources. Each choice goes through
 * BaseSelectImageActivityPermissionsDispatcher, which calls takePhoto or pickImageFromAlbum once
 * the permission is held, or else shows a rationale or settings dialog through the annotated
 * callbacks. Results come back in onActivityResult: the capture path prepared earlier, or the
 * picker's first file, goes to the subclass's onImageSelected. imagePath is the state shared
 * across these steps. It is saved and restored with the instance state, so a capture path survives
 * recreation of the activity while the camera is open.
 */
package com.meltavan.isme.activity.common;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.base.IWheel;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.SelectPhotoSourceDialog;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.SelectSingleView;
import com.evvilio.filepickerlibrary.FilePicker;
import com.evvilio.filepickerlibrary.SelectOptions;
import com.evvilio.filepickerlibrary.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@RuntimePermissions
public abstract class BaseSelectImageActivity extends BaseActivity {
    /**
     * These codes are the ones given to PermissionUtil.showPermissionDialog. onActivityResult runs
     * the permission check again whenever a result returns with one of them.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    private static final int REQUEST_ALBUM_PERMISSION = 3;
    /**
     * Request codes for the file picker and the camera. They differ from the dispatcher's 5 and 6,
     * which arrive through onRequestPermissionsResult instead.
     */
    private static final int REQUEST_FILE_PICKER = 10;
    private static final int REQUEST_CAPTURE_IMAGE = 20;

    private Context context = this;

    private File imageFile;
    private PopupWindow popupWindow;
    /**
     * Path of the picked image, or of the file the camera is told to write. takePhoto sets it
     * before the camera starts, because the capture result carries no path.
     */
    private String imagePath;

    private static void encodeImageOf(BaseSelectImageActivity selectImageActivity,String path){
        selectImageActivity.encodeImage(path);
    }

    /**
     * Static accessors let the anonymous compress listener reach the instance's state and methods.
     */
    public static String getImagePath(BaseSelectImageActivity selectImageActivity){
        return selectImageActivity.imagePath;
    }

    /**
     * 对图片进行编码
     */
    private void encodeImage(String imagePath) {
        // The base64 read and UTF-8 URL encoding run on a new thread, away from the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URLEncoder.encode(BitmapUtil.fileToBase64WithOptions(imagePath,100,2), "UTF-8");
            }
        }).start();
    }

    /**
     * 压缩用户选择的图片
     */
    private void compressSelectedImage() {
        // Luban leaves images under the ignoreBy threshold (200, in kilobytes) uncompressed and
        // writes output to the picker's target directory. On success the compressed file is
        // encoded. On error the code falls back to the original imagePath.
        Luban.with(context).ignoreBy(200).load(imagePath).setTargetDir(SelectOptions.getInstance().init(context).getTargetPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        encodeImageOf(BaseSelectImageActivity.this,file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        encodeImageOf(BaseSelectImageActivity.this,getImagePath(BaseSelectImageActivity.this));
                    }
                }).launch();
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * 调用相机拍照
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle ACTION_IMAGE_CAPTURE, the method returns silently and nothing is
        // launched.
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            // The name comes from FileUtil.generateTimestampedName with prefix "p_" and suffix
            // ".jpg", inside the app's image directory.
            imagePath = CommonUtil.getImageDir(this) + File.separator + FileUtil.generateTimestampedName("p_", ".jpg");

            imageFile = new File(imagePath);
            // The parent directories are created first, so the camera app has a place to write the
            // output file.
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }

            if (imageFile != null) {
                // The file is passed as EXTRA_OUTPUT, so the camera writes the full image there.
                // The result handler then reads the image from imagePath rather than from the
                // returned intent.
                Uri imageUri = FileUtil.getFileUri(this, imageFile);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePhotoIntent, REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Permission-dialog codes are handled before resultCode is checked, so the check runs
        // again however the user left that dialog.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            BaseSelectImageActivityPermissionsDispatcher.takePhotoWithCheck(BaseSelectImageActivity.this);
            return;
        }
        if (requestCode == REQUEST_ALBUM_PERMISSION) {
            BaseSelectImageActivityPermissionsDispatcher.pickImageFromAlbumWithCheck(BaseSelectImageActivity.this);
            return;
        }

        // Cancelled or failed results are ignored, and imagePath keeps its previous value.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_FILE_PICKER) {
                if (data == null) {
                    return;
                }

                // The picker returns its selection under "extra_result_selection". Only the first
                // entry is used because setMaxCount is 1, and an empty or missing list is ignored.
                ArrayList<EssFile> files = data.getParcelableArrayListExtra("extra_result_selection");
                if (files != null && files.size() != 0) {
                    File file = files.get(0).getFile();
                    imagePath = file.getAbsolutePath();
                    onImageSelected(imagePath);
                }
            } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
                // With EXTRA_OUTPUT set, the captured image is already at imagePath.
                onImageSelected(imagePath);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The current value is the default, so it stays unchanged if the bundle has no "imagePath"
        // key.
        imagePath = savedInstanceState.getString("imagePath", imagePath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches its own codes 5 and 6 and ignores all other codes.
        BaseSelectImageActivityPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 创建SelectSingleView弹框
     */
    public <T extends IWheel> PopupWindow buildPopupWindow(List<T> dataList, SelectSingleView.ClickListener<T> selectListener) {
        SelectSingleView selectView = new SelectSingleView(context, dataList);
        selectView.setClickListener(selectListener);

        // MATCH_PARENT in both directions together with clipping disabled lets the popup cover the
        // whole window, including beyond the screen insets. Focusable plus outside-touchable lets
        // back or an outside touch dismiss it. The popup is returned unshown and is not stored in
        // the popupWindow field.
        PopupWindow popupWindow = new PopupWindow(selectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(selectView);
        return popupWindow;
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        // Called once the user has denied the camera permission with "don't ask again". The dialog
        // uses code 2, which onActivityResult checks for.
        PermissionUtil.showPermissionDialog(context, REQUEST_CAMERA_PERMISSION, context.getString(R.string.take_photo_need_camera_permission));
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onAlbumPermissionDenied() {
        PermissionUtil.showPermissionDialog(context, REQUEST_ALBUM_PERMISSION, context.getString(R.string.select_album_need_write_permission));
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void pickImageFromAlbum() {
        // The picker is set for one image only, with in-picker capture, three columns and no
        // compression. Its result returns with code 10.
        FilePicker.from(this)
                .chooseMedia()
                .enabledCapture(true)
                .setMaxCount(1)
                .setCompressImage(false)
                .setSpanCount(3)
                .onlyShowImages()
                .setTheme(R.style.FilePicker_Dracula)
                .requestCode(REQUEST_FILE_PICKER)
                .start();
    }

    public void showPhotoSourceDialog() {
        SelectPhotoSourceDialog dialog = new SelectPhotoSourceDialog(context);
        dialog.setOnSelectListener(new SelectPhotoSourceDialog.OnSelectListener() {
            @Override
            public void onAlbumSelected() {
                // Neither choice calls the action directly. Each goes through the dispatcher's
                // permission check.
                BaseSelectImageActivityPermissionsDispatcher.pickImageFromAlbumWithCheck(BaseSelectImageActivity.this);
            }

            @Override
            public void onTakePhotoSelected() {
                BaseSelectImageActivityPermissionsDispatcher.takePhotoWithCheck(BaseSelectImageActivity.this);
            }
        });

        dialog.show();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void onCameraRationale(PermissionRequest request) {
        // The dialog receives the PermissionRequest. Calling proceed on it asks the system for the
        // permission again.
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.take_photo_need_camera_permission));
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onAlbumRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.select_album_need_write_permission));
    }

    /**
     * Called with the absolute path of the picked file or of the camera output. It runs only for
     * RESULT_OK.
     */
    public abstract void onImageSelected(String imagePath);

}
