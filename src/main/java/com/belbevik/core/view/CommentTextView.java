package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text line of a header (authentication, introduction, IP location). */
public class CommentTextView extends AppCompatTextView {

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
