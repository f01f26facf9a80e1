package com.lzf.easyfloat;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for EasyFloat (not served): the floating windows shown, by tag. */
public class EasyFloat {

    private static final Set<String> shown = new HashSet<>();

    public static boolean isShow(String tag) {
        return shown.contains(tag);
    }

    public static void dismiss(String tag) {
        shown.remove(tag);
    }
}
