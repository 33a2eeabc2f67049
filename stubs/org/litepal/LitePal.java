package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Mapper;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for LitePal's entry point, storing for real in SQLite (org.litepal.crud.Mapper).
 */
public class LitePal {
    public static void initialize(Context context) {
        // Unlike LitePal, no litepal.xml is read here; Mapper.init only keeps the context.
        Mapper.init(context);
    }

    public static <T> T find(Class<T> cls, long id) {
        List<T> list = Mapper.query(cls, "id = ?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.where = conditions[0];
        query.args = Arrays.copyOfRange(conditions, 1, conditions.length);
        return query;
    }

    /**
     * Unlike LitePal's FluentQuery, the one returned here has no where() to chain after order().
     */
    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.order = column;
        return query;
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = Mapper.db(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T item : collection) {
                if (!item.save()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}
