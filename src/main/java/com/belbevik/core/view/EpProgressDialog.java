/*
 * Dialog holding only a spinning ProgressBar, built through createDialog; touches outside do not
 * close it, though the back key still may.
 */
package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A busy indicator shown while a request runs. */
public class EpProgressDialog extends Dialog {

    private EpProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    public static EpProgressDialog createDialog(Context context) {
        return new EpProgressDialog(context);
    }
}
