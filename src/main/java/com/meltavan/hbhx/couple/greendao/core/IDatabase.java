package com.meltavan.hbhx.couple.greendao.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @param <M>       数据模型
 * @param <K>       生成的Model中的Key
 */
public interface IDatabase<M, K> {
    /**
     * 保存单个数据 ,请注意实体类需要具有一个non-arg的构造函数
     * 若存在，会被覆盖
     */
    void insert(@NonNull M entity);

    /**
     * 保存上面所有的数据
     */
    void insertAll(@NonNull List<M> items);

    /**
     * 根据key 获取值
     */
    @Nullable
    M getByKey(@NonNull K key);

    /**
     * 获取所有加载数据
     */
    @Nullable
    List<M> loadAll();

    /**
     * 获取数据库原始查询语句的值
     * rawQuery("select * from person where age >= ?", new String[]{"10"});
     */
    List<M> rawQuery(String rawQuery, String... params);

    /**
     * 删除单个数据
     */
    void delete(@NonNull M entity);

    /**
     * 删除所有数据
     */
    void deleteAll();

    /**
     * 删除根据 指定的键值 k
     */
    void deleteByKey(@NonNull K id);

    /**
     * 更新一条数据
     */
    void update(@NonNull M entity) throws Exception;

    /**
     * save 对象
     * 1 如果id的主键在表中已经存在，则更新
     * 2 如果id在表中不存在，则插入
     */
    void saveAll(@NonNull List<M> entities);

    /**
     * 数据修改完成后 重新刷新引用不可更新
     * 实体类必须是 keep过的
     */
    void updateAll(@NonNull List<M> entity);

    /**
     * 删除多条logs
     */
    void deleteEntities(@NonNull List<M> logs);

    /**
     * 插入多个数据（ 如果id相同，后插入的会覆盖）
     */
    void insertEntities(M... items);

    /**
     * 插入一条数据，并返回插入后的id（ 这里用来维护 数据的同步状态和更新方式 ）
     * 如果id主键相同，遵循更新策略
     */
    long insertReturnId(@NonNull M entity);

    /**
     * 更新或者插入一条数据
     * and return the row id inserted.
     */
    long upsertReturnId(@NonNull M entity);

    /**
     * 实例化创建模型的查询器
     */
    QueryBuilder<M> queryBuilder();

    /**
     * 根据多个id删除 ,若ids存在多个，用逗号以为分分开
     */
    void deleteByKeys(K... ids);


    /**
     * 开启事务
     */
    void runInTx(@NonNull Runnable runnable);
}
