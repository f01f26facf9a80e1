/*
 * Runs one MediaPlayer for the page's audio, driven by start intents whose "state" extra picks the
 * action, and reports each change to whatever WatchRadioListenerJS RadioManagerJS holds at that
 * moment. A play with the current url resumes the existing player; any other url releases it and
 * prepares a new one asynchronously, starting it once prepared. Watching is a self-reposting
 * main-thread runnable that sends progress once a second while the player is playing. The service
 * is only started, never bound.
 */
package com.belbevik.xtjs_android.radio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the page's audio on MediaPlayer. Extra "state": play (with "url"), pause, stop,
 * progress (seek to "position" seconds) or watch (report progress every second while playing).
 * Each change is reported to {@link RadioManagerJS}'s listener.
 */
public class RadioServiceJS extends Service {
    /**
     * Null until the first play and again after stop; every use below checks it first.
     */
    private MediaPlayer player;
    /**
     * Compared in play to tell a resume from a new source; cleared on stop, so the next play of
     * the same url prepares afresh.
     */
    private String url;
    /**
     * Set by watch and cleared only in onDestroy, so pause and stop alone do not end watching.
     */
    private boolean watching;
    /**
     * Bound to the main looper, so the ticker and its listener calls run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Ends the chain without reposting once the player is null (after stop); a later watch
            // is needed to restart it.
            if (!watching || player == null) return;
            if (player.isPlaying()) {
                WatchRadioListenerJS listener = RadioManagerJS.getInstance().getWatchRadioListener();
                if (listener != null) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("key", RadioManagerJS.getInstance().getRadioKey());
                        data.put("currentTime", player.getCurrentPosition() / 1000.0);
                        data.put("duration", player.getDuration() / 1000.0);
                        listener.watch(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reposts while paused too, so reports resume by themselves after a later play.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a missing or unknown state, falls through every branch and does
        // nothing.
        String state = intent == null ? null : intent.getStringExtra("state");
        if ("play".equals(state)) {
            play(intent.getStringExtra("url"));
        } else if ("pause".equals(state)) {
            if (player != null && player.isPlaying()) player.pause();
            WatchRadioListenerJS listener = RadioManagerJS.getInstance().getWatchRadioListener();
            if (listener != null) listener.pause();
        } else if ("stop".equals(state)) {
            if (player != null) {
                player.release();
                player = null;
                url = null;
            }
            WatchRadioListenerJS listener = RadioManagerJS.getInstance().getWatchRadioListener();
            if (listener != null) listener.stop();
        } else if ("progress".equals(state)) {
            // The position is seconds as a double, e.g. 12.5 becomes seekTo(12500) milliseconds;
            // with no player the seek is dropped.
            if (player != null) player.seekTo((int) (intent.getDoubleExtra("position", 0) * 1000));
        } else if ("watch".equals(state)) {
            watching = true;
            // Removing first keeps a repeated watch from starting a second chain that would report
            // twice a second.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
        // The system does not recreate the service after killing it; playback must be started
        // again by the page.
        return START_NOT_STICKY;
    }

    private void play(String url) {
        if (player != null && url != null && url.equals(this.url)) {
            // the paused audio goes on
            player.start();
            WatchRadioListenerJS listener = RadioManagerJS.getInstance().getWatchRadioListener();
            if (listener != null) listener.play();
            return;
        }
        // The old player is released before its replacement is made.
        if (player != null) player.release();
        this.url = url;
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                mp.start();
                // The listener is read when preparation ends, so one set after the play call still
                // hears it.
                WatchRadioListenerJS listener = RadioManagerJS.getInstance().getWatchRadioListener();
                if (listener != null) listener.play();
            });
            player.prepareAsync();
        } catch (Exception e) {
            // A bad url or data source is only logged; the listener gets no call for it.
            Log.e("RadioServiceJS", "play " + url + ": " + e);
        }
    }

    @Override
    public void onDestroy() {
        watching = false;
        handler.removeCallbacks(ticker);
        if (player != null) player.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
