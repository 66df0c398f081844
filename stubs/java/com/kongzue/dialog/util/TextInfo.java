// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): dialogs shown as android AlertDialogs. Not the library's code.
package com.kongzue.dialog.util;

/** Text style of dialog buttons; only the colour is used. */
public class TextInfo {

    private int fontColor = 1; // 1 = not set (no opaque colour is 1)

    public TextInfo setFontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public int getFontColor() {
        return fontColor;
    }
}
