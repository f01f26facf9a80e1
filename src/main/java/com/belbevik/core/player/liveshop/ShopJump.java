/*
 * Sends a tap on a good to the screen named by its open type, passing its param through AtyIntent.
 */
package com.belbevik.core.player.liveshop;

import android.content.Context;

import com.belbevik.core.util.AtyIntent;

/** Opens a good's page. */
public class ShopJump {

    public static void jumpTo(ShoppingBean bean, Context context) {
        AtyIntent.to(bean.getOpentype(), bean.getParam());
    }
}
