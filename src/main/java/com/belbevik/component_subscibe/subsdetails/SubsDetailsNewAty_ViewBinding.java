/*
 * Connects the views of a SubsDetailsNewAty screen to that activity's fields and click handlers,
 * and later undoes the connection. The constructor looks up each view by id inside a source view,
 * casts it to the declared type and stores it in the matching field on the target. For eight
 * clickable views it also keeps the raw View in a private field and attaches a debouncing listener
 * that forwards the click to a method on the target. unbind() nulls the target's fields, then
 * removes those listeners, and can run only once per binding.
 */
package com.belbevik.component_subscibe.subsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belbevik.component_subscibe.R;
import com.belbevik.core.view.CommentTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Keeps the target plus every view that received a listener, so unbind() can reverse exactly what
 * the constructor attached.
 */
public class SubsDetailsNewAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then uses it as the guard against a second unbind.
   */
  private SubsDetailsNewAty target;

  /**
   * These View fields exist only so unbind() can remove their click listeners; the typed
   * references live on the target.
   */
  private View tvSubscribeView;

  private View imgBackView;

  private View imgShareView;

  private View imgLeftView;

  private View imgRightView;

  private View subsAvatarView;

  private View politicsReleaseView;

  private View subsSubscribeView;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view is
   * set, or the required lookups find nothing and throw.
   */
  public SubsDetailsNewAty_ViewBinding(SubsDetailsNewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the id is missing from source, and the
   * quoted text names the field or method in that message.
   */
  public SubsDetailsNewAty_ViewBinding(final SubsDetailsNewAty target, View source) {
    this.target = target;

    // Reused as scratch for every clickable view: found untyped, cast into the target field, saved
    // in its private field, then given a listener.
    View view;
    target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subs_indicator, "field 'subsIndicator'", MagicIndicator.class);
    target.subsVp = Utils.findRequiredViewAsType(source, R.id.subs_vp, "field 'subsVp'", ViewPager2.class);
    target.subsDetailAppbar = Utils.findRequiredViewAsType(source, R.id.subs_detail_appbar, "field 'subsDetailAppbar'", AppBarLayout.class);
    target.subsDetailCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.subs_detail_coordinatorLayou, "field 'subsDetailCoordinatorLayout'", CoordinatorLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'addSub'");
    target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    tvSubscribeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on this view calls
    // addSub() once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter rather than this.target, so clicks keep
        // working until unbind() detaches the listener.
        target.addSub();
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'toFinish'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'share'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // img_left forwards to share() like img_share, and img_right forwards to toFinish() like
    // img_back, so each handler here serves two views.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'share'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'toFinish'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.subs_avatar, "field 'subsAvatar' and method 'toOpenType'");
    target.subsAvatar = Utils.castView(view, R.id.subs_avatar, "field 'subsAvatar'", ImageView.class);
    subsAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpenType();
      }
    });
    // The field is named politics_release while the id is politics_jour_release; the error text
    // for this view uses the field name.
    view = Utils.findRequiredView(source, R.id.politics_jour_release, "field 'politics_release' and method 'toPoliticsIwill'");
    target.politics_release = Utils.castView(view, R.id.politics_jour_release, "field 'politics_release'", ImageView.class);
    politicsReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPoliticsIwill();
      }
    });
    target.subsName = Utils.findRequiredViewAsType(source, R.id.subs_name, "field 'subsName'", TextView.class);
    target.subsEvaluate = Utils.findRequiredViewAsType(source, R.id.subs_evaluate, "field 'subsEvaluate'", TextView.class);
    // A second view wired to addSub(), alongside tv_subscribe above; both stay bound and either
    // can trigger it.
    view = Utils.findRequiredView(source, R.id.subs_subscribe, "field 'subsSubscribe' and method 'addSub'");
    target.subsSubscribe = Utils.castView(view, R.id.subs_subscribe, "field 'subsSubscribe'", TextView.class);
    subsSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSub();
      }
    });
    target.subsFance = Utils.findRequiredViewAsType(source, R.id.subs_fance, "field 'subsFance'", TextView.class);
    target.subsAsk = Utils.findRequiredViewAsType(source, R.id.subs_ask, "field 'subsAsk'", TextView.class);
    target.subsAction = Utils.findRequiredViewAsType(source, R.id.subs_action, "field 'subsAction'", TextView.class);
    target.subsLive = Utils.findRequiredViewAsType(source, R.id.subs_live, "field 'subsLive'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    // Cast to RelativeLayout despite the name; castView throws if the layout declares a different
    // widget type for this id.
    target.subsDetailRv = Utils.findRequiredViewAsType(source, R.id.subs_detail_rv, "field 'subsDetailRv'", RelativeLayout.class);
    // These three fields expect the shared CommentTextView type, so a plain TextView under these
    // ids would fail the cast.
    target.subsAuthentication = Utils.findRequiredViewAsType(source, R.id.subs_authentication, "field 'subsAuthentication'", CommentTextView.class);
    target.subsIntroduce = Utils.findRequiredViewAsType(source, R.id.subs_introduce, "field 'subsIntroduce'", CommentTextView.class);
    target.subs_ip = Utils.findRequiredViewAsType(source, R.id.subs_ip, "field 'subs_ip'", CommentTextView.class);
    // middleRv and bottomRv are ViewPager2 instances, matching subsVp, not RecyclerViews.
    target.middleRv = Utils.findRequiredViewAsType(source, R.id.middle_rv, "field 'middleRv'", ViewPager2.class);
    target.bottomRv = Utils.findRequiredViewAsType(source, R.id.bottom_rv, "field 'bottomRv'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    SubsDetailsNewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view so they are not held after the binding
    // ends.
    target.subsIndicator = null;
    target.subsVp = null;
    target.subsDetailAppbar = null;
    target.subsDetailCoordinatorLayout = null;
    target.tvName = null;
    target.tvSubscribe = null;
    target.ivAvatar = null;
    target.imgBack = null;
    target.imgShare = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.subsAvatar = null;
    target.politics_release = null;
    target.subsName = null;
    target.subsEvaluate = null;
    target.subsSubscribe = null;
    target.subsFance = null;
    target.subsAsk = null;
    target.subsAction = null;
    target.subsLive = null;
    target.llTop = null;
    target.subsDetailRv = null;
    target.subsAuthentication = null;
    target.subsIntroduce = null;
    target.subs_ip = null;
    target.middleRv = null;
    target.bottomRv = null;

    // Removing each listener releases the anonymous listener that captured the target; the
    // constructor set all eight fields or threw, so none is null here.
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    subsAvatarView.setOnClickListener(null);
    subsAvatarView = null;
    politicsReleaseView.setOnClickListener(null);
    politicsReleaseView = null;
    subsSubscribeView.setOnClickListener(null);
    subsSubscribeView = null;
  }
}
