/*
 * Drives the launch path under Robolectric with TestApp's backend already running. The launcher
 * intent is resolved through the package manager and the activity class is loaded by name. Any
 * dialog still showing after setup is accepted through its bt_positive id. print walks the decor
 * view tree recursively and prints each visible view with its resource name and text.
 */
package com.belbevik.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would (README: the start command): resolves the manifest's launcher
 * activity, launches it, accepts the user agreement a first start asks for (printing its dialog),
 * prints the views on screen, clicks the start button and prints where it leads. Not part of the
 * test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, so a manifest without a launcher activity fails here with
        // an index error.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        System.out.println("backend stand-in: " + TestApp.server.url());
        System.out.println("launcher activity: " + info.activityInfo.name);
        // asSubclass makes a manifest entry that is not an Activity fail at once with
        // ClassCastException, before buildActivity runs.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // Only the most recent dialog is checked, and only when it is still showing after setup.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            print(agreement.getWindow().getDecorView(), "");
            System.out.println("click bt_positive");
            // The id is resolved by name through getIdentifier, so this class needs no R class
            // from the module that owns the layout.
            agreement.findViewById(activity.getResources().getIdentifier("bt_positive", "id", activity.getPackageName())).performClick();
        }
        print(activity.getWindow().getDecorView(), "");
        View start = activity.findViewById(activity.getResources().getIdentifier("start_btn", "id", activity.getPackageName()));
        System.out.println("click start_btn");
        // A click whose target cannot start under Robolectric surfaces as a RuntimeException. Its
        // message is printed as the destination and the run ends without reading started
        // activities.
        try {
            start.performClick();
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException e) {
            System.out.println("leads to: " + e.getMessage());
            return;
        }
        // getNextStartedActivity returns the intent the shadow recorded, so null means the click
        // started no activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("leads to: " + (next == null ? "nothing" : next.getComponent().getClassName() + " " + next.getExtras()));
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException generated) {
                id = String.valueOf(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
