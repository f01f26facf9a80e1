package com.belbevik.xtjs_android.qrcode;

public interface ScanResultListener {
    /** isHttpRequest: the scan failed because its link points outside the white list. */
    void onResult(String text, String url, boolean isSuccess, boolean isHttpRequest);
}
