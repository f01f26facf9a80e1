package com.belbevik.sd.view;

import android.app.Dialog;
import android.content.Context;

/** The main screen's plain dialog (MainAty keeps one for the user agreement). */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
    }
}
