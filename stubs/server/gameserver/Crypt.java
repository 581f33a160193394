/*
 * Stand-in for the game's server (test code, not part of the app): the app's traffic scheme,
 * written again in Java from src/main/cpp/native-lib.c (EncryptUtil's native library).
 *   encrypt: UTF-8 bytes XOR the key (repeating), then standard Base64
 *   decrypt: the inverse; null when the text is not Base64
 *   sign:    FNV-1a 64 over key "|" data "|" t, as 16 lower-case hex digits
 */
package gameserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class Crypt {
    private static final byte[] KEY = "selraro-idiom-2019".getBytes(StandardCharsets.UTF_8);

    private Crypt() {
    }

    static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text) {
        try {
            return new String(xor(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String sign(String data, String t) {
        long h = 0xcbf29ce484222325L;
        for (byte[] part : new byte[][]{KEY, {'|'}, bytes(data), {'|'}, bytes(t)}) {
            for (byte b : part) {
                h ^= b & 0xff;
                h *= 0x100000001b3L;
            }
        }
        return String.format("%016x", h);
    }

    private static byte[] bytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] b) {
        for (int i = 0; i < b.length; i++) {
            b[i] ^= KEY[i % KEY.length];
        }
        return b;
    }
}
