/*
 * A full-screen web page opened with an address in the "url" extra, which returns login values
 * from the page to the caller. onCreate loads the address only when it is http or https, then
 * attaches WebBlankScript. That script configures the view and registers ScriptHandler as the
 * page's "android" bridge. When the page calls the bridge's login method, naverLogin packs the
 * four values into a result intent, sets OK or CANCELED and finishes. The back key walks the web
 * history before leaving.
 */
package app.symevan.movie.web;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.movie.R;
import app.symevan.movie.util.LogUtil;

public class WebBlankActivity extends AppCompatActivity {
    protected ImageView imgWait;
    protected CustomWebView webView;

    private String mUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(this, "BLANK");
        setContentView(R.layout.web_blank);
        Intent intent = getIntent();
        Bundle ex = getIntent().getExtras();

        try {
            LogUtil.log(this, "BLANK["+mUrl+"]");
            mUrl   = intent.getStringExtra("url");
            imgWait  = findViewById(R.id.img_wait);
            webView         = findViewById(R.id.web_view);
            // Any other scheme, or a missing extra, leaves the view empty.
            if (isWebUrl(mUrl)) {
                webView.loadUrl(mUrl);
            }
            // Must follow findViewById: the script configures this view, and its bridge object
            // takes the place of the base handler registered under the same name.
            new WebBlankScript(this, webView, null, imgWait);

        } catch (Exception ex2) {
            LogUtil.err(this, ex2);
        }
        LogUtil.log(this, mUrl);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Steps back in the page history instead of closing while history remains.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return false;
                } else {
                    LogUtil.log(this, "**"+" KEY BACK ");
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    class WebBlankScript extends WebScript {
        public WebBlankScript(AppCompatActivity activity, WebView web, TextView txtTitle, ImageView imgWait) {
            super(activity, web, txtTitle, imgWait);
            web.addJavascriptInterface(new ScriptHandler(this), "android");
        }
    }

    class ScriptHandler extends WebScriptHandler {
        public ScriptHandler(WebScript js) {
            super(js);
        }

        @JavascriptInterface
        public void naver(String token, String naverId, String nickName, String email) {
            LogUtil.log(this, "******** NAVER[" + naverId + "]");
            // Bridge methods run on a WebView background thread, not the UI thread.
            WebBlankActivity.this.naverLogin(token, naverId, nickName, email);
        }
    }

    public void close() {
        finish();
    }

    private static boolean isWebUrl(String url) {
        if (url == null) return false;
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public void naverLogin(String token, String naverId, String nickName, String email) {
        Intent data = new Intent();
        data.putExtra("token", token);
        data.putExtra("naverId", naverId);
        data.putExtra("nickName", nickName);
        data.putExtra("email", email);
        // A token longer than five characters counts as success, so "abc" or null yields
        // RESULT_CANCELED; the extras are attached either way.
        if (token != null && token.length() > 5) setResult(Activity.RESULT_OK, data);
        else setResult(Activity.RESULT_CANCELED, data);
        finish();
    }
}
