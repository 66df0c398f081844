package com.dy.sniffings.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Window;
import android.widget.TextView;

import com.dy.sniffings.R;
import com.dy.sniffings.view.dialog.LoadDialog;

public class DialogUtils {

    /**
     * 两个按钮的提示框，返回后由调用方 show()。
     *
     * @param leftColor              左按钮文字颜色，如 "#999999"
     * @param cancelable             返回键可关闭
     * @param canceledOnTouchOutside 点外部可关闭
     * @param onLeft                 左按钮（点后先关闭对话框），可为 null
     * @param onRight                右按钮（点后先关闭对话框），可为 null
     */
    public static Dialog getCommonDialog(Activity activity, String leftColor, boolean cancelable,
                                         boolean canceledOnTouchOutside, String message, String leftText,
                                         String rightText, Runnable onLeft, Runnable onRight) {
        Dialog dialog = new Dialog(activity, R.style.sniff_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sniff_dialog_common);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        ((TextView) dialog.findViewById(R.id.sniff_dialog_msg)).setText(message);
        TextView left = dialog.findViewById(R.id.sniff_dialog_left);
        TextView right = dialog.findViewById(R.id.sniff_dialog_right);
        left.setText(leftText);
        right.setText(rightText);
        try {
            if (leftColor != null) left.setTextColor(Color.parseColor(leftColor));
        } catch (IllegalArgumentException ignored) {
        }
        left.setOnClickListener(v -> {
            dialog.dismiss();
            if (onLeft != null) onLeft.run();
        });
        right.setOnClickListener(v -> {
            dialog.dismiss();
            if (onRight != null) onRight.run();
        });
        return dialog;
    }

    /**
     * 同样的两按钮提示框，但自己在主线程显示（可从任何线程调用）；页面已结束时不显示。
     */
    public static void showCommonDialog(Activity activity, boolean cancelable, String message, String leftText,
                                  String rightText, Runnable onLeft, Runnable onRight) {
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            getCommonDialog(activity, "#999999", cancelable, cancelable, message, leftText, rightText,
                    onLeft, onRight).show();
        });
    }

    /** 带文字的加载框，未显示，由调用方 show()/dismiss() */
    public static LoadDialog getLoadDialog(Activity activity, String text) {
        return new LoadDialog(activity, text);
    }
}
