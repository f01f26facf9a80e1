package com.belbevik.xtjs_android.dialog;

/** Where the bridge leaves the listener that the open modal / action sheet answers to. */
public class DialogResultConfig {
    public static ActionSheetResultListener actionSheetResultListener;
    public static ModleResultListener modleResultListener;
}
