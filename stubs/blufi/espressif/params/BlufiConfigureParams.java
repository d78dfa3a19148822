/*
 * Plain holder of the op mode, station SSID bytes and password.
 */
package blufi.espressif.params;

/** Stand-in for Espressif BluFi's BlufiConfigureParams: the Wi-Fi settings sent to a device. */
public class BlufiConfigureParams {

    private int opMode;
    private byte[] staSSIDBytes;
    private String staPassword;

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    public int getOpMode() {
        return opMode;
    }

    public void setStaSSIDBytes(byte[] ssid) {
        this.staSSIDBytes = ssid;
    }

    public byte[] getStaSSIDBytes() {
        return staSSIDBytes;
    }

    public void setStaPassword(String password) {
        this.staPassword = password;
    }

    public String getStaPassword() {
        return staPassword;
    }
}
