// Stand-in for the com.g persistence library (database holder): obfuscated name, no registry serves it
package com.g;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Database {
    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();

    // Opens the database of this context, replacing an earlier one.
    public static synchronized void init(Context context) {
        if (db != null) {
            db.close();
        }
        db = context.openOrCreateDatabase("records.db", Context.MODE_PRIVATE, null);
        created.clear();
    }

    // Table name: the class's simple name; creates it on first use.
    static synchronized String table(Class<?> type) {
        String name = type.getSimpleName();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
            for (Field f : fields(type)) {
                sql.append(f.getName()).append(f.getName().equals("id") ? " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        : f.getType() == String.class ? " TEXT, " : " INTEGER, ");
            }
            sql.setLength(sql.length() - 2);
            db.execSQL(sql.append(")").toString());
        }
        return name;
    }

    // Non-static, non-transient fields of the supported types, from the class up to e.
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                boolean supported = t == String.class || t == Date.class || t == long.class || t == Long.class
                        || t == int.class || t == Integer.class || t == boolean.class || t == Boolean.class;
                if (supported && !f.isSynthetic() && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            if (c == e.class) {
                break;
            }
        }
        return fields;
    }

    static long save(Object record) {
        String table = table(record.getClass());
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field f : fields(record.getClass())) {
                Object v = f.get(record);
                String k = f.getName();
                if (k.equals("id")) {
                    idField = f;
                }
                if (v == null) {
                    if (f != idField) {
                        values.putNull(k);
                    }
                } else if (v instanceof String) {
                    values.put(k, (String) v);
                } else if (v instanceof Date) {
                    values.put(k, ((Date) v).getTime());
                } else if (v instanceof Boolean) {
                    values.put(k, (Boolean) v ? 1 : 0);
                } else {
                    values.put(k, ((Number) v).longValue());
                }
            }
            // With an id this replaces the row of that id; without one it inserts a new row.
            long id = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            idField.set(record, id);
            return id;
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    static boolean delete(Object record) {
        Long id = ((e) record).getId();
        return id != null && db.delete(table(record.getClass()), "id = ?", new String[]{id.toString()}) > 0;
    }

    public static <T> List<T> list(Class<T> type, String orderBy) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = fields(type);
        try (Cursor c = db.query(table(type), null, null, null, null, null, orderBy)) {
            while (c.moveToNext()) {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                T row = constructor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(row, c.getString(i));
                    } else if (t == Date.class) {
                        f.set(row, new Date(c.getLong(i)));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(row, c.getInt(i) != 0);
                    } else if (t == int.class || t == Integer.class) {
                        f.set(row, c.getInt(i));
                    } else {
                        f.set(row, c.getLong(i));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
        return rows;
    }
}
