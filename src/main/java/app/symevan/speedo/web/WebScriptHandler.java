/*
 * Provides the JavaScript bridge that WebScript registers as "android": each annotated method can
 * be called from page script, and most of them log and forward to the matching WebScript method.
 * Each handler also keeps its own ScrapCafeRequest. cafeSearchTable, cafeSearchValue and
 * cafeSearchLink configure it, and requestCafe and requestCafeBoard run a request whose listener
 * writes the result back into the page as a JavaScript call. Outgoing data passes through jsString
 * before it is placed in a quoted literal.
 */
package app.symevan.speedo.web;

import android.webkit.JavascriptInterface;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.util.SendMailUtil;

public class WebScriptHandler {

	protected WebScript js;
	/**
	 * Table, key and link settings made through the cafeSearch methods persist across calls on
	 * this handler.
	 */
	private ScrapCafeRequest scrap = new ScrapCafeRequest();

	public WebScriptHandler(WebScript js) {
		this.js = js;
	}

	@JavascriptInterface
	public void show(String text) {
		js.scriptShowText(text);
	}

	@JavascriptInterface
	public void log(String text) {
		MainActivity.log("JAVASCRIPT", text);
	}

	@JavascriptInterface
	public void list(String path) {
		js.scriptList(path);
	}

	@JavascriptInterface
	public void title(String title) {
		js.scriptTitle(title);
	}

	@JavascriptInterface
	public void boardView(String path) {
		js.scriptBoardView(path);
	}

	@JavascriptInterface
	public void boardWrite(String board) {
		js.scriptBoardWrite(board);
	}

	@JavascriptInterface
	public void boardUpload(String id, String title, String text,
			String returnUrl, String boardType) {
		js.scriptBoardUpload(id, title, text, returnUrl, boardType);
	}

	@JavascriptInterface
	public void boardClose() {
		js.scriptBoardClose();
	}

	@JavascriptInterface
	public void boardModify(String url) {
		LogUtil.log(this, "BOARD MODIFY["+url+"]");
		js.scriptBoardModify(url);
	}

	@JavascriptInterface
	public void banner(String text){
		js.scriptBanner(text);
	}

	@JavascriptInterface
	public void link(String url) {
		js.link(url);
	}

	@JavascriptInterface
	public void close() {
		// Finishes the host activity without setting a result, unlike boardClose, which sets
		// reload=true first.
		js.mActivity.finish();
	}

	@JavascriptInterface
	public void setBoardUerId(String userId) {
		js.scriptBoardUserId(userId);
	}

	@JavascriptInterface
	public void sendMailPw(String email, String userPw) {
		try {
			String msg = "";
			msg += "\n\n";
			msg += userPw;
			SendMailUtil s = new SendMailUtil();
			s.sendText(email, "[안내]바이크티 비밀번호 확인", msg);
		} catch (Exception e) {

		}
	}

	@JavascriptInterface
	public void sendMailUser(String email, String userId, String userPw) {
		try {
			String msg = "";
			msg += "\n\n 바이크티를 다시 찾아주셔서 감사합니다.";
			msg += "\n\n 아이디[" + userId + "]";
			msg += "\n\n 비밀번호[" + userPw + "]";
			SendMailUtil s = new SendMailUtil();
			s.sendText(email, "[안내]바이크티 아이디 / 비밀번호 확인", msg);
		} catch (Exception e) {

		}
	}

	@JavascriptInterface
	public void cafeViewId(String viewId) {
		LogUtil.log(this, "CAFE VIEW ID["+viewId+"]");
		js.scriptCafeViewId(viewId);
	}

	@JavascriptInterface
	public void cafeViewUrl(String url) {
		LogUtil.log(this, "CAFE VIEW URL["+url+"]");
		js.scriptCafeViewUrl(url);
	}

	@JavascriptInterface
	public void cafeSearchTable(String val){
		LogUtil.log(this, "CAFE TABLE["+val+"]");
		scrap.setTable(val);
	}

	@JavascriptInterface
	public void cafeSearchValue(String key, String val){
		LogUtil.log(this, "CAFE VALUE["+key+"]"+val);
		scrap.setKey(key, val);
	}

	@JavascriptInterface
	public void cafeSearchLink(String val){
		LogUtil.log(this, "CAFE LINK["+val+"]");
		scrap.setLink(val);
	}

	@JavascriptInterface
	public void requestCafe(String link, String key, String val){
		LogUtil.log(this, "CAFE LIST["+link+"]["+key+"]["+val+"]");
		scrap.request(link, key, val, new ScrapListener() {
			@Override
			public void response(String data) {
				try {
					LogUtil.log(this, "CAFE LIST["+data+"]");
					js.mWeb.loadUrl("javascript:responseCafe('"+jsString(data)+"');");
				} catch (Exception e) {
					LogUtil.log(this, e);
				}
			}
		});
	}

	@JavascriptInterface
	public void requestCafeBoard(final String func, String link, String key, String val){
		LogUtil.log(this, "CAFE LIST["+func+"]["+link+"]["+key+"]["+val+"]");
		scrap.request(link, key, val, new ScrapListener() {
			@Override
			public void response(String data) {
				try {
					LogUtil.log(this, "CAFE LIST["+data+"]");
					// func must look like a JavaScript name or dotted path: "board.render" passes,
					// while "alert(1)" fails because of the parentheses. A rejected name is logged
					// and nothing is loaded.
					if (func == null || !func.matches("[A-Za-z_$][A-Za-z0-9_$.]*")) {
						LogUtil.log(this, "CAFE LIST INVALID FUNC["+func+"]");
						return;
					}
					js.mWeb.loadUrl("javascript:"+func+"('"+jsString(data)+"');");
				} catch (Exception e) {
					LogUtil.log(this, e);
				}
			}
		});
	}

	private static String jsString(String s) {
		String src = String.valueOf(s);
		StringBuilder b = new StringBuilder(src.length());
		for (char c : src.toCharArray()) {
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
					|| c == '%' || c == 0x2028 || c == 0x2029) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}

	@JavascriptInterface
	public void loadGpx(String id){
		LogUtil.log(this, "LOAD GPX["+id+"]");
		js.scriptLoadGpx(id);
	}

}
