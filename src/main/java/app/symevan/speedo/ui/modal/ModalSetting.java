/*
 * Hosts a web-based settings page in a WebView and exposes a JavaScript bridge named android,
 * through which the page reads and writes the app's default shared preferences. Every value
 * crosses the bridge as a string. The get helpers convert it to the stored type using the given
 * default and fall back to that default text on any error, while the set helpers parse the value
 * and commit it. The web client upgrades http links to https inside the WebView, hands other links
 * to an external app and shows a local error page on load errors. Through the bridge the page can
 * also open the withdrawal page for the current user.
 */
package app.symevan.speedo.ui.modal;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.util.AppUtil;

/**
 * 웹용 환경 설정
 */
public class ModalSetting extends MyModalView {

    private final boolean log = true;
    protected WebView mWeb;
    protected ImageView mImg;
    /**
     * page is the URL loaded into the WebView when the modal opens.
     */
    public String page;

    public ModalSetting(final MainActivity activity, final String _page) {
        super(activity, R.layout.modal_setting);
        this.page = _page;
        LogUtil.log(this," MODAL SETTING["+this.page+"]");

        mWeb = null;
        mImg = null;

        ImageButton btn = rootView.findViewById(R.id.top_back);

        btn.setOnClickListener(new OnClickListener() { public void onClick(View v) {
            close(0);
        }});


        // mImg is the waiting image, shown when a page starts loading and hidden when it finishes
        // or fails.
        mImg=rootView.findViewById(R.id.img_wait);
        mWeb=rootView.findViewById(R.id.web_view);

        mWeb.setVerticalScrollBarEnabled(true);
        mWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWeb.requestFocus(View.FOCUS_DOWN);
        // clearCache(false) drops only the in-memory cache and keeps the disk cache files.
        mWeb.clearCache(false);

        WebSettings webSettings = mWeb.getSettings();
        // JavaScript must be on for the bridge to be usable. Cross access from file URLs stays
        // off, and text zoom is pinned at 100 percent so the page layout ignores the system font
        // scale.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setTextZoom(100);
        mWeb.setWebChromeClient(new MyChromeClient());
        mWeb.setWebViewClient(new MyWebClient(this));
        // The bridge appears to page scripts as window.android, and only the methods marked
        // @JavascriptInterface can be called.
        mWeb.addJavascriptInterface(new JavaScriptHandler(this), "android");
        mWeb.loadUrl(this.page);

        // The connectivity check runs after loading has started and only shows a warning; it does
        // not stop the load.
        boolean isNet = AppUtil.isNetCheck(activity);
        if (!isNet) {
            MainActivity.showText("네트워크가 연결되지 않을 경우 장애가 발생할 수 있습니다.");
        }
    }

    public void release() { LogUtil.log(this," MODAL RECORD SETTING RELEASE "); }


    /**
     * Opens the withdrawal page in a separate web screen, passing the current user id as the
     * userId query parameter.
     */
    public void userOutModal() {
        String url = MainActivity.APP_HOST_URL + "/phone/member/userout.do"
                + "?userId="+UserInfo.getUserId();
        MainActivity.log(this, "USER OUT["+url+"]");
        MainActivity.moveWeb(getActivity(), "회원탈퇴", url);
    }

    /**
     * Clears the stored user info, overwrites uid, upw and _upw with empty strings and sets
     * chk_login to false. commit writes synchronously, and any exception here is ignored.
     */
    public void userClear() {
        try {
            MainActivity.log(this, "USER CLEAR");
            UserInfo.clearUserInfo(mainActivity);

            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor prefEdit = share.edit();

            prefEdit.putString("uid", "");
            prefEdit.putString("upw", "");
            prefEdit.putString("_upw", "");
            prefEdit.putBoolean("chk_login", false);
            prefEdit.commit();
        }catch(Exception e){}
    }

    /**
     * Bridge object whose methods page scripts call; web is the modal whose preference helpers do
     * the actual reads and writes.
     */
    public class JavaScriptHandler {
        protected ModalSetting web;

        public JavaScriptHandler(ModalSetting _web) {
            this.web =_web;
        }

        @JavascriptInterface
        public void log(String msg) {
            Log.i("SYMEVAN", " ** SCRIPT:"+msg);
        }

        @JavascriptInterface
        public void showText(String msg) {
            MainActivity.showText(msg);
        }

        @JavascriptInterface
        public void userOut() {
            MainActivity.log(this, "USER OUT");
            userOutModal();
        }

        @JavascriptInterface
        public String getString(String key, String value) {
            // For the keys upw and _upw the stored value is never read, and the caller's default
            // comes back unchanged.
            if ("upw".equals(key) || "_upw".equals(key)) return value;
            String v = web.getStringValue(key, value);
            MainActivity.log(this, "GET PREFER["+key+"]");
            return v;
        }

        @JavascriptInterface
        public String getBoolean(String key, String value) {
            // Boolean preferences come back to the page as the text "true" or "false".
            String v = web.getBooleanValue(key, value);
            MainActivity.log(this, "***** GET PREFER["+key+"]"+v);
            return v;
        }

        @JavascriptInterface
        public String getValue(String key, String value) {
            String v= web.getIntValue(key, value);
            MainActivity.log(this, "GET PREFER["+key+"]"+v);
            return v;
        }

        @JavascriptInterface
        public void setString(String key, String value) {
            MainActivity.log(this, "SET PREFER["+key+"]"+value);
            web.setStringValue(key, value);
        }

        @JavascriptInterface
        public void setBoolean(String key, String value) {
            MainActivity.log(this, "**** SET PREFER["+key+"]"+value);
            web.setBooleanValue(key, value);
        }

        @JavascriptInterface
        public void setValue(String key, String value) {
            MainActivity.log(this, "SET PREFER["+key+"]"+value);
            web.setIntValue(key, value);
        }

        @JavascriptInterface
        public String getVersion() {
            // Returns a fixed version string to the page and logs it.
            MainActivity.log("VERSION", "\u2161.2.1.8");
            return "\u2161.2.1.8";
        }
        @JavascriptInterface
        public String getHost() {return MainActivity.APP_HOST_URL;}

    }

    /**
     * Returns the stored string, or the given default when the key is absent or the read throws,
     * for example when the key holds a non-string value.
     */
    public String getStringValue(String key, String value) {
        String v= value;
        try {
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(getActivity());
            v = share.getString(key, value);
        }catch(Exception e){}
        return v;
    }

    /**
     * The default text goes through Boolean.parseBoolean, so anything other than "true" (in any
     * case) means false; an absent key with default "yes" returns "false". If the stored value is
     * not a boolean, the read throws and the default text is returned as given.
     */
    public String getBooleanValue(String key, String value) {
        String v= value;
        try {
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(getActivity());
            boolean a = share.getBoolean(key, Boolean.parseBoolean(value));
            v = String.valueOf(a);
        }catch(Exception e){}
        return v;
    }

    /**
     * A non-numeric default makes Integer.parseInt throw before the read, so the default text
     * comes back as is: ("x", "abc") returns "abc", while ("x", "5") returns "5" when x is absent.
     */
    public String getIntValue(String key, String value) {
        String v= value;
        try {
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(getActivity());
            int a = share.getInt(key, Integer.parseInt(value));
            v = String.valueOf(a);
        }catch(Exception e){}
        return v;
    }

    /**
     * Each setter commits synchronously, so a get that follows sees the new value.
     */
    public void setStringValue(String key, String value) {
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor prefEdit = share.edit();
        prefEdit.putString(key, value);
        prefEdit.commit();
    }

    /**
     * Any text other than "true" (in any case) is stored as false.
     */
    public void setBooleanValue(String key, String value) {
        boolean a = Boolean.parseBoolean(value);
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor prefEdit = share.edit();
        prefEdit.putBoolean(key, a);
        prefEdit.commit();
    }

    /**
     * Integer.parseInt is not guarded here, so a non-numeric value throws NumberFormatException
     * out of the call and nothing is stored.
     */
    public void setIntValue(String key, String value) {
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor prefEdit = share.edit();
        prefEdit.putInt(key, Integer.parseInt(value));
        prefEdit.commit();
    }


    class MyChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.myDialog)
                        .setTitle("알림")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { result.confirm();}});
                builder.setCancelable(false).create().show();

            }catch(Exception e){}

            return true;
        }
    }

    class MyWebClient extends WebViewClient {
        ModalSetting web;
        public MyWebClient(ModalSetting w) {
            this.web =w;
        }

        @Override
        public boolean  shouldOverrideUrlLoading(WebView view, String url) {

            // Only http URLs are rewritten and reloaded here as https. Any other URL, https
            // included, goes to an external app through a browsable VIEW intent tagged with this
            // package as the browser application id. If no app can handle it, returning false lets
            // the WebView load the URL itself.
            if (url.startsWith("http://")) {
                view.loadUrl("https://" + url.substring("http://".length()));
                return true;
            } else {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.putExtra("com.android.browser.application_id", getActivity().getPackageName());
                try {
                    getActivity().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException ex) { }
                return false;
            }
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if(mImg!=null) mImg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if(mImg!=null) mImg.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if(mImg!=null) mImg.setVisibility(View.INVISIBLE);
            // On a load error, the error page from the app's assets replaces the content.
            view.loadUrl("file:///android_asset/html/error.html");
        }
    }
}
