/*
 * Upgrades the schema when greenDAO opens an older database. The user, invoice count and
 * certificate tables are passed to MigrationHelper, then any table still missing is created.
 */
package com.meltavan.hbhx.couple.greendao.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meltavan.hbhx.couple.greendao.gen.CertInfoDao;
import com.meltavan.hbhx.couple.greendao.gen.DaoMaster;
import com.meltavan.hbhx.couple.greendao.gen.InvoiceCountDao;
import com.meltavan.hbhx.couple.greendao.gen.UserDao;

import org.greenrobot.greendao.database.Database;

/**
 * 正式版升级时数据迁移
 */
public final class ReleaseOpenHelper extends DaoMaster.OpenHelper {

    private Context context;

    public ReleaseOpenHelper(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    public ReleaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.context = context;
    }


    /**
     * 此方法是在进行升级之前调用，这样来保护数据原表中的数据
     */
    private void beforeMigrate(Database db, int oldVersion, int newVersion) {

    }

    /**
     * 处理数据库迁移逻辑
     * 这里只对数据库中的表结构进行迁移，（只改动列即属性的添加和删除，不改动表名和字段名）
     */
    private void migrateTables(Database db, int oldVersion, int newVersion) {
        // Only these three DAO classes are migrated; a new entity whose table should be migrated
        // must be listed here.
        MigrationHelper.getInstance().migrate(db,
                UserDao.class,
                InvoiceCountDao.class,
                CertInfoDao.class
        );
    }


    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Migration runs before table creation, and createAllTables with true only creates tables
        // that do not exist yet, so migrated tables are left as they are.
        beforeMigrate(db, oldVersion, newVersion);
        migrateTables(db, oldVersion, newVersion);
        //更新操作时对架构进行操作，是保留数据库中原有的表
        DaoMaster.createAllTables(db, true);
    }
}
