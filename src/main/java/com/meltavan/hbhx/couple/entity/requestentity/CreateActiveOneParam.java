/*
 * A Serializable bundle of event data: three int switches, three booleans, many strings and a list
 * of participants. Java serialization of a filled instance needs the list and its elements to be
 * serializable too, and the element type ActiveContactEntity does implement Serializable.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import java.io.Serializable;
import java.util.List;

public class CreateActiveOneParam implements Serializable {
    /**
     * The int flags default to 0 and the booleans to false when unset.
     */
    public int is_company;
    public int is_remark;
    public int is_post;
    public String activity_info;
    public String user_company;
    public String position_name;
    public String company_name;
    public String remark_name;
    public String activity_id;
    public String barcode_type;
    public String user_name;
    public String activity_status;
    public String time_start;
    public String time_end;
    public String activity_addr;
    public String if_warning;
    public String true_name;
    public String erCode;
    public String user_type;
    public boolean isCanEdit;
    public boolean isSign;
    public boolean isCanExprotForm;
    public String register_start_time;
    public String register_end_time;
    public String activity_name;
    public String activity_type;
    public String user_position;
    public String user_remark;
    public List<ActiveContactEntity> user_list;
}
