/*
 * Entry points that turn JSON parameters into the package's dialogs, plus a browser intent.
 * showModal and showListDialog parse a string of the form {"params": {...}} and build the dialog.
 * They report the user's choice through the static listeners in DialogResultConfig, so those
 * listeners must be set before the dialog is answered. The toast, list and progress dialogs are
 * held as shared static instances, so the hide methods act on whichever one was last built. Parse
 * errors are caught and printed, and then no dialog appears.
 */
package com.belbevik.xtjs_android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsDialogUtils {
    /**
     * "title" and "icon" are required. If either is missing, the JSONException is caught and
     * nothing is shown. "icon" "success" shows the success icon, anything else the failure icon.
     * A missing "image" becomes "", and a missing "duration" becomes 0 (shown at once).
     */
    public static void showToastDialog(Context context, JSONObject jsonObject) {
        try {
            ToastJSDialog.getInstance(context, jsonObject.getString("title"), jsonObject.getString("icon"),
                    jsonObject.has("image") ? jsonObject.getString("image") : "", jsonObject.has("duration") ? jsonObject.getInt("duration") : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void hideToastDialog() {
        // Does nothing if no toast has been built or it is already hidden. A show that is still
        // waiting on its delay is not cancelled by this call.
        ToastJSDialog toastJSDialog= ToastJSDialog.getInstance();
        if (toastJSDialog != null && toastJSDialog.isShowing()) {
            toastJSDialog.dismiss();
        }
    }

    public static void showModal(Context context, String paramsStr) {
        try {
            // Every key except placeholderText is required. getString and getBoolean throw on a
            // missing key, and the whole call then drops to the catch.
            JSONObject jsonObject = new JSONObject(paramsStr);
            JSONObject params = jsonObject.getJSONObject("params");
            String title = params.getString("title");
            String content = params.getString("content");
            boolean showCancel = params.getBoolean("showCancel");
            String cancelText = params.getString("cancelText");
            // Colours are strings for Color.parseColor, such as "#FF0000". An unparsable value
            // throws IllegalArgumentException, which the catch-all also takes, so no dialog is
            // shown.
            String cancelColor = params.getString("cancelColor");
            String confirmText = params.getString("confirmText");
            String confirmColor = params.getString("confirmColor");
            boolean editable = params.getBoolean("editable");
            String placeholderText = params.has("placeholderText") ? params.getString("placeholderText") : "";

            Log.e("qwh", "confirmColor:" + confirmColor);
            Log.e("qwh", "cancelColor:" + cancelColor);
            // A fresh modal is built on every call, so nothing carries over between modals.
            // showCancel false turns on single-button mode below, which hides the cancel button.
            CommonJSDialog dialog = new CommonJSDialog(context);
            dialog.setMessage(content)
                            .setTitle(title)
                            .showEditable(editable)
                            .setNegtive(cancelText)
                            .setNegtiveColor(Color.parseColor(cancelColor))
                            .setPositive(confirmText)
                            .setPositiveColor(Color.parseColor(confirmColor))
                            .setPlaceholderText(placeholderText)
                            .setSingle(!showCancel)
                            .setOnClickBottomListener(new CommonJSDialog.OnClickBottomListener() {
                                // The result text is the typed text of an editable modal,
                                // else the fixed label, whatever confirmText was shown.
                                @Override
                                public void onPositiveClick() {
                                    // Dismiss comes first because CommonJSDialog's positive button
                                    // does not close the dialog itself.
                                    dialog.dismiss();
                                    if (DialogResultConfig.modleResultListener  != null) {
                                        DialogResultConfig.modleResultListener.onResult(true, editable ? dialog.editText.getText().toString() : "确定");
                                    }
                                }

                                @Override
                                public void onNegativeClick() {
                                    dialog.dismiss();
                                    if (DialogResultConfig.modleResultListener  != null) {
                                        // Cancel reports false with the fixed cancel label,
                                        // whatever cancelText was shown.
                                        DialogResultConfig.modleResultListener.onResult(false,"取消");
                                    }
                                }

                                @Override
                                public void onDialogDismiss() {
                                }
                            })
                            .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showListDialog(Context context, String paramsStr) {

        try {
            JSONObject jsonObject = new JSONObject(paramsStr);
            JSONObject params = jsonObject.getJSONObject("params");
            // alertText becomes the sheet's title; itemColor and itemList are required as well.
            String title = params.getString("alertText");
            String itemColor = params.getString("itemColor");
            JSONArray jsonArray = params.getJSONArray("itemList");
            ArrayList<String> list = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); i++) {
                // Each element goes through toString, so the number 3 becomes "3" and a nested
                // object becomes its JSON text.
                list.add(jsonArray.get(i).toString());
            }
            // getInstance posts the show itself, so the returned dialog is not needed here.
            SelectJSDialog.getInstance(context, title,itemColor, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static Dialog showProgressDialog(Context context, String title) {
        ProgressJSDialog progressJSDialog= ProgressJSDialog.getInstance(context, title);
        // A reused dialog may already be visible; the check skips a second show call in that case.
        if (!progressJSDialog.isShowing()) {
            progressJSDialog.show();
        }
        return progressJSDialog;
    }

    public static void hideProgressDialog() {
        ProgressJSDialog progressJSDialog= ProgressJSDialog.getInstance();
        if (progressJSDialog != null && progressJSDialog.isShowing()) {
            progressJSDialog.dismiss();
        }
    }


    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity returns null when no app can handle the URL, and startActivity would
        // otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // A chooser lets the user pick a browser each time instead of using a default app.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
