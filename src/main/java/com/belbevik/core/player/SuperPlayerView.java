/*
 * Layers a VideoView, an advert image, a play button and three text buttons in one FrameLayout,
 * and drives them through the states LOADING, PLAYING, PAUSE and END. playWithModel shows the
 * pre-roll image for its duration, then starts the program through the playMain runnable. onPause
 * shows the pause advert and onResume hides it. Every state change goes through setState, so
 * subclasses see each one in onStateChanged. As a LifecycleEventObserver the view pauses on
 * ON_PAUSE and releases on ON_DESTROY. The full-screen button switches the activity between
 * landscape and portrait.
 */
package com.belbevik.core.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belbevik.core.util.AtyIntent;
import com.bumptech.glide.Glide;

/**
 * The app's video player on Android's VideoView (the device decodes and renders): plays a
 * {@link SuperPlayerModel} after its pre-roll advert, shows the pause advert while paused, and
 * follows the lifecycle of the screen that observes it.
 */
public class SuperPlayerView extends FrameLayout implements LifecycleEventObserver {

    public interface OnADPlayerClickListener {
        void click();
    }

    public interface OnPlayerShareListener {
        void onShare();
    }

    protected final VideoView videoView;
    protected final ImageView adView;
    protected final ImageView playView;
    protected final TextView shareView;
    protected final TextView backView;
    protected final TextView fullView;
    protected SuperPlayerModel model;
    /**
     * Starts at END, so onPause and onResume do nothing before the first playWithModel.
     */
    private SuperPlayerDef.PlayerState playerState = SuperPlayerDef.PlayerState.END;
    private SuperPlayerDef.PlayerMode playerMode = SuperPlayerDef.PlayerMode.WINDOW;
    private OnADPlayerClickListener adClickListener;
    private OnPlayerShareListener shareListener;
    /**
     * A single shared instance, so removeCallbacks can cancel a pending switch from pre-roll to
     * program; a new lambda each time would not match.
     */
    private final Runnable playMain = this::startMain;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // In these LayoutParams -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Children added later
        // draw on top, so the advert covers the video and the buttons cover both.
        addView(videoView, new LayoutParams(-1, -1, Gravity.CENTER));
        adView = new ImageView(context);
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setVisibility(GONE);
        addView(adView, new LayoutParams(-1, -1));
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        playView.setVisibility(GONE);
        addView(playView, new LayoutParams(-2, -2, Gravity.CENTER));
        // button() creates each view hidden; only the full-screen button is made visible just
        // below.
        backView = button(context, "\u2190", Gravity.TOP | Gravity.START);
        shareView = button(context, "\u2197", Gravity.TOP | Gravity.END);
        fullView = button(context, "\u2922", Gravity.BOTTOM | Gravity.END);
        fullView.setVisibility(VISIBLE);
        fullView.setOnClickListener(v -> switchMode(playerMode == SuperPlayerDef.PlayerMode.WINDOW
                ? SuperPlayerDef.PlayerMode.FULLSCREEN : SuperPlayerDef.PlayerMode.WINDOW));
        // Tapping play resumes only from PAUSE, because onResume ignores every other state.
        playView.setOnClickListener(v -> onResume());
        // One image view shows both adverts, so the tap is told apart by state. While paused it
        // opens the pause advert's jump target; otherwise it goes to the pre-roll listener.
        adView.setOnClickListener(v -> {
            if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                if (model != null && model.adModel != null && !TextUtils.isEmpty(model.adModel.adPauseJump)) {
                    AtyIntent.to(model.adModel.adPauseJumpType, model.adModel.adPauseJump);
                }
            } else if (adClickListener != null) {
                adClickListener.click();
            }
        });
        // startMain has already called start(), so once the source is prepared playback runs and
        // the state moves from LOADING to PLAYING.
        videoView.setOnPreparedListener(mp -> setState(SuperPlayerDef.PlayerState.PLAYING));
        videoView.setOnCompletionListener(mp -> setState(SuperPlayerDef.PlayerState.END));
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own; the state simply becomes END.
        videoView.setOnErrorListener((mp, what, extra) -> {
            setState(SuperPlayerDef.PlayerState.END);
            return true;
        });
    }

    private TextView button(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(20);
        // 8dp converted to pixels, e.g. 16 px on a density-2 screen.
        int p = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(p, p, p, p);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(-2, -2, gravity));
        return view;
    }

    /** Plays the model: its pre-roll advert first when it has one, then the program. */
    public void playWithModel(SuperPlayerModel model) {
        // Cancels a pre-roll still counting down for an earlier model, so it cannot start this
        // model's program early.
        removeCallbacks(playMain);
        this.model = model;
        // With isAutoPlay false the model is stored, but nothing plays and the state is unchanged.
        if (!model.isAutoPlay) return;
        SuperPlayerModel.PlayerADModel ad = model.adModel;
        // A pre-roll needs both an image URL and a positive duration. For example, duration 5
        // shows the image and starts the program 5000 ms later. The long multiply keeps a large
        // duration from overflowing int.
        if (ad != null && !TextUtils.isEmpty(ad.url) && ad.duration > 0) {
            adView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(ad.url).into(adView);
            postDelayed(playMain, ad.duration * 1000L);
        } else {
            startMain();
        }
    }

    private void startMain() {
        adView.setVisibility(GONE);
        // The advert is hidden even when there is no program URL; in that case the state stays as
        // it was.
        if (model == null || TextUtils.isEmpty(model.url)) return;
        videoView.setVideoURI(Uri.parse(model.url));
        videoView.start();
        // LOADING is set after start(), and the prepared listener later moves the state to
        // PLAYING.
        setState(SuperPlayerDef.PlayerState.LOADING);
    }

    public void onPause() {
        // Only a playing or loading video is paused, so a repeated ON_PAUSE while already paused
        // does nothing.
        if (playerState != SuperPlayerDef.PlayerState.PLAYING && playerState != SuperPlayerDef.PlayerState.LOADING) return;
        videoView.pause();
        // The pause advert reuses adView; with the state set to PAUSE just below, a tap on it
        // follows the pause branch of the click handler.
        if (model != null && model.adModel != null && !TextUtils.isEmpty(model.adModel.adPauseUrl)) {
            adView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(model.adModel.adPauseUrl).into(adView);
        }
        setState(SuperPlayerDef.PlayerState.PAUSE);
    }

    public void onResume() {
        if (playerState != SuperPlayerDef.PlayerState.PAUSE) return;
        // Hides the pause advert before playback continues.
        adView.setVisibility(GONE);
        videoView.start();
        setState(SuperPlayerDef.PlayerState.PLAYING);
    }

    /** Stops the program and its advert; the next playWithModel starts afresh. */
    public void resetPlayer() {
        removeCallbacks(playMain);
        adView.setVisibility(GONE);
        videoView.stopPlayback();
        // Guarded so that subclasses get no second END notice when the player has already ended.
        if (playerState != SuperPlayerDef.PlayerState.END) setState(SuperPlayerDef.PlayerState.END);
    }

    /**
     * Unlike resetPlayer, this leaves adView and the state unchanged; the lifecycle handler calls
     * it on ON_DESTROY.
     */
    public void release() {
        removeCallbacks(playMain);
        videoView.stopPlayback();
    }

    /**
     * The only place the state changes, so onStateChanged sees every transition, including a
     * repeated one such as LOADING set again by a second playWithModel.
     */
    protected void setState(SuperPlayerDef.PlayerState state) {
        playerState = state;
        onStateChanged(state);
    }

    /** Called on every state change. */
    protected void onStateChanged(SuperPlayerDef.PlayerState state) {
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return playerState;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return playerMode;
    }

    public boolean isFullScreen() {
        return playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN;
    }

    /** Whether the activity shows a player full screen (landscape). */
    public static boolean isFullScreen(Activity activity) {
        // Reads only the requested orientation, which switchMode sets. An activity that requested
        // landscape for any other reason also counts.
        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /** Leaves full screen; false when the player was not full screen. */
    public boolean backFromFullToNormal() {
        if (!isFullScreen()) return false;
        switchMode(SuperPlayerDef.PlayerMode.WINDOW);
        return true;
    }

    /**
     * Only records the mode and requests an orientation; nothing here resizes the view. With a
     * context that is not an Activity, only the field changes.
     */
    private void switchMode(SuperPlayerDef.PlayerMode mode) {
        playerMode = mode;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(mode == SuperPlayerDef.PlayerMode.FULLSCREEN
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setOnADPlayerClickListener(OnADPlayerClickListener listener) {
        adClickListener = listener;
    }

    public void setOnPlayerShareListener(OnPlayerShareListener listener) {
        shareListener = listener;
        // The handler reads the field at tap time, so a later call with null stops the share
        // callback.
        shareView.setOnClickListener(v -> {
            if (shareListener != null) shareListener.onShare();
        });
    }

    public void initShareBT(boolean show) {
        shareView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setWindowBackBTVisible(boolean visible, View.OnClickListener listener) {
        backView.setVisibility(visible ? VISIBLE : GONE);
        backView.setOnClickListener(listener);
    }

    /**
     * Shares its name with the state hook above, but this overload is the lifecycle callback.
     * ON_RESUME is not handled, so after ON_PAUSE playback stays paused until play is tapped or
     * onResume is called.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    }
}
