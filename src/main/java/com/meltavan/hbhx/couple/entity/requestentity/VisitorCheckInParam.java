/*
 * Plain request body for a visitor check-in, with public fields and no behavior.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class VisitorCheckInParam {

    public String visit_table_id;//被访问id
    public String company;//公司名称/部门
    public String true_name;
    public String phone_number;
    public String job;
    public String remarks;//	string	备注 非必填
}
