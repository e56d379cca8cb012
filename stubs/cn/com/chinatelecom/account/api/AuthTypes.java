// Stand-in for the China Telecom account SDK (not served).
package cn.com.chinatelecom.account.api;

public class AuthTypes {
    public static final int PRIMARY_TYPE = 1;
}
