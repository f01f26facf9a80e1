package com.belbevik.sd.view;

import android.content.Context;

/** The app's question dialog (core's); the start screen asks for the user agreement with it. */
public class CommonDialog extends com.belbevik.core.view.CommonDialog {
    public CommonDialog(Context context) {
        super(context);
    }
}
