package com.meltavan.hbhx.couple.entity;

import java.io.Serializable;

public class VisitorContactEntity implements Serializable {

    /**
     * user_true_name :
     * user_phone_number :
     * company :
     * job : ITSupport
     * check_in_time : 2022-06-10 09:47:47
     * check_in_status : finish
     * remarks : ssss
     * real_name_flag : 0
     */

    public String userTrueName;
    public String userPhoneNumber;
    public String company;
    public String job;
    public String checkInTime;
    public String checkInStatus;
    public String remarks;
    /**
     * The flag is the text "1" or "0", so compare it as a string.
     */
    public String realNameFlag;// 1是访客，0是随从

}
