package com.belbevik.component_volunteer.web;

import android.view.KeyEvent;

/** A fragment that handles its activity's key presses first; true when it consumed the key. */
public interface FragmentOnKeyListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
