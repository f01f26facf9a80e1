/*
 * Dialog that lists a room's goods through a LiveShopViewModel scoped to the dialog. It observes
 * mLiveShopListData, then calls requestShopList for the room id. Each answer replaces all rows,
 * one text row per good showing its name and price. A tap passes the good to ShopJump.jumpTo.
 */
package com.belbevik.component_live.live.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevik.component_live.R;
import com.belbevik.core.player.liveshop.LiveShopViewModel;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;

import androidx.lifecycle.ViewModelProvider;

/** The goods of a live room; a tap opens the good. Mode 2 is the fullscreen player's. */
public class LiveShoppingDialog extends DialogFragment {

    private String liveId;

    /**
     * mode only changes the fragment tag, "live_shop_1" or "live_shop_2".
     */
    public static LiveShoppingDialog newInstance(Context context, int mode, String liveId) {
        LiveShoppingDialog dialog = new LiveShoppingDialog();
        dialog.liveId = liveId;
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "live_shop_" + mode);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_list, container, false);
        LinearLayout list = view.findViewById(R.id.live_dialog_list);
        // Scoped to this dialog, so each new dialog instance fetches the list again.
        LiveShopViewModel vm = new ViewModelProvider(this).get(LiveShopViewModel.class);
        // removeAllViews first, so a repeated answer replaces the rows instead of appending
        // duplicates.
        vm.mLiveShopListData.observe(getViewLifecycleOwner(), goods -> {
            list.removeAllViews();
            for (ShoppingBean good : goods) {
                TextView row = new TextView(list.getContext());
                // The padding of 24 is in pixels, not dp.
                row.setPadding(24, 24, 24, 24);
                row.setText(getString(R.string.live_shop_row, good.getName(), good.getPrice()));
                row.setOnClickListener(v -> ShopJump.jumpTo(good, v.getContext()));
                list.addView(row);
            }
        });
        vm.requestShopList(liveId);
        return view;
    }
}
