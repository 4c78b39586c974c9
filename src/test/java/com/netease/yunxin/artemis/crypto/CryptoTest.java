/*
 * Tests DesDecryptor's DES decryption, including its handling of text that is not Base64 and of a
 * bad key. It also checks DigestUtil's SHA-1 and MD5 hex output against fixed digests, and checks
 * that ProbeStore writes the next fetch time into its shared preferences.
 */
package com.netease.yunxin.artemis.crypto;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void decryptGivesBackTheEncryptedText() throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("probekey".getBytes())),
                new IvParameterSpec("12345678".getBytes()));
        // The plain text includes non-ASCII characters and is encrypted as UTF-8 bytes, so the
        // round trip only passes if decrypt also decodes the result as UTF-8.
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal("探测 probe".getBytes(StandardCharsets.UTF_8)));

        assertEquals("探测 probe", DesDecryptor.decrypt("probekey", encrypted));
        // Input that is not Base64 comes back unchanged instead of failing.
        assertEquals("not base64!", DesDecryptor.decrypt("probekey", "not base64!"));
        // DESKeySpec needs at least 8 key bytes, so a 5-byte key fails, and decrypt must surface
        // that failure as a RuntimeException.
        assertThrows(RuntimeException.class, () -> DesDecryptor.decrypt("short", encrypted));
    }

    @Test
    public void digests() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DigestUtil.sha1Concat("a", "b", "c"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtil.md5Hex("abc".getBytes()));
    }

    @Test
    public void saveNextFetchTimeWritesTheProbePreferences() {
        Context context = RuntimeEnvironment.getApplication();
        // ProbeStore writes through this context field, so it is set before the save.
        ProbeStore.getInstance().context = context;

        ProbeStore.getInstance().saveNextFetchTime("1700000000000");

        // The time is stored and read back as a string under next_fetch_time in the probe_rec
        // preferences; it is not parsed.
        assertEquals("1700000000000", context.getSharedPreferences("probe_rec", 0).getString("next_fetch_time", null));
    }
}
