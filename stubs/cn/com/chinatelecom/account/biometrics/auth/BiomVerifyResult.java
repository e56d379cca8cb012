// Stand-in for the China Telecom biometrics module (not served).
package cn.com.chinatelecom.account.biometrics.auth;

public class BiomVerifyResult {
    public int code;
    public String message;

    public BiomVerifyResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
