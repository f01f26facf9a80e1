/*
 * Binds the v2 page's views onto TVAndRadioTwoFragment. Twenty-two fields are looked up by id and
 * cast. Five views get debounced click handlers: the two play buttons call imgPlayTv and imgPlay,
 * the menu icon and menu text both call showProgram, and the share icon calls toShare. Each
 * clickable view is also stored here so unbind can detach its listener after nulling the
 * fragment's fields. Every lookup is required, so a layout missing any id fails at bind time, and
 * unbind works only once.
 */
package com.belbevik.component_tv.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.RadioView;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.NestedScrollableHost;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TVAndRadioTwoFragment_ViewBinding implements Unbinder {
  private TVAndRadioTwoFragment target;

  /**
   * Stored views exist only so unbind can clear the listeners. Four of them are also fragment
   * fields, but those fields are nulled first, so these references are needed.
   */
  private View imgPlayTvView;

  private View ivMenuView;

  private View tvMenuView;

  private View tvShareView;

  private View imgPlayView;

  @UiThread
  public TVAndRadioTwoFragment_ViewBinding(final TVAndRadioTwoFragment target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radio_view, "field 'radioView'", RadioView.class);
    // The field is called indicator but the layout id is tab_layout, so renaming either side
    // breaks this lookup at bind time.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    // Found once as a plain View so one instance is both the ImageView field and the click source
    // for imgPlayTv.
    view = Utils.findRequiredView(source, R.id.img_play_tv, "field 'imgPlayTv' and method 'imgPlayTv'");
    target.imgPlayTv = Utils.castView(view, R.id.img_play_tv, "field 'imgPlayTv'", ImageView.class);
    imgPlayTvView = view;
    // Debounced, so quick repeat taps do not run imgPlayTv twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlayTv();
      }
    });
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivPlaying = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field 'ivPlaying'", ImageView.class);
    // ivMenu and tvMenu both call showProgram. Each has its own listener and its own stored view,
    // so tapping either the icon or its label has the same effect.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'showProgram'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProgram();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'showProgram'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProgram();
      }
    });
    target.programLl = Utils.findRequiredViewAsType(source, R.id.program_ll, "field 'programLl'", LinearLayout.class);
    target.programRV = Utils.findRequiredViewAsType(source, R.id.program_rv, "field 'programRV'", RecyclerView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.imgBgTv = Utils.findRequiredViewAsType(source, R.id.img_bg_tv, "field 'imgBgTv'", ImageView.class);
    target.imgTvLogo = Utils.findRequiredViewAsType(source, R.id.img_tv_logo, "field 'imgTvLogo'", ImageView.class);
    target.dateRv = Utils.findRequiredViewAsType(source, R.id.date_rv, "field 'dateRv'", RecyclerView.class);
    // tvShare is declared an ImageView despite its prefix, so the cast throws at bind time if the
    // layout gives tv_share another view type.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'toShare'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", ImageView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", CommonDiscusBottomView.class);
    // Typed as NestedScrollableHost, so the view at channel_ll must be that class or a subclass of
    // it.
    target.channelLayout = Utils.findRequiredViewAsType(source, R.id.channel_ll, "field 'channelLayout'", NestedScrollableHost.class);
    target.channelList = Utils.findRequiredViewAsType(source, R.id.channel_list, "field 'channelList'", RecyclerView.class);
    // img_play is bound only for its click; no fragment field holds it, so imgPlayView is its only
    // reference here.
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
    TVAndRadioTwoFragment target = this.target;
    // A second unbind throws here rather than touching a fragment whose fields are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even a partly failed unbind cannot be repeated.
    this.target = null;

    target.videoPlayer = null;
    target.radioView = null;
    target.indicator = null;
    target.viewPager = null;
    target.groupTv = null;
    target.groupImg = null;
    target.imgPlayTv = null;
    target.llName = null;
    target.tvName = null;
    target.ivPlaying = null;
    target.ivMenu = null;
    target.tvMenu = null;
    target.programLl = null;
    target.programRV = null;
    target.tvChannel = null;
    target.imgBgTv = null;
    target.imgTvLogo = null;
    target.dateRv = null;
    target.tvShare = null;
    target.bottomView = null;
    target.channelLayout = null;
    target.channelList = null;

    // Each of the five listeners is cleared before its stored reference is dropped, so the views
    // no longer keep the fragment reachable through the anonymous handlers.
    imgPlayTvView.setOnClickListener(null);
    imgPlayTvView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
