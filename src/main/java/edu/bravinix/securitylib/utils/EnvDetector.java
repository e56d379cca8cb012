/*
 * Runs checks for signs of an emulator, a hooking framework or root, and each check returns an int
 * code. The telephony checks compare the device id, subscriber id, operator name and line number
 * with fixed values. They return 1 on a match, 0 otherwise and -1 when an exception is thrown.
 * collectEnvFlags packs the native VM check and the four telephony checks into a bit mask. Hook,
 * root and VM status are also exposed separately, and the last two delegate to JniUtil.
 */
package edu.bravinix.securitylib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import edu.bravinix.securitylib.jnis.JniUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EnvDetector
{	
	

	/**
	 * The values in these arrays are matched case-insensitively against what TelephonyManager
	 * reports.
	 */
	private static String[] FAKE_DEVICE_IDS = new String[] {"000000000000000",};
	private static String[] FAKE_SUBSCRIBER_IDS = new String[] {"310260000000000"};
	private static String[] EMULATOR_PHONE_NUMBERS = new String[] {
			"15555215554", "15555215556", "15555215558", "15555215560",
			"15555215562", "15555215564", "15555215566", "15555215568",
			"15555215570", "15555215572", "15555215574", "15555215576",
			"15555215578", "15555215580", "15555215582", "15555215584", };

	public static int isFakeDeviceId(Context context)
	{

		try
		{
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telManager.getDeviceId();

			// Fall back to ANDROID_ID when no device id is available
			if (telManager.getDeviceId() == null)
			{
				deviceId = Settings.Secure.getString(
						context.getApplicationContext().getContentResolver(),
						Settings.Secure.ANDROID_ID);

			}

			// equalsIgnoreCase returns false for a null argument, so a null id counts as not fake
			// and gives 0.
			for (String fakeId : FAKE_DEVICE_IDS)
			{
				if (fakeId.equalsIgnoreCase(deviceId))
				{
					return 1;
				}
			}
		} catch (Exception e)
		{
			return -1;
		}
		return 0;
	}

	/**
	 * Returns 1 for Xposed signs, 2 for Substrate signs and 0 when none are found. It checks
	 * installed package names first, then the current call stack, then the libraries mapped into
	 * this process, and stops at the first hit.
	 */
	public static int detectHookFramework(Context context)
	{
		PackageManager pm = context.getPackageManager();

		List<ApplicationInfo> packages = pm
				.getInstalledApplications((PackageManager.GET_META_DATA));
		for (ApplicationInfo packageInfo : packages)
		{
			if (packageInfo.packageName.equals("de.robv.android.xposed.installer"))
			{
				return 1;
			} else if (packageInfo.packageName.equals("com.saurik.substrate"))
			{
				return 2;
			}
		}
		try
		{
			// Throwing and catching a local exception yields the current thread's stack trace for
			// inspection; the message itself is never read.
			throw new Exception("2333333");
		} catch (Exception e)
		{
			int zygoteInitCount = 0;
			for (StackTraceElement stackTraceElement : e.getStackTrace())
			{
				if (stackTraceElement.getClassName().equals(
						"com.android.internal.os.ZygoteInit"))
				{
					// A second ZygoteInit frame in the stack is reported as 2, the same code as
					// Substrate.
					if (++zygoteInitCount == 2)
					{
						return 2;
					}
				}
				if (stackTraceElement.getClassName().equals(
						"com.saurik.substrate.MS$2")
						&& stackTraceElement.getMethodName().equals("invoked"))
				{
					return 2;
				}
				if (stackTraceElement.getClassName().equals(
						"de.robv.android.xposed.XposedBridge")
						&& stackTraceElement.getMethodName().equals("main"))
				{
					return 1;
				}
				if (stackTraceElement.getClassName().equals(
						"de.robv.android.xposed.XposedBridge")
						&& stackTraceElement.getMethodName().equals(
								"handleHookedMethod"))
				{
					return 1;
				}
			}

			// Any failure while reading the maps file is swallowed, and the method falls through
			// to 0.
			try
			{
				Set<String> libraries = new HashSet<String>();
				// Each line of /proc/<pid>/maps ends with the mapped file's path. For lines ending
				// in .so or .jar, the text after the last space is taken as that path, and the set
				// drops libraries that are mapped several times.
				String mapName = "/proc/" + android.os.Process.myPid() + "/maps";
				BufferedReader reader = new BufferedReader(new FileReader(
						mapName));
				String line;
				try
				{
					while ((line = reader.readLine()) != null)
					{
						if (line.endsWith(".so") || line.endsWith(".jar"))
						{
							int n = line.lastIndexOf(" ");
							libraries.add(line.substring(n + 1));
						}
					}
				} finally
				{
					reader.close();
				}
				for (String library : libraries)
				{
					if (library.contains("com.saurik.substrate"))
					{
						return 2;
					}
					if (library.contains("XposedBridge.jar"))
					{
						return 1;
					}
				}

			} catch (Exception ex)
			{
			}
		}
		return 0;
	}

	public static int isFakeSubscriberId(Context context)
	{
		try
		{
			TelephonyManager tel = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A null subscriber id never matches, so it gives 0.
			String imsi = tel.getSubscriberId();

			for (String fakeImsi : FAKE_SUBSCRIBER_IDS)
			{
				if (fakeImsi.equalsIgnoreCase(imsi))
				{
					return 1;
				}
			}
		} catch (Exception e)
		{
			return -1;
		}
		return 0;
	}

	public static int isFakeOperator(Context context)
	{
		try
		{

			TelephonyManager tel = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tel.getNetworkOperatorName();
			// A null operator name makes toLowerCase throw, and that is returned as -1.
			boolean isEmulator = operator.toLowerCase().equals("android");
			if (isEmulator)
			{
				return 1;
			}

		} catch (Exception e)
		{
			return -1;
		}
		return 0;
	}

	public static int isEmulatorPhoneNumber(Context context)
	{
		try
		{

			TelephonyManager tel = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tel.getLine1Number();

			for (String fakeNumber : EMULATOR_PHONE_NUMBERS)
			{
				if (fakeNumber.equalsIgnoreCase(number))
				{
					return 1;
				}
			}
		} catch (Exception e)
		{
			return -1;
		}
		return 0;
	}

	/**
	 * Bit 0 is set when the native VM check is positive. Bits 1 to 4 are set only when their check
	 * returns exactly 1, so a -1 error leaves the bit clear. For example, a fake operator together
	 * with an emulator phone number gives 8 | 16 = 24.
	 */
	public static int collectEnvFlags(Context context)
	{
		int flag = 0;

		// One bit per check: VM, device id, subscriber id, operator, phone number
		int isVmResult = JniUtil.isVirtualMachine();
	
		if (isVmResult>0)
		{
			flag |= 1 << 0;
		}
		
		int isEVResult = isFakeDeviceId(context);

		if (isEVResult == 1)
		{
			flag |= 1 << 1;
		}

		isEVResult = isFakeSubscriberId(context);
		if (isEVResult == 1)
		{
			flag |= 1 << 2;
		}
		isEVResult = isFakeOperator(context);

		if (isEVResult == 1)
		{
			flag |= 1 << 3;
		}
		isEVResult = isEmulatorPhoneNumber(context);
		if (isEVResult == 1)
		{
			flag |= 1 << 4;
		}

		return flag;

	}

	public static int getRootStatus()
	{
		return JniUtil.isRootDevice();
	}

	public static int getVirtualMachineStatus()
	{
		return JniUtil.isVirtualMachine();
	}
}
