package com.meltavan.hbhx.couple.util.dec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP封装工具类.
 */
public class GzipUtil {

    /**
     * Chunk size for copying only; changing it does not change the compressed format.
     */
    public static final int BUFFER_SIZE = 1024;
    /**
     * GZIP 压缩文件后缀
     */
    public static final String GZ_SUFFIX = ".gz";


    /**
     * 压缩一个文件，压缩后会删除源文件
     *
     * @param file 原文件
     * @throws Exception
     */
    public static void compressFile(File file) throws Exception {
        compressFile(file, true);
    }

    /**
     * 压缩一个文件
     *
     * @param file      原文件
     * @param isDelSrc  是否删除原文件, true:删除, false:不删除
     * @throws Exception
     */
    public static void compressFile(File file, boolean isDelSrc) throws Exception {
        FileInputStream inputStream = new FileInputStream(file);
        // Target is the source path plus ".gz", e.g. "log.txt" becomes "log.txt.gz". An existing
        // file there is overwritten.
        FileOutputStream outputStream = new FileOutputStream(file.getPath() + GZ_SUFFIX);
        compressStream(inputStream, outputStream);
        inputStream.close();
        outputStream.flush();
        outputStream.close();
        // The source is deleted only after the archive has been fully written and closed.
        if (isDelSrc) {
            file.delete();
        }
    }

    /**
     * 压缩流
     *
     * @param inputStream  是待压缩的流
     * @param outputStream 是压缩后的流
     * @throws IOException
     */
    public static void compressStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Closing this wrapper below also closes outputStream, so callers cannot write to it
        // afterwards.
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
        byte[] buffer = new byte[BUFFER_SIZE];
        for (int len; (len = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1; ) {
            gzipOutputStream.write(buffer, 0, len);
        }
        // finish() writes the GZIP trailer (CRC and length), without which the data cannot be
        // decompressed. Even empty input produces a complete, non-empty archive.
        gzipOutputStream.finish();
        gzipOutputStream.flush();
        gzipOutputStream.close();
    }

    /**
     * 压缩一个文件，压缩后会删除源文件
     *
     * @param fileName 原文件
     * @throws Exception
     */

    public static void compressFile(String fileName) throws Exception {
        compressFile(fileName, true);
    }

    /**
     * 压缩一个文件
     *
     * @param fileName 原文件路径
     * @param isDelSrc 是否删除原文件, true:删除, false:不删除
     * @throws Exception
     */
    public static void compressFile(String fileName, boolean isDelSrc) throws Exception {
        compressFile(new File(fileName), isDelSrc);
    }

    /**
     * 压缩字节数组
     *
     * @param content 需要压缩的字节
     * @return 压缩后的字节
     * @throws IOException
     */
    public static byte[] compressBytes(byte[] content) throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(content);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        compressStream(inputStream, outputStream);
        // Read only after compressStream returns, because the trailer is written by its finish()
        // call.
        byte[] result = outputStream.toByteArray();
        outputStream.flush();
        outputStream.close();
        inputStream.close();
        return result;
    }

    /**
     * 解压文件
     *
     * @param file 解压文件
     * @throws Exception
     */
    public static void decompressFile(File file) throws Exception {
        decompressFile(file, true);
    }

    /**
     * 解压文件
     *
     * @param file                解压文件
     * @param isDelCompressedFile 是否删除源文件, true:删除, false:不删
     * @throws Exception
     */
    public static void decompressFile(File file, boolean isDelCompressedFile) throws
            Exception {
        FileInputStream inputStream = new FileInputStream(file);
        // replace removes every ".gz" in the path, not only a trailing one: "a.gz.d/x.gz" becomes
        // "a.d/x". An existing target file is overwritten.
        FileOutputStream outputStream = new FileOutputStream(file.getPath().replace(GZ_SUFFIX, ""));
        decompressStream(inputStream, outputStream);
        inputStream.close();
        outputStream.flush();
        outputStream.close();
        if (isDelCompressedFile) {
            file.delete();
        }
    }

    /**
     * 解压流
     *
     * @param inputStream  待解压的流
     * @param outputStream 解压后的流
     * @throws IOException
     */
    public static void decompressStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // The constructor reads the GZIP header at once, so empty or non-GZIP input fails here
        // with an IOException before any output is written.
        GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
        byte[] buffer = new byte[BUFFER_SIZE];
        for (int len; (len = gzipInputStream.read(buffer, 0, BUFFER_SIZE)) != -1; ) {
            outputStream.write(buffer, 0, len);
        }
        // This also closes inputStream. outputStream stays open and is the caller's to close.
        gzipInputStream.close();
    }

    /**
     * 解压文件
     *
     * @param fileName 待解压的文件路径
     * @throws Exception
     */
    public static void decompressFile(String fileName) throws Exception {
        decompressFile(fileName, true);
    }

    /**
     * 解压文件
     *
     * @param fileName            待解压的文件路径
     * @param isDelCompressedFile 是否删除源文件, true:删除, false:不删
     * @throws Exception
     */
    public static void decompressFile(String fileName, boolean isDelCompressedFile) throws
            Exception {
        decompressFile(new File(fileName), isDelCompressedFile);
    }

    /**
     * 解压字节
     *
     * @param content 待解压的字节
     * @return 解压后的字节
     * @throws IOException
     */
    public static byte[] decompressBytes(byte[] content) throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(content);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        decompressStream(inputStream, outputStream);
        byte[] result = outputStream.toByteArray();
        outputStream.flush();
        outputStream.close();
        inputStream.close();
        return result;
    }

}
