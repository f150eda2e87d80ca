/*
 * Hosts a web page in a fragment whose subclasses supply the start URL, the title and whether the
 * title bar shows. createView inflates the layout, and initViews wires the title bar,
 * pull-to-refresh and the WebView. The WebView setup writes a token cookie for the start URL,
 * exposes a JavaScript bridge, installs link, download and progress handlers, and finally loads
 * the page. Link taps never navigate on their own: app URLs either load here or open a separate
 * web page, and other URLs go to the system. Messages from the bridge come back through the shared
 * WapHandler.
 */
package com.jalnovia.CMCHN.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.model.Counter;
import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.CMCHN.route.RouteUtils;
import com.jalnovia.CMCHN.web.UrlChecker;
import com.jalnovia.hun.lib.base.activity.BaseFragment;
import com.jalnovia.hun.lib.base.handler.BaseHandler;
import com.jalnovia.hun.lib.base.bridge.JsBridge;
import com.jalnovia.hun.lib.base.listener.TitleButtonListener;
import com.jalnovia.hun.lib.base.model.PayloadHolder;
import com.jalnovia.hun.lib.base.tab.TabPage;
import com.jalnovia.hun.lib.utils.CacheUtils;
import com.jalnovia.hun.lib.utils.MiscUtils;
import com.jalnovia.hun.lib.view.RefreshLayout;
import com.jalnovia.hun.lib.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseWapFragment extends BaseFragment implements TitleButtonListener, TabPage {
    /**
     * Created in initViews. The clients, the refresh listener, back handling and event reloads all
     * act on this one instance.
     */
    protected WebView webView;
    protected RefreshLayout refreshLayout;
    private WebSettings settings;
    /**
     * Last page title reported by the WebChromeClient. It is null until a page reports one, and it
     * is passed on when an app link opens in a new page.
     */
    private String title;
    private View rootView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment framework attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.webview_layout, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        webView = (WebView) rootView.findViewById(R.id.webview);
        titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
        // The refresh layout must be looked up before initWebView, because the page clients call
        // setRefreshing on it.
        initRefresh();
        setupTitleBar(Color.parseColor("#384251"), getTitle(), R.mipmap.title_back);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setDividerColor(Color.parseColor("#80999999"));
        titleBar.setVisibility(isTitleBarVisible() ? View.VISIBLE : View.GONE);
        titleBar.setImmersive(false);
        initWebView();

        // The progress bar is built after the WebView is configured and added as a child of the
        // WebView, so it sits over the top edge of the page at 2.5dp tall.
        progressBar = new ProgressBar(getActivity(), null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, MiscUtils.dpToPx(2.5f)));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        webView.addView(progressBar);

    }

    public  void initRefresh() {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_view);
        refreshLayout.setColorSchemeResources(R.color.refresh_blue,
                R.color.refresh_green, R.color.refresh_yellow,
                R.color.refresh_red);
        // A pull reloads the current page. The spinner is stopped again by onPageFinished or by
        // progress reaching 100.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
    }

    @Override
    public void onTitleButtonClick(int idx) {
        // Index 0 steps the WebView history back, indices 1 and 2 only show toasts, and any other
        // index is ignored.
        switch (idx) {
            case 0:
                webView.goBack();
                break;
            case 1:
                showToast("t2");
                break;
            case 2:
                showToast("t3");
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        settings = webView.getSettings();
        System.out.println("urlllrlrlr="+getUrl());
        Log.v("tag","urlllrlrlr="+getUrl());
        // Cookies are written before the first loadUrl at the end of this method, so the first
        // request for the start URL already carries the token cookie.
        syncCookies(getUrl());
        final Router router = new Router(getActivity());
        // Page scripts reach the bridge as the global object "o2oApp". The handler field is
        // initialised with the instance, before createView runs, so it is not null here.
        webView.addJavascriptInterface(new JsBridge<BaseWapFragment>(this.getActivity(),
                handler, router), "o2oApp");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Any download is handed to whatever activity handles ACTION_VIEW for that URL, so the
        // file is not fetched inside the WebView.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is normalised first, so both the app-URL check and the page matching
                // below see the same form.
                url = RouteUtils.normalizeUrl(url);
                Log.v("tag","shouldOverrideUrlLoading url=="+url);
                if (UrlChecker.isAppUrl(url)) {
                    // the shop index and activity list stay in this WebView
                    if(url.contains(ApiRequests.baseUrl+"/ecsmc-static/static/cp/html/shopIndex.html")
                            || url.contains(ApiRequests.baseUrl+"/ecsmc-static/static/cp/html/activityList.html")){
                        webView.loadUrl(url);
                    }else {
                        String fullUrl = RouteUtils.normalizeUrl(url);
                        Intent intent = new Intent();
                        intent.putExtra("isMarketUrl",true);
                        // Every other app URL opens a separate web page, flagged with isMarketUrl
                        // and titled with the last title this page received.
                        UrlChecker.openWebPage(BaseWapFragment.this.getActivity(), intent, title,
                                fullUrl, false, "");
                    }
                }else {
                    // Non-app URLs go to the system as ACTION_VIEW. If no app can handle them, the
                    // exception is only printed and nothing opens.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    try {
                        BaseWapFragment.this.getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true stops the WebView from following the link itself. Any in-place
                // navigation happens only through the explicit loadUrl above.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                return super.shouldInterceptRequest(view, RouteUtils
                        .normalizeUrl(url));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.endsWith(getUrl())) {
                    titleBar.setLeftVisible(false);
                } else {
                    titleBar.setLeftVisible(false);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is stopped here as well as at progress 100, so a pull-refresh always
                // ends once a page finishes.
                refreshLayout.setRefreshing(false);
                if (webView.canGoBack()) {
                    titleBar.setLeftVisible(false);
                } else {
                    titleBar.setLeftVisible(false);
                }
                // Network images are unblocked after every page, so images show even if blocking
                // was turned on elsewhere.
                settings.setBlockNetworkImage(false);
                webView.requestFocus();
            }});

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The title is cached, not displayed: the title bar keeps the text from
                // getTitle().
                title = pageTitle;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides and the spinner stops. Any lower value shows the bar with
                // that percentage.
                if (newProgress == 100) {
                    refreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        loadPage(getUrl());
    }

    /**
     * 页面返回
     */
    @Override
    public boolean handleBackPressed() {
        // The back press is consumed only while the WebView has history. Returning false lets the
        // host handle it, for example by leaving the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onTabSelected() {
        // Each tab selection delegates to initData. The subclasses shown leave it empty, so
        // selecting a tab does not reload the page.
        initData();
    }

    public abstract String getTitle();
    public abstract String getUrl();
    public abstract boolean isTitleBarVisible();

    /**
     * Used only for the first load. Links loaded in place and reloads skip onBeforeLoad.
     */
    private void loadPage(String url) {
        onBeforeLoad();
        webView.loadUrl(url);
    }

    /**
     * Hook for subclasses to run just before the start page loads. It does nothing by default.
     */
    protected void onBeforeLoad() {

    }

    public void syncCookies(String url) {
        syncCookie(this.getActivity(), url);
    }

    /**
     * All cookies, including session cookies, are wiped first, so afterwards the only cookie for
     * the URL is the single token cookie set here.
     */
    private void syncCookie(Context context, String url) {

        try {
            Log.d("syncCookie.url", url);
            // createInstance must come before CookieSyncManager.getInstance() below, which the
            // sync step needs.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                Log.d("syncCookie.oldCookie", "present");
            }

            // Builds "token=<value>". If the stored value is null, String.format writes the
            // literal text "token=null".
            String cookieValue = "" + String.format("token=%s",CacheUtils.EncryptedUserStore.getEncryptedValue(getActivity(),"token"));
            cookieManager.setCookie(url, cookieValue);
            CookieSyncManager.getInstance().sync();
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Log.d("syncCookie.newCookie", "present");
            }
        } catch (Exception e) {
            // Any failure is only logged. The page still loads, without the token cookie.
            Logger.debug("syncCookie failed" + e.toString());
        }
    }

    @Subscribe
    public void onEventMainThread(Counter event) {
        // Only index 20000 reloads the page. Every other index is ignored.
        switch (event.getIndex()) {
            case 20000:
                Logger.debug("onEventMainThread SHOP_ATTENT_SUC");
                webView.reload();
                break;
        }
    }

    /**
     * The bridge is given this handler. Code 13102 posts a PayloadHolder of kind 100 on the
     * default EventBus, and codes 1000 to 1004 show share and save result toasts.
     */
    WapHandler handler = new WapHandler(this){
        @Override
        public void handleMessage(BaseWapFragment fragment, Message msg) {
            super.handleMessage(fragment, msg);
            switch (msg.what) {
                case 13102:
                    PayloadHolder event = new PayloadHolder();
                    event.setKind(100);
                    EventBus.getDefault().post(event);
                    break;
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
                default:
                    break;
            }
        }
    };

    /**
     * Ties BaseHandler to this fragment type, so handleMessage receives the fragment along with
     * the message.
     */
    class WapHandler extends BaseHandler<BaseWapFragment> {
        public WapHandler(BaseWapFragment fragment) {
            super(fragment);
        }
    }
}
