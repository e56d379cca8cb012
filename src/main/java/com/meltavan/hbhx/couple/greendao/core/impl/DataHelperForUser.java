/*
 * Finds a stored user by phone number through the DAO taken from the session; limit(1) lets
 * several matches return one row, and no match returns null.
 */
package com.meltavan.hbhx.couple.greendao.core.impl;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.greendao.gen.DaoSession;
import com.meltavan.hbhx.couple.greendao.gen.UserDao;

/**
 * 用户表操作
 */
public class DataHelperForUser extends BaseDatabaseHelper<User> {

    public DataHelperForUser(DaoSession daoSession) {
        super(daoSession.getUserDao());
    }

    public User findByPhoneNumber(String phoneNumber) {
        return dao.queryBuilder().where(UserDao.Properties.PhoneNumber.eq(phoneNumber)).limit(1).unique();
    }
}
