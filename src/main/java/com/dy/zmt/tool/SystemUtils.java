/*
 * Forwards the EditText to OSUtils.showInput and adds nothing else.
 */
package com.dy.zmt.tool;

import android.widget.EditText;

import com.dy.sniffings.utils.OSUtils;

public class SystemUtils {

    /**
     * 输入框获取焦点并弹出软键盘（与 OSUtils.showInput 同一实现）。
     */
    public static void showInput(EditText editText) {
        OSUtils.showInput(editText);
    }
}
