package com.belbevik.core.view.marqueenrecycle;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A linear layout manager that, with looping on, starts over at the first item after the last one. */
public class LooperLayoutManager2 extends LinearLayoutManager {

    private boolean looperEnable;

    public LooperLayoutManager2(Context context) {
        super(context);
    }

    public void setLooperEnable(boolean looperEnable) {
        this.looperEnable = looperEnable;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        if (looperEnable && dx > 0 && scrolled < dx && getItemCount() > 0) {
            scrollToPositionWithOffset(0, getWidth());
        }
        return scrolled;
    }
}
