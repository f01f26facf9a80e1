package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for LoadSir's Callback (not served): one state page (loading, empty, error) built from
 * the layout that {@link #onCreateView()} names; a tap on it asks the page to reload.
 */
public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    public View getRootView(Context context, ViewGroup parent, final OnReloadListener listener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        view.setOnClickListener(v -> {
            if (listener != null && !onReloadEvent(context, v)) {
                listener.onReload(v);
            }
        });
        return view;
    }

    /** Return true to consume the tap instead of reloading. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
