// Stand-in for the China Telecom biometrics module (not served).
package cn.com.chinatelecom.account.biometrics.auth;

public interface BiomVerifyCallback {
    void onResult(BiomVerifyResult result);
}
