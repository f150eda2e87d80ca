/*
 * Hosts an in-app WebView page that loads the URL from the launching intent, keeps URLs accepted
 * by UrlChecker inside the view and hands every other link or download to an outside app. For an
 * accepted start URL it attaches a JsBridge named o2oApp and writes a token cookie before the
 * first load. The bridge posts to the handler, which shows toasts, sets the title, posts EventBus
 * events, finishes, or starts the contact picker. A picked contact flows through onActivityResult
 * and queryContact back into the page as setContact, and accelerometer shakes call the page's
 * onShake.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.web.UrlChecker;
import com.jalnovia.CMCHN.model.Counter;
import com.jalnovia.CMCHN.route.RouteUtils;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.hun.lib.base.bridge.JsBridge;
import com.jalnovia.hun.lib.base.handler.BaseHandler;
import com.jalnovia.hun.lib.base.model.PayloadHolder;
import com.jalnovia.hun.lib.utils.CacheUtils;
import com.jalnovia.hun.lib.utils.MiscUtils;
import com.jalnovia.hun.lib.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内 webview
 */
public class WebViewAcitivty extends JTActivity implements SensorEventListener, View.OnClickListener {
    public static final String TAG = WebViewAcitivty.class.getSimpleName();
    /**
     * Request code for the contact picker, matched again in onActivityResult; the runtime
     * permission request uses 100 instead.
     */
    private static final int REQUEST_PICK_CONTACTS = 1000;
    /**
     * Overwritten by the title extra (possibly with null), by message 13100 and by
     * onReceivedTitle, and shown on the bar by updateTitle.
     */
    String title = "示例通信商户助手";
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Read from the intent and consulted only when Back finds no history: a false value makes that
     * exit also clear all cookies.
     */
    private boolean isMarketUrl;
    private ProgressBar progressBar;
    private String shareType;
    /**
     * Starts as the url extra and is replaced by the normalised form of each app URL the page
     * navigates to; it is the key for titleMap and decides the bridge, cookies and first load in
     * configureWebView.
     */
    public  String currentUrl;
    private boolean needLogin;
    /**
     * Filled only in parseIntent, and only when both the url and shareLink extras are non-empty.
     */
    private Map<String,PageShareInfo> shareInfoMap = new HashMap<>();
    /**
     * Titles cached per URL: updateTitle adds a key only when it is absent, so the first title
     * stored for a URL is the one restoreTitle puts back.
     */
    private Map<String,String> titleMap = new HashMap<>();
    /**
     * Starts as the shareLink extra and is then overwritten with the URL of every page that
     * finishes loading.
     */
    private String shareLink;

    /**
     * Receives the messages the JsBridge sends, since this handler is passed to it in
     * configureWebView; msg.what selects the action, and codes 1000 to 1004 only show a toast.
     */
    WebViewHandler handler = new WebViewHandler(WebViewAcitivty.this) {
        @Override
        public void handleMessage(WebViewAcitivty context, Message msg) {
            switch (msg.what) {
                case 1000:
                    showToast("分享成功");
                    break;
                case 1001:
                    showToast("分享失败");
                    break;
                case 1002:
                    showToast("分享取消");
                    break;
                case 1003:
                    showToast("保存成功");
                    break;
                case 1004:
                    showToast("保存失败");
                    break;
                case 13100:
                    // msg.obj must be a String here; any other type fails the cast.
                    title = (String) msg.obj;
                    updateTitle();
                    break;
                case 13101:
                    Logger.debug("--绑定商铺--","=====成功====");
                    showToast("店铺关注成功");
                    // Posts two Counter events with indexes 10000 and 20000 for other subscribers,
                    // then closes this screen.
                    Counter closeLogin = new Counter();
                    closeLogin.setIndex(10000);
                    EventBus.getDefault().post(closeLogin);
                    Counter shopFollowed = new Counter();
                    shopFollowed.setIndex(20000);
                    EventBus.getDefault().post(shopFollowed);
                    finish();
                    break;
                case 13102:
                    // Posts a PayloadHolder of kind 100 on EventBus; unlike 13101, the screen
                    // stays open.
                    PayloadHolder payload=new PayloadHolder();
                    payload.setKind(100);
                    EventBus.getDefault().post(payload);
                    break;
                case 13103:
                    finish();
                    break;
                case 13104:// 获取通讯录权限与联系人
                    // From Android M on, reading contacts needs a runtime grant: without it the
                    // request is made and the picker starts later from onRequestPermissionsResult;
                    // with it, or below M, the picker starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(WebViewAcitivty.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            Log.d(TAG, "申请READ_CONTACTS权限");
                            ActivityCompat.requestPermissions(WebViewAcitivty.this, new String[]{
                                    Manifest.permission.READ_CONTACTS
                            }, 100);
                        } else {
                            Intent intentContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(intentContact, REQUEST_PICK_CONTACTS);
                        }
                    } else {
                        Intent intentContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intentContact, REQUEST_PICK_CONTACTS);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Receives the start URL and each app URL intercepted in shouldOverrideUrlLoading.
     */
    private List<String> history = new ArrayList<>();//访问历史url
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_layout);
        // Views must be looked up first, because initData configures and loads the WebView found
        // here.
        initTitleBarAndWebView();
        initData();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.loadUrl("about:blank");
        webView.reload();
    }

    private void initTitleBarAndWebView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        setupTitleBar(Color.parseColor("#384251"),"",R.mipmap.title_back,R.mipmap.title_refresh,R.mipmap.title_close);
        titleBar.setDividerColor(ContextCompat.getColor(this,R.color.divider));
        titleBar.setImmersive(false);
        // Hides the first child of the title bar's third child until onPageFinished shows it
        // again; this depends on TitleBar's child layout, and the cast fails if that child is not
        // a LinearLayout.
        View rightFl = ((LinearLayout)titleBar.getChildAt(2)).getChildAt(0);
        rightFl.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webview);
    }

    private void initData() {
        // parseIntent must run first: configureWebView, reached through initProgressBar, reads
        // currentUrl to choose the bridge, the cookies and the first page.
        parseIntent();
        initProgressBar();
        setWindowFlags();
    }

    private void parseIntent() {
        // Without an intent or extras every field keeps its default, currentUrl stays null and no
        // page is loaded.
        if(getIntent()!=null){
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                title= bundle.getString("title");
                currentUrl = bundle.getString("url");
                isMarketUrl = bundle.getBoolean("isMarketUrl",false);
                shareType = bundle.getString("shareType");
                needLogin = bundle.getBoolean("isNeedLogin",false);
                shareLink = bundle.getString("shareLink");

                if(!TextUtils.isEmpty(currentUrl) && !TextUtils.isEmpty(shareLink)){
                    PageShareInfo shareInfo = new PageShareInfo();
                    shareInfo.setShareLink(shareLink);
                    shareInfo.setUrl(currentUrl);
                    shareInfoMap.put(currentUrl,shareInfo);
                }
                // Seeding titleMap makes restoreTitle put this title back whenever this URL
                // finishes loading, over any title the page itself reports.
                if(!TextUtils.isEmpty(title)&& title.equals("4G套餐")){
                    titleMap.put(currentUrl,"4G套餐");
                }
            }
        }
    }

    @Override
    public void onTitleButtonClick(int index) {
        switch(index)
        {
            case 0://回退或finish
                goBackOrFinish();
                break;
            case 1://reload
                webView.reload();
                break;
            case 2://finish
                finish();
                break;
        }
    }

    private void initProgressBar() {
        // The WebView is configured, and may start loading, before the bar exists; progress
        // callbacks arrive later on the main thread, by which time the field is set.
        configureWebView();
        progressBar = new ProgressBar(this,null,android.R.attr.progressBarStyleHorizontal);
        // A 2.5dp horizontal bar added as a child of the WebView itself, so it sits over the page
        // content.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,MiscUtils.dpToPx(2.5f)));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        webView.addView(progressBar);

    }

    private void setWindowFlags() {
        // Turns on hardware acceleration for the window from API 14 on.
        if(this.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    private int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = android.os.Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return sdkVersion;
    }


    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    public void configureWebView() {
        // The check uses only the start URL, so the bridge and token cookie are set up once here
        // and later navigation neither adds nor removes them.
        boolean marketPage = !TextUtils.isEmpty(currentUrl) && UrlChecker.isAppUrl(currentUrl);
        if (marketPage) {
            Router router = new Router(this);
            webView.addJavascriptInterface(new JsBridge<>(WebViewAcitivty.this, handler, router), "o2oApp");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, remote debugging of web contents follows the app's debuggable flag.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webSettings = webView.getSettings();
        if (marketPage) {
            // Cookies are written before the loadUrl at the end of this method, so the first
            // request already carries the token.
            syncCookies(currentUrl);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadsImagesAutomatically(true);
        /*启用数据库*/
        webSettings.setDatabaseEnabled(true);
        // Private app directory named database, used below as the geolocation database path.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        // 设置定位的数据库路径
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setGeolocationDatabasePath(dir);

        // 启用 Web Storage: localStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);


        // The WebView saves nothing itself; each download URL is handed to an ACTION_VIEW intent.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                WebViewAcitivty.this.startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading url = "+url);

                // App URLs are normalised, loaded in this view and added to history, and returning
                // true stops the WebView loading the original URL itself; any other URL goes to an
                // outside app, and a failure to start one is only logged.
                if (UrlChecker.isAppUrl(url)) {
                    currentUrl = RouteUtils.normalizeUrl(url);
                    view.loadUrl(currentUrl);
                    history.add(currentUrl);
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, RouteUtils.normalizeUrl(url));
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Shows the right-hand control that initTitleBarAndWebView hid, once any page has
                // finished.
                LinearLayout rightContainer = (LinearLayout) titleBar.getChildAt(2);
                View rightFrameLayout = rightContainer.getChildAt(0);
                rightFrameLayout.setVisibility(View.VISIBLE);
                // Reapplies the cached title for the finished URL, if there is one, over whatever
                // onReceivedTitle set.
                restoreTitle(url);
                if(!TextUtils.isEmpty(url)){
                    // On each non-empty finish, images are unblocked, the view takes focus and
                    // shareLink becomes the finished URL.
                    webSettings.setBlockNetworkImage(false);
                    webView.requestFocus();
                    shareLink = url;
                }

            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                // A page title equal to the service hall name is ignored, so the bar keeps the
                // previous title; any other becomes the current title.
                if(!webTitle.equals("示例通信服务大厅")){
                    title = webTitle;
                    updateTitle();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any other value shows it at that value, e.g. 40 shows
                // the bar 40 percent full.
                if(newProgress==100){
                    progressBar.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.VISIBLE);

                    progressBar.setProgress(newProgress);
                }
            }
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
            // 配置权限（同样在WebChromeClient中实现）
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants location only to origins UrlChecker accepts, and the false retain flag
                // means the decision is not remembered.
                callback.invoke(origin, UrlChecker.isAppUrl(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


        });
        // The first page loads only when the intent carried a URL, which also becomes the first
        // history entry.
        if(!TextUtils.isEmpty(currentUrl)){
            history.add(currentUrl);
            loadUrl(currentUrl);
        }
    }
    /**
     * 切换页面前要处理的事情
     */
    private void prepareLoad(){

    }
    public void loadUrl(String url){
        prepareLoad();
        // prepareLoad has an empty body, so this behaves like webView.loadUrl.
        webView.loadUrl(url);
    }


    public void syncCookies(String url) {
        injectCookies(this, url);
    }


    /**
     * Clears all session and persistent cookies, then sets one cookie holding the token from
     * CacheUtils.EncryptedUserStore for url, and flushes it through CookieSyncManager. Cookie
     * values are logged only as present. Any exception is logged, and the page then loads without
     * the token.
     */
    private void injectCookies(Context ctx, String url) {
        try {
            Log.d("syncCookie.url", url);

            CookieSyncManager.createInstance(ctx);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                // 不输出cookie内容，避免token泄露到日志
                Log.d("syncCookie.oldCookie", "present");
            }
            String cookie = "";
            // The cookie text is exactly token=value with no domain or path attributes, so
            // CookieManager scopes it from url alone.
            cookie = cookie + String.format("token=%s",
                    CacheUtils.EncryptedUserStore.getEncryptedValue(this, "token"));

            cookieManager.setCookie(url, cookie);

            CookieSyncManager.getInstance().sync();
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Log.d("syncCookie.newCookie", "present");
            }
        } catch (Exception e) {
            Logger.debug("syncCookie failed", e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // Back first walks WebView history; with none left it finishes and, unless launched with
        // isMarketUrl, clears every cookie, including the token from injectCookies. Other keys go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            processed = true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            if(!isMarketUrl){
                CookieManager.getInstance().removeAllCookie();
            }
            processed = true;
        } else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }

    /**
     * 回退或者finish
     */
    private void goBackOrFinish() {
        // Same back rule as onKeyDown, but without clearing cookies.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
    /**
     * 恢复缓存title
     */
    public void restoreTitle(String url) {
        // The bar is left unchanged when the URL has no cached title.
        String tmpTitle = titleMap.get(url);
        if(tmpTitle!=null){

            titleBar.setTitle(tmpTitle);
        }

    }
    public void updateTitle(){
        // The bar always receives the title field; titleMap gets an entry for currentUrl only when
        // none exists and title is non-null.
        String curTitle = titleMap.get(currentUrl);
        if(curTitle==null && title!=null){
            titleBar.setTitle(title);
        }else{
            titleBar.setTitle(title);
        }
        if(!titleMap.containsKey(currentUrl) && title!=null)
            titleMap.put(currentUrl, title);

    }

    /**
     * Binds the handler to this activity through BaseHandler; the anonymous subclass in the
     * handler field supplies handleMessage, which receives this activity.
     */
    class WebViewHandler extends BaseHandler<WebViewAcitivty> {
        public WebViewHandler(WebViewAcitivty activity) {
            super(activity);
        }
    }

    /**
     * Pairs a page URL with the share link given in the intent.
     */
    class PageShareInfo{
        private String url;
        private String shareLink;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake detection runs only while the screen is resumed: the listener is registered here
        // and removed in onPause.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),//TYPE_ACCELEROMETER 加速传感器
                SensorManager.SENSOR_DELAY_NORMAL);
    }
    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);//不需要时注销传感器
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // A shake is any reading above 14 m/s² in magnitude on X or Y; Z is not checked, and
            // gravity alone puts about 9.8 there when the phone lies flat. E.g. (15, 0, 9.8)
            // triggers, (10, 10, 9.8) does not. Each triggering event vibrates for 500 ms and
            // notifies the page, so a long shake can fire repeatedly.
            if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14)) {
                Log.d(TAG, "检测到晃动");
                vibrator.vibrate(500);
                notifyShake();
            } 
        }       
    }

    protected void notifyShake() {
        Log.d(TAG,"onShake");
        if(webView != null){
            // Runs the page's global onShake function through a javascript: URL.
            webView.loadUrl("javascript:onShake()");
        }
    }

    /**
     * 权限授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult");
        // Starts the picker only when the first result is a granted READ_CONTACTS; a denial or an
        // empty result does nothing, and requestCode is not checked.
        if(grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_CONTACTS) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICK_CONTACTS);
        }
    }

    private void injectContact(String name,String mobile){
        Log.d(TAG,"setContact name=" + name + ", mobile=" + mobile);
        if(webView != null){
            // Both values pass through escapeJs; a null value becomes the quoted text null.
            webView.loadUrl("javascript:setContact('"+escapeJs(name)+"', '"+escapeJs(mobile)+"')");
        }
    }

    /**
     * 转义放入 JavaScript 单引号字符串中的内容
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the escapes added afterwards are not doubled again;
        // e.g. O'Neil becomes O\'Neil and a\b becomes a\\b.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private String[] queryContact(Uri contactData){
        String phone = "", contactName = "";
        // Returns {name, phone}, with empty strings for anything missing. The contact row gives
        // the display name and the has-phone flag; a missing column returns early with what was
        // found so far.
        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
        Log.d(TAG, "getContactPhone cursor = " + cursor);
        if (cursor != null && cursor.moveToFirst()) {

            // 获取联系人姓名, if has no column name then return empty
            int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
            if (nameFieldColumnIndex != -1) {
                contactName = cursor.getString(nameFieldColumnIndex);
            }
            // 是否有电话号码
            int hasPhoneIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
            if (hasPhoneIndex == -1) {
                cursor.close();
                return new String[]{contactName,phone};
            }

            if (cursor.getInt(hasPhoneIndex) > 0) {
                int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                if (idIndex == -1) {
                    cursor.close();
                    return new String[]{contactName,phone};
                }
                String contactID = cursor.getString(idIndex);
                // The id from the contact row selects all phone rows of that contact.
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + contactID, null, null);

                if (phones.moveToFirst()) {
                    // Each row overwrites phone, so the last number listed wins: numbers A then B
                    // yield B.
                    while (!phones.isAfterLast()) {
                        int dataColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        if (dataColumnIndex != -1) {
                            phone = phones.getString(dataColumnIndex);
                        }
                        phones.moveToNext();
                    }

                    if (!phones.isClosed()) {
                        phones.close();
                    }
                }
            }
            cursor.close();
            return new String[]{contactName,phone};
        }else{
            // A null cursor or an empty result yields two empty strings.
            return new String[]{"",""};
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_CONTACTS:
                // Any result other than RESULT_OK, such as a cancelled pick, sends nothing to the
                // page.
                if(resultCode == RESULT_OK){
                    Uri contactData = data.getData();
                    String[] contactInfo = queryContact(contactData);
                    // Spaces and hyphens are stripped from the number before it reaches the page,
                    // e.g. 12-34 56 becomes 123456.
                    injectContact(contactInfo[0],contactInfo[1].replace(" ","").replace("-",""));
                }
                break;
            default:
                break;
        }
    }

}
