/*
 * Encrypts strings to bytes and decrypts them back, with a key derived from a passphrase by
 * PBEWithMD5AndDES. The constructor derives the key once and initializes one cipher per direction;
 * encrypt and decrypt then reuse them, since doFinal returns a cipher to its initialized state.
 * Text is converted as UTF-8 on both sides, so a round trip returns the original string. Errors
 * are not thrown to the caller: they are printed or turn into a null result.
 */
package com.rennovio.anayasa.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * String değerlerini verilen parolayla şifreler ve şifresini çözer.
 */

public class StringEncrypter {

    Cipher ecipher;
    Cipher dcipher;

    public StringEncrypter(String myPassphrase) {

        byte[] salt = new byte[]{
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
        };
        int iterationCount = 19;

        try {
            // The same salt and iterationCount feed both the key spec and the cipher parameters,
            // so bytes encrypted by one instance decrypt with any instance built from the same
            // passphrase.
            KeySpec keySpec = new PBEKeySpec(myPassphrase.toCharArray(), salt, iterationCount);
            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);

            ecipher = Cipher.getInstance(key.getAlgorithm());
            dcipher = Cipher.getInstance(key.getAlgorithm());

            AlgorithmParameterSpec paramSpec = new PBEParameterSpec(salt, iterationCount);

            ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
        } catch (InvalidAlgorithmParameterException e) {
            System.out.println("EXCEPTION: InvalidAlgorithmParameterException");
        } catch (InvalidKeySpecException e) {
            System.out.println("EXCEPTION: InvalidKeySpecException");
        } catch (NoSuchPaddingException e) {
            System.out.println("EXCEPTION: NoSuchPaddingException");
        } catch (NoSuchAlgorithmException e) {
            System.out.println("EXCEPTION: NoSuchAlgorithmException");
        } catch (InvalidKeyException e) {
            System.out.println("EXCEPTION: InvalidKeyException");
        }
    }

    /**
     * Returns the decrypted UTF-8 text, or null when the bytes are not valid ciphertext for this
     * key, such as bad padding or a length that is not a whole number of cipher blocks.
     */
    public String decrypt(byte[] encryptedData) {

        String decrypted = null;

        try {
            decrypted = new String(dcipher.doFinal(encryptedData), "UTF8");
        } catch (BadPaddingException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (UnsupportedEncodingException e) {
        }

        return decrypted;

    }

    /**
     * Returns the padded ciphertext of the UTF-8 bytes of textString, or null if encryption fails;
     * a null textString throws NullPointerException.
     */
    public byte[] encrypt(String textString) {

        byte[] encrypted = null;

        try {
            encrypted = ecipher.doFinal(textString.getBytes("UTF8"));
        } catch (BadPaddingException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (UnsupportedEncodingException e) {
        }

        return encrypted;
    }

}
