/*
 * Wraps the JCE for password-based AES and for hex message digests: a key is derived from the
 * password through a seeded random generator, then Cipher runs once over the whole input. The
 * wrapper methods catch every exception, log it via log.e and return null, while aes_exc and
 * aes_key pass exceptions to the caller.
 */
package at.phk.math;

import at.phk.debug.log;
import at.phk.strings.hex;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Kryptografische funktionen
 */
public class crypto {
	/**
	 * Erzeugt einen AES Schlüssel
	 * 
	 * @param password
	 *            passwort
	 * @param bits
	 *            schlüssellänge
	 * @return Schlüssel
	 */
	public static SecretKeySpec aes_key(String password, int bits) throws NoSuchAlgorithmException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		// The generator is seeded with the password bytes, taken in the platform default charset,
		// before it produces any output, so the generated key depends on the password.
		sr.setSeed(password.getBytes());
		kgen.init(bits, sr);
		SecretKey skey = kgen.generateKey();
		return new SecretKeySpec(skey.getEncoded(), "AES");
	}

	public static byte[] aes_encrypt(String input, String password) {
		byte[] bs = null;
		try {
			// Plain text is encoded as UTF-8; the result is raw ciphertext bytes, or null on
			// failure.
			bs = aes(input.getBytes("UTF-8"), true, password, 128);
		} catch (Exception e) {
			log.e(e);
		}
		return bs;
	}

	public static byte[] aes_decrypt(String input, String password) {
		byte[] bs = null;
		try {
			// a byte string: each char holds one ciphertext byte
			bs = aes(input.getBytes("ISO-8859-1"), false, password, 128);
		} catch (Exception e) {
			log.e(e);
		}
		return bs;
	}

	public static byte[] aes_encrypt(byte[] input, String password) {
		return aes(input, true, password, 128);
	}

	public static byte[] aes_decrypt(byte[] input, String password) {
		return aes(input, false, password, 128);
	}

	public static byte[] aes(byte[] input, boolean encrypt, String password, int bits) {
		byte[] bs = null;
		try {
			bs = aes_exc(input, encrypt, password, bits);
		} catch (Exception e) {
			log.e(e);
		}
		return bs;
	}

	public static byte[] aes_exc(byte[] input, boolean encrypt, String password, int bits)
			throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		SecretKeySpec key = aes_key(password, bits);
		// Encryption and decryption must use the same password and bits, since both derive the key
		// the same way through aes_key.
		Cipher cipher = Cipher.getInstance("AES");
		if (encrypt) {
			cipher.init(Cipher.ENCRYPT_MODE, key);
		} else {
			cipher.init(Cipher.DECRYPT_MODE, key);
		}
		return cipher.doFinal(input);
	}

	/**
	 * algo is a MessageDigest name such as "SHA-256"; an unknown name is logged and gives null.
	 */
	public static String digest(String str, String algo) {
		String s = null;
		try {
			MessageDigest md = MessageDigest.getInstance(algo);
			byte[] hash = md.digest(str.getBytes("UTF-8"));
			s = hex.hex_to_string(hash);
		} catch (Exception e) {
			log.e(e);
		}
		return s;
	}

	public static String md5(String str) {
		return digest(str, "MD5");
	}

	public static String sha1(String str) {
		return digest(str, "SHA-1");
	}

	public static String sha256(String str) {
		return digest(str, "SHA-256");
	}
}
