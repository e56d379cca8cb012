/*
 * Describes one activity sign-in record whose snake_case fields match the JSON keys. Because it is
 * Serializable, it can be put whole into an Intent or Bundle.
 */
package com.meltavan.hbhx.couple.entity;

import java.io.Serializable;

public class WorkSignRecord implements Serializable {

    /**
     * activity_id : 4636
     * activity_name : 3号
     * activity_info :
     * activity_addr : 3号
     * activity_status : 1
     * time_start : 2022-08-01 16:10:00
     * time_end : 2022-08-03 16:10:00
     * sign_in_time : 2022-08-01 16:09:54
     */

    public String activity_id;
    public String activity_name;
    public String activity_info;
    public String activity_addr;
    /**
     * The status is a String, so compare it against "1", not the integer 1.
     */
    public String activity_status;
    public String time_start;
    public String time_end;
    public String sign_in_time;

}
