// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): a full-screen image pager. Not the library's code.
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MNImageBrowser {

    /** The engine of the browser being opened (not parcelable, so it is handed over here). */
    static ImageEngine imageEngine;

    /** Opens MNImageBrowserActivity on urls, starting at position. */
    public static void show(Context context, ImageEngine engine, ArrayList<String> urls, int position) {
        imageEngine = engine;
        Intent intent = new Intent(context, MNImageBrowserActivity.class);
        intent.putStringArrayListExtra(MNImageBrowserActivity.EXTRA_URLS, urls);
        intent.putExtra(MNImageBrowserActivity.EXTRA_POSITION, position);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
