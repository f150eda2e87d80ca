/*
 * Calls base-library helpers directly and checks their visible results: lock pattern strings,
 * image saving, the share adapter, page transformers, the preference caches, the logger, multidex
 * waiting, image fallbacks and start-up in a secondary process. Each test uses the Robolectric
 * application as its context and reads effects through shadows such as ShadowLog and the
 * application's queue of started activities. The image-saving test runs with native graphics so
 * real JPEG data is written.
 */
package com.jalnovia.hun.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.logger.LogConfig;
import com.app.logger.Logger;
import com.google.gson.Gson;
import com.jalnovia.hun.lib.base.MyApplication;
import com.jalnovia.hun.lib.base.activity.LoadResActivity;
import com.jalnovia.hun.lib.base.adapter.ShareAdapter;
import com.jalnovia.hun.lib.base.model.CommonBannerBean;
import com.jalnovia.hun.lib.base.model.ShareInfo;
import com.jalnovia.hun.lib.ui.Transformer.BGAPageTransformer;
import com.jalnovia.hun.lib.ui.Transformer.TransitionEffect;
import com.jalnovia.hun.lib.utils.BitmapUtils;
import com.jalnovia.hun.lib.utils.CacheUtils;
import com.jalnovia.hun.lib.utils.ImageLoadUtils;
import com.jalnovia.hun.lib.utils.ImageSaver;
import com.jalnovia.hun.lib.utils.LockPatternStore;
import com.jalnovia.hun.lib.utils.PrefsUtils;
import com.jalnovia.hun.lib.view.lock.LockPatternView.PatternCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lockPatternSurvivesStringForm() {
        // The pattern is turned into a string and back; cells must return in the same order with
        // the same row and column.
        List<PatternCell> pattern = Arrays.asList(PatternCell.of(0, 0), PatternCell.of(1, 1),
                PatternCell.of(2, 1), PatternCell.of(2, 2));
        List<PatternCell> back = LockPatternStore.stringToPattern(LockPatternStore.patternToString(pattern));
        assertEquals(pattern.size(), back.size());
        for (int i = 0; i < pattern.size(); i++) {
            assertEquals(pattern.get(i).getRow(), back.get(i).getRow());
            assertEquals(pattern.get(i).getColumn(), back.get(i).getColumn());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageIsSavedUnderHunan() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Native graphics lets the bitmap be compressed into real bytes, so the file-length check
        // below means something.
        assertTrue(ImageSaver.saveImage(context, bitmap));
        // Exactly one non-empty .jpg is expected in the Hunan folder under external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Hunan").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void shareRowShowsPlatform() {
        // Built through Gson from JSON, so only the fields named there are set.
        ShareInfo wechat = new Gson().fromJson("{\"type\":\"wx\",\"icon\":\"title_close\",\"name\":\"微信\"}", ShareInfo.class);
        ShareAdapter adapter = new ShareAdapter(context, Collections.singletonList(wechat));
        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("微信", ((TextView) row.findViewById(R.id.txt)).getText().toString());
        // The tips view is expected to carry the tag "iv_wx" for the type "wx".
        assertEquals("iv_wx", row.findViewById(R.id.tips).getTag());
        // A null data source leaves the adapter with no rows rather than failing.
        adapter.setDataSource(null);
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void everyEffectHasItsTransformer() {
        for (TransitionEffect effect : TransitionEffect.values()) {
            // Each effect must map to a class named after it plus PageTransformer, so a new effect
            // needs a matching transformer class.
            assertEquals(effect.name() + "PageTransformer", BGAPageTransformer.create(effect).getClass().getSimpleName());
        }
    }

    @Test
    public void cacheStoresRoundTrip() throws Exception {
        CacheUtils.EncryptedUserStore.putEncryptedValue("token", "tok-1", context);
        assertEquals("tok-1", CacheUtils.EncryptedUserStore.getEncryptedValue(context, "token"));
        // The raw value in the USER_VERY preferences under the same key is not the plain token, so
        // the stored form differs from the value given.
        assertNotEquals("tok-1", PrefsUtils.getValue("USER_VERY", context, "token", ""));
        CacheUtils.EncryptedUserStore.removeValue(context, "token");
        // After removal the store answers with an empty string, not null.
        assertEquals("", CacheUtils.EncryptedUserStore.getEncryptedValue(context, "token"));

        CommonBannerBean banner = new Gson().fromJson("{\"picUrl\":\"http://127.0.0.1/files/launch1.png\"}", CommonBannerBean.class);
        CacheUtils.FlashInfoCache.saveFlashInfo(banner, context);
        assertEquals(banner.getPicUrl(), CacheUtils.FlashInfoCache.getFlashInfo(context).getPicUrl());
        // Removal takes the preference key; afterwards getFlashInfo returns null.
        CacheUtils.FlashInfoCache.removeFlashInfo(context, "flash_key");
        assertNull(CacheUtils.FlashInfoCache.getFlashInfo(context));

        CacheUtils.SearchKeyCache.saveSearchKeys(Arrays.asList("HDLB01", "HDLB02"), context);
        // Search keys come back as an equal list in the same order.
        assertEquals(Arrays.asList("HDLB01", "HDLB02"), CacheUtils.SearchKeyCache.getSearchKeys(context));

        CacheUtils.GatewaySecretCache.saveGatewaySecret("s3cret", context);
        assertEquals("s3cret", CacheUtils.GatewaySecretCache.getGatewaySecret(context));
    }

    @Test
    public void loggerPrintsThroughLogAsConfigured() {
        ShadowLog.clear();
        // Border on, thread info on and a method count of 0; every output line is logged under the
        // tag Logger.
        Logger.setConfig(new LogConfig().setShowBorder(true).setShowThreadInfo(true).setMethodCount(0));
        Logger.debug("--请求结果--", "ok");
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
            out.append(item.msg).append('\n');
        }
        // The first logged line starts with the border's opening character, a thread line follows,
        // and the tag and message are joined by one space.
        assertTrue(out.toString().startsWith("╔"));
        assertTrue(out.toString().contains("Thread: " + Thread.currentThread().getName()));
        assertTrue(out.toString().contains("--请求结果-- ok"));

        ShadowLog.clear();
        Logger.setConfig(new LogConfig().setShowThreadInfo(false));
        Logger.verbose("plain");
        // With thread info off and the other settings at their defaults, one message gives exactly
        // one log entry.
        assertEquals(1, ShadowLog.getLogsForTag("Logger").size());
    }

    @Test
    public void multidexWaitOpensThisAppsLoadingScreen() {
        MyApplication.getInstance().waitForDexExtraction(context);
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check holds whether
        // or not it names the activity directly.
        assertEquals(LoadResActivity.class.getName(),
                context.getPackageManager().resolveActivity(loading, 0).activityInfo.name);
    }

    @Test
    public void imageHelpersKeepAMissingFileMissingAndFallBackToTheLogo() {
        File missing = new File(context.getCacheDir(), "missing.jpg");
        // Displaying a path that does not exist must not create that file.
        BitmapUtils.displayImage(new ImageView(context), missing.getPath());
        assertFalse(missing.exists());

        ImageView icon = new ImageView(context);
        // A null image with the "mipmap" and empty arguments is expected to fall back to the logo
        // drawable.
        ImageLoadUtils.loadImage(context, icon, null, "mipmap", "");
        assertEquals(R.drawable.logo, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void miniProcessStarts() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Registers a running process named after the package plus ":mini" with this process id,
        // so the app sees itself running in that process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":mini", Process.myPid(), null)));
        Field instance = MyApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static instance is cleared first, so the null asserted below shows that onCreate in
        // that process did not set it.
        instance.set(null, null);
        app.onCreate();
        assertNull(MyApplication.getInstance());
    }
}
