/*
 * Maps UserAccountCache entities to the USER_ACCOUNT_CACHE SQLite table for greenDAO: an integer
 * key in _id, text ACCOUNT and PWD, and integer UID. The static createTable and dropTable are
 * called from DaoMaster. The instance methods are greenDAO hooks that bind an entity to a reused
 * statement and read rows back from a cursor. Property ordinals 0–3, bind indexes 1–4 and cursor
 * offsets offset..offset+3 follow one column order, so any new column must be added consistently
 * in all three places.
 */
package com.altetro.wheel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_ACCOUNT_CACHE.
 */
public class UserAccountCacheDao extends AbstractDao<UserAccountCache, Long> {

	public static final String TABLENAME = "USER_ACCOUNT_CACHE";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
		public final static Property Pwd = new Property(2, String.class, "pwd", false, "PWD");
		public final static Property Uid = new Property(3, Long.class, "uid", false, "UID");
	}

	public UserAccountCacheDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, an existing table is left alone instead of raising an SQL error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// _id as INTEGER PRIMARY KEY is the rowid, so SQLite assigns one when it is left unbound
		// on insert.
		db.execSQL("CREATE TABLE " + constraint + "'USER_ACCOUNT_CACHE' ('_id' INTEGER PRIMARY KEY ,"
				+ "'ACCOUNT' TEXT,'PWD' TEXT,'UID' INTEGER);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_ACCOUNT_CACHE'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, UserAccountCache entity) {
		// Clears values bound for the previous entity; each null field below is skipped, which
		// leaves SQL NULL in that column.
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String account = entity.getAccount();
		if (account != null) {
			stmt.bindString(2, account);
		}
		String pwd = entity.getPwd();
		if (pwd != null) {
			stmt.bindString(3, pwd);
		}
		Long uid = entity.getUid();
		if (uid != null) {
			// uid goes into the integer UID column at bind index 4.
			stmt.bindLong(4, uid);
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// The key is the first selected column, at offset.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected UserAccountCache readEntity(Cursor cursor, int offset) {
		// The isNull checks keep SQL NULL as Java null; getLong alone would turn it into 0.
		return new UserAccountCache(
				cursor.isNull(offset) ? null : cursor.getLong(offset),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
				cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
	}

	@Override
	protected void readEntity(Cursor cursor, UserAccountCache entity, int offset) {
		// Refreshes an existing entity in place with the row's current values.
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPwd(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
	}

	@Override
	protected Long updateKeyAfterInsert(UserAccountCache entity, long rowId) {
		// Stores the rowid SQLite assigned back into the entity so later updates target the same
		// row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(UserAccountCache entity) {
		// A null entity yields a null key instead of throwing.
		return entity == null ? null : entity.getId();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
