/*
 * Holds the ChangeIdentityEntity list under the enterprise_authlist field.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.ChangeIdentityEntity;

import java.util.List;

public class EnterpriseAuthList {
    public List<ChangeIdentityEntity> enterprise_authlist;
}
