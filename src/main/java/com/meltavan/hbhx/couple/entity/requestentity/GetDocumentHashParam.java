package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * Every field is a String, including the coordinates and page numbers. DatePositionParam and
 * SealPositionParam hold those as ints, so values must be converted when copying between them.
 */
public class GetDocumentHashParam {

    /** 证书类型，1-个人证书，2-企业证书。*/
    public String certType ;
    /** 合同类型（1:内容合同 2:PDF文件合同） */
    public String contractType ;
    /** 合同签署日期页码(从0开始)*/
    public String datePageNo ;
    /** 合同签署日期坐标X */
    public String datePagePositionLeft ;
    /** 合同签署日期坐标Y */
    public String datePagePositionTop ;
    /** 合同编号 */
    public String documentId ;
    /** 合同版本号 */
    public String documentVersion ;
    /** 免登标识 */
    public String getHashFlag ;
    /** 用户账号 */
    public String userName ;
    /** 是否企业用户 */
    public String isEnterprise ;
    /** pdf uuid */
    public String pdfUuid;
    /** 电子签名或印章id */
    public String sealId ;
    /** 签章高度 */
    public String sealPageHeight ;
    /** 签章页码(从0开始) */
    public String sealPageNo ;
    /** 签章X坐标 */
    public String sealPagePositionLeft ;
    /** 签章Y坐标 */
    public String sealPagePositionTop ;
    /** 签章宽度 */
    public String sealPageWidth ;
    /** 合同可多人同时签署的标识（0:按顺序签署 1:可多人同时签署） */
    public String signDocumentSequenceType ;
    /** 终端标识（0:移动端 1:桌面端） */
    public String terminalFlag ;
}
