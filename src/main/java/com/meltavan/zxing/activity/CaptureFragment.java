/*
 * Scans barcodes by polling preview frames on the main thread. onResume starts the preview and
 * posts decodeTask, which decodes one frame. If the frame holds no code, the task reposts itself
 * after FRAME_INTERVAL. If it finds one, scanning stops and the result goes to the callback.
 * onPause stops the loop and the preview. After a result, scanning stays off until restartScan is
 * called while the fragment is resumed. The reader is set up once in onCreate for 1D, QR and Data
 * Matrix codes.
 */
package com.meltavan.zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltavan.zxing.camera.BitmapLuminanceSource;
import com.meltavan.zxing.camera.CameraManager;
import com.meltavan.zxing.decoding.DecodeFormatManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫码界面：预览期间逐帧解码，识别到结果后交给回调并暂停，restartScan 后继续。
 * 布局由参数 CodeUtils.LAYOUT_ID 指定。
 */
public class CaptureFragment extends Fragment {
    /**
     * Delay in milliseconds between frame attempts when a frame yields no code.
     */
    private static final long FRAME_INTERVAL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private final Runnable decodeTask = this::decodeFrame;
    private CodeUtils.AnalyzeCallback analyzeCallback;
    /**
     * True while the decode loop should continue; decodeFrame checks it on each run, so clearing
     * it ends the chain.
     */
    private boolean scanning;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init creates the manager only if none exists yet, so this is harmless after
        // ZXingLibrary.init; onResume relies on get() being non-null.
        CameraManager.init(requireContext().getApplicationContext());
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        multiFormatReader.setHints(hints);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // -1 marks a missing argument, in which case an empty FrameLayout is shown.
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID, -1) : -1;
        return layoutId != -1 ? inflater.inflate(layoutId, container, false) : new FrameLayout(requireContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        CameraManager.get().startPreview();
        scanning = true;
        handler.post(decodeTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanning = false;
        // Drops a pending delayed post so that no frame is decoded after pausing.
        handler.removeCallbacks(decodeTask);
        CameraManager.get().stopPreview();
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /**
     * 识别到结果后扫码暂停，调用此方法继续
     */
    public void restartScan() {
        // The scanning check keeps a second decode chain from starting while one is already
        // running. The isResumed check keeps the loop from running without a preview.
        if (!scanning && isResumed()) {
            scanning = true;
            handler.post(decodeTask);
        }
    }

    private void decodeFrame() {
        if (!scanning) {
            return;
        }
        // getPreviewFrame returns null while the preview is stopped or no picture is set; decode
        // turns that into no result, so polling continues.
        Bitmap frame = CameraManager.get().getPreviewFrame();
        Result result = decode(frame);
        if (result == null) {
            // 本帧没有可识别的码，取下一帧
            handler.postDelayed(decodeTask, FRAME_INTERVAL);
            return;
        }
        // Scanning is stopped before the callback runs, so a callback that calls restartScan
        // starts a fresh loop.
        scanning = false;
        // Without a callback, the result is dropped and scanning stays paused.
        if (analyzeCallback == null) {
            return;
        }
        // A decoded code with empty text counts as a failure.
        if (TextUtils.isEmpty(result.getText())) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(frame, result.getText());
        }
    }

    private Result decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        try {
            return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(frame))));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Resetting after every attempt, successful or not, keeps reader state from carrying
            // into the next frame.
            multiFormatReader.reset();
        }
    }
}
