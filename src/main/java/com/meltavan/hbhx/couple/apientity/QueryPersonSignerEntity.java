/*
 * One person signer; field names are snake_case with no annotations.
 */
package com.meltavan.hbhx.couple.apientity;

public class QueryPersonSignerEntity {

    public String signer_full_name;
    public String signer_status;
    public String signer_phone_number;
}
