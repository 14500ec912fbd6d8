/*
 * Shows the app's numbered help pages from the app host in a CustomWebView and lets the user step
 * through them. The starting page number comes from the launching intent; the next button and the
 * page's own scripts both change the shared page field. The URL is rebuilt from the host plus that
 * number each time loadPage runs. The close button and the back key finish the activity without
 * using web history. A WebHelpScript is attached after the first load, and its ScriptHandler is
 * exposed to page JavaScript under the name "android".
 */
package app.symevan.speedo.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;

public class WebHelpActivity extends AppCompatActivity {

    /**
     * Help page numbers run from 1 to 10; the number is placed straight into the file name
     * help<N>.htm.
     */
    public static final int PAGE_PERMISSION = 1;
    public static final int PAGE_MAP = 2;
    public static final int PAGE_SAVE = 3;
    public static final int PAGE_ICON = 4;
    public static final int PAGE_FRIEND = 5;
    public static final int PAGE_KAKAO_LINK = 6;
    public static final int PAGE_RECODE_DOWN = 7;
    public static final int PAGE_LOCATION = 8;
    public static final int PAGE_ROUTE = 9;
    public static final int PAGE_ERROR = 10;

    CustomWebView webView;
    ImageView imgWait;
    TextView txtTitle;

    /**
     * Upper bound for wrap-around when stepping forward; equals PAGE_ERROR, so the last page is
     * help10.htm.
     */
    int MAX_PAGE = PAGE_ERROR;
    /**
     * Current page number, shared by the button handler, loadPage and the script callbacks.
     */
    int page = PAGE_PERMISSION;

    String mUrl = null;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_help);

        Intent intent = getIntent();
        Bundle b = getIntent().getExtras();
        // Falls back to page 1 when the caller passes no "page" extra.
        this.page =intent.getIntExtra("page",PAGE_PERMISSION);
        MainActivity.log(this, "help page"+this.page);
        try {
            Button btnPrev = (Button) findViewById(R.id.btn_prev);
            btnPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Despite the button's id, this moves forward; from page 10 it goes to 11,
                    // which exceeds MAX_PAGE, so it wraps to 1 and help1.htm loads.
                    WebHelpActivity.this.page++;
                    if(WebHelpActivity.this.page>MAX_PAGE){
                        WebHelpActivity.this.page = 1;
                    }
                    loadPage();
                }
            });

            ImageButton btnClose =  (ImageButton)findViewById(R.id.btn_close);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            webView = (CustomWebView) findViewById(R.id.web_view);
            imgWait = (ImageView) findViewById(R.id.img_wait);
            txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText("도움말");

            loadPage();
            // Constructing the script object registers the JavaScript bridge on webView; the local
            // reference itself is not used again.
            WebScript webHelpScript = new WebHelpScript(this,webView,txtTitle,imgWait);

        } catch (final Exception e) {
            MainActivity.err(this, e);
        }
        // Logs null if an exception was thrown before loadPage set the URL.
        MainActivity.log(this, mUrl);
    }

    public void loadPage(){
        // For page 3 this gives APP_HOST_URL + "/phone/help/help3.htm".
        mUrl = MainActivity.APP_HOST_URL + "/phone/help/help"+this.page+".htm";
        MainActivity.log(this,"HELP["+ mUrl+"]");
        webView.loadUrl(mUrl);
    }

    @Override
    protected void onPostResume() { super.onPostResume(); }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Closes immediately instead of walking back through WebView history.
        finish();
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    class WebHelpScript extends WebScript {

        public WebHelpScript(AppCompatActivity activity, WebView webView, TextView txtTitle, ImageView imgWait) {
            super(activity, webView, txtTitle, imgWait, null);
            // Page scripts reach ScriptHandler through the global name "android".
            webView.addJavascriptInterface(new ScriptHandler(this), "android");
        }

    }

    class ScriptHandler extends WebScriptHandler {

        public ScriptHandler(WebScript webScript) {
            super(webScript);
        }

        @JavascriptInterface
        public void setPage( int max_page, int page) {
            WebHelpActivity.this.page = page;
            MainActivity.log(this, "SCRIPT HANDLER["+WebHelpActivity.this.MAX_PAGE+"]["+WebHelpActivity.this.page+"]"+max_page+"/"+page);
        }
        @JavascriptInterface
        public void setIndex( int page) {
            WebHelpActivity.this.page = page;
            MainActivity.log(this, "SCRIPT HANDLER["+WebHelpActivity.this.MAX_PAGE+"]["+WebHelpActivity.this.page+"]"+page);
        }

    }
}
