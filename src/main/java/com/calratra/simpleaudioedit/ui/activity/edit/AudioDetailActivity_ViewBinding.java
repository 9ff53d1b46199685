/*
 * Binds AudioDetailActivity's views and click handlers to the inflated layout, and later clears
 * them. The constructor looks up the labels and seek bar, then wires the four clickable views to
 * the activity's single onClick. Each of those views is kept in a field so unbind can remove its
 * listener. unbind nulls the activity's view fields and listeners. It must run only once, because
 * a second call throws.
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.simpleaudioedit.R;
import com.calratra.simpleaudioedit.widget.TouchProgressView;

public class AudioDetailActivity_ViewBinding implements Unbinder {
  private AudioDetailActivity target;

  private View shareView;

  private View deleteView;

  private View backView;

  private View playView;

  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    // The window's decor view is used as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // error names the field.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'mNameTv'", TextView.class);
    // The play button is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.bt_detail_play, "field 'mPlayButton' and method 'onClick'");
    target.mPlayButton = Utils.castView(view, R.id.bt_detail_play, "field 'mPlayButton'", Button.class);
    playView = view;
    // The debouncing listener drops repeated clicks that arrive too close together before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMomentTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_moment_time, "field 'mMomentTime'", TextView.class);
    target.mCountTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_count_time, "field 'mCountTime'", TextView.class);
    target.mAudioSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_audio_detail, "field 'mAudioSeekBar'", TouchProgressView.class);
    // The share, delete and back views are not stored on the activity. They are only held here so
    // their listeners can be cleared later.
    view = Utils.findRequiredView(source, R.id.ll_audio_detail_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio_detail_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_detail_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind fails instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mPlayButton = null;
    target.mMomentTime = null;
    target.mCountTime = null;
    target.mAudioSeekBar = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    playView.setOnClickListener(null);
    playView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
