/*
 * Holds the NoticeDetailEntity rows of a notice list in notices.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.NoticeDetailEntity;

import java.util.List;

public class NoticeListEntity {
    public List<NoticeDetailEntity> notices;
}
