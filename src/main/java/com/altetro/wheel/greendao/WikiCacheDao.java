/*
 * Maps WikiCache entities to the WIKI_CACHE SQLite table for greenDAO: an integer key in _id and
 * two text columns. createTable and dropTable are static and are driven by DaoMaster. The
 * overridden methods let greenDAO bind an entity to a reused statement and rebuild entities from a
 * cursor. Property ordinals 0–2, bind indexes 1–3 and cursor offsets offset..offset+2 share one
 * column order and must stay in step.
 */
package com.altetro.wheel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table WIKI_CACHE.
 */
public class WikiCacheDao extends AbstractDao<WikiCache, Long> {

	public static final String TABLENAME = "WIKI_CACHE";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property WikiCache = new Property(1, String.class, "WikiCache", false, "WIKI_CACHE");
		public final static Property WikiCache_dic = new Property(2, String.class, "WikiCache_dic", false, "WIKI_CACHE_DIC");
	}

	public WikiCacheDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, an existing table is kept instead of causing an SQL error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// _id is the SQLite rowid, assigned automatically when it is not bound on insert.
		db.execSQL("CREATE TABLE " + constraint + "'WIKI_CACHE' ('_id' INTEGER PRIMARY KEY ,"
				+ "'WIKI_CACHE' TEXT,'WIKI_CACHE_DIC' TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WIKI_CACHE'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, WikiCache entity) {
		// The statement is reused, so earlier bindings are cleared; null fields stay unbound and
		// are stored as SQL NULL.
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String cache = entity.getWikiCache();
		if (cache != null) {
			stmt.bindString(2, cache);
		}
		String dic = entity.getWikiCache_dic();
		if (dic != null) {
			stmt.bindString(3, dic);
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// The key is the first selected column, at offset.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected WikiCache readEntity(Cursor cursor, int offset) {
		// The isNull checks turn SQL NULL into Java null rather than 0 or an empty value.
		return new WikiCache(
				cursor.isNull(offset) ? null : cursor.getLong(offset),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	@Override
	protected void readEntity(Cursor cursor, WikiCache entity, int offset) {
		// Overwrites all fields of an existing entity with the row's values.
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setWikiCache(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setWikiCache_dic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	@Override
	protected Long updateKeyAfterInsert(WikiCache entity, long rowId) {
		// Writes the rowid SQLite assigned into the entity so it refers to the stored row from
		// then on.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(WikiCache entity) {
		return entity == null ? null : entity.getId();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
