/*
 * Drives an air-conditioner infrared remote screen that also offers TV, set-top-box and custom-key
 * shortcuts for the same hub. onCreate builds the layout, gives every button a listener holding
 * this activity and an index, and loads a cached "mode" node from the "RemoteControl" preferences,
 * keyed by the device id, into modeData. onResume requests extended function info and TV/STB info.
 * refreshStatus reads the brand and model from a status and requests AC limits when the cache is
 * missing or doesn't match; otherwise it derives the swing, fan-speed and cooling-range fields.
 * sendAcCommand packs those fields and the last status into a "mode" integer plus shortcut
 * parameters and passes them to sendSet.
 */
package com.fenmedex.app.device.infrared.ac.kd7p2;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import app.chart.ActionClickListener;
import app.chart.ResultConsumer;

import app.api.IrApi;
import app.binding.ACControlTypeBinding;
import app.binding.SimplePopMenuBinding;
import app.callback.ActionConsumer;
import app.device.dialog.DismissClickListener;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.core.Maybe;

import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;


import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

import toolbar.ToolbarHelper;

import ui.infrared.ControlErrorConsumer;
import ui.infrared.RemoteButtonClickListener;
import ui.infrared.RemoteKeyClickListener;
import ui.infrared.RemoteStateConsumer;

import java.util.Locale;

import views.ViewFinder;

import com.orhanobut.logger.Logger;

public class ActivityDeviceInfraredACD7P2ControlType extends DeviceBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public ACControlTypeBinding binding;
    public Device intentDevice;
    /**
     * Stays null until the cached preference parses and holds a "mode" key. refreshStatus and the
     * three special-state getters all read it, and each getter reports no match while it is null.
     */
    public JsonNode modeData;

    /**
     * Capability flags copied from "cool.features" by refreshStatus. Each becomes false when its
     * key is missing, and sendAcCommand reads them to pick the swing and fan-speed bits.
     */
    public boolean upDownSwing;
    public boolean leftRightSwing;
    public boolean fanSpeedAuto;
    public boolean fanSpeedHigh;
    public boolean fanSpeedLow;
    public boolean fanSpeedMedium;
    // -1 until the model's cooling range is known: sendAcCommand then leaves the temperature as
    // it is.
    public int coolMinTemperature = -1;
    /**
     * -1 means no usable range, as with coolMinTemperature; refreshStatus sets the two together.
     */
    public int coolTemperatureFrom = -1;
    public int coolTemperatureTo = -1;
    /**
     * hasStbInfo and hasTvInfo need both brand and model non-empty, and sendStbKey and sendTvKey
     * send whatever values these hold.
     */
    public String stbBrand;
    public String stbModel;
    public String tvBrand;
    public String tvModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with no parent and attachToRoot false; the root is later cast to LinearLayout,
        // so the layout's top element must be one.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_ac_kd7p2_control_type, null, false);
        MaterialButton acMore = requireButton(view, R.id.buttonACMore);
        MaterialButton acPower = requireButton(view, R.id.buttonACPower);
        MaterialButton comfort = requireButton(view, R.id.buttonComfort);
        MaterialButton custom1 = requireButton(view, R.id.buttonCustom1);
        MaterialButton custom2 = requireButton(view, R.id.buttonCustom2);
        MaterialButton custom3 = requireButton(view, R.id.buttonCustom3);
        MaterialButton custom4 = requireButton(view, R.id.buttonCustom4);
        MaterialButton customMore = requireButton(view, R.id.buttonCustomMore);
        MaterialButton stbChannelAdd = requireButton(view, R.id.buttonSTBChannelAdd);
        MaterialButton stbChannelReduce = requireButton(view, R.id.buttonSTBChannelReduce);
        MaterialButton stbMore = requireButton(view, R.id.buttonSTBMore);
        MaterialButton stbMute = requireButton(view, R.id.buttonSTBMute);
        MaterialButton stbPower = requireButton(view, R.id.buttonSTBPower);
        MaterialButton sleep = requireButton(view, R.id.buttonSleep);
        MaterialButton superStrong = requireButton(view, R.id.buttonSuperStrong);
        MaterialButton tvMore = requireButton(view, R.id.buttonTVMore);
        MaterialButton tvOk = requireButton(view, R.id.buttonTVOk);
        MaterialButton tvPower = requireButton(view, R.id.buttonTVPower);
        MaterialButton tvVolumeAdd = requireButton(view, R.id.buttonTVVolumeAdd);
        MaterialButton tvVolumeReduce = requireButton(view, R.id.buttonTVVolumeReduce);
        // The toolbar is looked up only to check that it exists; it isn't passed to the binding.
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.toolbar)));
        }
        LinearLayout root = (LinearLayout) view;
        binding = new ACControlTypeBinding(root, acMore, acPower, comfort, custom1, custom2, custom3, custom4,
                customMore, stbChannelAdd, stbChannelReduce, stbMore, stbMute, stbPower, sleep, superStrong,
                tvMore, tvOk, tvPower, tvVolumeAdd, tvVolumeReduce);
        setContentView(root);

        // Indices 0 to 9 each appear once on a RemoteButtonClickListener and once on a
        // RemoteKeyClickListener, so a button is identified by the listener class together with
        // the number.
        binding.acPower.setOnClickListener(new RemoteButtonClickListener(this,0));
        binding.superStrong.setOnClickListener(new RemoteKeyClickListener(this,5));
        binding.comfort.setOnClickListener(new RemoteButtonClickListener(this,6));
        binding.sleep.setOnClickListener(new RemoteKeyClickListener(this,6));
        binding.acMore.setOnClickListener(new RemoteButtonClickListener(this,7));
        binding.tvPower.setOnClickListener(new RemoteKeyClickListener(this,7));
        binding.tvOk.setOnClickListener(new RemoteButtonClickListener(this,8));
        binding.tvVolumeAdd.setOnClickListener(new RemoteKeyClickListener(this,8));
        binding.tvVolumeReduce.setOnClickListener(new RemoteButtonClickListener(this,9));
        binding.tvMore.setOnClickListener(new RemoteKeyClickListener(this,9));
        binding.stbPower.setOnClickListener(new RemoteKeyClickListener(this,0));
        binding.stbMute.setOnClickListener(new RemoteButtonClickListener(this,1));
        binding.stbChannelAdd.setOnClickListener(new RemoteKeyClickListener(this,1));
        binding.stbChannelReduce.setOnClickListener(new RemoteButtonClickListener(this,2));
        binding.stbMore.setOnClickListener(new RemoteKeyClickListener(this,2));
        binding.custom1.setOnClickListener(new RemoteButtonClickListener(this,3));
        binding.custom2.setOnClickListener(new RemoteKeyClickListener(this,3));
        binding.custom3.setOnClickListener(new RemoteButtonClickListener(this,4));
        binding.custom4.setOnClickListener(new RemoteKeyClickListener(this,4));
        binding.customMore.setOnClickListener(new RemoteButtonClickListener(this,5));

        // Kept so it can be forwarded as the "device" extra to the TV, STB, AC and custom screens.
        intentDevice = (Device) getIntent().getParcelableExtra("device");
        setTitle(device.name);
        // The default "" makes a missing entry fail the isEmpty check, so nothing is parsed.
        final String v2 = getSharedPreferences("RemoteControl", MODE_PRIVATE).getString(device.deviceId, "");
        if (!TextUtils.isEmpty(v2)) {
            JsonNode rootNode;
            try {
                // On a parse failure the trace is printed and modeData stays null, which makes
                // refreshStatus call loadRemoteInfo once a status carries a brand and model.
                rootNode = JsonUtils.readTree(v2);
                if (rootNode.has("mode")) {
                    JsonNode mode = rootNode.path("mode");
                    modeData = mode;
                    Logger.d("modeData:", mode);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }
    }

    // Finds a required button of the inflated layout or fails with its resource name.
    private static MaterialButton requireButton(View view, int id) {
        MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(view, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        return button;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both requests end with the activity's lifecycle. The indices 0 and 1 tell the shared
        // consumer classes which reply they handle.
        IrApi.getIrExtendFuncInfo(device.deviceId, 0).to(RxAdapters.autoDispose(this)).subscribe(new RemoteStateConsumer(this,0), new ControlErrorConsumer(this,0));
        IrApi.getTvStbInfo(device.deviceId).to(RxAdapters.autoDispose(this)).subscribe(new RemoteStateConsumer(this,1), new ControlErrorConsumer(this,1));
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        // "ir_lib_pp" and "ir_lib_xh" are compared below with modeData's info.brand and
        // info.model. An empty one stops the method and leaves every field unchanged.
        final String modelProvince = status.path("ir_lib_pp").asText("");
        final String modelInfo = status.path("ir_lib_xh").asText("");
        if (TextUtils.isEmpty(modelProvince) || TextUtils.isEmpty(modelInfo)) {
            return;
        }
        // With no cached data only the limits request is made; the power button isn't updated on
        // this path.
        if (modeData == null) {
            loadRemoteInfo(modelProvince, modelInfo);
            return;
        }
        // When special.shutdown exists the power button always shows selected, whatever k_close
        // says.
        if (getShutdownState().first) {
            binding.acPower.setSelected(true);
        } else {
            // k_close defaults to true, so a status without it shows the AC as off.
            boolean acPower = !status.path("k_close").asBoolean(true);
            binding.acPower.setSelected(acPower);
        }
        final JsonNode info = modeData.path("info");
        // A different brand or model triggers a new limits request and skips parsing the stale
        // "cool" data.
        if (!modelProvince.equals(info.path("brand").asText("")) || !modelInfo.equals(info.path("model").asText(""))) {
            loadRemoteInfo(modelProvince, modelInfo);
            return;
        }
        // Without a "cool" node the flags and temperature fields keep their earlier values.
        if (modeData.has("cool")) {
            final JsonNode cool = modeData.path("cool");
            final JsonNode features = cool.path("features");
            final int minT = features.path("min_temperature").asInt(0);
            final int maxT = features.path("max_temperature").asInt(0);
            upDownSwing = features.path("up_down_swing").asBoolean(false);
            leftRightSwing = features.path("left_right_swing").asBoolean(false);
            fanSpeedAuto = features.path("fan_speed_auto").asBoolean(false);
            fanSpeedHigh = features.path("fan_speed_high").asBoolean(false);
            fanSpeedLow = features.path("fan_speed_low").asBoolean(false);
            fanSpeedMedium = features.path("fan_speed_medium").asBoolean(false);
            // Needs at least one nonzero bound and max not below min. For example 0/0 or 30/16
            // both reset all three fields to -1.
            if ((minT != 0 || maxT != 0) && maxT >= minT) {
                // Equal bounds, such as 20 and 20, set the minimum and both range ends to that one
                // value.
                if (maxT == minT) {
                    coolMinTemperature = minT;
                    coolTemperatureFrom = minT;
                    coolTemperatureTo = minT;
                } else {
                    // Examples: min 16 and max 30 give 16, from 24 to 26. Max 25 gives 24..25. Max
                    // 20 gives 20..20. Max 16 gives 16..16.
                    coolMinTemperature = Math.max(minT, 16);
                    if (maxT >= 26) {
                        coolTemperatureFrom = 24;
                        coolTemperatureTo = 26;
                    } else if (maxT >= 24) {
                        coolTemperatureFrom = 24;
                        coolTemperatureTo = maxT;
                    } else if (maxT > 16) {
                        coolTemperatureFrom = maxT;
                        coolTemperatureTo = maxT;
                    } else {
                        coolTemperatureFrom = maxT;
                        coolTemperatureTo = maxT;
                    }
                }
            } else {
                coolMinTemperature = -1;
                coolTemperatureFrom = -1;
                coolTemperatureTo = -1;
            }
        }
    }

    public final boolean hasIrLibInfo() {
        // Reads the same two keys as refreshStatus, but from lastStatus rather than from a passed
        // status.
        final String irlibPP = lastStatus.path("ir_lib_pp").asText("");
        final String irlibXH = lastStatus.path("ir_lib_xh").asText("");
        return !TextUtils.isEmpty(irlibPP) && !TextUtils.isEmpty(irlibXH);
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show; onOptionsItemSelected handles its
        // select_info_op item.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    public final boolean hasTvInfo() {
        return !TextUtils.isEmpty(tvBrand) && !TextUtils.isEmpty(tvModel);
    }

    public final boolean hasStbInfo() {
        return !TextUtils.isEmpty(stbBrand) && !TextUtils.isEmpty(stbModel);
    }

    public final void openTvActivity() {
        // Each open* method passes the same device extra so the next screen works on this hub.
        Intent intent = new Intent(this, ActivityDeviceSelraRia.class);
        intent.putExtra("device", intentDevice);
        this.startActivity(intent);
    }

    public final void openStbActivity() {
        Intent intent = new Intent(this, ActivityDeviceInfraredStb.class);
        intent.putExtra("device", intentDevice);
        this.startActivity(intent);
    }

    public final void openAcActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceInfraredACKD7P2.class);
        intent.putExtra("device", intentDevice);
        this.startActivity(intent);
    }

    /** The names ui.infrared's remote listeners read. */
    public final boolean hasAcRemote() {
        return hasIrLibInfo();
    }

    /** Custom-key learning: the custom remote screen. */
    public final void openKeyLearning() {
        openCustomActivity();
    }

    public final void handleTemperatureClick(int temperature, boolean windChange) {
        sendAcCommand(temperature, windChange);
    }

    public final void openCustomActivity() {
        Intent intent = new Intent(this, ActivityDeviceInfraredCustom.class);
        intent.putExtra("device", intentDevice);
        // ir_type 0 is the only extra added besides the device.
        intent.putExtra("ir_type", 0);
        this.startActivity(intent);
    }

    /**
     * Sends keyNumber + 1 padded to two digits: 0 gives "01", 9 gives "10", and 99 gives "100"
     * because %02d only sets a minimum width. Successes also pass through consumer index 5 and
     * errors go to index 6.
     */
    public final void sendChannelNumber(int keyNumber) {
        IrApi.sendIrKey(device.deviceId, device.info, 0, String.format(Locale.getDefault(), "%02d", keyNumber + 1)).doOnSuccess(new RemoteStateConsumer(this,5)).to(bindUntilDestroy()).subscribe(ResultConsumer.IGNORE_KEY_RESULT, new RemoteStateConsumer(this,6));
    }

    public final void sendAcCommand(int temperature, boolean windChange) {
        // Without a brand and model in lastStatus, nothing is sent and the AC setup screen opens
        // instead.
        if (!hasIrLibInfo()) {
            openAcActivity();
            return;
        }

        // 0xFF8F clears bits 4 to 6 and 0x10 then sets bit 4. For example, a mode of 0x75 becomes
        // 0x05 and then 0x15.
        int value = (lastStatus.path("mode").asInt(0) & 0xFF8F) | 0x10;
        // The low nibble holds the temperature as an offset from 16
        if (temperature != -1) {
            // Offsets 0 to 15 fit the nibble, so temperatures 16 to 31 apply; 24 gives 8, which
            // turns 0x15 into 0x18. -1 keeps the current nibble.
            value = (value & 0xFFF0) | (temperature - 16);
        }
        // 0xF1FF clears bits 9 to 11 before a speed is set: 0xA00 for high, 0 for auto, 0x600 for
        // medium, 0x200 for low. The first supported speed in that order wins, and with none
        // supported the bits are left as they are.
        if (windChange) {
            if (fanSpeedHigh) {
                value = (value & 0xF1FF) | 0xA00;
            } else if (fanSpeedAuto) {
                value = value & 0xF1FF;
            } else if (fanSpeedMedium) {
                value = (value & 0xF1FF) | 0x600;
            } else if (fanSpeedLow) {
                value = (value & 0xF1FF) | 0x200;
            }
        } else {
            // A plain temperature change still resets the fan to auto on models that support auto.
            if (fanSpeedAuto) {
                value = value & 0xF1FF;
            }
        }
        // true when k_close is false, meaning the AC is already on; a missing key counts as off.
        final boolean modeRx = !lastStatus.path("k_close").asBoolean(true);
        final ObjectNode param = JsonUtils.newObjectNode().put("is_shortcut", true);
        // A powered-off AC gets either the model's special shutdown value or k_close false in the
        // same request, so the command also switches it on.
        if (!modeRx) {
            if (getShutdownState().first) {
                param.put("shutdown", getShutdownState().second);
            } else {
                param.put("k_close", false);
            }
        }
        // Swing precedence: a special swing value alone, then a swing range (its first value with
        // stopswing 0), then mode bit 7 (0x80) for up-down, then bit 8 (0x100) for left-right.
        // Up-down wins when both flags are set.
        if (getSwingState().first) {
            param.put("swing", getSwingState().second);
        } else if (getSwingRangeState().first) {
            param.put("swing", getSwingRangeState().second.first);
            param.put("stopswing", 0);
        } else if (upDownSwing) {
            value = (value & 0xFF7F) | 0x80;
        } else if (leftRightSwing) {
            value = (value & 0xFEFF) | 0x100;
        }
        param.put("mode", value);
        sendSet(param);
    }

    public final void sendTvKey(String command) {
        // IR type 2 with the TV brand and model. The request is wrapped in a MaybePeek whose other
        // callbacks are empty, the result is ignored, and errors go to consumer index 4.
        Maybe request = IrApi.setIrCodeData(device.deviceId, device.info, 2, tvBrand, tvModel, command);
        RemoteStateConsumer consumer = new RemoteStateConsumer(this,3);
        Consumer emptyAction = Functions.emptyConsumer();
        MaybePeek operator = new MaybePeek<>(request, consumer, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(operator)).subscribe(ResultConsumer.IGNORE_CODE_RESULT, new RemoteStateConsumer(this,4));
    }

    public final void sendStbKey(String command) {
        // Same pattern as sendTvKey, but with IR type 3 and the STB brand and model, and with
        // ControlErrorConsumer instances at indices 3 and 4.
        Maybe request = IrApi.setIrCodeData(device.deviceId, device.info, 3, stbBrand, stbModel, command);
        ControlErrorConsumer consumer = new ControlErrorConsumer(this,3);
        Consumer emptyAction = Functions.emptyConsumer();
        MaybePeek operator = new MaybePeek<>(request, consumer, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(operator)).subscribe(ActionConsumer.IGNORE_RESULT, new ControlErrorConsumer(this,4));
    }

    /**
     * Returns (true, value) only when modeData has special.shutdown. A value that can't be read as
     * an int becomes 0, and every other case returns (false, 0).
     */
    public final Pair<Boolean,Integer> getShutdownState() {
        if (modeData == null) {
            return Pair.create(false, 0);
        }
        if (!modeData.has("special")) {
            return Pair.create(false, 0);
        }
        final JsonNode specialValue = modeData.path("special");
        if (specialValue.has("shutdown")) {
            final int shutdownValue = specialValue.path("shutdown").asInt(0);
            return Pair.create(true, shutdownValue);
        }
        return Pair.create(false, 0);
    }

    /**
     * Like getShutdownState, this reports no match when modeData is not set. It matches only when
     * both "swing" and "stopswing" are present.
     */
    public final Pair<Boolean, Pair<Integer,Integer>> getSwingRangeState() {
        if (modeData == null) {
            return Pair.create(false, Pair.create(0, 0));
        }
        if (!modeData.has("special")) {
            return Pair.create(false, Pair.create(0, 0));
        }
        final JsonNode specialValue = modeData.path("special");
        if (specialValue.has("swing") && specialValue.has("stopswing")) {
            final int swingValue = specialValue.path("swing").asInt(0);
            final int stopSwingValue = specialValue.path("stopswing").asInt(0);
            return Pair.create(true, Pair.create(swingValue, stopSwingValue));
        }
        return Pair.create(false, Pair.create(0, 0));
    }

    /**
     * Reports no match when modeData is not set. It matches only when "swing" is present without
     * "stopswing", so it never overlaps getSwingRangeState.
     */
    public final Pair<Boolean, Integer> getSwingState() {
        if (modeData == null) {
            return Pair.create(false, 0);
        }
        if (!modeData.has("special")) {
            return Pair.create(false, 0);
        }
        final JsonNode specialValue = modeData.path("special");
        if (specialValue.has("swing") && !specialValue.has("stopswing")) {
            final int swingValue = specialValue.path("swing").asInt(0);
            return Pair.create(true, swingValue);
        }
        return Pair.create(false,0);
    }

    public final void loadRemoteInfo(String modelProvince, String modelInfo) {
        // The limits are looked up by brand and model, handled by consumer index 2, and the
        // subscription ends when the activity is destroyed.
        IrApi.getAcLimitFunctions(modelProvince, modelInfo).to(bindUntilDestroy()).subscribe(new RemoteStateConsumer(this,2), new ControlErrorConsumer(this,2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Shows a bottom sheet with a device-info action and a cancel button. Every item,
        // including this one, still goes to the superclass handler.
        if (item.getItemId() == R.id.select_info_op) {
            final SimplePopMenuBinding binding = SimplePopMenuBinding.inflateSimpleMenu(LayoutInflater.from(this));
            final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(binding.getRootLayout());
            dialog.show();
            binding.deviceInfoButton.setOnClickListener(new ActionClickListener(this, dialog, 11));
            binding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 25));
        }
        return super.onOptionsItemSelected(item);
    }
}
