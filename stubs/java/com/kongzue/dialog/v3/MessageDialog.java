// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): dialogs shown as android AlertDialogs. Not the library's code.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;

/**
 * A title, a message and up to two buttons. show(...) displays it at once (posted to the main
 * thread when called elsewhere); the button listeners may be set on the returned object afterwards.
 */
public class MessageDialog extends BaseDialog {

    private final Context context;
    private final CharSequence title;
    private final CharSequence message;
    private final CharSequence okText;
    private final CharSequence cancelText;
    private OnDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;

    private MessageDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, "确定", null);
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message, CharSequence okButton) {
        return show(context, title, message, okButton, null);
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message, CharSequence okButton, CharSequence cancelButton) {
        MessageDialog d = new MessageDialog(context, title, message, okButton, cancelButton);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            d.display();
        } else {
            new Handler(Looper.getMainLooper()).post(d::display);
        }
        return d;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        this.onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        this.onCancelButtonClickListener = listener;
        return this;
    }

    private void display() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (okText != null) builder.setPositiveButton(okText, null);
        if (cancelText != null) builder.setNegativeButton(cancelText, null);
        alertDialog = builder.create();
        alertDialog.show();
        wire(DialogInterface.BUTTON_POSITIVE, true);
        wire(DialogInterface.BUTTON_NEGATIVE, false);
    }

    private void wire(int which, boolean ok) {
        Button button = alertDialog.getButton(which);
        if (button == null) return;
        TextInfo style = DialogSettings.buttonTextInfo;
        // Only the colour of DialogSettings.buttonTextInfo reaches the button here, unlike the
        // library, which also applies the style's font size and bold setting.
        if (style != null && style.getFontColor() != 1) button.setTextColor(style.getFontColor());
        button.setOnClickListener(v -> {
            OnDialogButtonClickListener l = ok ? onOkButtonClickListener : onCancelButtonClickListener;
            if (l != null && l.onClick(this, v)) return;
            alertDialog.dismiss();
        });
    }
}
