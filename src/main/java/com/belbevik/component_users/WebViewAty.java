/*
 * Shows a web page in a loading X5 web view, with the url and title filled in by ARouter from the
 * navigation extras. onCreate must inflate the layout and call inject before it reads those
 * fields, because the title bar and the load call both use them. When a title is present, tapping
 * the middle title can turn on a web debug flag kept in mmkv.
 */
package com.belbevik.component_users;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.ClickUtil;
import com.belbevik.core.view.TitleBar;

public class WebViewAty extends BaseLoadingWebAty {


    @Autowired
    String url;

    @Autowired
    String title;

    private TitleBar titleBar;

    /**
     * 公用webview
     */
    private LoadingX5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_web);
        // inject fills the @Autowired url and title; a read of either before this call would see
        // null.
        ARouter.getInstance().inject(this);

        titleBar = findViewById(R.id.titleBar);
        webView = findViewById(R.id.webView);

        titleBar.setMiddleTitle(title);
        webView.getWebView().loadUrl(url);
        setWebView(webView);

        if (!TextUtils.isEmpty(title)){
            //开启调试
            titleBar.setMiddleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the flag is stored, later taps only repeat the toast and never call
                    // ClickUtil again.
                    if (mmkv.decodeBool("web_debug")) {
                        ToastUtils.showShort(R.string.open_web_debug);
                    } else {
                        // The flag is written only inside this callback, so it stays false until
                        // ClickUtil.OpenWebDebug invokes it.
                        ClickUtil.OpenWebDebug(() -> {
                            ToastUtils.showShort(R.string.open_web_debug);
                            mmkv.encode("web_debug", true);
                        });
                    }
                }
            });
        }
    }
}
