/*
 * encrypt turns the text into UTF-8 bytes, runs the cipher and Base64-encodes the result; decrypt
 * reverses each step. Each call builds a fresh Cipher. Any cipher failure, such as bad padding on
 * decrypt, is rethrown unchecked as IllegalStateException.
 */
package com.ralritor.punchcard.utils.uuid;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a fixed key; the cipher text is kept as one line of Base64.
 */
public class EncryptDecrypt {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "punchcard.uuid.k".getBytes(UTF_8);

    public String encrypt(String text) {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String text) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), UTF_8);
    }

    private byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
