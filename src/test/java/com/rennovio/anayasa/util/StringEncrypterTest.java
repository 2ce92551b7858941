/*
 * Round trip of StringEncrypter: the output must differ from the plain bytes, a new instance with
 * the same passphrase must decrypt it, and one with another passphrase must not give the text
 * back.
 */
package com.rennovio.anayasa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.Arrays;

public class StringEncrypterTest {

    @Test
    public void encryptedTextDecryptsWithTheSamePassphraseOnly() {
        byte[] encrypted = new StringEncrypter("parola").encrypt("Egemenlik kayıtsız şartsız milletindir.");
        assertFalse(Arrays.equals("Egemenlik kayıtsız şartsız milletindir.".getBytes(), encrypted));
        assertEquals("Egemenlik kayıtsız şartsız milletindir.", new StringEncrypter("parola").decrypt(encrypted));
        assertNotEquals("Egemenlik kayıtsız şartsız milletindir.", new StringEncrypter("başka").decrypt(encrypted));
    }
}
