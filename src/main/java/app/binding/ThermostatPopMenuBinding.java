/*
 * Holds one popup's or fragment's views for whichever of seven constructors built it. Each
 * constructor stores eleven views in firstView..eleventhView plus rootView and fixes layoutIndex.
 * Six constructors have fixed indices (0, 2, 3, 4, 6 and 7) and are told apart only by parameter
 * types; the generic one takes the index from its caller and fills named fields only for 1 and 5.
 * inflate builds the thermostat menu, checks eleven MaterialButtons in order and hands them to the
 * layout-7 constructor. The named fields are aliases of slots, several layouts reuse the same
 * names for different views, and getRoot casts rootView to LinearLayout for every index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.SlipButton;
import com.fenmedex.oure.R;

import views.ViewFinder;

public final class ThermostatPopMenuBinding {
  // Tells which layout this binding holds the views of.
  public final int layoutIndex;

  /**
   * Typed ViewGroup because the generic constructor accepts any ViewGroup; every other constructor
   * passes a LinearLayout.
   */
  @NonNull
  public final ViewGroup rootView;

  /**
   * firstView is a Button under layout 3 and the generic constructor, a MaterialButton under 7, a
   * LinearLayout under 0, 2 and 4 and a BarChart under 6, so check layoutIndex before any cast.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final View fifthView;

  @NonNull
  public final View sixthView;

  @NonNull
  public final View seventhView;

  @NonNull
  public final View eighthView;

  @NonNull
  public final View ninthView;

  @NonNull
  public final View tenthView;

  @NonNull
  public final View eleventhView;

  // Names the screens' helpers read, each set from the slot its constructor fills with that view
  // (null under other layouts). Code fragment (layoutIndex 5, generic constructor): button_ok,
  // button_retry, edit_code1..6, text_timer.
  public View antifreezeConfigButton;
  public View buttonConfirm;
  public View cancelButton;
  public View buttonSendCode;
  public View delayShutdownButton;
  public View deviceInfoButton;
  public View energyDataButton;
  public View environmentDataButton;
  public View highOrderButton;
  public View lockButton;
  public View powerOffMemoryButton;
  public View textCountdown;
  // Login screen (layoutIndex 0) under the same slot names: delayShutdownButton = button_area,
  // deviceInfoButton = guest, energyDataButton = phone, environmentDataButton = QQ,
  // highOrderButton = register, lockButton = WeChat, paramSetButton = the animation,
  // powerOffMemoryButton = text_fast_title, timerButton = text_welcome.
  public View paramSetButton;
  public View timerButton;
  // Fresh-air mode config (layoutIndex 1, generic constructor): edit_ch2o_high/low/mid/no in
  // thirdView..sixthView, edit_tvoc_high/low/mid/no in seventhView..tenthView; LeftN/RightN is the
  // N-th ch2o/tvoc field in that order, editModeData0..7 the order the device's mode_ZD list takes.
  public View editLeft1;
  public View editLeft2;
  public View editLeft3;
  public View editLeft4;
  public View editRight1;
  public View editRight2;
  public View editRight3;
  public View editRight4;
  public View editModeData0;
  public View editModeData1;
  public View editModeData2;
  public View editModeData3;
  public View editModeData4;
  public View editModeData5;
  public View editModeData6;
  public View editModeData7;
  // Infrared learn-code screen (layoutIndex 2).
  public View layoutNext;
  public View layoutPowerOffTest;
  public View layoutPowerOnTest;
  public View textStatusTips;
  public View textCode;
  public View textIndex;
  // Switch timer detail (layoutIndex 3).
  public View textTime;
  public View textStatus;
  public View textLine;
  public View textWeek;
  // Energy data fragment (layoutIndex 6): the chart, the date button, and the all/week/yesterday
  // cards, marks and values.
  public View buttonPrimary;
  public View textMessage;
  public View fieldContainer;
  public View gifView;
  public View cardContainer;
  public View imageView;
  public View pickerOrBanner;
  public View buttonSecondary;
  public View textYesterday;
  public View textTotal;

  /**
   * Accepts any int. Only 5 and 1 trigger the named-field copies below, and any other index leaves
   * every named field null. Since getRoot casts to LinearLayout, the ViewGroup passed here must be
   * a LinearLayout for getRoot to succeed.
   */
  public ThermostatPopMenuBinding(ViewGroup rootView, Button firstView, Button secondView,
      EditText thirdView, EditText fourthView, EditText fifthView, EditText sixthView,
      EditText seventhView, EditText eighthView, View ninthView, TextView tenthView,
      View eleventhView, int layoutIndex) {
    this.layoutIndex = layoutIndex;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.tenthView = tenthView;
    this.eleventhView = eleventhView;
    // Under 5, the first two slots each carry two names: antifreezeConfigButton and buttonConfirm
    // are firstView, and cancelButton and buttonSendCode are secondView. ninthView gets no name.
    if (layoutIndex == 5) {
      this.antifreezeConfigButton = firstView;
      this.buttonConfirm = firstView;
      this.cancelButton = secondView;
      this.buttonSendCode = secondView;
      this.delayShutdownButton = thirdView;
      this.deviceInfoButton = fourthView;
      this.energyDataButton = fifthView;
      this.environmentDataButton = sixthView;
      this.highOrderButton = seventhView;
      this.lockButton = eighthView;
      this.powerOffMemoryButton = tenthView;
      this.textCountdown = eleventhView;
    } else if (layoutIndex == 1) {
      this.editLeft1 = thirdView;
      this.editLeft2 = fourthView;
      this.editLeft3 = fifthView;
      this.editLeft4 = sixthView;
      this.editRight1 = seventhView;
      this.editRight2 = eighthView;
      this.editRight3 = ninthView;
      this.editRight4 = tenthView;
      this.editModeData0 = fourthView;
      this.editModeData1 = eighthView;
      this.editModeData2 = fifthView;
      this.editModeData3 = ninthView;
      this.editModeData4 = thirdView;
      this.editModeData5 = seventhView;
      this.editModeData6 = sixthView;
      this.editModeData7 = tenthView;
    }
  }

  /**
   * Lookups run in declaration order, and the first ID not found is the one reported. Each cast
   * assumes a MaterialButton in the XML, so another widget type throws ClassCastException instead.
   */
  @NonNull
  public static ThermostatPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add the root to its popup or
    // container itself.
    View root = inflater.inflate(R.layout.view_pop_menu_device_thermostat_kp01c1510, null, false);
    int id;
    missingId: {
      id = R.id.text_antifreeze_config;
      MaterialButton antifreezeConfigButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (antifreezeConfigButton == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.text_delay_shutdown;
      MaterialButton delayShutdownButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (delayShutdownButton == null) {
        break missingId;
      }

      id = R.id.textDeviceInfo;
      MaterialButton deviceInfoButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (deviceInfoButton == null) {
        break missingId;
      }

      id = R.id.text_energy_data;
      MaterialButton energyDataButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (energyDataButton == null) {
        break missingId;
      }

      id = R.id.text_environment_data;
      MaterialButton environmentDataButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (environmentDataButton == null) {
        break missingId;
      }

      id = R.id.text_high_order;
      MaterialButton highOrderButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (highOrderButton == null) {
        break missingId;
      }

      id = R.id.text_lock;
      MaterialButton lockButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.text_param_set;
      MaterialButton paramSetButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (paramSetButton == null) {
        break missingId;
      }

      id = R.id.text_power_off_memory;
      MaterialButton powerOffMemoryButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (powerOffMemoryButton == null) {
        break missingId;
      }

      id = R.id.text_timer;
      MaterialButton timerButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
      if (timerButton == null) {
        break missingId;
      }

      // Overload resolution sends the LinearLayout root and these eleven MaterialButtons to the
      // layout-7 constructor, which places them in these slots: antifreeze config in thirdView,
      // cancel in fourthView, delay shutdown in fifthView, device info in sixthView, energy data
      // in seventhView, environment data in eighthView, high order in firstView, lock in
      // secondView, param set in ninthView, power-off memory in tenthView and timer in
      // eleventhView. That constructor sets none of the same-named fields.
      return new ThermostatPopMenuBinding((LinearLayout) root, antifreezeConfigButton, cancelButton,
          delayShutdownButton, deviceInfoButton, energyDataButton, environmentDataButton,
          highOrderButton, lockButton, paramSetButton, powerOffMemoryButton, timerButton
          );
    }
    // The message carries the package:type/entry name of the first missing ID.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Every branch casts to LinearLayout, including the default that catches 5 and 7. Only a binding
   * from the generic constructor can hold another ViewGroup, and for it this call would throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout getRoot() {
    switch (layoutIndex) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (LinearLayout) rootView;
      case 2:
        return (LinearLayout) rootView;
      case 3:
        return (LinearLayout) rootView;
      case 4:
        return (LinearLayout) rootView;
      case 6:
        return (LinearLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  /**
   * Layout 7 does not take its buttons in slot order: button arguments 1 to 6 go to
   * thirdView..eighthView, arguments 7 and 8 to firstView and secondView, and the last three to
   * ninthView..eleventhView. It sets no named fields.
   */
  public ThermostatPopMenuBinding(LinearLayout rootView, MaterialButton thirdView,
      MaterialButton fourthView, MaterialButton fifthView, MaterialButton sixthView,
      MaterialButton seventhView, MaterialButton eighthView, MaterialButton firstView,
      MaterialButton secondView, MaterialButton ninthView, MaterialButton tenthView,
      MaterialButton eleventhView) {
    this.layoutIndex = 7;
    this.rootView = rootView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.ninthView = ninthView;
    this.tenthView = tenthView;
    this.eleventhView = eleventhView;
  }

  /**
   * Layout 3 takes four ConstraintLayouts in thirdView..sixthView, receives its four TextViews in
   * the order tenthView, eleventhView, seventhView, eighthView, and keeps the toolbar in
   * ninthView.
   */
  public ThermostatPopMenuBinding(LinearLayout rootView, Button firstView, Button secondView,
      ConstraintLayout thirdView, ConstraintLayout fourthView, ConstraintLayout fifthView,
      ConstraintLayout sixthView, TextView tenthView, TextView eleventhView, TextView seventhView,
      TextView eighthView, MaterialToolbar ninthView) {
    this.layoutIndex = 3;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.tenthView = tenthView;
    this.eleventhView = eleventhView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.textLine = tenthView;
    this.textStatus = eleventhView;
    this.textTime = seventhView;
    this.textWeek = eighthView;
  }

  /**
   * Layout 0 reuses the menu's button names for login views, so code reading lockButton or
   * timerButton must first know which layout it holds. firstView and secondView are LinearLayouts
   * with no name.
   */
  public ThermostatPopMenuBinding(LinearLayout rootView, MaterialButton thirdView,
      MaterialButton fourthView, MaterialButton fifthView, MaterialButton sixthView,
      MaterialButton seventhView, MaterialButton eighthView, LottieAnimationView ninthView,
      LinearLayout firstView, LinearLayout secondView, TextView tenthView, TextView eleventhView) {
    this.layoutIndex = 0;
    this.rootView = rootView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.tenthView = tenthView;
    this.eleventhView = eleventhView;
    this.delayShutdownButton = thirdView;
    this.deviceInfoButton = fourthView;
    this.energyDataButton = fifthView;
    this.environmentDataButton = sixthView;
    this.highOrderButton = seventhView;
    this.lockButton = eighthView;
    this.paramSetButton = ninthView;
    this.powerOffMemoryButton = tenthView;
    this.timerButton = eleventhView;
  }

  /**
   * Layout 2 leaves seventhView, a TextView, unnamed, along with the Buttons in thirdView and
   * fourthView and the CardView in fifthView.
   */
  public ThermostatPopMenuBinding(LinearLayout rootView, Button thirdView, Button fourthView,
      CardView fifthView, LinearLayout firstView, LinearLayout secondView, LinearLayout sixthView,
      TextView tenthView, TextView eleventhView, TextView seventhView, TextView eighthView,
      MaterialToolbar ninthView) {
    this.layoutIndex = 2;
    this.rootView = rootView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.sixthView = sixthView;
    this.tenthView = tenthView;
    this.eleventhView = eleventhView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.layoutNext = firstView;
    this.layoutPowerOffTest = secondView;
    this.layoutPowerOnTest = sixthView;
    this.textStatusTips = eighthView;
    this.textCode = tenthView;
    this.textIndex = eleventhView;
  }

  /**
   * Layout 6 gives most slots two names, one shared with the menu's button names and one of its
   * own. textWeek is also the name layout 3 uses for a different view.
   */
  public ThermostatPopMenuBinding(LinearLayout rootView, BarChart firstView,
      MaterialButton thirdView, ImageView secondView, ImageView fourthView, ImageView fifthView,
      MaterialCardView sixthView, MaterialCardView seventhView, MaterialCardView eighthView,
      TextView tenthView, TextView eleventhView, TextView ninthView) {
    this.layoutIndex = 6;
    this.rootView = rootView;
    this.firstView = firstView;
    this.thirdView = thirdView;
    this.secondView = secondView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.tenthView = tenthView;
    this.eleventhView = eleventhView;
    this.ninthView = ninthView;
    this.antifreezeConfigButton = firstView;
    this.buttonPrimary = firstView;
    this.delayShutdownButton = thirdView;
    this.textMessage = thirdView;
    // The energy fragment's three cards, in the order of its toggles (loading, sort, refresh),
    // which ValueMapper.MAPPER_9 reads as E_yday, E_day7 and E_all: yesterday, week, all.
    this.lockButton = eighthView;
    this.fieldContainer = eighthView;
    this.highOrderButton = seventhView;
    this.gifView = seventhView;
    this.environmentDataButton = sixthView;
    this.cardContainer = sixthView;
    this.imageView = fifthView;
    this.pickerOrBanner = fourthView;
    this.buttonSecondary = secondView;
    this.textTotal = tenthView;
    this.textWeek = eleventhView;
    this.textYesterday = ninthView;
  }

  /**
   * Layout 4 holds five RadioButtons in fourthView..eighthView, their RadioGroup in ninthView and
   * a SlipButton in tenthView, and sets no named fields.
   */
  public ThermostatPopMenuBinding(LinearLayout rootView, ImageView secondView,
      LinearLayout firstView, ListView thirdView, RadioButton fourthView, RadioButton fifthView,
      RadioButton sixthView, RadioButton seventhView, RadioButton eighthView, RadioGroup ninthView,
      SlipButton tenthView, MaterialToolbar eleventhView) {
    this.layoutIndex = 4;
    this.rootView = rootView;
    this.secondView = secondView;
    this.firstView = firstView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthView = eighthView;
    this.ninthView = ninthView;
    this.tenthView = tenthView;
    this.eleventhView = eleventhView;
  }
}
