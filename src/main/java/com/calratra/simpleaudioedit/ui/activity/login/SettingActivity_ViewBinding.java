/*
 * Wires SettingActivity to its layout: three TextView fields are looked up in the window, and
 * seven views get a debouncing click listener that calls target.onClick. References to the
 * clickable views are kept only so that unbind can detach their listeners. unbind nulls the bound
 * fields and those references and may run once; a second call throws.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.simpleaudioedit.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  private View vipTvView;
  private View backView;
  private View logoutView;
  private View privacyView;
  private View userView;
  private View kefuView;
  private View logoutAccountView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the search root, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mUserTv = Utils.findRequiredViewAsType(source, R.id.tv_setting_username, "field 'mUserTv'", TextView.class);
    // This view is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and kept in vipTvView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_settings_add_vip, "field 'mVipTv' and method 'onClick'");
    target.mVipTv = Utils.castView(view, R.id.tv_settings_add_vip, "field 'mVipTv'", TextView.class);
    vipTvView = view;
    // ButterKnife's debouncing listener drops clicks that come in quick succession, so a double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    // The remaining six click targets have no field in the activity; only the listener is attached
    // and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_setting_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_yinsi, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_user, "method 'onClick'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_kefu, "method 'onClick'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout_accout, "method 'onClick'");
    logoutAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserTv = null;
    target.mVipTv = null;
    target.mTime = null;

    // Removing each listener drops the anonymous inner class, which holds a reference back to the
    // activity.
    vipTvView.setOnClickListener(null);
    vipTvView = null;
    backView.setOnClickListener(null);
    backView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    userView.setOnClickListener(null);
    userView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    logoutAccountView.setOnClickListener(null);
    logoutAccountView = null;
  }
}
