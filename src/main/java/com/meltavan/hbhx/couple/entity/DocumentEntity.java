/*
 * One row of a document list: IDs, names, start time, status code and signatory text, plus sign,
 * selection and starter flags. signatoryList is plain text, not a list.
 */
package com.meltavan.hbhx.couple.entity;

public class DocumentEntity  {

    //业务ID
    public String documentId;
    //业务名称
    public String documentName;
    //发起人
    public String laughMan;
    //发起时间
    public String startTime;
    //文件状态编码
    public String status;
    //签署方
    public String signatoryList;
    public String signatoryEnterpriseName;
    //经办人主键
    public String agentUnifyPatchId;
    public String unifyPatchId;
    //是否可以签署
    public boolean isCanSign;
    public boolean isSelect;
    public boolean isLaughMan;
}
