/*
 * Shows a screen for choosing how a device's electricity price is set. It inflates the layout,
 * checks that each required view exists, builds a SevenViewBinding, attaches click dispatchers to
 * two of its views and requests the device's current electricity price. The device comes from the
 * intent's "device" extra, and the request runs only when that extra is present. ChoiceAdapter is
 * a text list that colours the row at selectedPosition with the theme colour and every other row
 * grey.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenViewBinding;
import com.fenmedex.app.adapter.Device;
import app.api.DeviceApi;
import com.fenmedex.app.component.BaseActivity;
import app.device.callback.CallbackDispatcher;
import app.device.dispatch.DeviceClickDispatcher;
import app.boiler.ResultDispatcher;
import app.ui.handlers.ClickDispatcher;
import views.ViewFinder;
import com.fenmedex.oure.R;

public class ActivityDeviceElectricityPriceSet extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    public int selectedMode = DEFAULT_MODE;
    public int selectedTab = 0;
    public int selectedStep = 0;

    public Device device;
    public JsonNode config;
    public SevenViewBinding binding;

    @Override
    public final void onToolbarReady() {
        // Light status bar icons need API 23, so older devices get a half-translucent bar colour
        // instead of a transparent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(ActivityDeviceElectricityPriceSet.this).inflate(R.layout.activity_device_electricity_price_set, null, false);
        // Each lookup stores its id in missingId first, so a break leaves the id of the absent
        // view for the exception after the block.
        int missingId;
        missingId:
        {
            missingId = R.id.buttonNext;
            Button buttonNext = (Button) ViewFinder.findChildViewById(view, missingId);
            if (buttonNext == null) {
                break missingId;
            }
            missingId = R.id.layoutLocation;
            LinearLayout layoutLocation = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutLocation == null) {
                break missingId;
            }
            missingId = R.id.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, missingId);
            if (radioGroup == null) {
                break missingId;
            }
            missingId = R.id.radioPeakValleyPrice;
            RadioButton radioPeakValleyPrice = (RadioButton) ViewFinder.findChildViewById(view, missingId);
            if (radioPeakValleyPrice == null) {
                break missingId;
            }
            missingId = R.id.radioSinglePrice;
            RadioButton radioSinglePrice = (RadioButton) ViewFinder.findChildViewById(view, missingId);
            if (radioSinglePrice == null) {
                break missingId;
            }
            missingId = R.id.textLocation;
            TextView textLocation = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textLocation == null) {
                break missingId;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, missingId);
            if (toolbar == null) {
                break missingId;
            }
            binding = new SevenViewBinding((LinearLayout) view, buttonNext, layoutLocation, radioGroup, radioPeakValleyPrice,
                    radioSinglePrice, textLocation, toolbar, 1);
            // firstView and secondView are cast back to Button and LinearLayout when handlers are
            // attached, so the binding must hold those kinds of views in those places.
            setContentView(binding.getRoot());

            ((Button) binding.firstView).setOnClickListener(new DeviceClickDispatcher(this, 22));
            ((LinearLayout) binding.secondView).setOnClickListener(new ClickDispatcher(this, 8));

            device = getIntent().getParcelableExtra("device");

            if (device != null) {
                // CallbackDispatcher handles the response and ResultDispatcher any error;
                // bindUntilDestroy disposes the request when the activity is destroyed.
                DeviceApi.getElectricityPrice(device.deviceId).to(bindUntilDestroy()).subscribe(new CallbackDispatcher(this, 19),
                        new ResultDispatcher(this, 27));
            }
            return;
        }
        // Reached only by a break; it reports the resource name of the first missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class ChoiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ChoiceAdapter() {
            super(R.layout.view_recycler_item1, null);
        }

        /**
         * Starts at -1, so no row is highlighted until setSelectedPosition is called.
         */
        public int selectedPosition = -1;

        @Override
        public final void convert(BaseViewHolder holder, String item) {
            TextView select = holder.getView(R.id.text1);
            select.setText(item);
            // The row whose current adapter position equals selectedPosition gets the theme
            // colour; all others get #666666.
            if (selectedPosition == holder.getAdapterPosition()) {
                select.setTextColor(getResources().getColor(R.color.theme_color_primary));
            } else {
                select.setTextColor(Color.parseColor("#666666"));
            }
        }

        /**
         * Refreshes every row because the previously highlighted row must be recoloured too; an
         * index matching no row leaves every row grey.
         */
        public static void setSelectedPosition(ChoiceAdapter adapter, int index) {
            adapter.selectedPosition = index;
            adapter.notifyDataSetChanged();
        }
    }

}
