package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.belbevik.core.player.SuperPlayerView;

/** The app's standard player (TV programs, live rooms). */
public class SDBasePlayer extends SuperPlayerView {

    public SDBasePlayer(Context context) {
        super(context);
    }

    public SDBasePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
