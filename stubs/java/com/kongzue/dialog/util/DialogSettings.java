// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): dialogs shown as android AlertDialogs. Not the library's code.
package com.kongzue.dialog.util;

/** Global dialog settings. */
public class DialogSettings {
    /** Style of every dialog button; null keeps the platform style. */
    public static TextInfo buttonTextInfo;
}
