/*
 * Sets up a shared Application base: onCreate wires Stetho, leak watching, an OkHttp client with
 * persistent cookies and a bundled certificate, screen-size layout scaling, the image loader,
 * gesture-lock storage and Bugly crash reporting. Before that, attachBaseContext on pre-Lollipop
 * devices compares the classes2.dex digest in the APK manifest with one saved in
 * SharedPreferences. When they differ, it shows LoadResActivity and blocks until saveDexSha1
 * records the new digest or a timeout passes, then installs MultiDex. A process whose name
 * contains ":mini" skips the dex step and the image loader setup. Subclasses supply update items
 * and may override createRefWatcher.
 */
package com.jalnovia.hun.lib.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jalnovia.hun.lib.base.activity.LoadResActivity;
import com.jalnovia.hun.lib.base.model.UpdateConfig;
import com.jalnovia.hun.lib.base.model.UserBean;
import com.jalnovia.hun.lib.utils.AppHelper;
import com.jalnovia.hun.lib.utils.ActivityTracker;
import com.jalnovia.hun.lib.utils.CacheUtils;
import com.jalnovia.hun.lib.utils.ChannelUtils;
import com.jalnovia.hun.lib.utils.DirUtils;
import com.jalnovia.hun.lib.utils.LockPatternStore;
import com.facebook.stetho.Stetho;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.https.HttpsUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import okhttp3.OkHttpClient;

/**
 * 应用入口
 */
public abstract class MyApplication extends Application implements
		Application.ActivityLifecycleCallbacks {
	/**
	 * Assigned only inside initImageLoader, so getInstance returns null in a ":mini" process and
	 * before onCreate reaches that call.
	 */
	private static MyApplication instance;
	/**
	 * Login state lives here in memory: setUser replaces it, getUserMobile and isLoggedIn read it,
	 * and nothing shown persists it.
	 */
	private UserBean user;
	public static Context appContext;
	private RefWatcher refWatcher;
	private LockPatternStore lockPatternStore;// 手势密码相关
	public static boolean debugMode = false;
	public static AppHelper appHelper;
	private boolean initialized = false;

	/**
	 * 获取当前进程名
	 */
	public static String getProcessName(Context context) {
		// Matches this process's pid against the running-process list; returns null when no entry
		// matches or the lookup throws, so callers must tolerate null.
		try {
			int pid = Process.myPid();
			ActivityManager am = (ActivityManager) context
					.getSystemService(ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo processInfo : am
					.getRunningAppProcesses()) {
				if (processInfo.pid == pid) {
					return processInfo.processName;
				}
			}
		} catch (Exception ex) {

		}

		return null;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static boolean testMode = false;

	public static boolean logEnabled = true;

	@Override
	public void onCreate() {
		super.onCreate();
		Stetho.initializeWithDefaults(this);
		appHelper = AppHelper.getInstance(this);
		// Stetho and appHelper are set before this check, so they exist even in the analyzer
		// process; everything after it does not.
		if (LeakCanary.isInAnalyzerProcess(this)) {
			// This process is dedicated to LeakCanary for heap analysis.
			// You should not init your app in
			// this process.
			return;
		}
		// getRefWatcher returns the value from createRefWatcher, which replaces the one assigned
		// here; by default that is RefWatcher.DISABLED unless a subclass overrides it.
		refWatcher = LeakCanary.install(this);
		// 初始化RefWatcher
		refWatcher = createRefWatcher();
		// 初始化cookieJar，用于okhttp请求自动带上cookie
		final PersistentCookieJar cookieJar = new PersistentCookieJar(
				new SetCookieCache(), new SharedPrefsCookiePersistor(
						getApplicationContext()));
		appContext = this;
		// The certificate field is an instance initializer, so it is already set when onCreate
		// runs even though it is declared at the end of the class; its PEM text becomes the trust
		// material for HTTPS.
		HttpsUtils.SSLParams sslParams = HttpsUtils
				.getSslSocketFactory(new InputStream[] { new ByteArrayInputStream(
						certificate.getBytes()) }, null, null);
		// Both timeouts are 10000 ms, i.e. 10 seconds for connecting and for each read; every
		// OkHttpUtils request shares this client and its cookie jar.
		OkHttpUtils
				.initClient(new OkHttpClient.Builder()
						.connectTimeout(10000L, TimeUnit.MILLISECONDS)
						.readTimeout(10000L, TimeUnit.MILLISECONDS)
						.addInterceptor(new LoggerInterceptor("TAG"))
						.cookieJar(cookieJar)
						.sslSocketFactory(sslParams.sSLSocketFactory,
								sslParams.trustManager).build());
		AutoLayoutConifg.getInstance().useDeviceSize().init(this);
		initImageLoader();
		lockPatternStore = new LockPatternStore(this);// 手势密码相关
		// Runs on every start that passes the LeakCanary check, so the "token" entry is removed at
		// each cold start before any activity is created.
		CacheUtils.EncryptedUserStore.removeValue(MyApplication.this, "token");
		initCrashReport();// 初始化bugly
	}

	/**
	 * 初始化bugly搜集工具
	 */
	private void initCrashReport() {
		String processName = readProcessName(Process.myPid());
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(
				appContext);
		// A null name counts as the main process, so reports are still uploaded when /proc cannot
		// be read; a name such as "package:mini" makes this false.
		boolean isAppProcess = (processName == null || processName
				.equals(getPackageName()));
		// 设置是否为上报进程
		strategy.setUploadProcess(isAppProcess);
		String appId = "YOUR_BUGLY_APP_ID";
		// The package name picks which Bugly app id receives reports; the channel from
		// ChannelUtils is attached to each report as well.
		if (getPackageName().equals("com.jalnovia.hun.qd")) {
			appId = "YOUR_BUGLY_APP_ID_QD";
		} else {
			appId = "YOUR_BUGLY_APP_ID";
		}
		strategy.setAppChannel(ChannelUtils.getChannel(MyApplication.this));
		CrashReport.initCrashReport(appContext, appId, false, strategy);
		// 设置是否为开发设备
		CrashReport.setIsDevelopmentDevice(appContext, false);
	}

	public static RefWatcher getRefWatcher(Context context) {
		MyApplication application = (MyApplication) context
				.getApplicationContext();
		return application.refWatcher;
	}

	/**
	 * 读取进程名称
	 */
	private String readProcessName(int pid) {
		BufferedReader reader = null;
		try {
			// /proc/<pid>/cmdline holds the process name followed by NUL bytes and no newline, so
			// readLine returns the whole content and trim strips the trailing NULs, which
			// String.trim treats as whitespace.
			reader = new BufferedReader(new FileReader("/proc/" + pid
					+ "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Hook for subclasses; the base returns a disabled watcher, so getRefWatcher hands out a no-op
	 * unless this is overridden.
	 */
	protected RefWatcher createRefWatcher() {
		return RefWatcher.DISABLED;
	}

	/**
	 * Subclasses supply the UpdateConfig entries; nothing in this class calls it.
	 */
	public abstract List<UpdateConfig> getItems();

	private void initImageLoader() {
		if (isMiniProcess()) {
			return;
		}
		instance = this;
		// RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, halving bitmap memory
		// at the cost of alpha; the purgeable flags let older platforms reclaim decoded pixels.
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.decodingOptions(bitmapOptions).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		// Images are cached on external storage under /tjmcc/imagecache; if LruDiskCache cannot be
		// created, the IOException is printed and diskCache stays null.
		File file = DirUtils.getDir(Environment.getExternalStorageDirectory()
				.getPath() + "/tjmcc/imagecache");
		DiskCache diskCache = null;
		try {
			// 209715200 bytes is 200 × 1024 × 1024, a 200 MB cap, with cache file names made from
			// MD5 hashes of the image URIs.
			diskCache = new LruDiskCache(file, new Md5FileNameGenerator(), 209715200);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Three loader threads serve the newest queued request first (LIFO), with a 2097152-byte
		// (2 MB) LRU memory cache; only one decoded size per image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(
						new LRULimitedMemoryCache(2097152))
				.memoryCacheSize(2097152)
				.memoryCacheSizePercentage(13)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(209715200)
				.discCache(diskCache)
				.defaultDisplayImageOptions(options)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory().build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				config);
		// ShareSDK starts here too, so it is likewise skipped in a ":mini" process.
		ShareSDK.initSDK(this);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Login is inferred solely from a non-empty mobile number: a null user and a user with an
	 * empty mobile both count as logged out.
	 */
	public boolean isLoggedIn() {
		return !TextUtils.isEmpty(getUserMobile());
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public String getUserMobile() {
		return user != null ? user.getMobile() : "";
	}

	public int counter = 0;

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// Each activity is handed to ActivityTracker as it is created.
		ActivityTracker.addActivity(activity);

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so this check and any dex wait happen before the
		// setup in onCreate; a ":mini" process never installs MultiDex here.
		if (isMiniProcess()) {
			return;
		}
		// From Lollipop on, the runtime loads all dex files itself, so the digest check and
		// MultiDex.install only run on older versions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Blocks until saveDexSha1 has stored the new digest or the timeout passes;
			// MultiDex.install runs afterwards either way.
			if (isDexChanged(base)) {
				waitForDexExtraction(base);
			}
			MultiDex.install(this);
		}

	}

	public boolean isMiniProcess() {
		return getProcessName(this).contains(":mini");
	}

	/**
	 * The prefs file is named after versionName, so each version keeps its own digest. On the
	 * first launch of a version nothing is stored, "" differs from a real digest, and the result
	 * is true. If the APK has no classes2.dex entry, both sides are "" and the result is false.
	 */
	private boolean isDexChanged(Context context) {
		String sha1 = getDexSha1(context);
		PackageInfo packageInfo = getPackageInfo(context);
		SharedPreferences prefs = context.getSharedPreferences(
				packageInfo.versionName,
				MODE_MULTI_PROCESS);
		return !sha1.equals(prefs.getString("dex2-SHA1-Digest", ""));
	}

	public PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		PackageManager pm = context.getPackageManager();
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			pi = new PackageInfo();
		}
		return pi;
	}

	/**
	 * Reads the JAR manifest of the installed APK (sourceDir) and takes the SHA1-Digest attribute
	 * of its classes2.dex entry; any failure yields "" instead of an exception.
	 */
	private String getDexSha1(Context context) {
		String dex = context.getApplicationInfo().sourceDir;
		String retStr = "";
		try {
			JarFile jarFile = new JarFile(dex);
			Manifest mf = jarFile.getManifest();
			Map<String, Attributes> map = mf.getEntries();
			jarFile.close();
			Attributes attributes = map.get("classes2.dex");

			if (null != attributes) {
				retStr = attributes.getValue("SHA1-Digest");
			}
		} catch (Exception e) {
			e.printStackTrace();
			retStr = "";// 不抛错
		}
		return retStr;
	}

	/**
	 * Writes exactly the key and prefs file that isDexChanged compares against, so after this
	 * commits, the polling loop in waitForDexExtraction can see a match and stop.
	 */
	public void saveDexSha1(Context context) {
		String sha1 = getDexSha1(context);
		PackageInfo pi = getPackageInfo(context);
		SharedPreferences prefs = context.getSharedPreferences(
				pi.versionName,
				MODE_MULTI_PROCESS);
		prefs.edit().putString("dex2-SHA1-Digest", sha1).commit();
	}

	public void waitForDexExtraction(Context context) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(),
				LoadResActivity.class.getName()));
		// FLAG_ACTIVITY_NEW_TASK is required because the context passed from attachBaseContext is
		// not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		long startWait = System.currentTimeMillis();
		// Polls every 200 ms for up to 10 seconds (about 50 checks), or 20 seconds before
		// HONEYCOMB_MR1; on timeout it returns and startup continues. An interrupt is printed and
		// the loop keeps going.
		long waitTime = 10000;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			waitTime = 20000;
		}
		while (isDexChanged(context)) {
			try {
				if ((System.currentTimeMillis() - startWait) < waitTime)
					Thread.sleep(200);
				else {
					return;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	/**
	 * PEM-encoded X.509 certificate that onCreate turns into the SSL socket factory and trust
	 * manager for the shared OkHttp client.
	 */
	private String certificate = "-----BEGIN CERTIFICATE-----\n"
			+ "MIICmjCCAgOgAwIBAgIIbyZr5/jKH6QwDQYJKoZIhvcNAQEFBQAwRzELMAkGA1UEBhMCQ04xKTAn\n"
			+ "BgNVBAoTIFNpbm9yYWlsIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MQ0wCwYDVQQDEwRTUkNBMB4X\n"
			+ "DTA5MDUyNTA2NTYwMFoXDTI5MDUyMDA2NTYwMFowRzELMAkGA1UEBhMCQ04xKTAnBgNVBAoTIFNp\n"
			+ "bm9yYWlsIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MQ0wCwYDVQQDEwRTUkNBMIGfMA0GCSqGSIb3\n"
			+ "DQEBAQUAA4GNADCBiQKBgQDMpbNeb34p0GvLkZ6t72/OOba4mX2K/eZRWFfnuk8e5jKDH+9BgCb2\n"
			+ "9bSotqPqTbxXWPxIOz8EjyUO3bfR5pQ8ovNTOlks2rS5BdMhoi4sUjCKi5ELiqtyww/XgY5iFqv6\n"
			+ "D4Pw9QvOUcdRVSbPWo1DwMmH75It6pk/rARIFHEjWwIDAQABo4GOMIGLMB8GA1UdIwQYMBaAFHle\n"
			+ "tne34lKDQ+3HUYhMY4UsAENYMAwGA1UdEwQFMAMBAf8wLgYDVR0fBCcwJTAjoCGgH4YdaHR0cDov\n"
			+ "LzE5Mi4xNjguOS4xNDkvY3JsMS5jcmwwCwYDVR0PBAQDAgH+MB0GA1UdDgQWBBR5XrZ3t+JSg0Pt\n"
			+ "x1GITGOFLABDWDANBgkqhkiG9w0BAQUFAAOBgQDGrAm2U/of1LbOnG2bnnQtgcVaBXiVJF8LKPaV\n"
			+ "23XQ96HU8xfgSZMJS6U00WHAI7zp0q208RSUft9wDq9ee///VOhzR6Tebg9QfyPSohkBrhXQenvQ\n"
			+ "og555S+C3eJAAVeNCTeMS3N/M5hzBRJAoffn3qoYdAO1Q8bTguOi+2849A==\n"
			+ "-----END CERTIFICATE-----";

}
