/*
 * Shows what a red packet gave in a single text view: the formatted amount when money is present,
 * otherwise the backend's message.
 */
package com.belbevik.component_live.live.money;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevik.component_live.R;

/** What a red packet gave. */
public class LiveMoneyResultDialog extends DialogFragment {

    private MoneyResultBean result;

    /**
     * Shows the dialog immediately; result lives in a field, and context must be a
     * FragmentActivity.
     */
    public static LiveMoneyResultDialog newInstance(Context context, MoneyResultBean result) {
        LiveMoneyResultDialog dialog = new LiveMoneyResultDialog();
        dialog.result = result;
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "live_money_result");
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = (TextView) inflater.inflate(R.layout.live_dialog_money_result, container, false);
        // Empty or null money means nothing was won, so msg is shown; money "1.50" instead fills
        // the live_money_got format with "1.50".
        text.setText(TextUtils.isEmpty(result.getMoney()) ? result.getMsg() : getString(R.string.live_money_got, result.getMoney()));
        return text;
    }
}
