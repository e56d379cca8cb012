/*
 * Process-wide singleton that keeps the latest authentication info bytes and auth type.
 * setCurrentAuthInfo stamps the time it stores them, and getCurrentAuthInfo returns the bytes only
 * while they are younger than validTime; after that it throws AuthenticatorException unchecked.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.DataUtils;

/**
 * 认证信息管理
 *
 */

public class AuthInfoManager
{
	
	private static AuthInfoManager sInstance;


	private byte[] authInfo;
	private long authTime;
	/**
	 * Lifetime of stored auth info, in milliseconds.
	 */
	private long validTime = 3000;

	private int authType;
	
	private AuthInfoManager() {

	}
	
	public static synchronized AuthInfoManager getInstance() {
		if (sInstance == null) {
			sInstance = new AuthInfoManager();
		}
		return sInstance;
	}

	public byte[] getAuthVersion() {

		return DataUtils.intToLittleEndian(1);

	}

	public byte[] getCurrentAuthInfo() {
		if (authInfo == null || authInfo.length < 1) {
			// When nothing has been stored (null or empty), a new 10-byte zero array is returned
			// instead of throwing.
			return new byte[10];
		}

		long now = System.currentTimeMillis();
		// Example: info stored at 1000 ms and read at 4000 ms gives 1000 + 3000 <= 4000, so the
		// read throws.
		if((authTime+validTime) <= now){
			throw AuthInfoManager.<RuntimeException>sneakyThrow(new AuthenticatorException("authentication timeout"));
		}

		return authInfo;
	}

	public int getCurrentAuthType() {
		return authType;
	}

	public void setCurrentAuthInfo(byte[] authInfo) {
		this.authInfo = authInfo;
		authTime = System.currentTimeMillis();
	}

	public void setCurrentAuthType(int authType) {
		this.authType = authType;
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
