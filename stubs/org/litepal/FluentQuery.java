package org.litepal;

import org.litepal.crud.Mapper;

import java.util.List;

/**
 * Stand-in for LitePal's query builder: the given where clause (values as arguments) and order.
 */
public class FluentQuery {
    /**
     * This stub has no select, limit or offset, unlike LitePal's FluentQuery.
     */
    String where;
    String[] args;
    String order;

    public <T> List<T> find(Class<T> cls) {
        return Mapper.query(cls, where, args, order);
    }
}
