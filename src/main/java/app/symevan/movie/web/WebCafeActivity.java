/*
 * Shows a web page in a view with a back button, choosing the address from the launching intent's
 * extras. An article id, a menu id or an explicit web address each select a different page,
 * checked in that order, and the default address is used when none applies. WebCafeScript
 * configures the view and registers ScriptHandler as the "android" bridge. Through that bridge the
 * page can return login values as the activity result, save a user id in default preferences, or
 * log join details. The back key steps through page history before leaving.
 */
package app.symevan.movie.web;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.movie.R;
import app.symevan.movie.util.LogUtil;

public class WebCafeActivity extends AppCompatActivity {

    public static final int MENU_HELP        = 10;
    protected ImageButton btnLeft, btnRight;
    protected TextView txtTitle;
    protected ImageView imgWait;
    protected WebView webView;

    /**
     * Default address; onCreate may extend or replace it.
     */
    private String mUrl = "https://cafe.example/moviecafe";
    private int menuId = 0;
    private int articleId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_cafe);
        Intent intent = getIntent();
        Bundle ex = getIntent().getExtras();

        try {
            menuId = intent.getIntExtra("menuId", 0);
            articleId = intent.getIntExtra("id", 0);

            String url = intent.getStringExtra("url");
            btnLeft = findViewById(R.id.btn_left);
            // The left button only closes the activity.
            btnLeft.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { close(); } });

            btnRight = findViewById(R.id.btn_right);
            // The right button is hidden unless a menu id was passed.
            if (menuId == 0) {
                btnRight.setVisibility(View.GONE);
            }
            btnRight.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });

            // The article id wins over the menu id and url: articleId 123 appends "/123" to the
            // default address, and any menu id is then ignored.
            if (articleId > 0) {
                mUrl += "/"+articleId;
            } else if (menuId > 0) {
                // Uri.encode with "/" allowed keeps slashes but escapes ?, = and &, so menuId 5
                // nests the list path as a single iframe_url value ending in %26search.menuid%3D5.
                mUrl = "https://cafe.example/moviecafe?iframe_url=" + Uri.encode("/ArticleList.nhn?search.clubid=00000000&search.menuid=" + menuId, "/");
            } else if (url != null && url.length() > 4 && isWebUrl(url)) {
                mUrl = url;
            }

            imgWait  = findViewById(R.id.img_wait);
            txtTitle = findViewById(R.id.txt_title);
            webView  = findViewById(R.id.web_view);
            webView.loadUrl(mUrl);
            // Configures the view and replaces the base bridge with ScriptHandler under the same
            // name.
            new WebCafeScript(this, webView, null, imgWait);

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


    class WebCafeScript extends WebScript {
        public WebCafeScript(AppCompatActivity activity, WebView web, TextView txtTitle, ImageView imgWait) {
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
            LogUtil.log(this, "NAVER["+naverId+"]");
            Intent data = new Intent();
            data.putExtra("token", token);
            data.putExtra("naverId", naverId);
            data.putExtra("nickName", nickName);
            data.putExtra("email", email);
            // Same rule as the blank activity: a token over five characters gives RESULT_OK,
            // anything else gives RESULT_CANCELED, and the activity finishes either way.
            if (token != null && token.length() > 5) setResult(Activity.RESULT_OK, data);
            else setResult(Activity.RESULT_CANCELED, data);
            finish();
        }

        @JavascriptInterface
        public void naverId(String naverId) {
            try {
                // Reads the activity through the WebScript the handler holds; commit writes
                // synchronously, and any failure is dropped.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(js.mActivity);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("naverId", naverId);
                editor.commit();
            } catch (Exception e) {}
        }

        @JavascriptInterface
        public void naverJoin(String naverId, String email, String nickName) {
            LogUtil.log(this, "NAVER JOIN["+naverId+"]["+email+"]["+nickName+"]");
            try {
                // The values are concatenated into the query as received, without encoding.
                String url = "/phone/naver/join.do?naverId="+naverId+"&email="+email+"&nick="+nickName;
                LogUtil.log(this, "NAVER JOIN["+url+"]");
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (Exception e) {
                LogUtil.exception(this, e);
            }
        }
    }

    public void close() {
        finish();
    }

    private static boolean isWebUrl(String url) {
        // Callers must pass non-null, since Uri.parse rejects null; matching on http and https is
        // case-insensitive.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
