package com.lzf.easyfloat;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for EasyFloat (not served): which float windows are shown, by tag. The app shows its
 * float windows itself (core.view.FloatWindowView), so none is shown through this one.
 */
public class EasyFloat {

    private static final Set<String> SHOWN = new HashSet<>();

    public static boolean isShow(String tag) {
        return SHOWN.contains(tag);
    }

    public static void dismiss(String tag) {
        SHOWN.remove(tag);
    }
}
