package com.meltavan.hbhx.couple.entity.requestentity;

import com.meltavan.hbhx.couple.entity.SignerInfoEntity;

import java.util.List;

/**
 * certType is the only primitive field and reads 0 when unset. All other fields, including the
 * signatory list, default to null.
 */
public class LaughSignDocumentParam {
    /** 所属（相对某一个组织上传  "个人"或组织名称） */
    public String belongTo ;
    /** 证书类型，1-个人证书，2-企业证书 */
    public int certType ;
    /** 合同内容 */
    public String documentContext ;
    /** 合同名称 */
    public String documentName ;
    /** 合同模板ID */
    public String documentTempId ;
    /**  是否指定位置（ 1：指定   2：不指定） */
    public String isAssignPosition ;
    /** 是否是企业用户（1:是  0:否） */
    public String isEnterprise ;
    /** 合同备注 */
    public String remarks ;
    /** 扫码截止时间 */
    public String signEndTime ;
    /** 合同可多人同时签署的标识（0:按顺序签署 1:可多人同时签署） */
    public String signSequenceType ;
    /** 自行指定位置合同签署人签署信息 */
    public List<SignerInfoEntity> signatoryList;
    /** 真实姓名 */
    public String trueName ;
    /** 企业名称 */
    public String useEnterprise ;
    /** 二要素账号 */
    public String userName ;

}
