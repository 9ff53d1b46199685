/*
 * Binds ChooseAudioActivity's fields to views found under a root view, and sends clicks on the
 * Next and back views to its onClick through debouncing listeners; unbind undoes all of it.
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.simpleaudioedit.R;

public class ChooseAudioActivity_ViewBinding implements Unbinder {
  private ChooseAudioActivity target;

  private View nextView;

  private View backView;

  public ChooseAudioActivity_ViewBinding(ChooseAudioActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAudioActivity_ViewBinding(final ChooseAudioActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'recyclerView'", RecyclerView.class);
    // The Next view is both stored in mNextTv and wired for clicks, so it is also kept in nextView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_choose_audio_next, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.tv_choose_audio_next, "field 'mNextTv'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_choose, "field 'mTitleTv'", TextView.class);
    target.mNoAudioTv = Utils.findRequiredViewAsType(source, R.id.tv_choose_no_audio, "field 'mNoAudioTv'", TextView.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'mAdLayout'", RelativeLayout.class);
    // The back view has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.rl_choose_back, "method 'onClick'");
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
    ChooseAudioActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mNextTv = null;
    target.mTitleTv = null;
    target.mNoAudioTv = null;
    target.mAdLayout = null;

    // Removing the listeners stops the views from calling into the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
