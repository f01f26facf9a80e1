/*
 * Yes/no dialog configured through chained setters before it is shown, since onCreate reads the
 * title and button texts once. The negative button closes the dialog itself and then reports,
 * while the positive button only reports and leaves closing to the listener. Any dismissal,
 * including the negative one, also reaches onDialogDismiss.
 */
package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belbevik.core.R;

/** A question with a negative and a positive button. */
public class CommonDialog extends Dialog {
    private String title;
    private String negtive;
    private String positive;
    private OnClickBottomListener listener;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();

        void onDialogDismiss();
    }

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_dialog_common);
        ((TextView) findViewById(R.id.txt_dialog_title)).setText(title);
        TextView neg = findViewById(R.id.bt_negtive);
        TextView pos = findViewById(R.id.bt_positive);
        // A null text keeps the label written in the layout.
        if (negtive != null) neg.setText(negtive);
        if (positive != null) pos.setText(positive);
        neg.setOnClickListener(v -> {
            // Dismiss comes first, so the listener is told after the dialog has begun closing.
            dismiss();
            if (listener != null) listener.onNegativeClick();
        });
        pos.setOnClickListener(v -> {
            // Does not dismiss; the listener must call dismiss to close the dialog.
            if (listener != null) listener.onPositiveClick();
        });
        setOnDismissListener(d -> {
            if (listener != null) listener.onDialogDismiss();
        });
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }
}
