package com.belbevik.core.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.belbevik.core.R;

/** Tells the user, before a shortcut is pinned, that the launcher may ask for permission. */
public class ShotCutUtil {

    public static void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.shortcut_hint)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }
}
