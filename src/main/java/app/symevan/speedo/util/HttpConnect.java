package app.symevan.speedo.util;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 인터넷 접속 모듈
 */
public class HttpConnect {
    private final static boolean LOG = true;

    /**
     * 지정된 페이지에 POST 방식으로 해쉬맵 문자열을 전송
     *
     * @param url      접속 페이지 인터넷 주소
     * @param hashMap  전송 문자열 해쉬맵
     * @param waitTime 타임 아웃 초
     * @return 수신된 응답 문자열
     * @throws HttpHostConnectException 서버 접속 오류
     * @throws Exception                예외 오류
     */
    public static String connect(String url, HashMap<String, String> hashMap, int waitTime) throws HttpHostConnectException, Exception {
        String responseMessage = "";
        // A wait below 1 falls back to 20 seconds.
        if (waitTime < 1) {
            waitTime = 20;
        }
        // Seconds to milliseconds: 20 gives 20000.
        int timeoutSec = waitTime * 1000;
        HttpClient myClient = new DefaultHttpClient();
        // With expect-continue off, the body is sent without waiting for a 100 response.
        myClient.getParams().setParameter("http.protocol.expect-continue", false);
        myClient.getParams().setParameter("http.connection.timeout", timeoutSec);
        myClient.getParams().setParameter("http.socket.timeout", timeoutSec);
        HttpPost mPost = new HttpPost(url);
        if (hashMap != null) {
            List<NameValuePair> postList = new ArrayList<NameValuePair>(1);
            Iterator keylist = hashMap.keySet().iterator();
            while (keylist.hasNext()) {
                String key = (String) keylist.next();
                String value = hashMap.get(key);
                postList.add(new BasicNameValuePair(key, value));
            }
            // Values are encoded as UTF-8, matching the GET overload.
            mPost.setEntity(new UrlEncodedFormEntity(postList, "UTF-8"));
        }
        try {
            HttpResponse mResponse = myClient.execute(mPost);
            // Read with the platform default charset; lines are joined with no separator.
            BufferedReader rd = new BufferedReader(new InputStreamReader(mResponse.getEntity().getContent()));
            try {
                String line = "";

                while ((line = rd.readLine()) != null) {
                    responseMessage += line;
                }
            } finally {
                rd.close();
            }
        } finally {
            myClient.getConnectionManager().shutdown();
        }
        MainActivity.log(LOG, "connect", responseMessage);

        return responseMessage;
    }

    /**
     * 지정된 페이지에 GET 방식으로 해쉬맵 문자열을 전송
     *
     * @param url     접속 페이지 인터넷 주소
     * @param hashMap 전송 문자열 해쉬맵
     * @return 수신된 응답 문자열
     * @throws HttpHostConnectException 서버 접속 오류
     * @throws Exception                예외 오류
     */
    public static String connect(String url, HashMap<String, String> hashMap) throws HttpHostConnectException, Exception {
        String responseMessage = "";
        if (hashMap != null) {
            StringBuffer sb = new StringBuffer(url);
            // Adds "?" when the URL has no query yet, otherwise "&" unless it already ends with a separator.
            if (url.indexOf("?") < 0) {
                sb.append("?");
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                sb.append("&");
            }
            Iterator keylist = hashMap.keySet().iterator();
            while (keylist.hasNext()) {
                String key = (String) keylist.next();
                String value = hashMap.get(key);
                // Pairs with a null key or value are left out.
                if (key == null || value == null) {
                    continue;
                }
                // Keys are sent as they are; only values are UTF-8 encoded.
                sb.append(key + "=" + URLEncoder.encode(value, "UTF-8") + "&");
            }
            if (sb.toString().length() > 1) {
                url = sb.toString();
                url = url.substring(0, url.length() - 1);
            } else {
                url = "";
            }
        }
        LogUtil.log("HTTP CONNECT URL[" + url + "]");

        HttpClient myClient = new DefaultHttpClient();
        myClient.getParams().setParameter("http.protocol.expect-continue", false);
        // Fixed 10-second timeouts; this overload takes no wait argument.
        myClient.getParams().setParameter("http.connection.timeout", 10 * 1000);
        myClient.getParams().setParameter("http.socket.timeout", 10 * 1000);
        HttpGet mGet = new HttpGet(url);
        // Unlike the POST overload, failures are logged and an empty or partial response is
        // returned instead of thrown.
        try {
            HttpResponse mResponse = myClient.execute(mGet);
            // Decoded as UTF-8, unlike the POST overload.
            BufferedReader rd = new BufferedReader(new InputStreamReader(mResponse.getEntity().getContent(), "UTF-8"));
            String line = "";
            while ((line = rd.readLine()) != null) {
                responseMessage += line;
            }
            rd.close();
        } catch (Exception e) {
            MainActivity.err("error", e);
        }
        LogUtil.log("HTTP RESPONSE" + responseMessage + "]");

        return responseMessage;
    }
}
