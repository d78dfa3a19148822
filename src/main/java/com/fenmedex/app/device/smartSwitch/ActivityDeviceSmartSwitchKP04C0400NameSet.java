/*
 * Shows an editable name field for each gang of a multi-gang smart switch, prefilled from the
 * launching intent. onCreate inflates the layout and checks that every required view exists. It
 * wraps those views in a binding and installs that binding's root as the content view. The
 * device's subType decides how many rows appear: each threshold from 0 to 5 reveals one more row
 * and fills its field from the matching name1 to name6 extra. Both buttons hand their clicks to
 * dispatcher objects built with this activity and a numeric code, so whatever the buttons do is
 * carried out outside this class.
 */
package com.fenmedex.app.device.smartSwitch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ui.handlers.ClickDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.binding.DeviceUpgradeBinding;
import app.device.dispatch.DeviceClickDispatcher;
import views.ViewFinder;

//智慧开关名称设置
public class ActivityDeviceSmartSwitchKP04C0400NameSet extends AbstractDeviceActivity {
    /**
     * Holds the checked views once onCreate has run; it is null before then.
     */
    public DeviceUpgradeBinding binding;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status-bar icons and only exists from API 23,
        // so only there can the bar be transparent. Older versions keep their default icons and
        // get a colour resource behind them instead. setSystemUiVisibility replaces any visibility
        // flags set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Asks the toolbar to apply the system window insets as padding, so its content is not
        // covered by the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    // Finds a child view the layout must contain, failing with its resource name otherwise
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the full package:type/entry form, so the message names the
            // missing view as it appears in the layout.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and attached later by setContentView. The layout's root must
        // be a LinearLayout, or the cast made when the binding is built throws ClassCastException.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_switch_kp04c0400_name_set, null, false);
        // Every lookup goes through requireView, so a layout missing any of these ids fails here
        // with the id's resource name instead of later with a bare null dereference.
        Button cancelButton = (Button) requireView(view, R.id.button_cancel);
        Button saveButton = (Button) requireView(view, R.id.button_save);
        EditText editName1 = (EditText) requireView(view, R.id.edit_name1);
        EditText editName2 = (EditText) requireView(view, R.id.edit_name2);
        EditText editName3 = (EditText) requireView(view, R.id.edit_name3);
        EditText editName4 = (EditText) requireView(view, R.id.edit_name4);
        EditText editName5 = (EditText) requireView(view, R.id.edit_name5);
        EditText editName6 = (EditText) requireView(view, R.id.edit_name6);
        LinearLayout layout1 = (LinearLayout) requireView(view, R.id.layout1);
        LinearLayout layout2 = (LinearLayout) requireView(view, R.id.layout2);
        LinearLayout layout3 = (LinearLayout) requireView(view, R.id.layout3);
        LinearLayout layout4 = (LinearLayout) requireView(view, R.id.layout4);
        LinearLayout layout5 = (LinearLayout) requireView(view, R.id.layout5);
        LinearLayout layout6 = (LinearLayout) requireView(view, R.id.layout6);
        MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.toolbar);
        binding = new DeviceUpgradeBinding((LinearLayout) view, cancelButton, saveButton,
                editName1, editName2, editName3, editName4, editName5, editName6,
                layout1, layout2, layout3, layout4, layout5, layout6, toolbar);
        // Installs the same root that was inflated above, so the views held by the binding are the
        // ones on screen.
        setContentView(binding.getRoot());

        ((Button) binding.buttonUpdateSuccess).setOnClickListener(new DeviceClickDispatcher(this, 11));
        ((Button) binding.buttonUpgrade).setOnClickListener(new ClickDispatcher(this, 0));

        Intent intent = getIntent();
        // The checks are cumulative. subType 0 shows only the first row, and subType 2 shows rows
        // one to three with name1 to name3. subType 5 or higher shows all six, and a negative
        // subType leaves every row's visibility as the layout sets it. device is dereferenced
        // here, so it must already be set.
        if (device.subType >= 0) {
            // A missing extra yields null, which setText shows as an empty field.
            String name1 = intent.getStringExtra("name1");
            ((EditText) binding.layoutUpgrading).setText(name1);
            ((LinearLayout) binding.layoutCheckUpdate).setVisibility(View.VISIBLE);
        }
        if (device.subType >= 1) {
            String name2 = intent.getStringExtra("name2");
            ((EditText) binding.layoutVersion).setText(name2);
            ((LinearLayout) binding.layoutUpdate).setVisibility(View.VISIBLE);
        }
        if (device.subType >= 2) {
            String name3 = intent.getStringExtra("name3");
            ((EditText) binding.textUpdateSuccessTips).setText(name3);
            ((LinearLayout) binding.layoutUpdateSuccess).setVisibility(View.VISIBLE);
        }
        if (device.subType >= 3) {
            String name4 = intent.getStringExtra("name4");
            ((EditText) binding.textUpgrade).setText(name4);
            ((LinearLayout) binding.textCheck).setVisibility(View.VISIBLE);
        }

        if (device.subType >= 4) {
            String name5 = intent.getStringExtra("name5");
            ((EditText) binding.imageLogo).setText(name5);
            ((LinearLayout) binding.textNoNewVersion).setVisibility(View.VISIBLE);
        }
        if (device.subType >= 5) {
            String name6 = intent.getStringExtra("name6");
            ((EditText) binding.textVersion).setText(name6);
            ((LinearLayout) binding.textUpdateLog).setVisibility(View.VISIBLE);
        }
        // Clearing the navigation icon removes the toolbar's up arrow, leaving the buttons and the
        // system back action as the ways out.
        getToolbar().setNavigationIcon(null);
    }

    public static final int INIT_VALUE = 0;
}
