/*
 * Turns a share Intent into a LocalFileEntity for a copy kept in the app's share storage
 * directory. getSharedFile takes the Uri from EXTRA_STREAM, falling back to the Intent data. Uris
 * starting with "file" go to saveLocalFileFromUri, which copies the file by path; every other Uri
 * goes to saveStreamFromUri, which reads the content through a ContentResolver file descriptor.
 * Both copy methods create the share directory first, show a toast and return null on failure, and
 * on success report the size in MB with type 0.
 */
package com.meltavan.hbhx.couple.util.document;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.basics.util.file.FileSizeUtil;
import com.meltavan.hbhx.basics.util.file.IOUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.net.URI;

//分享文件：如果是Content协议，则需要保存到本地
public class SharedUtil {

    public static LocalFileEntity getSharedFile(Context context, Intent intent) {
        if (intent == null) {
            ToastUtil.show(context, "获取分享Intent失败");
            return null;
        }

        //Content协议
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri == null) {
            uri = intent.getData();
            if (uri == null) {
                ToastUtil.show(context, "获取分享Uri失败");
                return null;
            }
        }

        // The prefix test is on the whole Uri string; any other scheme, such as content, takes the
        // stream copy.
        if (uri.toString().startsWith("file")) {
            return saveLocalFileFromUri(context, uri);
        }
        //content协议的文件，需要复制到应用空间
        return saveStreamFromUri(context, uri);
    }


    //保存分享的文件到本地
    private static LocalFileEntity saveStreamFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream inputStream = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // The name comes from the first row of the provider's query; a null cursor or a
            // missing column throws and ends in the "分享失败" toast.
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            String displayName = cursor.getString(nameIndex);
            //只保留文件名，防止名称中的路径跳出分享目录
            if (displayName != null) {
                displayName = new File(displayName).getName();
            }

            FileUtil.ensureDirectoryExists(CommonUtil.getStorageShareDir());

            String choseFile = CommonUtil.getStorageShareDir() + File.separator + displayName;
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            inputStream = new FileInputStream(fileDescriptor);
            FileUtil.writeStreamToFile(choseFile, inputStream);

            // Whether the target file exists afterwards is the only success check for the write.
            File f = new File(choseFile);
            if (!f.exists()) {
                return null;
            }
            ToastUtil.show(context, "文件同步保存到：" + CommonUtil.getDownloadShareDir());

            LocalFileEntity localFile = new LocalFileEntity();
            localFile.name = f.getName();
            localFile.path = f.getAbsolutePath();
            localFile.size = FileSizeUtil.getSizeInUnit(f.getAbsolutePath(), FileSizeUtil.SizeEnum.MB);
            localFile.type = 0;
            return localFile;
        } catch (Exception e) {
            ToastUtil.show(context, "分享失败");
            return null;
        } finally {
            // Runs on every exit, including the early return and exceptions, when some of the
            // three may still be null.
            IOUtil.close(inputStream, parcelFileDescriptor, cursor);
        }
    }


    //保存分享的文件到本地
    private static LocalFileEntity saveLocalFileFromUri(Context context, Uri uri) {
        try {
            // Going through java.net.URI turns the file Uri into a File; a Uri it cannot convert
            // throws and lands in the catch.
            File file = new File(new URI(uri.toString()));
            if (!file.canRead()) {
                ToastUtil.show(context, "分享的文件不可读");
                return null;
            }
            FileUtil.ensureDirectoryExists(CommonUtil.getStorageShareDir());
            // The copy keeps the source file's name inside the share directory.
            String choseFile = CommonUtil.getStorageShareDir() + File.separator + file.getName();
            boolean resultCopy = FileUtil.copyFile(file.getAbsolutePath(), choseFile);
            if (!resultCopy) {
                ToastUtil.show(context, "分享的文件保存失败");
                return null;
            }
            ToastUtil.show(context, "文件同步保存到：" + CommonUtil.getDownloadShareDir());

            LocalFileEntity localFile = new LocalFileEntity();
            localFile.name = file.getName();
            localFile.path = file.getAbsolutePath();
            localFile.size = FileSizeUtil.getSizeInUnit(file.getAbsolutePath(), FileSizeUtil.SizeEnum.MB);
            localFile.type = 0;
            return localFile;
        } catch (Exception e) {
            ToastUtil.show(context, "分享失败");
            return null;
        }
    }
}
