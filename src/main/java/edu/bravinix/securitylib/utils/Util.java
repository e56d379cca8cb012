/*
 * Compares the CRC-32 that the app's APK records for classes.dex with an expected decimal value,
 * returning true only on an exact match.
 */
package edu.bravinix.securitylib.utils;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {

	public static boolean verifyDexCrc(Context context
			,String crcCodeString) {
		// parseLong throws NumberFormatException for a non-numeric string, before the APK is
		// opened.
		Long cRealCodeLong = Long.parseLong(crcCodeString);
		ZipFile zf = null;
		try {
			zf = new ZipFile(context.getPackageCodePath());
			ZipEntry ze = zf.getEntry("classes.dex");
			
			System.out.println("classes.dexcrc="+ze.getCrc());
			if (ze.getCrc() == cRealCodeLong) {
				return true;
			} else {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// This runs on every path, including the early returns, so the zip is closed after
			// both a match and a mismatch.
			if (zf != null) {
				try {
					zf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
