/*
 * Wraps the target in a FrameLayout in its parent's slot and shows at most one state page over it.
 * Each page is inflated on its first showCallback and then reused, and a type that was never
 * registered throws.
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for LoadSir's LoadService: wraps the target in a frame in its parent's place and shows
 * either the target (success) or one state page over it.
 */
public class LoadService {

    private final LoadSir loadSir;
    private final View target;
    private final FrameLayout layout;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadService(LoadSir loadSir, View target, Callback.OnReloadListener listener) {
        this.loadSir = loadSir;
        this.target = target;
        this.listener = listener;
        layout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(layout, index, params);
        }
        layout.addView(target, new FrameLayout.LayoutParams(-1, -1));
        if (loadSir.defaultCallback != null) {
            showCallback(loadSir.defaultCallback);
        }
    }

    public void showCallback(Class<? extends Callback> type) {
        for (Callback callback : loadSir.callbacks) {
            if (callback.getClass() == type) {
                View page = pages.get(type);
                if (page == null) {
                    page = callback.getRootView(target.getContext(), layout, listener);
                    pages.put(type, page);
                    layout.addView(page, new FrameLayout.LayoutParams(-1, -1));
                }
                for (View v : pages.values()) {
                    v.setVisibility(v == page ? View.VISIBLE : View.GONE);
                }
                target.setVisibility(View.INVISIBLE);
                return;
            }
        }
        throw new IllegalArgumentException("no callback registered for " + type);
    }

    public void showSuccess() {
        for (View v : pages.values()) {
            v.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }
}
