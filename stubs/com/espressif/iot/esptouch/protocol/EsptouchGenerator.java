package com.espressif.iot.esptouch.protocol;

import com.espressif.iot.esptouch.security.ITouchEncryptor;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;

/**
 * Stand-in for EspTouch's EsptouchGenerator: turns the Wi-Fi settings into SmartConfig frames,
 * whose lengths carry the information. The guide code is EspTouch's (515, 514, 513, 512); the data
 * frames put each byte of (password length, SSID length, local IP, password, BSSID, SSID) into
 * two frames, high and low nibble with the byte's index, in the shape of EspTouch's datum code but
 * without its CRC.
 */
public class EsptouchGenerator {

    private static final int EXTRA_LEN = 40;

    private final byte[][] mGcBytes2;
    private final byte[][] mDcBytes2;

    public EsptouchGenerator(byte[] apSsid, byte[] apBssid, byte[] apPassword, InetAddress inetAddress,
            ITouchEncryptor encryptor) {
        mGcBytes2 = new byte[4][];
        int[] guide = {515, 514, 513, 512};
        for (int i = 0; i < guide.length; i++) {
            mGcBytes2[i] = new byte[guide[i]];
        }
        byte[] password = apPassword == null ? new byte[0] : apPassword;
        if (encryptor != null) {
            password = encryptor.encrypt(password);
        }
        byte[] ssid = apSsid == null ? new byte[0] : apSsid;
        byte[] bssid = apBssid == null ? new byte[0] : apBssid;
        byte[] ip = inetAddress == null ? new byte[4] : inetAddress.getAddress();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(password.length);
        data.write(ssid.length);
        data.write(ip, 0, ip.length);
        data.write(password, 0, password.length);
        data.write(bssid, 0, bssid.length);
        data.write(ssid, 0, ssid.length);
        byte[] bytes = data.toByteArray();
        mDcBytes2 = new byte[bytes.length * 2][];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xff;
            int index = i & 0xff;
            mDcBytes2[2 * i] = new byte[EXTRA_LEN + ((index << 4) & 0xf0 | (value >> 4)) + 0x100];
            mDcBytes2[2 * i + 1] = new byte[EXTRA_LEN + ((index << 4) & 0xf0 | (value & 0x0f)) + 0x100];
        }
    }

    public byte[][] getGCBytes2() {
        return mGcBytes2;
    }

    public byte[][] getDCBytes2() {
        return mDcBytes2;
    }
}
