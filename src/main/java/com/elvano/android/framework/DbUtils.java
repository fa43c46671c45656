/*
 * Maps beans to SQLite tables through reflection. create keeps one DbUtils per database file path
 * and settles the stored version. Data methods first resolve the bean class to a TableInfo, cached
 * per class across all instances, and the first use of a class on an instance issues CREATE TABLE
 * IF NOT EXISTS. Writes turn field values into ContentValues, and reads rebuild beans through the
 * no-argument constructor. The data methods lock the instance.
 */
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.db.annotation.Unique;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores beans in an SQLite database, one table per class: @Table names the table, each
 * non-static, non-transient field of a plain type is a column (@Column renames it), @Id (or a field
 * named id) is the key, assigned by the database when an int/long key is 0, and @Unique columns keep
 * one row per value. Values always go in as parameters.
 */
public class DbUtils {

    /**
     * Called when the file's stored version is non-zero and differs from the requested one, before
     * the new version is written; supplying it replaces the default of dropping every table.
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final String dbDir;

        DaoConfig(String dbDir) {
            this.dbDir = dbDir;
        }

        public String getDbDir() {
            return dbDir;
        }
    }

    /**
     * Open instances keyed by absolute file path; only the static synchronized create touches it.
     */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final DaoConfig daoConfig;
    /**
     * Classes whose CREATE statement this instance has already run; it starts empty, so a fresh
     * instance on an existing file just reissues IF NOT EXISTS statements.
     */
    private final Set<Class<?>> createdTables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase database, DaoConfig daoConfig) {
        this.database = database;
        this.daoConfig = daoConfig;
    }

    /**
     * The directory comes from the app's default database path for dbName, so both create
     * overloads share one cache entry for that file.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return create(context, context.getDatabasePath(dbName).getParent(), dbName, dbVersion, listener);
    }

    public static synchronized DbUtils create(Context context, String dbDir, String dbName, int dbVersion, DbUpgradeListener listener) {
        File file = new File(dbDir, dbName);
        DbUtils db = INSTANCES.get(file.getAbsolutePath());
        // A cached instance whose database was closed is replaced by a newly opened one.
        if (db != null && db.database.isOpen()) {
            return db;
        }
        file.getParentFile().mkdirs();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        db = new DbUtils(database, new DaoConfig(dbDir));
        int oldVersion = database.getVersion();
        // Version 0 marks a brand-new file, which is only stamped. Otherwise, e.g. with stored 2,
        // requested 3 and no listener, every table is dropped and version 3 is set; because
        // createdTables is still empty, the next use of each class recreates its table empty. A
        // downgrade takes the same path.
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, dbVersion);
                } else {
                    db.dropTables();
                }
            }
            database.setVersion(dbVersion);
        }
        INSTANCES.put(file.getAbsolutePath(), db);
        return db;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        // Only the first row of the selector's result is read; an empty result gives null.
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        // Resolving the table first creates it if needed, so querying a class that was never
        // written returns an empty list instead of failing.
        TableInfo table = table(selector.getEntityType());
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            // The table name is quoted, the rest of the statement comes from toSqlTail, and values
            // travel as bind arguments. Any failure while querying or building beans becomes a
            // DbException, and the cursor is always closed.
            cursor = database.rawQuery("SELECT * FROM \"" + table.name + "\"" + selector.toSqlTail(), args(selector.getWhereBuilder()));
            while (cursor.moveToNext()) {
                result.add((T) table.read(cursor));
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    public synchronized long count(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM \"" + table.name + "\"" + selector.toSqlTail(), args(selector.getWhereBuilder()));
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Inserts the bean, or replaces the row with the same key or unique value; a new key is set on the bean. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            Object idValue = table.id.get(entity);
            // A key counts as new only for an int or long key that is null or 0; it is then left
            // out of the values so AUTOINCREMENT assigns it. Otherwise the key is written, and
            // CONFLICT_REPLACE deletes any row clashing on the key or a UNIQUE column before
            // inserting, e.g. saving id 5 replaces row 5 whole.
            boolean newId = table.autoId && (idValue == null || ((Number) idValue).longValue() == 0);
            long rowId = database.insertWithOnConflict(table.name, null, table.values(entity, !newId), SQLiteDatabase.CONFLICT_REPLACE);
            // insertWithOnConflict returns -1 when the insert fails without throwing.
            if (rowId == -1) {
                throw new DbException("insert into " + table.name + " failed");
            }
            // For an integer primary key the rowid is the key, so a bean saved with id 0 that
            // lands in row 7 gets id 7 written back.
            if (newId) {
                setNumber(table.id, entity, rowId);
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Writes the bean's columns to the row with its key. */
    public synchronized void update(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            // Every non-key column is overwritten, nulls included. The key is matched as text via
            // String.valueOf, and when no row matches, zero rows change and no error is raised.
            database.update(table.name, table.values(entity, false), table.idColumn + "=?", new String[]{String.valueOf(table.id.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            database.delete(table.name, table.idColumn + "=?", new String[]{String.valueOf(table.id.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = table(entityType);
        try {
            // A null builder passes a null WHERE clause, which deletes every row of the table.
            database.delete(table.name, whereBuilder == null ? null : whereBuilder.toSql(), args(whereBuilder));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // One transaction makes the batch all-or-nothing: if any delete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the earlier deletions.
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private static String[] args(WhereBuilder whereBuilder) {
        // Bind arguments are passed only when the builder produced WHERE text, so a statement with
        // no placeholders gets none.
        return whereBuilder == null || whereBuilder.toSql().length() == 0 ? null : whereBuilder.getArgs();
    }

    private void dropTables() {
        // Lists user tables, skipping android_metadata and SQLite's own sqlite_ tables; the names
        // are collected and the cursor closed before any table is dropped.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'android_metadata' AND name NOT LIKE 'sqlite_%'", null);
        List<String> names = new ArrayList<String>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        for (String name : names) {
            database.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        }
    }

    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        // CREATE runs once per class per instance; TableInfo.get has already thrown for a class
        // with no key.
        if (!createdTables.contains(entityType)) {
            try {
                database.execSQL(table.createSql());
            } catch (Exception e) {
                throw new DbException(e);
            }
            createdTables.add(entityType);
        }
        return table;
    }

    private static void setNumber(Field field, Object entity, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        // int and Integer keys get the rowid narrowed to int, which would wrap above
        // Integer.MAX_VALUE; long keys take the value as is.
        if (type == int.class || type == Integer.class) {
            field.set(entity, (int) value);
        } else {
            field.set(entity, value);
        }
    }

    /** How one bean class maps to its table. */
    private static class TableInfo {
        private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

        final Class<?> type;
        final String name;
        /**
         * Insertion order fixes the column order in CREATE: the class's own fields come first,
         * then each superclass's.
         */
        final Map<String, Field> columns = new java.util.LinkedHashMap<String, Field>();
        final Set<String> unique = new HashSet<String>();
        Field id;
        String idColumn;
        boolean autoId;

        static synchronized TableInfo get(Class<?> type) throws DbException {
            TableInfo info = CACHE.get(type);
            if (info == null) {
                info = new TableInfo(type);
                CACHE.put(type, info);
            }
            return info;
        }

        private TableInfo(Class<?> type) throws DbException {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            // Without a @Table name, the class's full name is used with dots turned into
            // underscores, e.g. app.Event becomes app_Event.
            this.name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Static and transient fields are skipped, as is any type that sqlType cannot
                    // map, such as char or a List.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(field.getType()) == null) {
                        continue;
                    }
                    Column column = field.getAnnotation(Column.class);
                    String columnName = column != null && column.column().length() > 0 ? column.column() : field.getName();
                    // When two fields share a column name, the one met first, in the subclass, is
                    // kept.
                    if (columns.containsKey(columnName)) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(columnName, field);
                    if (field.getAnnotation(Unique.class) != null) {
                        unique.add(columnName);
                    }
                    // An @Id field takes the key even after one was already chosen, so an @Id in a
                    // superclass beats a subclass field named id. Without @Id, the first field
                    // named id or _id becomes the key.
                    if (field.getAnnotation(Id.class) != null || (id == null && ("id".equals(columnName) || "_id".equals(columnName)))) {
                        id = field;
                        idColumn = columnName;
                    }
                }
            }
            if (id == null) {
                throw new DbException("no id in " + type.getName());
            }
            Class<?> idType = id.getType();
            // Only int and long keys, boxed or not, are generated by the database; a String or
            // short key must be set by the caller.
            autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            boolean first = true;
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                String column = entry.getKey();
                sql.append('"').append(column).append("\" ").append(sqlType(entry.getValue().getType()));
                // Example: a long id and a @Unique String name give "id" INTEGER PRIMARY KEY
                // AUTOINCREMENT, "name" TEXT UNIQUE; the key column never gets UNIQUE.
                if (column.equals(idColumn)) {
                    sql.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                } else if (unique.contains(column)) {
                    sql.append(" UNIQUE");
                }
            }
            return sql.append(')').toString();
        }

        ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                String column = entry.getKey();
                // withId false leaves the key out, which lets the database assign it on insert and
                // keeps update from rewriting it.
                if (!withId && column.equals(idColumn)) {
                    continue;
                }
                Object value = entry.getValue().get(entity);
                // Booleans are stored as 1 or 0, Dates as epoch milliseconds, float and double as
                // double, other numbers as long, and anything else as its toString text.
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof java.util.Date) {
                    values.put(column, ((java.util.Date) value).getTime());
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
            return values;
        }

        Object read(Cursor cursor) throws Exception {
            // Needs a no-argument constructor of any visibility; a class without one fails here,
            // and findAll turns that into a DbException.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                int index = cursor.getColumnIndex(entry.getKey());
                // A column that is absent from the result or NULL leaves the field at its
                // constructor value.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Field field = entry.getValue();
                Class<?> t = field.getType();
                if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (t == byte[].class) {
                    field.set(entity, cursor.getBlob(index));
                } else if (t == java.util.Date.class) {
                    field.set(entity, new java.util.Date(cursor.getLong(index)));
                } else {
                    field.set(entity, cursor.getString(index));
                }
            }
            return entity;
        }

        static String sqlType(Class<?> t) {
            if (t == String.class) {
                return "TEXT";
            }
            if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
                return "REAL";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            // && binds tighter than ||, so this means any primitive except char, or one of the
            // listed wrappers or Date; boolean therefore maps to INTEGER, while float and double
            // have already returned REAL above.
            if (t.isPrimitive() && t != char.class || t == Integer.class || t == Long.class || t == Short.class
                    || t == Byte.class || t == Boolean.class || t == java.util.Date.class) {
                return "INTEGER";
            }
            return null;
        }
    }
}
