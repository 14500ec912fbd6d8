/*
 * WebView subclass that installs a shared URL-routing client, collapses or expands an attached app
 * bar as the page scrolls, and stops parent views from taking its touch gestures. Each constructor
 * casts its Context to Activity and hands it to the nested client, so the view must be built or
 * inflated with an Activity context. The client keeps links starting with http inside the view and
 * sends other schemes to outside apps as intents. Until setAppBar is called, scrolling has no
 * effect on any bar. A reflected static field is looked up once when the class loads and is
 * cleared again in destroy.
 */
package app.symevan.speedo.web;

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

import app.symevan.speedo.MainActivity;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class CustomWebView extends WebView {

    /**
     * Static field of the platform's internal BrowserFrame class, found by reflection; it stays
     * null when that class or field does not exist on the running platform, and then destroy skips
     * the clearing step.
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

    public CustomWebView(Context context) {
        super(context);
        setWebViewClient(new MyWebViewClient((Activity) context));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new MyWebViewClient((Activity) context));
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWebViewClient(new MyWebViewClient((Activity) context));
    }

    @Override
    public void destroy() {
        // The platform teardown runs first, then the reflected static is set to null, with a null
        // target because the field is static; any failure here is swallowed, so this step never
        // makes destroy throw.
        super.destroy();
        try {
            if (sConfigCallback != null)
                sConfigCallback.set(null, null);
        } catch (Exception e) {
        }
    }

    private AppBarLayout barLayout;
    public void setAppBar(AppBarLayout bar) {
        barLayout = bar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Asks the ancestors not to intercept the rest of this gesture, so scrolling containers
        // around the view do not take swipes meant for the page.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(evt);
    }

    /**
     * Below 30 px from the top is the only place the bar expands: a downward scroll past 30 (e.g.
     * scrollY 100 to 140) collapses it with animation, an upward scroll under 30 (e.g. 25 to 10)
     * expands it, and an upward scroll far down (e.g. 200 to 150), a scroll at exactly 30 or no
     * change does nothing.
     */
    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        if (barLayout == null)
            return;

        // 스크롤 방향에 따라 앱바를 접거나 펼침
        if (scrollY > 30 && scrollY - oldScrollY > 0)
            barLayout.setExpanded(false, true);
        else if (scrollY < 30 && scrollY - oldScrollY < 0)
            barLayout.setExpanded(true, true);
    }

    /**
     * Routing client: the String overload loads http URLs in the view and remembers the last one,
     * and launches other schemes as browsable ACTION_VIEW intents, while the request overload also
     * handles intent: URIs. It holds the activity both weakly, for the String overload, and
     * strongly, for the request overload.
     */
    public static class MyWebViewClient extends WebViewClient {
        protected WeakReference<Activity> activityRef;

        private Activity activity = null;
        /**
         * Last http URL loaded by the String overload; the request overload reloads it when the
         * intent's target package is not installed.
         */
        private String url = null;

        public MyWebViewClient(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The platform default passes the URL string to the String overload below, so http
            // links are loaded and recorded there before this method looks at the scheme; the
            // returned value is ignored.
            super.shouldOverrideUrlLoading(view, request);
            String scheme = request.getUrl().getScheme();
            MainActivity.log("SCHEME["+scheme+"]");

            if (scheme.equals("intent")) {
                String req = request.getUrl().toString();
                try {
                    // The intent: URI becomes an Intent whose component and selector are cleared,
                    // so the launch resolves from action, data, category and package alone, and
                    // only the one package checked below is ever started.
                    Intent intent = Intent.parseUri(req, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);

                    // 여기서는 카카오톡만 넘기지만 여기다가 크롬앱 등을 넘겨서 실행시킬 수 있다.
                    if (intent.getPackage().equals("com.kakao.talk")) {
                        try {
                            // getPackageInfo throws NameNotFoundException when the package is not
                            // installed; the handler then shows a message, reloads the last http
                            // URL if there is one, and returns false, the only false result of
                            // this method.
                            activity.getPackageManager().getPackageInfo("com.kakao.talk", 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            // 카카오톡이 설치되어 있지 않은 사람은 예외처리를 해줘야한다.
                            MainActivity.showText("카카오톡이 설치되어 있지 않습니다.");
                            if (url != null)
                                view.loadUrl(url);
                            return false;
                        }
                        activity.startActivity(intent);
                    }
                } catch (Exception ex) {
                    // Parse failures, a missing package name and launch failures all end here and
                    // are only logged; the method still returns true.
                    MainActivity.err(ex);
                }
            }

            // Every other case, including http links already loaded through the super call, is
            // reported as handled.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MainActivity.log("***HERE[" + url + "]");

            if (url.startsWith("http")) {
                this.url = url;
                view.loadUrl(url);
                return true;
            }

            try {
                Activity activity = activityRef.get();
                // If the activity has been collected, returning false lets the WebView try the URL
                // itself.
                if (activity == null)
                    return false;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Marks the intent with this app's package name for the app that opens it.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
                activity.startActivity(intent);
            } catch (Exception e) {
                MainActivity.err(this, e);
                // When no app can handle the scheme, startActivity throws; the error is logged and
                // false is returned.
                return false;
            }
            return true;
        }
    }
}
