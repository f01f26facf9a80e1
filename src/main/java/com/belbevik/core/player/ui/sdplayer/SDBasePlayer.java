/*
 * Adds overlays built in code to the base player: a title, a vertical barrage column, a timed
 * recommended-good banner and a row of three buttons. playWithModel must run first, since it sets
 * the title and shows each button only when the model's matching flag is set. The host then wires
 * the button listeners and feeds barrage lines and recommended goods as they arrive.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;

/**
 * The app's standard player (TV programs, live rooms): the title at the top. For a live room it
 * also shows barrage lines over the picture (when the model asks for barrage), the recommended good for a few
 * seconds, and barrage, gift and shop buttons as the model asks for them.
 */
public class SDBasePlayer extends SuperPlayerView {

    public interface OnDanmarkSendClickListener {
        void onClick();
    }

    private final TextView titleView;
    private final LinearLayout danmarkView;
    private final TextView shopRecommendView;
    private final TextView danmarkButton;
    private final TextView giftButton;
    private final TextView shopButton;
    /**
     * Kept as a single instance so removeCallbacks cancels exactly the hide that was posted
     * earlier.
     */
    private final Runnable hideShopRecommend;

    public SDBasePlayer(Context context) {
        this(context, null);
    }

    public SDBasePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the gravity pins each overlay to its edge
        // of the player.
        addView(titleView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        danmarkView = new LinearLayout(context);
        danmarkView.setOrientation(LinearLayout.VERTICAL);
        addView(danmarkView, new LayoutParams(-1, -2, Gravity.CENTER_VERTICAL));
        shopRecommendView = new TextView(context);
        shopRecommendView.setBackgroundColor(0xCCFFFFFF);
        shopRecommendView.setVisibility(GONE);
        addView(shopRecommendView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        hideShopRecommend = () -> shopRecommendView.setVisibility(GONE);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        // The buttons are added left to right in this order, and all of them start hidden.
        danmarkButton = button(buttons, "弹");
        giftButton = button(buttons, "礼");
        shopButton = button(buttons, "购");
    }

    private TextView button(LinearLayout row, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        // 8 dp in pixels, e.g. 16 px at density 2.0; the cast drops any fraction.
        int p = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(p, p, p, p);
        view.setVisibility(GONE);
        row.addView(view);
        return view;
    }

    @Override
    public void playWithModel(SuperPlayerModel model) {
        // The base player handles the model first; the overlays then follow the same model.
        super.playWithModel(model);
        titleView.setText(model.title);
        danmarkButton.setVisibility(model.isNeedDanmark ? VISIBLE : GONE);
        giftButton.setVisibility(model.isNeedGift ? VISIBLE : GONE);
        shopButton.setVisibility(model.isShop ? VISIBLE : GONE);
    }

    /** One barrage line ("name：message", or the message alone), the newest at the bottom of five. */
    public void sendDanMark(DanMarkBean bean) {
        // A line is dropped when there is no model, when the model does not ask for barrage, or
        // when the message is empty; a missing name still shows the message alone.
        if (model == null || !model.isNeedDanmark || TextUtils.isEmpty(bean.getMessage())) return;
        TextView line = new TextView(getContext());
        line.setTextColor(0xFFFFFFFF);
        line.setText(TextUtils.isEmpty(bean.getName()) ? bean.getMessage() : bean.getName() + "：" + bean.getMessage());
        danmarkView.addView(line);
        // Adding a sixth line removes the oldest one at index 0, so the column never holds more
        // than five.
        if (danmarkView.getChildCount() > 5) danmarkView.removeViewAt(0);
    }

    /** Shows the good for five seconds; a tap opens it. */
    public void refreshShoppingRecommendShopGoods(ShoppingBean bean) {
        shopRecommendView.setText(bean.getName() + "  ¥" + bean.getPrice());
        shopRecommendView.setOnClickListener(v -> ShopJump.jumpTo(bean, getContext()));
        shopRecommendView.setVisibility(VISIBLE);
        // A new good restarts the five-second timer, so an earlier hide cannot cut it short; e.g.
        // a second good shown at 4 s stays until 9 s.
        removeCallbacks(hideShopRecommend);
        postDelayed(hideShopRecommend, 5000);
    }

    public void setOnDanmarkSendClickListener(OnDanmarkSendClickListener listener) {
        // Adapts the no-argument listener to a click listener on the barrage button.
        danmarkButton.setOnClickListener(v -> listener.onClick());
    }

    public void setOnGiftClickListener(View.OnClickListener listener) {
        giftButton.setOnClickListener(listener);
    }

    public void initShopListener(View.OnClickListener listener) {
        shopButton.setOnClickListener(listener);
    }
}
