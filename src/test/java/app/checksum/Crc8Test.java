package app.checksum;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Crc8Test {

    /** Reflected polynomial 0x8C, initial value 0: the CRC-8/MAXIM check value of "123456789" is 0xA1. */
    @Test
    public void matchesTheMaximCheckValueAcrossCallsAndAfterReset() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        Crc8 crc = new Crc8();
        crc.update(check, 0, check.length);
        assertEquals(0xA1, crc.getValue());

        crc.reset();
        crc.update(check, 0, 4);
        for (int i = 4; i < check.length; i++) {
            crc.update(check[i]);
        }
        assertEquals(0xA1, crc.getValue());

        crc.reset();
        crc.update(new byte[]{(byte) 0xFF, (byte) 0x80}, 0, 2);
        assertEquals(0x0D, crc.getValue()); // bytes above 0x7F are not sign-extended into the table index
    }
}
