/*
 * Opens the URL passed in the intent's "url" extra in a CustomWebView, with header buttons that
 * close the screen and a floating button that scrolls back to the top. A WebScript is attached
 * once the load has started. When the activity resumes, a result stored in MyApplication is
 * replayed through onActivityResult and then cleared. A successful image-upload result reloads the
 * starting URL. The back key walks back through WebView history first and falls back to the
 * default handling only when no history is left.
 */
package app.symevan.speedo.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.movie.MyApplication;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WebListActivity extends AppCompatActivity {


    protected CustomWebView webView;
    protected FloatingActionButton floatButton;
    protected ImageView imgWait;
    protected TextView txtTitle;
    protected ImageButton btnLeft;
    protected ImageButton btnRight;
    /**
     * Starting URL from the intent; reload always returns here, not to whatever page is showing.
     */
    protected String mUrl = null;
    /**
     * Kept so the script bridge object lives as long as the activity.
     */
    protected WebScript webScript = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        Intent intent = getIntent();
        Bundle b = getIntent().getExtras();

        try {
            // getStringExtra gives null when the extra is absent.
            this.mUrl = intent.getStringExtra("url");
            MainActivity.log(this,this.mUrl);

            btnLeft = (ImageButton) findViewById(R.id.btn_left);
            // Both header buttons simply finish the activity.
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });

            btnRight = (ImageButton) findViewById(R.id.btn_right);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });

            floatButton = (FloatingActionButton)  findViewById(R.id.btn_move_top);
            floatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            webView.scrollTo(0, 0);
                        }
                    });
            // Starts hidden; the top-scroll button shows nothing until something calls show on it.
            floatButton.hide();
            imgWait = (ImageView) findViewById(R.id.img_wait);
            txtTitle = (TextView) findViewById(R.id.txt_title);

            webView = (CustomWebView) findViewById(R.id.web_view);

            webView.loadUrl(this.mUrl);
            // Created after loadUrl, using the same title and wait views as the page.
            this.webScript = new WebScript(this,webView,txtTitle,imgWait);

        } catch (final Exception e) {
            MainActivity.err(this, e);
        }
        MainActivity.log(this, "INIT END");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void reload(){
        // After in-page navigation this discards the current page and goes back to the start URL.
        this.webView.loadUrl(this.mUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(this,  "* RESUME");
        try {
            // The application object holds a request code, result code and intent; they are passed
            // to onActivityResult and then cleared, so each stored result is handled once.
            MyApplication application = (MyApplication) getApplication();
            // Example: a stored request code 600002 with RESULT_OK reaches the upload branch and
            // reloads the page.
            onActivityResult(application.getRequestCode(), application.getResultCode(), application.getIntent());
            application.resultClear();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.log(this, "WEB MAIN ["+requestCode+"]"+resultCode);
        // image upload request
        if(requestCode == 600002){
            LogUtil.log(this, "WEB UPLOAD ["+data+"]"+resultCode);
            if(resultCode == RESULT_OK){
                reload();
            }
        }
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

    /**
     * 키 누를때 이벤트를 처리한다.
     *
     * @param keyCode 키코드
     * @param event   이벤트
     * @return 성공 여부
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With history, the WebView steps back and super is skipped, so the default back
                // handling does not run and the activity stays open.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return false;
                }
                MainActivity.log(this, "** KEY BACK ");
                return super.onKeyDown(keyCode, event);
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void keyBack(){
        // Same rule for callers outside the key path: go back in web history if possible,
        // otherwise finish.
        if(this.webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    public void close(){
        this.finish();
    }

}
