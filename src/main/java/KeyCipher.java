/**
 * XTEA with a 128-bit key over the bytes of a text. hash chains the text's 8-byte blocks through
 * the cipher (CBC-MAC, the last block zero-padded and the length mixed into the first) and gives
 * the 64-bit result as 16 upper-case hex digits. encode encrypts the text's blocks in CBC mode and
 * writes the bytes in hex digits, so the result can serve as a file name.
 */
public final class KeyCipher {

    private static final int DELTA = 0x9E3779B9;

    private static final int ROUNDS = 32;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private final int[] key = new int[4];

    public KeyCipher(byte[] keyBytes) {
        for (int i = 0; i < 16; i++) {
            key[i / 4] = (key[i / 4] << 8) | (keyBytes[i] & 0xFF);
        }
    }

    /**
     * Encrypts one block, v[0] and v[1], in place.
     */
    private void encipher(int[] v) {
        int v0 = v[0], v1 = v[1], sum = 0;
        for (int i = 0; i < ROUNDS; i++) {
            v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
            sum += DELTA;
            v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
        }
        v[0] = v0;
        v[1] = v1;
    }

    /**
     * Runs the blocks of data through the cipher in CBC mode from a zero chaining value; the last
     * block is padded with zeros. Returns the cipher text, or only the last block when macOnly.
     */
    private byte[] chain(byte[] data, int firstWord, boolean macOnly) {
        int blocks = (data.length + 7) / 8;
        if (blocks == 0) {
            blocks = 1;
        }
        byte[] out = new byte[macOnly ? 8 : blocks * 8];
        int[] v = new int[2];
        v[0] = firstWord;
        for (int b = 0; b < blocks; b++) {
            for (int i = 0; i < 8; i++) {
                int p = b * 8 + i;
                int x = p < data.length ? (data[p] & 0xFF) : 0;
                v[i / 4] ^= x << (24 - 8 * (i % 4));
            }
            encipher(v);
            int o = macOnly ? 0 : b * 8;
            for (int i = 0; i < 8; i++) {
                out[o + i] = (byte) (v[i / 4] >>> (24 - 8 * (i % 4)));
            }
        }
        return out;
    }

    private static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Keyed 64-bit digest of the text, as 16 upper-case hex digits.
     */
    public String hash(String text) {
        byte[] data = text.getBytes();
        return toHex(chain(data, data.length, true));
    }

    /**
     * The text encrypted with the key, written as upper-case hex digits (16 for every 8 bytes).
     */
    public byte[] encode(String text) {
        return toHex(chain(text.getBytes(), 0, false)).getBytes();
    }
}
