/*
 * Holds the views of one KP1C8812 device screen layout, all passed in by the caller rather than
 * looked up here. The constructor stores each view once under its layout name and five of them
 * again under a second name, so both names always refer to the same view object. getRoot hands
 * back the ConstraintLayout for use as the screen's content.
 */
package viewbinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of R.layout.activity_device_kp1c8812 that ActivityDeviceKP1C8812 looks up; it
 * constructs this binding itself.
 */
public final class ActivityDeviceKP1C8812Binding {

    public final int variant;
    public final ConstraintLayout root;
    public final ImageView imagePowerOffMask;
    public final LinearLayout layoutHead;
    public final LinearLayout layoutHeadData;
    public final LinearLayout layoutHum;
    public final LinearLayout layoutPm25;
    public final RecyclerView recyclerView;
    public final TextView textHum;
    public final TextView textPm25;
    public final TextView textTemp;
    public final MaterialToolbar toolbar;

    // The header views under the names listeners2 (KP1C8812 scroll/status updaters) read.
    public final TextView firstValueText;
    public final TextView secondValueText;
    public final TextView labelText;
    public final LinearLayout headerLayout;
    public final ImageView hintImage;

    /**
     * Parameters come in the field order, with variant last; swapping two arguments of the same
     * view type still compiles but binds the wrong view.
     */
    public ActivityDeviceKP1C8812Binding(ConstraintLayout root, ImageView imagePowerOffMask, LinearLayout layoutHead, LinearLayout layoutHeadData, LinearLayout layoutHum, LinearLayout layoutPm25, RecyclerView recyclerView, TextView textHum, TextView textPm25, TextView textTemp, MaterialToolbar toolbar, int variant) {
        this.variant = variant;
        this.root = root;
        this.imagePowerOffMask = imagePowerOffMask;
        this.layoutHead = layoutHead;
        this.layoutHeadData = layoutHeadData;
        this.layoutHum = layoutHum;
        this.layoutPm25 = layoutPm25;
        this.recyclerView = recyclerView;
        this.textHum = textHum;
        this.textPm25 = textPm25;
        this.textTemp = textTemp;
        this.toolbar = toolbar;
        // These are the same objects, not copies: text set through firstValueText appears in
        // textPm25, secondValueText in textHum, and labelText in textTemp.
        this.firstValueText = textPm25;
        this.secondValueText = textHum;
        this.labelText = textTemp;
        this.headerLayout = layoutHead;
        this.hintImage = imagePowerOffMask;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor, unchanged.
     */
    public final ConstraintLayout getRoot() {
        return root;
    }
}
