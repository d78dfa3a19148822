package blufi.espressif.response;

/** Stand-in for Espressif BluFi's BlufiStatusResponse: the Wi-Fi state a device reports. */
public class BlufiStatusResponse {

    private int opMode;
    private int staConnectionStatus = -1;

    public int getOpMode() {
        return opMode;
    }

    public int getStaConnectionStatus() {
        return staConnectionStatus;
    }

    public boolean isStaConnectWifi() {
        return staConnectionStatus == 0;
    }

    public String generateValidInfo() {
        return "opMode=" + opMode + " staConnectionStatus=" + staConnectionStatus;
    }
}
