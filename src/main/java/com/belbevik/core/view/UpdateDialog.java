/*
 * Dialog fragment that shows a newer version's number and notes from the UpdateBean given to its
 * constructor, with two buttons: one opens the bean's address in whatever app handles it, the
 * other writes the refusal to MMKV. Both buttons close the dialog.
 */
package com.belbevik.core.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belbevik.core.R;
import com.belbevik.core.bean.UpdateBean;
import com.tencent.mmkv.MMKV;

/**
 * Offers a newer app version: "立即更新" opens its download address; "以后再说" remembers the
 * refusal and the refused version (MMKV cancel_update, online_app_version), so the same version is
 * not offered again.
 */
public class UpdateDialog extends DialogFragment {

    private final UpdateBean updateBean;

    public UpdateDialog(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.core_dialog_update, container, false);
        ((TextView) view.findViewById(R.id.tv_version)).setText("发现新版本 " + updateBean.getVersion());
        ((TextView) view.findViewById(R.id.tv_intro)).setText(updateBean.getIntro());
        view.findViewById(R.id.btn_update).setOnClickListener(v -> {
            // Opening the address stores nothing, so no refusal is recorded on this path.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // Both keys go into the default MMKV store, and the version written is the one being
            // refused.
            MMKV.defaultMMKV().encode("cancel_update", true);
            MMKV.defaultMMKV().encode("online_app_version", updateBean.getVersion());
            dismiss();
        });
        return view;
    }
}
