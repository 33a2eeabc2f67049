package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for LitePal's internals: each model class is one SQLite table (its simple name), with
 * an "id" primary key and one column per int, long, boolean, String or byte[] field.
 */
public final class Mapper {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized void init(Context ctx) {
        if (db != null) {
            db.close();
        }
        context = ctx.getApplicationContext();
        db = null;
        tables.clear();
    }

    public static synchronized SQLiteDatabase db(Class<?> cls) {
        if (context == null) {
            throw new IllegalStateException("LitePal is not initialized");
        }
        if (db == null) {
            // The file name is fixed here, while LitePal takes the database name from litepal.xml.
            db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        // Each class gets its table on first use, and the table never changes after that. LitePal
        // instead creates its tables from the mapping list in litepal.xml and upgrades them when
        // the version there rises, so a field added later gets no column in this stub.
        if (tables.add(cls)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(cls))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(cls)) {
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT"
                        : f.getType() == byte[].class ? " BLOB" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    public static String table(Class<?> cls) {
        return cls.getSimpleName().toLowerCase();
    }

    static Field idField(Class<?> cls) {
        for (Class<?> c = cls; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals("id") && (f.getType() == long.class || f.getType() == int.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                // Fields of other types, such as float, double or Date, and associations are
                // skipped and never stored here, though LitePal stores them.
                boolean supported = t == int.class || t == long.class || t == boolean.class
                        || t == String.class || t == byte[].class;
                if (supported && !f.getName().equals("id")
                        && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The fields of o as column values: all of them, or those not at the default plus toDefault. */
    static ContentValues values(Object o, boolean all, Set<String> toDefault) throws Exception {
        Object empty = all ? null : newInstance(o.getClass());
        ContentValues values = new ContentValues();
        for (Field f : fields(o.getClass())) {
            Object v = f.get(o);
            boolean reset = toDefault.contains(f.getName().toLowerCase());
            if (reset) {
                v = f.get(empty);
            } else if (!all && Objects.deepEquals(v, f.get(empty))) {
                continue;
            }
            if (v == null) {
                values.putNull(f.getName());
            } else if (v instanceof Boolean) {
                values.put(f.getName(), (Boolean) v ? 1 : 0);
            } else if (v instanceof byte[]) {
                values.put(f.getName(), (byte[]) v);
            } else if (v instanceof String) {
                values.put(f.getName(), (String) v);
            } else {
                values.put(f.getName(), ((Number) v).longValue());
            }
        }
        return values;
    }

    static <T> T newInstance(Class<T> cls) throws Exception {
        java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    public static <T> List<T> query(Class<T> cls, String where, String[] args, String order) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db(cls).query(table(cls), null, where, args, null, null, order)) {
            while (c.moveToNext()) {
                T o = newInstance(cls);
                long id = c.getLong(c.getColumnIndexOrThrow("id"));
                ((LitePalSupport) o).baseObjId = id;
                Field idField = idField(cls);
                if (idField != null) {
                    idField.set(o, idField.getType() == int.class ? (Object) (int) id : (Object) id);
                }
                for (Field f : fields(cls)) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    Class<?> t = f.getType();
                    if (c.isNull(i)) {
                        continue;
                    }
                    if (t == int.class) {
                        f.setInt(o, c.getInt(i));
                    } else if (t == long.class) {
                        f.setLong(o, c.getLong(i));
                    } else if (t == boolean.class) {
                        f.setBoolean(o, c.getInt(i) != 0);
                    } else if (t == String.class) {
                        f.set(o, c.getString(i));
                    } else {
                        f.set(o, c.getBlob(i));
                    }
                }
                list.add(o);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
