/*
 * Moves file contents between disk and Base64 text, and hands a local PDF to another app for
 * viewing. Encoding reads the whole file into memory and returns one Base64 line, or "" on a read
 * failure. Decoding writes the decoded bytes to a path, creating parent directories, and reports
 * success as a boolean. openPdfFile picks a plain file URI or a FileProvider content URI depending
 * on the API level, and shows any failure as a toast.
 */
package com.meltavan.hbhx.couple.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;
import Decoder.CharacterDecoder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.meltavan.hbhx.basics.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfUtil {
   /**
    * 将文件编码成BASE64
    */
   public static String encodeFileToBase64(File file){
      BASE64Encoder eEncoder = new BASE64Encoder();
      FileInputStream fis = null;
      BufferedInputStream bis = null;
      BufferedOutputStream bos = null;
      String result = "";
      try {
         fis = new FileInputStream(file);
         bis = new BufferedInputStream(fis);
         // The whole file is collected in memory before encoding, so memory use grows with file
         // size, and the Base64 text is about 4/3 of that.
         ByteArrayOutputStream buff = new ByteArrayOutputStream();
         bos = new BufferedOutputStream(buff);
         byte[] bt = new byte[1024];
         int len = bis.read(bt);

         while(len != -1) {
            bos.write(bt, 0, len);
            len = bis.read(bt);
         }

         // BufferedOutputStream holds up to its buffer size before passing bytes on. Without this
         // flush, toByteArray could miss the last chunk, and for a small file it could return
         // nothing at all.
         bos.flush();
         byte[] buffer = buff.toByteArray();
         // NO_WRAP leaves out line breaks, so a 3-byte file becomes exactly 4 characters on a
         // single line.
         result = Base64.encodeToString(buffer, Base64.NO_WRAP); //不换行
      } catch (FileNotFoundException e) {
         // Both failure branches return "", so callers cannot tell a missing file from a read
         // error or from an empty file, which also encodes to "".
         result = "";
      } catch (IOException e) {
         result = "";
      }finally {
         try {
            if (fis != null) {
               fis.close();
            }
            if (bis != null) {
               bis.close();
            }
            if (bos != null) {
               bos.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      return result;
   }

   public static boolean decodeBase64ToFile(String base64ToBytes, String savePath){
      CharacterDecoder decoder = new BASE64Decoder();
      BufferedInputStream bis = null;
      FileOutputStream fos = null;
      BufferedOutputStream bos = null;

      try {
         // A decode failure throws before any file is opened, so nothing is written to savePath in
         // that case.
         byte[] bytes = decoder.decodeBuffer(base64ToBytes);
         ByteArrayInputStream is = new ByteArrayInputStream(bytes);
         bis = new BufferedInputStream(is);
         File temFile = new File(savePath);
         // getParentFile returns null for a bare file name with no directory part. The exists()
         // call then throws, the catch below turns that into false, and no file is created.
         File pFile = temFile.getParentFile();
         if (!pFile.exists()) {//若父目录不存在则创建
            pFile.mkdirs();
         }
         fos = new FileOutputStream(temFile);
         bos = new BufferedOutputStream(fos);
         byte[] bt = new byte[1024];
         int len = bis.read(bt);

         while(len != -1) {
            bos.write(bt, 0, len);
            len = bis.read(bt);
         }

         bos.flush();
      } catch (Exception e) {
         // Any exception while decoding, creating directories or writing returns false. The
         // finally block still runs and closes whichever streams were opened.
         return false;
      }finally {
         try{
            if (bis != null) {
               bis.close();
            }
            if (fos != null) {
               fos.close();
            }
            if (bos != null) {
               bos.close();
            }
         }catch (IOException ie){
            // A return inside finally replaces the try's outcome, so a failed close reports false
            // even when all bytes were already written and flushed.
            return false;
         }
      }

      return true;
   }

   /**
    * 调用系统的pdf阅读器查看
    */
   public static void openPdfFile(Context context, File file){
      try{
         Uri uri = null;
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            uri = Uri.fromFile(file);
         }else{
            // The authority must equal the package name plus ".provider" and match a FileProvider
            // declared by the app. The file must also lie under one of that provider's configured
            // paths, or getUriForFile throws IllegalArgumentException, which ends up in the toast
            // below.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
         }

         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.addCategory(Intent.CATEGORY_DEFAULT);
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //授予读取该文件的权限
         // NEW_TASK lets the call work from a non-Activity Context such as the application
         // context.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //在新任务中打开
         intent.setDataAndType(uri, "application/pdf");
         context.startActivity(intent);
      }catch (Exception e){
         // Covers failures such as no installed app handling application/pdf. The user only sees
         // the exception message, and the method returns normally either way.
         ToastUtil.show(context, e.getMessage());
      }
   }
}
