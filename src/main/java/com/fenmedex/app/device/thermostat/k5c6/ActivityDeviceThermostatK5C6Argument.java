/*
 * Shows a parameter screen for the thermostat. onCreate binds two option rows and two buttons into
 * a SummaryPanelBinding, passes their clicks to K5c6ArgumentClickListener and
 * K5c6ArgumentCancelListener objects, and shows the temperature ceiling passed in the intent. It
 * also requests the device's details through DeviceApi; the result goes to a ResultDispatcher and
 * any error to a CallbackDispatcher while the activity lives. setupPicker prepares a NumberPicker
 * with a start value kept within its range.
 */
package com.fenmedex.app.device.thermostat.k5c6;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.api.DeviceApi;

import app.binding.SummaryPanelBinding;

import app.device.callback.CallbackDispatcher;

import app.device.listener2.PickerFormatter2;

import java.util.Locale;

import listeners.K5c6ArgumentCancelListener;
import listeners.K5c6ArgumentClickListener;

import app.boiler.ResultDispatcher;

import app.json.JsonUtils;
import app.json.ViewUtils;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public class ActivityDeviceThermostatK5C6Argument extends BaseActivity {

    /**
     * temp_max from the intent, clamped to 5 through 85, or -1 when the extra is missing.
     */
    public int selectedTempMax;
    public ObjectNode params = JsonUtils.newObjectNode();
    public static final int DEFAULT_FLAG = 0;
    public PickerFormatter2 zone = PickerFormatter2.K5C6_SIGN;
    public SummaryPanelBinding binding;

    public int timeZoneVisibility = View.GONE;
    public int timeZoneIndex = 0;
    public int tempLimit;
    public int tempVisibility = View.GONE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_k5c6_argment, null, false);
        int missingId;
        // A missing view breaks out of this labeled block, and the exception at its end names the
        // id held in missingId.
        bindViews:
        {
            missingId = R.id.button_cancel;
            Button buttonCancel = (Button) ViewBindings.findChildViewById(view, missingId);
            if (buttonCancel == null) {
                break bindViews;
            }
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewBindings.findChildViewById(view, missingId);
            if (buttonOk == null) {
                break bindViews;
            }
            missingId = R.id.layout_temp_max;
            LinearLayout layoutTempMax = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutTempMax == null) {
                break bindViews;
            }
            missingId = R.id.layout_time_zone;
            LinearLayout layoutTimeZone = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutTimeZone == null) {
                break bindViews;
            }
            missingId = R.id.text_temp_max;
            TextView textTempMax = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTempMax == null) {
                break bindViews;
            }
            missingId = R.id.text_time_zone;
            TextView textTimeZone = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTimeZone == null) {
                break bindViews;
            }
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewBindings.findChildViewById(view, missingId) == null) {
                break bindViews;
            }

            LinearLayout root = (LinearLayout) view;
            // Below, firstLayout and firstText serve as the temperature-ceiling row.
            binding = new SummaryPanelBinding(root, buttonCancel, buttonOk, layoutTempMax, layoutTimeZone,
                    textTempMax, textTimeZone, 1);
            setContentView(root);

            binding.firstLayout.setOnClickListener(new K5c6ArgumentClickListener(this, 0));
            binding.secondLayout.setOnClickListener(new K5c6ArgumentCancelListener(this, 0));

            binding.secondButton.setOnClickListener(new K5c6ArgumentClickListener(this, 1));
            binding.firstButton.setOnClickListener(new K5c6ArgumentCancelListener(this, 1));

            Intent it = getIntent();
            selectedTempMax = it.getIntExtra("temp_max", -1);

            // Only the exact value -1 hides the row. Any other value is clamped, so 90 shows as
            // 85℃, and 3 or -5 shows as 5℃.
            if (selectedTempMax == -1) {
                binding.firstLayout.setVisibility(View.GONE);
            } else {
                if (selectedTempMax < 5) {
                    selectedTempMax = 5;
                }

                if (selectedTempMax > 85) {
                    selectedTempMax = 85;
                }
                binding.firstLayout.setVisibility(View.VISIBLE);
                binding.firstText.setText(String.format(Locale.getDefault(), "%d℃", selectedTempMax));
            }

            // The "device" extra must be present, since its deviceId is read directly.
            Device device = it.getParcelableExtra("device");
            Maybe apiRequest = DeviceApi.getDeviceDetails(new String[]{device.deviceId});
            AutoDisposeConverter scheduler = bindUntilDestroy();

            ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(apiRequest))
                    .subscribe(new ResultDispatcher(this, 26),
                            new CallbackDispatcher(this, 18));

            getToolbar().setNavigationIcon(null);
            return;
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }


    /**
     * Keeps the default within 0 and maxvalue before setting it: with maxvalue 23, a default of 30
     * becomes 23 and -2 becomes 0. The minimum is always DEFAULT_FLAG, 0, and a null formatter
     * leaves the picker's own labels in place.
     */
    public final void setupPicker(NumberPicker picker, int maxvalue, int defaultvalue,
                                  NumberPicker.Formatter formatter) {

        defaultvalue = defaultvalue >= 0 ? defaultvalue : 0;
        defaultvalue = defaultvalue <= maxvalue ? defaultvalue : maxvalue;

        picker.setMinValue(DEFAULT_FLAG);
        picker.setMaxValue(maxvalue);
        picker.setValue(defaultvalue);

        if (formatter != null) {
            picker.setFormatter(formatter);
        }

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling rather than by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        ViewUtils.removeInputFilters(picker);
    }


    @Override
    public final void onToolbarReady() {
        // Light status-bar icons need API 23, so only there is the bar made fully transparent with
        // dark icons; older versions get a half-transparent colour instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(0);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar pad itself for the system bars now that the status bar is see-through.
        getToolbar().setFitsSystemWindows(true);
    }
}
