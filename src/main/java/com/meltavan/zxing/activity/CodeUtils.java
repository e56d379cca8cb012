/*
 * Static helpers for barcode work with ZXing: decoding a code from an image file, drawing a QR
 * code with an optional centered logo, toggling the torch and passing a layout ID to a capture
 * fragment. decodeImage shrinks the image in two stages, first by power-of-two subsampling while
 * decoding the file and then through scaleBitmap, before a MultiFormatReader tries 1D, QR and Data
 * Matrix formats. The outcome reaches the caller only through AnalyzeCallback, on the calling
 * thread.
 */
package com.meltavan.zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavan.zxing.camera.BitmapLuminanceSource;
import com.meltavan.zxing.camera.CameraManager;
import com.meltavan.zxing.decoding.DecodeFormatManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.Vector;

public class CodeUtils {

    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_TYPE_BITMAP = 1;
    public static final int RESULT_TYPE_STRING = 2;
    /**
     * Bundle key under which setLayoutId stores the layout resource ID.
     */
    public static final String LAYOUT_ID = "layout_id";

    /**
     * 解析图片中的二维码
     */
    public static void decodeImage(String imagePath, AnalyzeCallback analyzeCallback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads the size first and decodes a subsampled image. scaleBitmap reduces it further.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        // Doubles sampleSize while the halved dimensions still exceed 400×400 pixels. For
        // 4000×3000, the products for 2000×1500, 1000×750 and 500×375 are all larger, while
        // 250×187 is not, so sampleSize ends at 8 and the decoded bitmap is about 500×375.
        while (options.outWidth / (sampleSize * 2) * (options.outHeight / (sampleSize * 2)) > 400 * 400) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // A null bitmap means the file could not be read or decoded, which is reported as a
        // failure without running the reader.
        if (bitmap == null) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
            return;
        }
        bitmap = scaleBitmap(bitmap);
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(
                2);
        // 解码的参数
        Vector<BarcodeFormat> decodeFormats = null;
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            // 设置可扫描的类型
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        multiFormatReader.setHints(hints);
        Result result = null;
        // Any decoding exception, including ZXing finding no code, is printed and leaves result
        // null, which becomes onAnalyzeFailed.
        try {
            result = multiFormatReader.decodeWithState(new BinaryBitmap(
                    new HybridBinarizer(new BitmapLuminanceSource(bitmap))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            if (analyzeCallback != null) {
                // Success passes the scaled bitmap, not the original file, along with the decoded
                // text.
                analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        }
    }

    /**
     * 生成带logo的二维码
     */
    public static Bitmap createQRCode(String text, int width, int height, Bitmap logo) {
        // Returns null for null or empty text, or when encoding throws a WriterException. With no
        // logo, w and h stay 0, so no pixel falls in the logo box and every pixel comes from the
        // QR matrix.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Bitmap logoBitmap = scaleLogo(logo, width, height);
            int offsetX = width / 2;
            int offsetY = height / 2;
            int w = 0, h = 0;
            if (logoBitmap != null) {
                w = logoBitmap.getWidth();
                h = logoBitmap.getHeight();
                offsetX = (width - w) / 2;
                offsetY = (height - h) / 2;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest error-correction level, leaving the most room for modules
            // hidden behind the logo; margin 0 draws modules to the edges with no quiet zone.
            hints.put(EncodeHintType.ERROR_CORRECTION,ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitMatrix = new QRCodeWriter()
                    .encode(text,BarcodeFormat.QR_CODE, width, height, hints);
            int[] data = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (x >= offsetX && x < offsetX + w && y >= offsetY
                            && y < offsetY + h) {
                        int pixel = logoBitmap.getPixel(x - offsetX, y
                                - offsetY);
                        // Logo pixels whose ARGB value is exactly 0, fully transparent black, show
                        // the QR module beneath; every other logo pixel, including partly
                        // transparent ones, is copied as is.
                        if (pixel == 0) {
                            boolean avg = bitMatrix.get(x, y);
                            if (avg) {
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        data[y * width + x] = pixel;
                    } else {
                        if (bitMatrix.get(x, y)) {
                            data[y * width + x] = 0xff000000;
                        } else {
                            data[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
            bitmap.setPixels(data, 0, width, 0, 0, width,height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap scaleLogo(Bitmap logoBitmap, int width, int height) {
        if (null == logoBitmap) {
            return null;
        }

        Matrix matrix = new Matrix();
        // The smaller of the two ratios keeps the aspect ratio and fits both sides within a fifth
        // of the code. Example: for a 500×500 code and a 200×100 logo the ratios are 0.5 and 1.0,
        // so the logo becomes 100×50 and createQRCode places it at offset (200, 225).
        float scaleFactor = Math.min(width * 1.0f / 5.0f / logoBitmap.getWidth(),
                height * 1.0f / 5.0f / logoBitmap.getHeight());
        matrix.postScale(scaleFactor, scaleFactor);
        return Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(),
                logoBitmap.getHeight(), matrix, true);
    }

    // 缩小过大的图片
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int blockSize = 400;
        // size is the whole number of 400×400 blocks the image covers; scaling each side by
        // 1/sqrt(size) brings the area to about one block. For 1200×900, size is 6 and the factor
        // about 0.41, giving about 490×367. Below two blocks, size is 1 and the bitmap is returned
        // unchanged.
        int size = bitmap.getWidth() * bitmap.getHeight() / (blockSize * blockSize);
        if (size <= 1) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        double scaleFactor = 1.0 / Math.sqrt(size);
        matrix.postScale((float) scaleFactor, (float) scaleFactor);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Switches the flash between torch mode and off on the camera held by CameraManager; when no
     * camera is open it does nothing.
     */
    public static void setFlashEnabled(boolean isEnable) {
        if (isEnable) {
            Camera camera = CameraManager.get().getCamera();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }
        } else {
            Camera camera = CameraManager.get().getCamera();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * Replaces the fragment's arguments with a new Bundle holding only LAYOUT_ID; a null fragment
     * or a layoutId of -1 leaves them untouched.
     */
    public static void setLayoutId(CaptureFragment fragment, int layoutId) {
        if (fragment != null && layoutId != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt(LAYOUT_ID, layoutId);
            fragment.setArguments(bundle);
        }
    }

    /**
     * Result receiver for decodeImage: success brings the scaled bitmap and the decoded text,
     * while failure carries no details.
     */
    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
