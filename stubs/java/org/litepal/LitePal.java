// Stand-in for LitePal (org.litepal): a small store on Android's SQLite. Not the library's code.
package org.litepal;

import android.content.Context;

/**
 * Entry points: initialize once with the application context (reads assets/litepal.xml), then
 * query with where/order/find and delete with deleteAll. Values always travel as bound arguments.
 */
public class LitePal {

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        LitePalApplication.sContext = app != null ? app : context;
        LitePalStore.init(LitePalApplication.sContext);
    }

    /** conditionsAndArgs[0] is the WHERE clause with '?' placeholders, the rest are its arguments. */
    public static FluentQuery where(String... conditionsAndArgs) {
        return new FluentQuery().where(conditionsAndArgs);
    }

    /** column is an ORDER BY clause such as "timestamp desc". */
    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** Deletes the rows of modelClass's table matching conditions (all rows when none); returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.get().deleteAll(modelClass, FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }
}
