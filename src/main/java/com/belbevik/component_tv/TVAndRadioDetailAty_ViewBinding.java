/*
 * Binds the TV and radio detail activity's views to its fields and wires three click handlers: the
 * TV ad image to imgTvAd, the back button to goBack, and img_play to imgPlay. Views are looked up
 * under a source view, by default the activity window's decor view, so the content view must
 * already be set. The embedded RadioViewTwo and SDTVPlayer are bound as ordinary fields. unbind
 * clears every field and listener and throws if called twice.
 */
package com.belbevik.component_tv;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbevik.core.view.CommonDiscusBottomView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TVAndRadioDetailAty_ViewBinding implements Unbinder {
  private TVAndRadioDetailAty target;

  /**
   * View references kept so unbind can clear their click listeners.
   */
  private View imgTvAdView;

  private View ivBackView;

  private View imgPlayView;

  public TVAndRadioDetailAty_ViewBinding(TVAndRadioDetailAty target) {
    // Searches the whole window, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public TVAndRadioDetailAty_ViewBinding(final TVAndRadioDetailAty target, View source) {
    this.target = target;

    View view;
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'indicator'", MagicIndicator.class);
    target.tvRb = Utils.findRequiredViewAsType(source, R.id.tv_rb, "field 'tvRb'", CheckBox.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.detail_vp, "field 'viewPager'", ViewPager2.class);
    target.layoutTv = Utils.findRequiredViewAsType(source, R.id.layout_tv, "field 'layoutTv'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    target.imgBgTv = Utils.findRequiredViewAsType(source, R.id.img_bg_tv, "field 'imgBgTv'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    // The radio panel is bound like any other view; its own inner fields are bound by RadioViewTwo
    // itself.
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioViewTwo.class);
    // Both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.img_tv_ad, "field 'imgTvAd' and method 'imgTvAd'");
    target.imgTvAd = Utils.castView(view, R.id.img_tv_ad, "field 'imgTvAd'", ImageView.class);
    imgTvAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgTvAd();
      }
    });
    target.imgRadioAd = Utils.findRequiredViewAsType(source, R.id.img_radio_ad, "field 'imgRadioAd'", ImageView.class);
    // Also both a field and a click target, found once and cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    // Bound as a plain View, so no cast is applied.
    target.line = Utils.findRequiredView(source, R.id.detail_line, "field 'line'");
    target.layoutDetailBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutDetailBottom'", CommonDiscusBottomView.class);
    // img_play is only a click target here; the activity gets no field for it.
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
    TVAndRadioDetailAty target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llName = null;
    target.tvName = null;
    target.tvTime = null;
    target.indicator = null;
    target.tvRb = null;
    target.viewPager = null;
    target.layoutTv = null;
    target.appBarLayout = null;
    target.toolbarLayout = null;
    target.groupImg = null;
    target.groupTv = null;
    target.imgBgTv = null;
    target.videoPlayer = null;
    target.radioView = null;
    target.imgTvAd = null;
    target.imgRadioAd = null;
    target.ivBack = null;
    target.toolbar = null;
    target.title = null;
    target.line = null;
    target.layoutDetailBottom = null;

    // Removing the listeners drops the views' references back to the activity.
    imgTvAdView.setOnClickListener(null);
    imgTvAdView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
