/*
 * Dialog that shows a room's name, icon and red-packet text and, when its open button is tapped,
 * asks the backend to open the packet by room id and packet id. newInstance stores the fields and
 * shows the dialog at once, so for fullscreen use setOnScreenHorizonDismissListener is called on
 * the returned dialog before the user taps open. A status other than 1 only toasts the backend's
 * message and leaves the dialog open.
 */
package com.belbevik.component_live.live.money;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.ApiLive;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

/**
 * A red packet handed out in a live room: open it to get the amount. The result opens in
 * {@link LiveMoneyResultDialog}, or, when shown over the fullscreen player, goes to the
 * page's listener (which leaves fullscreen first).
 */
public class LiveMoneyDialog extends DialogFragment {

    /**
     * Receives the opened packet's result in place of the result dialog when isFullScreen is set.
     */
    public interface OnScreenHorizonDismissListener {
        void onDismiss(MoneyResultBean result);
    }

    /**
     * Held in plain fields, not arguments, and set only by newInstance.
     */
    private String liveId, redpacketId, body, liveName, liveIcon;
    private boolean isFullScreen;
    private OnScreenHorizonDismissListener listener;

    public static LiveMoneyDialog newInstance(Context context, String liveId, String redpacketId, String body,
                                              String liveName, String liveIcon, boolean isFullScreen) {
        LiveMoneyDialog dialog = new LiveMoneyDialog();
        dialog.liveId = liveId;
        dialog.redpacketId = redpacketId;
        dialog.body = body;
        dialog.liveName = liveName;
        dialog.liveIcon = liveIcon;
        dialog.isFullScreen = isFullScreen;
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "live_money");
        return dialog;
    }

    public void setOnScreenHorizonDismissListener(OnScreenHorizonDismissListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_money, container, false);
        ((TextView) view.findViewById(R.id.live_money_name)).setText(liveName);
        ((TextView) view.findViewById(R.id.live_money_body)).setText(body);
        Glide.with(this).load(liveIcon).into((ImageView) view.findViewById(R.id.live_money_icon));
        view.findViewById(R.id.live_money_open).setOnClickListener(v -> open());
        return view;
    }

    private void open() {
        // The activity is captured before the request so the result dialog can still be shown from
        // it after this dialog is dismissed below.
        Context context = getActivity();
        ApiLive.init().openRedpacket(liveId, redpacketId).enqueue(new BaseCallBack<ApiResponse<MoneyResultBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<MoneyResultBean> response) {
                if (response.getStatus() != 1) {
                    ToastUtils.showShort(response.getMsg());
                    return;
                }
                // isAdded skips the dismiss if the dialog already closed while the request ran;
                // dismissAllowingStateLoss avoids a state-loss exception if the activity has saved
                // its state.
                if (isAdded()) dismissAllowingStateLoss();
                // Fullscreen with no listener set falls back to the result dialog.
                if (isFullScreen && listener != null) {
                    listener.onDismiss(response.getData());
                } else {
                    LiveMoneyResultDialog.newInstance(context, response.getData());
                }
            }
        });
    }
}
