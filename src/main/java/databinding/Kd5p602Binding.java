/*
 * Holds the KD5P602 screen's views in final fields: the constructor stores the 33 views the caller
 * passes, then points a second set of fields at those same objects under the names the screen's
 * callbacks use, and finds three more views by id under the root. Several aliases share one view:
 * imageHeating and imageError are both the FGP status image, and buttonKeyLock and buttonTimer are
 * both the lock button. The alias names do not match their views, so the assignments in the
 * constructor, not the names, tell which view a field holds.
 */
package databinding;

import com.fenmedex.oure.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.google.android.material.button.MaterialButton;

/**
 * The views of R.layout.activity_kd5p602 that KD5P602Activity looks up; it constructs this binding
 * itself.
 */
public final class Kd5p602Binding {

    /**
     * Also the search root for the three findViewById lookups at the end of the constructor, so a
     * null rootLayout makes the constructor throw NullPointerException.
     */
    public final ConstraintLayout rootLayout;
    public final LinearLayout bottomSheet;
    public final ImageButton buttonAdd;
    public final ImageButton buttonDehum;
    public final ImageButton buttonLock;
    public final MaterialButton buttonMessage;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageView imageFgpStatus;
    public final ImageView imageHeat;
    public final ImageView imageLock;
    public final ImageView imageMode;
    public final ImageView imagePowerOffMask;
    public final LinearLayout layoutControl;
    public final LinearLayout layoutDataStatus;
    public final LinearLayout layoutFloorTemp;
    public final ConstraintLayout layoutHead;
    public final ConstraintLayout layoutHead2;
    public final LinearLayout layoutPower0;
    public final LinearLayout layoutPull;
    public final FullRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView textDehumTime;
    public final TextView textFloorTemp;
    public final TextView textNextTime;
    public final TextView textPower;
    public final TextView textPower0;
    public final TextView textPowerTitle;
    public final TextView textTargetTemp;
    public final TextView textTargetTemp0;
    public final TextView textTemp;
    public final TextView textTemp0;

    // Names the screen's ActivityCallback/ResultHandler cases use. They don't say the view: each
    // is set to the view that shows the value the activity subscribes that case to (current and
    // target temperatures, the power-consumption row, floor temperature, next time, dehumidify
    // remaining time, add/dehumidify/reduce/lock buttons, FGP and heat images, mode level, power-off
    // mask, and the header parts the scroll listener fades).
    public final TextView textTemperature;
    public final TextView textTemperatureSmall;
    public final TextView textTitleTemperature;
    public final View layoutSecondary;
    public final View dividerSecondary;
    public final TextView textSecondary;
    public final TextView textSecondaryValue;
    public final View layoutStatus;
    public final TextView textTimer;
    public final TextView textMode;
    public final TextView textError;
    public final View buttonDecrease;
    public final View buttonIncrease;
    public final View buttonHumidity;
    public final View buttonKeyLock;
    public final View imageHeating;
    public final View imageHumidifying;
    public final ImageView imageSignal;
    public final View layoutHeader;
    public final View layoutTemperature;
    public final View layoutInfo;
    public final View layoutTitle;
    // ActivityCallback 9 shows it for a non-zero fgp_status code: the FGP status image.
    public final View imageError;
    // Looked up by id: the settings and timer buttons, the countdown text and the warning image.
    public final View buttonSettings;
    public final View buttonTimer;
    public final TextView textCountDown;
    public final View imageWarning;

    /**
     * Parameters map to fields by position only; views of one type passed out of order still
     * compile and land in the wrong fields.
     */
    public Kd5p602Binding(ConstraintLayout rootLayout, LinearLayout bottomSheet, ImageButton buttonAdd, ImageButton buttonDehum, ImageButton buttonLock, MaterialButton buttonMessage, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce, ImageView imageFgpStatus, ImageView imageHeat, ImageView imageLock, ImageView imageMode, ImageView imagePowerOffMask, LinearLayout layoutControl, LinearLayout layoutDataStatus, LinearLayout layoutFloorTemp, ConstraintLayout layoutHead, ConstraintLayout layoutHead2, LinearLayout layoutPower0, LinearLayout layoutPull, FullRecyclerView recyclerView, NestedScrollView scrollView, TextView textDehumTime, TextView textFloorTemp, TextView textNextTime, TextView textPower, TextView textPower0, TextView textPowerTitle, TextView textTargetTemp, TextView textTargetTemp0, TextView textTemp, TextView textTemp0) {
        this.rootLayout = rootLayout;
        this.bottomSheet = bottomSheet;
        this.buttonAdd = buttonAdd;
        this.buttonDehum = buttonDehum;
        this.buttonLock = buttonLock;
        this.buttonMessage = buttonMessage;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.imageFgpStatus = imageFgpStatus;
        this.imageHeat = imageHeat;
        this.imageLock = imageLock;
        this.imageMode = imageMode;
        this.imagePowerOffMask = imagePowerOffMask;
        this.layoutControl = layoutControl;
        this.layoutDataStatus = layoutDataStatus;
        this.layoutFloorTemp = layoutFloorTemp;
        this.layoutHead = layoutHead;
        this.layoutHead2 = layoutHead2;
        this.layoutPower0 = layoutPower0;
        this.layoutPull = layoutPull;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.textDehumTime = textDehumTime;
        this.textFloorTemp = textFloorTemp;
        this.textNextTime = textNextTime;
        this.textPower = textPower;
        this.textPower0 = textPower0;
        this.textPowerTitle = textPowerTitle;
        this.textTargetTemp = textTargetTemp;
        this.textTargetTemp0 = textTargetTemp0;
        this.textTemp = textTemp;
        this.textTemp0 = textTemp0;
        // textTemperature and textTemperatureSmall hold textTemp and textTemp0, and
        // textTitleTemperature holds textTargetTemp0, not a title view.
        this.textTemperature = textTemp;
        this.textTemperatureSmall = textTemp0;
        this.textTitleTemperature = textTargetTemp0;
        this.layoutSecondary = layoutPower0;
        // dividerSecondary holds the power title TextView typed as a plain View, so setting its
        // text needs a cast back.
        this.dividerSecondary = textPowerTitle;
        this.textSecondary = textPower;
        this.textSecondaryValue = textPower0;
        // layoutStatus and textTimer are the floor temperature layout and text; textMode is the
        // next-time text and textError the dehumidify time text.
        this.layoutStatus = layoutFloorTemp;
        this.textTimer = textFloorTemp;
        this.textMode = textNextTime;
        this.textError = textDehumTime;
        // Add is enabled below the limit (ActivityCallback 13), reduce above 2 (ResultHandler 12),
        // mode while on, not dehumidifying and without fault 15 (ActivityCallback 14).
        this.buttonDecrease = buttonAdd;
        // buttonIncrease holds the mode button and buttonHumidity the reduce button; enabling or
        // disabling them through these names acts on those buttons.
        this.buttonIncrease = buttonMode;
        this.buttonHumidity = buttonReduce;
        this.buttonKeyLock = buttonLock;
        // imageHeating holds the FGP status image and imageHumidifying the heat image.
        this.imageHeating = imageFgpStatus;
        this.imageHumidifying = imageHeat;
        // imageSignal is the mode image, the only alias here kept as ImageView, so a drawable or
        // image level can be set on it without a cast.
        this.imageSignal = imageMode;
        // The header parts: the power-off mask image, the head layout, the data status row and the
        // second head layout.
        this.layoutHeader = imagePowerOffMask;
        this.layoutTemperature = layoutHead;
        this.layoutInfo = layoutDataStatus;
        this.layoutTitle = layoutHead2;
        // Same object as imageHeating, so showing or hiding it for an fgp_status code also shows
        // or hides imageHeating.
        this.imageError = imageFgpStatus;
        // findViewById searches rootLayout's whole tree and returns null when no view has the id,
        // so buttonSettings, textCountDown and imageWarning may be null and nothing here checks
        // them.
        this.buttonSettings = rootLayout.findViewById(R.id.button_settings);
        // The lock button is usable while the device is on (ResultHandler 5).
        this.buttonTimer = buttonLock;
        // findViewById is generic, so the cast to TextView happens at this assignment and throws
        // ClassCastException if the view with this id is of another type.
        this.textCountDown = rootLayout.findViewById(R.id.text_count_down);
        this.imageWarning = rootLayout.findViewById(R.id.image_warning);
    }

    /**
     * Returns the same root the lookups above searched.
     */
    public final ConstraintLayout getRoot() {
        return rootLayout;
    }
}
