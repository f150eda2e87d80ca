/*
 * Holds one Robolectric check that the manifest's application has filled its shared statics, given
 * the HTTP client a cookie jar and set a local base URL. It then resolves the launcher intent to
 * the guide screen and builds that screen through its lifecycle.
 */
package com.jalnovia.CMCHN;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.ui.activity.GuideActivity;
import com.jalnovia.hun.lib.base.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app starts: the manifest's application initialises everything and the launcher activity
 * comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationInitialisesAndLauncherActivityComesUp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertNotNull(MyApplication.getInstance());
        assertNotNull(MainApplication.handler);
        assertNotNull(MainApplication.userHelp);
        assertNotNull(OkHttpUtils.getInstance().getOkHttpClient().cookieJar());
        // Under Robolectric the base URL already points at the local host, even though this test
        // starts no backend.
        assertTrue(ApiRequests.baseUrl.startsWith("http://127.0.0.1"));

        // Limiting the intent to the app's own package keeps launcher entries from other packages
        // out of resolution.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(GuideActivity.class.getName(), info.activityInfo.name);
        // setup runs create, start and resume, so finding the guide background proves the layout
        // inflated.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertNotNull(guide.findViewById(R.id.banner_guide_background));
    }
}
