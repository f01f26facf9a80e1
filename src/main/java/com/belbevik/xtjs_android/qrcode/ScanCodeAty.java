package com.belbevik.xtjs_android.qrcode;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belbevik.xtjs_android.power.JsAndroid;

/**
 * The code scanner. The camera is a device this build does not drive: its reading arrives as
 * text in the field (android.R.id.edit) and is taken with the button (android.R.id.button1).
 * A link outside {@link JsAndroid#whiteList} is refused; leaving without a reading fails.
 */
public class ScanCodeAty extends Activity {
    private EditText input;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("扫码内容");
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(v -> onScanned(input.getText().toString()));
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }

    /** A reading of the camera: answers the page and closes. */
    void onScanned(String text) {
        answered = true;
        ScanResultListener listener = ScanResultConfig.scanResultListener;
        boolean http = text.startsWith("http://") || text.startsWith("https://");
        if (listener != null) {
            if (http && !inWhiteList(text)) {
                listener.onResult(text, text, false, true);
            } else {
                listener.onResult(text, http ? text : "", true, false);
            }
        }
        finish();
    }

    private static boolean inWhiteList(String url) {
        String host = Uri.parse(url).getHost();
        for (String entry : JsAndroid.whiteList) {
            String v = entry.startsWith("*") || entry.startsWith("X") ? entry.substring(1) : entry;
            if (host != null && !v.isEmpty() && (host.equals(v) || host.endsWith(v.startsWith(".") ? v : "." + v))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (!answered && ScanResultConfig.scanResultListener != null) {
            ScanResultConfig.scanResultListener.onResult(null, null, false, false);
        }
        super.onDestroy();
    }
}
