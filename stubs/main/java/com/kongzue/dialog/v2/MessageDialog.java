// Stand-in for the Kongzue dialog library's com.kongzue.dialog.v2.MessageDialog (not available here).
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;

/** A message with a single "确定" button that closes it. */
public class MessageDialog {
    private final AlertDialog dialog;

    private MessageDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static MessageDialog show(Context context, String title, String content) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        return new MessageDialog(dialog);
    }
}
