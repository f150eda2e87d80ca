/*
 * Backend addresses kept in static fields. init reads the string resource backend_url and copies
 * it into every field, adding a trailing slash for the two image prefixes. Until init runs, every
 * field is null, and UrlChecker.isAppUrl reads these fields.
 */
package com.jalnovia.CMCHN.net;

import android.content.Context;

import com.jalnovia.CMCHN.R;

/**
 * The backend addresses. All of them derive from one setting, the string resource
 * {@code backend_url}; the fields stay assignable so tests can point them at another server.
 */
public class ApiRequests {

    /** The address requests are posted to; paths such as "/wap/..." are appended to it. */
    public static String baseUrl;
    public static String BASE_URL;
    public static String WAP_BASE_URL;
    /** Prefix of the cached launch banner image's address. */
    public static String IMAGE_CACHE_PATH;
    /** Prefix of image paths the backend returns. */
    public static String IMAGE_HOST;
    public static String ECSMC_HOST;
    public static String WAP_HOST;
    public static String staticServerUrl;
    public static String wapServerUrl;

    /**
     * loadBaseUrl must run first, because each field gets a copy of the string and not a link to
     * baseUrl. Changing baseUrl alone later leaves the other fields pointing at the old address.
     * If the resource already ends with a slash, the image prefixes end with two.
     */
    public static void init(Context context) {
        loadBaseUrl(context);
        BASE_URL = baseUrl;
        WAP_BASE_URL = baseUrl;
        ECSMC_HOST = baseUrl;
        WAP_HOST = baseUrl;
        staticServerUrl = baseUrl;
        wapServerUrl = baseUrl;
        IMAGE_HOST = baseUrl + "/";
        IMAGE_CACHE_PATH = baseUrl + "/";
    }

    /**
     * Reads the backend address from the app's resources into {@link #baseUrl}.
     */
    public static void loadBaseUrl(Context context) {
        baseUrl = context.getString(R.string.backend_url);
    }
}
