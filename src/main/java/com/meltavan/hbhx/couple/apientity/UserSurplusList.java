/*
 * List wrapper for user surplus entries.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.UserSurplusEntity;

import java.util.List;

public class UserSurplusList {

    public List<UserSurplusEntity> list;
}
