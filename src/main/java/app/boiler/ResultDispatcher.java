/*
 * Routes one RxJava callback value to one of many device screens, chosen by the integer case index
 * fixed at construction, so a single Consumer class can serve as the success, error or subscribe
 * callback for each of them. accept casts both the stored target and the incoming event to the
 * types that case expects: error cases take a Throwable and show its localized message, subscribe
 * cases take a Disposable and open a dialog or post a UI action, and data cases take a Jackson
 * JsonNode, an Integer or a String and write it into the screen's fields, adapters, chart or text
 * views. Results only reach screen state through the target object held in the target field; this
 * class keeps no state of its own between calls. A wrong pairing of index, target and event type
 * fails with a ClassCastException at the cast.
 */
package app.boiler;

import androidx.appcompat.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5ParamSet;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200ParamSet;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100EnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100PowerSet;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDevicePeakValleySwitch;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.oure.R;
import com.pritarel.Camera;

import java.util.Arrays;
import java.util.stream.Collectors;

import app.dispatch.SortComparator;
import app.camera.CameraSearchState;
import app.device.callback.SmartConfigSwitchListener;
import app.device.config.InfraredType;
import app.device.ui2.DeviceSearchFragment;
import app.device.ui2.SubDeviceFragment;
import app.melnonor.paramdialog.StrainerRecordFragment;
import app.infrared.callback.InfraredTypeInFilter;
import app.ui.widget.ToastUtil;
import app.util.ViewUtils;
import socket.JsonArrayLabelFormatter2;
import socket.TwoDecimalAxisFormatter;
import com.orhanobut.logger.Logger;
import app.util.DebugLog;
import thermostat.SwitchToggleListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Consumer shared by several device screens; caseIndex selects which screen's callback runs on the target.
 */
public final class ResultDispatcher implements Consumer<Object> {
    /**
     * Selects the branch in accept; values 0 to 28 each have their own case, and any other value
     * falls to the default branch, which treats the target as the T4 smart-config screen.
     */
    public final int caseIndex;
    /**
     * The receiver of the result; its runtime type must match what the branch for caseIndex casts
     * it to, whether an activity, fragment, dialog, listener or search state.
     */
    public final Object target;

    /**
     * Both values are final, so one instance is bound to exactly one screen and one branch for its
     * whole life.
     */
    public ResultDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * Each call runs exactly one branch and returns; the event's type depends on the branch, and a
     * null target makes the branches that call requireNonNull throw NullPointerException before
     * any UI work.
     */
    @Override
    public final void accept(Object event_object) {
        int caseIndex = this.caseIndex;
        // Shared loop counter for the branches that walk a JSON array; it starts at zero on every
        // call because it is a local, so no index carries over between events.
        int i = 0;
        switch (caseIndex) {
            // Error branch: the throwable's localized message is shown as a toast on the boiler
            // companion activity.
            case 0:
                ActivityDeviceBoilerCompanionKP1C14 activityDeviceBoilerCompanionKP1C14 = (ActivityDeviceBoilerCompanionKP1C14) this.target;
                Throwable throwable = (Throwable) event_object;
                int boilerCompanionValue = ActivityDeviceBoilerCompanionKP1C14.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceBoilerCompanionKP1C14);
                ToastUtil.show(activityDeviceBoilerCompanionKP1C14, throwable.getLocalizedMessage());
                return;
            case 1:
                CameraSearchState cameraSearchState = (CameraSearchState) this.target;
                Camera.searchDeviceInfo[] infos = (Camera.searchDeviceInfo[]) event_object;
                Objects.requireNonNull(cameraSearchState);
                // Adds each discovered device whose UID is not yet in devicesById and emits
                // DeviceAdded for it; null slots in the scan array are skipped, and a UID already
                // present emits nothing, so repeated scans do not re-announce devices.
                for (Camera.searchDeviceInfo info : infos) {
                    if (info != null) {
                        Logger.d(ViewUtils.newBuilderWith("Camera Discover handleResult:").append(info.UID).toString());
                        if (!cameraSearchState.devicesById.containsKey(info.UID)) {
                            Logger.d(ViewUtils.newBuilderWith("Camera Discover add:").append(info.UID).toString());
                            cameraSearchState.devicesById.put(info.UID, info);
                            cameraSearchState.searchResults.onNext(new CameraSearchState.DeviceAdded(info));
                        }
                    }
                }
                List<Camera.searchDeviceInfo> infoList = Arrays.asList(infos);
                // Second pass prunes devices missing from this scan: for each known UID it
                // searches the scan list linearly. For example, with A and B known and a scan of
                // [A, C], C is added above and B is removed here.
                for (Map.Entry<String, Camera.searchDeviceInfo> entry : cameraSearchState.devicesById.entrySet()) {
                    // index does double duty: it walks the scan list and is then overwritten with
                    // 1 when a matching UID is found or 0 when the list runs out, so the check
                    // below reads it as a found flag.
                    int index = 0;
                    while (true) {
                        if (index >= infoList.size()) {
                            index = 0;
                            break;
                        }
                        if (infoList.get(index) != null && infoList.get(index).UID.equals(entry.getKey())) {
                            index = 1;
                            break;
                        }
                        index++;
                    }
                    // A device absent from the latest scan is dropped from the map and a
                    // DeviceFound event carrying the removed entry is emitted on searchResults.
                    if (index == 0) {
                        Logger.d(ViewUtils.newBuilderWith("Camera Discover remove:").append(entry.getValue().UID).toString());
                        cameraSearchState.devicesById.remove(entry.getKey());
                        cameraSearchState.searchResults.onNext(new CameraSearchState.DeviceFound(entry.getValue()));
                    }
                }
                return;
            case 2:
                ActivityDeviceMelnoNorSystemStrainer activityDeviceMelnoNorSystemStrainer = (ActivityDeviceMelnoNorSystemStrainer) this.target;
                JsonNode strainerNode = (JsonNode) event_object;
                int strainerValue = ActivityDeviceMelnoNorSystemStrainer.ZERO;
                Objects.requireNonNull(activityDeviceMelnoNorSystemStrainer);
                // The three run times arrive in seconds and are converted to hours by dividing by
                // 3600; 5400 seconds becomes 1.5 hours, and a missing field reads as 0 hours.
                int lowSeconds = strainerNode.path("LW_time_L").asInt(0);
                float lowSecondsFloat = lowSeconds;
                float lowScaled = lowSecondsFloat * 1.0f;
                activityDeviceMelnoNorSystemStrainer.lowWindHours = (lowScaled / 60.0f) / 60.0f;
                activityDeviceMelnoNorSystemStrainer.mediumWindHours = ((strainerNode.path("LW_time_M").asInt(0) * 1.0f) / 60.0f) / 60.0f;
                activityDeviceMelnoNorSystemStrainer.highWindHours = ((strainerNode.path("LW_time_H").asInt(0) * 1.0f) / 60.0f) / 60.0f;
                // The chart is redrawn only after all three fields are set, so it never sees a mix
                // of old and new values.
                activityDeviceMelnoNorSystemStrainer.renderChart();
                return;
            case 3:
                ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C0500 = (ActivityDeviceMelnoNorSystemK01C0500) this.target;
                JsonNode sensorData = (JsonNode) event_object;
                int melnoNorValue = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500);
                // Sensor history arrives as one shared x array and a y array of keyed series; each
                // y item becomes one list row.
                JsonNode yValues = sensorData.path("y");
                JsonNode xValues = sensorData.path("x");
                if (yValues == null || xValues == null) {
                    return;
                }
                // Each row map holds the SensorKey resolved from the item's key tag, the whole x
                // array shared by every row, and that item's own value array; an empty y array
                // yields an empty list.
                ArrayList<HashMap<String, Object>> itemList = new ArrayList<>();
                while (i < yValues.size()) {
                    JsonNode item = yValues.path(i);
                    JsonNode itemValue = item.path("value");
                    String key = item.path("key").asText();
                    HashMap<String, Object> itemMap = new HashMap<>();
                    itemMap.put("key", ActivityDeviceMelnoNorSystemK01C0500.SensorKey.fromTag(key));
                    itemMap.put("x", xValues);
                    itemMap.put("y", itemValue);
                    itemList.add(itemMap);
                    i++;
                }
                // The new rows are set first, then the adapter gets the screen's lastStatus and a
                // range change tagged with the "payload" marker over every row, so bound rows can
                // update in place with the current device status.
                activityDeviceMelnoNorSystemK01C0500.adapter.setNewData(itemList);
                ActivityDeviceMelnoNorSystemK01C0500.MelnoNorAdapter melnoNorAdapter = activityDeviceMelnoNorSystemK01C0500.adapter;
                melnoNorAdapter.deviceData = activityDeviceMelnoNorSystemK01C0500.lastStatus;
                melnoNorAdapter.notifyItemRangeChanged(0, melnoNorAdapter.getData().size(), "payload");
                return;
            case 4:
                ActivityDeviceMelnoNorSystemK9C5ParamSet activityDeviceMelnoNorSystemK9C5ParamSet = (ActivityDeviceMelnoNorSystemK9C5ParamSet) this.target;
                JsonNode paramSetResult = (JsonNode) event_object;
                int paramSetValue = ActivityDeviceMelnoNorSystemK9C5ParamSet.DEFAULT_VALUE;
                // A successful parameter write closes the screen; the result node itself is not
                // read.
                activityDeviceMelnoNorSystemK9C5ParamSet.finish();
                return;
            case 5:
                ActivityDeviceMelnoNorSystemK9C5Sensor activityDeviceMelnoNorSystemK9C5Sensor = (ActivityDeviceMelnoNorSystemK9C5Sensor) this.target;
                // The result resets the screen to an empty input field and hides the display panel.
                JsonNode sensorResult = (JsonNode) event_object;
                ((EditText) activityDeviceMelnoNorSystemK9C5Sensor.binding.inputEdit).setText("");
                ((LinearLayout) activityDeviceMelnoNorSystemK9C5Sensor.binding.inputLayout).setVisibility(View.VISIBLE);
                ((LinearLayout) activityDeviceMelnoNorSystemK9C5Sensor.binding.displayLayout).setVisibility(View.GONE);
                return;
            // Error branch for the strainer record fragment; the message is shown against the
            // fragment's view instead of an activity context.
            case 6:
                StrainerRecordFragment strainerRecordFragment = (StrainerRecordFragment) this.target;
                Throwable strainerRecordError = (Throwable) event_object;
                int strainerRecordValue = StrainerRecordFragment.DEFAULT_TYPE;
                Objects.requireNonNull(strainerRecordFragment);
                String localizedMessage = strainerRecordError.getLocalizedMessage();
                ToastUtil.show(strainerRecordFragment.getView(), localizedMessage, -1);
                return;
            case 7:
                SmartConfigSwitchListener smartConfigSwitchListener = (SmartConfigSwitchListener) this.target;
                Throwable acSmartConfigError = (Throwable) event_object;
                // The target here is the switch listener, and the activity to toast on is read
                // from its activity field.
                ActivityDeviceInfraredACSmartConfig activityDeviceInfraredACSmartConfig = smartConfigSwitchListener.activity;
                int acSmartConfigValue = ActivityDeviceInfraredACSmartConfig.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceInfraredACSmartConfig);
                ToastUtil.show(activityDeviceInfraredACSmartConfig, acSmartConfigError.getLocalizedMessage());
                return;
            case 8:
                ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType = (ActivityDeviceInfraredACKP5C1ControlType) this.target;
                JsonNode controlTypeNode = (JsonNode) event_object;
                int controlTypeValue = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                Objects.requireNonNull(activityDeviceInfraredACKP5C1ControlType);
                // functype_conf lists the numeric function types the device supports, each read as
                // an int with 0 for unreadable entries.
                JsonNode funcTypeConf = controlTypeNode.path("functype_conf");
                if (funcTypeConf != null) {
                    ArrayList funcTypes = new ArrayList();
                    while (i < funcTypeConf.size()) {
                        funcTypes.add(Integer.valueOf(funcTypeConf.path(i).asInt(0)));
                        i++;
                    }
                    // InfraredType values are kept in declaration order when InfraredTypeInFilter,
                    // built from the reported list and 1, accepts them; EDIT is then appended so
                    // it always appears last, even when no reported type matches.
                    List typeList = Arrays.stream(InfraredType.values()).filter(new InfraredTypeInFilter(funcTypes, 1)).collect(Collectors.toList());
                    typeList.add(InfraredType.EDIT);
                    activityDeviceInfraredACKP5C1ControlType.adapter.setNewData(typeList);
                    return;
                }
                return;
            case 9:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer) this.target;
                JsonNode doorTimerNode = (JsonNode) event_object;
                int doorTimerValue = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer);
                // Only positive entries of ds are appended to the existing timerList; zero or
                // missing values are skipped, and the list is not cleared first, so a second
                // result adds to the first.
                JsonNode timers = doorTimerNode.path("ds");
                while (i < timers.size()) {
                    int timerValue = timers.path(i).asInt(0);
                    if (timerValue > 0) {
                        activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.timerList.add(Integer.valueOf(timerValue));
                        // The adapter is refreshed once per appended timer, inside the loop.
                        activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.timerAdapter.notifyDataSetChanged();
                    }
                    i++;
                }
                return;
            case 10:
                AlertDialog customButtonDialog = (AlertDialog) this.target;
                Disposable customButtonDisposable = (Disposable) event_object;
                int customButtonIrType = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                // Subscribe branch: the event is a Disposable that is not used; receiving it only
                // shows the custom-button dialog.
                customButtonDialog.show();
                return;
            case 11:
                ProgressDialog progressDialog = (ProgressDialog) this.target;
                Disposable learnMatchDisposable = (Disposable) event_object;
                int learnMatchIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                // Same pattern as the branch above, showing the learn-match progress dialog once
                // the subscription exists.
                progressDialog.show();
                return;
            case 12:
                ActivityDeviceSelraRiaStationList activityDeviceSelraRiaStationList = (ActivityDeviceSelraRiaStationList) this.target;
                JsonNode stationNode = (JsonNode) event_object;
                int stationListValue = ActivityDeviceSelraRiaStationList.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSelraRiaStationList);
                JsonNode hotChannels = stationNode.path("hot_channel");
                JsonNode channels = stationNode.path("channels");
                // Hot channels are grouped under a single section letter taken from the
                // text_hot_tv string resource, while their channel code is derived from the name
                // by DebugLog.getChannelCode.
                for (int hotIndex = 0; hotIndex < hotChannels.size(); hotIndex++) {
                    ActivityDeviceSelraRiaStationList.TVStation hotStation = new ActivityDeviceSelraRiaStationList.TVStation();
                    String hotName = hotChannels.path(hotIndex).asText("");
                    hotStation.name = hotName;
                    hotStation.letter = activityDeviceSelraRiaStationList.getString(R.string.text_hot_tv);
                    hotStation.channelCode = DebugLog.getChannelCode(hotName);
                    activityDeviceSelraRiaStationList.extraStations.add(hotStation);
                }
                // Hot stations and regular stations go into separate lists and are sorted with
                // different comparators, each after its own loop; neither list is cleared, so
                // results accumulate across calls.
                Collections.sort(activityDeviceSelraRiaStationList.extraStations, SortComparator.STATION_NAME_IGNORE_CASE);
                while (i < channels.size()) {
                    ActivityDeviceSelraRiaStationList.TVStation station = new ActivityDeviceSelraRiaStationList.TVStation();
                    String channelName = channels.path(i).asText("");
                    station.name = channels.path(i).asText("");
                    // Regular channels take their section letter from DebugLog.getLetter on the
                    // channel name, unlike hot channels, which share one fixed label.
                    station.letter = DebugLog.getLetter(channelName);
                    station.channelCode = DebugLog.getChannelCode(channelName);
                    activityDeviceSelraRiaStationList.stations.add(station);
                    i++;
                }
                Collections.sort(activityDeviceSelraRiaStationList.stations, app.data.SortComparator.BY_STATION_NAME);
                // The list is refreshed once, after both lists are filled and sorted.
                activityDeviceSelraRiaStationList.refreshList();
                return;
            case 13:
                ActivityDeviceInfraredStb activityDeviceInfraredStb = (ActivityDeviceInfraredStb) this.target;
                Throwable stbError = (Throwable) event_object;
                int stbValue = ActivityDeviceInfraredStb.DEFAULT_TYPE;
                Objects.requireNonNull(activityDeviceInfraredStb);
                ToastUtil.show(activityDeviceInfraredStb, stbError.getLocalizedMessage());
                return;
            case 14:
                ActivityDeviceSelraRia activityDeviceSelraRia = (ActivityDeviceSelraRia) this.target;
                Throwable tvError = (Throwable) event_object;
                int tvValue = ActivityDeviceSelraRia.ZERO_INDEX;
                Objects.requireNonNull(activityDeviceSelraRia);
                ToastUtil.show(activityDeviceSelraRia, tvError.getLocalizedMessage());
                return;
            // Fragment error branches take their context from getActivity and skip the
            // requireNonNull check that the activity branches perform.
            case 15:
                DeviceSearchFragment deviceSearchFragment = (DeviceSearchFragment) this.target;
                Throwable deviceSearchError = (Throwable) event_object;
                int deviceSearchValue = DeviceSearchFragment.DEFAULT_MODE;
                ToastUtil.show(deviceSearchFragment.getActivity(), deviceSearchError.getLocalizedMessage());
                return;
            case 16:
                SubDeviceFragment subDeviceFragment = (SubDeviceFragment) this.target;
                Throwable subDeviceError = (Throwable) event_object;
                int subDeviceValue = SubDeviceFragment.DEFAULT_MODE;
                ToastUtil.show(subDeviceFragment.getActivity(), subDeviceError.getLocalizedMessage());
                return;
            case 17:
                ActivityDeviceKP1C8810AirFreshSet activityDeviceKP1C8810AirFreshSet = (ActivityDeviceKP1C8810AirFreshSet) this.target;
                Integer gearCode = (Integer) event_object;
                // The Integer event is a fan gear code mapped through FanGear.fromCode to the
                // label shown in gearText.
                activityDeviceKP1C8810AirFreshSet.binding.gearText.setText(ActivityDeviceKP1C8810.FanGear.fromCode(gearCode.intValue()).label);
                return;
            case 18:
                ActivityDeviceWelteTraKP99C0200ParamSet activityDeviceWelteTraKP99C0200ParamSet = (ActivityDeviceWelteTraKP99C0200ParamSet) this.target;
                String motorValue = (String) event_object;
                ((TextView) activityDeviceWelteTraKP99C0200ParamSet.binding.valueText).setText(motorValue);
                return;
            case 19:
                ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100 = (ActivityDeviceSocketKP03C0100) this.target;
                JsonNode energyNode = (JsonNode) event_object;
                ((BarChart) activityDeviceSocketKP03C0100.binding.bannerView).clear();
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                JsonNode energyX = energyNode.path("x");
                JsonNode energyY = energyNode.path("y");
                if (energyX != null && energyY != null) {
                    // x holds the bar labels and y the values, so their sizes must match; with 7
                    // labels and 6 values nothing is drawn and the invalid-parameter message is
                    // shown.
                    if (energyX.size() != energyY.size()) {
                        ToastUtil.show(activityDeviceSocketKP03C0100, new InvalidParameterException().getLocalizedMessage());
                        return;
                    } else {
                        ((BarChart) activityDeviceSocketKP03C0100.binding.bannerView).getXAxis().setValueFormatter(new JsonArrayLabelFormatter2(energyX));
                        ArrayList<BarEntry> barEntries = new ArrayList<>();
                        while (i < energyY.size()) {
                            // Each bar sits at its array index, which the x-axis formatter maps
                            // back to the label at the same index; the raw value is divided by
                            // 100, so 1234 plots as 12.34 kWh.
                            barEntries.add(new BarEntry(i, ((float) energyY.path(i).asDouble(0.0d)) / 100.0f));
                            i++;
                        }
                        String totalLabel = activityDeviceSocketKP03C0100.getString(R.string.text_total_electricity);
                        // k_close defaults to true when missing, so an absent field counts as
                        // switched off and selects the darker bar color.
                        boolean switchedOn = !activityDeviceSocketKP03C0100.lastStatus.path("k_close").asBoolean(true);
                        BarDataSet barDataSet = new BarDataSet(barEntries, String.format("%s (kW·h)", totalLabel));
                        barDataSet.setColor(Color.parseColor(switchedOn ? "#2EC0F6" : "#093564"));
                        barDataSet.setValueTextColor(barDataSet.getColor());
                        barDataSet.setHighLightColor(barDataSet.getColor());
                        barDataSet.setDrawValues(true);
                        dataSets.add(barDataSet);
                        BarData barData = new BarData(dataSets);
                        barData.notifyDataChanged();
                        barData.setBarWidth(0.6f);
                        barData.setValueFormatter(new TwoDecimalAxisFormatter());
                        AxisBase axisLeft = ((BarChart) activityDeviceSocketKP03C0100.binding.bannerView).getAxisLeft();
                        // The left axis is pinned at zero with an automatic maximum, so bar
                        // heights stay comparable while the top follows the data.
                        axisLeft.setAxisMinimum(0.0f);
                        axisLeft.resetAxisMaximum();
                        ((BarChart) activityDeviceSocketKP03C0100.binding.bannerView).getLegend().setCustom(new LegendEntry[0]);
                        ((BarChart) activityDeviceSocketKP03C0100.binding.bannerView).setData(barData);
                        ((BarChart) activityDeviceSocketKP03C0100.binding.bannerView).notifyDataSetChanged();
                        ((BarChart) activityDeviceSocketKP03C0100.binding.bannerView).setVisibleXRangeMinimum(6.0f);
                        ((BarChart) activityDeviceSocketKP03C0100.binding.bannerView).fitScreen();
                        return;
                    }
                } else {
                    // Reached when either array node is null; shows the internal-error message and
                    // leaves the chart cleared.
                    ToastUtil.show(activityDeviceSocketKP03C0100, new InternalErrorException().getLocalizedMessage());
                    return;
                }
            case 20:
                BaseActivity baseActivity = (ActivityDeviceSocketKP03C0100EnergyDataStatistics) this.target;
                Disposable energyStatisticsDisposable = (Disposable) event_object;
                int energyStatisticsValue = ActivityDeviceSocketKP03C0100EnergyDataStatistics.ZERO_VALUE;
                // Subscribe branch: the Disposable is ignored and the activity's postUiAction is
                // run instead.
                baseActivity.postUiAction();
                return;
            case 21:
                ActivityDeviceSocketKP03C0100PowerSet activityDeviceSocketKP03C0100PowerSet = (ActivityDeviceSocketKP03C0100PowerSet) this.target;
                Throwable powerSetError = (Throwable) event_object;
                int powerSetValue = ActivityDeviceSocketKP03C0100PowerSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSocketKP03C0100PowerSet);
                ToastUtil.show(activityDeviceSocketKP03C0100PowerSet, powerSetError.getLocalizedMessage());
                return;
            case 22:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600 = (ActivityDeviceSocketKP03C0600) this.target;
                Throwable socketError = (Throwable) event_object;
                int socketValue = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSocketKP03C0600);
                ToastUtil.show(activityDeviceSocketKP03C0600, socketError.getLocalizedMessage());
                return;
            case 23:
                ActivityDeviceSocketTimerConfig activityDeviceSocketTimerConfig = (ActivityDeviceSocketTimerConfig) this.target;
                JsonNode timerNode = (JsonNode) event_object;
                int timerConfigValue = ActivityDeviceSocketTimerConfig.defaultValue;
                Objects.requireNonNull(activityDeviceSocketTimerConfig);
                // Each count is read independently with 0 for a missing field; totals are the sums
                // of enabled and disabled timers.
                int normalDisabled = timerNode.path("normal_timer_disable_num").asInt(0);
                int normalEnabled = timerNode.path("normal_timer_enable_num").asInt(0);
                int circleDisabled = timerNode.path("circle_timer_disable_num").asInt(0);
                int circleEnabled = timerNode.path("circle_timer_enable_num").asInt(0);
                int normalTotal = normalDisabled + normalEnabled;
                // Plural quantity is 1 for counts below 2 and 2 otherwise, so 0 and 1 share one
                // form. With 2 enabled and 1 disabled normal timers, total 3 and open 2 use
                // quantity 2, and close 1 uses quantity 1.
                String normalTotalText = activityDeviceSocketTimerConfig.getResources().getQuantityString(R.plurals.text_timer_data_total, normalTotal < 2 ? 1 : 2, Integer.valueOf(normalTotal));
                Resources openResources = activityDeviceSocketTimerConfig.getResources();
                int openPluralId = R.plurals.text_timer_data_open_count;
                String normalOpenText = openResources.getQuantityString(openPluralId, normalEnabled < 2 ? 1 : 2, Integer.valueOf(normalEnabled));
                Resources closeResources = activityDeviceSocketTimerConfig.getResources();
                int closePluralId = R.plurals.text_timer_data_close_count;
                String normalCloseText = closeResources.getQuantityString(closePluralId, normalDisabled < 2 ? 1 : 2, Integer.valueOf(normalDisabled));
                ((TextView) activityDeviceSocketTimerConfig.binding.normalTimerText).setText(String.format("%s/%s/%s", normalTotalText, normalOpenText, normalCloseText));
                // Circle timers repeat the normal-timer steps with their own counts and the same
                // plural resources.
                int circleTotal = circleDisabled + circleEnabled;
                String circleTotalText = activityDeviceSocketTimerConfig.getResources().getQuantityString(R.plurals.text_timer_data_total, circleTotal < 2 ? 1 : 2, Integer.valueOf(circleTotal));
                Resources circleOpenResources = activityDeviceSocketTimerConfig.getResources();
                int circleOpenPluralId = R.plurals.text_timer_data_open_count;
                String circleOpenText = circleOpenResources.getQuantityString(circleOpenPluralId, circleEnabled < 2 ? 1 : 2, Integer.valueOf(circleEnabled));
                Resources circleCloseResources = activityDeviceSocketTimerConfig.getResources();
                int circleClosePluralId = R.plurals.text_timer_data_close_count;
                String circleCloseText = circleCloseResources.getQuantityString(circleClosePluralId, circleDisabled < 2 ? 1 : 2, Integer.valueOf(circleDisabled));
                ((TextView) activityDeviceSocketTimerConfig.binding.circleTimerText).setText(String.format("%s/%s/%s", circleTotalText, circleOpenText, circleCloseText));
                return;
            case 24:
                SwitchToggleListener switchToggleListener = (SwitchToggleListener) this.target;
                Throwable thermostatSmartConfigError = (Throwable) event_object;
                // As with the AC branch, the activity to toast on is read from the listener's
                // owner field.
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig = switchToggleListener.owner;
                int thermostatSmartConfigValue = ActivityDeviceThermostatSmartConfig.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceThermostatSmartConfig);
                ToastUtil.show(activityDeviceThermostatSmartConfig, thermostatSmartConfigError.getLocalizedMessage());
                return;
            case 25:
                ActivityDeviceThermostatK5C2 activityDeviceThermostatK5C2 = (ActivityDeviceThermostatK5C2) this.target;
                Throwable k5c2Error = (Throwable) event_object;
                int k5c2Value = ActivityDeviceThermostatK5C2.INIT_VALUE;
                Objects.requireNonNull(activityDeviceThermostatK5C2);
                ToastUtil.show(activityDeviceThermostatK5C2, k5c2Error.getLocalizedMessage());
                return;
            case 26:
                ActivityDeviceThermostatK5C6Argument activityDeviceThermostatK5C6Argument = (ActivityDeviceThermostatK5C6Argument) this.target;
                JsonNode argumentNode = (JsonNode) event_object;
                int argumentValue = ActivityDeviceThermostatK5C6Argument.DEFAULT_FLAG;
                Objects.requireNonNull(activityDeviceThermostatK5C6Argument);
                // Only the first info entry's time_zone is read, as a whole-hour offset; missing
                // data reads as 0, which is treated as non-negative.
                int timeZone = argumentNode.path("info").path(0).path("time_zone").asInt(0);
                // The sign and magnitude are stored apart: timeZoneIndex is 1 for zero or positive
                // offsets and 0 for negative ones, and timeZoneVisibility holds the absolute
                // value.
                activityDeviceThermostatK5C6Argument.timeZoneIndex = timeZone >= 0 ? 1 : 0;
                activityDeviceThermostatK5C6Argument.timeZoneVisibility = Math.abs(timeZone);
                // Minutes are always printed as 00; an offset of -5 shows "GMT -05:00" and 8 shows
                // "GMT +08:00".
                activityDeviceThermostatK5C6Argument.binding.timeZoneText.setText(String.format(Locale.getDefault(), "GMT %s%02d:%02d", timeZone >= 0 ? "+" : "-", Integer.valueOf(activityDeviceThermostatK5C6Argument.timeZoneVisibility), Integer.valueOf(0)));
                // tempVisibility restores the signed offset from the two stored parts, so -5
                // round-trips to -5.
                activityDeviceThermostatK5C6Argument.tempVisibility = activityDeviceThermostatK5C6Argument.timeZoneIndex == 0 ? -activityDeviceThermostatK5C6Argument.timeZoneVisibility : activityDeviceThermostatK5C6Argument.timeZoneVisibility;
                return;
            case 27:
                ActivityDeviceElectricityPriceSet activityDeviceElectricityPriceSet = (ActivityDeviceElectricityPriceSet) this.target;
                Throwable priceSetError = (Throwable) event_object;
                int priceSetValue = ActivityDeviceElectricityPriceSet.DEFAULT_MODE;
                Objects.requireNonNull(activityDeviceElectricityPriceSet);
                ToastUtil.show(activityDeviceElectricityPriceSet, priceSetError.getLocalizedMessage());
                return;
            case 28:
                ActivityDevicePeakValleySwitch activityDevicePeakValleySwitch = (ActivityDevicePeakValleySwitch) this.target;
                Throwable peakValleyError = (Throwable) event_object;
                int peakValleyValue = ActivityDevicePeakValleySwitch.DEFAULT_MODE;
                Objects.requireNonNull(activityDevicePeakValleySwitch);
                ToastUtil.show(activityDevicePeakValleySwitch, peakValleyError.getLocalizedMessage());
                return;
            default:
                // Fallback branch for every index not matched above; groupValues is a static list,
                // so clearing it here resets state shared by all instances of the T4 screen.
                ActivityDeviceThermostatT4SmartConfig activityDeviceThermostatT4SmartConfig = (ActivityDeviceThermostatT4SmartConfig) this.target;
                JsonNode smartConfigNode = (JsonNode) event_object;
                ArrayList<Integer> groupValueList = ActivityDeviceThermostatT4SmartConfig.groupValues;
                Objects.requireNonNull(activityDeviceThermostatT4SmartConfig);
                ActivityDeviceThermostatT4SmartConfig.groupValues.clear();
                // allWeeks and groupValues are reset before parsing, so an empty or missing
                // smart_cfg leaves both empty and skips the adapter refresh below.
                activityDeviceThermostatT4SmartConfig.allWeeks = 0;
                JsonNode smartConfig = smartConfigNode.path("smart_cfg");
                if (smartConfig.size() > 0) {
                    while (i < smartConfig.size()) {
                        int weekValue = smartConfig.path(i).asInt(0);
                        // A non-positive entry ends the branch at once: entries parsed before it
                        // stay in groupValues and allWeeks, but the adapter is not refreshed.
                        if (weekValue <= 0) {
                            return;
                        } else {
                            ActivityDeviceThermostatT4SmartConfig.groupValues.add(Integer.valueOf(weekValue));
                        }
                        // allWeeks is the bitwise OR of every accepted value, so entries 3 and 4
                        // give 7, and a value that repeats bits does not change the result.
                        activityDeviceThermostatT4SmartConfig.allWeeks = weekValue | activityDeviceThermostatT4SmartConfig.allWeeks;
                        i++;
                    }
                    ActivityDeviceThermostatT4SmartConfig.GroupAdapter groupAdapter = activityDeviceThermostatT4SmartConfig.adapter;
                    // The adapter is given the static list itself, so later clears of groupValues
                    // also empty the adapter's data.
                    groupAdapter.groups = ActivityDeviceThermostatT4SmartConfig.groupValues;
                    groupAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
