package com.belbevik.component_volunteer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The volunteer tests' host: the app as org 271, pages opened through ARouter, toasts shown. */
public class VolunHost {

    /** The app as org 271 (volunteer services); ARouter (set up once per JVM) opens pages from it. */
    public static class VolunApp extends TestApp {
        @Override
        public void onCreate() {
            orgid = "271";
            super.onCreate();
            orgid = null;
            try {
                java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next page opened (ARouter opens it after its interceptors, off the main thread). */
    public static Intent nextPage() {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the latest toast (utilcode's ToastUtils puts it in its own view). */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView());
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = text(((ViewGroup) v).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        return null;
    }
}
