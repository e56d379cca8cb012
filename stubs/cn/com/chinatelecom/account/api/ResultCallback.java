// Stand-in for the China Telecom account SDK (not served).
package cn.com.chinatelecom.account.api;

public interface ResultCallback {
    void onResult(String result);
}
