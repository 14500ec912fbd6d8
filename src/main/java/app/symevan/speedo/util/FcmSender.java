/*
 * Sends one fixed notification ("FCM Message") through the FCM HTTP v1 messages:send endpoint for
 * the project id in ID, posting a JSON body built by string concatenation. send returns
 * ERR_TOKEN_ID for a null or empty token, ERR_SEND when an IOException occurs, and 0 otherwise,
 * whatever HTTP status the server returns.
 */
package app.symevan.speedo.util;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FcmSender {
    public static final int ERR_TOKEN_ID = -1;
    /**
     * Returned when the request can't be sent or answered.
     */
    public static final int ERR_SEND = -2;
    private Activity activity;
    private String token = null;

    public FcmSender(Activity activity) {
        this.activity = activity;
    }

    public void init() {
    }

    private static final String ID = "YOUR_FIREBASE_PROJECT_ID";
    private static final String NO = "YOUR_SENDER_ID";
    private static final String KEY = "0";
    private static final String TOKEN = "YOUR_DEVICE_TOKEN";
    private static final String TYPE = "1";
    private static final String FCM = "app-firebase.json";

    /**
     * 메시지 전송
     */
    public int send(String deviceToken) {
        // Checked before any connection is opened, so no network call happens for a missing token.
        if (deviceToken == null || deviceToken.length() < 1) {
            return ERR_TOKEN_ID;
        }

        URL Url;
        String token = deviceToken;
        String strRet = null;
        HttpURLConnection conn = null;

        try {
            Url = new URL("https://fcm.googleapis.com/v1/projects/" + ID + "/messages:send");
            conn = (HttpURLConnection) Url.openConnection();
            conn.setRequestMethod("POST"); //데이터를 POST 방식으로 전송합니다.
            conn.setRequestProperty("Content-Type", "application/json; UTF-8");
            // The same deviceToken value is used as the bearer credential and, below, as the
            // message target.
            conn.setRequestProperty("Authorization", "Bearer " + deviceToken);

            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();

            String data = "{\n";
            data += "\"message\":{\n";
            // The token is placed between quotes as given, with no JSON escaping.
            data += "\"token\" : \"" + token + "\",\n";
            data += "\"notification\" : {\n";
            data += "\"body\" : \"This is an FCM notification message!\",\n";
            data += "\"title\" : \"FCM Message\"\n";
            data += "}\n";
            data += "}\n";
            data += "}\n";

            // The response code is requested so the request is actually sent; the body is not read.
            os.write(data.getBytes());
            os.flush();
            os.close();
            conn.getResponseCode();
        } catch (IOException e) {
            return ERR_SEND;
        } finally {
            // The connection is released on both the success and the IOException path.
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached whenever no IOException occurred, so a non-2xx response still yields 0.
        return 0;
    }
}
