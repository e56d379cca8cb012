/*
 * Facade over native digest functions in JniUtil: HMAC-SHA256, HMAC-SM3, SHA-256 and SM3. Each
 * String overload encodes its text and key with String.getBytes in the platform default charset,
 * then forwards to the byte-array overload. Only the byte-array overloads call JniUtil, so digests
 * of non-ASCII text depend on that charset.
 */
package edu.bravinix.securitylib.utils;

import edu.bravinix.securitylib.jnis.JniUtil;

public class HashLib
{

	/**
	 * A null text or key string throws NullPointerException in getBytes, before native code is
	 * reached.
	 */
	public static byte[] hmacSha256(String text, String key)
	{
		return hmacSha256(text.getBytes(), key.getBytes());
	}

	public static byte[] hmacSha256(String text, byte[] key)
	{
		return hmacSha256(text.getBytes(), key);
	}

	public static byte[] hmacSha256(byte[] text, String key)
	{
		return hmacSha256(text, key.getBytes());
	}

	public static byte[] hmacSha256(byte[] text, byte[] key)
	{
		return JniUtil.sha256HMACBufferDigest(text, key);
	}

	public static byte[] hmacSm3(String text, String key)
	{
		return hmacSm3(text.getBytes(), key.getBytes());
	}

	public static byte[] hmacSm3(String text, byte[] key)
	{
		return hmacSm3(text.getBytes(), key);
	}

	public static byte[] hmacSm3(byte[] text, String key)
	{
		return hmacSm3(text, key.getBytes());
	}

	public static byte[] hmacSm3(byte[] text, byte[] key)
	{
		return JniUtil.sm3HMACBufferDigest(text, key);
	}

	public static byte[] sha256(String text)
	{
		return sha256(text.getBytes());
	}

	public static byte[] sha256(byte[] text)
	{
		return JniUtil.sha256HashBufferDigest(text);
	}

	public static byte[] sm3(String text)
	{
		return sm3(text.getBytes());
	}

	public static byte[] sm3(byte[] text)
	{
		return JniUtil.sm3BufferDigest(text);
	}

}
