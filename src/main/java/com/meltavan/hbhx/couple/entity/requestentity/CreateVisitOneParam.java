/*
 * A Serializable holder of twenty-two string fields, flags included, plus two lists of
 * VisitorContactEntity, with no methods.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import com.meltavan.hbhx.couple.entity.VisitorContactEntity;

import java.io.Serializable;
import java.util.List;

public class CreateVisitOneParam implements Serializable {
    public String user_type;
    public String create_time;
    public String remarks_name;
    public String user_true_name;
    public String qrcode_info;
    public String real_name_flag;
    public String enterprise_name;
    public String visit_table_type;
    public String end_time;
    public String user_phone_number;
    public String visit_table_name;
    public String job_name;
    public String effective_flag;
    public String visit_table_id;
    public String visit_table_description;
    public String job_flag;
    public String company;
    public String remarks_flag;
    public String company_name;
    public String job;
    public String visit_table_status;
    public String company_flag;
    /**
     * Serializing a filled instance also needs each list and every element in it to be
     * serializable, or writeObject throws NotSerializableException.
     */
    public List<VisitorContactEntity> assigned_user_list;
    public List<VisitorContactEntity> user_list;
}
