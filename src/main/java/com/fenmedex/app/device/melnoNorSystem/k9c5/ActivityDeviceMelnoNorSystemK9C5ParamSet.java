package com.fenmedex.app.device.melnoNorSystem.k9c5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;


import app.api.DeviceApi;
import bindings.ParamSetBinding;
import app.boiler.ResultDispatcher;
import app.chart.SwitchCallback;
import app.data.DeviceCache;
import app.device.listener2.ActionClickListener;
import app.json.JsonUtils;

import extras.IntentExtras;

import views.ViewFinder;
import androidx.viewbinding.ViewBindings;

/**
 * Screen for editing six per-sensor thresholds (CH2O, CO2, humidity, PM2.5, temperature, TVOC).
 * Each is stored as one packed int in the device's out_cdt_conf array.
 */
public class ActivityDeviceMelnoNorSystemK9C5ParamSet extends AbstractDeviceActivity {

    public static final int DEFAULT_VALUE = 0;
    public ParamSetBinding binding;
    public ObjectNode deviceConfig;
    public ArrayNode outCdtConf;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k9c5_param_set, null, false);
        // id of the view that is looked up, reported if it is missing
        int missingId = R.id.buttonOkParameter;
        Button buttonOkParameter = (Button) ViewFinder.findChildViewById(view, R.id.buttonOkParameter);
        if (buttonOkParameter != null) {
            missingId = R.id.editTextCh2o;
            EditText editTextCh2o = (EditText) ViewFinder.findChildViewById(view, R.id.editTextCh2o);
            if (editTextCh2o != null) {
                missingId = R.id.editTextCo2;
                EditText editTextCo2 = (EditText) ViewFinder.findChildViewById(view, R.id.editTextCo2);
                if (editTextCo2 != null) {
                    missingId = R.id.editTextHumidity;
                    EditText editTextHumidity = (EditText) ViewFinder.findChildViewById(view, R.id.editTextHumidity);
                    if (editTextHumidity != null) {
                        missingId = R.id.editTextPm25;
                        EditText editTextPm25 = (EditText) ViewFinder.findChildViewById(view, R.id.editTextPm25);
                        if (editTextPm25 != null) {
                            missingId = R.id.editTextTemperature;
                            EditText editTextTemperature = (EditText) ViewFinder.findChildViewById(view,
                                    R.id.editTextTemperature);
                            if (editTextTemperature != null) {
                                missingId = R.id.editTextTvoc;
                                EditText editTextTvoc = (EditText) ViewFinder.findChildViewById(view, R.id.editTextTvoc);
                                if (editTextTvoc != null) {
                                    LinearLayout layout = (LinearLayout) view;
                                    missingId = R.id.switchCh2o;
                                    SwitchCompat switchCh2o = (SwitchCompat) ViewFinder.findChildViewById(view,
                                            R.id.switchCh2o);
                                    if (switchCh2o != null) {
                                        missingId = R.id.switchCo2;
                                        SwitchCompat switchCo2 = (SwitchCompat) ViewFinder.findChildViewById(view,
                                                R.id.switchCo2);
                                        if (switchCo2 != null) {
                                            missingId = R.id.switchHumidity;
                                            SwitchCompat switchHumidity = (SwitchCompat) ViewBindings
                                                    .findChildViewById(view, R.id.switchHumidity);
                                            if (switchHumidity != null) {
                                                missingId = R.id.switchPm25;
                                                SwitchCompat switchPm25 = (SwitchCompat) ViewBindings
                                                        .findChildViewById(view, R.id.switchPm25);
                                                if (switchPm25 != null) {
                                                    missingId = R.id.switchTemperature;
                                                    SwitchCompat switchTemperature = (SwitchCompat) ViewBindings
                                                            .findChildViewById(view, R.id.switchTemperature);
                                                    if (switchTemperature != null) {
                                                        missingId = R.id.switchTvoc;
                                                        SwitchCompat switchTvoc = (SwitchCompat) ViewBindings
                                                                .findChildViewById(view, R.id.switchTvoc);
                                                        if (switchTvoc != null) {
                                                            missingId = R.id.toolbar;
                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings
                                                                    .findChildViewById(view, R.id.toolbar);
                                                            if (toolbar != null) {
                                                                this.binding = new ParamSetBinding(layout,
                                                                        buttonOkParameter, editTextCh2o, editTextCo2,
                                                                        editTextHumidity, editTextPm25,
                                                                        editTextTemperature, editTextTvoc, layout,
                                                                        switchCh2o, switchCo2, switchHumidity,
                                                                        switchPm25, switchTemperature, switchTvoc,
                                                                        toolbar);
                                                                setContentView(binding.getRoot());
                                                                ((Button) binding.buttonOkParameter).setOnClickListener(new ActionClickListener(this, 11));
                                                                // A device missing from the cache gets a new empty
                                                                // node, which then takes the disabled path below.
                                                                // When the device is cached, this is the same object
                                                                // the map holds, so the set in submitConfig also
                                                                // changes the cached entry.
                                                                deviceConfig = (ObjectNode) DeviceCache.deviceMap.getOrDefault(device.deviceId, JsonUtils.newObjectNode());
                                                                // A missing or empty sensor_out disables all inputs
                                                                // and the OK button. outCdtConf is left null on this
                                                                // path, so submitConfig must not run.
                                                                if (deviceConfig.path("sensor_out").asText("").equals("")) {
                                                                    disableInput((EditText) binding.editCh2o,(SwitchCompat) binding.switchCh2o);
                                                                    disableInput((EditText) binding.editCo2,(SwitchCompat) binding.switchCo2);
                                                                    disableInput((EditText) binding.editHumidity,(SwitchCompat) binding.switchHumidity);
                                                                    disableInput((EditText) binding.editPm25,(SwitchCompat) binding.switchPm25);
                                                                    disableInput((EditText) binding.editTemperature,(SwitchCompat) binding.switchTemperature);
                                                                    disableInput((EditText) binding.editTvoc,(SwitchCompat) binding.switchTvoc);
                                                                    ((Button) binding.buttonOkParameter).setEnabled(false);
                                                                }else {
                                                                    // Array positions are fixed: 0 CH2O, 1 CO2, 2
                                                                    // humidity, 3 PM2.5, 4 temperature, 5 TVOC.
                                                                    // submitConfig must write the same indices.
                                                                    outCdtConf = deviceConfig.path("out_cdt_conf").isArray()
                                                                            ? (ArrayNode) deviceConfig.path("out_cdt_conf")
                                                                            : deviceConfig.arrayNode().add(DEFAULT_VALUE).add(DEFAULT_VALUE).add(DEFAULT_VALUE)
                                                                                    .add(DEFAULT_VALUE).add(DEFAULT_VALUE).add(DEFAULT_VALUE);
                                                                    // A position past the end of the array reads as
                                                                    // DEFAULT_VALUE 0, so the field shows 0 and the
                                                                    // switch is left as laid out.
                                                                    final int ch2o = outCdtConf.path(0).asInt(DEFAULT_VALUE);
                                                                    final int co2 = outCdtConf.path(1).asInt(DEFAULT_VALUE);
                                                                    final int humidity = outCdtConf.path(2).asInt(DEFAULT_VALUE);
                                                                    final int pm25 = outCdtConf.path(3).asInt(DEFAULT_VALUE);
                                                                    final int temperature = outCdtConf.path(4).asInt(DEFAULT_VALUE);
                                                                    final int tvoc = outCdtConf.path(5).asInt(DEFAULT_VALUE);
                                                                    restoreInput(ch2o, (EditText) binding.editCh2o,(SwitchCompat) binding.switchCh2o);
                                                                    restoreInput(co2, (EditText) binding.editCo2,(SwitchCompat) binding.switchCo2);
                                                                    restoreInput(humidity, (EditText) binding.editHumidity,(SwitchCompat) binding.switchHumidity);
                                                                    restoreInput(pm25, (EditText) binding.editPm25,(SwitchCompat) binding.switchPm25);
                                                                    restoreInput(temperature, (EditText) binding.editTemperature,(SwitchCompat) binding.switchTemperature);
                                                                    restoreInput(tvoc, (EditText) binding.editTvoc,(SwitchCompat) binding.switchTvoc);
                                                                }
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Both controls are disabled together so neither a value nor its switch can be changed.
     */
    public final void disableInput(EditText editText,SwitchCompat switchCompat) {
        editText.setEnabled(false);
        switchCompat.setEnabled(false);
    }
    /**
     * Writes one field's packed value into outCdtConf at index, with the value in the upper bits
     * and the switch state in bit 0.
     */
    public final void submitConfig(EditText editText,SwitchCompat switchCompat,int index) {
        final int enable = switchCompat.isChecked() ? 1 : 0;
        // The field text, after trimming, has to parse as a decimal int; a blank field counts as DEFAULT_VALUE.
        final String text = editText.getText().toString().trim();
        final int value = text.isEmpty() ? DEFAULT_VALUE : Integer.parseInt(text);

        // Packing example: a value of 5 with the switch on gives (5<<1)|1 = 11, and restoreInput
        // turns 11 back into 5 and on. Values must fit in 31 bits or the shift drops the top bit.
        IntentExtras.setAt((value<<1) | enable, outCdtConf, index);
        // the last entry sends the whole configuration to the device
        if (index == 5) {
            deviceConfig.set("out_cdt_conf", outCdtConf);
            DeviceApi.setDeviceParams(device.deviceId, device.info, deviceConfig)
                    .to(bindUntilDestroy())
                    .subscribe(new ResultDispatcher(this,4) , new SwitchCallback(this, 26));
        }

    }
    /**
     * Unpacks a stored threshold into its field and switch. c = 11 gives the text "5" and a
     * checked switch.
     */
    public final void restoreInput(int c, EditText editText,SwitchCompat switchCompat) {
        // bit 0 holds the enable flag, the higher bits hold the value
        final int value = c >> 1;
        final int enable = c & 1;
        editText.setText(String.valueOf(value));
        // The switch is only ever turned on here, never off, so an unset bit leaves it in its
        // layout state.
        if (enable == 1) {
            switchCompat.setChecked(true);
        }
    }

}
