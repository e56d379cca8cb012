/*
 * Stores download records in a single SQLite table whose name, schema and statements are the
 * constants of the nested DownLoad and Columns classes. Every public method is synchronized on the
 * instance, and each statement or query runs on a database opened from the helper for that call
 * and closed before it returns, so no connection is kept between calls. insert writes a row and
 * reads it back by url and start to learn its generated id. queryByUrl turns every row for a url
 * into an entity, deleteByUrl pairs that query with deleteById for each row found, and
 * updateDowned rewrites the downed column of one row by id.
 */
package com.meltavan.hbhx.basics.easydownload.download.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DownLoadDatabase {
	private final DatabaseHelper dbHelper;

	/**
	 * 下载文件数据库操作SDK
	 */
	public DownLoadDatabase(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * 根据Id删除实体
	 * @param id 下载数据ID
	 */
	public synchronized void deleteById(int id) {
		// Opens a writable database for this one statement and closes it again; the id is bound as
		// a parameter, not joined into the SQL.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(DownLoad.DELETE_BY_ID_SQL, new Integer[] { id });
		db.close();
	}

	/**
	 * 删除表中全部的数据
	 */
	public synchronized void deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(DownLoad.DELETE_ALL_SQL);
		db.close();
	}

	/**
	 * 根据Url删除实体
	 * @param url 下载的url
	 */
	public synchronized void deleteByUrl(String url) {
		// Java monitors are reentrant, so the synchronized queryByUrl and deleteById calls made
		// here do not block on this instance's own lock. Each row found is deleted by id, with its
		// own open and close of the database.
		List<DownLoadEntity> entities = queryByUrl(url);
		if (entities.size() > 0) {
			for (DownLoadEntity entity : entities) {
				deleteById(entity.id);
			}
		}
	}

	/**
	 * 关闭数据库
	 */
	public synchronized void close() {
		dbHelper.close();
	}


	/**
	 * 插入实体
	 * @param url          下载的url
	 * @param start        下载的开始位置
	 * @param end          下载的结束位置
	 * @param total        下载文件总大小
	 * @param saveName     下载的文件保存路径
	 * @param lastModified 上次更新日期
	 * @return 返回插入的实体
	 */
	public synchronized DownLoadEntity insert(String url, long start, long end, long total, String saveName, String lastModified) {
		// The insert leaves _id to autoincrement and never sets downed, so the new row's downed
		// column is left empty.
		String sql = DownLoad.INSERT_SQL;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql, new Object[] { url, start, end, total, saveName, lastModified });
		DownLoadEntity entity = null;
		// The row is read back by url and start, with start bound as text, which SQLite converts
		// through the column's INTEGER affinity before comparing. There is no ORDER BY, so if
		// several rows share url and start, the first one SQLite yields is returned; null is
		// returned when none matches.
		Cursor cursor = db.rawQuery(DownLoad.SELECT_BY_URL_START_SQL, new String[] {url,String.valueOf(start)});
		if (cursor.moveToNext()) {
			entity = new DownLoadEntity();
			entity.url = cursor.getString(cursor
					.getColumnIndex(DownLoad.Columns.URL_COLUMN));
			entity.start = cursor.getLong(cursor
					.getColumnIndex(DownLoad.Columns.START_COLUMN));
			entity.end = cursor.getLong(cursor
					.getColumnIndex(DownLoad.Columns.END_COLUMN));
			entity.id = cursor.getInt(cursor
					.getColumnIndex(DownLoad.Columns.ID_COLUMN));
			entity.downed = cursor.getLong(cursor
					.getColumnIndex(DownLoad.Columns.DOWNED_COLUMN));
			entity.total = cursor.getLong(cursor
					.getColumnIndex(DownLoad.Columns.TOTAL_COLUMN));
			entity.saveName = cursor.getString(cursor
					.getColumnIndex(DownLoad.Columns.SAVE_NAME_COLUMN));
			entity.lastModify = cursor.getString(cursor
					.getColumnIndex(DownLoad.Columns.LAST_MODIFY_COLUMN));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		db.close();
		return entity;
	}

	/**
	 * 根据url查询所有的下载数据
	 * @param url 下载的url
	 * @return 查询到的数据库实体集合
	 */
	public synchronized List<DownLoadEntity> queryByUrl(String url) {
		// A null or empty url becomes an empty string so no null is bound; the query then matches
		// only rows stored with an empty url.
		if (TextUtils.isEmpty(url)) {
			url = "";
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<DownLoadEntity> downLoadEntityList = new ArrayList<DownLoadEntity>();
		Cursor cursor = db.rawQuery(DownLoad.SELECT_BY_URL_SQL, new String[] { url });
		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list, never null, is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DownLoadEntity entity = new DownLoadEntity();
			entity.url = cursor.getString(cursor
					.getColumnIndex(DownLoad.Columns.URL_COLUMN));
			entity.start = cursor.getLong(cursor
					.getColumnIndex(DownLoad.Columns.START_COLUMN));
			entity.end = cursor.getLong(cursor
					.getColumnIndex(DownLoad.Columns.END_COLUMN));
			entity.id = cursor.getInt(cursor
					.getColumnIndex(DownLoad.Columns.ID_COLUMN));
			entity.downed = cursor.getLong(cursor
					.getColumnIndex(DownLoad.Columns.DOWNED_COLUMN));
			entity.total = cursor.getLong(cursor
					.getColumnIndex(DownLoad.Columns.TOTAL_COLUMN));
			entity.saveName = cursor.getString(cursor
					.getColumnIndex(DownLoad.Columns.SAVE_NAME_COLUMN));
			entity.lastModify = cursor.getString(cursor.getColumnIndex(DownLoad.Columns.LAST_MODIFY_COLUMN));
			downLoadEntityList.add(entity);
			cursor.moveToNext();
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		db.close();
		return downLoadEntityList;
	}

	/**
	 * 更新数据库中指定对象的下载进度
	 * @param mDownLoadEntity 下载数据的实体
	 */
	public synchronized void updateDowned(DownLoadEntity mDownLoadEntity) {
		// Only the downed column changes; the id is bound as a string and compared under the same
		// INTEGER affinity rule as the start value in insert.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(DownLoad.UPDATE_DOWNED_SQL, new Object[] {
				mDownLoadEntity.downed, String.valueOf(mDownLoadEntity.id)});
		db.close();
	}

	public static final class DownLoad {

		/**
		 * 表名
		 */
		public static final String TABLE_NAME = "kk_download";

		/**
		 * Nothing but _id is constrained, so several rows may share a url and queryByUrl can
		 * return more than one.
		 */
		public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME
				+ " (" + Columns.ID_COLUMN + " integer primary key autoincrement,"
				+ Columns.URL_COLUMN + " varchar(200),"
				+ Columns.START_COLUMN + " INTEGER,"
				+ Columns.END_COLUMN + " INTEGER,"
				+ Columns.TOTAL_COLUMN + " INTEGER,"
				+ Columns.DOWNED_COLUMN + " INTEGER,"
				+ Columns.LAST_MODIFY_COLUMN + " varchar(200),"
				+ Columns.SAVE_NAME_COLUMN + " varchar(200)" + ")";
		public static final String DROP_TABLE_SQL = "drop table if exists " + TABLE_NAME;
		public static final String UPDATE_DOWNED_SQL = "update " + TABLE_NAME + " set " + Columns.DOWNED_COLUMN + "=?  where " + Columns.ID_COLUMN + "=?";
		public static final String DELETE_BY_ID_SQL = "delete from " + TABLE_NAME + " where " + Columns.ID_COLUMN + "=?";
		public static final String SELECT_BY_URL_SQL = "select * from " + TABLE_NAME + " where " + Columns.URL_COLUMN + "=?";
		public static final String SELECT_BY_URL_START_SQL = "select * from " + TABLE_NAME + " where " + Columns.URL_COLUMN + "=? and " + Columns.START_COLUMN + "=?";
		public static final String DELETE_ALL_SQL = "delete from " + TABLE_NAME;
		/**
		 * The six placeholders follow the order url, start, end, total, saveName, lastModified,
		 * which the argument array in insert must keep.
		 */
		public static final String INSERT_SQL = String.format("insert into %s (%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?)", TABLE_NAME, Columns.URL_COLUMN, Columns.START_COLUMN, Columns.END_COLUMN, Columns.TOTAL_COLUMN, Columns.SAVE_NAME_COLUMN, Columns.LAST_MODIFY_COLUMN);

		/**
		 * 数据库表字段定义
		 */
		public static final class Columns {

			/**
			 * ID
			 */
			public static final String ID_COLUMN = "_id";
			/**
			 * 下载URL
			 */
			public static final String URL_COLUMN = "url";
			/**
			 * 下载开始位置
			 */
			public static final String START_COLUMN = "start";
			/**
			 * 下载结束位置
			 */
			public static final String END_COLUMN = "end";
			/**
			 * 已下载位置
			 */
			public static final String DOWNED_COLUMN = "downed";
			/**
			 * 文件总大小
			 */
			public static final String TOTAL_COLUMN = "total";
			/**
			 * 文件最后更新时间
			 */
			public static final String LAST_MODIFY_COLUMN = "lastModify";
			/**
			 * 保存文件的名称
			 */
			public static final String SAVE_NAME_COLUMN = "saveName";
		}
	}
}
