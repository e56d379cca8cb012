package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * certType here means a hardware or cloud certificate, not the personal or enterprise meaning used
 * elsewhere.
 */
public class SignDocumentParam {

    /** 证书类型，0-硬件证书，1-云证书。*/
    public String certType;
    /** 合同类型（1:内容合同 2:PDF文件合同）*/
    public String contractType;
    /** 当前执行轮数 */
    public String currentCount;
    /** 合同id */
    public String documentId;
    /** 待签名摘要 */
    public String documentSignHash;
    /** 合同版本 */
    public String documentVersion;
    /** 是否企业账号 */
    public String isEnterprise;
    /** 获取下一个签章位置信息和待签名摘要 */
    public GetDocumentHashParam nextSealInfo;
    /** 签名sp7摘要 */
    public String p7Data;
    /** uuid */
    public String pdfUuid;
    /** 总的轮数 */
    public String roundCount;
    /** 签章id */
    public String sealId;


}
