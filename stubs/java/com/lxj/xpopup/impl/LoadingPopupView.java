// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup): a plain loading view. Not the library's code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinning progress indicator; destroy() takes it off the screen. */
public class LoadingPopupView extends FrameLayout {

    public LoadingPopupView(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void destroy() {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
