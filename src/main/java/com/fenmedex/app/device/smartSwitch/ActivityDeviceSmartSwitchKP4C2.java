/*
 * Control screen for a switch device with three rows, each a layout plus two images. onCreate
 * looks up ten required views and fails with the first missing ID. It wires two rows to
 * SwitchToggleClickListener (codes 0 and 1) and the middle row to DeviceClickDispatcher (code 14),
 * titles the toolbar with device.name, and hides rows according to device.subType. refreshStatus
 * turns the switch1..switch3 booleans of a status node into the selected state of each row's three
 * views. The options menu opens a bottom sheet offering device info and cancel.
 */
package com.fenmedex.app.device.smartSwitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.PopMenuDeviceThermostatBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.device.dispatch.DeviceClickDispatcher;

import app.account.PopupClickListener;

import app.device.dialog.DismissClickListener;
import app.ui.handlers.SwitchToggleClickListener;

import toolbar.ToolbarHelper;

import views.ViewFinder;

import app.ui.widget.ExpandedBottomSheetDialog;

public class ActivityDeviceSmartSwitchKP4C2 extends DeviceBaseActivity {

    public PopMenuDeviceThermostatBinding binding;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onToolbarReady() {

        // Colours the toolbar through ToolbarHelper with code 0.
        ToolbarHelper.applyColor(this, 0, getToolbar());
    }

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    @Override
    public final void refreshStatus(JsonNode data) {
        // A missing or non-boolean key reads as false, so an empty status node clears all three
        // rows; binding must already be set by onCreate.
        boolean switch1On = data.path("switch1").asBoolean(false);
        boolean switch2On = data.path("switch2").asBoolean(false);
        boolean switch3On = data.path("switch3").asBoolean(false);
        ((RelativeLayout) binding.rootView).setSelected(switch1On);
        ((ImageView) binding.textParam).setSelected(switch1On);
        ((ImageView) binding.textDeviceInfo).setSelected(switch1On);
        ((RelativeLayout) binding.textSmart).setSelected(switch2On);
        ((ImageView) binding.textPeakValleySwitch).setSelected(switch2On);
        ((ImageView) binding.textMessage).setSelected(switch2On);
        ((RelativeLayout) binding.textStatistics).setSelected(switch3On);
        ((ImageView) binding.textPowerDataStatistics).setSelected(switch3On);
        ((ImageView) binding.textPriceSet).setSelected(switch3On);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_smart_switch_kp4c2, null, false);
        // Views are looked up in order; the first missing one is reported by its ID
        PopMenuDeviceThermostatBinding viewBinding = null;
        // The chain checks three images, three lamp images, three layouts and the toolbar, ten
        // views in all, in that order.
        int missingId = R.id.image1;
        ImageView image1 = (ImageView) ViewFinder.findChildViewById(view, R.id.image1);
        if (image1 != null) {
            missingId = R.id.image2;
            ImageView image2 = (ImageView) ViewFinder.findChildViewById(view, R.id.image2);
            if (image2 != null) {
                missingId = R.id.image3;
                ImageView image3 = (ImageView) ViewFinder.findChildViewById(view, R.id.image3);
                if (image3 != null) {
                    missingId = R.id.imageButtonLamp1;
                    ImageView lamp1 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageButtonLamp1);
                    if (lamp1 != null) {
                        missingId = R.id.imageButtonLamp2;
                        ImageView lamp2 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageButtonLamp2);
                        if (lamp2 != null) {
                            missingId = R.id.imageButtonLamp3;
                            ImageView lamp3 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageButtonLamp3);
                            if (lamp3 != null) {
                                missingId = R.id.layout1;
                                RelativeLayout layout1 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout1);
                                if (layout1 != null) {
                                    missingId = R.id.layout2;
                                    RelativeLayout layout2 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout2);
                                    if (layout2 != null) {
                                        missingId = R.id.layout3;
                                        RelativeLayout layout3 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout3);
                                        if (layout3 != null) {
                                            missingId = R.id.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                // Built only when all ten views exist; the layout
                                                // root must be a LinearLayout for this cast.
                                                viewBinding = new PopMenuDeviceThermostatBinding((LinearLayout) view, image1,
                                                        image2, image3, lamp1, lamp2, lamp3, layout1, layout2, layout3, toolbar);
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
        if (viewBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = viewBinding;
        setContentView(binding.getRoot());

        ((RelativeLayout) binding.rootView).setOnClickListener(new SwitchToggleClickListener(this, 0));
        ((RelativeLayout) binding.textSmart).setOnClickListener(new DeviceClickDispatcher(this, 14));
        ((RelativeLayout) binding.textStatistics).setOnClickListener(new SwitchToggleClickListener(this, 1));

        getToolbar().setTitle(device.name);

        // subType 1 hides the middle row; subType 2 hides the other two; any other subType shows
        // all three. Hidden rows keep their listeners, and refreshStatus still updates their
        // selected state.
        if (device.subType == 1) ((RelativeLayout) binding.textSmart).setVisibility(View.GONE);

        if (device.subType == 2) {
            ((RelativeLayout) binding.rootView).setVisibility(View.GONE);
            ((RelativeLayout) binding.textStatistics).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu whose select_info_op item is handled below.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the sheet; every item, this one included, is then passed to
        // super.
        if (item.getItemId() == R.id.select_info_op) {
            //底部弹窗
            View view = View.inflate(this, R.layout.view_pop_menu_device_kp4c3, null);

            TextView text = view.findViewById(R.id.textCancel);
            TextView textDeviceInfo = view.findViewById(R.id.textDeviceInfo);
            TextView textTimerSetting = view.findViewById(R.id.textTimerSetting);
            ((TextView) view.findViewById(R.id.textSceneSetting)).setVisibility(View.GONE);
            textTimerSetting.setVisibility(View.GONE);


            // Listeners are attached right after show() in the same main-thread call, so they are
            // in place before the sheet can dispatch any tap.
            final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(view);
            dialog.show();
            // Cancel uses DismissClickListener with the dialog and code 0; device info uses
            // PopupClickListener with this activity, the dialog and code 15.
            text.setOnClickListener(new DismissClickListener(dialog, 0));

            textDeviceInfo.setOnClickListener(new PopupClickListener(this, dialog, 15));
        }
        // The result always comes from super, even when the sheet was opened here.
        return super.onOptionsItemSelected(item);
    }
}
