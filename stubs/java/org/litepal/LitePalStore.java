// Stand-in for LitePal (org.litepal): a small store on Android's SQLite. Not the library's code.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The database behind the LitePal stand-in. assets/litepal.xml gives the database name, version
 * and mapped classes: {@code <litepal><dbname value="zmt"/><version value="1"/><list><mapping class="..."/></list></litepal>}.
 * Each mapped class becomes a table named by its lower-case simple name; every non-static,
 * non-transient field of a supported type becomes a column of the same name; the field "id" is
 * the INTEGER PRIMARY KEY AUTOINCREMENT. Tables and missing columns are created on first use too.
 */
public final class LitePalStore extends SQLiteOpenHelper {

    private static LitePalStore instance;
    /** The application the open store belongs to; a new application (a new test) gets a new store. */
    private static Context owner;

    private final List<String> mappings;
    private final Set<Class<?>> ready = new HashSet<>();

    private LitePalStore(Context context, String name, int version, List<String> mappings) {
        super(context, name, null, version);
        this.mappings = mappings;
    }

    static synchronized void init(Context context) {
        if (instance != null && owner == context) return;
        owner = context;
        String dbName = "litepal";
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                // Only dbname, version and mapping are read, so other litepal.xml tags such as
                // storage and cases have no effect in this stub, unlike LitePal, which honours
                // them.
                if ("dbname".equals(tag)) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(tag)) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(tag)) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: cannot read assets/litepal.xml", e);
        }
        if (!dbName.endsWith(".db")) dbName = dbName + ".db";
        instance = new LitePalStore(context, dbName, version, mappings);
    }

    public static synchronized LitePalStore get() {
        if (instance == null) {
            if (LitePalApplication.sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            init(LitePalApplication.sContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createMapped(db);
    }

    /**
     * Columns of removed fields, and tables of classes dropped from the mapping list, stay in this
     * stub, whereas LitePal's upgrade removes them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are kept: missing tables and columns are added.
        createMapped(db);
    }

    private void createMapped(SQLiteDatabase db) {
        for (String name : mappings) {
            try {
                ensureSchema(db, Class.forName(name));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("LitePal: mapped class not found: " + name, e);
            }
        }
    }

    static String table(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** Mapped fields by column name, "id" included when the class declares it. */
    static Map<String, Field> columns(Class<?> cls) {
        Map<String, Field> map = new LinkedHashMap<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                if (sqlType(f.getType()) == null || map.containsKey(f.getName())) continue;
                f.setAccessible(true);
                map.put(f.getName(), f);
            }
        }
        return map;
    }

    /**
     * Only int, long and String fields become columns in this stub, so fields of any other type
     * (boolean, double, Date and so on) are never stored or loaded, whereas LitePal maps those
     * types too.
     */
    static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class) return "INTEGER";
        if (t == String.class) return "TEXT";
        return null;
    }

    private void ensureSchema(SQLiteDatabase db, Class<?> cls) {
        synchronized (ready) {
            if (ready.contains(cls)) return;
        }
        String table = table(cls);
        Map<String, Field> cols = columns(cls);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : cols.entrySet()) {
            if (e.getKey().equalsIgnoreCase("id")) continue;
            sql.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIdx = c.getColumnIndex("name");
            while (c.moveToNext()) existing.add(c.getString(nameIdx).toLowerCase(Locale.ROOT));
        }
        for (Map.Entry<String, Field> e : cols.entrySet()) {
            if (!existing.contains(e.getKey().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + e.getKey() + ' ' + sqlType(e.getValue().getType()));
            }
        }
        synchronized (ready) {
            ready.add(cls);
        }
    }

    synchronized SQLiteDatabase db(Class<?> cls) {
        SQLiteDatabase db = getWritableDatabase();
        ensureSchema(db, cls);
        return db;
    }

    static ContentValues values(Object model) {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Field> e : columns(model.getClass()).entrySet()) {
            if (e.getKey().equalsIgnoreCase("id")) continue;
            Object v;
            try {
                v = e.getValue().get(model);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
            String k = e.getKey();
            if (v == null) cv.putNull(k);
            else if (v instanceof Integer) cv.put(k, (Integer) v);
            else if (v instanceof Long) cv.put(k, (Long) v);
            else cv.put(k, v.toString());
        }
        return cv;
    }

    private static void set(Object model, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) f.set(model, null);
            return;
        }
        if (t == int.class) f.set(model, c.getInt(i));
        else if (t == long.class) f.set(model, c.getLong(i));
        else f.set(model, c.getString(i));
    }

    <T> List<T> find(Class<T> cls, String where, String[] args, String orderBy) {
        List<T> out = new ArrayList<>();
        Map<String, Field> cols = columns(cls);
        try (Cursor c = db(cls).query(table(cls), null, where, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                T model = ctor.newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String name = c.getColumnName(i);
                    if (name.equalsIgnoreCase("id") && model instanceof LitePalSupport) {
                        ((LitePalSupport) model).assignBaseObjId(c.getLong(i));
                        continue;
                    }
                    for (Map.Entry<String, Field> e : cols.entrySet()) {
                        if (e.getKey().equalsIgnoreCase(name)) {
                            set(model, e.getValue(), c, i);
                            break;
                        }
                    }
                }
                out.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal: cannot build " + cls.getName(), e);
        }
        return out;
    }

    int deleteAll(Class<?> cls, String where, String[] args) {
        return db(cls).delete(table(cls), where, args);
    }

    /** Inserts the model (with its id when it has one) and returns the new row id, or -1. */
    public long insert(Object model, long id) {
        ContentValues cv = values(model);
        if (id > 0) cv.put("id", id);
        return db(model.getClass()).insert(table(model.getClass()), null, cv);
    }

    public int update(Object model, long id) {
        return db(model.getClass()).update(table(model.getClass()), values(model), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public int delete(Class<?> cls, long id) {
        return db(cls).delete(table(cls), "id = ?", new String[]{String.valueOf(id)});
    }
}
