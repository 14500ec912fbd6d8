/*
 * Configures an Android WebView for scripted pages and holds the actions those pages can trigger.
 * These actions open list, board-view and cafe activities, load URLs back into the same view, set
 * a title, and finish the host activity with a result. The constructor registers a
 * WebScriptHandler under the JavaScript name "android", which forwards page calls here, and
 * installs the web and chrome clients. Cookies are staged in a static map shared by every instance
 * and reach the system CookieManager only when setCookie is called for a URL. The board owner id
 * reported by the page is kept per instance so the hosting activity can compare it with the
 * logged-in user.
 */
package app.symevan.speedo.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.movie.UploadActivity;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.SeedUtil;
import app.symevan.movie.web.WebCafeActivity;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.asynch.GpxDownRequest;
import app.symevan.speedo.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class WebScript {

	/**
	 * Static, so entries added through any WebScript instance are visible to all of them and
	 * persist until clearCookie. Only String keys and values are put here, which setCookie relies
	 * on when it casts them.
	 */
	@SuppressWarnings("rawtypes")
	protected static HashMap cookie = new HashMap();

	protected WebView mWeb;
	protected AppCompatActivity mActivity;
	protected TextView txtTitle;
    /**
     * Handed to MyWebClient once, at construction. Assigning it later does not change the client.
     */
    protected String nextPage;
	/**
	 * Null until the page calls setBoardUerId, which arrives here through scriptBoardUserId.
	 */
	private String boardUserId;

	/**
	 * The shorter constructors delegate with a null title and/or null nextPage. A null title turns
	 * scriptTitle into a no-op.
	 */
	public WebScript(AppCompatActivity activity, WebView wv, ImageView appLog) {
		this(activity, wv, null, appLog, null);
	}

	public WebScript(AppCompatActivity activity, WebView wv, ImageView appLog, String nextPage) {
		this(activity, wv, null, appLog, nextPage);
	}

	public WebScript(AppCompatActivity activity, WebView wv, TextView title,
			ImageView appLog) {
		this(activity, wv, title, appLog, null);
	}

	public WebScript(AppCompatActivity activity, WebView wv, TextView title,
			ImageView appLog, String nextPage) {
		this.mActivity = activity;
		this.mWeb = wv;
		this.txtTitle = title;
		this.nextPage = nextPage;
		WebSettings settings = wv.getSettings();
		settings.setLoadsImagesAutomatically(true);
		settings.setAllowFileAccess(false);
		settings.setTextZoom(100);
		settings.setAllowUniversalAccessFromFileURLs(true);
		settings.setAllowFileAccessFromFileURLs(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		String u = settings.getUserAgentString();
		// Keeps the default user agent and appends " Android_Mobile" with a leading space, so the
		// original string stays intact in front of the suffix.
		settings.setUserAgentString(u + " Android_Mobile");
		settings.setSavePassword(false);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportMultipleWindows(true);

		// Page script reaches the handler's @JavascriptInterface methods as android.name(...),
		// which needs JavaScript enabled above. Those calls arrive on a WebView background thread,
		// which is why methods that touch views post to the UI thread.
		wv.addJavascriptInterface(new WebScriptHandler(this), "android");

		wv.setWebChromeClient(new MyWebClient.MyChromeClient(activity));
		wv.setWebViewClient(new MyWebClient(activity, appLog, nextPage));

		wv.setVerticalScrollBarEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		wv.requestFocus(View.FOCUS_DOWN);

		// Passing true also deletes cached files on disk, so pages load without previously cached
		// resources.
		wv.clearCache(true);

	}

	public String getBoardUserId() {
		return boardUserId;
	}

	public void addCookie(String name, String val) {
		cookie.put(name, val);
	}

	public void addEncryptCookie(String name, String val) {
		// The encrypted result is turned into a String with the platform default charset before
		// being stored.
		cookie.put(name, new String(SeedUtil.encrypt(val)));
	}

	public void clearCookie() {
		cookie.clear();
	}

	@SuppressWarnings("deprecation")
	public void setCookie(String url) {
		CookieSyncManager.createInstance(mActivity);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();
		for (java.util.Iterator iterator = cookie.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry me = (Map.Entry) iterator.next();
			cookieManager.setCookie(url, (((String) me.getKey()) + "="
					+ (String) me.getValue() + ";"));
		}
	}

	public void scriptList(String server, String path) {
		try {
			MainActivity.log(mActivity, path);
			Intent intent = new Intent(mActivity, WebListActivity.class);
			intent.putExtra("url", server + path);
			intent.putExtra("isClose", true);
			mActivity.startActivity(intent);
		} catch (Exception e) {
			MainActivity.err(mActivity, e);
		}
	}

	public void scriptList(String path) {
		scriptList(MainActivity.APP_HOST_URL, path);
	}

	/**
	 * Started for result with WebViewActivity.REQUEST_CODE so the caller can receive the "reload"
	 * extra that scriptBoardClose sets.
	 */
	public void scriptBoardView(String server, String path) {
		try {
			MainActivity.log(mActivity, path);
			Intent intent = new Intent(mActivity, WebViewActivity.class);
			intent.putExtra("url", server + path);
			intent.putExtra("isClose", true);
			mActivity.startActivityForResult(intent, WebViewActivity.REQUEST_CODE);
		} catch (Exception e) {
			MainActivity.err(mActivity, e);
		}
	}

	public void scriptBoardWrite(String board) {
		try {
			UploadActivity.write(mActivity, board);
		} catch (Exception e) {
			MainActivity.err(mActivity, e);
		}
	}

	public void scriptBoardView(String path) {
		scriptBoardView(MainActivity.APP_HOST_URL, path);
	}

	/**
	 * Loads into this same WebView rather than a new activity. It is posted to the UI thread
	 * because handler calls arrive on another thread.
	 */
	public void scriptBoardModify(final String url) {
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String path = MainActivity.APP_HOST_URL + url;
					mWeb.loadUrl(path);
				}
			});
		} catch (Exception e) {
			LogUtil.log(this, e.toString());
		}
	}

	public void scriptBoardUpload(String id, String title, String text,
			String returnUrl, String boardType) {
		try {
			UploadActivity.modify(mActivity, boardType, id, title, text,
					returnUrl);
		} catch (Exception e) {
			LogUtil.log(this, e.toString());
		}
	}

	public void scriptBoardUserId(String val) {
		LogUtil.log(this, "BOARD USER ID[" + val + "]");
		boardUserId = val;
	}

	/**
	 * The setText runs on the UI thread; the title is only logged when no TextView was supplied.
	 */
	public void scriptTitle(final String title) {
		LogUtil.log(this, "BOARD TITLE[" + title + "]");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (txtTitle != null) {
						txtTitle.setText(title);
					}
				} catch (Exception e) {
					MainActivity.err(mActivity, e);
				}
			}
		});
	}

	/**
	 * Returns RESULT_OK with reload=true; this is the result a caller of scriptBoardView receives.
	 */
	public void scriptBoardClose() {
		try {
			Intent it = new Intent();
			it.putExtra("reload", true);
			mActivity.setResult(AppCompatActivity.RESULT_OK, it);
			mActivity.finish();
		} catch (Exception e) {
			MainActivity.err(this, e);
		}
	}

	/**
	 * Returns silently when AppUtil.isNetCheck reports no network. Otherwise it starts the GPX
	 * request and finishes the activity right after, without waiting for the request to complete.
	 */
	public void scriptLoadGpx(String id) {
		if (!AppUtil.isNetCheck(mActivity)) {
			return;
		}

		try {
			GpxDownRequest req = new GpxDownRequest();
			req.request(mActivity, id);
			mActivity.finish();
		} catch (Exception e) {
			LogUtil.exception(this, e);
		}
	}

	public void scriptCafeViewId(String id) {
		if (!AppUtil.isNetCheck(mActivity)) {
			return;
		}

		try {
			Bundle b = new Bundle();
			// Integer.valueOf throws NumberFormatException for an id such as "12a". That is caught
			// and logged, so no activity opens.
			b.putInt("id", Integer.valueOf(id));

			Intent intent = new Intent(mActivity, WebCafeActivity.class);
			intent.putExtras(b);
			mActivity.startActivity(intent);
		} catch (Exception e) {
			LogUtil.exception(this, e);
		}
	}

	public void scriptCafeViewUrl(String url) {
		if (!AppUtil.isNetCheck(mActivity)) {
			return;
		}

		try {
			Bundle b = new Bundle();
			b.putString("url", url);

			Intent intent = new Intent(mActivity, WebCafeActivity.class);
			intent.putExtras(b);
			mActivity.startActivity(intent);
		} catch (Exception e) {

		}
	}

	public void scriptCafeResponse(final String data) {
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Calls the page's responseCafe function with data placed inside a
					// single-quoted string literal.
					mWeb.loadUrl("javascript:responseCafe('" + data + "');");
				}
			});
		} catch (Exception e) {
			LogUtil.log(this, e);
		}
	}

	public void scriptShowText(String text) {
		MainActivity.showText(mActivity, text);
	}

	public void scriptBanner(String text){
		MainActivity.log(mActivity, "BANNER"+text);
	}

	/**
	 * Any URL starting with "http", which includes "https", goes to an external app via
	 * ACTION_VIEW. EXTRA_APPLICATION_ID lets a browser reuse the window tied to this package.
	 * Every other URL opens inside WebPlainActivity.
	 */
	public void link(String url) {
		try {
			if(url.startsWith("http")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, mActivity.getPackageName());
				mActivity.startActivity(intent);
			}else{
				Bundle b = new Bundle();
				b.putString("url", url);
				Intent it = new Intent(mActivity, WebPlainActivity.class);
				it.putExtras(b);
				mActivity.startActivity(it);
			}
		} catch (Exception e) {
		}
	}


}
