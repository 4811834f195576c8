/*
 * Stand-in for ActiveAndroid's Model (ActiveAndroid is not served): a row of its model's table,
 * saved and deleted by its local Id.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.Date;

public abstract class Model {
    private Long mId;

    /**
     * Inserts the row, or updates it once it has an Id; a unique column's conflict action decides
     * what happens to another row holding the same value.
     */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.getColumns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = ActiveAndroid.toSql(field.get(this));
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.getTableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        // This stub only deletes the row; ActiveAndroid's delete also drops the entity from its
        // cache and notifies content observers.
        ActiveAndroid.getDatabase().delete(ActiveAndroid.getTableName(getClass()), "Id = ?",
                new String[]{String.valueOf(mId)});
    }

    /**
     * Fills the Id and the column fields from the cursor's current row.
     */
    public final void load(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : ActiveAndroid.getColumns(getClass())) {
            int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
            Class<?> type = field.getType();
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(this, null);
                }
            } else if (type == String.class) {
                field.set(this, cursor.getString(index));
            } else if (type == Date.class) {
                field.set(this, new Date(cursor.getLong(index)));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(this, cursor.getInt(index) != 0);
            } else if (type == int.class || type == Integer.class) {
                field.set(this, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(this, cursor.getLong(index));
            } else if (type == float.class || type == Float.class) {
                field.set(this, cursor.getFloat(index));
            } else {
                // Any other field type is read as a double here, whereas ActiveAndroid's
                // loadFromCursor also handles Model references, enums, byte arrays and registered
                // type serializers.
                field.set(this, cursor.getDouble(index));
            }
        }
    }
}
