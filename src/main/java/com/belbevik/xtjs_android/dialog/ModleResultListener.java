package com.belbevik.xtjs_android.dialog;

/** The modal's answer: confirmed or cancelled, with the text to report. */
public interface ModleResultListener {
    void onResult(boolean isConfirm, String content);
}
