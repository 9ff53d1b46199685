/*
 * Finds WebActivity's title and web view under a root view, stores them in the activity's fields
 * and routes the back control's click to onClick; unbind clears the fields and the listener, once.
 */
package com.calratra.simpleaudioedit.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.ui.customerview.LollipopFixedWebView;

/**
 * Binds WebActivity's title and web view and its back control, and detaches them again in unbind.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View backView;

  public WebActivity_ViewBinding(WebActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view is of another class; the quoted text names the
    // field in the error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'mTitleTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", LollipopFixedWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_web_back, "method 'onClick'");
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
    WebActivity target = this.target;
    // A second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mWebView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
