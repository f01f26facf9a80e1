package com.lzf.easyfloat;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for EasyFloat (not served): keeps which float windows are shown by tag. The app's
 * FloatWindowView shows and closes them.
 */
public class EasyFloat {

    private static final Set<String> SHOWN = new HashSet<>();

    public static boolean isShow(String tag) {
        return SHOWN.contains(tag);
    }

    public static void show(String tag) {
        SHOWN.add(tag);
    }

    public static void dismiss(String tag) {
        SHOWN.remove(tag);
    }
}
