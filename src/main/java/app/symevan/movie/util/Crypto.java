package app.symevan.movie.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 서버 전송값 암호화 (요청의 key=AES).
 * AES/ECB/PKCS5Padding with the 16-byte KEY that the app server shares; the result is hex, so it
 * goes into a query string as it is.
 */
public class Crypto {
    public static final String KEY = "symevan-loc-key1";    // 서버와 공유하는 키

    public static String encode(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        StringBuilder sb = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
