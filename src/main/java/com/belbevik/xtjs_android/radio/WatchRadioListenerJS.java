package com.belbevik.xtjs_android.radio;

/** What the audio service reports to the page's bridge call. */
public interface WatchRadioListenerJS {
    void play();

    void pause();

    void stop();

    /** Progress while playing: {"key","currentTime","duration"} (seconds). */
    void watch(String data);
}
