/*
 * Base for the table helpers, holding one greenDAO DAO with Long keys; insert, update and delete
 * all match rows by primary key, and subclasses query through the protected dao.
 */
package com.meltavan.hbhx.couple.greendao.core.impl;

import org.greenrobot.greendao.AbstractDao;

/**
 * Writes shared by the table helpers, on one DAO.
 */
public class BaseDatabaseHelper<M> {
    protected final AbstractDao<M, Long> dao;

    public BaseDatabaseHelper(AbstractDao<M, Long> dao) {
        this.dao = dao;
    }

    /**
     * 保存单个数据，若id已存在，会被覆盖
     */
    public void insert(M entity) {
        dao.insertOrReplace(entity);
    }

    /**
     * 插入一条数据并返回其id；id相同时覆盖
     */
    public long insertReturnId(M entity) {
        // Returns the row id that insertOrReplace reports for the stored entity.
        return dao.insertOrReplace(entity);
    }

    /**
     * 更新一条数据（按id）
     */
    public void update(M entity) {
        dao.update(entity);
    }

    /**
     * 删除单个数据（按id）
     */
    public void delete(M entity) {
        dao.delete(entity);
    }
}
