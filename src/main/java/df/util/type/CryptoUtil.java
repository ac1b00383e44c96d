/*
 * Encrypts and decrypts strings with AES under a 16-byte key derived from a key string, carrying
 * the ciphertext as uppercase hex. encrypt turns the text into bytes, derives the key through
 * getRawKey, encrypts, then hex-encodes. decrypt undoes those steps in reverse, so it recovers
 * text produced by encrypt with the same key string.
 */
package df.util.type;

import df.util.Util;

import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static final String TAG = Util.toTAG(CryptoUtil.class);


    public static String decrypt(String key, String encryptedContent) throws Exception {
        // The decrypted bytes become a String in the platform default charset, matching getBytes
        // in encrypt.
        String res = new String(CryptoUtil.decrypt(CryptoUtil.getRawKey(key.getBytes()), CryptoUtil.toByteArray(encryptedContent)));

        return res;
    }


    private static byte[] decrypt(byte[] keyByteArray, byte[] encryptedContentByteArray) throws Exception {
        Key sks = new SecretKeySpec(keyByteArray, "AES");
        // The bare "AES" name leaves mode and padding to the provider default, so encrypting and
        // decrypting must run under the same provider setup.
        Cipher cipher = Cipher.getInstance("AES");

        cipher.init(Cipher.DECRYPT_MODE, sks);

        byte[] normalContentByteArray = cipher.doFinal(encryptedContentByteArray);

        return normalContentByteArray;
    }


    public static String encrypt(String key, String normalContent) throws Exception {
        String res = CryptoUtil.toHex(CryptoUtil.encrypt(CryptoUtil.getRawKey(key.getBytes()), normalContent.getBytes()));

        return res;
    }


    private static byte[] encrypt(byte[] keyByteArray, byte[] normalContentByteArray) throws Exception {
        Key sks = new SecretKeySpec(keyByteArray, "AES");
        Cipher cipher = Cipher.getInstance("AES");

        cipher.init(Cipher.ENCRYPT_MODE, sks);

        byte[] encryptedContentByteArray = cipher.doFinal(normalContentByteArray);

        return encryptedContentByteArray;
    }


    // Derives a 128-bit AES key from the given bytes: the first 16 bytes of their SHA-256 digest
    // (a seeded SHA1PRNG gives another key on each call on Android).
    private static byte[] getRawKey(byte[] byteArray) throws Exception {
        byte[] raw = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(byteArray), 16);

        return raw;
    }


    static byte[] toByteArray(String str) {
        // Reads two hex digits per byte; a string of odd length drops its last character, and a
        // pair that isn't hex throws NumberFormatException. For example "FF" parses to 255, which
        // casts to byte -1.
        byte[] ba = new byte[str.length() / 2];

        for (int i = 0; i < ba.length; i++)
            ba[i] = (byte) Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).intValue();

        return ba;
    }


    static String toHex(byte[] byteArray) {
        String res = (byteArray == null ? "" : null);

        if (byteArray != null) {
            StringBuilder sb = new StringBuilder(byteArray.length * 2);

            for (byte b : byteArray)
                CryptoUtil.appendHex(sb, b);

            res = sb.toString();
        }

        return res;
    }


    private static final String HEX = "0123456789ABCDEF";


    private static void appendHex(StringBuilder sb, byte b) {
        // Writes the high nibble, then the low one; the mask removes sign extension, so byte -1
        // gives 15 and 15, which is "FF".
        sb.append(CryptoUtil.HEX.charAt((b >> 4) & 0x0f)).append(CryptoUtil.HEX.charAt(b & 0x0f));
    }
}
