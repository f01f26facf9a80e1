/*
 * Asks the backend for the room's current red packet. When one is returned it opens
 * LiveMoneyDialog, not fullscreen, with the packet's id and text and the room's name and icon.
 * With no packet it toasts a note instead.
 */
package com.belbevik.component_live.vertical_live;

import android.content.Context;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.ApiLive;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.ws.WSMoneyBean;
import com.blankj.utilcode.util.ToastUtils;

/** The portrait page's red-packet button: the room's current red packet, or a note that none is out. */
public class LiveVerticalMoneyDialog {

    /**
     * Returns nothing; any dialog appears only after the request answers, on the given context,
     * which must be a FragmentActivity for LiveMoneyDialog.
     */
    public static void newInstance(Context context, String liveId) {
        ApiLive.init().redpacket(liveId).enqueue(new BaseCallBack<ApiResponse<WSMoneyBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<WSMoneyBean> response) {
                WSMoneyBean money = response.getData();
                if (money == null) {
                    ToastUtils.showShort(R.string.live_money_none);
                    return;
                }
                // false sends the opened result to LiveMoneyResultDialog rather than a fullscreen
                // listener.
                LiveMoneyDialog.newInstance(context, liveId, money.getRedpacketID(), money.getRedpacketBody(),
                        money.getRedpacketLiveName(), money.getRedpacketLiveIcon(), false);
            }
        });
    }
}
