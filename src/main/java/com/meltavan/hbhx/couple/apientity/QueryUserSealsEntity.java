/*
 * Holds a user's personal seals as MyPersonSealEntity items in user_seals.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;

import java.util.List;

public class QueryUserSealsEntity {
    //个人印章列表
    public List<MyPersonSealEntity> user_seals;
}
