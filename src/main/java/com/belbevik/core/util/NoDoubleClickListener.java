package com.belbevik.core.util;

import android.view.View;

/** A click listener that drops taps arriving within half a second of the last one. */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    protected abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        if (!NoDoubleClickUtils.isDoubleClick()) onNoDoubleClick(v);
    }
}
