/*
 * Lazily creates one process-wide greenDAO session over an encrypted SQLite file named appdata.db.
 * init must run before getDaoSession is used, because the getter returns null until then.
 */
package com.meltavan.hbhx.couple.greendao.core;

import android.content.Context;

import com.meltavan.hbhx.couple.greendao.gen.DaoMaster;
import com.meltavan.hbhx.couple.greendao.gen.DaoSession;

public class DBManager {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private volatile static DBManager instance = null;

    private DaoSession daoSession = null;


    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化操作
     */
    public void init(Context context) {
        initDaoSession(context, "appdata.db");
    }


    /**
     * 创建数据库
     */
    private DaoMaster.OpenHelper createOpenHelper(Context context, String dbName) {
        return new ReleaseOpenHelper(context, dbName);
    }

    /**
     * 创建sessionDao
     */
    private void initDaoSession(Context context, String dbName) {
        // Once a session exists, later init calls do nothing, even when given another Context.
        if (daoSession == null) {
            synchronized (DBManager.class) {
                if (daoSession == null) {
                    // The helper opens the file through SQLCipher with a fixed key, so every
                    // launch must use the same key to read existing data.
                    DaoMaster.OpenHelper helper = createOpenHelper(context, dbName);
                    // 加密
                    DaoMaster daoMaster = new DaoMaster(helper.getEncryptedWritableDb("DB_PASSWORD_PLACEHOLDER"));
                    daoSession = daoMaster.newSession();
                }
            }
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
