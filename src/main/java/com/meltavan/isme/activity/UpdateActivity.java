/*
 * Shows an update dialog with the new version and its change log, and on request downloads the
 * package and offers to install it. The version, log, link and must-update flag arrive as
 * @Autowired fields injected in initRegister. Tapping update goes through the storage permission
 * check in UpdateActivityPermissionsDispatcher, which calls downloadApk once access is granted.
 * downloadApk runs on its own thread and writes apkFile, totalSize and downloadedSize. It reports
 * each state through handlerUtil messages, and onMessage turns these into view changes. The
 * install button reacts only once apkFile exists on disk.
 */
package com.meltavan.isme.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.HandlerUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.HttpsHelper;
import com.meltavan.hbhx.couple.util.UpdateManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * APP更新弹框
 */
@RuntimePermissions
@Route(path = "/itsme/UpdateActivity")
public class UpdateActivity extends BaseActivity implements HandlerUtil.Callback {
    /**
     * Message codes sent by the download thread. MSG_ERROR carries the toast text in obj, and
     * onMessage reads it with toString, so that text must not be null.
     */
    private static final int MSG_START = 0x00;
    private static final int MSG_PROGRESS = 0x01;
    private static final int MSG_FINISH = 0x02;
    private static final int MSG_CONNECTING = 0x03;
    private static final int MSG_ERROR = -0x01;
    /**
     * The package is always saved under this fixed name, so each download overwrites the previous
     * one in the same folder.
     */
    private static final String APK_FILE_NAME = "itsme.apk";
    /**
     * Request code handed to the permission dialogs; when a result with this code comes back,
     * onActivityResult runs the permission check again.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTINGS = 3;
    @BindView(R.id.tv_update_version)
    public TextView tvUpdateVersion;
    @BindView(R.id.tv_update_content)
    public TextView tvUpdateContent;
    @BindView(R.id.ll_operate)
    public LinearLayout llOperate;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_operate_split)
    public TextView tvOperateSplit;
    @BindView(R.id.tv_update)
    public TextView tvUpdate;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.tv_install)
    public TextView tvInstall;
    private Context context = this;
    /**
     * Messages sent here come back through onMessage, the HandlerUtil.Callback this activity
     * implements.
     */
    private HandlerUtil handlerUtil = new HandlerUtil(this);
    /**
     * Filled by ARouter in initRegister. initData relies on downloadVersion and updateLog being
     * set, and downloadApk sends downloadUrl and downloadVersion to the server.
     */
    @Autowired
    public String downloadUrl;
    @Autowired
    public String updateLog;
    @Autowired
    public String downloadVersion;
    /**
     * When true, initData hides the cancel button and its separator, which leaves no way to
     * dismiss the dialog because back presses and outside touches are also ignored.
     */
    @Autowired
    public boolean mustUpdate;

    /**
     * Wraps a code and payload in a Message for handlerUtil; the download thread reports through
     * this instead of changing views itself.
     */
    private void sendHandlerMessage(final int what, final Object object) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        handlerUtil.sendMessage(msg);
    }
    /**
     * Set by the download thread before the request is made and read by the install button, which
     * checks that it is non-null and exists.
     */
    private File apkFile;
    /**
     * Byte counts written by the download thread and read in onMessage to compute the percentage;
     * totalSize is the response content length.
     */
    private long totalSize, downloadedSize;
    /**
     * Records through UpdateManager when, and for which version, the prompt was dismissed, then
     * closes the dialog.
     */
    private void cancelUpdate() {
        UpdateManager.getInstance().savePromptUpdateTime();
        UpdateManager.getInstance().savePromptUpdateVersion(downloadVersion);
        UpdateActivity.this.finish();
    }

    //安装下载包
    private void installApk(Activity context, String apkSavePath) {
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        File apkFile = new File(apkSavePath);
        // setFlags replaces all flags rather than adding to them, so the branch below sets
        // NEW_TASK again alongside the read grant.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, file URIs can't be handed to other apps, so the package is exposed
        // through a FileProvider content URI and the installer is granted read access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority is the app's package name plus .file.path.share and has to match a
            // declared FileProvider.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", apkFile);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file URI.
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    public void initData() {
        // Prefixes the version with v, so 1.2.0 shows as v1.2.0.
        tvUpdateVersion.setText("v" + downloadVersion);
        tvUpdateContent.setText(updateLog);
        // Lets a long change log scroll inside its TextView.
        tvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (mustUpdate) {
            tvCancel.setVisibility(View.GONE);
            tvOperateSplit.setVisibility(View.GONE);
        }
    }

    @Override
    public void initRegister() {
        // ARouter注入参数
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        // Touches outside the dialog window don't close it.
        setFinishOnTouchOutside(false);
    }

    /**
     * Left empty so the back key can't dismiss the prompt.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning from the screen opened by the permission dialogs repeats the whole check. It
        // downloads if access is now granted and prompts again otherwise.
        if (requestCode == REQUEST_CODE_PERMISSION_SETTINGS) {
            UpdateActivityPermissionsDispatcher.downloadApkWithPermissionCheck(UpdateActivity.this);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_install, R.id.tv_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                cancelUpdate();
                break;
            case R.id.tv_update:
                // Both buttons stay unclickable while a download runs, so repeated taps can't
                // start a second thread. MSG_ERROR and the denial dialog's cancel turn them back
                // on.
                tvUpdate.setClickable(false);
                tvCancel.setClickable(false);
                // 权限检测
                UpdateActivityPermissionsDispatcher.downloadApkWithPermissionCheck(UpdateActivity.this);
                break;
            case R.id.tv_install:
                // Installs only after a download has created the file; the install button itself
                // appears after MSG_FINISH.
                if (apkFile != null && apkFile.exists()) {
                    installApk(this, apkFile.getPath());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result so the dispatcher can call downloadApk or one of the denial
        // handlers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UpdateActivityPermissionsDispatcher.handlePermissionResult(UpdateActivity.this,
                requestCode,
                grantResults);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Swaps the button row for the progress text, then falls through so a percentage shows
            // straight away.
            case MSG_START:
                tvProgress.setVisibility(View.VISIBLE);
                llOperate.setVisibility(View.GONE);
                // 无 break，继续显示下载进度
            case MSG_PROGRESS:
                // Percentage of bytes read over the content length; for example, 300000 of 1200000
                // gives 25. If more bytes arrive than announced, the value is capped at 100.
                // totalSize is at least 1 here because the thread checks it before sending
                // MSG_START.
                long progress = downloadedSize * 100L / totalSize;
                tvProgress.setText("正在下载安装包..." + (progress <= 100 ? progress : 100) + "%");
                break;
            case MSG_FINISH:
                // Hides the progress and shows the install button; the cancel and update row stays
                // hidden.
                tvProgress.setVisibility(View.GONE);
                tvInstall.setVisibility(View.VISIBLE);
                break;
            case MSG_CONNECTING:
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText("正在建立下载连接...");
                llOperate.setVisibility(View.GONE);
                break;
            // Restores the cancel and update buttons so the user can retry, and shows the reason
            // as a toast.
            case MSG_ERROR:
                String msgText = msg.obj.toString();
                tvCancel.setClickable(true);
                tvUpdate.setClickable(true);
                tvProgress.setVisibility(View.GONE);
                llOperate.setVisibility(View.VISIBLE);
                ToastUtil.show(context, msgText);
                break;
            default:
                break;
        }
    }

    /**
     * Reached only through the dispatcher once storage access is held; each call starts a new
     * thread for the request.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void downloadApk() {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    // A blank storage path means nothing can be saved, so no request is made.
                    String fileSavePath = FileUtil.getExternalStoragePath();
                    if (!StringUtils.isBlank(fileSavePath)) {
                        sendHandlerMessage(MSG_CONNECTING, "");
                        apkFile = new File(fileSavePath + File.separator + APK_FILE_NAME);

                        // Installs the TLS socket factory from HttpsHelper as the process-wide
                        // default, so it applies to this connection and every later
                        // HttpsURLConnection.
                        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsHelper.createSslSocketFactory(context));

                        URL url = new URL(downloadUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        // Both timeouts are 60 seconds (1000 * 60 ms).
                        connection.setConnectTimeout(1000 * 60);
                        connection.setReadTimeout(1000 * 60);
                        // The package is requested with a POST whose form body describes the
                        // device, the app id and the version being fetched.
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        connection.setUseCaches(false);
                        connection.connect();

                        String deviceModel = Build.MODEL;
                        String deviceType = "android";
                        String param = "android:" + getPackageName();

                        String body = String.format("phonemodel=%s&platform=%s&appid=%s&reqversion=%s&incremupdate=%s",
                                deviceModel,
                                deviceType,
                                param,
                                downloadVersion,
                                "2");

                        // Closing the writer sends the body before the response is read.
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                        writer.write(body);
                        writer.close();

                        is = connection.getInputStream();
                        fos = new FileOutputStream(apkFile);
                        byte[] buf = new byte[4096];
                        int ch;
                        connection.connect();
                        // getContentLength returns -1 when the server sends no length; the check
                        // below treats that like an empty body and reports an invalid link.
                        totalSize = connection.getContentLength();
                        if (totalSize < 1 || is == null) {
                            sendHandlerMessage(MSG_ERROR, "下载链接无效");
                            return;
                        }
                        sendHandlerMessage(MSG_START, "");
                        // Reset before reading so the count covers only this download.
                        downloadedSize = 0;
                        int code = connection.getResponseCode();
                        // Any 4xx or 5xx status ends with a failure message, and nothing is
                        // copied.
                        if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                            sendHandlerMessage(MSG_ERROR, "下载失败");
                        } else {
                            // Each chunk of up to 4096 bytes is written to the file and reported
                            // as a progress message carrying the running total.
                            while ((ch = is.read(buf)) != -1) {
                                fos.write(buf, 0, ch);
                                downloadedSize += ch;
                                sendHandlerMessage(MSG_PROGRESS, downloadedSize);
                            }
                            sendHandlerMessage(MSG_FINISH, null);
                        }
                    } else {
                        ToastUtil.show(context, "设备SD卡不支持读写");
                    }
                } catch (Exception e) {
                    // Every failure in the request or the copy ends in the same error message,
                    // which re-enables the buttons.
                    e.getMessage();
                    sendHandlerMessage(MSG_ERROR, "下载出现异常，请检查网络后重试");
                } finally {
                    // The streams and the connection are released whether the download finished,
                    // failed or returned early.
                    try {
                        if (fos != null) {
                            fos.flush();
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showWriteStorageRationale(PermissionRequest request) {
        // The request's proceed and cancel lead back to the dispatcher, which then asks the system
        // or calls onWriteStoragePermissionDenied.
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.download_apk_need_write_permission));
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onWriteStoragePermissionDenied() {
        // Cancelling this dialog re-enables the buttons that were disabled when update was tapped,
        // and repeats the reason as a toast.
        PermissionUtil.showPermissionDialogWithTheme(context, REQUEST_CODE_PERMISSION_SETTINGS, context.getString(R.string
                .download_apk_need_write_permission), new PermissionUtil.PermissionListener() {
            @Override
            public void onCancel() {
                tvUpdate.setClickable(true);
                tvCancel.setClickable(true);
                ToastUtil.show(context, context.getString(R.string.download_apk_need_write_permission));
            }
        });
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onWriteStorageNeverAskAgain() {
        // Runs when the system will no longer show its own prompt; it uses the settings request
        // code so onActivityResult retries afterwards.
        PermissionUtil.showPermissionDialog(context, REQUEST_CODE_PERMISSION_SETTINGS, context.getString(R.string.download_apk_need_write_permission));
    }
}
