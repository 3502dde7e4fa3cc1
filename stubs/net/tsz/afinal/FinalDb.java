// Stand-in for afinal's FinalDb (net.tsz.afinal.FinalDb), which is not served: a small object store
// over SQLiteDatabase. As in afinal, each class gets a table named after the class (dots become
// underscores), created on first use; the field "id" (or "_id") is the key, auto-numbered when it is
// an int, and every other non-static field of a simple type is a column. getDb() gives the database.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;

    private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // With no listener an upgrade leaves every table as it was here; afinal drops all
                // tables in that case.
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    /**
     * isDebug is ignored and each call opens a new helper, whereas afinal logs its SQL when
     * debugging and hands back one cached FinalDb per database name.
     */
    public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                 DbUpdateListener updateListener) {
        return new FinalDb(context, dbName, dbVersion, updateListener);
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        ContentValues values = new ContentValues();
        Field key = keyField(clazz);
        try {
            if (key != null && !isAutoKey(key)) {
                put(values, key, key.get(entity));
            }
            for (Field f : columns(clazz)) {
                put(values, f, f.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        db.insert(tableName(clazz), null, values);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        checkTable(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(tableName(clazz), null, null, null, null, null, null);
        try {
            List<Field> fields = columns(clazz);
            Field key = keyField(clazz);
            if (key != null) {
                fields.add(0, key);
            }
            while (cursor.moveToNext()) {
                T item = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        f.set(item, read(cursor, index, f.getType()));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public void delete(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        Field key = keyField(clazz);
        try {
            db.delete(tableName(clazz), key.getName() + "=?", new String[]{String.valueOf(key.get(entity))});
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void deleteAll(Class<?> clazz) {
        checkTable(clazz);
        db.delete(tableName(clazz), null, null);
    }

    private void checkTable(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(clazz)).append("\" (");
        Field key = keyField(clazz);
        if (key != null) {
            sql.append('"').append(key.getName()).append('"')
                    .append(isAutoKey(key) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        }
        for (Field f : columns(clazz)) {
            if (sql.charAt(sql.length() - 1) != '(') {
                sql.append(", ");
            }
            sql.append('"').append(f.getName()).append('"');
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }

    /**
     * When a class has neither field, this gives null and the table gets no key; afinal throws a
     * DbException for a class with no id field.
     */
    private static Field keyField(Class<?> clazz) {
        for (String name : new String[]{"id", "_id"}) {
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException e) {
                    // look further up
                }
            }
        }
        return null;
    }

    private static boolean isAutoKey(Field key) {
        return key.getType() == int.class || key.getType() == Integer.class
                || key.getType() == long.class || key.getType() == Long.class;
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> list = new ArrayList<Field>();
        Field key = keyField(clazz);
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.equals(key) || !isSimple(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static boolean isSimple(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == float.class || type == Float.class || type == double.class
                || type == Double.class || type == boolean.class || type == Boolean.class;
    }

    private static void put(ContentValues values, Field f, Object value) {
        String name = f.getName();
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else {
            values.put(name, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        return cursor.getString(index);
    }
}
