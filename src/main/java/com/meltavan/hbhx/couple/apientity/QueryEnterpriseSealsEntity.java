/*
 * Holds an enterprise's seals as MyEnterpriseSealEntity items under enterprise_seals.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;

import java.util.List;

public class QueryEnterpriseSealsEntity {
    //企业印章列表
    public List<MyEnterpriseSealEntity> enterprise_seals;
}
