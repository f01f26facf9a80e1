/*
 * Attaches RadioView's views, found by id under a source view, to its fields and wires two click
 * handlers: the play button to imgPlay and the live-state text to txtRadioLiveState. The
 * constructor performs every lookup in order and throws at the first required view that is missing
 * or of the wrong type. unbind clears the fields and both listeners and may run only once.
 */
package com.belbevik.component_tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RadioView_ViewBinding implements Unbinder {
  private RadioView target;

  /**
   * Kept only so unbind can remove its click listener; the live-state text has no field in
   * RadioView.
   */
  private View txtRadioLiveStateView;

  private View imgPlayView;

  @UiThread
  public RadioView_ViewBinding(RadioView target) {
    // Uses the view as its own search root.
    this(target, target);
  }

  @UiThread
  public RadioView_ViewBinding(final RadioView target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_bg_radio, "field 'imgBack'", ImageView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.imgLiving = Utils.findRequiredViewAsType(source, R.id.img_living, "field 'imgLiving'", ImageView.class);
    // Fetched as a plain view first because it serves both the imgPlay field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'imgPlay'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlay();
      }
    });
    target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'layoutLive'", ConstraintLayout.class);
    target.imgBox = Utils.findRequiredViewAsType(source, R.id.img_box, "field 'imgBox'", ImageView.class);
    target.imgIconSmall = Utils.findRequiredViewAsType(source, R.id.img_icon_small, "field 'imgIconSmall'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
    target.txtRadioName = Utils.findRequiredViewAsType(source, R.id.txt_radio_name, "field 'txtRadioName'", TextView.class);
    target.txtChannelName = Utils.findRequiredViewAsType(source, R.id.txt_channel_name, "field 'txtChannelName'", TextView.class);
    // liveGroup and progressGroup are ConstraintLayout groups here, unlike the LinearLayout
    // liveGroup of RadioViewTwo.
    target.liveGroup = Utils.findRequiredViewAsType(source, R.id.live_group, "field 'liveGroup'", Group.class);
    target.txtLive = Utils.findRequiredViewAsType(source, R.id.txt_live, "field 'txtLive'", TextView.class);
    target.bgText = Utils.findRequiredViewAsType(source, R.id.bg_text, "field 'bgText'", TextView.class);
    target.progressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'progressGroup'", Group.class);
    // Found only to attach the click handler; nothing is stored on the target.
    view = Utils.findRequiredView(source, R.id.txt_radio_live_state, "method 'txtRadioLiveState'");
    txtRadioLiveStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRadioLiveState();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioView target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvChange = null;
    target.ivShare = null;
    target.imgIcon = null;
    target.imgLiving = null;
    target.imgPlay = null;
    target.layoutLive = null;
    target.imgBox = null;
    target.imgIconSmall = null;
    target.seekBar = null;
    target.txtProgress = null;
    target.txtDuration = null;
    target.txtRadioName = null;
    target.txtChannelName = null;
    target.liveGroup = null;
    target.txtLive = null;
    target.bgText = null;
    target.progressGroup = null;

    // Listeners are removed after the fields are nulled, using the references held by this object
    // rather than the target's fields.
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    txtRadioLiveStateView.setOnClickListener(null);
    txtRadioLiveStateView = null;
  }
}
