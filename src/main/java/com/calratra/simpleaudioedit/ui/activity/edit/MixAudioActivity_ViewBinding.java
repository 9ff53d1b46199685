/*
 * Wires the activity's labels, mix progress view and play button at construction, and undoes all
 * of it in unbind, which may run only once. Lookup starts at the given root, or at the window's
 * decor view for the one-argument constructor. It throws on a missing id or a view of the wrong
 * type. Play, back and save all call the same onClick, so the activity must branch on the view's
 * id.
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.widget.MixAudioProgress;

/**
 * Binds MixAudioActivity's six fields and three click targets to the layout, and detaches them
 * again in unbind.
 */
public class MixAudioActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind; the check at the start of unbind relies on that to reject a second
   * call.
   */
  private MixAudioActivity target;

  private View playView;
  private View backView;
  private View saveView;

  public MixAudioActivity_ViewBinding(MixAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MixAudioActivity_ViewBinding(final MixAudioActivity target, View source) {
    this.target = target;

    View view;
    target.mNameTv1 = Utils.findRequiredViewAsType(source, R.id.tv_mix_name1, "field 'mNameTv1'", TextView.class);
    target.mNameTv2 = Utils.findRequiredViewAsType(source, R.id.tv_mix_name2, "field 'mNameTv2'", TextView.class);
    target.mixAudioProgress = Utils.findRequiredViewAsType(source, R.id.mp_mix, "field 'mixAudioProgress'", MixAudioProgress.class);
    target.mMomentTime = Utils.findRequiredViewAsType(source, R.id.tv_mix_moment_time, "field 'mMomentTime'", TextView.class);
    target.mCountTime = Utils.findRequiredViewAsType(source, R.id.tv_mix_count_time, "field 'mCountTime'", TextView.class);
    // The play view is fetched once and then cast, so its field and its click listener share one
    // view instance.
    view = Utils.findRequiredView(source, R.id.bt_mix_play, "field 'mPlayButton' and method 'onClick'");
    target.mPlayButton = Utils.castView(view, R.id.bt_mix_play, "field 'mPlayButton'", Button.class);
    playView = view;
    // Taps pass through Butterknife's debounce, whose single static flag drops a tap until the
    // previous tap's re-enable post has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mix_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mix_save, "method 'onClick'");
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
    MixAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv1 = null;
    target.mNameTv2 = null;
    target.mixAudioProgress = null;
    target.mMomentTime = null;
    target.mCountTime = null;
    target.mPlayButton = null;

    // Removing the listeners matters because each anonymous listener holds the activity through
    // target.
    playView.setOnClickListener(null);
    playView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
