/*
 * Holds the views of the boiler companion screen in final fields that the constructor sets once,
 * and getRoot hands the top-level layout back to the activity. The fields buttonPower and
 * buttonActive are second names for powerButton and relationButton, so each of those pairs refers
 * to one view object.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of R.layout.activity_device_boiler_kp1c14_companion that
 * ActivityDeviceBoilerCompanionKP1C14 looks up; it constructs this binding itself.
 */
public final class ActivityDeviceBoilerKp1c14CompanionBinding {

    public final int variant;
    public final LinearLayout rootLayout;
    public final ImageButton powerButton;
    public final ImageButton relationButton;
    public final ImageView heatImage;
    public final ImageView relationImage;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final CardView ringPowerOff;
    public final ImageView ringPowerOn;
    public final TextView tempText;
    public final MaterialToolbar toolbar;

    // The power and relation (active relay) buttons under the names the click helpers use.
    public final ImageButton buttonPower;
    /**
     * This is the same object as relationButton, so a click listener set through either name
     * replaces one set through the other.
     */
    public final ImageButton buttonActive;

    /**
     * Arguments are stored by position, and variant comes last even though its field is declared
     * first. The constructor stores powerButton and relationButton twice, once under their own
     * names and once as buttonPower and buttonActive.
     */
    public ActivityDeviceBoilerKp1c14CompanionBinding(LinearLayout rootLayout, ImageButton powerButton, ImageButton relationButton, ImageView heatImage, ImageView relationImage, LinearLayout contentLayout, RecyclerView recyclerView, CardView ringPowerOff, ImageView ringPowerOn, TextView tempText, MaterialToolbar toolbar, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.powerButton = powerButton;
        this.relationButton = relationButton;
        this.heatImage = heatImage;
        this.relationImage = relationImage;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.ringPowerOff = ringPowerOff;
        this.ringPowerOn = ringPowerOn;
        this.tempText = tempText;
        this.toolbar = toolbar;
        this.buttonPower = powerButton;
        this.buttonActive = relationButton;
    }

    /**
     * Returns rootLayout, the first constructor argument.
     */
    public final LinearLayout getRoot() {
        return rootLayout;
    }
}
