/*
 * Helpers for certificate-related files. The first copies a bundled asset into a target directory.
 * The second reads a GB2312 text config and pulls out the value of the "address" key. The third
 * and fourth read a whole file into a String or write a byte array to a file. The read and write
 * helpers fall back to the static default paths when given a null filename. The methods share no
 * state other than those default paths and the key constants, and every I/O failure is printed
 * rather than thrown.
 */
package com.meltavan.cloudsign.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meltavan.cloudsign.model.Setting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 证书加密配置文件读取
 * 
 */
public class FileUtil {

	/**
	 * Matched against the text before the first '=' of a config line, and only KEY_ADDRESS is
	 * checked by getDataByCer.
	 */
	public final static String KEY_ADDRESS = "address";
	public final static String KEY_PROXYNAME = "proxyName";
	// 默认读取的文件路径
	public static String readFilePath = "/sdcard/En_123456.cer";
	// 默认写入的文件路径
	public static String writeFilePath = "/sdcard/cloudsign.txt";

	/**
	 * 复制证书配置文件
	 * 
	 * @param context
	 *            应用上下文
	 * @param sourceFileName
	 *            源文件名
	 * @param cerPath
	 *            sdc卡目标地址路径名
	 */
	public static void copyConfigFile(Context context, String sourceFileName, String cerPath) {
		try {
			// The copy keeps the asset's own name inside cerPath, and FileOutputStream replaces
			// any file already there.
			String cerFilePathAndName = cerPath + File.separator + sourceFileName;
			InputStream in = context.getAssets().open(sourceFileName);
			try {
				FileOutputStream os = new FileOutputStream(cerFilePathAndName);
				try {
					byte[] b = new byte[1024];
					int i = -1;
					// read returns -1 at end of stream, and only the i bytes actually read are
					// written, since the last chunk is usually shorter than 1024.
					while (-1 != (i = in.read(b))) {
						os.write(b, 0, i);
					}
				} finally {
					// The nested finally blocks close the output and then the input even when the
					// copy throws.
					os.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing asset or an unwritable directory only prints a stack trace, so the caller
			// gets no signal that the copy failed.
			e.printStackTrace();
		}
	}

	/**
	 * 读取证书配置文件的内容
	 */
	public static String getCerIniConfig(Activity activity) {
		File iniFile = new File(Setting.cerFilePath + File.separator + Setting.cerIni);
		String str = null;
		try {
			if (iniFile.exists()) {
				InputStream inputstream = new FileInputStream(iniFile);
				try {
					BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputstream, "GB2312"));
					String line;
					while ((line = buffreader.readLine()) != null) {
						if (!TextUtils.isEmpty(line)) {
							// Lines that are empty or start with '#' are skipped before key
							// parsing.
							if (!isAnnotation(line)) {// 判断是否是注释
								str = getDataByCer(line);
							}
						}
					}
				} finally {
					inputstream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * 根据key 获取配置值
	 */
	private static String getDataByCer(String str) {
		// Example: "address=host:80" splits into ["address", "host:80"] and returns "host:80". For
		// "address=", split drops the trailing empty string, so the length is 1 and the result is
		// null.
		if (str.indexOf("=") > -1) {
			String data[] = str.split("=");
			if (KEY_ADDRESS.equals(data[0]) && data.length > 1) {
				return data[1];
			}
		}
		return null;
	}

	/**
	 * 读取文件配置中，是否是注释
	 */
	public static boolean isAnnotation(String line) {
		// Only the first character decides, so "#note" and "#" are comments while " #note" is not.
		if (line.length() > 1) {
			line = line.substring(0, 1);
		}
		if (line.equals("#")) {
			return true;
		}
		return false;
	}

	/**
	 * 读取证书内容
	 */
	public static String readCer(String filename) {
		try {

			if (null == filename){
				filename = readFilePath;
			}
			File inFile = new File(filename);
			if (inFile.exists()) {

				FileInputStream in = new FileInputStream(inFile);
				try {
					// 缓冲区至少1字节，空文件时才能读到结束标志
					byte bytes[] = new byte[Math.max(in.available(), 1)];
					String str = null;
					StringBuilder str1 = null;
					int length;
					// Each chunk is decoded on its own with the platform default charset and then
					// appended.
					while ((length = in.read(bytes)) != -1) {
						str = new String(bytes, 0, length);
						if (str1 == null) {
							str1 = new StringBuilder(str);
						} else {
							str1.append(str);
						}
					}
					// An empty file never creates str1, so the result is null rather than "".
					return str1 == null ? null : str1.toString();
				} finally {
					in.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when the file does not exist or reading failed.
		return null;
	}

	/**
	 * Writes all of cerBytes to filename, or to writeFilePath when filename is null, replacing any
	 * existing content; I/O errors are printed and swallowed.
	 */
	public static void writeCer(byte[] cerBytes, String filename) {
		try {
			if (null == filename){
				filename = writeFilePath;
			}
			FileOutputStream fo = new FileOutputStream(filename);
			try {
				fo.write(cerBytes, 0, cerBytes.length);
			} finally {
				fo.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
