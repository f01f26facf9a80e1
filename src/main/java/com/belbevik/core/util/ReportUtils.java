package com.belbevik.core.util;

import android.util.Log;

import com.belbevik.core.base.BaseApp;

/**
 * Reading statistics of content (viewed, commented, shared, liked, collected), sent to the
 * analytics service once BaseApp.initDZWReport has switched reporting on.
 */
public class ReportUtils {

    public static void ReportNews(String id, String type, String title, String publishTime, String url) {
        report("news", id, type, title, publishTime, url);
    }

    public static void ReportComment(String id, String type, String title, String publishTime, String url) {
        report("comment", id, type, title, publishTime, url);
    }

    public static void ReportShare(String id, String type, String title, String publishTime, String url) {
        report("share", id, type, title, publishTime, url);
    }

    public static void ReportLike(String id, String type, String title, String publishTime) {
        report("like", id, type, title, publishTime, null);
    }

    public static void ReportCollect(String id, String type, String title, String publishTime) {
        report("collect", id, type, title, publishTime, null);
    }

    private static void report(String event, String id, String type, String title, String publishTime, String url) {
        if (BaseApp.isReport) {
            Log.i("ReportUtils", event + " " + type + ":" + id + " " + title + " " + publishTime + " " + url);
        }
    }
}
