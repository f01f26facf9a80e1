package com.belbevik.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;

/** The launcher's answer to a pinned shortcut: the shortcut is on the home screen. */
public class ShotCutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtils.showShort(R.string.shortcut_added);
    }
}
