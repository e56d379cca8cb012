/*
 * Gathers static file helpers for Android: writing bytes, Base64 text or streams to files,
 * copying, recursive deletion, reading a file as Base64, parsing paths and extensions, storage
 * queries and opening a file in a viewer. Several helpers build on one another: hasExtension and
 * getFileType use getFileExtension, getAppDirectory uses getExternalStoragePath, and openFile
 * tries a type-specific VIEW intent from getMimeType before falling back to the generic one from
 * buildOpenFileIntent. Most failures are printed and turned into a false, null or partial result
 * rather than thrown.
 */
package com.meltavan.hbhx.basics.util.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.install.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    /**
     * 将 Base64 内容解码后写入指定目录下的文件
     */
    public static boolean writeBase64ToFile(String filepath, String fileName, String base64) {
        // The target directory is created first, because FileOutputStream does not create missing
        // parent directories.
        ensureDirectoryExists(filepath);
        fileExists(filepath + File.separator + fileName);
        OutputStream outputStream = null;
        try {
            // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw
            // IllegalArgumentException, which the first catch turns into false.
            byte[] decode = Base64.decode(base64, 0);
            byte[] buffer = new byte[1024];
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
            // An existing file with this name is truncated and overwritten.
            outputStream = new FileOutputStream(filepath + File.separator + fileName);
            while (true) {
                int read = byteArrayInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        // Reached only after the loop hits the end of input, so outputStream is non-null here. A
        // failed close is printed, but the call still reports success.
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 复制文件；源文件不存在时不做任何操作并返回 true
     */
    public static boolean copyFile(String oldPath, String newPath) {
        OutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // The destination is opened only when the source exists. A missing parent directory
            // for newPath makes FileOutputStream throw, which returns false.
            if (new File(oldPath).exists()) {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(oldPath));
                outputStream = new BufferedOutputStream(new FileOutputStream(newPath));
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs for every outcome, including the early true when nothing was opened and both
            // streams are still null.
            IOUtil.close(bufferedInputStream, outputStream);
        }
    }

    /**
     * Empties a directory recursively but keeps the directory itself. A null, missing or
     * non-directory argument does nothing.
     */
    public static void deleteContents(File dir) {
        File[] files;
        if (dir != null && dir.exists() && dir.isDirectory() && (files = dir.listFiles()) != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                    // Contents are removed first because File.delete fails on a non-empty
                    // directory. Delete results are ignored, so an entry that cannot be removed
                    // leaves its parent directories in place.
                    file.delete();
                } else if (file.exists()) {
                    // For a plain file this call returns at once, since it is not a directory, so
                    // only the delete that follows has an effect.
                    deleteContents(file);
                    file.delete();
                }
            }
        }
    }

    /**
     * Deletes a file, or a directory with everything under it. Children go first, so the final
     * delete meets an empty directory.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            File[] files;
            int i;
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory() && (files = file.listFiles()) != null) {
                i = 0;
                while (i < files.length) {
                    deleteFile(files[i]);
                    i++;
                }
            }
            // Runs in both branches. For a plain file it repeats the delete above, and for a
            // directory it removes the directory once its children are gone.
            file.delete();
        }
    }

    /**
     * Works like deleteFile, but for each plain file it also removes the row with a matching path
     * in the _data column of the external images MediaStore table, and broadcasts a media-scanner
     * request for the file's URI so galleries drop it. Any exception, including one from the
     * content resolver, is printed and swallowed inside the call for that entry.
     */
    public static void deleteFileAndNotifyMedia(File filePath, Context c) {
        try {
            if (filePath.exists()) {
                File[] files;
                if (filePath.isFile()) {
                    filePath.delete();
                    // Building the URI after the delete works because Uri.fromFile uses only the
                    // path.
                    Uri uri = Uri.fromFile(filePath);
                    c.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
                            new String[]{filePath.getPath()});
                    c.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                } else if (filePath.isDirectory()) {
                    files = filePath.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            deleteFileAndNotifyMedia(files[i], c);
                        }
                    }
                }
                filePath.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paths that StringUtils.isEmpty reports as empty are ignored. Otherwise the whole tree at the
     * path goes through deleteFile.
     */
    public static void deleteFileByPath(String filePath) {
        if (!StringUtils.isEmpty(filePath)) {
            deleteFile(new File(filePath));
        }
    }

    public static Uri getFileUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file)
                : Uri.fromFile(file);
    }

    public static String readFileBase64(File file) {
        FileInputStream fileInputStream = null;
        // Stays null when the file cannot be opened or read, and that null is what the caller gets
        // back.
        String base64 = null;
        try {
            fileInputStream = new FileInputStream(file);
            // available() sizes the buffer to the bytes left in the file, and the count returned
            // by read limits what is encoded. An empty file therefore yields an empty string.
            byte[] buffer = new byte[fileInputStream.available()];
            // Flag 0 selects Base64.DEFAULT, which wraps the output with line breaks.
            base64 = Base64.encodeToString(buffer, 0, fileInputStream.read(buffer), 0);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return base64;
    }

    public static String getExternalFilesPath(Context context) {
        // Builds the "files" directory next to the external cache directory. getExternalCacheDir
        // returns null when shared storage is unavailable, so callers must make sure storage is
        // mounted first.
        return context.getExternalCacheDir().getParent() + File.separator + "files";
    }

    public static String getAppDirectory() {
        // Null, like getExternalStoragePath, when external storage is not mounted and writable.
        String storagePath = getExternalStoragePath();
        return storagePath == null ? null : storagePath + File.separator + "samplecorp";
    }

    public static String getFileExtension(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            // Takes the text after the last dot, as long as the dot is not the final character.
            // "a/b.tar.gz" gives "gz", while "name.", "name" and null all give "".
            int i = filePath.lastIndexOf('.');
            if (i > -1 && i < filePath.length() - 1) {
                return filePath.substring(i + 1);
            }
        }
        return "";
    }

    public static String getExternalStoragePath() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED. A mounted but read-only volume also
        // yields null because of the canWrite check.
        return "mounted".equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite() ? Environment.getExternalStorageDirectory().getPath() : null;
    }

    public static File writeBytesToFile(byte[] bfile, String filePath) {
        File file = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // Parent directories are created first. The returned File is assigned before the
            // stream opens, so it is returned even when writing fails, and it is null only if an
            // exception comes before that point.
            File dir = new File(filePath).getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            file = new File(filePath);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // Closing bos has already closed fos, and closing a closed FileOutputStream has no
            // effect, so this second close does no harm.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e32) {
                    e32.printStackTrace();
                }
            }
        }
        return file;
    }

    public static String getFileName(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            // Returns the part after the last '/', or the input unchanged when it has no '/', ends
            // with '/', or is null or empty. For example, "a/b.txt" gives "b.txt" and "a/b/" stays
            // "a/b/".
            int dot = filePath.lastIndexOf('/');
            if (dot > -1 && dot < filePath.length() - 1) {
                return filePath.substring(dot + 1);
            }
        }
        return filePath;
    }

    public static FileType getFileType(String fileName) {
        // Matching uses the lowercased extension, so "PHOTO.PNG" and "x.bmp" both count as JPG,
        // and a name with no extension gives OTHER.
        String fileType = getFileExtension(fileName).toLowerCase();
        if (fileType.equals("jpg") || fileType.equals("png") || fileType.equals("jpeg") || fileType.equals("bmp")) {
            return FileType.JPG;
        }
        if (fileType.equals("mp4") || fileType.equals("avi") || fileType.equals("rmvb") || fileType.equals("mov")) {
            return FileType.MP4;
        }
        if (fileType.equals("pptx") || fileType.equals("ppt")) {
            return FileType.PPT;
        }
        if (fileType.equals("doc") || fileType.equals("docx")) {
            return FileType.WORD;
        }
        if (fileType.equals("pdf")) {
            return FileType.PDF;
        }
        if (fileType.equals("xls") || fileType.equals("xlsx")) {
            return FileType.EXCEL;
        }
        if (fileType.equals("gif")) {
            return FileType.GIF;
        }
        return FileType.OTHER;
    }

    private static String getMimeType(String filePath) {
        int dotPosition = filePath.lastIndexOf(46);
        if (dotPosition < 0) {
            return "*/*";
        }
        String type = MIMEUtil.getMimeType(filePath.substring(dotPosition, filePath.length()).toLowerCase());
        return type == null ? "*/*" : type;
    }

    private static Intent buildOpenFileIntent(Context context, String filesPath) {
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(1);
        intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(filesPath)) : Uri.fromFile(new File(filesPath)), "*/*");
        return intent;
    }

    /**
     * Gives the same result as generateTimestampedName. Two calls within the same millisecond with
     * equal prefix and suffix produce the same name.
     */
    public static String createTimestampedName(String Prefix, String Suffix) {
        return Prefix + System.currentTimeMillis() + Suffix;
    }

    public static String generateTimestampedName(String prefix, String suffix) {
        return prefix + System.currentTimeMillis() + suffix;
    }

    public static long getAvailableExternalSpace() {
        // Returns 0 when storage is not mounted, without creating a StatFs.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return 0;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // getAvailableBytes arrived in API 18. Before that, the int block count is multiplied by a
        // long block size, so the product is computed in long.
        if (Build.VERSION.SDK_INT >= 18) {
            return stat.getAvailableBytes();
        }
        long blockSize = stat.getBlockSize();
        return stat.getAvailableBlocks() * blockSize;
    }

    public static boolean hasExtension(String fileName) {
        // True only when there is non-empty text after the last dot, so "file." counts as having
        // no extension.
        return !getFileExtension(fileName).isEmpty();
    }

    public static void ensureDirectoryExists(String filePath) {
        File file = new File(filePath);
        // An existing file or directory at the path is left as it is.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static boolean fileExists(String filePath) {
        // TextUtils.isEmpty covers both null and "", so no File is built for either.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    public static void openFile(Activity activity, String filesPath) {
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(1);
        String type = getMimeType(filesPath);
        Uri dat;
        if (Build.VERSION.SDK_INT >= 24) {
            dat = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(filesPath));
        } else {
            dat = Uri.fromFile(new File(filesPath));
        }
        intent.setDataAndType(dat, type);
        if (!type.equals("*/*")) {
            try {
                activity.startActivity(intent);
                return;
            } catch (Exception e) {
                activity.startActivity(buildOpenFileIntent(activity, filesPath));
                return;
            }
        }
        activity.startActivity(buildOpenFileIntent(activity, filesPath));
    }

    /**
     * Takes ownership of is, which is closed at the end of input and again in finally through
     * IOUtil.close. Each chunk is flushed as it is written. Failures are only printed and are not
     * reported to the caller.
     */
    public static void writeStreamToFile(String savePath, InputStream is) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(savePath);
            byte[] buffer = new byte[1024];
            while (true) {
                int fileReader = is.read(buffer);
                if (-1 != fileReader) {
                    fos.write(buffer, 0, fileReader);
                    fos.flush();
                } else {
                    is.close();
                    fos.close();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(is, fos);
        }
    }

    /**
     * getFileType returns every constant here except TYPE_FOLDER.
     */
    public enum FileType {
        WORD,
        EXCEL,
        JPG,
        MP4,
        PPT,
        PDF,
        OTHER,
        TYPE_FOLDER,
        GIF
    }
}
