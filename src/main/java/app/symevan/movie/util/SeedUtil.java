/*
 * Passes strings through Seed.SEED_CBC_Encrypt with the static pbUserKey and bszIV and wraps the
 * result in Base64, and decrypt reverses both steps. Text is converted with UTF-8 in both
 * directions, so a value round-trips only while both sides use the same key and IV.
 */
package app.symevan.movie.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

//seed
public class SeedUtil {
	static String charset = "utf-8"; 

	// Key (placeholder)
	public static byte[] pbUserKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	// 128-bit IV
	public static byte[] bszIV = {39, 40, 39, 109, 45, -43, 78, 41, 44, 86, -12, 42, 101, 42, -82, 8};

	// Encrypt
	public static byte[] encrypt(String s){
		byte[] s_new = null;

		try {
			s_new = Seed.SEED_CBC_Encrypt(pbUserKey, bszIV, s.getBytes(charset), 0, s.getBytes(charset).length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		//Base 64 Encoding
		byte[] baEn64 = Base64.encodeBase64(s_new);

		return baEn64;
	}

	// Decrypt.
	public static String decrypt(byte[] s){
		String msg=null;

		//Base 64 Decoding
		byte[] baDe64 = Base64.decodeBase64(s);

		try {
			byte[] baDecrypt = Seed.SEED_CBC_Decrypt(pbUserKey, bszIV, baDe64, 0, baDe64.length);

			// A null result from SEED_CBC_Decrypt becomes an empty string rather than null.
			msg = (baDecrypt == null) ? "" : new String(baDecrypt, charset);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			msg = "";
		}

		return msg;
	}
}
