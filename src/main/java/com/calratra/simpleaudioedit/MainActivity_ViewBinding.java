/*
 * Binds MainActivity's root layout and five clickable views from a source view, and routes each
 * click to target.onClick through a debouncing listener. The one-argument constructor uses the
 * window's decor view as the source. unbind() clears the bound field and the listeners, and may
 * run only once.
 */
package com.calratra.simpleaudioedit;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each clicked view is kept so unbind can detach its listener.
   */
  private View lingshenView;

  private View pinjieView;

  private View hunyinView;

  private View libView;

  private View settingView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the source, so every listed id must exist
    // in the layout.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_main_lingshen, "method 'onClick'");
    lingshenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_pinjie, "method 'onClick'");
    pinjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_hunyin, "method 'onClick'");
    hunyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_lib, "method 'onClick'");
    libView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call fails the check above with
    // IllegalStateException.
    this.target = null;

    target.mRootLayout = null;

    lingshenView.setOnClickListener(null);
    lingshenView = null;
    pinjieView.setOnClickListener(null);
    pinjieView = null;
    hunyinView.setOnClickListener(null);
    hunyinView = null;
    libView.setOnClickListener(null);
    libView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
