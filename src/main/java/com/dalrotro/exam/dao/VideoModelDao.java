/*
 * Maps VideoModel objects to rows of the VIDEO_MODEL SQLite table for greenDAO. Writes go through
 * bindValues, reads through readKey and the readEntity methods, and after an insert greenDAO calls
 * updateKeyAfterInsert to copy the generated row id into the object. Each column's position is
 * written out separately in the Properties ordinals, the CREATE TABLE order, the 1-based bind
 * indexes of both bindValues methods and the cursor offsets of both readEntity methods. Adding,
 * removing or moving a field therefore means editing all of these together.
 */
package com.dalrotro.exam.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrotro.exam.model.VideoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_MODEL".
*/
public class VideoModelDao extends AbstractDao<VideoModel, Long> {

    /**
     * Matches the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "VIDEO_MODEL";

    /**
     * Properties of entity VideoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal must equal the column's CREATE TABLE position, its bind index minus one and
         * its cursor offset step. Id alone is the primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property ExamId = new Property(2, int.class, "examId", false, "EXAM_ID");
        public final static Property RecordId = new Property(3, int.class, "recordId", false, "RECORD_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Major = new Property(5, String.class, "major", false, "MAJOR");
        public final static Property MajorId = new Property(6, int.class, "majorId", false, "MAJOR_ID");
        public final static Property Level = new Property(7, int.class, "level", false, "LEVEL");
        public final static Property Date = new Property(8, long.class, "date", false, "DATE");
        public final static Property Video_path = new Property(9, String.class, "video_path", false, "VIDEO_PATH");
        public final static Property Cover_path = new Property(10, String.class, "cover_path", false, "COVER_PATH");
        public final static Property Duration = new Property(11, int.class, "duration", false, "DURATION");
        public final static Property Size = new Property(12, long.class, "size", false, "SIZE");
        public final static Property Cate = new Property(13, int.class, "cate", false, "CATE");
        public final static Property Progress = new Property(14, long.class, "progress", false, "PROGRESS");
        public final static Property State = new Property(15, int.class, "state", false, "STATE");
        public final static Property Discard = new Property(16, int.class, "discard", false, "DISCARD");
    }


    public VideoModelDao(DaoConfig config) {
        super(config);
    }
    
    public VideoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL valid: true gives CREATE TABLE IF NOT EXISTS
        // "VIDEO_MODEL" (, false gives CREATE TABLE "VIDEO_MODEL" (.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when it is left unbound;
        // primitive fields are NOT NULL, while the four String columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"EXAM_ID\" INTEGER NOT NULL ," + // 2: examId
                "\"RECORD_ID\" INTEGER NOT NULL ," + // 3: recordId
                "\"NAME\" TEXT," + // 4: name
                "\"MAJOR\" TEXT," + // 5: major
                "\"MAJOR_ID\" INTEGER NOT NULL ," + // 6: majorId
                "\"LEVEL\" INTEGER NOT NULL ," + // 7: level
                "\"DATE\" INTEGER NOT NULL ," + // 8: date
                "\"VIDEO_PATH\" TEXT," + // 9: video_path
                "\"COVER_PATH\" TEXT," + // 10: cover_path
                "\"DURATION\" INTEGER NOT NULL ," + // 11: duration
                "\"SIZE\" INTEGER NOT NULL ," + // 12: size
                "\"CATE\" INTEGER NOT NULL ," + // 13: cate
                "\"PROGRESS\" INTEGER NOT NULL ," + // 14: progress
                "\"STATE\" INTEGER NOT NULL ," + // 15: state
                "\"DISCARD\" INTEGER NOT NULL );"); // 16: discard
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Same optional-clause pattern; with ifExists false, dropping a table that does not exist
        // makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Binding for greenDAO's Database statement wrapper; it must stay identical to the
     * SQLiteStatement version below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoModel entity) {
        // Null fields below are skipped rather than bound, so clearing is what leaves them NULL on
        // a reused statement; without it, a previous entity's name "A" would stay bound when this
        // entity's name is null.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so each is the Property ordinal plus one; an unbound null id
        // leaves _id NULL, and SQLite then assigns a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound; int values widen to long for bindLong.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getExamId());
        stmt.bindLong(4, entity.getRecordId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(6, major);
        }
        stmt.bindLong(7, entity.getMajorId());
        stmt.bindLong(8, entity.getLevel());
        stmt.bindLong(9, entity.getDate());
 
        String video_path = entity.getVideo_path();
        if (video_path != null) {
            stmt.bindString(10, video_path);
        }
 
        String cover_path = entity.getCover_path();
        if (cover_path != null) {
            stmt.bindString(11, cover_path);
        }
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getSize());
        stmt.bindLong(14, entity.getCate());
        stmt.bindLong(15, entity.getProgress());
        stmt.bindLong(16, entity.getState());
        stmt.bindLong(17, entity.getDiscard());
    }

    /**
     * Binding for a raw Android SQLiteStatement, with the same indexes and null handling as the
     * version above; any column change goes into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getExamId());
        stmt.bindLong(4, entity.getRecordId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(6, major);
        }
        stmt.bindLong(7, entity.getMajorId());
        stmt.bindLong(8, entity.getLevel());
        stmt.bindLong(9, entity.getDate());
 
        String video_path = entity.getVideo_path();
        if (video_path != null) {
            stmt.bindString(10, video_path);
        }
 
        String cover_path = entity.getCover_path();
        if (cover_path != null) {
            stmt.bindString(11, cover_path);
        }
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getSize());
        stmt.bindLong(14, entity.getCate());
        stmt.bindLong(15, entity.getProgress());
        stmt.bindLong(16, entity.getState());
        stmt.bindLong(17, entity.getDiscard());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL _id comes back as null rather than a number; the key
        // is always the first column of the entity's block.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this entity's columns start in the cursor row, which lets greenDAO read
     * entities out of wider rows; with offset 5, uid comes from column 6 and discard from column
     * 21.
     */
    @Override
    public VideoModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which is the column order; the id
        // and String columns are null-checked, and primitive columns are read directly.
        VideoModel entity = new VideoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // uid
            cursor.getInt(offset + 2), // examId
            cursor.getInt(offset + 3), // recordId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // major
            cursor.getInt(offset + 6), // majorId
            cursor.getInt(offset + 7), // level
            cursor.getLong(offset + 8), // date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // video_path
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cover_path
            cursor.getInt(offset + 11), // duration
            cursor.getLong(offset + 12), // size
            cursor.getInt(offset + 13), // cate
            cursor.getLong(offset + 14), // progress
            cursor.getInt(offset + 15), // state
            cursor.getInt(offset + 16) // discard
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoModel entity, int offset) {
        // Overwrites all 17 fields of an existing object, using the same offsets as the
        // constructing version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setExamId(cursor.getInt(offset + 2));
        entity.setRecordId(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMajor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMajorId(cursor.getInt(offset + 6));
        entity.setLevel(cursor.getInt(offset + 7));
        entity.setDate(cursor.getLong(offset + 8));
        entity.setVideo_path(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCover_path(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDuration(cursor.getInt(offset + 11));
        entity.setSize(cursor.getLong(offset + 12));
        entity.setCate(cursor.getInt(offset + 13));
        entity.setProgress(cursor.getLong(offset + 14));
        entity.setState(cursor.getInt(offset + 15));
        entity.setDiscard(cursor.getInt(offset + 16));
     }
    
    /**
     * Receives the row id that SQLite returned for the insert; for example, rowId 42 sets the
     * entity's id to 42 and also returns 42 as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(VideoModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoModel entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument; an entity that
        // has not been inserted (id null) reports no key.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
