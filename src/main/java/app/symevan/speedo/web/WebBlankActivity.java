/*
 * Screen that opens the URL given in the "url" extra in a web view and returns login results to
 * the activity that started it. Page script reaches native code through a handler registered under
 * the name android; its naver call and the kakao method each set an activity result holding the
 * user's details and then finish the screen. The back key walks the page history first and leaves
 * the screen only when there is none.
 */
package app.symevan.speedo.web;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.LoginKakao;
import app.symevan.movie.util.LoginListener;
import app.symevan.movie.web.WebScript;
import app.symevan.movie.web.WebScriptHandler;
import app.symevan.speedo.R;

public class WebBlankActivity extends AppCompatActivity {

    protected ImageView imgWait;
    /**
     * Web view class from the movie package rather than this package, cast from the layout.
     */
    protected app.symevan.movie.web.CustomWebView webView;

    private String mUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_blank);

        Intent intent = getIntent();
        getIntent().getExtras();
        try {
            // The start URL comes only from the launching intent's "url" extra.
            mUrl = intent.getStringExtra("url");
            LogUtil.log(this, "BLANK["+mUrl+"]");

            imgWait = (ImageView) findViewById(R.id.img_wait);
            webView = (app.symevan.movie.web.CustomWebView) findViewById(R.id.web_view);

            webView.loadUrl(mUrl);

            // Building the script object registers the JavaScript interface; the object itself is
            // not kept.
            new WebBlankScript(this, webView, null, imgWait);

        } catch (Exception e) {
            LogUtil.err(this, e);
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

        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back steps through page history first; returning false without calling super
                // keeps the key from the default back handling, so the screen stays open.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    LogUtil.log(this, "** KEY BACK ");
                    return super.onKeyDown(keyCode, event);
                }
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void close() {
        finish();
    }

    /**
     * Runs the LoginKakao flow: on success the id, email and nickname go back as RESULT_OK extras,
     * on failure an empty RESULT_CANCELED intent does, and both outcomes finish the screen.
     */
    public void kakao() {
        new LoginKakao(this).login(new LoginListener() {
            @Override
            public void profile(int result, String account, String kakaoId, String email, String nickName) {
                LogUtil.log(this, "KAKAO ID["+kakaoId+"]");

                Intent intent = new Intent();
                intent.putExtra("kakaoId", kakaoId);
                intent.putExtra("email", email);
                intent.putExtra("nick", nickName);

                WebBlankActivity.this.setResult(Activity.RESULT_OK, intent);
                WebBlankActivity.this.finish();
            }

            @Override
            public void fail() {
                Intent intent = new Intent();
                WebBlankActivity.this.setResult(Activity.RESULT_CANCELED, intent);
                WebBlankActivity.this.finish();
            }
        });
    }

    /**
     * Wraps the page in WebScript and gives its JavaScript a ScriptHandler as the global object
     * android.
     */
    class WebBlankScript extends WebScript {
        public WebBlankScript(AppCompatActivity activity, WebView webView, TextView txtTitle, ImageView img) {
            super(activity, webView, txtTitle, img);
            webView.addJavascriptInterface(new ScriptHandler(this), "android");
        }
    }

    class ScriptHandler extends WebScriptHandler {
        public ScriptHandler(WebScript webScript) {
            super(webScript);
        }

        /**
         * Called from page script as android.naver(...); a token longer than five characters
         * counts as success. Both outcomes carry the same four extras, so a null or "abc" token
         * still sends the given values, only with RESULT_CANCELED.
         */
        @JavascriptInterface
        public void naver(String token, String naverId, String nickName, String email) {
            LogUtil.log(this, "NAVER["+naverId+"]");

            Intent intent = new Intent();
            intent.putExtra("token", token);
            intent.putExtra("naverId", naverId);
            intent.putExtra("nickName", nickName);
            intent.putExtra("email", email);

            if (token != null && token.length() > 5)
                WebBlankActivity.this.setResult(Activity.RESULT_OK, intent);
            else
                WebBlankActivity.this.setResult(Activity.RESULT_CANCELED, intent);

            WebBlankActivity.this.finish();
        }
    };
}
