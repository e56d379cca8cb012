package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * currentCount and roundCount are strings. nextSealInfo nests a full GetDocumentHashParam for the
 * following round.
 */
public class AgreeSealParam {

    /** 代签统一补偿id */
    public String agentUnifyPatchId;
    /** 当前执行轮数 */
    public String currentCount;
    /** 合同id */
    public String documentId;
    /** 待签名摘要 */
    public String documentSignHash;
    /** 合同版本 */
    public String documentVersion;
    /** 是否企业用户 */
    public String isEnterprise;
    /** 获取下一个签章位置信息和待签名摘要(企业 待签名的签名摘要) */
    public GetDocumentHashParam nextSealInfo;
    /** 签名sp7摘要 （企业签名sp7摘要）*/
    public String p7Data;
    /** uuid */
    public String pdfUuid;
    /** 总的轮数 */
    public String roundCount;
    /** 签章id */
    public String sealPicId;
}
