/*
 * Nine public fields, the same as RejectDocumentParam's except that agentUnifyPatchId replaces
 * userName; certType is a primitive int and reads 0 when unset.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class RevokeSealParam {

    /** 代签统一补偿id */
    public String agentUnifyPatchId;
    /** 摘要算法（数字“1”代表“SHA1withRSA”，数字“2”代表“SHA256withRSA”） */
    public String algorithm;
    /** 证书类型，1-个人证书，2-企业证书。*/
    public int certType;
    /** String 合同ID */
    public String documentId;
    /** 操作“用户”所属的企业名称。 */
    public String enterpriseName;
    /** 是否是企业用户 */
    public String isEnterprise;
    /** 驳回备注 */
    public String remarks;
    /** 待签名摘要 */
    public String signContent;
    /** 电子签名，一个json对象，存在两个字段data、toggle，示例：{"data":"签名base64值","toggle":"1"} */
    public String signature;

}
