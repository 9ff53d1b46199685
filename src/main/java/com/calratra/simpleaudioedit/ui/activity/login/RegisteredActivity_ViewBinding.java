/*
 * Looks up RegisteredActivity's views by id under a root view, stores them in the activity's
 * package-private fields and sends both button clicks to its single onClick; unbind clears all of
 * it once.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.simpleaudioedit.R;

/**
 * Binds RegisteredActivity's three fields, the code row and the two click targets to the layout,
 * and detaches them again in unbind.
 */
public class RegisteredActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null state is how a repeated unbind is detected.
   */
  private RegisteredActivity target;

  /**
   * References kept only so unbind can detach their listeners.
   */
  private View registerView;
  private View sendCodeView;

  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // Searching from the decor view requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_register_username, "field 'mUserNameEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'mPasswordEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mCodeEt'", EditText.class);
    // The code row is bound as a plain View because only its visibility is changed.
    target.mCodeLayout = Utils.findRequiredView(source, R.id.ll_register_code, "field 'mCodeLayout'");
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    // Both listeners call the same onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_send_code, "method 'onClick'");
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisteredActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameEt = null;
    target.mPasswordEt = null;
    target.mCodeEt = null;
    target.mCodeLayout = null;

    // Detaching the listeners drops the views' references back to the activity.
    registerView.setOnClickListener(null);
    registerView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
