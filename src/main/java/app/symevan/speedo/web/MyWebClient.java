/*
 * WebView client that shows a wait image while a page loads, saves cookies after each load, and
 * loads a follow-up page once, after the first page finishes. On an error the content is replaced
 * by a bundled error page, and URL routing is inherited from CustomWebView.MyWebViewClient. The
 * nested Chrome client turns page alert and confirm calls into modal dialogs and answers
 * file-chooser requests by starting an image picker, keeping the page's callback in a static field
 * until it is answered.
 */
package app.symevan.speedo.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import app.symevan.speedo.MainActivity;

public class MyWebClient extends CustomWebView.MyWebViewClient {

    /**
     * Pending file-chooser callback shared by every instance; it holds at most one request, and
     * the code that receives the picked files is expected to call onReceiveValue on it once.
     */
    public static ValueCallback mFilePathCallback;

    private Activity mActivity;
    private String nextPage;
    private ImageView imgWait;

    public MyWebClient(Activity activity, ImageView imgWait, String page) {
        super(activity);
        mActivity = activity;
        this.imgWait = imgWait;
        nextPage = page;
    }

    // 페이지 로딩 시작할 때 호출
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(imgWait != null)
            imgWait.setVisibility(View.VISIBLE);
    }

    // 페이지 로딩 끝날 때 호출 ---> 이 타이밍에 스피너 중단
    @Override
    public void onPageFinished(WebView view, String url) {
        if(imgWait != null)
            imgWait.setVisibility(View.INVISIBLE);

        // Writes the cookies the page set to persistent storage, so they outlast the app process
        // before the next load.
        CookieManager.getInstance().flush();

        // 첫 로딩이 끝나면 쿠키를 저장하고 다음 페이지로 이동함
        if(!isLoad) {
            // isLoad turns true after the first finished page, so nextPage loads only once per
            // client: page A finishes and loads B, and B's finish then changes nothing. If the
            // first page failed, the error page's finish takes this step instead.
            view.loadUrl(nextPage);
            isLoad = true;
        }
    }

    /**
     * Stays false until the first onPageFinished, which is the only place it is read or set.
     */
    private boolean isLoad = false;

    // 오류가 나면 에러 페이지를 표시
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if(imgWait != null)
            imgWait.setVisibility(View.INVISIBLE);

        // Loading the asset page fires onPageStarted and onPageFinished again, so the wait image
        // and the one-time nextPage step still run.
        view.loadUrl("file:///android_asset/html/error.htm");
    }

    /**
     * Chrome client that needs an Activity both to build dialogs and to start the picker for a
     * result.
     */
    public static class MyChromeClient extends WebChromeClient {
        Activity activity;
        public MyChromeClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Returns the platform default and does not open any new window.
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                // The dialog cannot be dismissed by back or by an outside touch, so the only way
                // out is OK, which confirms the JsResult the page's script waits on.
                new AlertDialog.Builder(activity)
                        .setTitle("알림")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
            } catch (Exception e) {
                // If the dialog cannot be shown, false hands the alert back to the WebView's own
                // handling.
                return false;
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            try {
                // OK confirms and Cancel cancels, so the page's confirm() returns true or false;
                // with dismissal disabled, only these two buttons settle the result.
                new AlertDialog.Builder(activity)
                        .setTitle("확인")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            MainActivity.log(this, "FILE CHOOSER ");
            // An earlier request still pending is answered with null first, so that page stops
            // waiting before the new callback replaces it.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            mFilePathCallback = filePathCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Asks for one image from any provider of openable content; the chooser's result
            // reaches the activity under the FILE_CHOOSER request code.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            activity.startActivityForResult(Intent.createChooser(intent, "Select picture"), WebPlainActivity.FILE_CHOOSER);

            // True tells the WebView this request is taken over and its callback will be answered
            // here.
            return true;
        }
    }
}
