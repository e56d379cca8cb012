/*
 * Decides whether the running system is supported, using the version string and API level returned
 * by native JniUtil calls. The parsed numbers are cached in fields for the getters.
 */
package edu.bravinix.securitylib.utils;

import edu.bravinix.securitylib.jnis.JniUtil;

public class SystemVersionChecker
{

	private int major;
	private int minor = 0;
	private int patch = 0;
	private int apiLevel = 0;

	public boolean isSupportedVersion()
	{
		String currentVersion = JniUtil.getCurrentSystemVersion();
		String[] versionParts = currentVersion.split("\\.");
		if (versionParts.length == 0)
		{
			return false;
		}
		// A non-numeric API level or version part makes parseInt throw NumberFormatException,
		// which is not caught here.
		apiLevel = Integer.parseInt(JniUtil.getCurrentAPIVersion());
		if (apiLevel <= 0)
		{
			return false;
		}
		major = Integer.parseInt(versionParts[0]);
		if (versionParts.length >= 2)
		{
			minor = Integer.parseInt(versionParts[1]);
		}
		if(versionParts.length >= 3)
		{
			patch = Integer.parseInt(versionParts[2]);
		}

		// Versions 4.0.0 through 4.0.2 are rejected, and any other version is judged by API level
		// alone. For example, 4.0.3 with API 15 passes.
		if (major == 4 && minor == 0 && patch < 3)
		{
			return false;
		}

		return apiLevel >= 15;
	}

	/**
	 * Stays 0 until isSupportedVersion has parsed a positive API level.
	 */
	public int getApiLevel()
	{
		return apiLevel;
	}
	
	public int[] getVersionParts()
	{
		return new int[]{major,minor,patch};
	}
}
