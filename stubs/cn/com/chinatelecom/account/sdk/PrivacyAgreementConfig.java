// Stand-in for the China Telecom account SDK (not served): where the operator's privacy agreement is.
package cn.com.chinatelecom.account.sdk;

public class PrivacyAgreementConfig {
    private final String url;

    public PrivacyAgreementConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
