/*
 * Connects RadioViewTwo's annotated fields to views found by id under a source view, and wires the
 * play button's click to RadioViewTwo.imgPlay. The constructor performs every lookup and sets up
 * the listener; unbind reverses both and may be called only once.
 */
package com.belbevik.component_tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RadioViewTwo_ViewBinding implements Unbinder {
  private RadioViewTwo target;

  private View imgPlayView;

  @UiThread
  public RadioViewTwo_ViewBinding(RadioViewTwo target) {
    // Searches the view itself; RadioViewTwo binds against its inflated child instead, through the
    // two-argument form.
    this(target, target);
  }

  @UiThread
  public RadioViewTwo_ViewBinding(final RadioViewTwo target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_bg_radio, "field 'imgBack'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    // img_play is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'imgPlay'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    // The debouncing listener filters taps that come in quick succession, on top of the
    // double-click check inside imgPlay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlay();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
    target.txtRadioName = Utils.findRequiredViewAsType(source, R.id.txt_radio_name, "field 'txtRadioName'", TextView.class);
    target.imgPrev = Utils.findRequiredViewAsType(source, R.id.img_prev, "field 'imgPrev'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.liveGroup = Utils.findRequiredViewAsType(source, R.id.live_group, "field 'liveGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioViewTwo target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgIcon = null;
    target.imgPlay = null;
    target.seekBar = null;
    target.txtProgress = null;
    target.txtDuration = null;
    target.txtRadioName = null;
    target.imgPrev = null;
    target.imgNext = null;
    target.liveGroup = null;

    // Clearing the listener breaks the link from the button back to the target.
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
