/*
 * Turns text into a lowercase hex string with DES in ECB mode and PKCS5 padding, and turns such a
 * string back into text. Both ciphers are built once in the constructor from the same constant
 * key. encrypt hex-encodes the cipher output as two digits per byte, and decrypt parses those
 * digit pairs back into bytes before decrypting.
 */
package com.bravivan.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 登录名和密码的 DES 加密（DES/ECB/PKCS5Padding，UTF-8，结果为小写十六进制）。同一输入总得到同一密文；
 * 服务端用同一密钥通过 decrypt 还原。
 */
public class DESPlus {
	private static final String KEY = "bvMob#25";
	private final Cipher encryptCipher;
	private final Cipher decryptCipher;

	public DESPlus() throws Exception {
		javax.crypto.SecretKey key = SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8)));
		encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);
		decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}

	public String encrypt(String str) throws Exception {
		// Padding rounds the UTF-8 bytes up to whole 8-byte blocks, so 5 bytes give 8 bytes (16
		// hex digits), and exactly 8 bytes give 16.
		byte[] data = encryptCipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// Masking after the shift drops the sign bits, so byte -1 becomes "ff" and never a
			// minus sign.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	public String decrypt(String hex) throws Exception {
		// Each byte needs two digits, so an odd length cannot be parsed.
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("密文长度错误");
		}
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(decryptCipher.doFinal(data), StandardCharsets.UTF_8);
	}
}
