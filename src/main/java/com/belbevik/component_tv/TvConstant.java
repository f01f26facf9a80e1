package com.belbevik.component_tv;

public class TvConstant {
    /** AppBarLayout offsets (0 expanded, negative while collapsing) where the radio header switches. */
    public static final int UP_SLIDING_DISTANCE = -100;
    public static final int DOWN_SLIDING_DISTANCE = -300;
    /** Tab title sizes (sp). */
    public static final float SELECT_FONT_SIZE = 17;
    public static final float DEFAULT_FONT_SIZE = 16;
}
