/*
 * Wires TVAndRadioFragment's views from its root. Eight fields are looked up by id and cast, and
 * two views get debounced click listeners that call the fragment's imgPlayTv and imgPlay. Every
 * lookup is required, so binding fails at once if the layout lacks an id. unbind nulls the fields,
 * then detaches both listeners, and throws if called twice.
 */
package com.belbevik.component_tv.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.RadioView;
import com.belbevik.component_tv.SDTVPlayer;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TVAndRadioFragment_ViewBinding implements Unbinder {
  private TVAndRadioFragment target;

  private View imgPlayTvView;

  /**
   * img_play has no fragment field, so this is the only reference that lets unbind clear its
   * listener.
   */
  private View imgPlayView;

  @UiThread
  public TVAndRadioFragment_ViewBinding(final TVAndRadioFragment target, View source) {
    this.target = target;

    View view;
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    // Found once as a plain View so the same instance serves as both the ImageView field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.img_play_tv, "field 'imgPlayTv' and method 'imgPlayTv'");
    target.imgPlayTv = Utils.castView(view, R.id.img_play_tv, "field 'imgPlayTv'", ImageView.class);
    imgPlayTvView = view;
    // Debounced, so rapid repeat taps do not run imgPlayTv twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlayTv();
      }
    });
    target.imgTvLogo = Utils.findRequiredViewAsType(source, R.id.img_tv, "field 'imgTvLogo'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioView.class);
    // img_play is bound only for its click, so the view is found but not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.img_play, "method 'imgPlay'");
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TVAndRadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so a repeated unbind hits the check above.
    this.target = null;

    target.groupTv = null;
    target.groupImg = null;
    target.videoPlayer = null;
    target.imgPlayTv = null;
    target.imgTvLogo = null;
    target.indicator = null;
    target.viewPager = null;
    target.radioView = null;

    // Listeners are removed so these views stop holding the fragment through their anonymous
    // handlers.
    imgPlayTvView.setOnClickListener(null);
    imgPlayTvView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
