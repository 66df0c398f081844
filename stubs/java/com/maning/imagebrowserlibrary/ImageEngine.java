// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): a full-screen image pager. Not the library's code.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Loads url into imageView; progressView is shown meanwhile and the engine hides it when done. */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
