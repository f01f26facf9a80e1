/*
 * Dialog fragment for typing a live room's invite key. Confirm passes the typed text to the
 * listener's confirm while the dialog stays up. The page answers by calling showErrorNotice or
 * dismiss. onDismiss then tells the listener whether that dismiss override ran, together with the
 * final text.
 */
package com.belbevik.component_live.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevik.component_live.R;

/**
 * Asks for a live room's invite key. Confirm hands the key on and keeps the dialog open; the page
 * closes it with {@link #dismiss()} once a key was accepted. Closed any other way (cancel, back) it
 * reports no success.
 */
public class LiveCommandDialog extends DialogFragment {

    public interface OnDialogDismissListener {
        void dismiss(boolean isSuccess, String keyword);

        void confirm(String keyword);
    }

    private OnDialogDismissListener listener;
    private EditText input;
    private View error;
    /**
     * Set only by the overridden dismiss(); onDismiss reads it to tell acceptance apart from any
     * other close.
     */
    private boolean success;

    /**
     * Shows the dialog under the tag "live_command"; the caller sets the listener on the returned
     * instance.
     */
    public static LiveCommandDialog showInstance(FragmentActivity activity) {
        LiveCommandDialog dialog = new LiveCommandDialog();
        dialog.show(activity.getSupportFragmentManager(), "live_command");
        return dialog;
    }

    public void setOnDismissListener(OnDialogDismissListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_command, container, false);
        input = view.findViewById(R.id.live_command_input);
        error = view.findViewById(R.id.live_command_error);
        view.findViewById(R.id.live_command_confirm).setOnClickListener(v -> {
            // A new attempt hides the previous error until the page reports a failure again.
            error.setVisibility(View.GONE);
            if (listener != null) listener.confirm(input.getText().toString());
        });
        // dismissAllowingStateLoss does not go through the overridden dismiss(), so success stays
        // false on cancel.
        view.findViewById(R.id.live_command_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    public void showErrorNotice() {
        // Does nothing before the view exists.
        if (error != null) error.setVisibility(View.VISIBLE);
    }

    /** The key was accepted. */
    @Override
    public void dismiss() {
        success = true;
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // input is null if the view was never created, and in that case the key is reported as an
        // empty string.
        if (listener != null) listener.dismiss(success, input == null ? "" : input.getText().toString());
    }
}
