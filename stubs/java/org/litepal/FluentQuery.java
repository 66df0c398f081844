// Stand-in for LitePal (org.litepal): a small store on Android's SQLite. Not the library's code.
package org.litepal;

import java.util.Arrays;
import java.util.List;

/** A pending query: optional WHERE clause with arguments and optional ORDER BY, run by find. */
public class FluentQuery {

    private String[] conditions;
    private String orderBy;

    public FluentQuery where(String... conditionsAndArgs) {
        this.conditions = conditionsAndArgs;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.get().find(modelClass, clause(conditions), args(conditions), orderBy);
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
