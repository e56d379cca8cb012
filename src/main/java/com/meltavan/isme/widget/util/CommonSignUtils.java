/*
 * Sends a signing request to enterprise or personal certificate signing, based on identityType.
 * Only the exact string "0" selects the enterprise path; any other value, including null, selects
 * the personal path. In both paths the result returns through the given CerSignListener.
 */
package com.meltavan.isme.widget.util;

import android.app.Dialog;
import android.content.Context;

import com.meltavan.hbhx.couple.util.cert.CertUtils;

/**
 * Describe: 通用签名工具类
 */
public class CommonSignUtils {


    /**
     * 通用业务流程提供接口
     * 支持个人证书签名，企业证书签名
     */
    public static void sign(Context mContext,
                int certType, String phoneNumber,String entpriseName, String identityType,
                final String plainString, final int plainType,
                Dialog dialog, DialogInfo dialogInfo, final CertUtils.CerSignListener listener) {
        // The constant is written first so that a null identityType falls to the personal branch
        // instead of throwing. certType is used only by the personal branch.
        if ("0".equals(identityType)) {
            CompanySignUtils.signCompany(mContext,phoneNumber,entpriseName,plainString, plainType, dialog, dialogInfo, listener);
        } else {
            PersonSignUtils.startSignWithLoading(mContext, certType, phoneNumber, plainString, plainType, dialog, dialogInfo, listener);
        }
    }

    /**
     * 使用默认业务证书签名
     */
    public static void signWithDefaultCert(Context mContext,
                String phoneNumber,String entpriseName,String identityType,
                final String plainString, final int plainType,
                Dialog dialog, DialogInfo dialogInfo, final CertUtils.CerSignListener listener) {
        // Fixes certType at 2. The enterprise branch ignores it, so this matters only when
        // identityType is not "0".
        sign(mContext, 2,phoneNumber,entpriseName,identityType, plainString, plainType, dialog, dialogInfo, listener);
    }


}
