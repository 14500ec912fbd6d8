/*
 * Each request opens a POST to HOST with the bearer token from setNaverToken, writes a form body,
 * and result() reads the status and the JSON reply into values. values is cleared on every call,
 * so getValue only sees the fields of the most recent reply. setNaverToken has to come first, or
 * the header carries "Bearer null". The HttpURLConnection calls block, so on Android both requests
 * must run off the main thread.
 */
package app.symevan.movie.util;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 네이버 카페 API: 네이버 로그인 토큰으로 카페 가입과 글쓰기를 한다.
 * The API host is named by -Dspeedo.cafe.host. cafeJoin and cafeWrite return 0 on success,
 * otherwise the HTTP status (-1 when the server can't be reached); getValue reads the fields of
 * the last reply ("msg" is the message to show).
 */
public class LoginNaver {
    public static final String HOST = System.getProperty("speedo.cafe.host", "https://openapi.naver.com"); // 카페 API 서버 (설정)
    public static final String CLUB_ID = "00000000";                    // 카페 아이디

    private static final String LINE_FEED = "\r\n";
    private String naverToken = null;
    private HashMap<String, String> values = new HashMap<>();

    public LoginNaver(Activity activity) {
    }

    public void setNaverToken(String token) {
        this.naverToken = token;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    // 카페 가입
    public int cafeJoin(String nick) {
        try {
            HttpURLConnection conn = open("/v1/cafe/" + CLUB_ID + "/members");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // URLEncoder form-encodes the nickname, turning spaces into '+' and Korean text into
            // %XX bytes.
            out.write(("nickname=" + URLEncoder.encode(nick, "UTF-8")).getBytes("UTF-8"));
            out.close();
            return result(conn);
        } catch (Exception e) {
            return fail(e);
        }
    }

    // 카페 글쓰기: 제목, 내용, 첨부 파일(image[0]~)
    public int cafeWrite(String menuId, String title, String content, ArrayList<String> files) {
        try {
            // Each part opens with "--" plus this boundary, and the body ends with the same
            // boundary followed by "--".
            String boundary = Long.toHexString(System.currentTimeMillis());
            HttpURLConnection conn = open("/v1/cafe/" + CLUB_ID + "/menu/" + menuId + "/articles");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            text(out, boundary, "subject", title);
            text(out, boundary, "content", content);
            // A null list sends no attachments; attachments are named image[0], image[1] and so
            // on, in list order.
            for (int i = 0; files != null && i < files.size(); i++) {
                File file = new File(files.get(i));
                out.write(("--" + boundary + LINE_FEED
                        + "Content-Disposition: form-data; name=\"image[" + i + "]\"; filename=\"" + file.getName() + "\"" + LINE_FEED
                        + "Content-Type: " + URLConnection.guessContentTypeFromName(file.getName()) + LINE_FEED + LINE_FEED).getBytes("UTF-8"));
                FileInputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    // The file is copied in 4 KB chunks, so it is never read into memory whole.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Closing in finally frees the file even when writing fails; that exception
                    // then reaches the catch and becomes fail().
                    in.close();
                }
                // The CRLF ends the file data before the next boundary line.
                out.write(LINE_FEED.getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--" + LINE_FEED).getBytes("UTF-8"));
            out.close();
            return result(conn);
        } catch (Exception e) {
            return fail(e);
        }
    }

    private HttpURLConnection open(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(HOST + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Authorization", "Bearer " + naverToken);
        // A connect or read timeout after 15 seconds throws, so it returns -1 through fail().
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        // setDoOutput lets getOutputStream be used; the request completes when result() asks for
        // the response code.
        conn.setDoOutput(true);
        return conn;
    }

    private void text(OutputStream out, String boundary, String name, String value) throws Exception {
        out.write(("--" + boundary + LINE_FEED + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED
                + "Content-Type: text/plain; charset=UTF-8" + LINE_FEED + LINE_FEED + value + LINE_FEED).getBytes("UTF-8"));
    }

    /**
     * Keeps the reply's result (or error) fields in values: {"message":{"status":..,"result":{..}}},
     * or {"errorMessage":..,"errorCode":..} when the token is refused.
     */
    private int result(HttpURLConnection conn) throws Exception {
        int code = conn.getResponseCode();
        // For status 400 and above getInputStream throws, so the body is read from the error
        // stream.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (String line; (line = reader.readLine()) != null; ) {
            sb.append(line);
        }
        reader.close();
        LogUtil.log(this, "CAFE[" + code + "]" + sb);

        // Clearing first drops the fields of an earlier reply; if parsing then throws, the
        // caller's catch fills msg through fail().
        values.clear();
        JSONObject json = new JSONObject(sb.toString());
        // A refused token returns the raw HTTP status, for example 401, with msg and code kept.
        if (json.has("errorMessage")) {
            values.put("msg", json.getString("errorMessage"));
            values.put("code", json.getString("errorCode"));
            return code;
        }
        JSONObject message = json.getJSONObject("message");
        // Every field of result or error is copied as a string, so callers read them by their JSON
        // names.
        JSONObject fields = message.has("result") ? message.getJSONObject("result") : message.getJSONObject("error");
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, fields.getString(key));
        }
        // Only 200 maps to 0; for example a 403 with an error object returns 403.
        return code == 200 ? 0 : code;
    }

    private int fail(Exception e) {
        LogUtil.err(e);
        values.clear();
        values.put("msg", "카페 서버에 접속할 수 없습니다.");
        // -1 marks that no reply was read, as opposed to an HTTP status.
        return -1;
    }
}
