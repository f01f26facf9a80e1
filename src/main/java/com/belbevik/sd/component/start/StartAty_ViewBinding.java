/*
 * Connects StartAty's view fields to the views found by id under a given root, and sends clicks on
 * two of those views to activity methods; unbind undoes all of it. The one-argument constructor
 * uses the window's decor view as the root, so it must run after the activity's content view is
 * set. Each lookup throws an exception naming the field if the id is absent or the view has the
 * wrong type. unbind may run only once, because a second call finds target already cleared and
 * throws.
 */
package com.belbevik.sd.component.start;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.sd.R;
import com.belbevik.sd.view.StartVideoView;

public class StartAty_ViewBinding implements Unbinder {
  private StartAty target;

  /**
   * Kept so unbind can still detach the img_enter click listener after the activity's field has
   * been set to null.
   */
  private View imgEnterView;

  private View startBtnView;

  public StartAty_ViewBinding(StartAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartAty_ViewBinding(final StartAty target, View source) {
    this.target = target;

    target.startVideo = Utils.findRequiredViewAsType(source, R.id.start_video, "field 'startVideo'", StartVideoView.class);
    target.videoSurface = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoSurface'", SurfaceView.class);
    target.startIv = Utils.findRequiredViewAsType(source, R.id.start_iv, "field 'startIv'", ImageView.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    // Fetched once as a plain View because the same view backs both the imgEnter field and its
    // click handler; castView then checks its type.
    View view = Utils.findRequiredView(source, R.id.img_enter, "field 'imgEnter' and method 'imgEnter'");
    target.imgEnter = Utils.castView(view, R.id.img_enter, "field 'imgEnter'", ImageView.class);
    imgEnterView = view;
    // DebouncingOnClickListener filters a click that follows another too closely, so fast repeated
    // taps do not each call imgEnter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgEnter();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.start_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.startBottom = Utils.findRequiredViewAsType(source, R.id.start_bottom, "field 'startBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'Jump2Main'");
    target.startBtn = Utils.castView(view, R.id.start_btn, "field 'startBtn'", TextView.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Jump2Main();
      }
    });
    target.startLl = Utils.findRequiredViewAsType(source, R.id.start_ll, "field 'startLl'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StartAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startVideo = null;
    target.videoSurface = null;
    target.startIv = null;
    target.viewPager2 = null;
    target.imgEnter = null;
    target.recyclerView = null;
    target.startBottom = null;
    target.startBtn = null;
    target.startLl = null;
    target.layout = null;

    // The listeners are removed through the saved views, since target's fields are already null
    // here; this also drops each anonymous listener's reference to target.
    imgEnterView.setOnClickListener(null);
    imgEnterView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
