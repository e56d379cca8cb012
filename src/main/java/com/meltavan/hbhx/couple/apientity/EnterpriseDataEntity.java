/*
 * Wraps one EnterpriseEntity of real-name data in the enterpriseAuth field.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.EnterpriseEntity;

public class EnterpriseDataEntity {
    public EnterpriseEntity enterpriseAuth;
}
