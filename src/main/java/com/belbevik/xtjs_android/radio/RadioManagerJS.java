package com.belbevik.xtjs_android.radio;

/** The audio the page plays: its key and the listener of the last bridge call. */
public class RadioManagerJS {
    private static final RadioManagerJS INSTANCE = new RadioManagerJS();
    private String radioKey;
    private WatchRadioListenerJS watchRadioListener;

    public static RadioManagerJS getInstance() {
        return INSTANCE;
    }

    public String getRadioKey() {
        return radioKey;
    }

    public void setRadioKey(String radioKey) {
        this.radioKey = radioKey;
    }

    public WatchRadioListenerJS getWatchRadioListener() {
        return watchRadioListener;
    }

    public void setWatchRadioListener(WatchRadioListenerJS watchRadioListener) {
        this.watchRadioListener = watchRadioListener;
    }
}
