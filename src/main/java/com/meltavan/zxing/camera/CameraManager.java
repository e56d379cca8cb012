package com.meltavan.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * Camera stand-in (the camera is a device): no camera is opened. What the camera sees is a still
 * picture set through setPicture, which only a test's own call does; while the preview runs, every
 * preview frame is that picture.
 */
public final class CameraManager {
    private static CameraManager cameraManager;
    private Bitmap picture;
    private boolean previewing;

    private CameraManager() {
    }

    public static synchronized void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 没有相机设备，闪光灯等相机参数无从设置
     */
    public Camera getCamera() {
        return null;
    }

    public synchronized void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    public synchronized void startPreview() {
        previewing = true;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    /**
     * 当前预览帧，未预览或镜头前没有画面时为 null
     */
    public synchronized Bitmap getPreviewFrame() {
        return previewing ? picture : null;
    }
}
