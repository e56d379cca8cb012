/*
 * Serializable plan record with start and end times, QR code data, positions and an isSelect flag,
 * all fields public.
 */
package com.meltavan.hbhx.couple.entity;

import java.io.Serializable;

public class AttendancePlanEntity implements Serializable {

    public String createBy;
    public String endTime;
    public String qrCode;
    public String id;
    public String name;
    public String positions;
    public String qrContent;
    public String startTime;
    public String updateBy;
    public boolean isSelect;

}
