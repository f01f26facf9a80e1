package com.belbevik.eventreport.news;

/** Notification statistics: reports of opened notifications carry the app's org id. */
public class NotifyStatUtils {

    private static int sOrgId;

    public static void init(int orgId) {
        sOrgId = orgId;
    }
}
