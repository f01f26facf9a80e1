/*
 * Wraps an X5 WebView and a centred ProgressBar in one FrameLayout. loadWithUrl shows the spinner,
 * and each finished page hides it and publishes canGoBack into goNext. Received titles go to
 * titleData, and file-chooser requests go to the registered OnFileChooseListener. A full-screen
 * video view is laid over the page until hideCustomView removes it. toReply and clickCallback send
 * JSON to the page by evaluating a script that dispatches a message event on window.
 */
package com.belbevik.core.js;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.MutableLiveData;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's web page view: an X5 WebView with a loading indicator, the page title and whether the
 * page can go back as LiveData, file choosing handed to the host, full-screen video, and messages
 * to the page (answers to its bridge calls) as "message" events on window.
 */
public class LoadingX5WebView extends FrameLayout {

    /**
     * Never receives null, because onReceivedTitle maps a null title to the empty string. It is
     * set with setValue, which LiveData allows only on the main thread.
     */
    public final MutableLiveData<String> titleData = new MutableLiveData<>();
    /**
     * Holds view.canGoBack() after each finished page, so an observer can decide whether a back
     * press should go to the page history.
     */
    public final MutableLiveData<Boolean> goNext = new MutableLiveData<>();
    private final WebView webView;
    private final ProgressBar loading;
    private OnFileChooseListener onFileChooseListener;
    /**
     * Non-null only while a full-screen video view is shown. isFullScreen tests this field and
     * hideCustomView clears it.
     */
    private View customView;
    /**
     * Paired with customView; hideCustomView tells it the view is gone once the view has been
     * removed.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    public interface OnFileChooseListener {
        void onChooseFile(ValueCallback<Uri> callback);

        void onChooseFiles(ValueCallback<Uri[]> callback);

        /**
         * Default for the newer chooser path. capture and acceptType are dropped and the call goes
         * to onChooseFiles, so implementers override this only when they need those values.
         */
        default void onChoose(ValueCallback<Uri[]> callback, boolean capture, String acceptType) {
            onChooseFiles(callback);
        }
    }

    public LoadingX5WebView(Context context) {
        this(context, null);
    }

    public LoadingX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // The web view is added first, so the ProgressBar added after it draws on top in the
        // FrameLayout.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // evaluateJavascript in toReply needs JavaScript enabled. DOM storage lets pages use
        // localStorage and sessionStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dissmissLoading();
                goNext.setValue(view.canGoBack());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleData.setValue(title == null ? "" : title);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                // The request is forwarded only when a listener is set, and acceptType and capture
                // are not passed on.
                if (onFileChooseListener != null) onFileChooseListener.onChooseFile(callback);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returning false means no chooser is shown. Returning true hands the callback to
                // the listener, which is then responsible for answering it.
                if (onFileChooseListener == null) return false;
                String[] types = params.getAcceptTypes();
                onFileChooseListener.onChoose(callback, params.isCaptureEnabled(), types == null ? "" : String.join(",", types));
                return true;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                customView = view;
                customViewCallback = callback;
                // Added after the web view and the spinner, so the video view covers both.
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadWithUrl(String url) {
        loading.setVisibility(VISIBLE);
        webView.loadUrl(url);
    }

    public void dissmissLoading() {
        loading.setVisibility(GONE);
    }

    public void setOnFileChooseListener(OnFileChooseListener listener) {
        onFileChooseListener = listener;
    }

    /** Page text size in percent of normal. */
    public void setTextSize(int size) {
        webView.getSettings().setTextZoom(size);
    }

    public boolean isFullScreen() {
        return customView != null;
    }

    /**
     * Does nothing when no custom view is shown, so a second call, or onHideCustomView after a
     * manual hide, has no effect.
     */
    public void hideCustomView() {
        if (customView != null) {
            removeView(customView);
            customView = null;
            customViewCallback.onCustomViewHidden();
        }
    }

    /** Answers a bridge call of the page. */
    public void toReply(JSONObject reply) {
        // The reply is serialised and then quoted as a JavaScript string literal, so the page
        // receives a string. For example, {"handle":3} arrives as data:"{\"handle\":3}" and must
        // be JSON.parse'd. The null callback ignores the script's result.
        webView.evaluateJavascript("window.dispatchEvent(new MessageEvent('message',{data:" + JSONObject.quote(reply.toString()) + "}))", null);
    }

    /** Tells the page that the title-bar button it registered under this handle was tapped. */
    public void clickCallback(int handle) {
        // put(String, int) throws only for a null name, which cannot happen with this fixed key,
        // so the checked exception is rethrown unchecked.
        try {
            toReply(new JSONObject().put("handle", handle));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
