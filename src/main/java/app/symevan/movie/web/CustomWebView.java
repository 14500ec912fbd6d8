/*
 * A WebView subclass that collapses or expands an attached app bar as the page scrolls and keeps
 * parent views from intercepting its touches. Each constructor installs a MyWebViewClient bound to
 * the hosting Activity. That client keeps http links inside the view and hands other schemes to
 * activities through intents. The String overload records the last web address, which the request
 * overload reloads when the intent target it checks for is not installed. A reflected static
 * framework field, looked up once at class load, is cleared after destroy.
 */
package app.symevan.movie.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Browser;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.symevan.movie.util.LogUtil;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class CustomWebView extends WebView {
    /**
     * Null when the framework class or field is absent, in which case destroy skips the reset.
     */
    private static Field sConfigCallback;

    static {
        try {
            sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            sConfigCallback.setAccessible(true);
        } catch (Exception e) {
            // ignored
        }
    }

    private AppBarLayout barLayout;

    public CustomWebView(Context context) {
        super(context);
        // The context must be an Activity; any other context fails this cast with a
        // ClassCastException.
        setWebViewClient(new MyWebViewClient((Activity) context));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new MyWebViewClient((Activity) context));
    }

    public CustomWebView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        setWebViewClient(new MyWebViewClient((Activity) context));
    }

    @Override
    public void destroy() {
        super.destroy();

        try {
            if (sConfigCallback != null) {
                sConfigCallback.set(null, null);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public void setAppBar(AppBarLayout appBar) {
        barLayout = appBar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keep parent views from intercepting this view's touch events
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (barLayout == null) return;
        // Uses a 30 px threshold, with direction taken from t - oldt: t=50, oldt=40 collapses the
        // bar; t=20, oldt=25 expands it; t exactly 30 or no movement leaves it unchanged.
        if (t > 30 && t - oldt > 0) {
            barLayout.setExpanded(false, true);
        } else if (t < 30 && t - oldt < 0) {
            barLayout.setExpanded(true, true);
        }
    }

    public static class MyWebViewClient extends WebViewClient {
        /**
         * Weak reference used by the String overload; the strong field below is used by the
         * request overload.
         */
        protected WeakReference<Activity> activityRef;
        private Activity activity = null;
        /**
         * Last http or https address loaded through the String overload.
         */
        private String url = null;


        public MyWebViewClient(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            super.shouldOverrideUrlLoading(view, request);

            if (request.getUrl().getScheme().equals("intent")) {
                String sUrl = request.getUrl().toString();

                try {
                    // The browsable category and the cleared component and selector restrict the
                    // parsed intent to activities that accept browsable links rather than one
                    // explicit component.
                    Intent intent = Intent.parseUri(sUrl, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (intent.getPackage().equals("com.kakao.talk")) {
                        try {
                            activity.getPackageManager().getPackageInfo("com.kakao.talk", 0);
                        } catch (PackageManager.NameNotFoundException ne) {
                            // 패키지가 없는 경우.
                            if (url != null) {
                                // When the checked package is missing, reload the last recorded
                                // web address (or stay put if there is none) and return false so
                                // the WebView handles the request itself.
                                view.loadUrl(url);
                            }
                            return false;
                        }
                        activity.startActivity(intent);
                    }

                } catch (Exception e) {
                    LogUtil.err(e);
                }
            }

            // Reached for every non-intent scheme and after any caught exception, so the view does
            // not load those requests itself.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtil.log("***HERE["+url+"]");
            if (url.startsWith("http")) {
                this.url = url;
                webView.loadUrl(url);
                return true;
            } else {
                try {
                    Activity activity = activityRef.get();
                    if (activity == null) return false;

                    Intent assitIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    assitIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Tags the view intent with this app's package as the browser application id.
                    assitIntent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
                    activity.startActivity(assitIntent);
                    return true;
                } catch(Exception ex) {
                    // Failures, such as no activity for the scheme, are logged, and false lets the
                    // WebView try the load itself.
                    LogUtil.err(this, ex);
                    return false;
                }
            }
        }
    }
}
