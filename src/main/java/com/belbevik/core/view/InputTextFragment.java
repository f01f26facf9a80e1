/*
 * Single-line text prompt as a dialog fragment: the setters only store fields, and onCreateView
 * copies them into the inflated layout, so values set after the view is built never reach the
 * screen. The OK button hands the raw text to the listener and closes the dialog.
 */
package com.belbevik.core.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belbevik.core.R;

/** Asks for one line of text; the setters may run after show(), before the view exists. */
public class InputTextFragment extends DialogFragment {
    private String title;
    private String content;
    private String contentHint;
    private int contentLength;
    private OnTextListener onTextListener;

    public interface OnTextListener {
        void setText(String text);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.core_fragment_input_text, container, false);
        EditText txtContent = view.findViewById(R.id.txt_content);
        ((TextView) view.findViewById(R.id.txt_input_title)).setText(title);
        txtContent.setText(content);
        txtContent.setHint(contentHint);
        // Zero or a negative length leaves the field without a limit; otherwise this filter
        // replaces any filters from the layout.
        if (contentLength > 0) {
            txtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(contentLength)});
        }
        view.findViewById(R.id.bt_input_ok).setOnClickListener(v -> {
            if (onTextListener != null) {
                // Text is passed untrimmed.
                onTextListener.setText(txtContent.getText().toString());
            }
            // Closes even when no listener is set.
            dismiss();
        });
        return view;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setOnTextListener(OnTextListener onTextListener) {
        this.onTextListener = onTextListener;
    }
}
