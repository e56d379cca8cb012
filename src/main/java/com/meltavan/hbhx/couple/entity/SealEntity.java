/*
 * A seal with its stamp count; updateTime is a boxed Long so that it can be null.
 */
package com.meltavan.hbhx.couple.entity;

public class SealEntity {
    //印章名称
    public String name;
    //盖章个数
    public int count;
    //盖章时间（毫秒），未盖章时为空
    public Long updateTime;
}
