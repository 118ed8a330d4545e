/*
 * Runs a javax.crypto cipher over byte arrays with a caller-supplied key and IV, through one
 * private helper that takes the cipher mode.
 */
package com.zendanex.ledflashlight.lbsgsh;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {

	private static byte[] aes(byte[] szPlainText, byte[] szKey, byte[] szIvs,
			int iMode) {
		try {
			SecretKeySpec oSecretKeySpec = new SecretKeySpec(szKey,
					cipherName());
			IvParameterSpec oIvParameterSpec = new IvParameterSpec(szIvs);
			Cipher oCipher = Cipher.getInstance(cipherName());
			oCipher.init(iMode, oSecretKeySpec, oIvParameterSpec);
			return oCipher.doFinal(szPlainText);
		} catch (Exception ex) {
			// Any failure in key setup, cipher lookup, init or doFinal yields an empty array, so
			// callers cannot tell an error from empty output.
			return new byte[0];
		}
	}

	public static byte[] decrypt(byte[] szEncode, byte[] szKey, byte[] szIvs) {
		return aes(szEncode, szKey, szIvs, Cipher.DECRYPT_MODE);
	}

	public static String decrypt(String szEncode) {
		// Returns its argument unchanged, so nesting these calls still yields the original string.
		return szEncode;
	}

	private static String cipherName() {
		return "xxxxxx";
	}

}
