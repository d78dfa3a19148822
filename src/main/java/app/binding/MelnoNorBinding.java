/*
 * Holds the fresh-air system screen's views in final fields for the activity to read. These are
 * the power, mode, auxiliary heat, delay timer and fan up and down buttons, the status images, a
 * line chart, a list and three texts. The class does no inflation or lookup: the activity finds
 * each view and passes it to the constructor, which stores it as given. A field is therefore null
 * exactly when a null was passed. No field is an alias of another.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.fenmedex.app.widget.FullRecyclerView;
import com.github.mikephil.charting.charts.LineChart;

/**
 * The views of R.layout.activity_device_fresh_air_system_k01c0500 that
 * ActivityDeviceMelnoNorSystemK01C0500 looks up; it constructs this binding itself.
 */
public final class MelnoNorBinding {

    public final ConstraintLayout root;
    public final ImageButton buttonAuxHeat;
    public final ImageButton buttonDelayTimer;
    public final ImageButton buttonFanAdd;
    public final ImageButton buttonFanReduce;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageView imageAuxHeat;
    public final ImageView imageDelayTime;
    public final ImageView imageFanStatus;
    public final ImageView imageMask;
    public final ImageView imageMode;
    public final ImageView imageRing;
    public final ImageView imageStrainerWarn;
    public final LinearLayout layoutControl;
    public final LineChart lineChart;
    public final FullRecyclerView recyclerView;
    public final TextView textMainKey;
    public final TextView textMainValue;
    public final TextView textNextTime;

    /**
     * Parameters follow alphabetical field order (buttons, images, layout, chart, list, texts).
     * Swapping two arguments of the same type, such as buttonFanAdd and buttonFanReduce, still
     * compiles and silently crosses their roles.
     */
    public MelnoNorBinding(ConstraintLayout root, ImageButton buttonAuxHeat, ImageButton buttonDelayTimer, ImageButton buttonFanAdd, ImageButton buttonFanReduce, ImageButton buttonMode, ImageButton buttonPower, ImageView imageAuxHeat, ImageView imageDelayTime, ImageView imageFanStatus, ImageView imageMask, ImageView imageMode, ImageView imageRing, ImageView imageStrainerWarn, LinearLayout layoutControl, LineChart lineChart, FullRecyclerView recyclerView, TextView textMainKey, TextView textMainValue, TextView textNextTime) {
        this.root = root;
        this.buttonAuxHeat = buttonAuxHeat;
        this.buttonDelayTimer = buttonDelayTimer;
        this.buttonFanAdd = buttonFanAdd;
        this.buttonFanReduce = buttonFanReduce;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.imageAuxHeat = imageAuxHeat;
        this.imageDelayTime = imageDelayTime;
        this.imageFanStatus = imageFanStatus;
        this.imageMask = imageMask;
        this.imageMode = imageMode;
        this.imageRing = imageRing;
        this.imageStrainerWarn = imageStrainerWarn;
        this.layoutControl = layoutControl;
        this.lineChart = lineChart;
        this.recyclerView = recyclerView;
        this.textMainKey = textMainKey;
        this.textMainValue = textMainValue;
        this.textNextTime = textNextTime;
    }

    /**
     * Returns the ConstraintLayout passed as root, unchanged.
     */
    public final ConstraintLayout getRoot() {
        return root;
    }
}
