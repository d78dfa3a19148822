/*
 * Holds the K9C2 fresh-air screen's views in final fields, set once by the single constructor.
 * These are five control buttons, a ring image and six readout texts. There are no alias fields,
 * so each view is reachable under one name only.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of R.layout.activity_device_fresh_air_system_k9c2 that
 * ActivityDeviceMelnoNorSystemK9C2 looks up; it constructs this binding itself.
 */
public final class ActivityDeviceFreshAirSystemK9c2Binding {

    public final LinearLayout root;
    public final ImageButton buttonAdd;
    public final ImageButton buttonFan;
    public final ImageButton buttonLock;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageView imageRing;
    public final TextView textAirQuality;
    public final TextView textAirSupply;
    public final TextView textExhaustAir;
    public final TextView textPlaceZero;
    public final TextView textPm25;
    public final TextView textTargetPm25;

    /**
     * The five ImageButtons and the six TextViews each arrive in alphabetical order of their
     * names. A swap within either group still compiles and puts a view under the wrong field.
     */
    public ActivityDeviceFreshAirSystemK9c2Binding(LinearLayout root, ImageButton buttonAdd, ImageButton buttonFan, ImageButton buttonLock, ImageButton buttonPower, ImageButton buttonReduce, ImageView imageRing, TextView textAirQuality, TextView textAirSupply, TextView textExhaustAir, TextView textPlaceZero, TextView textPm25, TextView textTargetPm25) {
        this.root = root;
        this.buttonAdd = buttonAdd;
        this.buttonFan = buttonFan;
        this.buttonLock = buttonLock;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.imageRing = imageRing;
        this.textAirQuality = textAirQuality;
        this.textAirSupply = textAirSupply;
        this.textExhaustAir = textExhaustAir;
        this.textPlaceZero = textPlaceZero;
        this.textPm25 = textPm25;
        this.textTargetPm25 = textTargetPm25;
    }

    /**
     * Returns root, the object passed first to the constructor.
     */
    public final LinearLayout getRoot() {
        return root;
    }
}
