/*
 * Title bar view that inflates its own layout into itself and exposes setters for the middle
 * title, the background and a right-hand icon or text. The back button closes the hosting
 * activity.
 */
package com.belbevik.core.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbevik.core.R;

/** A screen's title bar: back (closes the screen), middle title, right icon or text. */
public class TitleBar extends RelativeLayout {
    private final TextView txtMiddleTitle;
    private final ImageView imgRight;
    private final TextView txtRight;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this puts the layout's views directly under the bar, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.core_title_bar, this, true);
        txtMiddleTitle = findViewById(R.id.txt_middle_title);
        imgRight = findViewById(R.id.img_right);
        txtRight = findViewById(R.id.txt_right);
        findViewById(R.id.img_back).setOnClickListener(v -> {
            // Only a context that is itself an Activity is finished; with a wrapped context the
            // back button does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setMiddleTitle(String title) {
        txtMiddleTitle.setText(title);
    }

    public void setMiddleTitleColor(int color) {
        txtMiddleTitle.setTextColor(color);
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
    }

    public void setMiddleClickListener(View.OnClickListener listener) {
        txtMiddleTitle.setOnClickListener(listener);
    }

    /**
     * Makes the icon visible; no method hides it again, and the same holds for the right text.
     */
    public void setRightIcon(int resId) {
        imgRight.setImageResource(resId);
        imgRight.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        txtRight.setText(text);
        txtRight.setVisibility(VISIBLE);
    }
}
