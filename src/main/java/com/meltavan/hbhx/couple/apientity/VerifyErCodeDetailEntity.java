/*
 * Carries a document's signing details: who started it and whether as an enterprise, the document
 * and agent IDs, remarks, and the seal and date positions to place. isEnterprise is a String, not
 * a boolean.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;

import java.util.List;

public class VerifyErCodeDetailEntity {

    //是否为企业
    public String isEnterprise;
    //发起企业名称
    public String signatoryEnterpriseName;
    //发起人
    public String trueName;
    public String userName;
    //文件ID
    public String documentId;
    //备注
    public String remarks;

    public String agentUnifyPatchId;
    //盖章及日期位置
    public SignatoryList signatoryList;

    /**
     * Non-static inner class, so each instance is tied to an enclosing VerifyErCodeDetailEntity
     * instance.
     */
    public class SignatoryList{

        //盖章位置
        public List<SealPositionParam> sealPositionList;
        //日期位置
        public List<DatePositionParam> datePositionList;

    }

}
