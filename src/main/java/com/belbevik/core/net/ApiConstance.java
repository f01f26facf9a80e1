package com.belbevik.core.net;

/**
 * The backend's addresses. API_CORE is the base URL (ending in "/") taken from the environment
 * settings when the app starts (AppUtils.readAndSaveEnvironmentBase64).
 */
public class ApiConstance {
    public static String API_CORE = "";
}
