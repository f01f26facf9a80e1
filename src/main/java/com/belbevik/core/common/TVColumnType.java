package com.belbevik.core.common;

/** Which side of the TV and radio pages is shown. */
public enum TVColumnType {
    TV, RADIO
}
