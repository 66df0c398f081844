// Stand-in for LitePal (org.litepal): a small store on Android's SQLite. Not the library's code.
package org.litepal.crud;

import org.litepal.LitePalStore;

import java.lang.reflect.Field;

/**
 * Base of the stored models. The row id lives in the model's own "id" field when it declares one
 * (long), otherwise here.
 */
public class LitePalSupport {

    private transient long baseObjId;

    /** Inserts this object, or updates its row when it was saved before; true on success. */
    public boolean save() {
        long id = getBaseObjId();
        if (id > 0 && LitePalStore.get().update(this, id) > 0) return true;
        long newId = LitePalStore.get().insert(this, id);
        if (newId == -1) return false;
        assignBaseObjId(newId);
        return true;
    }

    /** Writes this object's values into the row with the given id; returns the rows changed. */
    public int update(long id) {
        return LitePalStore.get().update(this, id);
    }

    /** Deletes this object's row; returns the rows deleted. The object counts as unsaved afterwards. */
    public int delete() {
        long id = getBaseObjId();
        if (id <= 0) return 0;
        int n = LitePalStore.get().delete(getClass(), id);
        assignBaseObjId(0);
        return n;
    }

    private Field idField() {
        for (Class<?> c = getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                if (f.getType() == long.class) {
                    f.setAccessible(true);
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private long getBaseObjId() {
        Field f = idField();
        if (f == null) return baseObjId;
        try {
            Object v = f.get(this);
            return v == null ? 0 : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Called by the store when a row is read back. */
    public void assignBaseObjId(long id) {
        baseObjId = id;
        Field f = idField();
        if (f == null) return;
        try {
            f.set(this, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
