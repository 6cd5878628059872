/*
 * A greenDAO DAO that maps BindBean entities to the BIND_BEAN table, which has nine columns, an
 * autoincrement _id key and a unique BIND_ID. Property ordinals 0 to 8 follow column order.
 * Statement bind positions are those ordinals plus one, and cursor reads use offset plus the
 * ordinal, so all three must change together. On insert, bindValues fills the statement and
 * updateKeyAfterInsert writes the new row id back into the entity. Reads go through readKey and
 * the two readEntity overloads.
 */
package com.brabevel.powertool.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BIND_BEAN".
*/
public class BindBeanDao extends AbstractDao<BindBean, Long> {

    public static final String TABLENAME = "BIND_BEAN";

    /**
     * Properties of entity BindBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key, stored in column "_id", matching the table's first column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * BIND_ID is UNIQUE, so an insertOrReplace with an existing bindID replaces that row and
         * gives it a new _id.
         */
        public final static Property BindID = new Property(1, String.class, "bindID", false, "BIND_ID");
        public final static Property BindName = new Property(2, String.class, "bindName", false, "BIND_NAME");
        public final static Property BindActionType = new Property(3, String.class, "bindActionType", false, "BIND_ACTION_TYPE");
        public final static Property BindActionName = new Property(4, String.class, "bindActionName", false, "BIND_ACTION_NAME");
        public final static Property BindRemark = new Property(5, String.class, "bindRemark", false, "BIND_REMARK");
        public final static Property DetailJson = new Property(6, String.class, "detailJson", false, "DETAIL_JSON");
        /**
         * The primitive int matches the NOT NULL column, which is why sortNum is always bound and
         * read without a null check.
         */
        public final static Property SortNum = new Property(7, int.class, "sortNum", false, "SORT_NUM");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
    }


    public BindBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BindBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions used in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"BIND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIND_ID\" TEXT UNIQUE ," + // 1: bindID
                "\"BIND_NAME\" TEXT," + // 2: bindName
                "\"BIND_ACTION_TYPE\" TEXT," + // 3: bindActionType
                "\"BIND_ACTION_NAME\" TEXT," + // 4: bindActionName
                "\"BIND_REMARK\" TEXT," + // 5: bindRemark
                "\"DETAIL_JSON\" TEXT," + // 6: detailJson
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 7: sortNum
                "\"CREATE_TIME\" TEXT);"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIND_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * The statement is reused across entities. clearBindings resets every parameter to NULL, so a
     * field skipped below because it is null is written as NULL rather than keeping the previous
     * entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BindBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next autoincrement value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bindID = entity.getBindID();
        if (bindID != null) {
            stmt.bindString(2, bindID);
        }
 
        String bindName = entity.getBindName();
        if (bindName != null) {
            stmt.bindString(3, bindName);
        }
 
        String bindActionType = entity.getBindActionType();
        if (bindActionType != null) {
            stmt.bindString(4, bindActionType);
        }
 
        String bindActionName = entity.getBindActionName();
        if (bindActionName != null) {
            stmt.bindString(5, bindActionName);
        }
 
        String bindRemark = entity.getBindRemark();
        if (bindRemark != null) {
            stmt.bindString(6, bindRemark);
        }
 
        String detailJson = entity.getDetailJson();
        if (detailJson != null) {
            stmt.bindString(7, detailJson);
        }
        // Position 8 is always bound, because the column forbids NULL.
        stmt.bindLong(8, entity.getSortNum());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
    }

    /**
     * Same layout as the DatabaseStatement overload, for a plain SQLiteStatement. Both must stay
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BindBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bindID = entity.getBindID();
        if (bindID != null) {
            stmt.bindString(2, bindID);
        }
 
        String bindName = entity.getBindName();
        if (bindName != null) {
            stmt.bindString(3, bindName);
        }
 
        String bindActionType = entity.getBindActionType();
        if (bindActionType != null) {
            stmt.bindString(4, bindActionType);
        }
 
        String bindActionName = entity.getBindActionName();
        if (bindActionName != null) {
            stmt.bindString(5, bindActionName);
        }
 
        String bindRemark = entity.getBindRemark();
        if (bindRemark != null) {
            stmt.bindString(6, bindRemark);
        }
 
        String detailJson = entity.getDetailJson();
        if (detailJson != null) {
            stmt.bindString(7, detailJson);
        }
        stmt.bindLong(8, entity.getSortNum());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first selected column, so a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BindBean readEntity(Cursor cursor, int offset) {
        // Argument order must match BindBean's constructor: id, bindID, bindName, bindActionType,
        // bindActionName, bindRemark, detailJson, sortNum, createTime.
        BindBean entity = new BindBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bindID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bindName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bindActionType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bindActionName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bindRemark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // detailJson
            cursor.getInt(offset + 7), // sortNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BindBean entity, int offset) {
        // Refills an existing entity in place with the same column positions as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBindID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBindName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBindActionType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBindActionName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBindRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDetailJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSortNum(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BindBean entity, long rowId) {
        // Copies the row id SQLite assigned, so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BindBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BindBean entity) {
        // Expects a non-null entity. A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO.
        return true;
    }
    
}
