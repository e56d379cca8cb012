/*
 * Builds, counts, names and compares signer entries. isSignatoryEnterprise "0" marks an enterprise
 * signer, described by enterprise name plus handler name and phone. Any other value, and "1" from
 * the factory, marks a personal signer with a real name and phone. The two factories set this flag
 * and store "" for blank inputs. joinSignerNames and isSameSigner both branch on the flag;
 * isSameSigner first requires both entries to carry the same non-blank flag, then delegates to a
 * type-specific comparison.
 */
package com.meltavan.hbhx.couple.util.document;

import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;

import java.util.List;

//签署方工具类
public class SignatoryUtil {

    //构造企业签署方
    public static SignerInfoEntity createEnterpriseSigner(String signerEnterpriseStatus, String signerEnterpriseName,
                                                          String signerStatus, String handleByOtherName, String handleByOtherTel) {
        SignerInfoEntity item = new SignerInfoEntity();
        item.isSignatoryEnterprise = "0";
        // Blank inputs become "", so the equals calls in the comparisons never meet null on fields
        // set by this factory.
        item.enterpriseStatus = StringUtils.isBlank(signerEnterpriseStatus) ? "" : signerEnterpriseStatus;//签署方企业状态
        item.signatoryEnterpriseName = StringUtils.isBlank(signerEnterpriseName) ? "" : signerEnterpriseName;//签署方企业名称
        item.handleByOther = StringUtils.isBlank(handleByOtherName) ? "" : handleByOtherName;//签署方经办人姓名
        item.handleByOtherUserName = StringUtils.isBlank(handleByOtherTel) ? "" : handleByOtherTel;//签署方经办人手机号
        item.signatoryStatus = StringUtils.isBlank(signerStatus) ? "" : signerStatus;//签署方签署状态
        return item;
    }

    //构造个人签署方
    public static SignerInfoEntity createPersonalSigner(String signerStatus, String signerName, String signerTel) {
        SignerInfoEntity item = new SignerInfoEntity();
        item.isSignatoryEnterprise = "1";
        item.signatoryStatus = StringUtils.isBlank(signerStatus) ? "" : signerStatus;//签署方状态
        item.signatoryTrueName = StringUtils.isBlank(signerName) ? "" : signerName;//签署方姓名
        item.signatoryUserName = StringUtils.isBlank(signerTel) ? "" : signerTel;//签署方手机号
        return item;
    }

    /**
     * Counts entries whose flagMan equals roleId; an empty list or blank role gives 0, and flags
     * "0", "1", "1" with roleId "1" give 2.
     */
    public static int countSignersByRole(List<SignerInfoEntity> signerList, String roleId) {
        if (ListUtil.isEmpty(signerList)) {
            return 0;
        }

        if (StringUtils.isBlank(roleId)) {
            return 0;
        }

        int num = 0;
        for (SignerInfoEntity item : signerList) {
            if (roleId.equals(item.flagMan)) num++;
        }
        return num;
    }

    public static int countSigners(List<SignerInfoEntity> signerList) {
        if (ListUtil.isEmpty(signerList)) {
            return 0;
        }

        return signerList.size();
    }

    public static String joinSignerNames(List<SignerInfoEntity> signerList) {
        StringBuilder str = new StringBuilder();
        // Unlike the count methods, a null list throws here; every name, the last included, is
        // followed by three spaces, so A and B give "A   B   ".
        for (SignerInfoEntity eachItem : signerList) {
            String signerName = "0".equals(eachItem.isSignatoryEnterprise) ? eachItem.signatoryEnterpriseName : eachItem.signatoryTrueName;
            str.append(signerName).append("   ");
        }
        return str.toString();
    }


    /**
     * 判断签署方是否一样
     */
    public static boolean isSameSigner(SignerInfoEntity signer1, SignerInfoEntity signer2) {
        //先判断个人/企业签署方类型是否一致
        if (signer1 == null || signer2 == null) {
            return false;
        }

        // A blank flag on either side counts as not the same signer.
        if (StringUtils.isBlank(signer1.isSignatoryEnterprise) || StringUtils.isBlank(signer2.isSignatoryEnterprise)) {
            return false;
        }

        if (!signer1.isSignatoryEnterprise.equals(signer2.isSignatoryEnterprise)) {
            return false;
        }

        // Any flag other than "0", when both sides match, is compared as personal.
        if ("0".equals(signer1.isSignatoryEnterprise)) {//是企业
            return isSameEnterpriseSigner(signer1, signer2);
        } else {
            return isSamePersonalSigner(signer1, signer2);
        }
    }

    private static boolean isSameEnterpriseSigner(SignerInfoEntity signer1, SignerInfoEntity signer2) {

        if (signer1 == null || signer2 == null) {
            return false;
        }

        // Only signer1 is checked for blanks; a null field on signer2 just makes equals false, and
        // all three fields must match.
        if (StringUtils.isBlank(signer1.signatoryEnterpriseName)
                || StringUtils.isBlank(signer1.handleByOther)
                || StringUtils.isBlank(signer1.handleByOtherUserName)) {
            return false;
        }

        return signer1.signatoryEnterpriseName.equals(signer2.signatoryEnterpriseName)
                && signer1.handleByOther.equals(signer2.handleByOther)
                && signer1.handleByOtherUserName.equals(signer2.handleByOtherUserName);
    }

    private static boolean isSamePersonalSigner(SignerInfoEntity signer1, SignerInfoEntity signer2) {
        if (signer1 == null || signer2 == null) {
            return false;
        }

        // Both the phone and the real name must match, and signer1 must have both set.
        if (StringUtils.isBlank(signer1.signatoryUserName)
                || StringUtils.isBlank(signer1.signatoryTrueName)) {
            return false;
        }

        return signer1.signatoryUserName.equals(signer2.signatoryUserName)
                && signer1.signatoryTrueName.equals(signer2.signatoryTrueName);
    }
}
