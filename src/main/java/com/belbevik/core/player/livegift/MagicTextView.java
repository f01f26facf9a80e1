package com.belbevik.core.player.livegift;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The "xN" counter shown over the live like button. */
public class MagicTextView extends AppCompatTextView {

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
