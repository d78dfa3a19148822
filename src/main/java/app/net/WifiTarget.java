/*
 * Result of a Wi-Fi lookup: a success flag, a BSSID and an optional address, plus a cancellation
 * flag that can be set later. It supplies the BSSID as its Identifiable identity.
 */
package app.net;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WifiTarget implements Identifiable {

    public final boolean success;

    public final String bssid;

    public final InetAddress address;

    /**
     * Starts false; AtomicBoolean lets one thread cancel while another reads the flag.
     */
    public AtomicBoolean cancelled;

    public WifiTarget(boolean success, String bssid, InetAddress address) {
        this.success = success;
        this.bssid = bssid;
        this.address = address;
        this.cancelled = new AtomicBoolean(false);
    }

    @Override
    public String toString() {
        // A missing address prints as "null".
        return String.format("bssid=%s, address=%s, suc=%b, cancel=%b",
            bssid, (address == null) ? null : (address.getHostAddress()), success, cancelled.get());
    }

    @Override
    public String getBssid() {
        return bssid;
    }

}
