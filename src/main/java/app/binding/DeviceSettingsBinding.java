/*
 * Holds the views of two settings layouts in one shared set of final slots, and the variant field
 * records which constructor filled them. Variant 1 receives check boxes, image views, number
 * pickers and a MyColorSeekBar. Variant 0 receives EditTexts, RadioButtons, RadioGroups and two
 * FullRecyclerViews, and also points eighteen public aliases at those slots, with most of those
 * views under two names. Nothing is inflated or looked up here: callers hand in the views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.app.widget.MyColorSeekBar;

/**
 * Slot fields are typed to fit what both constructors pass. pickerHh and pickerMm are
 * NumberPickers in variant 1 and RadioGroups in variant 0, both LinearLayouts. The edit slots are
 * CheckBoxes or EditTexts, both TextViews. buttonUpdateFirmware is a CheckBox or a Button.
 */
public final class DeviceSettingsBinding {
  // Tells which of the layouts sharing this class the instance was built for.
  public final int variant;

  public final @NonNull LinearLayout rootView;

  public final @NonNull View buttonNewLightApi;

  public final @NonNull View buttonSet;

  public final @NonNull Button buttonUpdateFirmware;

  public final @NonNull TextView editLmRm;

  public final @NonNull TextView editMohMoff;

  public final @NonNull TextView editSoch;

  public final @NonNull TextView editSochoff;

  public final @NonNull View imageIo1;

  public final @NonNull View imageIo2;

  public final @NonNull View imageLedMode;

  public final @NonNull View imageLine;

  public final @NonNull View imageMcoOnoff;

  public final @NonNull LinearLayout layoutLmRm;

  public final @NonNull LinearLayout layoutMohMoff;

  public final @NonNull LinearLayout layoutPowerAc;

  public final @NonNull View layoutSoch;

  public final @NonNull View layoutSochoff;

  public final @NonNull View layoutSoft;

  public final @NonNull LinearLayout pickerHh;

  public final @NonNull LinearLayout pickerMm;

  public final @NonNull View seekArc;

  public final @NonNull TextView text;

  public final @NonNull TextView textLatOrIp;

  public final @NonNull TextView textLngOrMac;

  public final @NonNull TextView textMcu;

  public final @NonNull View textTimezone;

  // Names the electricity price screen's helpers read (variant 0), set by that constructor from
  // the slots it fills (null under variant 1): the two period radio groups, the flat/peak/valley
  // price inputs of the first and the other period, and the two segment lists.
  public View radioGroupType;
  public View periodRadioGroup;
  public View radioGroupTypeOther;
  public View periodOtherRadioGroup;
  public View editFlatPrice;
  public View flatInput;
  public View editPeakPrice;
  public View peakInput;
  public View editValleyPrice;
  public View valleyInput;
  public View editFlatPriceOther;
  public View priceInputFirst;
  public View editPeakPriceOther;
  public View priceInputSecond;
  public View editValleyPriceOther;
  public View priceInputThird;
  public View segmentList;
  public View layoutSegments;

  /**
   * Builds variant 1 even though it is declared first; the number comes from the literal below,
   * not from declaration order. It fills the slots only, so every price-screen alias stays null.
   */
  public DeviceSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox buttonNewLightApi, @NonNull CheckBox buttonSet,
      @NonNull CheckBox buttonUpdateFirmware, @NonNull CheckBox editLmRm,
      @NonNull CheckBox editMohMoff, @NonNull CheckBox editSoch, @NonNull CheckBox editSochoff,
      @NonNull ImageView imageIo1, @NonNull ImageView imageIo2, @NonNull ImageView imageLedMode,
      @NonNull ImageView imageLine, @NonNull ImageView imageMcoOnoff,
      @NonNull LinearLayout layoutLmRm, @NonNull LinearLayout layoutMohMoff,
      @NonNull LinearLayout layoutPowerAc, @NonNull LinearLayout layoutSoch,
      @NonNull LinearLayout layoutSochoff, @NonNull LinearLayout layoutSoft,
      @NonNull NumberPicker pickerHh, @NonNull NumberPicker pickerMm,
      @NonNull MyColorSeekBar seekArc, @NonNull TextView text, @NonNull TextView textLatOrIp,
      @NonNull TextView textLngOrMac, @NonNull TextView textMcu, @NonNull TextView textTimezone) {
    this.variant = 1;
    this.rootView = rootView;
    this.buttonNewLightApi = buttonNewLightApi;
    this.buttonSet = buttonSet;
    this.buttonUpdateFirmware = buttonUpdateFirmware;
    this.editLmRm = editLmRm;
    this.editMohMoff = editMohMoff;
    this.editSoch = editSoch;
    this.editSochoff = editSochoff;
    this.imageIo1 = imageIo1;
    this.imageIo2 = imageIo2;
    this.imageLedMode = imageLedMode;
    this.imageLine = imageLine;
    this.imageMcoOnoff = imageMcoOnoff;
    this.layoutLmRm = layoutLmRm;
    this.layoutMohMoff = layoutMohMoff;
    this.layoutPowerAc = layoutPowerAc;
    this.layoutSoch = layoutSoch;
    this.layoutSochoff = layoutSochoff;
    this.layoutSoft = layoutSoft;
    this.pickerHh = pickerHh;
    this.pickerMm = pickerMm;
    this.seekArc = seekArc;
    this.text = text;
    this.textLatOrIp = textLatOrIp;
    this.textLngOrMac = textLngOrMac;
    this.textMcu = textMcu;
    this.textTimezone = textTimezone;
  }

  /**
   * Builds variant 0 with its views grouped by kind. The six EditTexts fill editLmRm, editMohMoff,
   * editSoch, editSochoff, imageIo1 and imageIo2. The six RadioButtons fill imageLedMode,
   * imageLine, imageMcoOnoff, layoutSoch, layoutSochoff and layoutSoft.
   */
  public DeviceSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonNewLightApi, @NonNull ImageButton buttonSet,
      @NonNull Button buttonUpdateFirmware, @NonNull EditText editLmRm,
      @NonNull EditText editMohMoff, @NonNull EditText editSoch, @NonNull EditText editSochoff,
      @NonNull EditText imageIo1, @NonNull EditText imageIo2, @NonNull LinearLayout layoutLmRm,
      @NonNull LinearLayout layoutMohMoff, @NonNull LinearLayout layoutPowerAc,
      @NonNull RadioButton imageLedMode, @NonNull RadioButton imageLine,
      @NonNull RadioButton imageMcoOnoff, @NonNull RadioButton layoutSoch,
      @NonNull RadioButton layoutSochoff, @NonNull RadioButton layoutSoft,
      @NonNull RadioGroup pickerHh, @NonNull RadioGroup pickerMm,
      @NonNull FullRecyclerView seekArc, @NonNull FullRecyclerView textTimezone,
      @NonNull TextView text, @NonNull TextView textLatOrIp, @NonNull TextView textLngOrMac,
      @NonNull TextView textMcu) {
    this.variant = 0;
    this.rootView = rootView;
    this.buttonNewLightApi = buttonNewLightApi;
    this.buttonSet = buttonSet;
    this.buttonUpdateFirmware = buttonUpdateFirmware;
    this.editLmRm = editLmRm;
    this.editMohMoff = editMohMoff;
    this.editSoch = editSoch;
    this.editSochoff = editSochoff;
    this.imageIo1 = imageIo1;
    this.imageIo2 = imageIo2;
    this.layoutLmRm = layoutLmRm;
    this.layoutMohMoff = layoutMohMoff;
    this.layoutPowerAc = layoutPowerAc;
    this.imageLedMode = imageLedMode;
    this.imageLine = imageLine;
    this.imageMcoOnoff = imageMcoOnoff;
    this.layoutSoch = layoutSoch;
    this.layoutSochoff = layoutSochoff;
    this.layoutSoft = layoutSoft;
    this.pickerHh = pickerHh;
    this.pickerMm = pickerMm;
    this.seekArc = seekArc;
    this.textTimezone = textTimezone;
    this.text = text;
    this.textLatOrIp = textLatOrIp;
    this.textLngOrMac = textLngOrMac;
    this.textMcu = textMcu;
    // radioGroupType and periodRadioGroup are the same RadioGroup (the pickerHh slot), as are
    // radioGroupTypeOther and periodOtherRadioGroup (pickerMm). A listener or check set through
    // one name acts on the view seen through the other.
    this.radioGroupType = pickerHh;
    this.periodRadioGroup = pickerHh;
    this.radioGroupTypeOther = pickerMm;
    this.periodOtherRadioGroup = pickerMm;
    // The first period's flat, peak and valley inputs are the EditTexts in editLmRm, editSoch and
    // imageIo1. The other period's inputs are in editMohMoff, editSochoff and imageIo2. Each input
    // has two alias names.
    this.editFlatPrice = editLmRm;
    this.flatInput = editLmRm;
    this.editPeakPrice = editSoch;
    this.peakInput = editSoch;
    this.editValleyPrice = imageIo1;
    this.valleyInput = imageIo1;
    this.editFlatPriceOther = editMohMoff;
    this.priceInputFirst = editMohMoff;
    this.editPeakPriceOther = editSochoff;
    this.priceInputSecond = editSochoff;
    this.editValleyPriceOther = imageIo2;
    this.priceInputThird = imageIo2;
    // segmentList and layoutSegments are the two FullRecyclerViews, taken from the seekArc and
    // textTimezone slots. They are the only variant 0 aliases with a single name each.
    this.segmentList = seekArc;
    this.layoutSegments = textTimezone;
  }
}
