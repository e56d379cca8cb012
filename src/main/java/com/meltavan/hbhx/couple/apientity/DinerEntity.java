/*
 * Serializable company entry holding its meal standards as an array.
 */
package com.meltavan.hbhx.couple.apientity;

import java.io.Serializable;

/**
 * 餐饮信息实体类
 */
public class DinerEntity implements Serializable {
    public String companyId;
    public String companyName;
    public DinerStandardEntity[] standards;
}
