/*
 * Holds the views of one control-type layout as final fields, set once by the single constructor;
 * the owning activity looks each view up and passes it in, then reads the views through these
 * fields. Five fields are second names for buttons already held: powerButton is acPower, and
 * key1Button to key4Button are custom1 to custom4. Each alias and its source field therefore hold
 * the same button for the life of the binding, and a change made through one name shows through
 * the other.
 */
package app.binding;

import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The views of R.layout.activity_device_infrared_ac_kd7p2_control_type that
 * ActivityDeviceInfraredACD7P2ControlType looks up; it constructs this binding itself.
 */
public final class ACControlTypeBinding {

    /**
     * The layout's top view; getRoot returns this same object.
     */
    public final LinearLayout root;
    public final MaterialButton acMore;
    public final MaterialButton acPower;
    public final MaterialButton comfort;
    public final MaterialButton custom1;
    public final MaterialButton custom2;
    public final MaterialButton custom3;
    public final MaterialButton custom4;
    public final MaterialButton customMore;
    public final MaterialButton stbChannelAdd;
    public final MaterialButton stbChannelReduce;
    public final MaterialButton stbMore;
    public final MaterialButton stbMute;
    public final MaterialButton stbPower;
    public final MaterialButton sleep;
    public final MaterialButton superStrong;
    public final MaterialButton tvMore;
    public final MaterialButton tvOk;
    public final MaterialButton tvPower;
    public final MaterialButton tvVolumeAdd;
    public final MaterialButton tvVolumeReduce;

    // Names the screen's helpers read: the AC power key (hasAcRemote) and the four custom keys,
    // whose text and selected state come from the device's keys 01..04.
    public final MaterialButton powerButton;
    public final MaterialButton key1Button;
    public final MaterialButton key2Button;
    public final MaterialButton key3Button;
    public final MaterialButton key4Button;

    /**
     * Views are matched by position, and all but root are MaterialButtons, so swapping two
     * arguments still compiles but wires the wrong key. Null arguments are stored as given.
     */
    public ACControlTypeBinding(LinearLayout root, MaterialButton acMore, MaterialButton acPower, MaterialButton comfort, MaterialButton custom1, MaterialButton custom2, MaterialButton custom3, MaterialButton custom4, MaterialButton customMore, MaterialButton stbChannelAdd, MaterialButton stbChannelReduce, MaterialButton stbMore, MaterialButton stbMute, MaterialButton stbPower, MaterialButton sleep, MaterialButton superStrong, MaterialButton tvMore, MaterialButton tvOk, MaterialButton tvPower, MaterialButton tvVolumeAdd, MaterialButton tvVolumeReduce) {
        this.root = root;
        this.acMore = acMore;
        this.acPower = acPower;
        this.comfort = comfort;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.custom3 = custom3;
        this.custom4 = custom4;
        this.customMore = customMore;
        this.stbChannelAdd = stbChannelAdd;
        this.stbChannelReduce = stbChannelReduce;
        this.stbMore = stbMore;
        this.stbMute = stbMute;
        this.stbPower = stbPower;
        this.sleep = sleep;
        this.superStrong = superStrong;
        this.tvMore = tvMore;
        this.tvOk = tvOk;
        this.tvPower = tvPower;
        this.tvVolumeAdd = tvVolumeAdd;
        this.tvVolumeReduce = tvVolumeReduce;
        // The aliases take the same arguments as their source fields rather than copies. Since
        // every field is final and assigned once, a new alias must also be assigned here, from the
        // argument it should share.
        this.powerButton = acPower;
        this.key1Button = custom1;
        this.key2Button = custom2;
        this.key3Button = custom3;
        this.key4Button = custom4;
    }

    /**
     * Returns root, the object passed first to the constructor.
     */
    public final LinearLayout getRoot() {
        return root;
    }
}
