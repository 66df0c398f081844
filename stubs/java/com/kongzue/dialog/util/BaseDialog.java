// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): dialogs shown as android AlertDialogs. Not the library's code.
package com.kongzue.dialog.util;

import android.app.AlertDialog;

/** Common base of the dialogs; holds the shown android dialog. */
public abstract class BaseDialog {
    protected AlertDialog alertDialog;
}
