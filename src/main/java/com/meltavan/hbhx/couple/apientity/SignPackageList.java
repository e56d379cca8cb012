/*
 * List wrapper for sign package entries.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.SignPackageEntity;

import java.util.List;

public class SignPackageList {

    public List<SignPackageEntity> list;
}
