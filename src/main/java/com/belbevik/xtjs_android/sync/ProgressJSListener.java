package com.belbevik.xtjs_android.sync;

/** A transfer's progress (0..100), its end (the local or server path) or its failure. */
public interface ProgressJSListener {
    void onProgress(long progress);

    void onFinish(String path);

    void onFail(String err);
}
