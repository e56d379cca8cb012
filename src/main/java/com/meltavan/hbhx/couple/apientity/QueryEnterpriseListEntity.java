/*
 * Enterprise query result that carries names only, as plain strings, with no ids.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class QueryEnterpriseListEntity {
    //企业名称列表
    public List<String> enterpriseList;
}
