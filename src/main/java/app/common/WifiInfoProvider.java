package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's current Wi-Fi connection, read once when constructed.
 */
public final class WifiInfoProvider {

    /** WifiManager's "no network" SSID. */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    public final WifiInfo wifiInfo;
    public final NetworkInfo networkInfo;

    public WifiInfoProvider(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiInfo = wifiManager.getConnectionInfo();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    /** True when the phone is connected to a Wi-Fi network. */
    public boolean isConnected() {
        return networkInfo != null && networkInfo.isConnected();
    }

    /** The network name without the quotes Android adds; "" when there is none or it is hidden. */
    public String getSsid() {
        if (wifiInfo == null) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The access point's BSSID, or null when there is none. */
    public String getBssid() {
        return wifiInfo != null ? wifiInfo.getBSSID() : null;
    }
}
