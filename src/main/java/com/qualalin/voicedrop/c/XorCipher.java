/*
 * Decodes Base64 text and XORs its bytes with a key that repeats cyclically, returning the result
 * as a String in the platform default charset. With a 3-byte key, for example, input byte 4 is
 * XORed with key byte 1.
 */
package com.qualalin.voicedrop.c;

import android.util.Base64;

public class XorCipher {

    public String decrypt(String input, String key) {
        byte[] bytes = decodeBase64(input);
        byte[] raw_key = key.getBytes();
        byte[] result = xorBytes(bytes, raw_key);
        return new String(result);
    }

    private byte[] xorBytes(byte[] input, byte[] key) {
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = (byte) (input[i] ^ key[i % key.length]);
        }
        return output;
    }

    private byte[] decodeBase64(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
