/*
 * Maps BannerCache entities to the BANNER_CACHE SQLite table for greenDAO: an integer key in _id
 * plus two text columns. createTable and dropTable are static and are called from DaoMaster. The
 * instance methods are greenDAO hooks that bind an entity to a reused insert or update statement
 * and rebuild entities from cursor rows. Property ordinals 0–2, statement bind indexes 1–3 and
 * cursor offsets offset..offset+2 all describe the same column order, so they must change
 * together.
 */
package com.altetro.wheel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table BANNER_CACHE.
 */
public class BannerCacheDao extends AbstractDao<BannerCache, Long> {

	public static final String TABLENAME = "BANNER_CACHE";

	public static class Properties {
		/**
		 * Arguments are the ordinal, Java type, field name, primary-key flag and column name.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property BannerCache = new Property(1, String.class, "BannerCache", false, "BANNER_CACHE");
		public final static Property BannerCache_dic = new Property(2, String.class, "BannerCache_dic", false, "BANNER_CACHE_DIC");
	}

	public BannerCacheDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, creating on a database that already has the table is a no-op
		// instead of an SQL error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// INTEGER PRIMARY KEY makes _id the SQLite rowid, so an insert that leaves it unbound gets
		// a new row id.
		db.execSQL("CREATE TABLE " + constraint + "'BANNER_CACHE' ('_id' INTEGER PRIMARY KEY ,"
				+ "'BANNER_CACHE' TEXT,'BANNER_CACHE_DIC' TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BANNER_CACHE'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, BannerCache entity) {
		// The statement is reused between entities, so old values are cleared first; a null field
		// then leaves its parameter unbound, which stores SQL NULL.
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String cache = entity.getBannerCache();
		if (cache != null) {
			stmt.bindString(2, cache);
		}
		String dic = entity.getBannerCache_dic();
		if (dic != null) {
			stmt.bindString(3, dic);
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// The key is the first selected column, so it sits at offset itself.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected BannerCache readEntity(Cursor cursor, int offset) {
		// The isNull checks keep SQL NULL as Java null instead of the 0 that getLong would return.
		return new BannerCache(
				cursor.isNull(offset) ? null : cursor.getLong(offset),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	@Override
	protected void readEntity(Cursor cursor, BannerCache entity, int offset) {
		// Overwrites every field of an existing entity in place rather than creating a new one.
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setBannerCache(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setBannerCache_dic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	@Override
	protected Long updateKeyAfterInsert(BannerCache entity, long rowId) {
		// Copies the rowid SQLite assigned back into the entity so later updates and deletes hit
		// that row; for example, inserting with id null into a table whose largest rowid is 4
		// gives the entity id 5.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(BannerCache entity) {
		return entity == null ? null : entity.getId();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
