/*
 * Routes a click to one of 29 device-screen behaviours, chosen by the integer action given at
 * construction, and runs it against the target object, which each branch casts to the screen type
 * it expects. Branches fall into a few patterns: opening another screen with an Intent carrying
 * the current device data, checking form fields and returning a JSON result through setResult,
 * sending a toggled status value to the device, or building a bottom-sheet dialog and wiring its
 * buttons to other listeners. Several branches refuse to proceed when a list is already full,
 * showing a toast instead. The dispatcher keeps no state beyond its two final fields, so one
 * instance can be attached to a view and reused for every click.
 */
package app.device.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import app.api.DeviceApi;
import app.binding.DoorWindowScreenPopupBinding;
import app.binding.ThermostatPopupBinding;
import app.common.AppUtils;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import app.device.callback.DialogDismissListener;
import app.device.handlers.ElectricityPriceHandler;
import app.device.handlers.ElectricityPriceSingleSetListener;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.plants.ActivityDevicePlantsArgument;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimerDialog;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1SetTimerDialog;
import com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2;
import com.fenmedex.app.device.screen.DoorScreenDialogListener;
import com.fenmedex.app.device.screen.DoorScreenMenuListener;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400NameSet;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP4C2;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100PowerSet;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP8;
import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSingleSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import app.device.ui2.DeviceReadyFragment;
import app.device.ui2.DeviceSearchFragment;
import app.infrared.remote.AddressPickerConsumer;
import app.infrared.remote.ErrorConsumer;
import app.json.JsonUtils;
import app.json.RxAdapters;
import extras.IntentExtras;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;
import app.thermostat.click.ShortcutButtonAdapter;
import app.thermostat.click.ThermostatDialogClickListener;
import app.thermostat.click.ThermostatOptionClickListener;
import app.thermostat.function.FastModeBinder;
import app.thermostat.function.KP01C1501DialogListener;
import app.thermostat.function.KP01C1501MenuListener;
import app.thermostat.ui3.ThermostatMenuClickListener;
import pelvoza.ThermostatModeClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import app.util.ViewUtils;
import views.ViewFinder;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Click listener that runs one of several device screen actions, chosen by {@code action},
 * on the {@code target} screen.
 */
public final class DeviceClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 28 have their own case and every other value
     * falls to the default branch for the T4 smart-config screen.
     */
    public final int action;
    /**
     * The screen or fragment the action works on; each branch casts it to one concrete type, so
     * pairing an action with a target of another type throws ClassCastException when the view is
     * clicked.
     */
    public final Object target;

    public DeviceClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Casts target inside the chosen branch only, so the cast is checked against the action on
     * every click rather than at construction.
     */
    @Override
    public void onClick(View view) {

        switch (action) {
            case 0 -> {
                // Opens the station list for the chosen infrared device, passing brand, model and
                // IR type so the list can be built for that remote.
                ActivityDeviceSelraRiaAndStbConfigChannel activity = (ActivityDeviceSelraRiaAndStbConfigChannel) target;
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceSelraRiaStationList.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("brand", activity.brand);
                intent.putExtra("model", activity.model);
                intent.putExtra("ir_type", activity.irType);
                // Request code 1 routes the station list's result back to this screen's
                // onActivityResult.
                activity.startActivityForResult(intent, 1);
            }
            case 1 -> {
                ActivityDeviceSelraRiaAndStbMyCode activity = (ActivityDeviceSelraRiaAndStbMyCode) target;
                Intent intent = new Intent(activity, ActivityDeviceInfraredChooseBrand.class);
                intent.putExtra("ir_type", activity.irType);
                intent.putExtra("device", activity.device);
                // Request code 209 tags the brand-choice result when it comes back to this screen.
                activity.startActivityForResult(intent, 209);
            }
            case 2 -> {
                ActivityDeviceSelraRiaStationList activity = (ActivityDeviceSelraRiaStationList) target;
                // A blank search box restores the full list; any other text replaces the adapter's
                // items with the stations that filterStations matches.
                String name = ViewUtils.getTrimmedText((EditText) activity.binding.devInfoView);
                if (TextUtils.isEmpty(name)) {
                    activity.refreshList();
                } else {
                    ArrayList<ActivityDeviceSelraRiaStationList.TVStation> filteredList = activity.filterStations(name);
                    ActivityDeviceSelraRiaStationList.TVStationAdapter.setItems(activity.adapter, filteredList);
                }
            }
            case 3 -> {
                ActivityDeviceInfraredStbChoseOperator activity = (ActivityDeviceInfraredStbChoseOperator) target;
                // 获取机顶盒区域列表
                final ObjectNode data = JsonUtils.newObjectNode()
                        .put("ir_type", "STB");
                // The ubus call targets the ir_mgr service's ir_area_list_get method with ir_type
                // STB; the response is handled by AddressPickerConsumer and failures by
                // ErrorConsumer, both created with tag 0.
                Maybe apiRequest = UbusClient.INSTANCE.call("ir_mgr", "ir_area_list_get", data);
                // Binding the subscription to the activity through autoDispose ends it with the
                // screen, so a late reply does not reach a finished activity.
                AutoDisposeConverter converter = RxAdapters.autoDispose(activity);
                ((MaybeSubscribeProxy) converter.apply(apiRequest))
                        .subscribe(new AddressPickerConsumer(activity, 0),
                                new ErrorConsumer(activity, 0));
            }
            case 4 -> {
                DeviceReadyFragment fragment = (DeviceReadyFragment) target;
                Context context = fragment.requireContext();
                final Bundle bundle = fragment.getArguments();
                // The search fragment opens inside a generic container activity and receives the
                // same argument bundle this fragment got, so it sees the same device setup data.
                final Intent intent = SimpleContainerActivity.createIntent(context, DeviceSearchFragment.class, bundle, context.getString(R.string.title_search_device));
                fragment.startActivity(intent);
            }
            case 5 -> {
                // Nothing to do for this action.
            }
            case 6 -> {
                ActivityDevicePlantsArgument activity = (ActivityDevicePlantsArgument) target;
                ObjectNode response = JsonUtils.newObjectNode();

                // All three limits must parse before any result is set; a single bad field leaves
                // the screen open and returns nothing.
                String textValue = ViewUtils.getTrimmedText((EditText) activity.binding.editMaxHumidity);
                String textTemp = ViewUtils.getTrimmedText((EditText) activity.binding.editMaxTemperature);
                String textGz = ViewUtils.getTrimmedText((EditText) activity.binding.editMaxLight);
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text, so a
                // field that is not a whole number is refused with a message and the screen stays.
                try {
                    response.put("max_hum", Integer.parseInt(textValue));
                    response.put("max_temp", Integer.parseInt(textTemp));
                    response.put("max_GZ", Integer.parseInt(textGz));
                } catch (NumberFormatException e) {
                    ToastUtil.show(activity, activity.getString(R.string.app_exception_invalid_parameter));
                    return;
                }

                final Intent intent = new Intent();
                // The caller receives the limits as one JSON string under "data", for example
                // {"max_hum":80,"max_temp":35,"max_GZ":5000} when those numbers are typed.
                intent.putExtra("data", response.toString());
                activity.setResult(Activity.RESULT_OK, intent);

                activity.finish();

            }
            case 7 -> {
                // Closing without setResult leaves the caller's result as the default, so nothing
                // from this dialog is applied.
                Activity activity = (ActivityDevicePlantsSetTimerDialog) target;
                activity.finish();
            }
            case 8 -> {
                ActivityDeviceWindowAndCurtainK11C1SetTimerDialog activity = (ActivityDeviceWindowAndCurtainK11C1SetTimerDialog) target;
                final int startHour = ((TimePicker) activity.binding.timePickerStart).getCurrentHour();
                final int startMinute = ((TimePicker) activity.binding.timePickerStart).getCurrentMinute();
                final int endHour = ((TimePicker) activity.binding.timePickerEnd).getCurrentHour();
                final int endMinute = ((TimePicker) activity.binding.timePickerEnd).getCurrentMinute();
                // The horizontal picker returns its value as text, which is parsed back to the
                // integer index stored in the timer.
                final int animationIndex = Integer.parseInt(((CustomHorizontalPicker) activity.binding.horizontalPicker).getValue());

                // The shared timer array holds start minute, start hour, end minute and end hour
                // at indices 0 to 3 and the animation index at 5; index 4 is left as the caller
                // set it.
                IntentExtras.setAt(startMinute, activity.timer, 0);
                IntentExtras.setAt(startHour, activity.timer, 1);
                IntentExtras.setAt(endMinute, activity.timer, 2);
                IntentExtras.setAt(endHour, activity.timer, 3);
                activity.timer.set(5, JsonUtils.valueToTree(animationIndex));

                Intent intent = new Intent();
                // The edited timer goes back as JSON text together with the number the dialog was
                // opened with, so the caller can tell which timer entry to replace.
                intent.putExtra("timer", activity.timer.toString());
                intent.putExtra("number", activity.number);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            case 9 -> {
                ActivityDeviceDoorAndWindowScreenK11C2 activity = (ActivityDeviceDoorAndWindowScreenK11C2) target;
                // The popup layout serves more than one use; this branch shows only the switch row
                // and hides the mode scroller.
                DoorWindowScreenPopupBinding binding = DoorWindowScreenPopupBinding.inflate(LayoutInflater.from(activity));
                LinearLayout viewSwitch = (LinearLayout) binding.layoutSwitch;
                viewSwitch.setVisibility(View.VISIBLE);
                HorizontalScrollView viewMode = (HorizontalScrollView) binding.scrollMode;
                viewMode.setVisibility(View.GONE);
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView((RelativeLayout) binding.rootLayout);
                dialog.show();
                // A missing men_status in the last status reads as 0, so the first option appears
                // selected until the device reports otherwise.
                int menStatus = activity.lastStatus.path("men_status").asInt(0);

                // Exactly one of the three options is highlighted for status 0, 1 or 3; any other
                // value leaves all three unselected.
                binding.textMenStatus0.setSelected(menStatus == 0);
                ((TextView) binding.textMenStatus1).setSelected(menStatus == 1);
                ((TextView) binding.textMenStatus3).setSelected(menStatus == 3);
                // Each option and the dismiss area get their own listener holding the dialog, so a
                // choice can act on the activity and close the sheet.
                binding.textMenStatus0.setOnClickListener(new DoorScreenMenuListener(activity, dialog, 4));
                ((TextView) binding.textMenStatus1).setOnClickListener(new DoorScreenDialogListener(activity, dialog, 4));
                ((TextView) binding.textMenStatus3).setOnClickListener(new DoorScreenMenuListener(activity, dialog, 5));
                ((LinearLayout) binding.layoutDismiss).setOnClickListener(new DialogDismissListener(dialog, 21));
            }
            case 10 -> {
                ActivityDeviceWelteTraKP99C0200Timer activity = (ActivityDeviceWelteTraKP99C0200Timer) target;
                // Saving is delegated to the screen, which owns the timer list it sends.
                activity.saveTimers();

            }
            case 11 -> {
                ActivityDeviceSmartSwitchKP04C0400NameSet activity = (ActivityDeviceSmartSwitchKP04C0400NameSet) target;
                // Routes the button through the normal back handling so the screen's own back
                // logic runs.
                activity.onBackPressed();
            }
            case 12 -> {
                ActivityDeviceSmartSwitchKP04C0400PowerOfMemory activity = (ActivityDeviceSmartSwitchKP04C0400PowerOfMemory) target;
                // Uses the same back path as a system back press.
                activity.onBackPressed();
            }
            case 13 -> {
                ActivityDeviceSmartSwitchKP04C0400Timer activity = (ActivityDeviceSmartSwitchKP04C0400Timer) target;
                // Delegates to the screen's own save of its timer list.
                activity.saveTimers();
            }
            case 14 -> {
                ActivityDeviceSmartSwitchKP4C2 activity = (ActivityDeviceSmartSwitchKP4C2) target;
                // Disables the switch row briefly so a quick double tap does not send two opposite
                // commands.
                AppUtils.disableClickBriefly((RelativeLayout) activity.binding.layoutSwitch2);

                // The request asks for the opposite of the last reported switch2; a status without
                // switch2 counts as off, so the first tap sends true.
                boolean switch2 = activity.lastStatus.path("switch2").asBoolean(false);

                ObjectNode request = JsonUtils.newObjectNode()
                        .put("switch2", !switch2);
                activity.sendSet(request);
            }
            case 15 -> {
                ActivityDeviceSocket activity = (ActivityDeviceSocket) target;
                // Firmware version below 2, including a status with no version field, uses the
                // older timer screen that takes every on/off setting as extras and returns its
                // result under request code 1; newer devices open the V1 timer with only the
                // device.
                final int version = activity.lastStatus.path("version").asInt(0);
                if (version < 2) {
                    final Intent intent = new Intent();
                    intent.setClass(activity, ActivityDeviceTimer.class);
                    intent.putExtra("power_on_hour", activity.powerOnHour);
                    intent.putExtra("power_on_minute", activity.powerOnMinute);
                    intent.putExtra("power_on_day", activity.powerOnDay);
                    intent.putExtra("power_on_enabled", activity.powerOnEnabled);
                    intent.putExtra("power_off_hour", activity.powerOffHour);
                    intent.putExtra("power_off_minute", activity.powerOffMinute);
                    intent.putExtra("power_off_day", activity.powerOffDay);
                    intent.putExtra("power_off_enabled", activity.powerOffEnabled);
                    activity.startActivityForResult(intent, 1);
                } else {
                    final Intent intent = new Intent();
                    intent.setClass(activity, ActivityDeviceTimerV1.class);
                    intent.putExtra("device", activity.device);
                    activity.startActivity(intent);
                }
            }
            case 16 -> {
                ActivityDeviceSocketKD7P1 activity = (ActivityDeviceSocketKD7P1) target;
                // Briefly disables the button against repeated taps before reading its state.
                AppUtils.disableClickBriefly((Button) activity.binding.buttonSwitch);

                // The double negation sends k_close equal to the button's current selected state:
                // a selected button gives kClose false and so k_close true.
                boolean kClose = !((Button) activity.binding.buttonSwitch).isSelected();
                ObjectNode data = JsonUtils.newObjectNode()
                        .put("k_close", !kClose);

                // The click sound id goes with the request so the screen can play it when sending.
                activity.sendSetRequest(data, activity.clickSoundId);

            }
            case 17 -> {
                ActivityDeviceSocketKP03C0100PowerSet activity = (ActivityDeviceSocketKP03C0100PowerSet) target;
                activity.onBackPressed();
            }
            case 18 -> {
                ActivityDeviceSocketKP8 activity = (ActivityDeviceSocketKP8) target;
                // Same guard and same k_close rule as the KD7P1 socket branch, here on an
                // ImageButton.
                AppUtils.disableClickBriefly((ImageButton) activity.binding.buttonSwitch);
                // Example: an unselected button makes kClose true, and the request carries k_close
                // false.
                boolean kClose = !((ImageButton) activity.binding.buttonSwitch).isSelected();

                ObjectNode data = JsonUtils.newObjectNode()
                        .put("k_close", !kClose);

                activity.sendSetRequest(data, activity.clickSoundId);

            }
            case 19 -> {
                ActivityDeviceSocketTimerConfig activity = (ActivityDeviceSocketTimerConfig) target;
                Intent intent = new Intent();
                // Opens the loop-timer editor for the same device; no result is expected back.
                intent.setClass(activity, ActivityDeviceLoopTimer.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
            }
            case 20 -> {
                ActivityDeviceThermostatHighOrderMode activity = (ActivityDeviceThermostatHighOrderMode) target;
                // At most five timer entries; once five exist a toast is shown instead of the
                // editor.
                if (activity.timerAdapter.getData().size() >= 5) {
                    ToastUtil.show(activity, activity.getString(R.string.text_count_up_to_limit));
                } else {
                    // Index -1 asks openDetail for a new entry rather than editing an existing
                    // one.
                    activity.openDetail(-1);
                }
            }
            case 21 -> {
                final ActivityDeviceThermostatSmartConfig activity = (ActivityDeviceThermostatSmartConfig) target;
                // The same listener may be set on several views, but only the addConfig view does
                // anything here; clicks from other ids fall through silently.
                final int id = view.getId();
                if (id == R.id.addConfig) {
                    final int size = activity.adapter.items.size();
                    // Up to six configurations; the new one's group_id is the current count, so
                    // with three existing the editor gets group_id 3.
                    if (size < 6) {
                        final Intent intent = new Intent();
                        intent.setClass(activity, ActivityDeviceSmartConfigDetail.class);
                        intent.putExtra("device", activity.device);
                        intent.putExtra("mode", activity.workMode);
                        intent.putExtra("group_id", size);
                        intent.putExtra("title", activity.getString(R.string.text_config_detail));
                        intent.putExtra("deviceGroupId", activity.groupId);
                        // Request code 161 tags the returned configuration for this screen's
                        // result handler.
                        activity.startActivityForResult(intent, 161);
                    } else {
                        ToastUtil.show(activity, activity.getString(R.string.msg_smart_set_group_limit_6));
                    }
                }
            }
            case 22 -> {
                ActivityDeviceElectricityPriceSet activity = (ActivityDeviceElectricityPriceSet) target;
                String address = ((TextView) activity.binding.sixthView).getText().toString().trim();
                // An empty field or the "--" placeholder means no location was chosen, and a toast
                // explains it.
                if (!TextUtils.isEmpty(address) && !"--".equals(address)) {
                    Intent intent = new Intent();
                    // The checked radio button picks the single-price editor; otherwise the full
                    // price configuration editor opens, both with the device and the chosen
                    // address.
                    if (((RadioButton) activity.binding.fifthView).isChecked()) {
                        intent.setClass(activity, ActivityDeviceElectricityPriceSingleSet.class);
                    } else {
                        intent.setClass(activity, ActivityDeviceElectricityPriceConfig.class);
                    }
                    intent.putExtra("device", activity.device);
                    intent.putExtra("address", address);
                    activity.startActivity(intent);
                    // This selection screen closes once the editor opens, so back returns to the
                    // screen before it.
                    activity.finish();
                } else {
                    ToastUtil.show(activity, activity.getString(R.string.text_location_not_selected));
                }
            }
            case 23 -> {
                ActivityDeviceElectricityPriceSingleSet activity = (ActivityDeviceElectricityPriceSingleSet) target;
                // Each of the four date selectors must have left its -1 start value before a price
                // can be sent.
                if (activity.selectedPeriod == -1 || activity.selectedPriceIndex == -1
                        || activity.selectedOtherPriceIndex == -1 || activity.selectedSavePriceIndex == -1) {
                    ToastUtil.show(activity, activity.getString(R.string.text_date_no_config));
                    return;
                }
                String pricePara = ViewUtils.getTrimmedText((EditText) activity.binding.gpsLayoutView);
                // An empty price field gets focus and an inline error instead of a toast, keeping
                // the user on that field.
                if (TextUtils.isEmpty(pricePara)) {
                    ((EditText) activity.binding.gpsLayoutView).requestFocus();
                    ((EditText) activity.binding.gpsLayoutView).setError(activity.getString(R.string.text_price_no_set));
                    return;
                }
                String other_price = ViewUtils.getTrimmedText((EditText) activity.binding.relativeLayoutView6);
                // The four selections feed Calendar month and day below; 1, 1, 12 and 31 give a
                // range from January 1 to December 31, and only that whole-year range may leave
                // the other-time price empty.
                final boolean wholeYear = activity.selectedPeriod == 1 && activity.selectedPriceIndex == 1
                        && activity.selectedOtherPriceIndex == 12 && activity.selectedSavePriceIndex == 31;
                if (!wholeYear && TextUtils.isEmpty(other_price)) {
                    ((EditText) activity.binding.relativeLayoutView6).requestFocus();
                    ((EditText) activity.binding.relativeLayoutView6).setError(activity.getString(R.string.text_other_time_price_no_set));
                    return;
                }
                ArrayNode array = JsonUtils.newArrayNode();
                Calendar c1 = Calendar.getInstance();
                // Calendar.MONTH counts from 0, hence the minus one; year and time of day stay
                // those of the current moment, and dividing by 1000 turns milliseconds into
                // seconds.
                c1.set(Calendar.MONTH, activity.selectedPeriod - 1);
                c1.set(Calendar.DAY_OF_MONTH, activity.selectedPriceIndex);
                long st_ts = c1.getTimeInMillis() / 1000;
                Calendar c2 = Calendar.getInstance();
                c2.set(Calendar.MONTH, activity.selectedOtherPriceIndex - 1);
                c2.set(Calendar.DAY_OF_MONTH, activity.selectedSavePriceIndex);
                long en_ts = c2.getTimeInMillis() / 1000;
                // 价格以分为单位上报
                int price = new BigDecimal(pricePara).multiply(new BigDecimal(100)).intValue();
                // For the whole-year range the other price is sent as 0 and the empty field is
                // never parsed.
                int otherPrice = wholeYear ? 0 : new BigDecimal(other_price).multiply(new BigDecimal(100)).intValue();

                // normal_p is sent as an ordered array: start seconds, end seconds, price, other
                // price.
                array.add(st_ts);
                array.add(en_ts);
                array.add(price);
                array.add(otherPrice);
                ObjectNode params = JsonUtils.newObjectNode();
                params.set("normal_p", array);
                // The device address comes from the extra this screen was opened with, not from
                // its views.
                params.put("dev_addr", activity.getIntent().getStringExtra("address"));
                Maybe apiRequest = DeviceApi.setElectricityPrice(activity.device.deviceId, activity.device.info, params);
                // bindUntilDestroy ends the subscription when the activity is destroyed; success
                // and failure handlers share tag 2.
                AutoDisposeConverter converter = activity.bindUntilDestroy();
                ((MaybeSubscribeProxy) converter.apply(apiRequest))
                        .subscribe(new ElectricityPriceHandler(activity, 2),
                                new ElectricityPriceSingleSetListener(activity, 2));
            }
            case 24 -> {
                ActivityDeviceThermostatKD5P601TimeList activity = (ActivityDeviceThermostatKD5P601TimeList) target;
                // groupValues is a static list on the time-list screen, so the count of seven is
                // shared across instances of that screen.
                if (ActivityDeviceThermostatKD5P601TimeList.groupValues.size() >= 7) {
                    ToastUtil.show(activity, activity.getString(R.string.msg_smart_set_group_limit));
                    return;
                }
                // 低 7 位全为 1 表示一周每天都已配置
                int day = activity.weekMask & 0x7f;
                if (day == 0x7f) {
                    ToastUtil.show(activity, activity.getString(R.string.text_no_day_to_config));
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKD5P601TimeConfig.class);
                intent.putExtra("tempLimit", activity.tempLimit);
                // The next group id is the current group count, so with two groups the new one is
                // group 2.
                intent.putExtra("group_id", ActivityDeviceThermostatKD5P601TimeList.groupValues.size());
                intent.putExtra("device", activity.device);
                // The full week mask is passed so the editor knows which days are already taken.
                intent.putExtra("all_weeks", activity.weekMask);
                intent.putExtra("is_show_smart_title", activity.showSmartTitle);
                // Request code 161 tags the new group's result for this screen.
                activity.startActivityForResult(intent, 161);
            }
            case 25 ->{
                ActivityDeviceThermostatKD5P601Simple activity = (ActivityDeviceThermostatKD5P601Simple) target;
                // Brief disable prevents a double tap from flipping the key lock twice.
                AppUtils.disableClickBriefly((ImageButton) activity.binding.buttonKeyLock);
                // Lock levels 7 and 3 each show their own refusal toast; any other level toggles
                // the key lock.
                switch ((Integer) activity.lockLevel.getValue()) {
                    case 7 ->
                            ToastUtil.show(activity, activity.getString(R.string.text_function_locked));
                    case 3 ->
                            ToastUtil.show(activity, activity.getString(R.string.text_fuction_locked_only_switch));
                    default -> {
                        // The request asks for the opposite of the button's current selection, so
                        // a selected button sends is_key_lock false.
                        boolean selected = ((ImageButton) activity.binding.buttonKeyLock).isSelected();
                        ObjectNode data = JsonUtils.newObjectNode()
                                .put("is_key_lock", !selected);

                        activity.sendSet(data);
                    }
                }
            }
            case 26 -> {
                KP01C1501Activity activity = (KP01C1501Activity) target;
                // Fills a transparent bottom sheet with a mode popup holding a fast-mode banner
                // and five buttons.
                final ThermostatPopupBinding binding = ThermostatPopupBinding.inflateModeSet(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();
                // Calendar.MONTH counts from 0, so adding one gives 1 to 12; months 3 through 10
                // put the summer page first and months 11, 12, 1 and 2 put the winter page first,
                // so in March the banner opens on summer and in November on winter.
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                int summerLayout = R.layout.view_thermostat_fast_mode_summer;
                int winterLayout = R.layout.view_thermostat_kp01c1501_fast_mode_winter;
                ArrayList<Integer> numbers = new ArrayList<>();
                if (month < 11 && month > 2) {
                    numbers.add(summerLayout);
                    numbers.add(winterLayout);
                } else {
                    numbers.add(winterLayout);
                    numbers.add(summerLayout);
                }
                final Banner banner = (Banner) binding.relativeLayoutView6;
                banner.setIndicator(new com.youth.banner.indicator.CircleIndicator(banner.getContext()));
                // Auto loop is turned off so the banner stays on whichever page the user chooses.
                banner.isAutoLoop(false);
                // The banner's data are layout resource ids, and the adapter inflates each page
                // with the activity and dialog so page controls can act and close the sheet.
                banner.setAdapter(new FastModeBinder(activity, dialog));
                banner.setDatas(numbers);
                ((Banner) binding.relativeLayoutView6).start();

                ((Button) binding.buttonFirst).setOnClickListener(new KP01C1501MenuListener(activity, dialog, 5));
                ((Button) binding.buttonSecond).setOnClickListener(new KP01C1501DialogListener(activity, dialog, 6));
                ((Button) binding.buttonThird).setOnClickListener(new KP01C1501MenuListener(activity, dialog, 6));

                ((Button) binding.buttonFourth).setOnClickListener(new KP01C1501DialogListener(activity, dialog, 7));
                ((Button) binding.buttonFifth).setOnClickListener(new KP01C1501MenuListener(activity, dialog, 7));
            }
            case 27 -> {
                KP01C1510Activity activity = (KP01C1510Activity) target;
                // The same mode popup is reused with the last two buttons hidden and the first two
                // relabelled for heating and cooling.
                ThermostatPopupBinding binding = ThermostatPopupBinding.inflateModeSet(LayoutInflater.from(activity));
                ((Button) binding.buttonFourth).setVisibility(View.GONE);
                ((Button) binding.buttonFifth).setVisibility(View.GONE);
                ((Button) binding.buttonFirst).setText(R.string.text_hot);
                ((Button) binding.buttonSecond).setText(R.string.text_refrigeration);
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();

                // Same month rule as the KP01C1501 branch, but with a different winter page
                // layout.
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                int summerLayout = R.layout.view_thermostat_fast_mode_summer;
                int winterLayout = R.layout.view_thermostat_fast_mode_winter;
                ArrayList<Integer> numbers = new ArrayList<>();
                if (month < 11 && month > 2) {
                    numbers.add(summerLayout);
                    numbers.add(winterLayout);
                } else {
                    numbers.add(winterLayout);
                    numbers.add(summerLayout);
                }
                final Banner banner = (Banner) binding.relativeLayoutView6;
                banner.setIndicator(new com.youth.banner.indicator.CircleIndicator(banner.getContext()));
                banner.isAutoLoop(false);
                // ShortcutButtonAdapter inflates each layout page and links it to the activity and
                // dialog.
                banner.setAdapter(new ShortcutButtonAdapter(activity, dialog));
                banner.setDatas(numbers);
                ((Banner) binding.relativeLayoutView6).start();

                ((Button) binding.buttonFirst).setOnClickListener(new ThermostatOptionClickListener(activity, dialog, 5));
                ((Button) binding.buttonSecond).setOnClickListener(new ThermostatDialogClickListener(activity, dialog, 7));
                ((Button) binding.buttonThird).setOnClickListener(new ThermostatOptionClickListener(activity, dialog, 6));

                // A missing work_mode reads as 0; modes 0, 1 and 2 highlight the first, second and
                // third button, and any other value highlights none.
                int imode = activity.lastStatus.path("work_mode").asInt(0);
                ((Button) binding.buttonFirst).setSelected(imode == 0);
                ((Button) binding.buttonSecond).setSelected(imode == 1);
                ((Button) binding.buttonThird).setSelected(imode == 2);
            }
            case 28 -> {
                KP01C1520Activity activity = (KP01C1520Activity) target;
                // The fast-mode layout is inflated without a parent because the dialog becomes its
                // container.
                View mode = LayoutInflater.from(activity).inflate(R.layout.view_thermostat_kp01c1520_fast_mode, null,
                        false);
                // missingId is moved forward before each lookup, so when one fails it names the
                // first required button not found.
                int missingId = R.id.button_child;
                Button child = (Button) ViewFinder.findChildViewById(mode, R.id.button_child);
                if (child != null) {
                    missingId = R.id.button_comfortable;
                    Button comfortable = (Button) ViewFinder.findChildViewById(mode, R.id.button_comfortable);
                    if (comfortable != null) {
                        missingId = R.id.button_sleep;
                        Button sleep = (Button) ViewFinder.findChildViewById(mode, R.id.button_sleep);
                        // Only when all four buttons exist is the dialog built and shown.
                        if (sleep != null) {
                            missingId = R.id.button_strong;
                            Button strong = (Button) ViewFinder.findChildViewById(mode, R.id.button_strong);
                            if (strong != null) {
                                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                                dialog.setContentView((LinearLayout) mode);
                                dialog.makeBackgroundTransparent();
                                dialog.show();
                                // Sleep and comfortable use the menu listener, child and strong
                                // the dialog listener, each with its own code.
                                sleep.setOnClickListener(new ThermostatMenuClickListener(activity, dialog, 4));
                                child.setOnClickListener(new app.thermostat.ui3.ThermostatDialogClickListener(activity, dialog, 3));
                                comfortable.setOnClickListener(new ThermostatMenuClickListener(activity, dialog, 5));
                                strong.setOnClickListener(new app.thermostat.ui3.ThermostatDialogClickListener(activity, dialog, 4));
                                // Returning here skips the exception, which is reached only when a
                                // lookup came back null.
                                return;
                            }
                        }
                    }
                }
                // Example: if button_sleep is absent, missingId still holds button_sleep and the
                // message names that resource.
                String resourceName = mode.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default -> {
                final ActivityDeviceThermostatT4SmartConfig activity = (ActivityDeviceThermostatT4SmartConfig) target;
                // groupValues is static on the T4 screen; seven groups is the ceiling before a
                // toast is shown.
                if (ActivityDeviceThermostatT4SmartConfig.groupValues.size() >= 7) {
                    ToastUtil.show(activity, activity.getString(R.string.text_count_up_to_limit));
                    return;
                }
                int day = activity.allWeeks & 0x7f;
                // A full week blocks adding only when the device does not support repeat days;
                // otherwise the editor opens even with all seven bits set.
                if (day == 0x7f && activity.notSupportRepeatDay) {
                    ToastUtil.show(activity, activity.getString(R.string.text_no_day_config));
                    return;
                }
                final Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatT4SmartConfigSetTime.class);
                intent.putExtra("tempLimit", activity.tempLimit);
                // As in the KD5P601 branch, the new group takes the current group count as its id.
                intent.putExtra("group_id", ActivityDeviceThermostatT4SmartConfig.groupValues.size());
                intent.putExtra("device", activity.device);
                intent.putExtra("all_weeks", activity.allWeeks);
                intent.putExtra("notSupportRepeatDay", activity.notSupportRepeatDay);
                // Request code 17 tags the new time group's result for this screen.
                activity.startActivityForResult(intent, 17);
            }
        }

    }

}
