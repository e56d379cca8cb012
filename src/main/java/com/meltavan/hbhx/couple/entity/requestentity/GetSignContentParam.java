package com.meltavan.hbhx.couple.entity.requestentity;

public class GetSignContentParam {
    /** 用户账号 */
    public String userName;
    /** 用户真实姓名 */
    public String trueName;
    /** 操作类型（如1提交签署 2拒签 4撤回） */
    public int operType;
}
