/*
 * A latitude and longitude pair, as doubles, sent as a request parameter.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class LocationParam {
    public double latitude;
    public double longitude;
}
