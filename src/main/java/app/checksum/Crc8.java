/*
 * Computes an 8-bit checksum through java.util.zip.Checksum, using a table built once at class
 * load and one lookup per input byte into each instance's running crc.
 */
package app.checksum;

import java.util.zip.Checksum;

/**
 * Table-driven CRC-8 using the reflected polynomial 0x8C.
 */
public final class Crc8 implements Checksum {

    public static final short[] table;

    static {
        table = new short[256];

        for (int n = 0; n < 256; n++) {
            int crc = n;
            for (int k = 0; k < 8; k++) {
                // A set low bit shifts out with an XOR of the polynomial, so every entry stays
                // between 0 and 255.
                if ((crc & 0x1) != 0) {
                    crc = (crc >>> 1) ^ 0x8C;
                } else {
                    crc >>>= 1;
                }
            }
            table[n] = (short) crc;
        }
    }

    public short crc = (short) 0;

    @Override
    public final void update(byte[] b, int off, int len) {
        for (int n = 0; n < len; n++) {
            byte value = b[off + n];
            // Only the low byte carries forward, because the index and getValue both mask off the
            // bits that crc << 8 sets.
            crc = (short) (table[(value ^ crc) & 0xFF] ^ (crc << 8));
        }
    }

    @Override
    public final void update(int b) {
        update(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public final long getValue() {
        return crc & 0xFF;
    }

    @Override
    public final void reset() {
        crc = (short) 0;
    }
}
