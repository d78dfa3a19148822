package com.espressif.iot.esptouch;

import android.content.Context;

import com.espressif.iot.esptouch.task.__EsptouchTask;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Espressif's EsptouchTask (com.espressif.iot.esptouch.EsptouchTask), which sends a
 * phone's Wi-Fi settings to an ESP device by SmartConfig. It holds the __EsptouchTask whose loop the
 * app runs.
 */
public class EsptouchTask {

    public final __EsptouchTask _mEsptouchTask;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        byte[] bssid = new byte[6];
        if (apBssid != null) {
            String[] parts = apBssid.split(":");
            for (int i = 0; i < parts.length && i < 6; i++) {
                try {
                    bssid[i] = (byte) Integer.parseInt(parts[i], 16);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        _mEsptouchTask = new __EsptouchTask(context,
                apSsid == null ? new byte[0] : apSsid.getBytes(StandardCharsets.UTF_8), bssid,
                apPassword == null ? new byte[0] : apPassword.getBytes(StandardCharsets.UTF_8), null);
    }

    public void interrupt() {
        _mEsptouchTask.__interrupt();
    }
}
