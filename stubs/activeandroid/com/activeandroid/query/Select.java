/*
 * Stand-in for ActiveAndroid's Select query (ActiveAndroid is not served): reads a model's rows
 * with an optional where clause, bound arguments and order.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }

    public static final class From {
        private final Class<? extends Model> table;
        private String where;
        private String[] arguments = new String[0];
        private String orderBy;

        From(Class<? extends Model> table) {
            this.table = table;
        }

        /**
         * Booleans are bound as 1 or 0 and dates as milliseconds, as the columns store them.
         */
        public From where(String clause, Object... args) {
            where = clause;
            arguments = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                arguments[i] = String.valueOf(ActiveAndroid.toSql(args[i]));
            }
            return this;
        }

        public From orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public <T extends Model> List<T> execute() {
            return query(null);
        }

        public <T extends Model> T executeSingle() {
            List<T> rows = query("1");
            return rows.isEmpty() ? null : rows.get(0);
        }

        public boolean exists() {
            return !query("1").isEmpty();
        }

        @SuppressWarnings("unchecked")
        private <T extends Model> List<T> query(String limit) {
            List<T> rows = new ArrayList<>();
            Cursor cursor = ActiveAndroid.query(table, where, arguments, orderBy, limit);
            try {
                while (cursor.moveToNext()) {
                    // Each row becomes a new instance here, whereas ActiveAndroid reuses the
                    // instance already in its entity cache for the same table and Id.
                    T row = (T) table.newInstance();
                    row.load(cursor);
                    rows.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
            return rows;
        }
    }
}
