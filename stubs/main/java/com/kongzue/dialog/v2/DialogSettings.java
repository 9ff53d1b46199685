// Stand-in for the Kongzue dialog library's com.kongzue.dialog.v2.DialogSettings (not available here).
package com.kongzue.dialog.v2;

/** Global settings of the dialogs. */
public class DialogSettings {
    /**
     * Look of the dialogs (0 Material, 1 Kongzue, 2 iOS); the stand-in draws every style as the platform's alert
     * dialog of the current theme.
     */
    public static int style = 0;
}
