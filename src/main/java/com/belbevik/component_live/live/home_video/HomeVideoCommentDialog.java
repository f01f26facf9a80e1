/*
 * Dialog that shows and posts "article"-type comments for one short video id through a
 * CommonBaseViewModel scoped to the dialog. On creation it asks for all comments. Each mapData
 * answer is keyed by id and redraws the list. Each commentData message, which follows a toComment
 * call, is toasted, clears the input and triggers a fresh comment request, so a posted comment
 * appears once that reload arrives.
 */
package com.belbevik.component_live.live.home_video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belbevik.component_live.R;
import com.belbevik.core.common.CommonBaseViewModel;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A short video's comments, and a box to add one ("article" comments of the video's id). */
public class HomeVideoCommentDialog extends DialogFragment {

    private String id;

    /**
     * Shows the dialog at once on the activity's fragment manager, so context must be a
     * FragmentActivity or the cast fails. id is held in a plain field, not in the fragment's
     * arguments.
     */
    public static HomeVideoCommentDialog newInstance(Context context, String id) {
        HomeVideoCommentDialog dialog = new HomeVideoCommentDialog();
        dialog.id = id;
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "home_video_comment");
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_home_video_comment, container, false);
        LinearLayout list = view.findViewById(R.id.live_comment_list);
        EditText input = view.findViewById(R.id.live_comment_input);
        CommonBaseViewModel vm = new ViewModelProvider(this).get(CommonBaseViewModel.class);
        vm.mapData.observe(getViewLifecycleOwner(), map -> {
            // The list is cleared before the checks, so an answer without an array under "data"
            // for this id leaves it empty.
            list.removeAllViews();
            if (map == null || !map.containsKey(id) || !map.get(id).get("data").isJsonArray()) return;
            for (JsonElement e : map.get(id).getAsJsonArray("data")) {
                JsonObject comment = e.getAsJsonObject();
                TextView row = (TextView) inflater.inflate(R.layout.live_fragment_row, list, false);
                // Each row reads as the nickname, a full-width colon, then the comment text.
                row.setText(comment.get("nickname").getAsString() + "：" + comment.get("content").getAsString());
                list.addView(row);
            }
        });
        vm.commentData.observe(getViewLifecycleOwner(), msg -> {
            ToastUtils.showShort(msg);
            input.setText("");
            vm.requestCommentall(id, "article");
        });
        view.findViewById(R.id.live_comment_send).setOnClickListener(v -> vm.toComment(id, "article", input.getText().toString()));
        vm.requestCommentall(id, "article");
        return view;
    }
}
