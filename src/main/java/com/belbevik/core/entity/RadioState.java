package com.belbevik.core.entity;

/** States and commands of the audio service, passed as strings through RadioViewModel.radioLiveData. */
public enum RadioState {
    IDLE("idle"), CLOSE("close"), START("start"), PAUSE("pause"), PAUSE_CONTINUE("pause_continue"),
    FINISH("finish"), REPLAY("replay");

    private final String state;

    RadioState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    /** The state of a posted value, or null when none matches. */
    public static RadioState fromValue(String value) {
        for (RadioState s : values()) {
            if (s.state.equals(value)) return s;
        }
        return null;
    }
}
