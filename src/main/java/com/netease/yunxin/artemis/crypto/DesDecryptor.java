/*
 * Decrypts Base64 text with DES in CBC mode and PKCS5 padding, using the caller's key string and
 * the IV held in a constant. The Base64 decoder is chosen by platform version, and any failure is
 * swallowed so that the input string is handed back unchanged.
 */
package com.netease.yunxin.artemis.crypto;

import android.os.Build;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesDecryptor {
    private static final String IV = "12345678";

    public static String decrypt(String desKey, String srcStr) {
        // The key length is checked before the null check on srcStr, so a short key throws even
        // when there is nothing to decrypt. DESKeySpec reads only the first eight bytes of the
        // UTF-8 key.
        if (desKey.length() < 8) {
            throw new RuntimeException("加密失败，key不能小于8位");
        }
        if (srcStr == null) {
            return null;
        }
        try {
            DESKeySpec keySpec = new DESKeySpec(desKey.getBytes("utf-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes("utf-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

            // On API 26 and above java.util.Base64 decodes the input, and older releases go
            // through Base64Compat instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return new String(cipher.doFinal(Base64.getDecoder().decode(srcStr.getBytes("utf-8"))), "utf-8");
            }
            return new String(cipher.doFinal(Base64Compat.decode(srcStr)), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as invalid Base64, a bad key or bad padding, returns the input as
            // given, so the result alone cannot tell decrypted text from text that failed.
            return srcStr;
        }
    }

}
