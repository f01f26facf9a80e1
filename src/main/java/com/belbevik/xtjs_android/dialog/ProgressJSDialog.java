/*
 * Spinner dialog kept as one shared static instance, rebuilt whenever a different context is
 * passed and otherwise reused with a new title. The title view is also static and is overwritten
 * on each build, so setTitleText writes to the most recently built dialog. Showing and hiding are
 * left to the caller, as JsDialogUtils does.
 */
package com.belbevik.xtjs_android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbevik.xtjs_android.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressJSDialog extends Dialog {
    private static ProgressJSDialog instance;


    static TextView titleTv;
    static Context context;
    /**
     * The first call, or one with another context, builds the dialog. Later calls just change the
     * title. The dialog is not shown here.
     */
    public static ProgressJSDialog getInstance(Context context, String title) {
        // Contexts are compared by identity. The same Activity object reuses the dialog, while any
        // other object rebuilds it.
        if (instance == null || context != ProgressJSDialog.context){
            ProgressJSDialog.context = context;
            instance = createDialog(context, title);
        } else {
            setTitleText(title);
        }
        return instance;
    }

    public static ProgressJSDialog getInstance() {
        // Returns null until the two-argument getInstance has run, or after DestoryDialog has
        // cleared it.
        if (instance != null) {

            return instance;
        }
        return null;
    }

    public ProgressJSDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProgressJSDialog(Context context) {
        this(context, 0);
    }

    /**
     * 只允許dismiss一次，第二次dimiss將不會執行
     */
    public void DestoryDialog() {
        if (instance != null){
            instance.dismiss();
            // Clearing instance makes the next getInstance call build a new dialog, even for the
            // same context.
            instance = null;
        }
    }

    /**
     * Reuses the toast layout with the image hidden and the spinner shown. It overwrites the
     * shared titleTv, so setTitleText then targets this dialog.
     */
    public static ProgressJSDialog createDialog(Context context, String title){

        // Uses the progress_dialog theme rather than the toast's theme.
        ProgressJSDialog dialog = new ProgressJSDialog(context, R.style.progress_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast_js, null);

        titleTv = view.findViewById(R.id.title);
        ImageView imageView = view.findViewById(R.id.img);
        imageView.setVisibility(View.GONE);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        titleTv.setText(title);
        dialog.setContentView(view);
        return dialog;
    }

    private static void setTitleText(String title) {
        titleTv.setText(title);
    }

    /**
     * Dismisses the given dialog once, 5000 ms after the call; each call creates its own Timer.
     */
    private static void startTimerControl(final ProgressJSDialog dialog){
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        },5000);
    }
}
