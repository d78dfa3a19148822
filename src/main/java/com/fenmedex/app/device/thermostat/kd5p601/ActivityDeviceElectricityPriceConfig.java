/*
 * Lets the user edit a device's electricity price settings. It inflates the layout, checks that
 * every required view exists, wires price fields, radio groups, buttons and two segment lists,
 * then requests the current prices for the device passed in the intent. Each segment is an int
 * packing a start and an end half-hour slot: PriceSegmentAdapter shows it as two timeNames labels,
 * showTimeDialog unpacks it into pickers, and isSegmentFree tests a candidate range against the
 * other segments of a list. refreshViews switches controls and the second list on or off according
 * to useOtherPeriod and the month and day fields. Handler objects get this activity plus an
 * integer tag.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import app.api.DeviceApi;
import app.binding.DeviceSettingsBinding;
import app.binding.PopupMenuBinding;
import app.binding.WeekConfigDialogBinding;
import com.fenmedex.app.component.BaseActivity;
import app.device.handlers.ElectricityPriceClickListener;
import app.device.handlers.ElectricityPriceConfigListener;
import app.device.handlers.ElectricityPriceListeners;
import app.device.handlers.ElectricityPriceSaveListener;
import app.device.handlers.TimeRangeConfirmListener;
import app.device.handlers.TimeRangeDeleteListener;
import app.device.listener2.PickerFormatter2;
import app.device.listener2.RadioCheckListener;
import app.json.ViewUtils;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import app.thermostat.ui.DialogDismissClickListener;
import app.device.listener2.CancelClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import views.ViewFinder;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Locale;

import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceElectricityPriceConfig extends BaseActivity {
    /**
     * Packed value used when showTimeDialog opens with adapterIndex -1; its slot bits are all
     * zero, so both time pickers start at hour 0, half-hour index 0.
     */
    public static final int DEFAULT_SEGMENT = 0;
    public DeviceSettingsBinding binding;
    public Device device;

    public ArrayList<Integer> flatSegments = new ArrayList<>();
    public ArrayList<Integer> peakSegments = new ArrayList<>();
    public ArrayList<Integer> otherSegments = new ArrayList<>();
    public ArrayList<Integer> valleySegments = new ArrayList<>();
    /**
     * Months are 1-based because refreshViews indexes the month name array with startMonth - 1 and
     * endMonth - 1. The -1 starting values must be replaced before refreshViews runs with
     * useOtherPeriod false.
     */
    public int startMonth = -1;
    public int startDay = -1;
    public int endMonth = -1;
    public int endDay = -1;
    /**
     * When true, refreshViews shows the year label and disables the controls and the second
     * segment list. When false, it shows the date range and enables them.
     */
    public boolean useOtherPeriod = false;
    public String[] timeNames;
    /**
     * Shared by every half-hour picker built in setupMinutePicker; those pickers hold only 0 or 1.
     */
    public PickerFormatter2 pickerFormatter = PickerFormatter2.ELECTRICITY_ZERO_THIRTY;
    /**
     * Backs the first segment list; showTimeDialog reads from it when adapterId is 0.
     */
    public PriceSegmentAdapter peakAdapter;

    /**
     * Backs the second segment list, which showTimeDialog reads for any non-zero adapterId;
     * refreshViews toggles its enabled flag.
     */
    public PriceSegmentAdapter otherAdapter;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so newer devices get dark icons on a
        // transparent bar and older ones fall back to a half-translucent bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Once the status bar is transparent, fitsSystemWindows pads the toolbar so its content
        // stays clear of the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Checks whether the slot range from startA to endA collides with none of the segments in otherSegs.
     *
     * @param exceptIndex index in otherSegs that is skipped
     * @return true if there is no collision
     */
    // Names the app.device.handlers listeners use: the overlap check, and the long-press action
    // menu (delete / cancel) of a segment.
    public final boolean isRangeFree(int startA, int endA, ArrayList<Integer> otherSegs, int exceptIndex) {
        return isSegmentFree(startA, endA, otherSegs, exceptIndex);
    }

    /**
     * Opens the delete/cancel bottom sheet for the segment at adapterIndex in the list chosen by
     * adapterId.
     */
    public final void editSegment(int adapterId, int editUsingStart, int adapterIndex) {
        showActionMenu(adapterId, editUsingStart, adapterIndex);
    }

    public final boolean isSegmentFree(int startA, int endA, ArrayList<Integer> otherSegs, int exceptIndex) {
        // Returns false at the first collision. An empty list, or one holding only the excepted
        // entry, yields true. An exceptIndex outside the list's range makes every entry count.
        for (int ii = 0; ii < otherSegs.size(); ii++) {
            //排除自己
            if (exceptIndex != ii) {
                // B is unpacked the same way showTimeDialog and convert unpack list items.
                int edge = otherSegs.get(ii);
                int startB = (edge >> 8) & 0xff;
                int endB = (edge >> 16) & 0xff;
                if (startA > endA) {          // A is cross-midnight
                    if (startB > endB) {      // B is cross-midnight, so they must be overlapped
                        return false;
                    }

                    if (startB < endB) {      // B does not wrap
                        // Example: A from slot 44 to 4 and B from 2 to 10 gives startB 2 < endA 4,
                        // so a collision is reported. Any non-wrapping B that starts below endA or
                        // ends above startA is treated as colliding.
                        if (startA < endB || startB < endA) {
                            return false;
                        }
                    }
                } else if (startA < endA) {   // A does not wrap
                    if (startB > endB) {      // B is cross-midnight
                        if (endB == 0) {        // B ends at midnight
                            // Here B runs from startB up to slot 0, so A collides only if it ends
                            // after startB. A 30..40 against B 36..0 collides; A 20..30 against B
                            // 36..0 does not.
                            if (startB < endA) {
                                return false;
                            }
                        } else {
                            // Any one of the four tests marks a collision. A 10..20 against B
                            // 40..6 passes all four and is free; A 4..20 against B 40..6 fails on
                            // endB 6 > startA 4.
                            if (startA >= startB || endA <= endB || startB < endA || endB > startA) {
                                return false;
                            }
                        }
                    } else if (startB < endB) { // neither wraps
                        if (startB >= startA && endB <= endA) { // B inside A
                            return false;
                        }

                        if (startB < startA && endB > endA) { // A inside B
                            return false;
                        }

                        // Catches B starting inside A. A B that starts exactly at endA passes, so
                        // touching segments are allowed: A 10..20 and B 20..30 are free.
                        if (startB >= startA && startB < endA) {
                            return false;
                        }

                        // Catches B ending inside A. A 10..20 and B 4..12 collide here, because
                        // endB 12 lies after startA 10 and at or before endA 20.
                        if (endB > startA && endB <= endA) {
                            return false;
                        }
                    }
                }
            }
        }
        // Also reached when startA equals endA, since neither A branch runs. An entry B whose
        // start equals its end is likewise never counted as a collision.
        return true;
    }

    /**
     * Call after useOtherPeriod is set and, if it is false, after the month and day fields are
     * set. Each branch ends with a full adapter refresh so every row picks up the new enabled
     * flag.
     */
    public final void refreshViews() {
        if (useOtherPeriod) {
            binding.text.setText(R.string.text_year);
            binding.imageLine.setEnabled(false);
            binding.imageIo1.setEnabled(false);
            // The button image alpha set next drops to 255 / 5 = 51, about 20% opacity, matching
            // the disabled state.
            binding.buttonSet.setEnabled(false);
            ((ImageButton) binding.buttonSet).setImageAlpha(255 / 5);
            binding.imageIo2.setEnabled(false);
            binding.textLatOrIp.setEnabled(false);
            binding.layoutMohMoff.setEnabled(false);
            binding.textTimezone.setEnabled(false);
            binding.layoutSoch.setEnabled(false);
            binding.layoutSoft.setEnabled(false);

            // Rows read this flag only inside convert, so notifyDataSetChanged is needed to grey
            // out rows already on screen.
            otherAdapter.enabled = false;
            otherAdapter.notifyDataSetChanged();

        } else {
            String[] monthNames = getResources().getStringArray(R.array.array_month_long);
            // Example: startMonth 3, startDay 1, endMonth 10, endDay 31 yields the array entry at
            // index 2 followed by 1, a tilde, then the entry at index 9 followed by 31.
            binding.text.setText(String.format(Locale.getDefault(), "%s%d~%s%d", monthNames[startMonth - 1], startDay, monthNames[endMonth - 1], endDay));
            binding.imageLine.setEnabled(true);
            binding.imageIo1.setEnabled(true);
            binding.buttonSet.setEnabled(true);
            ((ImageButton) binding.buttonSet).setImageAlpha(255);
            binding.imageIo2.setEnabled(true);
            binding.textLatOrIp.setEnabled(true);
            binding.layoutMohMoff.setEnabled(true);
            binding.textTimezone.setEnabled(true);
            binding.layoutSoch.setEnabled(true);
            binding.layoutSoft.setEnabled(true);

            // Re-enabling also needs the full refresh so existing rows return to the theme colour.
            otherAdapter.enabled = true;
            otherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hour pickers span 0 to 23. Blocking descendant focus keeps the picker's inner text field
     * from taking focus, so values change by scrolling rather than typing.
     */
    public final void setupHourPicker(NumberPicker picker, int hour) {

        picker.setMinValue(0);
        picker.setMaxValue(23);
        picker.setValue(hour);
        picker.setFocusable(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Half-hour pickers hold 0 or 1, matching the two slots per hour of a packed segment;
     * pickerFormatter supplies the labels shown for those two values.
     */
    public final void setupMinutePicker(NumberPicker picker, int minute) {
        picker.setMinValue(0);
        picker.setMaxValue(1);
        picker.setValue(minute);
        picker.setFocusable(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(pickerFormatter);
        ViewUtils.applyFormatter(picker);

    }

    public final void showActionMenu(int adapterId, int editUsingStart, int adapterIndex) {
        PopupMenuBinding bindingM;
        ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(ActivityDeviceElectricityPriceConfig.this);
        bindingM = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(ActivityDeviceElectricityPriceConfig.this));

        // The sheet is shown before its buttons get listeners. The delete listener receives the
        // list id, edit flag, index and this dialog; cancel gets a dismiss listener for the same
        // dialog.
        bottomSheetDialog.setContentView(bindingM.getRoot());
        bottomSheetDialog.show();

        bindingM.deleteButton.setOnClickListener(new TimeRangeDeleteListener(ActivityDeviceElectricityPriceConfig.this, adapterId, editUsingStart, adapterIndex, bottomSheetDialog));
        bindingM.cancelButton.setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 4));
    }

    public final void showTimeDialog(int adapterId, int editUsingStart, int adapterIndex) {
        LayoutInflater inflater = LayoutInflater.from(ActivityDeviceElectricityPriceConfig.this);
        View view = inflater.inflate(R.layout.view_dialog_config_time, null, false);
        // Each lookup stores its id in missingId before searching, so a break out of the labelled
        // block leaves the absent view's id for the exception below. The normal path returns
        // inside the block.
        int missingId;
        missingId:
        {
            missingId = R.id.buttonCancel;
            Button buttonCancel = (Button) ViewFinder.findChildViewById(view, missingId);
            if (buttonCancel == null) {
                break missingId;
            }
            missingId = R.id.buttonComplete;
            Button buttonComplete = (Button) ViewFinder.findChildViewById(view, missingId);
            if (buttonComplete == null) {
                break missingId;
            }
            missingId = R.id.pickerEndHour;
            NumberPicker pickerEndHour = (NumberPicker) ViewFinder.findChildViewById(view, missingId);
            if (pickerEndHour == null) {
                break missingId;
            }
            missingId = R.id.pickerEndMinute;
            NumberPicker pickerEndMinute = (NumberPicker) ViewFinder.findChildViewById(view, missingId);
            if (pickerEndMinute == null) {
                break missingId;
            }
            missingId = R.id.pickerStartHour;
            NumberPicker pickerStartHour = (NumberPicker) ViewFinder.findChildViewById(view, missingId);
            if (pickerStartHour == null) {
                break missingId;
            }
            missingId = R.id.pickerStartMinute;
            NumberPicker pickerStartMinute = (NumberPicker) ViewFinder.findChildViewById(view, missingId);
            if (pickerStartMinute == null) {
                break missingId;
            }
            final WeekConfigDialogBinding binding2 = new WeekConfigDialogBinding((LinearLayout) view, buttonCancel, buttonComplete,
                    pickerEndHour, pickerEndMinute, pickerStartHour, pickerStartMinute, 11);
            // adapterIndex -1 means no existing segment, so the pickers open at DEFAULT_SEGMENT.
            // Otherwise adapterId 0 reads the first list and any other value reads the second.
            int segments = DEFAULT_SEGMENT;
            if (adapterIndex != -1) {
                if (adapterId == 0) {
                    segments = peakAdapter.getData().get(adapterIndex);
                } else {
                    segments = otherAdapter.getData().get(adapterIndex);
                }
            }
            /*
                bits 8-15: start slot
                bits 16-23: end slot
                two slots per hour
             */
            int startSlot = (segments >> 8) & 0xff;
            int endSlot = (segments >> 16) & 0xff;

            // Example: start slot 15 and end slot 34 open the pickers at hour 7 with half-hour
            // index 1 and at hour 17 with index 0.
            int startHour = startSlot / 2;
            int startMin = startSlot % 2;
            int endHour = endSlot / 2;
            int endMin = endSlot % 2;

            setupHourPicker(pickerStartHour, startHour);
            setupMinutePicker(pickerStartMinute, startMin);
            setupHourPicker(pickerEndHour, endHour);
            setupMinutePicker(pickerEndMinute, endMin);

            // The pickers are filled before the dialog is shown. The complete listener gets
            // binding2, which holds them, along with the list id, edit flag, index and dialog.
            ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(ActivityDeviceElectricityPriceConfig.this);
            bottomSheetDialog.setContentView(binding2.getRootLinear());
            bottomSheetDialog.show();

            buttonCancel.setOnClickListener(new CancelClickListener(bottomSheetDialog, 13));
            buttonComplete.setOnClickListener(new TimeRangeConfirmListener(ActivityDeviceElectricityPriceConfig.this, binding2, adapterId, editUsingStart, adapterIndex, bottomSheetDialog, 0));
            return;
        }
        // Reached only through a break; getResourceName turns the stored id into a readable name
        // for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(ActivityDeviceElectricityPriceConfig.this).inflate(R.layout.activity_device_electricity_price_config, null, false);
        // Uses the same lookup pattern as showTimeDialog: missingId tracks the id being searched
        // so the first absent view can be reported after the block.
        int missingId;
        missingId:
        {
            missingId = R.id.buttonAdd;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, missingId);
            if (buttonAdd == null) {
                break missingId;
            }
            missingId = R.id.buttonAddOther;
            ImageButton buttonAddOther = (ImageButton) ViewFinder.findChildViewById(view, missingId);
            if (buttonAddOther == null) {
                break missingId;
            }
            missingId = R.id.buttonSave;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, missingId);
            if (buttonSave == null) {
                break missingId;
            }
            missingId = R.id.editPriceFlat;
            EditText editPriceFlat = (EditText) ViewFinder.findChildViewById(view, missingId);
            if (editPriceFlat == null) {
                break missingId;
            }
            missingId = R.id.editPriceFlatOther;
            EditText editPriceFlatOther = (EditText) ViewFinder.findChildViewById(view, missingId);
            if (editPriceFlatOther == null) {
                break missingId;
            }
            missingId = R.id.editPricePeak;
            EditText editPricePeak = (EditText) ViewFinder.findChildViewById(view, missingId);
            if (editPricePeak == null) {
                break missingId;
            }
            missingId = R.id.editPricePeakOther;
            EditText editPricePeakOther = (EditText) ViewFinder.findChildViewById(view, missingId);
            if (editPricePeakOther == null) {
                break missingId;
            }
            missingId = R.id.editPriceValley;
            EditText editPriceValley = (EditText) ViewFinder.findChildViewById(view, missingId);
            if (editPriceValley == null) {
                break missingId;
            }
            missingId = R.id.editPriceValleyOther;
            EditText editPriceValleyOther = (EditText) ViewFinder.findChildViewById(view, missingId);
            if (editPriceValleyOther == null) {
                break missingId;
            }
            missingId = R.id.layoutConfigTime;
            LinearLayout layoutConfigTime = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutConfigTime == null) {
                break missingId;
            }
            missingId = R.id.layoutConfigTimeOther;
            LinearLayout layoutConfigTimeOther = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutConfigTimeOther == null) {
                break missingId;
            }
            missingId = R.id.layoutDate;
            LinearLayout layoutDate = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutDate == null) {
                break missingId;
            }
            missingId = R.id.radioButtonFlat;
            RadioButton radioButtonFlat = (RadioButton) ViewFinder.findChildViewById(view, missingId);
            if (radioButtonFlat == null) {
                break missingId;
            }
            missingId = R.id.radioButtonFlatOther;
            RadioButton radioButtonFlatOther = (RadioButton) ViewFinder.findChildViewById(view, missingId);
            if (radioButtonFlatOther == null) {
                break missingId;
            }
            missingId = R.id.radioButtonPeak;
            RadioButton radioButtonPeak = (RadioButton) ViewFinder.findChildViewById(view, missingId);
            if (radioButtonPeak == null) {
                break missingId;
            }
            missingId = R.id.radioButtonPeakOther;
            RadioButton radioButtonPeakOther = (RadioButton) ViewFinder.findChildViewById(view, missingId);
            if (radioButtonPeakOther == null) {
                break missingId;
            }
            missingId = R.id.radioButtonValley;
            RadioButton radioButtonValley = (RadioButton) ViewFinder.findChildViewById(view, missingId);
            if (radioButtonValley == null) {
                break missingId;
            }
            missingId = R.id.radioButtonValleyOther;
            RadioButton radioButtonValleyOther = (RadioButton) ViewFinder.findChildViewById(view, missingId);
            if (radioButtonValleyOther == null) {
                break missingId;
            }
            missingId = R.id.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, missingId);
            if (radioGroup == null) {
                break missingId;
            }
            missingId = R.id.radioGroupOther;
            RadioGroup radioGroupOther = (RadioGroup) ViewFinder.findChildViewById(view, missingId);
            if (radioGroupOther == null) {
                break missingId;
            }
            missingId = R.id.recyclerView;
            FullRecyclerView recyclerView = (FullRecyclerView) ViewFinder.findChildViewById(view, missingId);
            if (recyclerView == null) {
                break missingId;
            }
            missingId = R.id.recyclerViewOther;
            FullRecyclerView recyclerViewOther = (FullRecyclerView) ViewFinder.findChildViewById(view, missingId);
            if (recyclerViewOther == null) {
                break missingId;
            }
            missingId = R.id.textDate;
            TextView textDate = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textDate == null) {
                break missingId;
            }
            missingId = R.id.textDateOther;
            TextView textDateOther = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textDateOther == null) {
                break missingId;
            }
            missingId = R.id.textPrice;
            TextView textPrice = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textPrice == null) {
                break missingId;
            }
            missingId = R.id.textTime;
            TextView textTime = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textTime == null) {
                break missingId;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, missingId);
            if (toolbar == null) {
                break missingId;
            }
            // The layout root must be a LinearLayout, both for this cast and for the binding
            // constructor.
            LinearLayout rootLayout = (LinearLayout) view;
            binding = new DeviceSettingsBinding(rootLayout, buttonAdd, buttonAddOther, buttonSave,
                    editPriceFlat, editPriceFlatOther, editPricePeak, editPricePeakOther, editPriceValley, editPriceValleyOther,
                    layoutConfigTime, layoutConfigTimeOther, layoutDate, radioButtonFlat,
                    radioButtonFlatOther, radioButtonPeak, radioButtonPeakOther, radioButtonValley,
                    radioButtonValleyOther, radioGroup, radioGroupOther, recyclerView, recyclerViewOther,
                    textDate, textDateOther, textPrice, textTime);
            // Every listener below is attached after setContentView, through the binding built
            // from this same root.
            setContentView(rootLayout);

            // The save and click handler classes are each created twice, with tags 0 and 1, one
            // per target view.
            binding.buttonNewLightApi.setOnClickListener(new ElectricityPriceSaveListener(ActivityDeviceElectricityPriceConfig.this, 0));
            binding.buttonSet.setOnClickListener(new ElectricityPriceClickListener(ActivityDeviceElectricityPriceConfig.this, 0));

            binding.buttonUpdateFirmware.setOnClickListener(new ElectricityPriceSaveListener(ActivityDeviceElectricityPriceConfig.this, 1));
            binding.layoutPowerAc.setOnClickListener(new ElectricityPriceClickListener(ActivityDeviceElectricityPriceConfig.this, 1));

            // RxTextView emits the current text on subscription and then each change. The
            // bindUntilDestroy converter ends each subscription when the activity is destroyed.
            // The three field pairs use tags 1, 2 and 3; ElectricityPriceConfigListener serves one
            // field of each pair and ElectricityPriceListeners the other.
            InitialValueObservable priceEdittextFlat = RxTextView.textChangeEvents(binding.editLmRm);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(priceEdittextFlat))
                    .subscribe(new ElectricityPriceConfigListener(this, 1));

            InitialValueObservable priceOtherEdittextFlat = RxTextView.textChangeEvents(binding.editMohMoff);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(priceOtherEdittextFlat))
                    .subscribe(new ElectricityPriceListeners(this, 1));


            InitialValueObservable priceEdittextPeak = RxTextView.textChangeEvents(binding.editSoch);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(priceEdittextPeak))
                    .subscribe(new ElectricityPriceConfigListener(this, 2));

            InitialValueObservable priceOtherEdittextPeak = RxTextView.textChangeEvents(binding.editSochoff);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(priceOtherEdittextPeak))
                    .subscribe(new ElectricityPriceListeners(this, 2));

            InitialValueObservable priceEdittextValley = RxTextView.textChangeEvents((EditText) binding.imageIo1);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(priceEdittextValley))
                    .subscribe(new ElectricityPriceConfigListener(this, 3));

            InitialValueObservable priceOtherEdittextValley = RxTextView.textChangeEvents((EditText) binding.imageIo2);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(priceOtherEdittextValley))
                    .subscribe(new ElectricityPriceListeners(this, 3));


            ((RadioGroup) binding.pickerHh).setOnCheckedChangeListener(new RadioCheckListener(this, 3));
            ((RadioGroup) binding.pickerMm).setOnCheckedChangeListener(new listeners.RadioCheckListener(this, 4));

            // Loaded before either adapter is created because convert indexes this array directly
            // with slot numbers, so it needs an entry for every slot that can appear.
            timeNames = getResources().getStringArray(R.array.smart_config_time);

            ((FullRecyclerView) binding.seekArc).setHasFixedSize(true);
            ((FullRecyclerView) binding.seekArc).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            // In the first list, item clicks go to ElectricityPriceListeners and long clicks to
            // ElectricityPriceConfigListener, both with tag 0. The second list uses tag 1, the
            // same 0 / non-zero split showTimeDialog applies to adapterId.
            peakAdapter = new PriceSegmentAdapter();
            ((FullRecyclerView) binding.seekArc).setAdapter(peakAdapter);
            peakAdapter.setOnItemClickListener(new ElectricityPriceListeners(this, 0));
            peakAdapter.setOnItemLongClickListener(new ElectricityPriceConfigListener(this, 0));

            ((FullRecyclerView) binding.textTimezone).setHasFixedSize(true);
            ((FullRecyclerView) binding.textTimezone).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            otherAdapter = new PriceSegmentAdapter();
            ((FullRecyclerView) binding.textTimezone).setAdapter(otherAdapter);
            otherAdapter.setOnItemClickListener(new ElectricityPriceListeners(this, 1));
            otherAdapter.setOnItemLongClickListener(new ElectricityPriceConfigListener(this, 1));

            // When the extra is absent, no price request is made.
            device = getIntent().getParcelableExtra("device");

            if (device != null) {
                // The first handler receives the price result and the second any error.
                // bindUntilDestroy disposes the request if the activity is destroyed first.
                DeviceApi.getElectricityPrice(device.deviceId).to(bindUntilDestroy()).subscribe(new ElectricityPriceConfigListener(this, 0),
                        new ElectricityPriceListeners(this, 0));
            }
            return;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Only delegates; subscriptions end through bindUntilDestroy rather than here.
        super.onDestroy();
    }

    /**
     * Adapter for one list of packed segments; refreshViews sets enabled on the second list's
     * instance to grey it out.
     */
    public final class PriceSegmentAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public boolean enabled = true;

        public PriceSegmentAdapter() {
            super(R.layout.view_recycler_item_electricity_price_config, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Integer item) {
            // Example: item 0x00221000 gives start 16 and end 34, shown as
            // timeNames[16]~timeNames[34].
            int start = (item >> 8) & 0xff;
            int end = (item >> 16) & 0xff;

            TextView timeTextView = helper.getView(R.id.textMsg);
            timeTextView.setText(String.format("%s~%s", timeNames[start], timeNames[end]));

            if (enabled) {
                timeTextView.setTextColor(getResources().getColor(R.color.theme_color_primary));
            } else {
                // #33000000 is black at alpha 0x33 (51), about 20% opacity, the same level
                // refreshViews gives the disabled button image.
                timeTextView.setTextColor(Color.parseColor("#33000000"));
            }
        }
    }

}
