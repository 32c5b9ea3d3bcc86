/*
 * Builds a parameterized WHERE clause and its positional arguments for the query classes. The
 * constructor writes one column-operator clause, and() appends more joined with AND, and getArgs()
 * hands the values over in the same order as the ? placeholders. The values field carries the
 * ContentValues that an update writes.
 */
package app.db.control;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

public class SqlCondition {

    public StringBuilder sqlStatementBuilder;
    public Vector<String> args;

    public SqlCondition(final String column, final OpConstants op, final String... args) {

        sqlStatementBuilder = new StringBuilder();
        sqlStatementBuilder.append(column);

        // Each operator adds a fixed number of placeholders, and the caller must pass that many
        // values: BETWEEN needs two, IS_NULL needs none. Only IN and NOT_IN size themselves to
        // args.
        switch (op) {
            case EQ:
                sqlStatementBuilder.append(" = ?");
                break;
            case NE:
                sqlStatementBuilder.append(" != ?");
                break;
            case GT:
                sqlStatementBuilder.append(" > ?");
                break;
            case GTET:
                sqlStatementBuilder.append(" >= ?");
                break;
            case LT:
                sqlStatementBuilder.append(" < ?");
                break;
            case LTET:
                sqlStatementBuilder.append(" <= ?");
                break;
            case BETWEEN:
                sqlStatementBuilder.append(" BETWEEN ? AND ?");
                break;
            case NOT_BETWEEN:
                sqlStatementBuilder.append(" NOT BETWEEN ? AND ?");
                break;
            case IN:
                // For three values, joining three copies of "?" gives "col IN (?, ?, ?)".
                sqlStatementBuilder.append(" IN (").append(TextUtils.join(", ", Collections.nCopies(args.length, "?"))).append(")");
                break;
            case NOT_IN:
                sqlStatementBuilder.append(" NOT IN (").append(TextUtils.join(", ", Collections.nCopies(args.length, "?"))).append(")");
                break;
            case LIKE:
                sqlStatementBuilder.append(" LIKE ?");
                break;
            case NOT_LIKE:
                sqlStatementBuilder.append(" NOT LIKE ?");
                break;
            case IS_NULL:
                sqlStatementBuilder.append(" IS NULL");
                break;
            case IS_NOT_NULL:
                sqlStatementBuilder.append(" IS NOT NULL");
                break;
        }
        if (this.args == null)
            this.args = new Vector<>();
        // Values are kept in call order, matching the placeholders from left to right.
        this.args.addAll(Arrays.asList(args));
    }

    /**
     * Joins one more one-column clause with AND; its values are bound after the ones already here.
     * Returns this, so calls can be chained.
     */
    public SqlCondition and(final String column, final OpConstants op, final String... args) {
        // A separate condition builds the new clause, so the operator rules stay in one place. For
        // example, new SqlCondition("a", EQ, "1").and("b", GT, "2") gives "a = ? AND b > ?" with
        // args [1, 2].
        SqlCondition other = new SqlCondition(column, op, args);
        sqlStatementBuilder.append(" AND ").append(other.sqlStatementBuilder);
        this.args.addAll(other.args);
        return this;
    }

    /**
     * Set by callers before an UpdateQuery runs; UpdateQuery reads it as the new column values.
     */
    public ContentValues values;

    public String[] getArgs() {
        // Convert Vector to String[] so we can plumb it into the bindings call.
        String[] stringArgs = new String[args.size()];
        args.copyInto(stringArgs);
        return stringArgs;
    }
}
