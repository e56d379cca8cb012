/*
 * Runs a full-screen photo capture screen on the legacy Camera API, using camera2 characteristics
 * only to read the sensor orientation, the largest JPEG size and the preview sizes on offer.
 * onResume opens a camera, works out the display rotation and the screen and surface sizes, and
 * starts the preview on an AutoFixSurfaceView; onPause stops and releases the camera. Surface
 * callbacks update the stored surface size and restart the preview, and a tap on the preview
 * focuses and meters at that point. The capture button decodes the JPEG, saves it to app storage
 * and opens PicturesViewActivity, and an OK result from that screen is passed back to this
 * activity's caller.
 */
package com.evvilio.filepickerlibrary.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evvilio.filepickerlibrary.R;
import com.evvilio.filepickerlibrary.util.CameraPreviewUtils;
import com.evvilio.filepickerlibrary.widget.AutoFixSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TakePictureActivity extends AppCompatActivity implements SurfaceHolder.Callback,Camera.PreviewCallback, Camera.ErrorCallback {
    /**
     * Request code for PicturesViewActivity, matched again in onActivityResult.
     */
    public final int pictureRequestCode = 100;
    public AutoFixSurfaceView surfaceView;
    public SurfaceHolder previewHolder;
    public Camera camera;
    public int previewWidth, previewHeight;
    public ImageView closeButton, captureButton;
    public FrameLayout surfaceLayout;
    private Context context;
    public Bitmap capturedBitmap;
    public View rootLayout;
    /**
     * Set by openCamera to the opened camera's index; calculateDisplayOrientation passes it to
     * Camera.getCameraInfo, and the same number, as a string, is used as the camera2 id.
     */
    public int cameraId;
    /**
     * Screen size in pixels, filled by calculateDisplayOrientation; it stays 0 until a camera has
     * been opened.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Both are filled by openCamera from the stream configuration map and stay unset if that map
     * is null; startPreview hands them to chooseOptimalSize.
     */
    public Size[] previewSizes;
    /**
     * Surface size, read in onResume and surfaceChanged and possibly swapped so that it uses the
     * same axes as screenWidth and screenHeight.
     */
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    public boolean surfaceReady = false;
    /**
     * Created once from the first camera and kept after stopPreview, so a reopened camera is given
     * the same object, with its rotation refreshed by openCamera.
     */
    public Camera.Parameters cameraParameters;
    public Size largestJpegSize;
    public TakePictureActivity() {
        context = this;
        capturedBitmap = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture);
        initViews();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getWidth can return 0 before the first layout; surfaceChanged later stores the real size
        // and restarts the preview.
        surfaceWidth = surfaceView.getWidth();
        surfaceHeight = surfaceView.getHeight();
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPreview();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private int calculateDisplayOrientation(Context context, CameraCharacteristics characteristics) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕旋转方向
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degrees = 0;
        //获取相机成像的方向
        int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        boolean mirrorX = false;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                if (sensorOrientation == 90 || sensorOrientation == 270) {
                    mirrorX = true;
                }
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                if (sensorOrientation == 180 || sensorOrientation == 0) {
                    mirrorX = true;
                }
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                if (sensorOrientation == 90 || sensorOrientation == 270) {
                    mirrorX = true;
                }
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                if (sensorOrientation == 180 || sensorOrientation == 0) {
                    mirrorX = true;
                }
                break;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // When the sensor axis is turned against the display, the sizes are swapped into the
        // sensor's frame; for example, a 1080x2340 portrait screen with sensor orientation 90
        // becomes screenWidth 2340 and screenHeight 1080.
        if (mirrorX) {
            screenWidth = displayMetrics.heightPixels;
            screenHeight = displayMetrics.widthPixels;
            int temp_width_height = surfaceWidth;
            surfaceWidth = surfaceHeight;
            surfaceHeight = temp_width_height;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            result = (info.orientation - degrees + 360) % 360;
        } else {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        }
        return result;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startPreview() {
        if (surfaceView != null && surfaceView.getHolder() != null) {
            previewHolder = surfaceView.getHolder();
            previewHolder.addCallback(this);
        }
        if (camera == null) {
            try {
                camera = openCamera();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (camera == null) {
            return;
        }
        if (cameraParameters == null) {
            cameraParameters = camera.getParameters();
        }
        cameraParameters.setPictureFormat(ImageFormat.JPEG);
        Size mPreviewSize = CameraPreviewUtils.chooseOptimalSize(previewSizes, surfaceWidth, surfaceHeight, screenWidth, screenHeight, largestJpegSize);
        previewWidth = mPreviewSize.getWidth();
        previewHeight = mPreviewSize.getHeight();
        cameraParameters.setPreviewSize(previewWidth, previewHeight);
        // Width and height are passed in swapped order, because the chosen preview size is in the
        // sensor's frame while the view is shown rotated by the display orientation.
        surfaceView.setAspectRatio(previewHeight, previewWidth);
        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.setParameters(cameraParameters);
        // The handler reads the camera field on each touch, so after stopPreview has nulled it,
        // focusAtPoint returns without doing anything.
        surfaceView.setCustomEvent(new AutoFixSurfaceView.ONTouchEvent() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                handleTouchFocus(TakePictureActivity.this, event, camera);
            }
        });
        try {
            camera.setPreviewDisplay(previewHolder);
            // Stopping first means a preview already running from an earlier call is restarted
            // with the new size and display.
            camera.stopPreview();
            camera.setErrorCallback(this);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
            releaseCamera(camera);
            camera = null;
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera(camera);
            camera = null;
        }
    }

    /**
     * Maps a touch point into the camera area space, which runs from -1000 to 1000 on each axis,
     * as a square 200 * coefficient wide. Example: x = 540 with surfaceHeight 1080 gives centerX
     * 0, so left = -100 and right = 100. Near an edge the box is cut short: centerX 950 gives left
     * 850 and right clamped to 1000, a width of 150.
     */
    private Rect calculateTapArea(float x, float y, int surfaceWidth, int surfaceHeight, float coefficient) {
        int focusAreaSize = (int) (200 * coefficient);
        int areaWidth = focusAreaSize ;
        int areaHeight = focusAreaSize ;
        int centerX = (int) (x / surfaceHeight * 2000 - 1000);
        int centerY = (int) (y / surfaceWidth * 2000 - 1000);
        int left = clamp(centerX - areaWidth / 2, -1000, 1000);
        int top = clamp(centerY - areaHeight / 2, -1000, 1000);
        int right = clamp(left + areaWidth , -1000, 1000);
        int bottom = clamp(top + areaHeight , -1000, 1000);
        return new Rect(left, top, right, bottom);
    }

    private int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    public static void handleTouchFocus(TakePictureActivity that, final MotionEvent event, Camera camera) {
        that.focusAtPoint(event, camera);
    }

    /**
     * Sets the tapped area as the focus and metering area, but only for each kind the camera
     * supports. It then runs one focus in FOCUS_MODE_AUTO and, in the callback, puts back the mode
     * that was active before, which startPreview set to continuous picture. The weight 800 is
     * within the 1 to 1000 range that Camera.Area accepts.
     */
    private void focusAtPoint(MotionEvent event, Camera camera) {
        if (camera == null) {
            return;
        }
        int surfaceWidth = this.surfaceWidth;
        int surfaceHeight = this.surfaceHeight;
        Rect touchRect = calculateTapArea(event.getX(), event.getY(), surfaceWidth, surfaceHeight,1.0f);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Area mArea = new Camera.Area(touchRect, 800);
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(mArea);
            parameters.setFocusAreas(focusAreas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> meteringAreas = new ArrayList<>();
            meteringAreas.add(mArea);
            parameters.setMeteringAreas(meteringAreas);
        }
        final String currentFocusMode = parameters.getFocusMode();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        try {
            // Any focus run still in progress is cancelled so the new area and mode take effect.
            camera.cancelAutoFocus();
            camera.setParameters(parameters);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFocusMode(currentFocusMode);
                    camera.setParameters(parameters);
                }
            });
        } catch (Exception e) {
            String msg = "Error: focusAtPoint failed: " + e.toString();
            e.printStackTrace();
            // If the focus could not start, the previous focus mode is restored so continuous
            // focus keeps working.
            try {
                Camera.Parameters restoreParameters = camera.getParameters();
                restoreParameters.setFocusMode(currentFocusMode);
                camera.setParameters(restoreParameters);
            } catch (RuntimeException restoreError) {
                restoreError.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Camera openCamera() {
        int cameraNum = Camera.getNumberOfCameras();
        if (cameraNum == 0) {
            return null;
        }
        int id;
        for (id = 0; id < cameraNum; id++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(id, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        //获取后置相机，没有后置则取第一个
        Camera camera;
        if (id < cameraNum) {
            camera = Camera.open(id);
            cameraId = id;
        } else {
            camera = Camera.open(0);
            cameraId = 0;
        }
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
            //获取StreamConfigurationMap，它是管理摄像头支持的所有输出格式和尺寸
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return camera;
            }
            //获取支持的最大JPEG尺寸
            largestJpegSize = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new CameraPreviewUtils.CompareSizesByArea());
            previewSizes = map.getOutputSizes(SurfaceTexture.class);

            int displayOrientation = calculateDisplayOrientation(this, characteristics);
            camera.setDisplayOrientation(displayOrientation);
            if (cameraParameters == null) {
                cameraParameters = camera.getParameters();
            }
            // Sets the "rotation" parameter for the captured JPEG to the same angle as the preview
            // display orientation.
            cameraParameters.set("rotation", displayOrientation);

        } catch (CameraAccessException e) {
            e.printStackTrace();
            releaseCamera(camera);
            return null;
        } catch (Throwable e) {
            // any other failure releases the opened camera, since it cannot be set up
            e.printStackTrace();
            releaseCamera(camera);
            return null;
        }
        return camera;
    }

    /**
     * The surface view is created in code and added to the frame layout; its holder takes its size
     * from that layout.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.rl_root_layout);
        surfaceLayout = findViewById(R.id.fl_surface_layout);
        closeButton = findViewById(R.id.ic_close);
        captureButton = findViewById(R.id.iv_capture);
        surfaceView = new AutoFixSurfaceView(this);
        previewHolder = surfaceView.getHolder();
        previewHolder.setSizeFromLayout();
        previewHolder.addCallback(this);
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceLayout.addView(surfaceView);
    }

    private void setListeners() {
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) {
                    return;
                }
                try {
                    // A RuntimeException from takePicture is caught and logged, so a failed
                    // capture leaves the screen open.
                    camera.takePicture(shutterCallback, null, pictureCallback);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePictureActivity.this.finish();
            }
        });
    }

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };

    /**
     * Decodes with RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888, then saves
     * the bitmap and opens the viewer.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            capturedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            savePictureFromCallback(TakePictureActivity.this);
        }
    };

    public static void savePictureFromCallback(TakePictureActivity activity) {
        activity.saveCapturedPicture();
    }

    /**
     * Sends the single saved path inside a list extra named "pic"; the result comes back through
     * onActivityResult.
     */
    private void openPicturesView(String src) {
        ArrayList<String> pic = new ArrayList<>();
        pic.add(src);
        Intent intent = new Intent(context, PicturesViewActivity.class);
        intent.putStringArrayListExtra("pic", pic);
        startActivityForResult(intent, pictureRequestCode);
    }

    /**
     * Rotates by orientation degrees, then flips horizontally, and returns a new filtered bitmap.
     */
    public static Bitmap rotateAndMirror(int orientation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        matrix.postScale(-1, 1);
        Bitmap nbmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return nbmp2;
    }

    /**
     * Writes the bitmap as JPEG at quality 80 to a "filepicker" folder in the app's external files
     * directory, named by the current time in milliseconds. The stream is closed in finally even
     * if compress throws, and the viewer opens only after the write has succeeded.
     */
    private void saveCapturedPicture() {

        try {
            String filePath = getExternalFilesDir(null) + File.separator +"filepicker"+ File.separator + System.currentTimeMillis() + ".jpg";
            File tempFile = new File(filePath);
            File tempDirectory = tempFile.getParentFile();
            if (!tempDirectory.exists()) tempDirectory.mkdirs();
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            try {
                capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            } finally {
                outputStream.close();
            }
            openPicturesView(tempFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pictureRequestCode) {
            // Only an OK result is passed on and closes this screen; any other result leaves it
            // open so another photo can be taken.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {

    }

    @Override
    public void onError(int i, Camera camera) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Swaps the reported size when its orientation differs from the stored screen size, so
        // both are held in the same frame. Example: with the screen stored as 2340x1080 and a
        // 1080x1920 surface, the two tests differ, so surfaceWidth becomes 1920 and surfaceHeight
        // 1080. No swap happens while no camera is open.
        boolean swap = camera != null && (width > height) != (screenWidth > screenHeight);
        surfaceWidth = swap ? height : width;
        surfaceHeight = swap ? width : height;
        if (holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }


    /**
     * Callbacks are cleared before the preview stops so no frame or error arrives during release,
     * and release runs in finally. Removing the holder callback keeps surface changes from
     * reopening the camera while paused; startPreview adds it back.
     */
    public void stopPreview() {
        if (camera != null) {
            try {
                camera.setErrorCallback(null);
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                releaseCamera(camera);
                camera = null;
            }
        }
        if (previewHolder != null) {
            previewHolder.removeCallback(this);
        }
    }
    /**
     * Failures are logged, not thrown, so callers can always null their reference afterwards.
     */
    public void releaseCamera(Camera camera) {
        try {
            camera.release();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
