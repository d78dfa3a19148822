/*
 * Selectable option row with a title, subtitle and integer type; selected starts false.
 */
package app.device.config;

public final class OptionItem {
    public String title;
    public String subtitle;
    public int type;
    public boolean selected;

    public OptionItem(String title, String subtitle, int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        selected = false;
    }
}
