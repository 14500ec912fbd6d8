/*
 * Both public methods call crypt with a direction flag, running SEED through Bouncy Castle in CBC
 * mode with PKCS7 padding. The result is trimmed to its real length, and any exception, such as a
 * wrong key size or bad padding when decrypting, is logged and gives null.
 */
package app.symevan.movie.util;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * SEED-128 CBC, PKCS7 패딩 (SeedUtil 이 쓴다). 키와 IV 는 16바이트. 실패하면 null.
 */
public class Seed {
	public static byte[] SEED_CBC_Encrypt(byte[] key, byte[] iv, byte[] in, int off, int len) {
		return crypt(true, key, iv, in, off, len);
	}

	public static byte[] SEED_CBC_Decrypt(byte[] key, byte[] iv, byte[] in, int off, int len) {
		return crypt(false, key, iv, in, off, len);
	}

	private static byte[] crypt(boolean encrypt, byte[] key, byte[] iv, byte[] in, int off, int len) {
		try {
			PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SEEDEngine()), new PKCS7Padding());
			cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
			// getOutputSize is an upper bound: decrypting 32 bytes sizes the buffer at 32, but
			// once 20 bytes of data have their padding removed n is 20, so only those bytes are
			// copied.
			byte[] out = new byte[cipher.getOutputSize(len)];
			int n = cipher.processBytes(in, off, len, out, 0);
			n += cipher.doFinal(out, n);
			byte[] ret = new byte[n];
			System.arraycopy(out, 0, ret, 0, n);
			return ret;
		} catch (Exception e) {
			LogUtil.err(e);
			return null;
		}
	}
}
