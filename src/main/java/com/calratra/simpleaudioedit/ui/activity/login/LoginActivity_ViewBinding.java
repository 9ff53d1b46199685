/*
 * Connects LoginActivity to its layout. The constructor looks up the two text fields and the
 * consent checkbox as typed required views. It then attaches debouncing listeners to the login,
 * register, user-protocol and privacy views, and each listener forwards the click to the
 * activity's one onClick. Those four views are kept so that unbind can remove their listeners
 * after it clears the target and nulls the fields it filled. A second unbind call throws.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.simpleaudioedit.R;

/**
 * Binds LoginActivity's three fields and four click targets to the layout, and detaches them
 * again in unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null until unbind; its null state is what marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * These click-only views are not stored on the activity, so these fields are the only way unbind
   * can reach them.
   */
  private View loginView;
  private View registerView;
  private View userView;
  private View privacyView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the window's decor view requires the activity's content view to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws, with the quoted field name in the message.
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'mUserNameEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPasswordEt'", EditText.class);
    target.mProtocolCb = Utils.findRequiredViewAsType(source, R.id.cb_login_protocol, "field 'mProtocolCb'", CheckBox.class);
    // The login view is only a click target, so it is looked up without a cast and has no activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    loginView = view;
    // Debouncing drops a click that follows another too closely, so a quick double tap sends one
    // login request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_user, "method 'onClick'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_yinsi, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail at the check above instead of repeating the
    // cleanup.
    this.target = null;

    target.mUserNameEt = null;
    target.mPasswordEt = null;
    target.mProtocolCb = null;

    // Detaching the listeners means the views no longer reach the activity through the anonymous
    // classes.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    userView.setOnClickListener(null);
    userView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
