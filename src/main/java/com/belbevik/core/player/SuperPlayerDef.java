package com.belbevik.core.player;

/** Player states and window modes. */
public class SuperPlayerDef {

    public enum PlayerState {
        LOADING, PLAYING, PAUSE, END
    }

    public enum PlayerMode {
        WINDOW, FULLSCREEN
    }
}
