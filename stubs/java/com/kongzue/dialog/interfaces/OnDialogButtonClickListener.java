// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): dialogs shown as android AlertDialogs. Not the library's code.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** Button click of a dialog. Returning true keeps the dialog open; false lets it close. */
public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
