/*
 * Builds the tail of a SELECT for one bean class through chained calls that each return the same
 * instance. A caller reads getEntityType and getWhereBuilder and appends toSqlTail after its own
 * "FROM table". Where values stay in the WhereBuilder's argument list, while order and limit are
 * written straight into the SQL.
 */
package com.elvano.android.framework.db.sqlite;

/** A query on one bean class: where terms, order and limit. */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private String orderBy;
    /**
     * -1 means no LIMIT clause. Any value of 0 or more is emitted, so limit(0) gives LIMIT 0.
     */
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * This replaces any earlier terms instead of combining with them; the three-argument form does
     * the same.
     */
    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            // With no terms yet, the first or-term simply starts the clause.
            return where(columnName, op, value);
        }
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        // The column is double-quoted as an identifier. A second call replaces the first, so only
        // one sort column is kept.
        this.orderBy = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    /** SQL after "FROM table": WHERE, ORDER BY and LIMIT parts. */
    public String toSqlTail() {
        StringBuilder sql = new StringBuilder();
        // An empty where text adds no WHERE keyword. For example, where("age", ">", 18),
        // orderBy("name", true) and limit(10) give ' WHERE "age" > ? ORDER BY "name" DESC LIMIT
        // 10'.
        if (whereBuilder != null && whereBuilder.toSql().length() > 0) {
            sql.append(" WHERE ").append(whereBuilder.toSql());
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }
}
