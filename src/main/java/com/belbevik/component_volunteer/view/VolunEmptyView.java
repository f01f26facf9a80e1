/*
 * Shows a centred text view holding the volunteer-empty message, for use as a list's empty
 * placeholder inflated from XML.
 */
package com.belbevik.component_volunteer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.belbevik.component_volunteer.R;

/** Shown in place of an empty list. */
public class VolunEmptyView extends TextView {

    public VolunEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centres the text both ways so the message sits in the middle of the list's area.
        setGravity(Gravity.CENTER);
        setText(R.string.volunteer_empty);
    }
}
