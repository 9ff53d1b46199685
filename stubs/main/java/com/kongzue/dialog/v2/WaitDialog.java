// Stand-in for the Kongzue dialog library's com.kongzue.dialog.v2.WaitDialog (not available here).
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner with a tip text; stays until doDismiss (back does not close it). */
public class WaitDialog {
    private final AlertDialog dialog;
    private final TextView tipView;

    private WaitDialog(AlertDialog dialog, TextView tipView) {
        this.dialog = dialog;
        this.tipView = tipView;
    }

    public static WaitDialog show(Context context, String tip) {
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView tipView = new TextView(context);
        tipView.setText(tip);
        tipView.setPadding(pad, 0, 0, 0);
        layout.addView(tipView);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        dialog.show();
        return new WaitDialog(dialog, tipView);
    }

    public WaitDialog setText(String tip) {
        tipView.setText(tip);
        return this;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
