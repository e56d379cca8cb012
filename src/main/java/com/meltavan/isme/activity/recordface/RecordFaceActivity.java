/*
 * Records a short front-camera video of the user's face and returns its file path to the caller.
 * initListener sizes the overlay mask and opens the first front-facing camera into the camera
 * field. startRecording then configures a MediaRecorder, which starts once the TextureView surface
 * exists. A Runnable posted on the inherited handler counts down once per second. At zero it stops
 * and releases the recorder and camera, then finishes with an OK result carrying recordPath only
 * if stop succeeded.
 */
package com.meltavan.isme.activity.recordface;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basicsui.view.CameraMaskView;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;

import java.io.File;
import java.io.IOException;

/**
 * 录制人脸录像
 */
public class RecordFaceActivity extends BaseActivity {

    // 录制结束后返回的视频存储地址
    public static final String RECORD_PATH_EXTRA = "record_path";

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_record_time)
    public TextView tvRecordTime;

    @BindView(R.id.texture)
    public TextureView texture;

    @BindView(R.id.cmv)
    public CameraMaskView cmv;

    private Context context = this;

    // 摄像机实例
    private Camera camera;

    // 媒体录制实例
    private MediaRecorder mediaRecorder;

    // 录制的视频路径
    private String recordPath;

    // 录制预览使用的Surface
    private Surface previewSurface;

    // 录制的时间，4秒，默认
    private int countdown = 4;

    @OnClick({R.id.iv_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick first keeps countdownTask from running against a recorder
        // released here; the null checks cover exits before the countdown ends, such as the back
        // button mid-recording.
        handler.removeCallbacks(countdownTask);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_face;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.face_check));

        setupCameraMask();

        // The local shadows the field, but openFrontCamera stores the opened instance in the
        // field, so startRecording uses the same camera. Null means no front-facing camera was
        // found; the dialog then finishes the activity.
        Camera camera = openFrontCamera();

        if (camera == null) {
            showErrorDialog("没有找到前置摄像头");
            return;
        }

        startRecording();
    }

    private void setupCameraMask() {
        // 按屏幕宽度设置预览遮罩宽度
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For a 1080-pixel-wide display this is 453.6, passed to the mask as 453.
        float cameraMaskWidth = displayMetrics.widthPixels * 0.42f;

        cmv.setmRectWidth((int) cameraMaskWidth);
        cmv.refresh(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Camera openFrontCamera() {
        int cameraCount = Camera.getNumberOfCameras();

        // 查找前置摄像头
        if (cameraCount == 0) {
            return null;
        }

        // Valid ids run from 0 to cameraCount - 1, so cameraCount marks "not found"; if no front
        // camera matches, nothing is opened.
        int cameraId = cameraCount;

        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }

        if (cameraId < cameraCount) {
            camera = Camera.open(cameraId);
        }

        return camera;
    }

    private void finishWithResult() {
        // 返回视频文件地址
        Intent data = new Intent();
        data.putExtra(RECORD_PATH_EXTRA, recordPath);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Each run decrements before the tick handler checks, so from 4 the label shows 3, 2, 1 at
     * one-second steps. The fourth run reaches 0 and ends recording about four seconds after
     * startRecording posts it.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            onCountdownTick();
        }
    };

    private void onCountdownTick() {
        boolean isOver = (countdown == 0);

        if (!isOver) {
            tvRecordTime.setText("" + countdown);
            handler.postDelayed(countdownTask, 1000);
        } else {
            // 时间结束，录制结束
            boolean stopped = false;
            try {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                // stop can throw, for example when no valid data was recorded. The flag records
                // success, and the release steps below run either way.
                mediaRecorder.stop();
                stopped = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            mediaRecorder.release();
            mediaRecorder = null;
            camera.stopPreview();
            camera.release();
            camera = null;

            // The caller receives RESULT_OK and the path only for a completed recording; otherwise
            // the activity finishes without setting a result.
            if (stopped) {
                finishWithResult();
            } else {
                finish();
            }
        }
    }

    private void showErrorDialog(String msg) {
        CommonSureDialog sureDialog = new CommonSureDialog(context)
                .setTopText(getString(R.string.warm_notice))
                .setTitle(msg)
                .setSureText(getString(R.string.i_know));
        // Back and outside taps cannot dismiss the dialog, so the sure button, which finishes the
        // activity, is the only way out.
        sureDialog.setCancelable(false);
        sureDialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {

            @Override
            public void onSureClick() {
                finish();
            }
        });
        sureDialog.show();
    }

    private void startRecording() {
        camera.setDisplayOrientation(90);
        // unlock must come before setCamera so MediaRecorder can take over the camera.
        camera.unlock();

        // 初始化MediaRecorder选项
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: camera and video source, then output format, then
        // encoder and its parameters. The bit rate is 1,048,576 bits per second.
        mediaRecorder.setCamera(camera); // 设置摄像机
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA); // 视频源
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); // 输出格式
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264); // 编码器
        mediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024); // 比特率，越大越清晰
        mediaRecorder.setVideoFrameRate(30);

        // 设置输出路径
        File recordFile = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        String recordFileName = System.currentTimeMillis() + ".mp4";
        recordPath = new File(recordFile, recordFileName).getAbsolutePath();
        mediaRecorder.setOutputFile(recordPath);
        // Writes a 270-degree rotation hint into the file for players to apply on playback.
        mediaRecorder.setOrientationHint(270);

        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                try {
                    // Video size, preview surface and prepare all wait for the surface, so
                    // recording starts only after the TextureView reports it available. If prepare
                    // fails, the countdown is cancelled and the error dialog finishes the
                    // activity.
                    mediaRecorder.setVideoSize(640, 480);
                    previewSurface = new Surface(surfaceTexture);
                    mediaRecorder.setPreviewDisplay(previewSurface);
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                } catch (IOException e) {
                    handler.removeCallbacks(countdownTask);
                    showErrorDialog("启动摄像头失败");
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets the TextureView release the SurfaceTexture.
                if (previewSurface != null) {
                    previewSurface.release();
                    previewSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        // The countdown is posted here, not when the surface becomes available, so the four
        // seconds run from this call.
        tvRecordTime.setText("" + countdown);
        handler.postDelayed(countdownTask, 1000);
    }
}
