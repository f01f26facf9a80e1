/*
 * Bottom comment box whose send button publishes the trimmed text through mutableLiveData; the box
 * keeps its text until clearText is called.
 */
package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belbevik.core.R;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/** The comment box: "发送" hands the typed text to whoever observes mutableLiveData. */
public class CommentDialog extends Dialog {

    public final UnPeekLiveData<String> mutableLiveData = new UnPeekLiveData<>();
    private EditText etComment;

    public CommentDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_dialog_comment);
        // Full width, content height, pinned to the bottom of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        etComment = findViewById(R.id.et_comment);
        // Text is trimmed, so an entry of only spaces is sent as an empty string and observers
        // must reject it themselves.
        findViewById(R.id.btn_send).setOnClickListener(v -> mutableLiveData.setValue(etComment.getText().toString().trim()));
    }

    /**
     * Needs onCreate to have run, since etComment is only set there.
     */
    public void clearText() {
        etComment.setText("");
    }
}
