package com.meltavan.hbhx.couple.entity.requestentity;

/**
 * All fields are strings, including user_type with its numeric codes.
 */
public class SignActivityInfoParam {

    /** 事务编号 */
    public String affairs_id;
    /** 参与人公司 */
    public String company;
    /** 证书 */
    public String p7Data;
    /** 公司职位 */
    public String position;
    /** 备注 */
    public String remark;
    /** pdf签名 */
    public String signedData;
    /** 参与人类型(1:游客用户 2:会员用户 3:公司用户) */
    public String user_type;
}
