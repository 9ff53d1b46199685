/*
 * Wires PayActivity's views and clicks: the constructor looks up each view by id under a root,
 * stores it in the activity's package-private fields and routes clicks to onClick, while unbind
 * reverses every step exactly once.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.simpleaudioedit.R;

/**
 * Binds PayActivity's five fields and two click targets to the layout, and detaches them again in
 * unbind.
 */
public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private PayActivity target;

  /**
   * Kept only so unbind can remove the listeners set here.
   */
  private View backView;
  private View payView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.mPayRv = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'mPayRv'", RecyclerView.class);
    target.mPayRg = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'mPayRg'", RadioGroup.class);
    target.mAlipayRb = Utils.findRequiredViewAsType(source, R.id.rb_pay_alipay, "field 'mAlipayRb'", RadioButton.class);
    target.mWxRb = Utils.findRequiredViewAsType(source, R.id.rb_pay_wx, "field 'mWxRb'", RadioButton.class);
    // The pay button is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mPayTv' and method 'onClick'");
    target.mPayTv = Utils.castView(view, R.id.tv_pay, "field 'mPayTv'", TextView.class);
    payView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayRv = null;
    target.mPayRg = null;
    target.mAlipayRb = null;
    target.mWxRb = null;
    target.mPayTv = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
