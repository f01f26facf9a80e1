/*
 * Connects VerticalLiveFragment's view fields to the views of its inflated layout, and disconnects
 * them again. The constructor looks up each view under source by id and assigns it after a type
 * check. unbind later sets every one of those fields back to null. unbind can run only once per
 * binding, because it drops its own reference to the fragment first.
 */
package com.belbevik.component_live.vertical_live;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.view.HoriScrollRecycle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

public class VerticalLiveFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private VerticalLiveFragment target;

  /**
   * source must be a root whose subtree contains every id looked up below, because a lookup that
   * finds nothing fails instead of leaving a field null.
   */
  public VerticalLiveFragment_ViewBinding(final VerticalLiveFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class; the quoted
    // field name only labels that error.
    target.mLiveVerticalContainer = Utils.findRequiredViewAsType(source, R.id.live_vertical_play_container, "field 'mLiveVerticalContainer'", ConstraintLayout.class);
    target.mVerticalLivePlayer = Utils.findRequiredViewAsType(source, R.id.live_vertical_player, "field 'mVerticalLivePlayer'", HomeVideoListPlayerView.class);
    target.mLiveVerticalPreBG = Utils.findRequiredViewAsType(source, R.id.live_vertical_pre_bg, "field 'mLiveVerticalPreBG'", ImageView.class);
    target.mLiveVerticalStatus = Utils.findRequiredViewAsType(source, R.id.live_vertical_status, "field 'mLiveVerticalStatus'", TextView.class);
    target.mLiveVerticalTitle = Utils.findRequiredViewAsType(source, R.id.live_vertical_title, "field 'mLiveVerticalTitle'", TextView.class);
    target.mLiveUserInfo = Utils.findRequiredViewAsType(source, R.id.live_vertical_user_info, "field 'mLiveUserInfo'", LinearLayout.class);
    target.mLiveUserAvatar = Utils.findRequiredViewAsType(source, R.id.live_vertical_user_avatar, "field 'mLiveUserAvatar'", ImageView.class);
    target.mLiveUserName = Utils.findRequiredViewAsType(source, R.id.live_vertical_user_name, "field 'mLiveUserName'", TextView.class);
    target.mLiveUserSubs = Utils.findRequiredViewAsType(source, R.id.live_vertical_user_subs, "field 'mLiveUserSubs'", TextView.class);
    target.mLiveViewersCount = Utils.findRequiredViewAsType(source, R.id.live_vertical_viewers_count, "field 'mLiveViewersCount'", TextView.class);
    target.mLiveVerticalViewers = Utils.findRequiredViewAsType(source, R.id.live_vertical_audience, "field 'mLiveVerticalViewers'", RecyclerView.class);
    target.mLiveVerticalClose = Utils.findRequiredViewAsType(source, R.id.live_vertical_close, "field 'mLiveVerticalClose'", ImageView.class);
    target.mLiveVerticalMenu = Utils.findRequiredViewAsType(source, R.id.live_vertical_menu, "field 'mLiveVerticalMenu'", ImageView.class);
    // The chat list is bound as HoriScrollRecycle, so the layout must declare that class and not a
    // plain RecyclerView, or the type check fails.
    target.mLiveChatRecycle = Utils.findRequiredViewAsType(source, R.id.live_vertical_chat_recycle, "field 'mLiveChatRecycle'", HoriScrollRecycle.class);
    target.mLiveChatMore = Utils.findRequiredViewAsType(source, R.id.live_vertical_chat_more, "field 'mLiveChatMore'", TextView.class);
    target.mLiveVerticalTalk = Utils.findRequiredViewAsType(source, R.id.live_vertical_talk, "field 'mLiveVerticalTalk'", TextView.class);
    target.mLivePreTimerCountdownContainer = Utils.findRequiredViewAsType(source, R.id.live_pre_timer_countdown_container, "field 'mLivePreTimerCountdownContainer'", LinearLayout.class);
    target.mLivePreTimerCountdownText = Utils.findRequiredViewAsType(source, R.id.live_pre_timer_countdown_text, "field 'mLivePreTimerCountdownText'", TextView.class);
    // The floating-likes layer; the like button bound below is a separate ImageView.
    target.mLiveLikeView = Utils.findRequiredViewAsType(source, R.id.live_like_view, "field 'mLiveLikeView'", KsgLikeView.class);
    target.mLiveVerticalLike = Utils.findRequiredViewAsType(source, R.id.live_vertical_like, "field 'mLiveVerticalLike'", ImageView.class);
    target.mLiveVerticalGift = Utils.findRequiredViewAsType(source, R.id.live_vertical_gift, "field 'mLiveVerticalGift'", ImageView.class);
    target.mLiveVerticalMoney = Utils.findRequiredViewAsType(source, R.id.live_vertical_money, "field 'mLiveVerticalMoney'", ImageView.class);
    target.mLiveVerticalShop = Utils.findRequiredViewAsType(source, R.id.live_vertical_shop, "field 'mLiveVerticalShop'", ImageButton.class);
    // Its id lacks the live_vertical prefix, but it must still sit under source like the others.
    target.mShopRecommendContainer = Utils.findRequiredViewAsType(source, R.id.sd_shopping_recommend_container, "field 'mShopRecommendContainer'", CardView.class);
  }

  /**
   * Call once when the fragment's views go away; afterwards the fragment's fields no longer keep
   * those views reachable.
   */
  @Override
  public void unbind() {
    VerticalLiveFragment target = this.target;
    // A second call ends here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference also lets the fragment be collected even if this binding object
    // outlives it.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added there needs a
    // matching line here.
    target.mLiveVerticalContainer = null;
    target.mVerticalLivePlayer = null;
    target.mLiveVerticalPreBG = null;
    target.mLiveVerticalStatus = null;
    target.mLiveVerticalTitle = null;
    target.mLiveUserInfo = null;
    target.mLiveUserAvatar = null;
    target.mLiveUserName = null;
    target.mLiveUserSubs = null;
    target.mLiveViewersCount = null;
    target.mLiveVerticalViewers = null;
    target.mLiveVerticalClose = null;
    target.mLiveVerticalMenu = null;
    target.mLiveChatRecycle = null;
    target.mLiveChatMore = null;
    target.mLiveVerticalTalk = null;
    target.mLivePreTimerCountdownContainer = null;
    target.mLivePreTimerCountdownText = null;
    target.mLiveLikeView = null;
    target.mLiveVerticalLike = null;
    target.mLiveVerticalGift = null;
    target.mLiveVerticalMoney = null;
    target.mLiveVerticalShop = null;
    target.mShopRecommendContainer = null;
  }
}
