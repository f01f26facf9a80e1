/*
 * Holds the state pages and the default page. Builder.commit() replaces the shared default, while
 * build() returns a separate instance.
 */
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LoadSir (not served): the app-wide list of state pages and the default one, and
 * {@link #register} that puts a target view under their control.
 */
public class LoadSir {

    private static LoadSir sDefault = new LoadSir(new Builder());
    final List<Callback> callbacks;
    final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = builder.callbacks;
        defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        return sDefault;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService register(View target) {
        return register(target, null);
    }

    public LoadService register(View target, Callback.OnReloadListener listener) {
        return new LoadService(this, target, listener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        public void commit() {
            sDefault = new LoadSir(this);
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
