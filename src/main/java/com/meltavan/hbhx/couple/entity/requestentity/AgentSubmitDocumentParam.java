/*
 * Gathers ten public fields, one of which nests the two position lists; certType is a primitive
 * int, so an unset value reads as 0.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import java.util.List;

public class AgentSubmitDocumentParam {

    /** 摘要算法（数字“1”代表“SHA1withRSA”，数字“2”代表“SHA256withRSA”） */
    public String algorithm;
    /** 证书类型，1-个人证书，2-企业证书。*/
    public int certType;
    /** String 合同ID */
    public String documentId;
    /** 是否企业用户 */
    public String isEnterprise;
    /** 待签名摘要 */
    public String signContent;
    /** 待签名的组织（姓名） */
    public String signatoryEnterpriseName;
    /**
     * Holds the date and seal position lists; it is null until a caller creates and assigns one.
     */
    public SignatoryList signatoryList;
    /** 电子签名，一个json对象，存在两个字段data、toggle，示例：{"data":"签名base64值","toggle":"1"} */
    public String signature;
    /** 用户真实姓名 */
    public String trueName;
    /** 用户账号 */
    public String userName;

    /**
     * An inner, non-static class, so a new instance needs an enclosing object, as in outer.new
     * SignatoryList(), unlike the static nested classes elsewhere.
     */
    public class SignatoryList{
        /** ["签署日期位置坐标（页码、左上x、左上y）":{"datePageNo":0,"datePagePositionLeft":217,"datePagePositionTop":487}] */
        public List<DatePositionParam> datePositionList;
        /** ["签章位置坐标（页码、左上x、左上y）":{"sealPageNo":0,"sealPagePositionLeft":230,"sealPagePositionTop":447}] */
        public List<SealPositionParam> sealPositionList;
    }
}
