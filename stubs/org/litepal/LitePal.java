// Stand-in for LitePal 3 (org.litepal.guolindev:core), which no registry serves: stores the LitePalSupport models in
// Android's SQLite (database litepal.db, one table per model class named after it, one column per stored field;
// a field named id is the row id). Tables are created, and missing columns added, on first use.
package org.litepal;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> READY = new HashSet<>();

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    @SuppressLint("PrivateApi")
    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null && app != context) {
                // a new Application (a new process, or a new test) gets its own database
                context = app;
                helper = null;
                READY.clear();
            }
        } catch (ReflectiveOperationException ignored) {
            // LitePal.initialize(context) supplies it
        }
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (READY.add(modelClass)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table(modelClass) + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table(modelClass) + ")", null)) {
                while (c.moveToNext()) have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
            for (Field f : fields(modelClass)) {
                if (!have.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table(modelClass) + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static String sqlType(Class<?> type) {
        return type == float.class || type == double.class || type == Float.class || type == Double.class ? "REAL"
                : type == String.class || type == char.class || type == Character.class ? "TEXT" : "INTEGER";
    }

    /** The stored fields: non-static, non-transient, of a plain type, not @Column(ignore = true), not id. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Column column = f.getAnnotation(Column.class);
                Class<?> t = f.getType();
                boolean plain = t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Character.class;
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !plain || (column != null && column.ignore())
                        || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Field baseObjId() throws NoSuchFieldException {
        Field f = LitePalSupport.class.getDeclaredField("baseObjId");
        f.setAccessible(true);
        return f;
    }

    public static boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = db(modelClass);
        try {
            ContentValues values = new ContentValues();
            for (Field f : fields(modelClass)) {
                Object v = f.get(model);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Character) values.put(f.getName(), v.toString());
                else if (v instanceof Float || v instanceof Double) values.put(f.getName(), ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).longValue());
                else values.put(f.getName(), v.toString());
            }
            long id = model.getBaseObjId();
            if (id > 0) {
                db.update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
            } else {
                id = db.insert(table(modelClass), null, values);
                if (id < 0) return false;
                baseObjId().set(model, id);
                Field idField = idField(modelClass);
                if (idField != null) idField.set(model, idField.getType() == int.class || idField.getType() == Integer.class ? (Object) (int) id : (Object) id);
            }
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /**
     * Holds the class lock for the whole transaction: the transaction holds the database's connection, and db() may need
     * that connection (a model's first use creates its table) while holding the lock.
     */
    public static synchronized <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = null;
        boolean ok = true;
        for (T model : collection) {
            if (db == null) {
                db = db(model.getClass());
                db.beginTransaction();
            }
            ok &= model.save();
        }
        if (db != null) {
            if (ok) db.setTransactionSuccessful();
            db.endTransaction();
        }
        return ok;
    }

    public static int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /** deleteAll(Class, "where clause", args...); with no conditions every row goes. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return db(modelClass).delete(table(modelClass), where, args);
    }

    public static int count(Class<?> modelClass) {
        try (Cursor c = db(modelClass).rawQuery("SELECT COUNT(*) FROM " + table(modelClass), null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        List<T> result = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        Field idField = idField(modelClass);
        try (Cursor c = db(modelClass).query(table(modelClass), null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                long id = c.getLong(c.getColumnIndexOrThrow("id"));
                if (model instanceof LitePalSupport) baseObjId().set(model, id);
                if (idField != null) idField.set(model, idField.getType() == int.class || idField.getType() == Integer.class ? (Object) (int) id : (Object) id);
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    Object v = t == String.class ? c.getString(i)
                            : t == int.class || t == Integer.class ? (Object) c.getInt(i)
                            : t == long.class || t == Long.class ? (Object) c.getLong(i)
                            : t == short.class || t == Short.class ? (Object) c.getShort(i)
                            : t == byte.class || t == Byte.class ? (Object) (byte) c.getInt(i)
                            : t == float.class || t == Float.class ? (Object) c.getFloat(i)
                            : t == double.class || t == Double.class ? (Object) c.getDouble(i)
                            : t == boolean.class || t == Boolean.class ? (Object) (c.getInt(i) != 0)
                            : (Object) c.getString(i).charAt(0);
                    f.set(model, v);
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + modelClass.getSimpleName(), e);
        }
        return result;
    }
}
