/*
 * Dialog that lists a room's gifts as buttons, loaded from giftList when the view is created. A
 * tap sends that gift with a count of 1 and the user's nickname. mode only changes the fragment
 * tag ("live_present_1" or "live_present_2"), so the two can be told apart in the fragment
 * manager. The backend's message is toasted either way, and a status of 1 also closes the dialog.
 */
package com.belbevik.component_live.live.present;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.ApiLive;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

/**
 * The gifts of a live room; a tap sends one, which the room then sees as a "gift" message. Mode 2
 * is the fullscreen player's, 1 the page's.
 */
public class LivePresentDialog extends DialogFragment {

    private int liveId;
    /**
     * Cleared in onDestroyView, so a gift-list answer that arrives late sees null and adds nothing
     * to a destroyed view.
     */
    private LinearLayout list;

    /**
     * The page's variant, mode 1.
     */
    public static LivePresentDialog newInstance(Context context, int liveId) {
        return newInstance(context, 1, liveId);
    }

    public static LivePresentDialog newInstance(Context context, int mode, int liveId) {
        LivePresentDialog dialog = new LivePresentDialog();
        dialog.liveId = liveId;
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "live_present_" + mode);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_list, container, false);
        list = view.findViewById(R.id.live_dialog_list);
        ApiLive.init().giftList().enqueue(new BaseCallBack<ApiResponse<List<GiftBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<GiftBean>> response) {
                if (response.getData() == null || list == null) return;
                for (GiftBean gift : response.getData()) {
                    Button button = new Button(list.getContext());
                    button.setText(gift.getName());
                    button.setOnClickListener(v -> send(gift));
                    list.addView(button);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        list = null;
    }

    private void send(GiftBean gift) {
        // The nickname is read from the signed-in user at tap time, not when the dialog opens.
        String nickname = BaseApp.getInstance().getUserEntity().getNickname();
        ApiLive.init().sendGift(liveId, gift.getId(), 1, nickname).enqueue(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                ToastUtils.showShort(response.getMsg());
                if (response.getStatus() == 1 && isAdded()) dismissAllowingStateLoss();
            }
        });
    }
}
