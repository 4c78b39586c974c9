/*
 * Computes SHA-1 or MD5 digests and renders them as lowercase hex. Both public methods go through
 * one helper that looks up the algorithm by name and writes each digest byte as two hex
 * characters.
 */
package com.netease.yunxin.artemis.crypto;

import java.security.MessageDigest;

/**
 * 加密摘要算法封装
 */
public final class DigestUtil {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 对三个字符串拼接后做sha1摘要
     *
     * @return sha1(first+second+third)
     */
    public static String sha1Concat(String first, String second, String third) {
        // The strings are joined before encoding with the platform default charset, so a null
        // argument contributes the text "null".
        return digestHex("sha1", (first + second + third).getBytes());
    }

    /**
     * 对给定byte[]做md5摘要
     *
     * @return md5 digest hex
     */
    public static String md5Hex(byte[] data) {
        return digestHex("md5", data);
    }

    /**
     * 根据算法对byte[]做摘要
     *
     * @return hex digest string
     */
    private static String digestHex(String algorithm, byte[] data) {
        // Null input yields null rather than a digest. An unknown algorithm name surfaces as a
        // RuntimeException.
        if (data == null) {
            return null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);

            digest.update(data);

            byte[] hash = digest.digest();

            int len = hash.length;
            final StringBuilder sb = new StringBuilder(len * 2);
            for (int i = 0; i < len; i++) {
                // The high nibble comes first, so byte 0xA3 gives 'a' then '3'. The 0xf mask drops
                // the sign bits that the shift carries in for negative bytes.
                sb.append(HEX_DIGITS[(hash[i] >> 4) & 0xf]);
                sb.append(HEX_DIGITS[hash[i] & 0xf]);
            }

            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
