/*
 * Confirm-style dialog whose title, message, button labels, colours, single-button mode and
 * optional text input are stored by chained setters and pushed into the views by refreshView.
 * onCreate inflates the layout and finds the views, then calls refreshView and wires the buttons.
 * show() calls refreshView again, so settings changed after the first show reach the views on the
 * next show. Button clicks and every dismissal go to the one OnClickBottomListener, whose
 * callbacks decide what a confirm does. The context given to the constructor must be an Activity,
 * since initView reads its display.
 */
package com.belbevik.xtjs_android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevik.xtjs_android.R;

public class CommonJSDialog extends Dialog {
    Context context;
    private View columnLineView;
    private TextView negtiveBn, titleTv;
    TextView positiveBn;
    private TextView messageTv;
    private String message;
    private String title;
    private String messageHtml;
    private String positive;
    private String negtive;
    private String placeholderText;
    public EditText editText;
    /**
     * Zero means no colour was set, so the layout's colour is kept; a colour value of exactly 0
     * can never be applied.
     */
    private int negativeColor = 0;
    private int positiveColor = 0;

    private boolean isSingle = false;
    private boolean editable = false;
    public CommonJSDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_common_layout_js);
        this.setCanceledOnTouchOutside(false);

        // Order matters: refreshView and initEvent use the views that initView looks up, and those
        // fields are null until then.
        initView();
        refreshView();
        initEvent();
    }


    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button only notifies the listener and does not dismiss, so the
                // listener has to close the dialog itself, as showModal does.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });

        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button dismisses before notifying, and that dismissal also reaches
                // the dismiss listener set in initView.
                CommonJSDialog.this.dismiss();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
            }
        });
    }

    /**
     * Copies the stored fields into the views. It can run more than once, so each branch sets the
     * view state it needs rather than relying on an earlier run.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
        }
        // When both message and messageHtml are set, the HTML one is applied second and wins. When
        // both are empty, messageTv keeps the visibility given by the layout.
        if (!TextUtils.isEmpty(messageHtml)) {
            messageTv.setText(Html.fromHtml(messageHtml));
            messageTv.setVisibility(View.VISIBLE);
        }

        // A null or empty label falls back to the fixed default text; the same holds for the
        // negative button below.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
        if (negativeColor != 0) {
            Log.e("qwh","color:"+negativeColor);
            negtiveBn.setTextColor(negativeColor);
        }
        if (positiveColor != 0) {
            Log.e("qwh","positionColor:"+positiveColor);
            positiveBn.setTextColor(positiveColor);
        }

        // Single mode hides the negative button together with columnLineView, leaving only the
        // positive button.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }

        // The hint is set only for a non-null placeholder. Callers read the typed text through the
        // public editText field.
        if (editable) {
            if (placeholderText != null) {
                editText.setHint(placeholderText);
            }
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so refreshView must come after it. On that
        // first show refreshView runs twice, which only sets the same view state again.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = this.findViewById(R.id.negtive);
        positiveBn = this.findViewById(R.id.positive);
        titleTv = this.findViewById(R.id.title);
        messageTv = this.findViewById(R.id.message);
        editText = this.findViewById(R.id.edit);
        columnLineView = this.findViewById(R.id.column_line);

        LinearLayout linearLayout = this.findViewById(R.id.ll_back);
        // The cast throws ClassCastException if the dialog was built from a context that is not an
        // Activity.
        Display d =((Activity)context).getWindowManager().getDefaultDisplay();
        // Every dismissal, whether from a button, the back key or a direct dismiss call, reaches
        // onDialogDismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onDialogDismiss();
                }
            }
        });

        ViewGroup.LayoutParams params=linearLayout.getLayoutParams();
        // Width is 90% of the display width in whole pixels; for example 1080 * 9 / 10 = 972.
        // Multiplying before dividing keeps integer rounding to one step.
        params.width = d.getWidth() * 9 /10;
        linearLayout.setLayoutParams(params);
    }

    public interface OnClickBottomListener {
        void onPositiveClick();
        void onNegativeClick();
        void onDialogDismiss();
    }

    public OnClickBottomListener onClickBottomListener;

    public CommonJSDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonJSDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonJSDialog setMessage(int resId) {
        // The resource is resolved at once, so the stored message is plain text from here on.
        this.message = context.getResources().getString(resId);
        return this;
    }

    public CommonJSDialog setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonJSDialog setTitleInt(int titleId) {
        this.title = context.getResources().getString(titleId);
        return this;
    }
    public CommonJSDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommonJSDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonJSDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonJSDialog setPlaceholderText(String placeholderText) {
        this.placeholderText = placeholderText;
        return this;
    }

    /**
     * The no-argument form colours the negative button with the theme_color resource.
     */
    public CommonJSDialog setNegtiveColor() {
        this.negativeColor = context.getResources().getColor(R.color.theme_color);
        return this;
    }
    public CommonJSDialog setPositiveColor(int color) {
        this.positiveColor = color;
        return this;
    }
    public CommonJSDialog setNegtiveColor(int color) {
        this.negativeColor = color;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonJSDialog setSingle(boolean single) {
        this.isSingle = single;
        return this;
    }

    public CommonJSDialog showEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public CommonJSDialog setCancle(boolean cancelable) {
        // Back-key cancelling and outside-touch cancelling are switched together by one flag.
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }
}
