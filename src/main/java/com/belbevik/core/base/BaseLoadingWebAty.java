package com.belbevik.core.base;

import com.belbevik.core.js.LoadingX5WebView;

/** A screen showing one web page: back goes back in the page's history first. */
public class BaseLoadingWebAty extends BaseAty {

    private LoadingX5WebView loadingWebView;

    protected void setWebView(LoadingX5WebView webView) {
        loadingWebView = webView;
    }

    @Override
    public void onBackPressed() {
        if (loadingWebView != null && loadingWebView.getWebView().canGoBack()) {
            loadingWebView.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
