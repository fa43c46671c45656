/*
 * Builds SQL text and a list of string arguments, one for each '?' placeholder, in the order the
 * terms were added; callers pass toSql and getArgs together. Terms are joined left to right
 * without parentheses, so SQL's usual precedence of AND over OR applies.
 */
package com.elvano.android.framework.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A WHERE clause of column/operator/value terms; the values stay parameters. */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        // The first term gets no conjunction; b passes null for it.
        if (conj != null && sql.length() > 0) {
            sql.append(' ').append(conj).append(' ');
        }
        sql.append('"').append(columnName).append('"');
        if (value == null) {
            // A null value binds no argument: '=' becomes IS NULL and every other operator becomes
            // IS NOT NULL.
            sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(' ').append(op).append(" ?");
            // Booleans bind as "1" or "0", and all other values through String.valueOf. So
            // b("done", "=", true) gives '"done" = ?' with the argument "1".
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public String toSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
