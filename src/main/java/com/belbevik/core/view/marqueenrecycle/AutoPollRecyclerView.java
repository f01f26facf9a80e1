/*
 * RecyclerView that, once start is called, scrolls itself 2 pixels sideways every 16 ms through a
 * self-reposting runnable, calling the listener after each step until the view is detached.
 */
package com.belbevik.core.view.marqueenrecycle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A list that scrolls itself a little every frame (a marquee); the listener hears each step. */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long STEP_MS = 16;
    private AutoPollListener listener;
    private boolean running;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // About 2 px per 16 ms, roughly 125 px per second.
            scrollBy(2, 0);
            if (listener != null) {
                listener.autoPollListener();
            }
            postDelayed(this, STEP_MS);
        }
    };

    public interface AutoPollListener {
        void autoPollListener();
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(AutoPollListener listener) {
        this.listener = listener;
        // Dropping a pending step first keeps a single chain when start is called twice.
        removeCallbacks(step);
        running = true;
        postDelayed(step, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the chain; after reattaching, start must be called again.
        running = false;
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
