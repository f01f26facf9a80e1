/*
 * Bottom-sheet list of choices kept as one shared static instance. It is rebuilt when a different
 * context is passed and otherwise refilled with a new title and items. Show and dismiss requests
 * go through a Handler on the main looper, which checks the current instance when it handles each
 * message. The title button, cancel button and list are static and are overwritten on each build,
 * so setConent fills the latest dialog. Choices go to DialogResultConfig.actionSheetResultListener
 * as (true, index) for an item or (false, 0) for cancel.
 */
package com.belbevik.xtjs_android.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.xtjs_android.R;

import java.util.ArrayList;

public class SelectJSDialog extends BottomSheetDialog {
    private static SelectJSDialog instance;
    /**
     * The handler runs on the main looper, so show and dismiss can be requested from any thread.
     * Each message acts on the instance that exists when it is handled, not the one current when
     * it was posted.
     */
    static Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_CODE) {
                // These state checks make a repeated show or dismiss message do nothing.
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
    /**
     * The context the dialog was built with.
     */
    static Context context;

    /**
     * Message codes read by the handler; the two values must stay different.
     */
    static int SHOW_CODE = 1;
    static int DISS_CODE = 2;

    static RecyclerView rv;
    static Button titleBt, cancleBt;

    /**
     * The first call, or one with another context, builds the dialog. Later calls reuse it and
     * replace the title and items. Either way a show message is posted.
     */
    public static SelectJSDialog getInstance(Context context, String title, String itemColor, ArrayList<String> list) {
        // Contexts are compared by identity, so any other context object rebuilds the sheet.
        if (instance == null || context != SelectJSDialog.context){
            SelectJSDialog.context = context;
            instance = createDialog(context, title,itemColor, list);
        } else {
            setConent(context, title,itemColor, list);
        }
        return instance;
    }

    public static SelectJSDialog getInstance() {
        // Returns null before the first build or after DestoryDialog.
        if (instance != null) {
            return instance;
        }
        return null;
    }

    public SelectJSDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SelectJSDialog(Context context) {
        this(context, 0);
    }
    /**
     * 只允許dismiss一次，第二次dimiss將不會執行
     */
    public void DestoryDialog() {
        if (instance != null){
            instance.dismiss();
            // Clearing instance makes the next getInstance call build the sheet afresh.
            instance = null;
        }
    }
    public static SelectJSDialog createDialog(Context context, String title, String itemColor, ArrayList<String> list) {

        SelectJSDialog dialog = new SelectJSDialog(context, R.style.dialog_custom);
        // Tapping outside does not close the sheet, so the user leaves by a choice, cancel or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_js, null);

        titleBt = view.findViewById(R.id.bt_title);

        cancleBt = view.findViewById(R.id.bt_cancel);

        rv = view.findViewById(R.id.rv);

        dialog.setContentView(view);

        // setConent needs titleBt and rv, so it must follow their lookup; it also posts the first
        // show.
        setConent(context, title, itemColor, list);

        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the result and the dismiss are inside the listener check, so with no
                // listener set the cancel button leaves the sheet open.
                if (DialogResultConfig.actionSheetResultListener != null) {
                    DialogResultConfig.actionSheetResultListener.onResult(false,0);
                    handler.sendEmptyMessage(DISS_CODE);
                }
            }
        });
        return dialog;
    }

    private static void setConent(Context context, String title, String itemColor, ArrayList<String> list) {
        titleBt.setText(title);
        // A new adapter on every call replaces the previous item list entirely.
        SelectAdapter adapter = new SelectAdapter(list, itemColor);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Posted on both the build and the reuse path, so every getInstance call ends with the
        // sheet shown.
        handler.sendEmptyMessage(SHOW_CODE);
    }

    public void hideDialog() {
        handler.sendEmptyMessage(DISS_CODE);
    }

    private static class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {
        private ArrayList<String> itemList;
        private String color;

        public SelectAdapter(ArrayList<String> itemList, String color) {

            this.itemList = itemList;
            this.color = color;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_select_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectAdapter.ViewHolder holder, int position) {
            String item = itemList.get(position);
            holder.name.setText(item);
            // A null or empty colour keeps the layout's text colour; a malformed one makes
            // Color.parseColor throw while the row binds.
            if (color != null && !color.isEmpty()) {
                holder.name.setTextColor(Color.parseColor(color));
            }

            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DialogResultConfig.actionSheetResultListener != null) {
                        // position is the zero-based index into itemList; for example the third
                        // item reports 2. As with cancel, nothing happens when no listener is set.
                        DialogResultConfig.actionSheetResultListener.onResult(true,position);
                        handler.sendEmptyMessage(DISS_CODE);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder {
            Button name;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.bt_name);
            }
        }
    }
}
