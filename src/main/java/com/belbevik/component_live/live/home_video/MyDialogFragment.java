/*
 * Shows a frameless dialog pinned to the bottom of the screen that hosts a page obtained from the
 * "/main/openurl" route, loaded with AppUtils.getLiveJumpUrl(). newInstance removes any dialog
 * already shown under the same tag from the activity's fragment manager, then shows a new one in
 * that same transaction. onCreateView puts the routed fragment into R.id.url_container in the same
 * way, replacing any earlier child with the same tag. onViewCreated then sizes the window so the
 * space above it matches a 16:9 area as wide as the screen, plus 30dp.
 */
package com.belbevik.component_live.live.home_video;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.component_live.R;
import com.belbevik.core.util.AppUtils;

import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MyDialogFragment extends DialogFragment {

    private static final String SD_LIVE_JUMP_URL = "";
    private static final String LIVE_URL_FRAGMENT_CHILD = "live_url_fragment_child";
    private static final String SD_LIVE_URL_DIALOG_FRAGMENT = "sd_live_url_dialog_fragment";

    public MyDialogFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set here, before the dialog is created, for the frameless theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_shopVertical);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_url_fragment_dialog, container, false);
        // The routed page gets the live jump URL as its "param". If the route yields no fragment,
        // the dialog shows only its empty layout.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/openurl").withString("param", AppUtils.getLiveJumpUrl()).navigation();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (fragment != null) {
            // Removing an earlier child with the same tag in the same transaction leaves just one
            // hosted page in the container.
            Fragment findFragmentByTag = childFragmentManager.findFragmentByTag(LIVE_URL_FRAGMENT_CHILD);
            if (findFragmentByTag != null) {
                transaction.remove(findFragmentByTag);
            }
            transaction.addToBackStack(LIVE_URL_FRAGMENT_CHILD);
            transaction.add(R.id.url_container, fragment, LIVE_URL_FRAGMENT_CHILD).commit();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if this fragment has no dialog, for example when it is added as a plain fragment.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null && getContext() != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The height is the screen height minus a 16:9 strip and 30dp. For a 1080x2340 screen
            // with 30dp as 90px, that is 2340 - 607 - 90 = 1643px, with 1080 * 9 / 16 rounded down
            // by integer division.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getScreenHeight() - ScreenUtils.getScreenWidth() * 9 / 16 - AutoSizeUtils.dp2px(getContext(), 30));
            // Bottom gravity places the leftover strip at the top of the screen.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws a ClassCastException.
     */
    public static void newInstance(Context context) {

        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An earlier dialog under this tag is removed in the same transaction that shows the new
        // one, so only one stays open.
        Fragment findFragment = fragmentManager.findFragmentByTag(SD_LIVE_URL_DIALOG_FRAGMENT);
        if (findFragment != null) {
            transaction.remove(findFragment);
        }
        transaction.addToBackStack(SD_LIVE_URL_DIALOG_FRAGMENT);
        MyDialogFragment fragment = new MyDialogFragment();
        //  create bundle instance
        Bundle bundle = new Bundle();
        bundle.putString(SD_LIVE_JUMP_URL, "orientation");
        fragment.setArguments(bundle);
        // Showing through the transaction commits the removal, the back-stack entry and the add
        // together.
        fragment.show(transaction, SD_LIVE_URL_DIALOG_FRAGMENT);


    }
}
