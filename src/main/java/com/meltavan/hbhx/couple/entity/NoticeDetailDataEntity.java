/*
 * Wraps one NoticeDetailEntity in notice, the only field of a detail result.
 */
package com.meltavan.hbhx.couple.entity;

public class NoticeDetailDataEntity {
    public NoticeDetailEntity notice;
}
