/*
 * One signer with personal and enterprise fields and an integer type.
 */
package com.meltavan.hbhx.couple.apientity;

public class QuerySignerEntity {

    public String signer_status;
    public String enterprise_name;
    public String enterprise_status;
    public int type;
    public String full_name;
    public String phone_number;
}
