/*
 * Plain request body pairing signed data with an affairs_id value.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class VisitorCheckInSignParam {

    public String signedData;
    public String affairs_id;
}
