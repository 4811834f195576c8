/*
 * Stand-in for the ActiveAndroid library (not served): opens the app's SQLite database and makes
 * each model's table from its @Table and @Column annotations the first time the model is used.
 */
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActiveAndroid {
    private static SQLiteDatabase database;
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        database = new SQLiteOpenHelper(context, "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        COLUMNS.clear();
    }

    static SQLiteDatabase getDatabase() {
        return database;
    }

    static String getTableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    /**
     * The model's column fields, superclasses included; the table is created on the first call.
     */
    static synchronized List<Field> getColumns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(getTableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column != null) {
                        field.setAccessible(true);
                        fields.add(field);
                        sql.append(", ").append(column.name()).append(' ').append(sqlType(field.getType()));
                        if (column.unique()) {
                            sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                        }
                    }
                }
            }
            database.execSQL(sql.append(')').toString());
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /**
     * Runs a query on the model's table, which is created first if it is new.
     */
    public static Cursor query(Class<?> type, String where, String[] arguments, String orderBy, String limit) {
        getColumns(type);
        return database.query(getTableName(type), null, where, arguments, null, null, orderBy, limit);
    }

    /**
     * A query argument or field value as SQLite stores it: booleans as 1 or 0, dates as milliseconds.
     */
    public static Object toSql(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }
}
