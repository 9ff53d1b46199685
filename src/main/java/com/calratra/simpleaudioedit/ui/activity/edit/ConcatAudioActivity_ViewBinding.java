/*
 * Connects ConcatAudioActivity to its layout. The constructor finds each required view by id and
 * stores the typed ones in the activity's package-visible fields. It sends clicks on the play,
 * back and save views to the activity's single onClick through debouncing listeners. Those three
 * views are also kept here so that unbind can detach their listeners after it has nulled the
 * activity's fields.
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
 * Binds ConcatAudioActivity's seven fields and three click targets to the layout, and detaches them
 * again in unbind.
 */
public class ConcatAudioActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and a null value is how a repeated unbind is
   * detected.
   */
  private ConcatAudioActivity target;

  /**
   * These are kept only for unbind; apart from the play button, the activity holds no reference to
   * these views.
   */
  private View playView;
  private View backView;
  private View saveView;

  public ConcatAudioActivity_ViewBinding(ConcatAudioActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ConcatAudioActivity_ViewBinding(final ConcatAudioActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.mNameTv1 = Utils.findRequiredViewAsType(source, R.id.tv_concat_name1, "field 'mNameTv1'", TextView.class);
    target.mNameTv2 = Utils.findRequiredViewAsType(source, R.id.tv_concat_name2, "field 'mNameTv2'", TextView.class);
    target.concatAudioProgress = Utils.findRequiredViewAsType(source, R.id.cp_concat, "field 'concatAudioProgress'", ConcatAudioProgress.class);
    target.concatAudioProgressB = Utils.findRequiredViewAsType(source, R.id.cp_concat_b, "field 'concatAudioProgressB'", ConcatAudioProgress.class);
    target.mMomentTime = Utils.findRequiredViewAsType(source, R.id.tv_concat_moment_time, "field 'mMomentTime'", TextView.class);
    target.mCountTime = Utils.findRequiredViewAsType(source, R.id.tv_concat_count_time, "field 'mCountTime'", TextView.class);
    // The play button is both a field and a click target, so it is looked up once, cast to Button
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.bt_concat_play, "field 'mPlayButton' and method 'onClick'");
    target.mPlayButton = Utils.castView(view, R.id.bt_concat_play, "field 'mPlayButton'", Button.class);
    playView = view;
    // The debouncing listener ignores a click that comes too soon after another one. All three
    // listeners call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_concat_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_concat_save, "method 'onClick'");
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
    ConcatAudioActivity target = this.target;
    // Because target is cleared before any other step, a second call fails here instead of writing
    // nulls into fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv1 = null;
    target.mNameTv2 = null;
    target.concatAudioProgress = null;
    target.concatAudioProgressB = null;
    target.mMomentTime = null;
    target.mCountTime = null;
    target.mPlayButton = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // the anonymous classes.
    playView.setOnClickListener(null);
    playView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
