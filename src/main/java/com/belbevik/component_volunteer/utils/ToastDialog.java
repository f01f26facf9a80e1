/*
 * Shows a short status dialog with a title and a success or failure icon. One shared instance is
 * kept. Its show and dismiss steps run through a Handler on the main looper, so callers on any
 * thread only enqueue messages. getInstance either builds the dialog for a new context or reuses
 * it and updates its content. A positive delay schedules an automatic dismiss.
 */
package com.belbevik.component_volunteer.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbevik.component_volunteer.R;

/**
 * 提示弹框dialog
 */
public class ToastDialog extends Dialog {

    /**
     * One shared dialog. Its context, title and image views are static and come from the latest
     * creation; a call from another context builds it again there.
     */
    private static ToastDialog instance;
    /**
     * The context of the latest creation; Glide loads icons through it.
     */
    static Context context;
    /**
     * Message codes the handler dispatches on: SHOW_CODE sets the icon and shows, DISS_CODE
     * dismisses.
     */
    static int SHOW_CODE = 1;
    static int DISS_CODE = 2;
    /**
     * Bound to the main looper, so view updates and show or dismiss happen on the UI thread even
     * when setConent is called from another thread.
     */
    static Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==SHOW_CODE){
                // 未指定类型时按失败显示
                String strType = msg.obj == null ? "" : (String) msg.obj;
                switch (strType){
                    case "success":
                        Glide.with(context).load(R.drawable.success_js).into(imageView);
                        break;
                    default:
                        Glide.with(context).load(R.drawable.failed_js).into(imageView);
                        break;
                }
                // Shows only when the dialog is not already visible, so repeated messages just
                // swap the icon.
                if (null!=instance && !instance.isShowing()) {
                    instance.show();
                }
            }
            else if (msg.what==DISS_CODE){
                if (instance != null && instance.isShowing()) {
                    instance.dismiss();
                }
            }
        }
    };

    //显示对话框
    public static ToastDialog getInstance(Context cntx, String conetent , String type, int dismissDelayMs) {
        // The contexts are compared by reference, so a dialog built for one screen is never shown
        // in another; a different context builds a new one.
        if(null==instance || context!=cntx){
            context = cntx;
            instance = createDialog(cntx,conetent,type,dismissDelayMs);
        }
        else{
            //存在后设置内容
            setConent(conetent,type,dismissDelayMs);
        }
        return instance;
    }

    public static ToastDialog getInstance() {
        if(null!=instance){
            return instance;
        }
        else{
            return null;
        }
    }

    public ToastDialog(Context context, int theme) {
        super(context, theme);
    }

    public ToastDialog(Context context) {
        this(context, 0);
    }

    // 关闭dialog
    public void DestoryDialog(){
        if(null!=instance)
        {
            instance.dismiss();
            instance=null;
        }
    }

    public static ToastDialog createDialog(Context contextp,String conetent,String type,int dismissDelayMs) {
        ToastDialog dialog = new ToastDialog(contextp, R.style.dialog_toast_custom);
        dialog.setCanceledOnTouchOutside(true);
        View customView = LayoutInflater.from(contextp).inflate(R.layout.dialog_toast_js, null);
        // The static views are assigned before setConent, which writes to titleTv. A dialog must
        // therefore be created before any content update.
        titleTv = customView.findViewById(R.id.title);
        imageView = customView.findViewById(R.id.img);
        dialog.setContentView(customView);
        setConent(conetent,type,dismissDelayMs);
        return dialog;
    }

    static TextView titleTv;
    static ImageView imageView;

    private static void setConent(String conetent,String type,int dismissDelayMs){
        titleTv.setText(conetent);
        // The show message is queued before any dismiss is scheduled, so with a 2000 ms delay the
        // dialog appears and then closes about two seconds later.
        Message msg = Message.obtain();
        if(null!=type && type.length()>0){
            msg.obj= type;
        }
        msg.what = SHOW_CODE;
        handler.sendMessage(msg);
        // A delay of zero or less keeps the dialog open until it is dismissed explicitly. An earlier
        // toast's pending dismiss does not close this one.
        handler.removeMessages(DISS_CODE);
        if(dismissDelayMs>0){
            handler.sendEmptyMessageDelayed(DISS_CODE,dismissDelayMs);
        }
    }

}
