/*
 * Client callbacks for the web views configured by WebScript. The view client shows a wait image
 * while a page loads and hides it when loading ends or fails. It also flushes cookies after each
 * page and, on the first finished page, loads a follow-up address once. Load errors swap in a
 * bundled error page. The nested chrome client replaces JavaScript alert and confirm with native
 * dialogs on the given Activity and passes confirm or cancel back to the page.
 */
package app.symevan.movie.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

public class MyWebClient extends CustomWebView.MyWebViewClient {
    public static ValueCallback mFilePathCallback;
    private ImageView imgWait;
    private Activity mActivity;
    private String nextPage;
    /**
     * Set after the first onPageFinished so the follow-up page is requested only once per client;
     * the follow-up page's own finish does not load it again.
     */
    private boolean isLoad = false;

    public MyWebClient(Activity activity, ImageView imgWait, String nextPage) {
        super(activity);
        this.mActivity = activity;
        this.imgWait = imgWait;
        this.nextPage = nextPage;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (imgWait != null) imgWait.setVisibility(ImageView.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (imgWait != null) imgWait.setVisibility(ImageView.INVISIBLE);
        // Writes in-memory cookies to persistent storage so they survive the process.
        CookieManager.getInstance().flush();
        if (!isLoad) {
            view.loadUrl(nextPage);
            isLoad = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (imgWait != null) imgWait.setVisibility(ImageView.INVISIBLE);
        // Replaces the failed page with the bundled error page after hiding the wait image.
        view.loadUrl("file:///android_asset/html/error.htm");
    }

    public static class MyChromeClient extends WebChromeClient {
        Activity activity;

        public MyChromeClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Delegates to the default, which opens no new window.
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true tells the WebView that the dialog will deliver the result; if
            // building or showing it throws, false hands the alert back to the WebView's default
            // handling.
            boolean bOk = false;
            try {
                // The dialog is not cancelable, so the page stays blocked until OK calls confirm.
                new AlertDialog.Builder(activity)
                        .setTitle("알림")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                bOk = true;
            } catch (Exception e) {
            }
            return bOk;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            boolean bOk = false;
            try {
                new AlertDialog.Builder(activity)
                        .setTitle("확인")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel makes the page's confirm() return false; OK makes
                                        // it return true.
                                        result.cancel();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                bOk = true;
            } catch (Exception e) {
            }
            return bOk;
        }
    }
}
