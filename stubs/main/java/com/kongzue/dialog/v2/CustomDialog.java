// Stand-in for the Kongzue dialog library's com.kongzue.dialog.v2.CustomDialog (not available here).
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A dialog showing the app's own layout; bindView gets the inflated layout before the dialog shows. */
public class CustomDialog {
    private final Context context;
    private final int layoutId;
    private final BindView bindView;
    private Dialog dialog;
    private boolean canCancel = true;

    public interface BindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private CustomDialog(Context context, int layoutId, BindView bindView) {
        this.context = context;
        this.layoutId = layoutId;
        this.bindView = bindView;
    }

    public static CustomDialog build(Context context, int layoutId, BindView bindView) {
        return new CustomDialog(context, layoutId, bindView);
    }

    public static CustomDialog show(Context context, int layoutId) {
        return show(context, layoutId, null);
    }

    public static CustomDialog show(Context context, int layoutId, BindView bindView) {
        return build(context, layoutId, bindView).showDialog();
    }

    public CustomDialog showDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // 透明窗口背景，只显示布局自己的背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(canCancel);
        if (bindView != null) {
            ViewGroup content = dialog.findViewById(android.R.id.content);
            bindView.onBind(this, content.getChildAt(0));
        }
        dialog.show();
        return this;
    }

    public void doDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Whether back / a tap outside may close the dialog. */
    public CustomDialog setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
        if (dialog != null) {
            dialog.setCancelable(canCancel);
        }
        return this;
    }
}
