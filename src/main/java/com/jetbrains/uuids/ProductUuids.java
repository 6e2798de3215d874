/*
 * Decrypts fourteen UUID strings once, when the class loads, and publishes them as public static
 * UUID fields. The static initializer builds an 8-byte DES key from a seed returned by Keys. It
 * then cuts two ISO-8859-1 strings into length-prefixed chunks, decrypts each chunk in CBC mode
 * and turns the bytes into text with decodeUtf8. Any failure is rethrown unchecked, so the class
 * fails to initialize.
 */
package com.jetbrains.uuids;

import app.table.Keys;
import app.reflect.StateException;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ProductUuids {
    public static UUID primaryUuid;

    public static UUID secondUuid;
    public static UUID thirdUuid;

    public static UUID fourthUuid;
    public static UUID fifthUuid;
    public static UUID sixthUuid;
    public static UUID seventhUuid;
    public static UUID eighthUuid;
    public static UUID ninthUuid;

    public static UUID tenthUuid;
    public static UUID eleventhUuid;
    public static UUID twelfthUuid;
    public static UUID thirteenthUuid;
    public static UUID fourteenthUuid;

    /**
     * Starts at 0, so checkState returns 17 on first load and the initializer sets it to 97.
     */
    private static int state;

    static {
        try {
            long seed = Keys.intern(5769409331899913609L, 562023409310588595L, null).nextValue(154327404407512L) ^ 0x5ccbc16ea46cL;
            if (checkState() != 0) {
                setState(97);
            }
            Cipher desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            // Bytes are taken big-endian; for i = 1, shifting left 8 then unsigned right 56 leaves
            // the second-highest byte of seed.
            keyBytes[0] = (byte) (int) (seed >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (int) (seed << i * 8 >>> 56);
            }
            // An all-zero IV is used, and doFinal resets the cipher, so the same instance decrypts
            // every chunk with the same key and IV.
            desCipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));

            String[] decUuid = new String[14];
            // Shared by both loops, so chunks from the second string fill the slots after those
            // from the first.
            int offsetMod = 0;

            // the first chunk is 40 chars long; every following chunk is preceded by its length
            String string = "";
            int length = string.length();
            // '(' is 40, the length of the first chunk.
            char offset = '(';
            int index = -1;
            while (true) {
                // Starting at -1 and pre-incrementing skips each length char: the first chunk
                // spans 0 to 40, char 40 gives length L, and the next chunk spans 41 to 41+L.
                index++;
                // ISO-8859-1 maps each char 0 to 255 to exactly one byte, so each char carries one
                // ciphertext byte.
                String buuid = decodeUtf8(desCipher.doFinal(string.substring(index, index + offset).getBytes("ISO-8859-1"))).intern();
                decUuid[offsetMod++] = buuid;
                if ((index += offset) >= length) {
                    break;
                }
                offset = string.charAt(index);
            }

            string = "";
            length = string.length();
            offset = '(';
            index = -1;
            while (true) {
                index++;
                String buuid = decodeUtf8(desCipher.doFinal(string.substring(index, index + offset).getBytes("ISO-8859-1"))).intern();
                decUuid[offsetMod++] = buuid;
                if ((index += offset) >= length) {
                    break;
                }
                offset = string.charAt(index);
            }

            // Slot k always becomes field k+1; fromString throws on malformed text, which the
            // catch rethrows.
            ninthUuid = UUID.fromString(decUuid[8]);
            eighthUuid = UUID.fromString(decUuid[7]);
            primaryUuid = UUID.fromString(decUuid[0]);

            fifthUuid = UUID.fromString(decUuid[4]);

            fourthUuid = UUID.fromString(decUuid[3]);
            twelfthUuid = UUID.fromString(decUuid[11]);
            eleventhUuid = UUID.fromString(decUuid[10]);

            seventhUuid = UUID.fromString(decUuid[6]);
            secondUuid = UUID.fromString(decUuid[1]);
            thirdUuid = UUID.fromString(decUuid[2]);
            thirteenthUuid = UUID.fromString(decUuid[12]);
            fourteenthUuid = UUID.fromString(decUuid[13]);
            tenthUuid = UUID.fromString(decUuid[9]);
            sixthUuid = UUID.fromString(decUuid[5]);
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached; it only satisfies the
            // compiler.
            throw rethrow(thrown);
        }
    }

    public static void setState(int state) {
        ProductUuids.state = state;
    }

    public static int getState() {
        return state;
    }

    /**
     * Returns 17 while the state is unset (0) and 0 once it is set.
     */
    public static int checkState() {
        int current = getState();
        try {
            if (current == 0) {
                return 17;
            }
            return 0;
        } catch (StateException e) {
            throw passThrough(e);
        }
    }

    private static StateException passThrough(StateException e) {
        return e;
    }

    private static String decodeUtf8(byte[] data) {
        int size = data.length;
        char[] result = new char[size];
        int offset = 0;
        for(int i = 0; i < size; i++) {
            int b = data[i] & 0xFF;
            // Bytes below 0xC0 are copied as single chars; for example, 0xC3 0xA9 gives (3 << 6) |
            // 0x29 = 0xE9.
            if (b < 0xC0) {
                result[offset++] = (char)b;
            }
            else if (b < 0xE0) {
                char c = (char)((char)(b & 0x1f) << 6);
                c |= (char)(data[++i] & 0x3f);
                result[offset++] = c;
            }
            else if (i < size - 2) {
                char c = (char)((char)(b & 0xF) << 12);
                c |= (char)((char)(data[++i] & 0x3F) << 6);
                c |= (char)(data[++i] & 0x3F);
                result[offset++] = c;
            }
        }
        // The buffer is sized to the byte count, an upper bound, because each char consumes at
        // least one byte.
        return new String(result, 0, offset);
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased, so checked
        // throwables pass through unchanged.
        throw (T) thrown;
    }
}
