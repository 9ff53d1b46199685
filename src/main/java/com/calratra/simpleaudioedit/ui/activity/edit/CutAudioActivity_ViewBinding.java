/*
 * Builds the activity's view wiring in one pass at construction and tears it down once in unbind.
 * Views are looked up under the source root, which is the window's decor view when only the
 * activity is passed. A missing id or a view of the wrong type makes the constructor throw. The
 * play, back and save views all send their taps to the activity's single onClick, which has to
 * tell them apart by view id.
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.widget.ConcatAudioProgress;

/**
 * Binds CutAudioActivity's five fields and three click targets to the layout, and detaches them
 * again in unbind.
 */
public class CutAudioActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which nulls it and then treats null as meaning the
   * bindings were already cleared.
   */
  private CutAudioActivity target;

  private View playView;
  private View backView;
  private View saveView;

  public CutAudioActivity_ViewBinding(CutAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CutAudioActivity_ViewBinding(final CutAudioActivity target, View source) {
    this.target = target;

    View view;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_cut_name, "field 'mNameTv'", TextView.class);
    target.cutAudioProgress = Utils.findRequiredViewAsType(source, R.id.cp_cut, "field 'cutAudioProgress'", ConcatAudioProgress.class);
    target.mMomentTime = Utils.findRequiredViewAsType(source, R.id.tv_cut_moment_time, "field 'mMomentTime'", TextView.class);
    target.mCountTime = Utils.findRequiredViewAsType(source, R.id.tv_cut_count_time, "field 'mCountTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cut_play, "field 'mPlayButton' and method 'onClick'");
    target.mPlayButton = Utils.castView(view, R.id.bt_cut_play, "field 'mPlayButton'", Button.class);
    playView = view;
    // Butterknife's debounce flag is shared by all its listeners, so a tap that arrives before the
    // flag is re-enabled on the main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cut_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cut_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CutAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.cutAudioProgress = null;
    target.mMomentTime = null;
    target.mCountTime = null;
    target.mPlayButton = null;

    // The anonymous listeners hold the activity through target, so they are removed to stop the
    // views keeping it reachable.
    playView.setOnClickListener(null);
    playView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
