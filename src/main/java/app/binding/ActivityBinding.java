/*
 * Holds the views of three device screens in one class. Each of the three constructors sets
 * variant to 0, 1 or 2, stores its root and its own views, and leaves every other view field null.
 * Several fields are second names for a view another field already holds (swingButton, textHint,
 * buttonClose, buttonKeyLock, imageArrow, textTotalEnergy, and powerButton under variant 0), so
 * listeners written against those names reach the same view. Only variant and rootView are final;
 * the view fields are public and writable, so replacing one after construction leaves its alias
 * still holding the old view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmedex.app.util.MyGridView;
import com.fenmedex.app.util.MyScrollView;
import com.github.mikephil.charting.charts.LineChart;

/**
 * The views of three device screens that share this binding; each screen builds it with its own
 * constructor (told apart by the argument types) and reads only its own fields, named by the
 * views' ids. The fields of the other screens stay null.
 */
public final class ActivityBinding {
    /** Which screen built it: 0 ACK5C12, 1 K9C5, 2 KP03C0600. */
    public final int variant;
    /**
     * Typed as View because the three roots are a FrameLayout, a LinearLayout and a
     * ConstraintLayout; code that needs the concrete type must cast according to variant.
     */
    public final View rootView;

    // ActivityDeviceInfraredACK5C12 (FrameLayout root)
    public ImageButton buttonAdd;
    public ImageButton buttonDownSwing;
    /** The swing button under the name AcControlClickListener reads (= buttonDownSwing). */
    public ImageButton swingButton;
    /**
     * Variant 0 controls use the button-prefixed names, while variant 1 uses the plain ones
     * (addButton, fanButton, lockButton, reduceButton). Code shared between screens must check
     * variant before choosing a name, because the other set is null.
     */
    public ImageButton buttonFan;
    public ImageButton buttonMode;
    public ImageButton buttonPower;
    public ImageButton buttonReduce;
    public ImageView imageBackground;
    public ImageView imageMode;
    public TextView textDelayTime;
    /** The delay-shutdown countdown under the name ErrorOrTextConsumer 0 writes (= textDelayTime). */
    public TextView textHint;
    public TextView textLock;
    public TextView textMode;
    public TextView textShowName;
    public TextView textSwingLeft;
    public TextView textSwingUp;
    public TextView textTargetTemp;

    // ActivityDeviceMelnoNorSystemK9C5 (LinearLayout root)
    public MyGridView gridView;
    /**
     * Null unless variant is 1.
     */
    public ImageButton addButton;
    public ImageButton fanButton;
    public ImageButton lockButton;
    public ImageButton reduceButton;
    public ImageView orientationImage;
    // K9C5 (variant 1) views under the names the briletor listeners read.
    public ImageButton buttonClose;
    public ImageButton buttonKeyLock;
    public ImageView imageArrow;
    public RelativeLayout numberLayout;
    public MyScrollView scrollView;
    public TextView airQualityText;
    public TextView airSupplyText;
    public TextView exhaustAirText;
    public TextView placeZeroText;
    public TextView pm25Text;

    // both K9C5 and KP03C0600
    public ImageButton powerButton;
    /**
     * Filled by variants 1 and 2 only, so it is null under variant 0. powerButton, by contrast, is
     * filled by all three variants, and under variant 0 it is a second name for buttonPower.
     */
    public ImageView ringImage;

    // ActivityDeviceSocketKP03C0600 (ConstraintLayout root)
    public ImageButton dataBarButton;
    public ImageButton delayButton;
    public ImageButton timerButton;
    public ImageView powerOffMaskImage;
    public ImageView ringScaleImage;
    public ConstraintLayout contentLayout;
    /**
     * Null unless variant is 2.
     */
    public LineChart lineChart;
    public TextView powerText;
    public TextView powerTipsText;
    public TextView timeTitleText;
    public TextView timerText;
    public TextView totalElectricText;
    // KP03C0600's energy chart callback (device.callback.CallbackDispatcher) names it so.
    public TextView textTotalEnergy;
    public TextView voltageText;

    /**
     * Variant 0 constructor. Besides the fields named after its arguments, it fills swingButton,
     * powerButton and textHint with buttonDownSwing, buttonPower and textDelayTime.
     */
    public ActivityBinding(FrameLayout rootView, ImageButton buttonAdd, ImageButton buttonDownSwing,
            ImageButton buttonFan, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce,
            ImageView imageBackground, ImageView imageMode, TextView textDelayTime, TextView textLock,
            TextView textMode, TextView textShowName, TextView textSwingLeft, TextView textSwingUp,
            TextView textTargetTemp) {
        // The constructor is chosen by overloading on the root's static type, so a root held only
        // as a plain View matches none of the three and does not compile.
        this.variant = 0;
        this.rootView = rootView;
        this.buttonAdd = buttonAdd;
        this.buttonDownSwing = buttonDownSwing;
        this.swingButton = buttonDownSwing;
        this.buttonFan = buttonFan;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.powerButton = buttonPower;
        this.buttonReduce = buttonReduce;
        this.imageBackground = imageBackground;
        this.imageMode = imageMode;
        this.textDelayTime = textDelayTime;
        this.textHint = textDelayTime;
        this.textLock = textLock;
        this.textMode = textMode;
        this.textShowName = textShowName;
        this.textSwingLeft = textSwingLeft;
        this.textSwingUp = textSwingUp;
        this.textTargetTemp = textTargetTemp;
    }

    /**
     * Variant 1 constructor. buttonClose, buttonKeyLock and imageArrow become second names for
     * powerButton, lockButton and orientationImage.
     */
    public ActivityBinding(LinearLayout rootView, MyGridView gridView, ImageButton addButton,
            ImageButton fanButton, ImageButton lockButton, ImageButton powerButton, ImageButton reduceButton,
            ImageView orientationImage, ImageView ringImage, RelativeLayout numberLayout,
            MyScrollView scrollView, TextView airQualityText, TextView airSupplyText,
            TextView exhaustAirText, TextView placeZeroText, TextView pm25Text) {
        this.variant = 1;
        this.rootView = rootView;
        this.gridView = gridView;
        this.addButton = addButton;
        this.fanButton = fanButton;
        this.lockButton = lockButton;
        this.powerButton = powerButton;
        this.reduceButton = reduceButton;
        this.orientationImage = orientationImage;
        this.buttonClose = powerButton;
        this.buttonKeyLock = lockButton;
        this.imageArrow = orientationImage;
        this.ringImage = ringImage;
        this.numberLayout = numberLayout;
        this.scrollView = scrollView;
        this.airQualityText = airQualityText;
        this.airSupplyText = airSupplyText;
        this.exhaustAirText = exhaustAirText;
        this.placeZeroText = placeZeroText;
        this.pm25Text = pm25Text;
    }

    /**
     * Variant 2 constructor. textTotalEnergy becomes a second name for totalElectricText, so both
     * names show the same total. contentLayout is a second ConstraintLayout, separate from the
     * root.
     */
    public ActivityBinding(ConstraintLayout rootView, ImageButton dataBarButton, ImageButton delayButton,
            ImageButton powerButton, ImageButton timerButton, ImageView powerOffMaskImage, ImageView ringImage,
            ImageView ringScaleImage, ConstraintLayout contentLayout, LineChart lineChart, TextView powerText,
            TextView powerTipsText, TextView timeTitleText, TextView timerText, TextView totalElectricText,
            TextView voltageText) {
        this.variant = 2;
        this.rootView = rootView;
        this.dataBarButton = dataBarButton;
        this.delayButton = delayButton;
        this.powerButton = powerButton;
        this.timerButton = timerButton;
        this.powerOffMaskImage = powerOffMaskImage;
        this.ringImage = ringImage;
        this.ringScaleImage = ringScaleImage;
        this.contentLayout = contentLayout;
        this.lineChart = lineChart;
        this.powerText = powerText;
        this.powerTipsText = powerTipsText;
        this.timeTitleText = timeTitleText;
        this.timerText = timerText;
        this.totalElectricText = totalElectricText;
        this.voltageText = voltageText;
        this.textTotalEnergy = totalElectricText;
    }
}
