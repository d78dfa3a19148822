/*
 * Turns a view click into one of many fixed actions, chosen by an integer action id and carried
 * out on a target activity or fragment supplied with it. Ids 0 to 28 each have their own branch,
 * and every other id falls to the default branch. Each branch casts the target to the type it
 * expects and then does one of these: checks form fields and returns a result Intent before
 * finishing, starts another screen, builds a bottom-sheet dialog and wires its listeners, sends a
 * device request through DeviceApi that is auto-disposed with the screen, or moves a chart back
 * one period. The only state kept here is the two final fields; the branches read the target's own
 * fields and sometimes write them.
 */
package app.ui.handlers;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400NameSet;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100EnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100PowerSet;
import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSingleSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.kd5p601.PriceTabListener;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6MsgDetail;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatKP01C1510FanConstant;
import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1Timer;
import com.fenmedex.app.fragment.Eco2StatisticsFragment;
import com.fenmedex.app.fragment.AlarmFragment;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYear;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYear;
import com.fenmedex.app.fragment.PM25StatisticsFragment;
import com.fenmedex.app.fragment.SocketControlFragment;
import com.fenmedex.app.fragment.SubDeviceFragment;
import com.fenmedex.app.fragment.TempStatisticsFragment;
import com.fenmedex.app.fragment.ThermostatMonthChartFragment;
import com.fenmedex.app.fragment.YearChartFragment;
import com.fenmedex.oure.R;

import app.dialog.infrared.DialogActionListener;

import app.api.DeviceApi;

import app.binding.MultiLayoutBinding;
import app.binding.PriceSetDateBinding;

import app.device.callback.CallbackDispatcher;

import app.common.AppUtils;

import app.device.handlers.SelectionConfirmClickListener;

import app.house.handlers.RoomDataConsumer;

import demo.DemoRemoteConfigFragment;
import demo.MediaStoreDemoFragment;

import app.device.dialog.DismissClickListener;



import views.ViewFinder;

import app.chart2.PickerFormatter;



import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import org.slf4j.Logger;

import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;

import app.scene.ui.ValueChangeHandler;

import app.device.handlers.ElectricityPriceSetClickListener;
import app.device.handlers.KD5P601ConfigConsumer;
import app.device.handlers.TimeConfigErrorHandler;

import io.reactivex.rxjava3.core.Maybe;

import app.thermostat.callback.FailureCallback;
import app.thermostat.callback.ResponseCallback;

import app.json.JsonUtils;
import app.json.RxAdapters;

import app.util.ViewUtils;

import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * One click listener that serves many screens. The pairing of actionId and target fixes what
 * onClick does, so the target's runtime type must match the branch for that id, or the cast at the
 * top of the branch throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Ids 0 to 28 are handled one by one, and any other value,
     * negative ones included, goes to the default branch, which expects a
     * DemoRemoteConfigFragment.
     */
    public final int actionId;
    /**
     * The activity or fragment the chosen branch acts on. It is typed Object and is cast again on
     * every click, so one listener class can serve unrelated screens.
     */
    public final Object target;

    /**
     * Only stores the two values and checks neither of them. A mismatch between id and target type
     * shows up only when the view is clicked.
     */
    public ClickDispatcher(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Runs the branch for actionId. Every branch ends with its own return or throw, so no branch
     * falls through into the next one.
     */
    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            // Collects switch names for as many switches as device.subType allows, checks them,
            // and hands them back to the caller as a JSON result.
            case 0:
                ActivityDeviceSmartSwitchKP04C0400NameSet activityDeviceSmartSwitchKP04C0400NameSet = (ActivityDeviceSmartSwitchKP04C0400NameSet) this.target;
                int i = ActivityDeviceSmartSwitchKP04C0400NameSet.INIT_VALUE;
                Objects.requireNonNull(activityDeviceSmartSwitchKP04C0400NameSet);

                ObjectNode t_node = JsonUtils.newObjectNode();

                // Each further gang needs a higher subType. With subType 2, the fields sw1_name,
                // sw2_name and sw3_name are read and sw4 to sw6 are skipped. With a negative
                // subType no field is read, and an empty node is returned.
                if (activityDeviceSmartSwitchKP04C0400NameSet.device.subType >= 0) {
                    String t_value = ViewUtils.getTrimmedText(
                        (EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw1Name);
                    // Fields are checked in order from sw1 upward. The first empty (trimmed) field
                    // gets focus and an error, and the whole click ends without a result, so later
                    // fields are not checked until this one is filled.
                    if (TextUtils.isEmpty(t_value)) {
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw1Name).requestFocus();
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw1Name).setError(
                            activityDeviceSmartSwitchKP04C0400NameSet.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    t_node.put("sw1_name", t_value);
                }

                if (activityDeviceSmartSwitchKP04C0400NameSet.device.subType >= 1) {
                    String t_value2 = ViewUtils.getTrimmedText(
                        (EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw2Name);
                    if (TextUtils.isEmpty(t_value2)) {
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw2Name).requestFocus();
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw2Name).setError(
                            activityDeviceSmartSwitchKP04C0400NameSet.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    t_node.put("sw2_name", t_value2);
                }

                if (activityDeviceSmartSwitchKP04C0400NameSet.device.subType >= 2) {
                    String t_value3 = ViewUtils.getTrimmedText(
                        (EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw3Name);
                    if (TextUtils.isEmpty(t_value3)) {
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw3Name).requestFocus();
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw3Name).setError(
                            activityDeviceSmartSwitchKP04C0400NameSet.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    t_node.put("sw3_name", t_value3);
                }

                if (activityDeviceSmartSwitchKP04C0400NameSet.device.subType >= 3) {
                    String t_value4 = ViewUtils.getTrimmedText(
                        (EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw4Name);
                    if (TextUtils.isEmpty(t_value4)) {
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw4Name).requestFocus();
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw4Name).setError(
                            activityDeviceSmartSwitchKP04C0400NameSet.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    t_node.put("sw4_name", t_value4);
                }

                if (activityDeviceSmartSwitchKP04C0400NameSet.device.subType >= 4) {
                    String t_value5 = ViewUtils.getTrimmedText(
                        (EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw5Name);
                    if (TextUtils.isEmpty(t_value5)) {
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw5Name).requestFocus();
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw5Name).setError(
                            activityDeviceSmartSwitchKP04C0400NameSet.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    t_node.put("sw5_name", t_value5);
                }

                if (activityDeviceSmartSwitchKP04C0400NameSet.device.subType >= 5) {
                    String t_value6 = ViewUtils.getTrimmedText(
                        (EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw6Name);
                    if (TextUtils.isEmpty(t_value6)) {
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw6Name).requestFocus();
                        ((EditText) activityDeviceSmartSwitchKP04C0400NameSet.binding.editSw6Name).setError(
                            activityDeviceSmartSwitchKP04C0400NameSet.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    t_node.put("sw6_name", t_value6);
                }

                // setResult with -1 (RESULT_OK) and the node under "param" is what the starting
                // screen receives. finish() then closes this screen.
                Intent intent = new Intent();
                intent.putExtra("param", t_node);
                activityDeviceSmartSwitchKP04C0400NameSet.setResult(-1, intent);
                activityDeviceSmartSwitchKP04C0400NameSet.finish();
                return;

            case 1:
                // Turns every row of the adapter into one JSON result and returns it with
                // RESULT_OK.
                ActivityDeviceSmartSwitchKP04C0400PowerOfMemory t_activity = (ActivityDeviceSmartSwitchKP04C0400PowerOfMemory) this.target;

                List<HashMap<String, Object>> itemData = t_activity.adapter.getData();
                ObjectNode t_node2 = JsonUtils.newObjectNode();
                // RoomDataConsumer with code 2 is called once per row map and writes into t_node2.
                // Rows are visited in adapter order, so a key written again by a later row takes
                // the later value.
                itemData.stream().forEach(new RoomDataConsumer(t_node2, 2));

                Intent intent2 = new Intent();
                intent2.putExtra("param", t_node2);
                t_activity.setResult(-1, intent2);
                t_activity.finish();
                return;

            case 2:
                ActivityDeviceSocket t_activity2 = (ActivityDeviceSocket) this.target;
                // The switch button is briefly disabled before the request goes out, then its
                // selected state sets the command.
                AppUtils.disableClickBriefly((Button) t_activity2.binding.switchButton);
                // k_close becomes the button's current selected state, because the value is
                // negated twice. A selected button sends k_close true, and an unselected one sends
                // false. clickSoundId is passed along with the request.
                boolean notSelected = !((Button) t_activity2.binding.switchButton).isSelected();
                t_activity2.sendSetRequest(JsonUtils.newObjectNode().put("k_close", !notSelected), t_activity2.clickSoundId);
                return;

            case 3:
                // Chooses which timer screen to open from the version field of the last status.
                ActivityDeviceSocketKD7P1 t_activity3 = (ActivityDeviceSocketKD7P1) this.target;
                int i3 = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                // A missing or non-numeric version reads as 0 through asInt(0), so a status
                // without a version takes the older path. That path passes the eight power-on and
                // power-off values as extras and waits for a result under request code 1.
                if (t_activity3.lastStatus.path("version").asInt(0) < 2) {
                    Intent t_intent = new Intent();
                    t_intent.setClass(t_activity3, ActivityDeviceTimer.class);
                    t_intent.putExtra("power_on_hour", t_activity3.powerOnHour);
                    t_intent.putExtra("power_on_minute", t_activity3.powerOnMinute);
                    t_intent.putExtra("power_on_day", t_activity3.powerOnDays);
                    t_intent.putExtra("power_on_enabled", t_activity3.powerOnEnabled);
                    t_intent.putExtra("power_off_hour", t_activity3.powerOffHour);
                    t_intent.putExtra("power_off_minute", t_activity3.powerOffMinute);
                    t_intent.putExtra("power_off_day", t_activity3.powerOffDays);
                    t_intent.putExtra("power_off_enabled", t_activity3.powerOffEnabled);
                    t_activity3.startActivityForResult(t_intent, 1);
                    return;
                }
                // Version 2 and above opens ActivityDeviceTimerV1 with only the device. It uses
                // plain startActivity, so no result comes back to this screen.
                Intent intent3 = new Intent();
                intent3.setClass(t_activity3, ActivityDeviceTimerV1.class);
                intent3.putExtra("device", t_activity3.device);
                t_activity3.startActivity(intent3);
                return;

            case 4:
                ActivityDeviceSocketKP03C0100EnergyDataStatistics t_activity4 = (ActivityDeviceSocketKP03C0100EnergyDataStatistics) this.target;
                int i5 = ActivityDeviceSocketKP03C0100EnergyDataStatistics.ZERO_VALUE;
                Objects.requireNonNull(t_activity4);

                // Opens the power settings screen for the same device and waits for a result under
                // request code 161, which this screen's result handling must match.
                Intent t_intent2 = new Intent(t_activity4, (Class<?>) ActivityDeviceSocketKP03C0100PowerSet.class);
                t_intent2.putExtra("device", t_activity4.device);
                t_activity4.startActivityForResult(t_intent2, 161);
                return;

            case 5:
                ActivityDeviceSocketKP03C0100PowerSet t_activity5 = (ActivityDeviceSocketKP03C0100PowerSet) this.target;
                // Reads the name and the power value, both trimmed. The name is checked first, so
                // a blank name is reported even when the power is invalid too.
                String t_value = ViewUtils.getTrimmedText((EditText) t_activity5.binding.editDevName);
                String t_value2 = ViewUtils.getTrimmedText((EditText) t_activity5.binding.titleText);
                // Power must be present and at least 1. For example "0" fails with the
                // greater-than-zero error, while "60" passes and is returned as the integer 60.
                if (TextUtils.isEmpty(t_value)) {
                    ((EditText) t_activity5.binding.editDevName).setError(t_activity5.getString(R.string.msg_error_cannot_be_empty));
                    ((EditText) t_activity5.binding.editDevName).requestFocus();
                    return;
                } else if (TextUtils.isEmpty(t_value2) || Integer.parseInt(t_value2) < 1) {
                    ((EditText) t_activity5.binding.titleText).setError(t_activity5.getString(R.string.text_must_be_greater_than_0));
                    ((EditText) t_activity5.binding.titleText).requestFocus();
                    return;
                } else {
                    // Returns power, dev_name and the show-energy switch state as extras with
                    // RESULT_OK, then closes the screen.
                    Intent intent4 = new Intent();
                    intent4.putExtra("power", Integer.parseInt(t_value2));
                    intent4.putExtra("dev_name", t_value);
                    intent4.putExtra("E_is_show", ((SwitchCompat) t_activity5.binding.switchShowEnergy).isChecked());
                    t_activity5.setResult(-1, intent4);
                    t_activity5.finish();
                    return;
                }

            case 6:
                ActivityDeviceSocketTimerConfig t_activity6 = (ActivityDeviceSocketTimerConfig) this.target;
                int i7 = ActivityDeviceSocketTimerConfig.defaultValue;
                Objects.requireNonNull(t_activity6);

                // Opens the V1 timer screen for this device without waiting for a result.
                Intent intent5 = new Intent();
                intent5.setClass(t_activity6, ActivityDeviceTimerV1.class);
                intent5.putExtra("device", t_activity6.device);
                t_activity6.startActivity(intent5);
                return;

            case 7:
                ActivityDeviceThermostatHighOrderMode t_activity7 = (ActivityDeviceThermostatHighOrderMode) this.target;
                int i8 = ActivityDeviceThermostatHighOrderMode.defaultIndex;
                Objects.requireNonNull(t_activity7);

                // Builds a bottom-sheet number-picker dialog that chooses between two states, with
                // the current state from valueHolder shown as text above the picker.
                MultiLayoutBinding layoutNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(t_activity7));
                final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(t_activity7);
                dialog.setContentView(layoutNumberPickerDialog.getRoot());
                dialog.show();

                ((TextView) layoutNumberPickerDialog.smartView).setText(R.string.text_no_configured_time);
                ((TextView) layoutNumberPickerDialog.shareView).setText(
                    t_activity7.getStateText(((Integer) t_activity7.valueHolder.getValue()).intValue()));

                ((NumberPicker) layoutNumberPickerDialog.messageView).setOnValueChangedListener(
                    new ValueChangeHandler(t_activity7, layoutNumberPickerDialog, 19));

                // The picker range is fixed at 0 to 1. The value from valueHolder is set inside
                // that range, so it must be 0 or 1. The formatter is cleared while the range and
                // value are set and attached only afterwards.
                NumberPicker picker = (NumberPicker) layoutNumberPickerDialog.messageView;
                int intValue = (Integer) t_activity7.valueHolder.getValue();
                PickerFormatter pickerFormatter = new PickerFormatter(t_activity7, 27);
                picker.setFormatter(null);
                picker.setMinValue(0);
                picker.setMaxValue(1);
                picker.setValue(intValue);
                picker.setFormatter(pickerFormatter);
                // FOCUS_BLOCK_DESCENDANTS: keep the picker's text field from taking focus
                picker.setDescendantFocusability(393216);
                // After this, the cancel button dismisses the dialog and holidayView runs the
                // dialog action with code 9. Both listeners keep the same binding and dialog.
                app.json.ViewUtils.removeInputFilters(picker);
                ((Button) layoutNumberPickerDialog.cancelButton).setOnClickListener(new DismissClickListener(dialog, 28));
                ((Button) layoutNumberPickerDialog.holidayView).setOnClickListener(new DialogActionListener(t_activity7, layoutNumberPickerDialog, dialog, 9));
                return;

            case 8:
                ActivityDeviceElectricityPriceSet t_activity8 = (ActivityDeviceElectricityPriceSet) this.target;
                // Resets all three selection levels to the first entry, so the picker always opens
                // on the first area, its first child and that child's first child, whatever was
                // chosen before.
                t_activity8.selectedMode = 0;
                t_activity8.selectedTab = 0;
                t_activity8.selectedStep = 0;

                View popupView = LayoutInflater.from(t_activity8)
                        .inflate(R.layout.view_popupwindow_price_select_address, null, false);
                // Tracks the view that could not be found, for the error message below
                int missingId = R.id.buttonCancel;
                // Each lookup first sets missingId to the view it is about to find, so a null
                // result leaves missingId naming that view. For example, if recycler is absent,
                // missingId is R.id.recycler when control reaches the throw at the end.
                Button buttonCancel = (Button) ViewFinder.findChildViewById(popupView, R.id.buttonCancel);
                if (buttonCancel != null) {
                    missingId = R.id.buttonComplete;
                    Button buttonComplete = (Button) ViewFinder.findChildViewById(popupView, R.id.buttonComplete);
                    if (buttonComplete != null) {
                        missingId = R.id.recycler;
                        RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(popupView, R.id.recycler);
                        if (recycler != null) {
                            missingId = R.id.tabLayout;
                            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(popupView, R.id.tabLayout);
                            if (tabLayout != null) {
                                // Reached only when all four views exist. The binding wraps the
                                // popup with the views just found, and the binding's
                                // datePickerStart is the TabLayout used for the three level tabs
                                // below.
                                PriceSetDateBinding priceSetDateBindingJ = new PriceSetDateBinding((LinearLayout) popupView, buttonCancel, buttonComplete, recycler, tabLayout, 16);
                                final ExpandedBottomSheetDialog dialog2 = new ExpandedBottomSheetDialog(t_activity8);
                                dialog2.setContentView(priceSetDateBindingJ.getRoot());
                                dialog2.show();
                                // The recycler lists one level of names at a time through the
                                // activity's inner ChoiceAdapter. list, list2 and list3 start
                                // empty and are filled below.
                                recycler.setHasFixedSize(true);
                                recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
                                ActivityDeviceElectricityPriceSet.ChoiceAdapter electricityPriceChoiceAdapter = t_activity8.new ChoiceAdapter();
                                recycler.setAdapter(electricityPriceChoiceAdapter);
                                ArrayList<String> list = new ArrayList<>();
                                ArrayList<String> list2 = new ArrayList<>();
                                ArrayList<String> list3 = new ArrayList<>();
                                Integer num = R.raw.area;
                                Logger logger = AppUtils.LOG;
                                ArrayNode areaNode;
                                // The raw area resource is parsed as a JSON array tree. A read
                                // failure becomes an InvalidParameterException carrying the I/O
                                // message, and a top-level value that is not an array fails the
                                // ArrayNode cast.
                                try {
                                    areaNode = (ArrayNode) new ObjectMapper().readTree(t_activity8.getResources().openRawResource(num.intValue()));
                                } catch (IOException he) {
                                    throw new InvalidParameterException(he.getLocalizedMessage());
                                }
                                // Top-level names fill list in array order. An entry without a
                                // name adds an empty string, so the index positions still line up
                                // with areaNode.
                                for (int i10 = 0; i10 < areaNode.size(); i10++) {
                                    list.add(areaNode.path(i10).path("name").asText(""));
                                }
                                electricityPriceChoiceAdapter.setNewData(list);
                                // The item-click and confirm listeners hold these same list
                                // objects and areaNode, so later changes they make to list2 and
                                // list3 are what the confirm step reads.
                                electricityPriceChoiceAdapter.setOnItemClickListener(new ElectricityPriceSetClickListener(t_activity8, priceSetDateBindingJ, list, areaNode, list2, list3, electricityPriceChoiceAdapter));
                                ((Button) priceSetDateBindingJ.buttonCancel).setOnClickListener(new DismissClickListener(dialog2, 14));
                                ((Button) priceSetDateBindingJ.buttonConfirm).setOnClickListener(new SelectionConfirmClickListener(t_activity8, list, list2, list3, dialog2, 1));
                                // Gets the name of the selected top-level entry. This is index 0
                                // after the reset, so an empty area array makes this get throw
                                // IndexOutOfBoundsException.
                                String str = list.get(t_activity8.selectedMode);
                                electricityPriceChoiceAdapter.selectedPosition = t_activity8.selectedMode;
                                electricityPriceChoiceAdapter.notifyDataSetChanged();
                                // The selected entry's children become the second level and are
                                // kept on the activity as config. A missing children field gives a
                                // missing node whose size is 0, and list2.get below then has
                                // nothing to return.
                                t_activity8.config = areaNode.path(t_activity8.selectedMode).path("children");
                                for (int i11 = 0; i11 < t_activity8.config.size(); i11++) {
                                    list2.add(t_activity8.config.path(i11).path("name").asText(""));
                                }
                                // The second-level name at selectedTab, then the children of that
                                // entry give the third-level names in list3.
                                String str2 = list2.get(t_activity8.selectedTab);
                                JsonNode jsonNode = t_activity8.config.path(t_activity8.selectedTab).path("children");
                                for (int i12 = 0; i12 < jsonNode.size(); i12++) {
                                    list3.add(jsonNode.path(i12).path("name").asText(""));
                                }
                                String str3 = list3.get(t_activity8.selectedStep);
                                // Three tabs tagged 1, 2 and 3 show the current name at each
                                // level. PriceTabListener gets the adapter and all three lists, so
                                // selecting a tab can reload the recycler with that level.
                                TabLayout.Tab tabJ = ((TabLayout) priceSetDateBindingJ.datePickerStart).newTab();
                                tabJ.setText(str);
                                tabJ.setTag(1);
                                ((TabLayout) priceSetDateBindingJ.datePickerStart).addTab(tabJ);
                                TabLayout.Tab tabJ2 = ((TabLayout) priceSetDateBindingJ.datePickerStart).newTab();
                                tabJ2.setText(str2);
                                tabJ2.setTag(2);
                                ((TabLayout) priceSetDateBindingJ.datePickerStart).addTab(tabJ2);
                                TabLayout.Tab tabJ3 = ((TabLayout) priceSetDateBindingJ.datePickerStart).newTab();
                                tabJ3.setText(str3);
                                tabJ3.setTag(3);
                                ((TabLayout) priceSetDateBindingJ.datePickerStart).addTab(tabJ3);
                                ((TabLayout) priceSetDateBindingJ.datePickerStart).addOnTabSelectedListener(new PriceTabListener(t_activity8, electricityPriceChoiceAdapter, list, priceSetDateBindingJ, list2, list3));
                                return;
                            }
                        }
                    }
                }
                // Only reached when a lookup returned null. The message ends with the full
                // resource name of the missing view's id.
                String resourceName = popupView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

            case 9:
                ActivityDeviceElectricityPriceSingleSet t_activity9 = (ActivityDeviceElectricityPriceSingleSet) this.target;
                int i14 = ActivityDeviceElectricityPriceSingleSet.DEFAULT_INDEX;
                Objects.requireNonNull(t_activity9);

                // Builds a month-and-day range dialog. The year is fixed and its column is hidden,
                // so the year value passed to updateDate does not matter to the user.
                PriceSetDateBinding priceSetDateBindingFrom = PriceSetDateBinding.inflate(LayoutInflater.from(t_activity9));
                // Hide the year column so only month and day can be picked
                ((DatePicker) priceSetDateBindingFrom.datePickerStart).findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(8);
                ((DatePicker) priceSetDateBindingFrom.datePickerEnd).findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(8);
                // When all four stored fields are -1, nothing has been chosen yet and the range
                // defaults to the whole year, 1 January to 31 December. Otherwise the stored
                // months are 1-based and are converted to DatePicker's 0-based months. For
                // example, selectedPeriod 3 with selectedPriceIndex 15 starts on 15 March.
                int i15 = t_activity9.selectedPeriod;
                if (i15 == -1 && t_activity9.selectedOtherPriceIndex == -1 && t_activity9.selectedPriceIndex == -1 && t_activity9.selectedSavePriceIndex == -1) {
                    ((DatePicker) priceSetDateBindingFrom.datePickerStart).updateDate(2019, 0, 1);
                    ((DatePicker) priceSetDateBindingFrom.datePickerEnd).updateDate(2019, 11, 31);
                } else {
                    ((DatePicker) priceSetDateBindingFrom.datePickerStart).updateDate(2019, i15 - 1, t_activity9.selectedPriceIndex);
                    ((DatePicker) priceSetDateBindingFrom.datePickerEnd).updateDate(2019, t_activity9.selectedOtherPriceIndex - 1, t_activity9.selectedSavePriceIndex);
                }
                // Confirm runs the dialog action with code 11 on this binding and dialog, and
                // cancel only dismisses the dialog.
                final ExpandedBottomSheetDialog dialog3 = new ExpandedBottomSheetDialog(t_activity9);
                dialog3.setContentView(priceSetDateBindingFrom.getRoot());
                dialog3.show();
                ((Button) priceSetDateBindingFrom.buttonCancel).setOnClickListener(new DialogDismissClickListener(dialog3, 5));
                ((Button) priceSetDateBindingFrom.buttonConfirm).setOnClickListener(new DialogActionListener(t_activity9, priceSetDateBindingFrom, dialog3, 11));
                return;

            case 10:
                ActivityDeviceThermostatKD5P601TimeConfig t_activity10 = (ActivityDeviceThermostatKD5P601TimeConfig) this.target;
                // One bit per weekday
                int i17 = t_activity10.weekBits;
                // Expands the low seven bits of weekBits into one flag per day. For example,
                // weekBits 5 (binary 101) sets days 0 and 2, and any bit above bit 6 is ignored.
                boolean[] zArr = new boolean[7];
                for (int i18 = 0; i18 < 7; i18++) {
                    if (((i17 >> i18) & 1) != 0) {
                        zArr[i18] = true;
                    } else {
                        zArr[i18] = false;
                    }
                }
                // Stops at the first set flag. z ends true only if at least one of the seven days
                // is selected.
                boolean z = false;
                int i19 = 0;
                while (true) {
                    if (i19 < 7) {
                        if (zArr[i19]) {
                            z = true;
                            break;
                        } else {
                            i19++;
                        }
                    } else {
                        break;
                    }
                }
                // Two checks come before any request: at least one weekday, then at least one
                // configured time. Each failure shows a toast and sends nothing.
                if (!z) {
                    ToastUtil.show(t_activity10, t_activity10.getString(R.string.msg_smart_week_no_set));
                    return;
                } else if (t_activity10.timeList.size() < 1) {
                    ToastUtil.show(t_activity10, t_activity10.getString(R.string.text_timer_no_config));
                    return;
                } else {
                    // Asks for the device's smart configuration at index 0, passing device.info as
                    // p_w.
                    ObjectNode t_node3 = JsonUtils.newObjectNode();
                    t_node3.put("smart_cfg_index", 0);
                    t_node3.put("p_w", t_activity10.device.info);
                    Maybe t_r_1 = DeviceApi.getDeviceData(t_activity10.device.deviceId, t_node3);
                    // The request is tied to the activity's lifetime through bindUntilDestroy.
                    // Success goes to KD5P601ConfigConsumer and errors go to
                    // TimeConfigErrorHandler, both with code 1.
                    AutoDisposeConverter scheduler = t_activity10.bindUntilDestroy();

                    Objects.requireNonNull(t_r_1);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(t_r_1)).subscribe(new KD5P601ConfigConsumer(t_activity10, 1), new TimeConfigErrorHandler(t_activity10, 1));
                    return;
                }

            case 11:
                ActivityDeviceThermostatT4SmartConfigSetTime t_activity11 = (ActivityDeviceThermostatT4SmartConfigSetTime) this.target;
                int i20 = ActivityDeviceThermostatT4SmartConfigSetTime.INVALID_INDEX;
                // Behaves exactly like the system back action, including whatever onBackPressed is
                // overridden to do in that activity.
                t_activity11.onBackPressed();
                return;

            case 12:
                ActivityDeviceThermostatKP1C6HolidayConfig t_activity12 = (ActivityDeviceThermostatKP1C6HolidayConfig) this.target;
                // Total holiday length in hours is days times 24 plus hours. For example, 2 days
                // and 5 hours gives 53. The temperature comes from the picker held in
                // buttonSecondary.
                t_activity12.settings.put("xj_hours", ((NumberPicker) t_activity12.binding.pickerDays).getValue() * 24 + ((NumberPicker) t_activity12.binding.pickerHours).getValue());
                t_activity12.settings.put("xj_temp_set", ((NumberPicker) t_activity12.binding.buttonSecondary).getValue());
                Intent t_intent3 = new Intent();
                // settings is returned as a JSON string under "setting" with RESULT_OK, so the
                // caller must parse it back. The keys written above replace any earlier values
                // under the same names.
                t_intent3.putExtra("setting", t_activity12.settings.toString());
                t_activity12.setResult(-1, t_intent3);
                t_activity12.finish();
                return;

            case 13:
                ActivityDeviceThermostatKP1C6MsgDetail t_activity13 = (ActivityDeviceThermostatKP1C6MsgDetail) this.target;
                int i21 = ActivityDeviceThermostatKP1C6MsgDetail.ZERO;
                Objects.requireNonNull(t_activity13);

                // Sends h_s set to 0 for this device. The call is auto-disposed with the activity,
                // success goes to CallbackDispatcher code 23, and failure goes to the other
                // CallbackDispatcher with code 1.
                ObjectNode node3 = JsonUtils.newObjectNode().put("h_s", 0);
                Maybe t_r_1_2 = DeviceApi.setDeviceParams(t_activity13.device.deviceId, t_activity13.device.info, node3);

                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(t_activity13)).apply(t_r_1_2)).subscribe(new CallbackDispatcher(t_activity13, 23), new app.dispatch.CallbackDispatcher(t_activity13, 1));
                return;

            case 14:
                ActivityDeviceThermostatKP01C1510FanConstant t_activity14 = (ActivityDeviceThermostatKP01C1510FanConstant) this.target;
                // The fields are checked third, second, then first, so the third field gets focus
                // when several are empty.
                String t_value3 = ViewUtils.getTrimmedText((EditText) t_activity14.binding.editThirdValue);
                if (TextUtils.isEmpty(t_value3)) {
                    ((EditText) t_activity14.binding.editThirdValue).setError(t_activity14.getString(R.string.msg_error_cannot_be_empty));
                    ((EditText) t_activity14.binding.editThirdValue).requestFocus();
                    return;
                } else {
                    String t_value4 = ViewUtils.getTrimmedText((EditText) t_activity14.binding.editSecondValue);
                    if (TextUtils.isEmpty(t_value4)) {
                        ((EditText) t_activity14.binding.editSecondValue).setError(t_activity14.getString(R.string.msg_error_cannot_be_empty));
                        ((EditText) t_activity14.binding.editSecondValue).requestFocus();
                        return;
                    } else {
                        String t_value5 = ViewUtils.getTrimmedText((EditText) t_activity14.binding.editFirstValue);
                        if (TextUtils.isEmpty(t_value5)) {
                            ((EditText) t_activity14.binding.editFirstValue).setError(t_activity14.getString(R.string.msg_error_cannot_be_empty));
                            ((EditText) t_activity14.binding.editFirstValue).requestFocus();
                            return;
                        } else {
                            // The array is built in the reverse of the check order: first, second,
                            // third. For example, entries 10, 20 and 30 send fan_const [10,20,30].
                            ArrayNode t_node4 = JsonUtils.newArrayNode();
                            t_node4.add(Integer.parseInt(t_value5));
                            t_node4.add(Integer.parseInt(t_value4));
                            t_node4.add(Integer.parseInt(t_value3));
                            ObjectNode t_node5 = JsonUtils.newObjectNode();
                            t_node5.set("fan_const", t_node4);
                            Maybe t_r_2 = DeviceApi.setDeviceParams(t_activity14.device.deviceId, t_activity14.device.info, t_node5);

                            ResponseCallback responseCallback = new ResponseCallback(t_activity14, 2);
                            Consumer schedulerType = Functions.emptyConsumer();
                            // The second argument of MaybePeek is its on-subscribe hook, so
                            // ResponseCallback code 2 runs as soon as the chain is subscribed,
                            // before any reply arrives. The success and error hooks are no-op
                            // consumers, and the three actions do nothing.
                            MaybePeek mapOperator = new MaybePeek<>(t_r_2, responseCallback, schedulerType, schedulerType, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                            ResponseCallback responseCallback2 = new ResponseCallback(t_activity14, 1);
                            // Each reply is mapped through ResponseCallback code 1. The mapped
                            // value reaches ResponseCallback code 3, and any error, including one
                            // thrown by the mapper, reaches FailureCallback code 4. All of it is
                            // disposed when the activity is destroyed.
                            MaybeMap observableMap = new MaybeMap<>(mapOperator, responseCallback2);
                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) t_activity14.bindUntilDestroy()).apply(observableMap)).subscribe(new ResponseCallback(t_activity14, 3), new FailureCallback(t_activity14, 4));
                            return;
                        }
                    }
                }

            case 15:
                ActivityDeviceWaterHeaterK4C1Timer t_activity15 = (ActivityDeviceWaterHeaterK4C1Timer) this.target;

                // Each picker time becomes minutes since midnight. For example, 7:30 gives 7*60+30
                // = 450, and the largest real value is 23:59 = 1439.
                int intValue2 = (((TimePicker) t_activity15.binding.pickerStart).getCurrentHour().intValue() * 60) + ((TimePicker) t_activity15.binding.pickerStart).getCurrentMinute().intValue();
                int intValue3 = (((TimePicker) t_activity15.binding.pickerEnd).getCurrentHour().intValue() * 60) + ((TimePicker) t_activity15.binding.pickerEnd).getCurrentMinute().intValue();
                // 65535 marks a disabled time
                if (!((SwitchCompat) t_activity15.binding.switchStart).isChecked()) {
                    intValue2 = 65535;
                }
                if (!((SwitchCompat) t_activity15.binding.switchEnd).isChecked()) {
                    intValue3 = 65535;
                }
                // Returns start and end in minutes with RESULT_OK. Either one may be the disabled
                // marker.
                Intent startIntent = new Intent();
                startIntent.putExtra("start", intValue2);
                startIntent.putExtra("end", intValue3);
                t_activity15.setResult(-1, startIntent);
                t_activity15.finish();
                return;

            case 16:
                Eco2StatisticsFragment t_fragment = (Eco2StatisticsFragment) this.target;
                int i23 = Eco2StatisticsFragment.DEFAULT_TAB;
                Objects.requireNonNull(t_fragment);

                // Opens the in-app web screen with a fixed intro page as the Intent data.
                Intent intent6 = new Intent(t_fragment.getActivity(), (Class<?>) MainWebActivity.class);
                intent6.setData(Uri.parse("https://link.vendor.example/app/intro/co2"));
                t_fragment.startActivity(intent6);
                return;

            case 17:
                FragmentDeviceElectricityDataBarChartMonth fragmentDeviceElectricityDataBarChartMonth = (FragmentDeviceElectricityDataBarChartMonth) this.target;
                int i25 = FragmentDeviceElectricityDataBarChartMonth.DEFAULT_FLAG;
                Objects.requireNonNull(fragmentDeviceElectricityDataBarChartMonth);
                // Steps the chart back one month. The label and the previous button are updated
                // before the data request is made.
                Calendar calendar2 = Calendar.getInstance();
                fragmentDeviceElectricityDataBarChartMonth.updateDateLabel();
                fragmentDeviceElectricityDataBarChartMonth.binding.buttonPrevious.setSelected(true);
                // add(MONTH, -1) rolls the year when needed. In January this gives December of the
                // year before, and get(MONTH)+1 turns the 0-based month into 12.
                calendar2.add(2, -1);
                fragmentDeviceElectricityDataBarChartMonth.loadMonthData(calendar2.get(1), calendar2.get(2) + 1);
                return;

            case 18:
                FragmentDeviceElectricityDataBarChartYear t_fragment2 = (FragmentDeviceElectricityDataBarChartYear) this.target;
                int i27 = FragmentDeviceElectricityDataBarChartYear.DEFAULT_FLAG;
                Objects.requireNonNull(t_fragment2);

                Calendar t_calendar3 = Calendar.getInstance();
                t_fragment2.updateDateLabel();
                t_fragment2.binding.buttonPrevious.setSelected(true);
                // add(YEAR, -1) followed by get(YEAR) asks for the year before the current one.
                t_calendar3.add(1, -1);
                t_fragment2.loadYearData(t_calendar3.get(1));
                return;

            case 19:
                PM25StatisticsFragment t_fragment3 = (PM25StatisticsFragment) this.target;
                int i29 = PM25StatisticsFragment.DEFAULT_TAB;
                Objects.requireNonNull(t_fragment3);

                // Opens the web screen with the PM2.5 intro page as the Intent data.
                Intent intent7 = new Intent(t_fragment3.getActivity(), (Class<?>) MainWebActivity.class);
                intent7.setData(Uri.parse("https://link.vendor.example/app/intro/pm25"));
                t_fragment3.startActivity(intent7);
                return;

            case 20:
                TempStatisticsFragment t_fragment4 = (TempStatisticsFragment) this.target;
                int i31 = TempStatisticsFragment.DEFAULT_TAB;
                Objects.requireNonNull(t_fragment4);

                // Opens the web screen with the temperature intro page as the Intent data.
                Intent intent8 = new Intent(t_fragment4.getActivity(), (Class<?>) MainWebActivity.class);
                intent8.setData(Uri.parse("https://link.vendor.example/app/intro/temperature"));
                t_fragment4.startActivity(intent8);
                return;

            case 21:
                FragmentDeviceThermostatTimeBarChartMonth fragmentDeviceThermostatTimeBarChartMonth = (FragmentDeviceThermostatTimeBarChartMonth) this.target;
                int i33 = FragmentDeviceThermostatTimeBarChartMonth.DEFAULT_TAB;
                Objects.requireNonNull(fragmentDeviceThermostatTimeBarChartMonth);

                // Same previous-month step as the electricity month chart: the label refreshes,
                // the button is selected, and the month is converted from 0-based to 1-based.
                Calendar calendar4 = Calendar.getInstance();
                fragmentDeviceThermostatTimeBarChartMonth.refreshDateLabel();
                fragmentDeviceThermostatTimeBarChartMonth.binding.buttonPrevious.setSelected(true);
                calendar4.add(2, -1);
                fragmentDeviceThermostatTimeBarChartMonth.loadMonthStatistics(calendar4.get(1), calendar4.get(2) + 1);
                return;

            case 22:
                FragmentDeviceThermostatTimeBarChartYear fragmentDeviceThermostatTimeBarChartYear = (FragmentDeviceThermostatTimeBarChartYear) this.target;
                int i35 = FragmentDeviceThermostatTimeBarChartYear.DEFAULT_TAB;
                Objects.requireNonNull(fragmentDeviceThermostatTimeBarChartYear);

                Calendar calendar5 = Calendar.getInstance();
                fragmentDeviceThermostatTimeBarChartYear.refreshDateLabel();
                fragmentDeviceThermostatTimeBarChartYear.binding.buttonPrevious.setSelected(true);
                // The year before is worked out as the current year minus 1, not by moving the
                // Calendar.
                fragmentDeviceThermostatTimeBarChartYear.loadYearStatistics(calendar5.get(1) - 1);
                return;

            case 23:
                ThermostatMonthChartFragment t_fragment5 = (ThermostatMonthChartFragment) this.target;
                int i37 = ThermostatMonthChartFragment.DEFAULT_TAB;
                Objects.requireNonNull(t_fragment5);

                // Loads the month before the current one. In January this gives the year before
                // and month 12.
                Calendar t_calendar4 = Calendar.getInstance();
                t_fragment5.updateButtonStates();
                t_fragment5.binding.buttonLastPeriod.setSelected(true);
                t_calendar4.add(2, -1);
                t_fragment5.loadMonthData(t_calendar4.get(1), t_calendar4.get(2) + 1);
                return;

            case 24:
                YearChartFragment t_fragment6 = (YearChartFragment) this.target;
                int i39 = YearChartFragment.DEFAULT_YEAR;
                Objects.requireNonNull(t_fragment6);

                Calendar t_calendar5 = Calendar.getInstance();
                t_fragment6.updateDateLabels();
                t_fragment6.binding.buttonLastPeriod.setSelected(true);
                // Loads the year before the current one, after updating the labels and selecting
                // the last-period button.
                t_fragment6.loadYearData(t_calendar5.get(1) - 1);
                return;

            case 25:
                SubDeviceFragment subDeviceFragment = (SubDeviceFragment) this.target;
                int i41 = SubDeviceFragment.ZERO_VALUE;
                // Hands the click on to the fragment's infrared selection flow.
                subDeviceFragment.openInfraredSelect();
                return;

            case 26:
                AlarmFragment t_fragment7 = (AlarmFragment) this.target;
                int i42 = AlarmFragment.DEFAULT_TYPE;
                // Closes the fragment through its own dismiss.
                t_fragment7.dismiss();
                return;

            case 27:
                SocketControlFragment t_fragment8 = (SocketControlFragment) this.target;
                int i43 = SocketControlFragment.FRAGMENT_ID;
                // Closes the socket control fragment through its own dismiss.
                t_fragment8.dismiss();
                return;

            case 28:
                MediaStoreDemoFragment t_fragment9 = (MediaStoreDemoFragment) this.target;
                // Starts a request through queryLauncher that names the external storage write
                // permission. Its other arguments are passed on as given.
                t_fragment9.queryLauncher.request(0, 28, "android.permission.WRITE_EXTERNAL_STORAGE", null);
                return;

            default:
                // Handles every id not listed above.
                DemoRemoteConfigFragment t_fragment10 = (DemoRemoteConfigFragment) this.target;
                // The merged remote-config map is shown as one JSON text. The JSONObject is built
                // from the map, so the order of keys in the text is not guaranteed.
                Map<String, Object> mergedAll = t_fragment10.remoteConfig.getMergedAll();
                ((TextView) t_fragment10.binding.fifthView).setText(new JSONObject(mergedAll).toString());
                return;
        }
    }
}
