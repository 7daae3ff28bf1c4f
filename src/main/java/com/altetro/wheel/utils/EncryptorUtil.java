/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, using a key derived from
 * a seed string. Encryption turns UTF-8 text into Base64 without line breaks, and decryption
 * reverses it. Both go through getCipher, so the same seed must be used for both directions. Every
 * failure propagates to the caller as an exception.
 */
package com.altetro.wheel.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，密文用Base64表示
 */
public class EncryptorUtil {

    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

    public static String encryptDESStr(String plain, String seed) throws Exception {
        // Padding rounds up to the next multiple of 8 bytes: a 5-byte text gives 8 bytes, or 12
        // Base64 characters, and an 8-byte text gives 16 bytes, or 24 characters.
        byte[] result = getCipher(Cipher.ENCRYPT_MODE, seed).doFinal(plain.getBytes("UTF-8"));
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decryptDESStr(String cipherText, String seed) throws Exception {
        // Throws on text that is not valid Base64, or on the wrong seed when the padding check
        // fails.
        byte[] result = getCipher(Cipher.DECRYPT_MODE, seed).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(result, "UTF-8");
    }

    private static Cipher getCipher(int mode, String seed) throws Exception {
        // 密钥取种子的MD5的前8个字节
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8")), 8);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return cipher;
    }
}
