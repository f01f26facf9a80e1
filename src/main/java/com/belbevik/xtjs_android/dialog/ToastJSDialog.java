package com.belbevik.xtjs_android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.belbevik.xtjs_android.R;

/**
 * Toast-style dialog with one shared instance. Icon and show are applied on the main looper, using
 * the context stored at its creation.
 */
public class ToastJSDialog extends Dialog {
    private static ToastJSDialog instance;
    static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == SHOW_CODE) {
                // Anything other than "success" (including no icon) shows the failure icon
                if (!"success".equals(msg.obj)) {
                    Glide.with(context).load(R.drawable.failed_js).into(imageView);
                } else {
                    Glide.with(context).load(R.drawable.success_js).into(imageView);
                }

                if (instance != null && !instance.isShowing()) {
                    instance.show();
                }

            } else if (msg.what == DISS_CODE) {
                if (instance != null && instance.isShowing()) {
                    instance.dismiss();
                }
            }
        }
    };

    static  Context context;

    static TextView titleTv;
    static ImageView imageView;
    static int SHOW_CODE = 1;
    static int DISS_CODE = 2;


    /**
     * The dialog is built again for another context (a page's dialog goes with its page). duration is
     * a delay in milliseconds before the toast appears, not a display time. For example, 2000 shows it after 2 s.
     */
    public static ToastJSDialog getInstance(Context context, String title, String icon, String image, int duration) {
        if (instance == null || context != ToastJSDialog.context){
            ToastJSDialog.context = context;
            instance = createDialog(context, title, icon,image, duration);
        } else {
            setConent(context, title, icon, image, duration);
        }
        return instance;
    }

    public static ToastJSDialog getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    public ToastJSDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ToastJSDialog(Context context) {
        this(context, 0);
    }

    /**
     * 只允許dismiss一次，第二次dimiss將不會執行
     */
    public void DestoryDialog() {
        if (instance != null){
            instance.dismiss();
            instance = null;
        }
    }

    /**
     * Unlike the other dialogs, a touch outside closes this one.
     */
    public static ToastJSDialog createDialog(Context context, String title, String icon, String image, int duration){

        ToastJSDialog dialog = new ToastJSDialog(context, R.style.dialog_custom);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast_js, null);

        titleTv = view.findViewById(R.id.title);
        imageView = view.findViewById(R.id.img);

        dialog.setContentView(view);
        setConent(context, title, icon, image, duration);
        return dialog;
    }

    /**
     * The title changes at once, even when the show is delayed. Only a non-empty icon goes into
     * msg.obj, so null or "" selects the failure icon.
     */
    private static void setConent(Context context, String title, String icon, String image, int duration) {
        titleTv.setText(title);
        Message msg = Message.obtain();
        if (icon != null && icon.length() > 0) {
            msg.obj = icon;
        }
        msg.what = SHOW_CODE;
        // Zero or a negative duration shows immediately.
        if (duration > 0) {
            handler.sendMessageDelayed(msg, duration);
        } else {
            handler.sendMessage(msg);
        }
    }



    public void hideToast() {
        handler.sendEmptyMessage(DISS_CODE);
    }

}
