/*
 * Configures a WebView for the app's pages and holds cookie values shared by all instances through
 * a static map. Every constructor funnels into the five-argument one. That constructor sets the
 * view's settings, registers a base bridge under "android", and installs the chrome and view
 * clients from MyWebClient. The subclasses shown in the activities register their own bridge
 * afterwards, replacing this one. setCookie later copies the map into the platform cookie store
 * for one domain.
 */
package app.symevan.movie.web;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebScript {
    /**
     * Static, so cookies added through any instance are visible to all until clearCookie.
     */
    protected static HashMap cookie = new HashMap();

    protected WebView mWeb;
    protected TextView txtTitle;
    protected AppCompatActivity mActivity;
    protected String nextPage;

    public WebScript(AppCompatActivity activity, WebView web, ImageView imgWaite) {
        this(activity, web, null, imgWaite, null);
    }

    public WebScript(AppCompatActivity activity, WebView web, ImageView imgWait, String nextPage) {
        this(activity, web, null, imgWait, nextPage);
    }

    public WebScript(AppCompatActivity activity, WebView web, TextView txtTitle, ImageView imgWait) {
        this(activity, web, txtTitle, imgWait, null);
    }

    public WebScript(AppCompatActivity activity, WebView web, TextView txtTitle, ImageView imgWait, String nextPage) {
        this.mActivity = activity;
        this.mWeb = web;
        this.txtTitle = txtTitle;
        this.nextPage = nextPage;
        WebSettings webSettings = web.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setTextZoom(100);			// 디바이스 변경되어도 글자 크기 유지
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);
        // 화면에 맞게 적용
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        String userAgent = webSettings.getUserAgentString();
        // Appends " Android_Mobile" to the platform's user agent string rather than replacing it.
        userAgent += " Android_Mobile";
        webSettings.setUserAgentString(userAgent);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        web.addJavascriptInterface(new WebScriptHandler(this), "android");
        web.setWebChromeClient(new MyWebClient.MyChromeClient(mActivity));
        // Replaces any client set earlier, such as the one CustomWebView's constructors install.
        web.setWebViewClient(new MyWebClient(mActivity, imgWait, nextPage));
        web.setVerticalScrollBarEnabled(true);
        web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        web.requestFocus(View.FOCUS_DOWN);
        // Passing true also clears disk files, so each configured view starts without cached
        // resources.
        web.clearCache(true);
    }

    public void addCookie(String key, String value) {
        cookie.put(key, value);
    }

    public void clearCookie() {
        cookie.clear();
    }

    public void setCookie(String domain) {
        CookieSyncManager.createInstance(mActivity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Every existing cookie is removed first, so an empty map leaves the store empty.
        cookieManager.removeAllCookie();

        /** 쿠키 등록 **/
        for (Map.Entry<String,String> items : ((Set<Map.Entry>)cookie.entrySet())) {
            // Each entry becomes one "key=value;" string; for example, sid→abc gives "sid=abc;".
            cookieManager.setCookie(domain, items.getKey() + "=" + items.getValue() + ";");
        }
    }
}
