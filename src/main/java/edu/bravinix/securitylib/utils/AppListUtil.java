/*
 * Checks the installed package names against a list kept in SharedPreferences under the current
 * mode; the mode string names both the preferences file and the key inside it. The constructor
 * takes one snapshot of installed packages and starts in blacklist mode. Each ForMode method sets
 * the mode first, and that mode stays in place for later calls. Lists are stored as a single
 * semicolon-joined string.
 */
package edu.bravinix.securitylib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppListUtil
{

	public static final String WHITE_LIST = "whiteList";
	public static final String BLACK_LIST = "blackList";

	private List<String> packageNames;
	private String listMode;

	private Context context;

	public AppListUtil(Context context)
	{
		this.context = context;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		packageNames = new ArrayList<String>();
		for (PackageInfo pi : packages)
			packageNames.add(pi.packageName);
		listMode = BLACK_LIST;
	}



	public  boolean isAllowed()
	{
		List<String> otherPackageNames = loadList();
		
		// In blacklist mode, the check denies as soon as any installed package appears in the
		// stored list.
		if (BLACK_LIST.equals(listMode))
		{
			for (String packageName : otherPackageNames)
			{
				if (packageNames.contains(packageName))
				{
					return false;
				}
			}
		}
		else if (WHITE_LIST.equals(listMode))
		{
			// In whitelist mode, every installed package, this app included, must be in the stored
			// list, or the check denies.
			int thisAppCount = packageNames.size();
			int i;

			for (i = 0; i < thisAppCount; i++)
			{
				if (!otherPackageNames.contains(packageNames.get(i)))
				{
					return false;
				}
			}

			if (i > thisAppCount)
			{
				return false;
			}
		}
		// Any mode string other than the two constants is allowed.
		return true;
	}

	public  boolean isAllowedInMode(String listMode)
	{
		setListMode(listMode);
		return isAllowed();
	}

	public List<String> getPackageNames()
	{
		return packageNames;
	}
	
	public  List<String> loadList()
	{
		SharedPreferences sp = context.getSharedPreferences(listMode,
				Context.MODE_PRIVATE);
		String storedPackageName = sp.getString(listMode, "");

		// When nothing is stored, split gives one empty entry. A list written by saveList starts
		// with ';', so ";a;b" loads as ["", "a", "b"].
		String[] otherPackageNamesArray = (storedPackageName.split(";"));
		List<String> otherPackageNames = new ArrayList<String>();

		for (String name : otherPackageNamesArray)
		{
			otherPackageNames.add(name);
		}
		return otherPackageNames;
	}
	
	public  List<String> loadListForMode(String listMode)
	{
		setListMode(listMode);
		return loadList();
	}
	

	public String getListMode()
	{
		return listMode;
	}

	public void setListMode(String listMode)
	{
		this.listMode = listMode;
	}
	
	public  void saveList(List<String> packageNamesToSave)
	{
		SharedPreferences.Editor prefEditor = context
				.getSharedPreferences(listMode, Context.MODE_PRIVATE).edit();
		StringBuilder listForKeyName = new StringBuilder("");

		for (String name : packageNamesToSave)
		{
			// A separator goes before every name, so [a, b] is stored as ";a;b".
			listForKeyName.append(";");
			listForKeyName.append(name);
		}

		prefEditor.putString(listMode, listForKeyName.toString());
		// commit writes synchronously before it returns, so a loadList call that follows sees the
		// new list.
		prefEditor.commit();
	}
	
	
	public  void saveListForMode(List<String> packageNamesToSave,String listMode)
	{
		setListMode(listMode);
		saveList(packageNamesToSave);		
	}

}
