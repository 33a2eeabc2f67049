package org.litepal.crud;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for LitePal's model base class, storing for real in SQLite (see Mapper). As in
 * LitePal, update(id) writes only the fields that differ from a new object's, plus those named
 * in setToDefault.
 */
public class LitePalSupport {
    transient long baseObjId;
    private transient Set<String> fieldsToSetToDefault = new HashSet<>();

    public boolean save() {
        try {
            if (baseObjId > 0 && update(baseObjId, Mapper.values(this, true, Collections.emptySet())) > 0) {
                return true;
            }
            ContentValues values = Mapper.values(this, true, Collections.emptySet());
            long id = Mapper.db(getClass()).insertOrThrow(Mapper.table(getClass()), null, values);
            baseObjId = id;
            Field idField = Mapper.idField(getClass());
            if (idField != null) {
                idField.set(this, idField.getType() == int.class ? (Object) (int) id : (Object) id);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public int update(long id) {
        try {
            return update(id, Mapper.values(this, false, fieldsToSetToDefault));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            fieldsToSetToDefault.clear();
        }
    }

    private int update(long id, ContentValues values) {
        if (values.size() == 0) {
            return 0;
        }
        return Mapper.db(getClass()).update(Mapper.table(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = Mapper.db(getClass()).delete(Mapper.table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName.toLowerCase());
    }
}
