package com.meltavan.hbhx.basics.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Conversions between image files, bitmaps and Base64 text.
 */
public class BitmapUtil {

    /**
     * Decodes Base64 image text; blank or undecodable text gives null.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (StringUtils.isBlank(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encodeBitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format, int quality, int flags) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), flags);
    }

    /**
     * The image file as JPEG of the given quality, in Base64 with the given flags; null when the
     * file is not an image.
     */
    public static String fileToBase64WithOptions(String filePath, int quality, int flags) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return null;
        }
        String base64 = encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG, quality, flags);
        bitmap.recycle();
        return base64;
    }

    /**
     * Writes the bitmap as JPEG to filePath and adds that file to the gallery under fileName.
     */
    public static boolean saveBitmapToGallery(Context context, String fileName, String filePath, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Pads the shorter side with transparency so the bitmap becomes a square with the drawing
     * centred, e.g. 800x400 gives 800x800.
     */
    public static Bitmap toSquare(Bitmap bitmap) {
        int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(square).drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, null);
        return square;
    }
}
