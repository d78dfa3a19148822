/*
 * Lists the device configuration modes, each with a fixed code from 0 to 5.
 */
package app.device.config;

public enum ConfigMode {
    Smart(0) {},
    AP(1) {},
    QrCode(2) {},
    Bluetooth(3) {},
    Wired(4) {},
    SmartAndAp(5) {};

    public int code;

    ConfigMode(int code) {
        this.code = code;
    }
}
