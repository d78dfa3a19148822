/*
 * Holds the views of three different screen layouts in one shared set of slots, and the variant
 * field records which constructor filled them. Each constructor takes its views by position and
 * copies them into the thirty common final fields. It then points the public alias fields that its
 * screen's helpers read at some of those same slots. No view is looked up or created here: callers
 * build the views and pass them in. An alias and its slot hold the same reference, so a view
 * reached through either name is one object.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * Where the variants pass different widget kinds into one slot, the field is typed View. For
 * example, buttonAddGroup is a MaterialButton in variant 0, a CoordinatorLayout in variant 1 and a
 * LinearLayout in variant 2. Slots that get the same kind in all three constructors keep a
 * narrower type, such as layoutCurrent (LinearLayout) or textCurrent (TextView).
 */
public final class DeviceDetailBinding {
  // Tells which of the layouts sharing this class the instance was built for.
  public final int variant;

  /**
   * rootView is a LinearLayout in every variant, but its position in the argument list differs. It
   * comes first in variants 0 and 2 and sixteenth in variant 1, so arguments must follow each
   * constructor's own parameter order exactly.
   */
  public final @NonNull LinearLayout rootView;

  public final @NonNull View buttonAddGroup;

  public final @NonNull View buttonConfirmUpdate;

  public final @NonNull View buttonOff;

  public final @NonNull View buttonOne;

  public final @NonNull View buttonOn;

  public final @NonNull View buttonThree;

  public final @NonNull View imageOne;

  public final @NonNull View imageThree;

  public final @NonNull View imageTwo;

  public final @NonNull View fourthImage;

  public final @NonNull View layoutControl;

  public final @NonNull LinearLayout layoutCurrent;

  public final @NonNull View layoutDialog;

  public final @NonNull LinearLayout layoutGroupDevice;

  public final @NonNull LinearLayout layoutHumidity;

  public final @NonNull LinearLayout layoutTemp;

  public final @NonNull View lineChartCurve;

  public final @NonNull View recyclerView;

  public final @NonNull View switchCurvePower;

  public final @NonNull TextView textCurrent;

  public final @NonNull TextView textCurveEnd;

  public final @NonNull TextView textCurveStart;

  public final @NonNull TextView textHumidity;

  public final @NonNull View textTemp;

  public final @NonNull View textValP;

  public final @NonNull View textValT;

  public final @NonNull View textValU;

  public final @NonNull View viewP;

  public final @NonNull View viewT;

  // Names the screens' helpers read, set by the constructor of the variant they read (null under
  // the others). Variant 0 (boiler companion KP1C17): layoutHead, layoutData, layoutAntifreeze,
  // buttonPower.
  public View layoutStatus;
  public View viewStatus;
  public View layoutPrompt;
  public View buttonPower;
  // Variant 1 (thermostat KP01C1501), by the state each updater case is subscribed to: the
  // current temperature texts ("temp"), timer/high-order/power-off images, reduce/add/fan/lock/
  // power/mode buttons, mode and valve/delay/lock images, the temperature tips and the target
  // temperature texts (temp_status2 and the pending step).
  public TextView textValue;
  public TextView textValueSecondary;
  public View imageFlagIndicator;
  public View imageOnIndicator;
  public View imageOffIndicator;
  public View buttonAction;
  public View buttonExtra;
  public View buttonSelect;
  public View buttonLevel;
  public View buttonSwitch;
  public View viewControl;
  public TextView textLabel;
  public TextView textLabelSecondary;
  public View imageLevelState;
  public View imageIndicator;
  public View imageCountIndicator;
  public View imageStatusIndicator;
  public View layoutColorPrimary;
  public View layoutColorSecondary;
  public View headerLayout;
  // KP01C1501Callbacks' scroll listener (variant 1): the header image it resizes
  // (image_power_off_mask, as the sibling screens' layoutHeader) and the title bar that fades in
  // (layout_head_background).
  public View headerImage;
  // Variant 0 (KP1C17): the text ActionConsumer 10 writes today's heating hours into (text_heat,
  // which the activity marks selected while heating).
  public View textTodayData;
  public View toolbarLayout;
  // Variant 2 (KP01C1510 parameters). The text consumers' case names do not say the row they
  // get: each name here is set to the row whose value the activity subscribes that case to
  // (zl/zr fan delay, fan delay, adjust, tolerance, temp set, backlight on/off, temp minimum,
  // bg_cfg 0 = correction, bg_cfg 1 = tolerance on the temp-always row, sleep timer, time zone).
  public View adjustFText;
  public View tempSetMinText;
  public View tempSetFText;
  public View toleranceFText;
  public TextView zrFanDelayText;
  public TextView sleepTimerText;
  public View zlFanDelayText;
  public View bgCfgText;
  public TextView backgroundCfg1Text;
  public TextView toleranceText;
  public View backlightOffText;
  public View backlightOnText;
  public View timeZoneText;

  /**
   * Builds variant 0 from rich widget types such as a LineChart, a SwitchCompat and a
   * FullRecyclerView. It sets five aliases and leaves every variant 1 and variant 2 alias null, so
   * code reading those aliases has to check variant first.
   */
  public DeviceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAddGroup, @NonNull MaterialButton buttonConfirmUpdate,
      @NonNull Button buttonOff, @NonNull MaterialButton buttonOne, @NonNull Button buttonOn,
      @NonNull MaterialButton buttonThree, @NonNull ImageView imageOne,
      @NonNull ImageView imageThree, @NonNull ImageView imageTwo, @NonNull ImageView fourthImage,
      @NonNull ConstraintLayout layoutControl, @NonNull LinearLayout layoutCurrent,
      @NonNull RelativeLayout layoutDialog, @NonNull LinearLayout layoutGroupDevice,
      @NonNull LinearLayout layoutHumidity, @NonNull LinearLayout layoutTemp,
      @NonNull LineChart lineChartCurve, @NonNull FullRecyclerView recyclerView,
      @NonNull SwitchCompat switchCurvePower, @NonNull TextView textCurrent,
      @NonNull TextView textCurveEnd, @NonNull TextView textCurveStart,
      @NonNull TextView textHumidity, @NonNull TextView textTemp, @NonNull TextView textValP,
      @NonNull TextView textValT, @NonNull TextView textValU, @NonNull View viewP,
      @NonNull View viewT) {
    // The variant is a literal, not an argument. The overload picked by the arguments' static
    // types is therefore what decides the variant.
    this.variant = 0;
    this.rootView = rootView;
    this.buttonAddGroup = buttonAddGroup;
    this.buttonConfirmUpdate = buttonConfirmUpdate;
    this.buttonOff = buttonOff;
    this.buttonOne = buttonOne;
    this.buttonOn = buttonOn;
    this.buttonThree = buttonThree;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.fourthImage = fourthImage;
    this.layoutControl = layoutControl;
    this.layoutCurrent = layoutCurrent;
    this.layoutDialog = layoutDialog;
    this.layoutGroupDevice = layoutGroupDevice;
    this.layoutHumidity = layoutHumidity;
    this.layoutTemp = layoutTemp;
    this.lineChartCurve = lineChartCurve;
    this.recyclerView = recyclerView;
    this.switchCurvePower = switchCurvePower;
    this.textCurrent = textCurrent;
    this.textCurveEnd = textCurveEnd;
    this.textCurveStart = textCurveStart;
    this.textHumidity = textHumidity;
    this.textTemp = textTemp;
    this.textValP = textValP;
    this.textValT = textValT;
    this.textValU = textValU;
    this.viewP = viewP;
    this.viewT = viewT;
    // The aliases are positional. layoutStatus reads the RelativeLayout in the layoutDialog slot
    // and viewStatus the layoutCurrent LinearLayout. layoutPrompt reads the ConstraintLayout in
    // layoutControl, buttonPower the MaterialButton in buttonOne, and textTodayData the TextView
    // in textCurrent.
    this.layoutStatus = layoutDialog;
    this.viewStatus = layoutCurrent;
    this.layoutPrompt = layoutControl;
    this.buttonPower = buttonOne;
    this.textTodayData = textCurrent;
  }

  /**
   * Builds variant 1, taking its views grouped by widget kind: the CoordinatorLayout and CardView
   * first, then six ImageButtons, seven ImageViews and the LinearLayouts. It sets twenty-two
   * aliases and leaves the variant 0 and variant 2 aliases null. In this variant textValU holds a
   * NestedScrollView and textTemp holds an ImageView.
   */
  public DeviceDetailBinding(@NonNull CoordinatorLayout buttonAddGroup,
      @NonNull CardView buttonConfirmUpdate, @NonNull ImageButton buttonOne,
      @NonNull ImageButton buttonThree, @NonNull ImageButton buttonOff,
      @NonNull ImageButton buttonOn, @NonNull ImageButton layoutControl,
      @NonNull ImageButton layoutDialog, @NonNull ImageView imageOne,
      @NonNull ImageView imageThree, @NonNull ImageView imageTwo, @NonNull ImageView fourthImage,
      @NonNull ImageView lineChartCurve, @NonNull ImageView switchCurvePower,
      @NonNull ImageView textTemp, @NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCurrent, @NonNull LinearLayout layoutGroupDevice,
      @NonNull LinearLayout layoutHumidity, @NonNull LinearLayout layoutTemp,
      @NonNull LinearLayout textValP, @NonNull LinearLayout textValT,
      @NonNull FullRecyclerView recyclerView, @NonNull NestedScrollView textValU,
      @NonNull TextView textCurrent, @NonNull TextView textCurveEnd,
      @NonNull TextView textCurveStart, @NonNull TextView textHumidity, @NonNull View viewP,
      @NonNull View viewT) {
    this.variant = 1;
    this.buttonAddGroup = buttonAddGroup;
    this.buttonConfirmUpdate = buttonConfirmUpdate;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonOff = buttonOff;
    this.buttonOn = buttonOn;
    this.layoutControl = layoutControl;
    this.layoutDialog = layoutDialog;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.fourthImage = fourthImage;
    this.lineChartCurve = lineChartCurve;
    this.switchCurvePower = switchCurvePower;
    this.textTemp = textTemp;
    this.rootView = rootView;
    this.layoutCurrent = layoutCurrent;
    this.layoutGroupDevice = layoutGroupDevice;
    this.layoutHumidity = layoutHumidity;
    this.layoutTemp = layoutTemp;
    this.textValP = textValP;
    this.textValT = textValT;
    this.recyclerView = recyclerView;
    this.textValU = textValU;
    this.textCurrent = textCurrent;
    this.textCurveEnd = textCurveEnd;
    this.textCurveStart = textCurveStart;
    this.textHumidity = textHumidity;
    this.viewP = viewP;
    this.viewT = viewT;
    // textValue and textValueSecondary are typed TextView, which the textCurrent and textHumidity
    // slots hold in this variant. Their text can be set without a cast.
    this.textValue = textCurrent;
    this.textValueSecondary = textHumidity;
    this.imageFlagIndicator = switchCurvePower;
    this.imageOnIndicator = imageThree;
    // imageOffIndicator and headerImage are both the ImageView in the lineChartCurve slot.
    // Resizing it through one name and changing its image through the other act on the same view.
    this.imageOffIndicator = lineChartCurve;
    this.buttonAction = layoutDialog;
    this.buttonExtra = buttonOne;
    this.buttonSelect = buttonOff;
    this.buttonLevel = buttonThree;
    this.buttonSwitch = layoutControl;
    // viewControl is the ImageButton passed as buttonOn, and buttonSwitch is the one passed as
    // layoutControl. The slot names give no hint of which button a helper gets.
    this.viewControl = buttonOn;
    this.textLabel = textCurveEnd;
    this.textLabelSecondary = textCurveStart;
    this.imageLevelState = fourthImage;
    this.imageIndicator = textTemp;
    this.imageCountIndicator = imageOne;
    this.imageStatusIndicator = imageTwo;
    this.layoutColorPrimary = viewP;
    this.layoutColorSecondary = viewT;
    // headerLayout and toolbarLayout are the layoutGroupDevice and layoutHumidity LinearLayouts.
    this.headerLayout = layoutGroupDevice;
    this.headerImage = lineChartCurve;
    this.toolbarLayout = layoutHumidity;
  }

  /**
   * Builds variant 2, whose slots hold mostly LinearLayout rows and TextViews, plus two Buttons
   * and a SwitchCompat. It sets the thirteen parameter-text aliases and leaves the variant 0 and
   * variant 1 aliases null.
   */
  public DeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOff,
      @NonNull Button buttonOn, @NonNull LinearLayout layoutCurrent,
      @NonNull LinearLayout layoutGroupDevice, @NonNull LinearLayout layoutHumidity,
      @NonNull LinearLayout layoutTemp, @NonNull LinearLayout buttonAddGroup,
      @NonNull LinearLayout buttonConfirmUpdate, @NonNull LinearLayout buttonOne,
      @NonNull LinearLayout buttonThree, @NonNull LinearLayout imageOne,
      @NonNull LinearLayout imageThree, @NonNull LinearLayout imageTwo,
      @NonNull LinearLayout fourthImage, @NonNull LinearLayout layoutControl,
      @NonNull SwitchCompat switchCurvePower, @NonNull TextView textCurrent,
      @NonNull TextView textCurveEnd, @NonNull TextView textCurveStart,
      @NonNull TextView textHumidity, @NonNull TextView textTemp, @NonNull TextView textValP,
      @NonNull TextView textValT, @NonNull TextView textValU, @NonNull TextView layoutDialog,
      @NonNull TextView lineChartCurve, @NonNull TextView recyclerView, @NonNull TextView viewP,
      @NonNull TextView viewT) {
    this.variant = 2;
    this.rootView = rootView;
    this.buttonOff = buttonOff;
    this.buttonOn = buttonOn;
    this.layoutCurrent = layoutCurrent;
    this.layoutGroupDevice = layoutGroupDevice;
    this.layoutHumidity = layoutHumidity;
    this.layoutTemp = layoutTemp;
    this.buttonAddGroup = buttonAddGroup;
    this.buttonConfirmUpdate = buttonConfirmUpdate;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.fourthImage = fourthImage;
    this.layoutControl = layoutControl;
    this.switchCurvePower = switchCurvePower;
    this.textCurrent = textCurrent;
    this.textCurveEnd = textCurveEnd;
    this.textCurveStart = textCurveStart;
    this.textHumidity = textHumidity;
    this.textTemp = textTemp;
    this.textValP = textValP;
    this.textValT = textValT;
    this.textValU = textValU;
    this.layoutDialog = layoutDialog;
    this.lineChartCurve = lineChartCurve;
    this.recyclerView = recyclerView;
    this.viewP = viewP;
    this.viewT = viewT;
    // adjustFText and toleranceFText are typed View although this constructor puts TextViews into
    // viewP and viewT. A caller writing text through these names has to cast to TextView first.
    this.adjustFText = viewP;
    this.tempSetMinText = textValP;
    this.tempSetFText = textTemp;
    this.toleranceFText = viewT;
    // zrFanDelayText, sleepTimerText, backgroundCfg1Text and toleranceText are typed TextView.
    // They come from the textCurveEnd, textCurrent, textCurveStart and textHumidity slots, which
    // are TextView in every variant.
    this.zrFanDelayText = textCurveEnd;
    this.sleepTimerText = textCurrent;
    // zlFanDelayText, bgCfgText and timeZoneText come from the recyclerView, layoutDialog and
    // lineChartCurve slots. These slots hold TextViews only in this variant, so the aliases stay
    // typed View.
    this.zlFanDelayText = recyclerView;
    this.bgCfgText = layoutDialog;
    this.backgroundCfg1Text = textCurveStart;
    this.toleranceText = textHumidity;
    this.backlightOffText = textValU;
    this.backlightOnText = textValT;
    this.timeZoneText = lineChartCurve;
  }
}
