// Stand-in for LitePal (org.litepal): a small store on Android's SQLite. Not the library's code.
package org.litepal;

import android.content.Context;

/** Holds the application context handed to {@link LitePal#initialize(Context)}. */
public class LitePalApplication {

    static Context sContext;

    /** The application context, or null before LitePal.initialize has run. */
    public static Context getContext() {
        return sContext;
    }
}
