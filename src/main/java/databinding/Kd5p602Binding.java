package databinding;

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
    }

    public final ConstraintLayout getRoot() {
        return rootLayout;
    }
}
