import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeyCipherTest {

    private static final byte[] KEY = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };

    @Test
    public void encodeIsXteaWrittenInHex() {
        // the published XTEA test vector for this key and "ABCDEFGH"
        assertEquals("497DF3D072612CB5", new String(new KeyCipher(KEY).encode("ABCDEFGH")));
        assertEquals(32, new KeyCipher(KEY).encode("ABCDEFGHI").length);
    }

    @Test
    public void hashIsKeyedSixteenHexDigits() {
        KeyCipher cipher = new KeyCipher(KEY);
        String hash = cipher.hash("nullxPhone memory/xMemory card/");
        assertTrue(hash.matches("[0-9A-F]{16}"));
        assertEquals(hash, cipher.hash("nullxPhone memory/xMemory card/"));
        assertFalse(hash.equals(cipher.hash("nullxPhone memory/")));
        assertFalse(hash.equals(new KeyCipher("78<jnf3#$),@d-=.".getBytes()).hash("nullxPhone memory/xMemory card/")));
        // the length counts: a text and the same text with a zero byte more differ
        assertFalse(cipher.hash("AB").equals(cipher.hash("AB\0")));
    }
}
