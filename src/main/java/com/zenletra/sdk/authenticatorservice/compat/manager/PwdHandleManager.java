/*
 * Stores a local password record for one user scope and counts failed attempts to rate-limit
 * retries. The scope bytes are hashed with SHA-256 and hex-encoded into a file name. That name is
 * used under files/handleStore for the encoded password handle and under files/failureRecord for
 * the failure record, both written with DeviceManager.storeEncrypt and read back with
 * storeDecrypt. Construction loads any enrolled handle into memory; verify rebuilds a handle from
 * a candidate password and compares its signature with the enrolled one. Failure counts change in
 * memory through addFailureCounter and reach disk only through refreshFailureCounter, and
 * getRetryTimeout turns the count and last failure time into a remaining wait.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;

import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.PasswordFailureRecord;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.PasswordHandle;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.FileUtils;
import com.zenletra.sdk.util.HashUtils;
import com.zenletra.sdk.util.HexUtils;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import lombok.SneakyThrows;

/**
 * 本地密码管理器，负责：
 本地密码Hash、校验，并存储本地密码记录
 统计、记录本地密码试错信息
 本地密码hash记录存于files/handleStore路径，试错信息存于files/failureRecord路径，均经加密后存储
 */
public class PwdHandleManager {
    /**
     * One day; the lock applied at 140 or more failures.
     */
    private static final long DAY_IN_MS = 24 * 3600 * 1000; //86400000
    /**
     * Base wait of 30000 ms, which is shifted left for higher counts.
     */
    private static final long FAILURE_TIMEOUT_MS = 0x7530; //30000 //30s
    private final long lockTime = 60 * 1000; // 60 秒
    /**
     * Handle loaded from the file or set by the last enrollment; verify compares against it.
     */
    private PasswordHandle enrolledHandle;
    /**
     * Loaded lazily; null until some method first needs it.
     */
    private PasswordFailureRecord failureRecord;
    private Context mContext;
    /**
     * SHA-256 digest of the scope bytes (raw bytes on fallback); it names both files and goes into
     * every PasswordHandle.
     */
    private byte[] suid;
    private String pwdFailureRecordFilePath;
    private static final String PWD_FAILURE_RECORD_DIR = "failureRecord";
    private String pwdHandleFilePath;
    private static final String PWD_STORE_DIR = "handleStore";
    private static final String PRE_SUID = "IFAA_SUID_";

    private String getFailureRecordFilePath() {
        String pwdDirPath = mContext.getFilesDir().getPath() + File.separator + PWD_FAILURE_RECORD_DIR;
        // Hex of the hashed suid gives each scope its own file, 64 hex characters long when
        // hashing succeeded.
        return pwdDirPath + File.separator + HexUtils.toHexString(suid);
    }

    private String getPwdHandleFilePath() {
        String pwdDirPath = mContext.getFilesDir().getPath() + File.separator + PWD_STORE_DIR;
        return pwdDirPath + File.separator + HexUtils.toHexString(suid);
    }

    private void initData(Context mContext, byte[] suid) {
        this.mContext = mContext;
        try {
            this.suid = HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(), suid);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without SHA-256 the raw bytes are used, which gives a different file name from the
            // hashed form.
            this.suid = suid;
        }
        // The paths must be set before loadPasswordHandle reads the handle file.
        this.pwdHandleFilePath = getPwdHandleFilePath();
        this.pwdFailureRecordFilePath = getFailureRecordFilePath();
        this.loadPasswordHandle();
    }

    public PwdHandleManager(Context mContext, byte[] suid) {
        initData(mContext, suid);
    }

    public PwdHandleManager(Context mContext, int userID, String productName, String productVersion) {
        // Example: userID 7, "pay", "1.0" gives "IFAA_SUID_7pay1.0", which initData then hashes.
        String suidStr = PRE_SUID + userID + productName + productVersion;
        byte[] suid = suidStr.getBytes();
        initData(mContext, suid);
    }

    /**
     * 添加密码重试错误计数器，并记录本次失败时间
     */
    public void addFailureCounter() {
        // Loads from disk first, so the increment builds on the stored count rather than on zero.
        if (failureRecord == null)
            loadPasswordFailureRecord();
        if (failureRecord == null) failureRecord = new PasswordFailureRecord();
        failureRecord.addFailureCounter();
        // This timestamp is where the wait window starts in getRetryTimeout.
        failureRecord.setLastCheckedTimestamp(System.currentTimeMillis()); //当前系统时间
    }

    /**
     * Returns the encoded new PasswordHandle built from suid and password, or null for a null or
     * empty password.
     */
    public byte[] calPwdHandle(byte[] password, boolean isEnroll) {
        if (password == null || password.length < 1)
            return null;
        // Only an enrolment replaces the in-memory handle, which a later verify compares against
        // instead of reloading the file.
        PasswordHandle handle = new PasswordHandle(suid, password, isEnroll);
        if (isEnroll)
            enrolledHandle = handle;
        return handle.getEncoded();
    }

    /**
     * 计算密码输入重试时间间隔
     * @param historyCount 累计失败次数
     * @return 需等待的毫秒数
     */
    public long computeRetryTimeout(int historyCount) {
        // Examples: counts 5 and 10 give 30000 ms while 7 gives 0; 15 gives 30000; 45 gives 30000
        // << 1 = 60000; 139 gives 30000 << 10 = 30720000; 140 gives 86400000.
        long waitTime = 0;
        if (historyCount == 0) {

        } else if (historyCount > 0 && historyCount <= 10) {
            if (historyCount % 5 == 0) {
                waitTime = FAILURE_TIMEOUT_MS;
            }
        } else if (historyCount < 30) { //10次后30秒锁
            waitTime = FAILURE_TIMEOUT_MS;
        } else if (historyCount < 140) { // 30次起每多10次等待时间翻倍
            waitTime = FAILURE_TIMEOUT_MS << ((historyCount - 30) / 10);
        } else {
            waitTime = DAY_IN_MS; // 140次及以上锁一天
        }
        return waitTime;
    }

    public byte[] enroll(byte[] password) {
        byte[] transcript = null;

        if (password == null || password.length < 1) {
            return null;
        } else {
            // A storeEncrypt failure propagates from savePasswordHandle; a failed write returns
            // null, and only a successful write returns the encoded handle.
            byte[] pwHandle = calPwdHandle(password, true);

            if (savePasswordHandle(pwHandle))
                transcript = pwHandle;
        }
        return transcript;
    }

    public int getFailureCounter() {
        // Reports the in-memory count only, so it returns 0 until something has loaded or created
        // the record, even when a record exists on disk.
        if (failureRecord == null)
            return 0;
        return failureRecord.getFailureCounter();
    }

    public long getRetryTimeout() {
        // With no handle file there is no wait.
        if (!isEnroll()) {
            return 0;
        } else {
            if (failureRecord == null)
                loadPasswordFailureRecord();
            if (failureRecord == null) failureRecord = new PasswordFailureRecord();
            long historyCount = failureRecord.getFailureCounter();
            // 计算失败重试等待时间
            long waitTime = computeRetryTimeout((int) historyCount);
            if (waitTime > 0) {
                long lastCheckTime = failureRecord.getLastCheckedTimestamp();

                long now = System.currentTimeMillis();
                // Example: a wait of 30000 with the last failure 10000 ms ago returns 20000; a
                // clock earlier than the timestamp takes the next branch.
                if (now < (lastCheckTime + waitTime) && now >= lastCheckTime) {
                    // System time had not been modified and needed to retry later
                    return waitTime - (now - lastCheckTime);
                } else if (now < lastCheckTime) {
                    // System time had been modified: reset the record and wait the full timeout
                    resetLock();
                    return waitTime;
                } else {
                    // do nothing and continue token check
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    public boolean importHandle(byte[] pwHandle) {
        boolean importSuccess = false;
        try {
            // Stores a caller-supplied encoded handle without updating enrolledHandle; an
            // encryption failure is caught here and reported as false.
            importSuccess = savePasswordHandle(pwHandle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return importSuccess;
    }

    public boolean isEnroll() {
        // Enrollment is judged by whether the file exists, not by the in-memory handle.
        return FileUtils.exists(pwdHandleFilePath);
    }

    private boolean loadPasswordFailureRecord() {
        boolean retrieveSuccess = false;
        try {
            // A missing file gives a fresh empty record and false; a decryption exception leaves
            // failureRecord as it was, which callers replace with a new record when null.
            byte[] encryptedData = FileUtils.readFile(pwdFailureRecordFilePath);
            if (encryptedData != null) {
                byte[] decodedData = DeviceManager.storeDecrypt(encryptedData);
                failureRecord = new PasswordFailureRecord();
                retrieveSuccess = failureRecord.setPasswordFailureRecord(decodedData);
            } else
                failureRecord = new PasswordFailureRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retrieveSuccess;
    }

    private boolean loadPasswordHandle() {
        boolean retrieveSuccess = false;
        try {
            byte[] encryptedData = FileUtils.readFile(pwdHandleFilePath);
            // No file means nothing is enrolled; a failed parse leaves a handle object in place
            // but returns false.
            if (encryptedData == null) return false;
            byte[] decodedData = DeviceManager.storeDecrypt(encryptedData);
            enrolledHandle = new PasswordHandle();
            retrieveSuccess = enrolledHandle.setPasswordHandle(decodedData);
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
        }
        return retrieveSuccess;
    }

    private boolean savePasswordFailureRecord() {
        byte[] encryptedData;
        // Nothing to save before the record is loaded or created.
        if (failureRecord == null) return false;
        try {
            encryptedData = DeviceManager.storeEncrypt(failureRecord.getEncoded());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return FileUtils.writeFile(pwdFailureRecordFilePath, encryptedData);
    }

    @SneakyThrows
    private boolean savePasswordHandle(byte[] pwHandleByte) {
        byte[] encryptedData;
        try {
            encryptedData = DeviceManager.storeEncrypt(pwHandleByte);
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
            throw new AuthenticatorException("Encrypted data failed,error:" + e.getMessage());
        }

        return FileUtils.writeFile(pwdHandleFilePath, encryptedData);
    }

    /**
     * 将当前的失败计数信息持久化保存
     */
    public void refreshFailureCounter() {
        // if the failure times is not 0, save it
        if (failureRecord != null && failureRecord.getFailureCounter() > 0)
            savePasswordFailureRecord();
    }

    /**
     * Deletes the failure record first; the result reflects only the deletion of the handle file.
     */
    public boolean removedPasswordHandle() {
        resetLock();
        // delete the local password hash file
        return FileUtils.delete(pwdHandleFilePath);
    }

    /**
     * Only the file is deleted; the in-memory failureRecord keeps its values.
     */
    public void resetLock() {
        // delete the failure record
        FileUtils.delete(pwdFailureRecordFilePath);
    }

    public byte[] verify(byte[] password) {
        if (password == null || password.length < 1)
            return null;
        PasswordHandle cur = null;
        try {
            // Reads the handle from file only when none is cached, and returns null when no handle
            // can be loaded.
            if (enrolledHandle == null)
                if (!loadPasswordHandle())
                    return null;
            // Rebuilds a handle from the candidate password with the enrolled handle as reference;
            // only byte-equal signatures return the candidate's encoding.
            cur = new PasswordHandle(suid, password, enrolledHandle);
            if (!Arrays.equals(cur.getSignature(), enrolledHandle.getSignature()))
                return null;
            else
                return cur.getEncoded();
        } catch (Exception e) {
            // only AuthenticatorException is handled here, anything else propagates
            if (!(e instanceof AuthenticatorException))
                throw e;
            e.printStackTrace();
            return null;
        }
    }
}
