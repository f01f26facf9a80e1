package com.belbevik.core.js;

/** Paths of the statistics service's actions, below its host. */
public class JsToAndroidRoute {

    public static String getActionPath(String action) {
        return "/" + action.replace('.', '/');
    }
}
