/*
 * Shows the "message" tab. On each resume a guest sees an emptied list with txtEmpty as a sign-in
 * prompt, while a signed-in user triggers UsersViewModel.getMessages. The posted JsonArray is then
 * drawn as one row per message with title, content and time, and txtEmpty shows the empty text
 * only when the array has no items.
 */
package com.belbevik.component_users;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;

/** The "message" tab: the signed-in user's messages, or a sign-in entry for a guest. */
public class MessageFragment extends BaseFragment {

    /** The tab's position in the main screen. */
    private final int index;
    private LinearLayout messageList;
    private TextView txtEmpty;
    private UsersViewModel usersViewModel;

    public MessageFragment(int index) {
        this.index = index;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        messageList = getView().findViewById(R.id.message_list);
        txtEmpty = getView().findViewById(R.id.txt_empty);
        // txtEmpty is always clickable, but a tap only leads to sign-in while no user is signed
        // in.
        txtEmpty.setOnClickListener(v -> {
            if (BaseApp.getInstance().getUserEntity() == null) AtyIntent.to("login");
        });
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so the messages last as long as the fragment does.
        usersViewModel = getFragmentScopeVM(UsersViewModel.class);
        usersViewModel.messageLiveData.observe(getViewLifecycleOwner(), list -> {
            // Rows are rebuilt from scratch on each post. getMessages posts only on success, so
            // list is not null from that path.
            messageList.removeAllViews();
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                // Each message needs string "title", "content" and "time" members; a missing one
                // makes get return null and throws.
                View row = LayoutInflater.from(getContext()).inflate(R.layout.item_message, messageList, false);
                ((TextView) row.findViewById(R.id.txt_message_title)).setText(item.get("title").getAsString());
                ((TextView) row.findViewById(R.id.txt_message_content)).setText(item.get("content").getAsString());
                ((TextView) row.findViewById(R.id.txt_message_time)).setText(item.get("time").getAsString());
                messageList.addView(row);
            }
            // Replaces the sign-in prompt text that onResume may have set with the empty-list
            // text.
            txtEmpty.setText(R.string.load_empty);
            txtEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // BaseApp's user is checked on each resume, so signing in or out elsewhere takes effect on
        // return.
        if (BaseApp.getInstance().getUserEntity() == null) {
            messageList.removeAllViews();
            txtEmpty.setText(R.string.users_login_entry);
            txtEmpty.setVisibility(View.VISIBLE);
        } else {
            usersViewModel.getMessages();
        }
    }
}
