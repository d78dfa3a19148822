/*
 * Holds the views of several menu and parameter layouts in ten shared slots plus a root, and
 * variant records which layout they came from. One constructor takes the variant as an argument
 * and, for variants 1 and 6, points alias fields at some slots. Four others fix variant at 4, 3, 5
 * and 2 and take roots of different layout types, and variant 4 also sets the layoutSwitch
 * aliases. getRoot and getConstraintRoot return the root cast to the requested type. inflate
 * builds an instance holding ten MaterialButtons with variant 8.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;
import views.ViewFinder;

/**
 * rootView is typed ViewGroup because its concrete type varies: a LinearLayout from inflate, a
 * RelativeLayout in variant 4, a ConstraintLayout in variants 2 and 3 and a FrameLayout in variant
 * 5.
 */
public final class PopMenuDeviceThermostatBinding {
  // Tells which of the layouts sharing this class the instance was built for.
  public final int variant;

  public final @NonNull ViewGroup rootView;

  public final @NonNull View textCancel;

  public final @NonNull View textDeviceInfo;

  public final @NonNull View textMessage;

  public final @NonNull View textParam;

  public final @NonNull View textPeakValleySwitch;

  public final @NonNull View textPowerDataStatistics;

  public final @NonNull View textPriceSet;

  public final @NonNull View textSmart;

  public final @NonNull View textStatistics;

  public final @NonNull View textTime;

  // Names the screens' helpers read, set by the constructor of the variant they read (null under
  // the others). Variant 1 (door sensor parameters, by the key each switch writes): znsd, nkg,
  // wkg, ngy, wgy, zdgm.
  public View switchZnsd;
  public View switchNkg;
  public View switchWkg;
  public View switchNgy;
  public View switchWgy;
  public View switchZdgm;
  // Variant 6 (KP1C1800 parameters): switch_power_linkage and the antifreeze, temperature
  // adjustment and tolerance texts.
  public View switchActiveRelay;
  public View firstValueText;
  public View secondValueText;
  public View thirdValueText;
  // Variant 4 (smart switch KP4C2): layout1..3.
  public View layoutSwitch1;
  public View layoutSwitch2;
  public View layoutSwitch3;

  /**
   * This is the only constructor that takes the variant. Only 1 and 6 select an alias group; any
   * other value, such as the 8 from inflate, leaves every alias field null.
   */
  public PopMenuDeviceThermostatBinding(@NonNull ViewGroup rootView,
      @NonNull Button textCancel, @NonNull Button textDeviceInfo, @NonNull View textMessage,
      @NonNull View textParam, @NonNull View textPeakValleySwitch,
      @NonNull View textPowerDataStatistics, @NonNull TextView textPriceSet,
      @NonNull TextView textSmart, @NonNull TextView textStatistics, @NonNull View textTime,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.textCancel = textCancel;
    this.textDeviceInfo = textDeviceInfo;
    this.textMessage = textMessage;
    this.textParam = textParam;
    this.textPeakValleySwitch = textPeakValleySwitch;
    this.textPowerDataStatistics = textPowerDataStatistics;
    this.textPriceSet = textPriceSet;
    this.textSmart = textSmart;
    this.textStatistics = textStatistics;
    this.textTime = textTime;
    // Variant 1 reuses six of the ten slots for switches, in an order unlike the slot order.
    // textPriceSet, textSmart, textStatistics and textTime get no alias.
    if (variant == 1) {
      this.switchZnsd = textPowerDataStatistics;
      this.switchNkg = textDeviceInfo;
      this.switchWkg = textPeakValleySwitch;
      this.switchNgy = textMessage;
      this.switchWgy = textParam;
      this.switchZdgm = textCancel;
    } else if (variant == 6) {
      this.switchActiveRelay = textPowerDataStatistics;
      this.firstValueText = textPriceSet;
      this.secondValueText = textSmart;
      this.thirdValueText = textStatistics;
    }
  }

  /**
   * Builds variant 4. Its RelativeLayout arrives as rootView and a LinearLayout arrives as
   * textCancel, which getRoot returns for this variant. The three RelativeLayouts in rootView,
   * textSmart and textStatistics double as layoutSwitch1 to layoutSwitch3.
   */
  public PopMenuDeviceThermostatBinding(@NonNull LinearLayout textCancel,
      @NonNull ImageView textParam, @NonNull ImageView textPeakValleySwitch,
      @NonNull ImageView textPowerDataStatistics, @NonNull ImageView textDeviceInfo,
      @NonNull ImageView textMessage, @NonNull ImageView textPriceSet,
      @NonNull RelativeLayout rootView, @NonNull RelativeLayout textSmart,
      @NonNull RelativeLayout textStatistics, @NonNull MaterialToolbar textTime) {
    this.variant = 4;
    this.textCancel = textCancel;
    this.textParam = textParam;
    this.textPeakValleySwitch = textPeakValleySwitch;
    this.textPowerDataStatistics = textPowerDataStatistics;
    this.textDeviceInfo = textDeviceInfo;
    this.textMessage = textMessage;
    this.textPriceSet = textPriceSet;
    this.rootView = rootView;
    this.textSmart = textSmart;
    this.textStatistics = textStatistics;
    this.textTime = textTime;
    this.layoutSwitch1 = rootView;
    this.layoutSwitch2 = textSmart;
    this.layoutSwitch3 = textStatistics;
  }

  /**
   * Builds variant 3 with a ConstraintLayout root, which getConstraintRoot returns. It sets no
   * alias, and its RecyclerView sits in textMessage.
   */
  public PopMenuDeviceThermostatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout textCancel, @NonNull LinearLayout textDeviceInfo,
      @NonNull RecyclerView textMessage, @NonNull TextView textPriceSet,
      @NonNull TextView textSmart, @NonNull TextView textStatistics,
      @NonNull MaterialToolbar textTime, @NonNull View textParam,
      @NonNull View textPeakValleySwitch, @NonNull View textPowerDataStatistics) {
    this.variant = 3;
    this.rootView = rootView;
    this.textCancel = textCancel;
    this.textDeviceInfo = textDeviceInfo;
    this.textMessage = textMessage;
    this.textPriceSet = textPriceSet;
    this.textSmart = textSmart;
    this.textStatistics = textStatistics;
    this.textTime = textTime;
    this.textParam = textParam;
    this.textPeakValleySwitch = textPeakValleySwitch;
    this.textPowerDataStatistics = textPowerDataStatistics;
  }

  /**
   * Builds variant 5 with a FrameLayout root and two SwitchCompats in textDeviceInfo and
   * textMessage. It sets no alias.
   */
  public PopMenuDeviceThermostatBinding(@NonNull FrameLayout rootView, @NonNull Button textCancel,
      @NonNull SwitchCompat textDeviceInfo, @NonNull SwitchCompat textMessage,
      @NonNull TextView textPriceSet, @NonNull TextView textSmart,
      @NonNull TextView textStatistics, @NonNull TextView textParam,
      @NonNull MaterialToolbar textTime, @NonNull LinearLayout textPeakValleySwitch,
      @NonNull LinearLayout textPowerDataStatistics) {
    this.variant = 5;
    this.rootView = rootView;
    this.textCancel = textCancel;
    this.textDeviceInfo = textDeviceInfo;
    this.textMessage = textMessage;
    this.textPriceSet = textPriceSet;
    this.textSmart = textSmart;
    this.textStatistics = textStatistics;
    this.textParam = textParam;
    this.textTime = textTime;
    this.textPeakValleySwitch = textPeakValleySwitch;
    this.textPowerDataStatistics = textPowerDataStatistics;
  }

  /**
   * Builds variant 2, which like variant 3 has a ConstraintLayout root, but its RecyclerView sits
   * in textPowerDataStatistics instead of textMessage. No alias is set.
   */
  public PopMenuDeviceThermostatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView textParam, @NonNull LinearLayout textCancel,
      @NonNull LinearLayout textDeviceInfo, @NonNull LinearLayout textMessage,
      @NonNull LinearLayout textPeakValleySwitch, @NonNull RecyclerView textPowerDataStatistics,
      @NonNull TextView textPriceSet, @NonNull TextView textSmart,
      @NonNull TextView textStatistics, @NonNull MaterialToolbar textTime) {
    this.variant = 2;
    this.rootView = rootView;
    this.textParam = textParam;
    this.textCancel = textCancel;
    this.textDeviceInfo = textDeviceInfo;
    this.textMessage = textMessage;
    this.textPeakValleySwitch = textPeakValleySwitch;
    this.textPowerDataStatistics = textPowerDataStatistics;
    this.textPriceSet = textPriceSet;
    this.textSmart = textSmart;
    this.textStatistics = textStatistics;
    this.textTime = textTime;
  }

  /**
   * Only variant 4 changes the result: it returns textCancel, the LinearLayout that constructor
   * received. Every other variant returns rootView, and the cast succeeds only when that root is a
   * LinearLayout, as it is for inflate's variant 8.
   */
  public @NonNull LinearLayout getRoot() {
    switch (variant) {
      case 1:
        return (LinearLayout) rootView;
      case 4:
        // This layout keeps its root in the second slot.
        return (LinearLayout) textCancel;
      case 6:
        return (LinearLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  /**
   * Fits variants 2 and 3, whose constructors take a ConstraintLayout root; with any other root
   * type the cast throws ClassCastException.
   */
  public @NonNull ConstraintLayout getConstraintRoot() {
    return (ConstraintLayout) rootView;
  }

  /**
   * Inflates the menu layout with no parent and requires ten MaterialButtons, fetched in the same
   * order as the constructor's parameters. The first missing id is reported by its resource name.
   */
  public static @NonNull PopMenuDeviceThermostatBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.view_pop_menu_device_thermostat_kd5p601, null, false);
    int id;
    missingId: {
      id = R.id.text_cancel;
      MaterialButton textCancel = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_device_info;
      MaterialButton textDeviceInfo = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textDeviceInfo == null) {
        break missingId;
      }

      id = R.id.text_message;
      MaterialButton textMessage = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_param;
      MaterialButton textParam = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textParam == null) {
        break missingId;
      }

      id = R.id.text_peak_valley_switch;
      MaterialButton textPeakValleySwitch =
          (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textPeakValleySwitch == null) {
        break missingId;
      }

      id = R.id.text_power_data_statistics;
      MaterialButton textPowerDataStatistics =
          (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textPowerDataStatistics == null) {
        break missingId;
      }

      id = R.id.text_price_set;
      MaterialButton textPriceSet = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textPriceSet == null) {
        break missingId;
      }

      id = R.id.text_smart;
      MaterialButton textSmart = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textSmart == null) {
        break missingId;
      }

      id = R.id.text_statistics;
      MaterialButton textStatistics = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textStatistics == null) {
        break missingId;
      }

      id = R.id.text_time;
      MaterialButton textTime = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // MaterialButtons satisfy the first constructor's Button, View and TextView parameters. The
      // 8 matches neither alias branch, so the instance exposes only its slots, and the root cast
      // requires the layout's top element to be a LinearLayout.
      return new PopMenuDeviceThermostatBinding((LinearLayout) rootView, textCancel,
          textDeviceInfo, textMessage, textParam, textPeakValleySwitch, textPowerDataStatistics,
          textPriceSet, textSmart, textStatistics, textTime, 8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
