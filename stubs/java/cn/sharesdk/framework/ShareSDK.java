// Stand-in for ShareSDK (cn.sharesdk, not served): the social sharing service is a host service
// this build does not have; initSDK only records that the app initialised it.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static boolean initialised;

    public static void initSDK(Context context) {
        initialised = context != null;
    }
}
