package com.belbevik.xtjs_android.dialog;

/** The action sheet's answer: an item chosen (its index) or cancelled. */
public interface ActionSheetResultListener {
    void onResult(boolean isSuccess, int which);
}
