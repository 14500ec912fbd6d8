/*
 * Shows one web page in a WebView under a title bar and lets pages from the app's own host call
 * back into the app through a JavaScript bridge named "android". The caller passes "url" and
 * "title" extras. The bridge is attached only when that start URL has the same scheme and host as
 * MainActivity.APP_HOST_URL, and each bridge call checks the page shown at that moment again
 * before it acts. Bridge calls save login identifiers and credentials to the default shared
 * preferences, load a join page, or set a result and finish so the starting activity learns the
 * outcome. File chooser results come back through onActivityResult to the callback held in
 * MyWebClient.
 */
package app.symevan.speedo.web;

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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.movie.util.LoginKakao;
import app.symevan.movie.util.LoginListener;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.util.AppUtil;

import java.util.concurrent.FutureTask;

public class WebPlainActivity extends AppCompatActivity {
    protected ImageButton btnLeft;
    protected ImageButton btnRight;
    protected TextView txtTitle;
    protected ImageView imgWait;
    protected CustomWebView webView;
    private String mUrl =null;
    private String title =null;

    /**
     * Request code that onActivityResult matches to pick out file chooser results from other
     * results.
     */
    public static int FILE_CHOOSER = 2001;
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Every site check compares URLs against this host URL.
     */
    private static final String SITE = MainActivity.APP_HOST_URL;

    /**
     * Matches only scheme and host, both ignoring case, so a URL that differs only in path, query,
     * port or letter case still counts as on the site. A URL with no scheme or host gets null from
     * Uri, and equalsIgnoreCase(null) returns false, so such a URL is rejected. A null URL is
     * rejected before it is parsed.
     */
    private static boolean isSiteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri site = Uri.parse(SITE);
        return site.getScheme().equalsIgnoreCase(uri.getScheme())
            && site.getHost().equalsIgnoreCase(uri.getHost());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_plain);

        Intent intent = getIntent();
        Bundle extras = getIntent().getExtras();

        try{
            // Both extras may be absent. A null title is skipped below.
            mUrl = intent.getStringExtra("url");
            title = intent.getStringExtra("title");

            btnLeft = findViewById(R.id.btn_left);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });

            btnRight = findViewById(R.id.btn_right);
            // This screen does not use the right button, so it is hidden and its click does
            // nothing.
            btnRight.setVisibility(View.GONE);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            imgWait = findViewById(R.id.img_wait);
            webView = findViewById(R.id.web_view) ;
            webView.loadUrl(mUrl);

            // The object is built only for its constructor, which may register the bridge on
            // webView. It is not used after that.
            WebPlainScript js = new WebPlainScript( this, webView, null, imgWait );

            txtTitle = findViewById(R.id.txt_title);

            MainActivity.log(this, "타이틀["+title);
            // A title of zero or one character leaves the title text the layout sets.
            if( title != null && title.length() > 1 ) {
                txtTitle.setText( title );
            }

        }catch (Exception e ) {
            MainActivity.exception(this, e);
        }

        MainActivity.log(this, mUrl);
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
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back key navigates the web history first
            if (webView.canGoBack()) {
                // Returning false after going back keeps the activity open. Only when there is no
                // history does the default handling run, which finishes the activity.
                webView.goBack();
                return false;
            } else {
                MainActivity.log(this, "** KEY BACK ");
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void close(){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WebChromeClient expects onReceiveValue to be called once for each chooser request. Each
        // branch delivers a value and then nulls the shared callback, so the next file input
        // starts fresh.
        if (requestCode == FILE_CHOOSER) {
            if (resultCode == RESULT_OK) {
                MainActivity.log(this, " IMAGE CHOOSER RESULT");
                Uri[] result = null;
                try {
                    // parseResult turns the returned intent into picked URIs. It gives null when
                    // nothing usable came back, and the page's callback then gets null, the same
                    // as a cancel.
                    result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    if( result == null ) {
                        MyWebClient.mFilePathCallback.onReceiveValue( null );
                        MyWebClient.mFilePathCallback = null;
                        return;
                    }

                    MainActivity.log(this, "URI LENGTH" +result.length);
                    // Logs only the display name of the first picked file. All picked URIs are
                    // still passed on below.
                    MainActivity.log(this, "PATH" +
                        AppUtil.getUriFileName(getApplicationContext(), result[0]));

                    MyWebClient.mFilePathCallback.onReceiveValue( result );
                    MyWebClient.mFilePathCallback = null;
                } catch (Exception ie) {
                    MainActivity.err(this, ie);
                }
            } else if (MyWebClient.mFilePathCallback != null) {
                MyWebClient.mFilePathCallback.onReceiveValue( null );
                MyWebClient.mFilePathCallback = null;
            }
        }
    }

    /**
     * Attaches the bridge only when the start URL passes isSiteUrl, so a page from another host
     * never sees the "android" object at first load.
     */
    class WebPlainScript extends WebScript {

        public WebPlainScript( AppCompatActivity activty, WebView view,
                               TextView txtView, ImageView imgView ) {
            super( activty, view, txtView, imgView );
            if( isSiteUrl( mUrl ) ) {
                view.addJavascriptInterface( new ScriptHandler(this), "android");
            }
        }
    }

    class ScriptHandler extends WebScriptHandler {
        public ScriptHandler(WebScript js ) {
            super(js);
        }

        /** The page shown now is on the site; a page reached by a link elsewhere gets no answer. */
        private boolean onSite() {
            // WebView methods must run on the UI thread. The lookup is therefore posted there, and
            // get() blocks this bridge thread until the UI thread returns the URL. Any failure or
            // interruption counts as off the site.
            FutureTask<String> url = new FutureTask<>(webView::getUrl);
            runOnUiThread(url);
            try {
                return isSiteUrl(url.get());
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Hands the login outcome back to the starting activity in the same four extras. The
         * result code alone says whether it succeeded. A null token or one of 5 characters or
         * fewer gives RESULT_CANCELED; a 6-character token gives RESULT_OK.
         */
        @JavascriptInterface
        public void naver( String token, String id, String name, String email ) {
            if (!onSite()) return;
            MainActivity.log(this, "NAVER[" +token+"]["+id+"]");

            Intent intent = new Intent( );
            intent.putExtra("token", token);
            intent.putExtra("naverId", id);
            intent.putExtra("nickName", name);
            intent.putExtra("email", email);

            if( token != null && token.length() > 5 ) {
                setResult(RESULT_OK, intent);
            }else {
                setResult(RESULT_CANCELED, intent);
            }
            finish();
        }

        @JavascriptInterface
        public void naverId( String id ) {
            if (!onSite()) return;
            try{
                SharedPreferences pref =
                    PreferenceManager.getDefaultSharedPreferences(js.mActivity);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("naverId", id );
                // commit() writes to storage before it returns. Any failure is ignored, so the
                // page gets no error.
                editor.commit();
            }catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void kakaoId( String id ) {
            if (!onSite()) return;
            try{
                SharedPreferences pref =
                    PreferenceManager.getDefaultSharedPreferences(js.mActivity);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("kakaoId", id );
                editor.commit();
            }catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void kakaoJoin() {
            if (!onSite()) return;
            MainActivity.log(this, "KAKAO JOIN");

            LoginKakao kakao = new LoginKakao( WebPlainActivity. this);
            // The code and msg given to profile are not used. Only id, email and nick go to the
            // join page.
            kakao.login(new LoginListener() {
                @Override
                public void profile(int code, String msg, String id, String email, String nick) {
                    MainActivity.log(this, "KAKAO["+id+"]"+nick);
                    try {
                        // Each value is URL-encoded so that spaces, '&' or '=' in a nickname
                        // cannot break the query string. The path is relative and is joined to
                        // APP_HOST_URL below.
                        String url = "/phone/kakao/join.do?kakaoId="+Uri.encode(id);
                        url = url +"&email="+Uri.encode(email);
                        url = url +"&nick="+Uri.encode(nick);

                        MainActivity.log(this, "KAKAO JOIN["+url+"]");
                        webView.loadUrl(MainActivity.APP_HOST_URL+url );

                    } catch (Exception e) {
                        MainActivity.exception(e);
                    }
                }

                @Override
                public void fail(){
                    // Runs when the login gives no profile and shows the user a message.
                    MainActivity.showText(WebPlainActivity.this,
                        "카카오 id정보를 가져올 수 없습니다." );
                }
            });
        }

        @JavascriptInterface
        public void naverJoin(String id, String email, String name) {
            if (!onSite()) return;
            MainActivity.log(this, "NAVER JOIN["+id+"]["+email+"]["+name+"]");
            try{
                final String url = "/phone/naver/join.do?naverId="+Uri.encode(id)
                    +"&email="+Uri.encode(email)
                    +"&nick="+Uri.encode(name);

                MainActivity.log(this, "NAVER JOIN["+url+"]");

                // loadUrl must run on the UI thread, and this method runs on the bridge thread, so
                // the load is posted to the view.
                webView.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        webView.loadUrl(MainActivity.APP_HOST_URL+url );
                    }
                });
            } catch (Exception e) {
                MainActivity.exception(e );
            }
        }

        @JavascriptInterface
        public void userJoin( ) {
            if (!onSite()) return;
            try{
                // An empty intent with RESULT_OK tells the starting activity the join finished.
                // finish() is outside the try, so the screen closes even if setResult throws.
                Intent intent = new Intent( );
                setResult(RESULT_OK, intent);
            }catch( Exception e) {
            }
            finish();
        }

        @JavascriptInterface
        public void userSet( String uid, String upw ) {
            if (!onSite()) return;
            try {
                SharedPreferences pref =
                    PreferenceManager.getDefaultSharedPreferences(js.mActivity);
                SharedPreferences.Editor editor = pref.edit();
                // Saves the user id and password under "uid" and "upw" in the default preferences,
                // the keys that userOut blanks.
                editor.putString("uid", uid );
                editor.putString("upw", upw );
                editor.commit();
            } catch( Exception e) {
            }
        }

        @JavascriptInterface
        public void userOut() {
            if (!onSite()) return;
            try {
                MainActivity.log(this, "******* USER OUT " );
                // Clears the stored user info first. It then blanks every key the other bridge
                // methods write and turns off "chk_login". commit() completes the writes before
                // the activity finishes.
                UserInfo.clearUserInfo( js.mActivity );

                SharedPreferences pref =
                    PreferenceManager.getDefaultSharedPreferences(js.mActivity);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("uid", "" );
                editor.putString("upw", "" );
                editor.putString("naverId", "" );
                editor.putString("kakaoId", "" );
                editor.putBoolean("chk_login", false );
                editor.commit();
            } catch( Exception e) {
            }

            try {
                Intent intent = new Intent( );
                setResult(RESULT_OK, intent);
            } catch( Exception e) {
            }
            finish();
        }
    }
}
