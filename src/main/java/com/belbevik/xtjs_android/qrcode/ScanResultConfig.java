package com.belbevik.xtjs_android.qrcode;

/** Where the bridge leaves the listener that ScanCodeAty answers to. */
public class ScanResultConfig {
    public static ScanResultListener scanResultListener;
}
