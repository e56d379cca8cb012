package com.meltavan.hbhx.couple.entity;

/**
 * Result of an attendance check-in. plainText is the text to sign for assisted check-in.
 */
public class AttendanceSignEntity {
    public String checkInTime;
    public String plainText;
}
