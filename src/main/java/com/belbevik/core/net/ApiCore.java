package com.belbevik.core.net;

/** The backend's base URL, as the environment settings give it. */
public class ApiCore {
    public static final String BASE_URL = ApiConstance.API_CORE;
}
