/*
 * Holds the views of four layouts in one set of final slots, with variant recording which
 * constructor filled them, and builds the variant 3 instance itself from an inflated layout.
 * inflate asks ViewFinder for fifteen required children by id in a fixed order. It stops at the
 * first one that comes back null and throws with that id's resource name. When all fifteen are
 * present, it passes them in the same order to the variant 3 constructor, which also fills
 * seventeen aliases. The other three constructors take views built elsewhere; variants 1 and 0 set
 * small alias groups and variant 2 sets none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;
import views.ViewFinder;

/**
 * Only rootView and textUpgrade keep narrower types than View. rootView is always a LinearLayout,
 * and textUpgrade is a TextView, EditText or MaterialButton, all of which are TextViews. Every
 * other slot holds different kinds per variant; for example, imageLogo is an ImageView in variants
 * 3 and 0, an EditText in variant 1 and a TextView in variant 2.
 */
public final class DeviceUpgradeBinding {
  // Tells which of the layouts sharing this class the instance was built for.
  public final int variant;

  public final @NonNull LinearLayout rootView;

  public final @NonNull View buttonUpdateSuccess;

  public final @NonNull View buttonUpgrade;

  public final @NonNull View imageLogo;

  public final @NonNull View layoutCheckUpdate;

  public final @NonNull View layoutUpdate;

  public final @NonNull View layoutUpdateSuccess;

  public final @NonNull View layoutUpgrading;

  public final @NonNull View layoutVersion;

  public final @NonNull View textCheck;

  public final @NonNull View textNoNewVersion;

  public final @NonNull View textUpdateLog;

  public final @NonNull View textUpdateSuccessTips;

  public final @NonNull TextView textUpgrade;

  public final @NonNull View textVersion;

  public final @NonNull View textVersionNew;

  // Names the screens' helpers read, set by the constructor of the variant they read (null under
  // the others). Variant 3 (inflate, fragment_device_upgrade): the check/version/upgrading/success
  // layouts, the upgrade and done buttons, and the version texts.
  public View upgradeButton;
  public View buttonUpdate;
  public View updateSuccessButton;
  public View updateSuccessLayout;
  public View successLayout;
  public View successText;
  public View checkingLayout;
  public View versionInfoLayout;
  public View upgradingLayout;
  public View upgradeContentLayout;
  public View alreadyLatestText;
  public View latestVersionText;
  public View updateLogText;
  public View currentVersionText;
  /**
   * layoutProgress, layoutSuccess and layoutFailure reuse the check-update, version and upgrading
   * layouts. Each of those three views is therefore also reachable as checkingLayout,
   * versionInfoLayout and upgradingLayout, and changing visibility through one name changes it for
   * the other.
   */
  public View layoutProgress;
  public View layoutSuccess;
  public View layoutFailure;
  // Variant 1 (switch names): the six name fields.
  public View editSw1Name;
  public View editSw2Name;
  public View editSw3Name;
  public View editSw4Name;
  public View editSw5Name;
  public View editSw6Name;
  // Variant 0 (curtain motor KP99C0200): layout_percent, text_percent_set, layout_next_time,
  // layout_prompt.
  public View sliderLayout;
  public View percentText;
  public View controlLayout;
  public View statusLayout;

  /**
   * Builds variant 3, the variant inflate returns. Its parameter order is the order inflate
   * fetches the views in, which is alphabetical by id. Swapping two arguments of the same type
   * would compile but put views in the wrong slots.
   */
  public DeviceUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonUpdateSuccess, @NonNull Button buttonUpgrade,
      @NonNull ImageView imageLogo, @NonNull LinearLayout layoutCheckUpdate,
      @NonNull LinearLayout layoutUpdate, @NonNull LinearLayout layoutUpdateSuccess,
      @NonNull LinearLayout layoutUpgrading, @NonNull LinearLayout layoutVersion,
      @NonNull TextView textCheck, @NonNull TextView textNoNewVersion,
      @NonNull TextView textUpdateLog, @NonNull TextView textUpdateSuccessTips,
      @NonNull TextView textUpgrade, @NonNull TextView textVersion,
      @NonNull TextView textVersionNew) {
    this.variant = 3;
    this.rootView = rootView;
    this.buttonUpdateSuccess = buttonUpdateSuccess;
    this.buttonUpgrade = buttonUpgrade;
    this.imageLogo = imageLogo;
    this.layoutCheckUpdate = layoutCheckUpdate;
    this.layoutUpdate = layoutUpdate;
    this.layoutUpdateSuccess = layoutUpdateSuccess;
    this.layoutUpgrading = layoutUpgrading;
    this.layoutVersion = layoutVersion;
    this.textCheck = textCheck;
    this.textNoNewVersion = textNoNewVersion;
    this.textUpdateLog = textUpdateLog;
    this.textUpdateSuccessTips = textUpdateSuccessTips;
    this.textUpgrade = textUpgrade;
    this.textVersion = textVersion;
    this.textVersionNew = textVersionNew;
    // upgradeButton and buttonUpdate are the same Button, and updateSuccessLayout and
    // successLayout are the same LinearLayout. A click listener set under either name replaces one
    // set under the other.
    this.upgradeButton = buttonUpgrade;
    this.buttonUpdate = buttonUpgrade;
    this.updateSuccessButton = buttonUpdateSuccess;
    this.updateSuccessLayout = layoutUpdateSuccess;
    this.successLayout = layoutUpdateSuccess;
    this.successText = textUpdateSuccessTips;
    this.checkingLayout = layoutCheckUpdate;
    this.versionInfoLayout = layoutVersion;
    this.upgradingLayout = layoutUpgrading;
    this.upgradeContentLayout = layoutUpdate;
    this.alreadyLatestText = textNoNewVersion;
    this.latestVersionText = textVersionNew;
    this.updateLogText = textUpdateLog;
    this.currentVersionText = textVersion;
    this.layoutProgress = layoutCheckUpdate;
    this.layoutSuccess = layoutVersion;
    this.layoutFailure = layoutUpgrading;
  }

  /**
   * Builds variant 1. Six EditTexts go into the layoutUpgrading, layoutVersion,
   * textUpdateSuccessTips, textUpgrade, imageLogo and textVersion slots and become editSw1Name to
   * editSw6Name in that order. textVersionNew holds a MaterialToolbar here.
   */
  public DeviceUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonUpdateSuccess, @NonNull Button buttonUpgrade,
      @NonNull EditText layoutUpgrading, @NonNull EditText layoutVersion,
      @NonNull EditText textUpdateSuccessTips, @NonNull EditText textUpgrade,
      @NonNull EditText imageLogo, @NonNull EditText textVersion,
      @NonNull LinearLayout layoutCheckUpdate, @NonNull LinearLayout layoutUpdate,
      @NonNull LinearLayout layoutUpdateSuccess, @NonNull LinearLayout textCheck,
      @NonNull LinearLayout textNoNewVersion, @NonNull LinearLayout textUpdateLog,
      @NonNull MaterialToolbar textVersionNew) {
    this.variant = 1;
    this.rootView = rootView;
    this.buttonUpdateSuccess = buttonUpdateSuccess;
    this.buttonUpgrade = buttonUpgrade;
    this.layoutUpgrading = layoutUpgrading;
    this.layoutVersion = layoutVersion;
    this.textUpdateSuccessTips = textUpdateSuccessTips;
    this.textUpgrade = textUpgrade;
    this.imageLogo = imageLogo;
    this.textVersion = textVersion;
    this.layoutCheckUpdate = layoutCheckUpdate;
    this.layoutUpdate = layoutUpdate;
    this.layoutUpdateSuccess = layoutUpdateSuccess;
    this.textCheck = textCheck;
    this.textNoNewVersion = textNoNewVersion;
    this.textUpdateLog = textUpdateLog;
    this.textVersionNew = textVersionNew;
    this.editSw1Name = layoutUpgrading;
    this.editSw2Name = layoutVersion;
    this.editSw3Name = textUpdateSuccessTips;
    this.editSw4Name = textUpgrade;
    this.editSw5Name = imageLogo;
    this.editSw6Name = textVersion;
  }

  /**
   * Builds variant 0, in which six MaterialButtons take the first six view slots and textVersion
   * holds a ConstraintLayout. Of its aliases, sliderLayout and controlLayout are LinearLayouts,
   * statusLayout is the ConstraintLayout and percentText is the TextView in textUpdateLog.
   */
  public DeviceUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonUpdateSuccess, @NonNull MaterialButton buttonUpgrade,
      @NonNull MaterialButton layoutUpgrading, @NonNull MaterialButton layoutVersion,
      @NonNull MaterialButton textUpdateSuccessTips, @NonNull MaterialButton textUpgrade,
      @NonNull ImageView imageLogo, @NonNull LinearLayout layoutCheckUpdate,
      @NonNull LinearLayout layoutUpdate, @NonNull LinearLayout layoutUpdateSuccess,
      @NonNull ConstraintLayout textVersion, @NonNull TextView textCheck,
      @NonNull TextView textNoNewVersion, @NonNull TextView textUpdateLog,
      @NonNull MaterialToolbar textVersionNew) {
    this.variant = 0;
    this.rootView = rootView;
    this.buttonUpdateSuccess = buttonUpdateSuccess;
    this.buttonUpgrade = buttonUpgrade;
    this.layoutUpgrading = layoutUpgrading;
    this.layoutVersion = layoutVersion;
    this.textUpdateSuccessTips = textUpdateSuccessTips;
    this.textUpgrade = textUpgrade;
    this.imageLogo = imageLogo;
    this.layoutCheckUpdate = layoutCheckUpdate;
    this.layoutUpdate = layoutUpdate;
    this.layoutUpdateSuccess = layoutUpdateSuccess;
    this.textVersion = textVersion;
    this.textCheck = textCheck;
    this.textNoNewVersion = textNoNewVersion;
    this.textUpdateLog = textUpdateLog;
    this.textVersionNew = textVersionNew;
    this.sliderLayout = layoutUpdateSuccess;
    this.percentText = textUpdateLog;
    this.controlLayout = layoutUpdate;
    this.statusLayout = textVersion;
  }

  /**
   * Builds variant 2 and sets no alias, so every alias field reads null and its views are
   * reachable only through the slots. For example, the two FullRecyclerViews sit in layoutVersion
   * and textUpdateSuccessTips, and the toolbar in textVersionNew.
   */
  public DeviceUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView textCheck,
      @NonNull TextView textNoNewVersion, @NonNull Button layoutCheckUpdate,
      @NonNull Button layoutUpdate, @NonNull EditText layoutUpdateSuccess,
      @NonNull ImageButton buttonUpdateSuccess, @NonNull ImageButton buttonUpgrade,
      @NonNull ConstraintLayout textVersion, @NonNull ConstraintLayout layoutUpgrading,
      @NonNull FullRecyclerView layoutVersion, @NonNull FullRecyclerView textUpdateSuccessTips,
      @NonNull TextView textUpdateLog, @NonNull TextView textUpgrade,
      @NonNull TextView imageLogo, @NonNull MaterialToolbar textVersionNew) {
    this.variant = 2;
    this.rootView = rootView;
    this.textCheck = textCheck;
    this.textNoNewVersion = textNoNewVersion;
    this.layoutCheckUpdate = layoutCheckUpdate;
    this.layoutUpdate = layoutUpdate;
    this.layoutUpdateSuccess = layoutUpdateSuccess;
    this.buttonUpdateSuccess = buttonUpdateSuccess;
    this.buttonUpgrade = buttonUpgrade;
    this.textVersion = textVersion;
    this.layoutUpgrading = layoutUpgrading;
    this.layoutVersion = layoutVersion;
    this.textUpdateSuccessTips = textUpdateSuccessTips;
    this.textUpdateLog = textUpdateLog;
    this.textUpgrade = textUpgrade;
    this.imageLogo = imageLogo;
    this.textVersionNew = textVersionNew;
  }

  /**
   * Returns rootView as it is for every variant; the field's declared type is already
   * LinearLayout, so no cast is needed.
   */
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_device_upgrade without attaching it to parent. The parent, which may be
   * null, only supplies layout parameters, and the caller has to add the returned root to a
   * container itself.
   */
  public static @NonNull DeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_device_upgrade, parent, false);
    int id;
    // Each failed lookup jumps past the return with id still holding the id that failed, and the
    // code after the block reports it. The first missing view is the one named, even when several
    // are absent.
    missingId: {
      id = R.id.button_update_success;
      Button buttonUpdateSuccess = (Button) ViewFinder.findChildViewById(rootView, id);
      if (buttonUpdateSuccess == null) {
        break missingId;
      }

      id = R.id.button_upgrade;
      Button buttonUpgrade = (Button) ViewFinder.findChildViewById(rootView, id);
      if (buttonUpgrade == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_check_update;
      LinearLayout layoutCheckUpdate = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (layoutCheckUpdate == null) {
        break missingId;
      }

      id = R.id.layout_update;
      LinearLayout layoutUpdate = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.layout_update_success;
      LinearLayout layoutUpdateSuccess = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (layoutUpdateSuccess == null) {
        break missingId;
      }

      id = R.id.layout_upgrading;
      LinearLayout layoutUpgrading = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (layoutUpgrading == null) {
        break missingId;
      }

      id = R.id.layout_version;
      LinearLayout layoutVersion = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (layoutVersion == null) {
        break missingId;
      }

      id = R.id.text_check;
      TextView textCheck = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textCheck == null) {
        break missingId;
      }

      id = R.id.text_no_new_version;
      TextView textNoNewVersion = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textNoNewVersion == null) {
        break missingId;
      }

      id = R.id.text_update_log;
      TextView textUpdateLog = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textUpdateLog == null) {
        break missingId;
      }

      id = R.id.text_update_success_tips;
      TextView textUpdateSuccessTips = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textUpdateSuccessTips == null) {
        break missingId;
      }

      id = R.id.text_upgrade;
      TextView textUpgrade = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textUpgrade == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.text_version_new;
      TextView textVersionNew = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textVersionNew == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element has to be a LinearLayout or
      // this line throws ClassCastException.
      return new DeviceUpgradeBinding((LinearLayout) rootView, buttonUpdateSuccess, buttonUpgrade,
          imageLogo, layoutCheckUpdate, layoutUpdate, layoutUpdateSuccess, layoutUpgrading,
          layoutVersion, textCheck, textNoNewVersion, textUpdateLog, textUpdateSuccessTips,
          textUpgrade, textVersion, textVersionNew);
    }
    // getResourceName gives the package:type/entry name of the missing id. The
    // NullPointerException carries it, so a layout lacking any of the fifteen views fails at
    // inflation rather than at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
