/*
 * Extends the shared base player with hooks the TV pages use. Each state change is forwarded to an
 * optional callback and, when showPlay is on, toggles the play button so it appears only in PAUSE.
 * A self-reposting heartbeat reports tvLiveUrl through TVRadioRepository on ticks where the state
 * is PLAYING. The page sets the URL and calls startHeartRequest to begin the loop;
 * stopHeartRequest or release ends it.
 */
package com.belbevik.component_tv;

import android.content.Context;
import android.util.AttributeSet;

import com.belbevik.component_tv.vm.TVRadioRepository;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;

/**
 * The TV pages' player: reports its states to the page, shows its own play button when the page
 * asks, and sends a watching heartbeat for the live address every 30 seconds while playing.
 */
public class SDTVPlayer extends SDBasePlayer {

    public interface OnCustomPlayStateCallBack {
        void onCallBack(SuperPlayerDef.PlayerState state);
    }

    static final long HEART_INTERVAL = 30_000;
    private OnCustomPlayStateCallBack stateCallBack;
    private boolean showPlay;
    private String tvLiveUrl;
    /**
     * Reposts itself on every tick, including ticks that are not PLAYING, so one start keeps the
     * loop alive through pauses. For example, a 60 s pause sends no beats, but the loop is still
     * scheduled. Only removeCallbacks stops it.
     */
    private final Runnable heart = new Runnable() {
        @Override
        public void run() {
            if (getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                TVRadioRepository.instance().heartbeat(tvLiveUrl);
            }
            postDelayed(this, HEART_INTERVAL);
        }
    };

    public SDTVPlayer(Context context) {
        super(context);
    }

    public SDTVPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomPlayStateCallBack(OnCustomPlayStateCallBack callBack) {
        stateCallBack = callBack;
    }

    @Override
    protected void onStateChanged(SuperPlayerDef.PlayerState state) {
        // With showPlay off, the button keeps whatever addPlayView or removePlayView last set.
        if (showPlay) playView.setVisibility(state == SuperPlayerDef.PlayerState.PAUSE ? VISIBLE : GONE);
        if (stateCallBack != null) stateCallBack.onCallBack(state);
    }

    public void setShowPlay(boolean showPlay) {
        this.showPlay = showPlay;
    }

    public void setTvLiveUrl(String url) {
        tvLiveUrl = url;
    }

    /** Shows loading until the next program starts. */
    public void upDataLoad() {
        setState(SuperPlayerDef.PlayerState.LOADING);
    }

    public void onPause(Context context) {
        onPause();
    }

    public void addPlayView() {
        playView.setVisibility(VISIBLE);
    }

    public void removePlayView() {
        playView.setVisibility(GONE);
    }

    public void startHeartRequest() {
        // Removing first leaves at most one pending heart, so repeated calls restart the 30 s wait
        // instead of doubling the beat rate.
        removeCallbacks(heart);
        postDelayed(heart, HEART_INTERVAL);
    }

    public void stopHeartRequest() {
        removeCallbacks(heart);
    }

    @Override
    public void release() {
        // Stops the heart before the base teardown, so the loop does not outlive the player.
        stopHeartRequest();
        super.release();
    }
}
