package com.belbevik.core.player.ui.homevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;

/**
 * Full-page player of the vertical video and live pages: plays one address in the platform's
 * video view, pauses with its page and resumes with it.
 */
public class HomeVideoListPlayerView extends FrameLayout implements LifecycleObserver {

    private final VideoView videoView;
    private String url;
    private SuperPlayerDef.PlayerState state = SuperPlayerDef.PlayerState.END;

    public HomeVideoListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(-1, -1));
        videoView.setOnCompletionListener(mp -> state = SuperPlayerDef.PlayerState.END);
    }

    /** Takes the model's address; starts at once only when the model asks for autoplay. */
    public void playWithModel(SuperPlayerModel model) {
        url = model.url;
        if (model.isAutoPlay) play(url);
    }

    public void play(String url) {
        this.url = url;
        videoView.setVideoPath(url);
        videoView.start();
        state = SuperPlayerDef.PlayerState.PLAYING;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return state;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (state == SuperPlayerDef.PlayerState.PLAYING) {
            videoView.pause();
            state = SuperPlayerDef.PlayerState.PAUSE;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (state == SuperPlayerDef.PlayerState.PAUSE) {
            videoView.start();
            state = SuperPlayerDef.PlayerState.PLAYING;
        }
    }
}
