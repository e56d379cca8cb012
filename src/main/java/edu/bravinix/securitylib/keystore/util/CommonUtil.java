/*
 * Hex conversion used by the key classes. bytesToHex writes two lowercase digits per byte, and
 * hexToBytes reads digit pairs case-insensitively; both return null for null or empty input.
 */
package edu.bravinix.securitylib.keystore.util;

public class CommonUtil
{	
	public static String bytesToHex(byte[] vals)
	{
		StringBuilder resultvals = new StringBuilder("");
		if (vals == null || vals.length <= 0)
		{
			return null;
		}
		for (int i = 0; i < vals.length; i++)
		{
			// Masking with 0xFF keeps negative bytes positive, so -1 becomes ff rather than
			// ffffffff. Results under 16 get a leading zero, so 10 becomes 0a.
			String valAtoI = Integer.toHexString(vals[i] & 0xFF);
			if (valAtoI.length() < 2)
			{
				resultvals.append(0);
			}
			resultvals.append(valAtoI);
		}
		return resultvals.toString();
	}

	public static byte charToHexNibble(char c)
	{
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public static byte[] hexToBytes(String hexString)
	{

		if (hexString == null || hexString.equals(""))
		{
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++)
		{
			int pos = i * 2;
			// Because length is halved, an odd trailing digit is dropped. A character outside
			// 0-9A-F gives -1 from indexOf and corrupts the byte.
			d[i] = (byte) (charToHexNibble(hexChars[pos]) << 4 | charToHexNibble(hexChars[pos + 1]));
		}
		return d;
	}
}
