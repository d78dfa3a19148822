/*
 * Sets up a screen whose title is chosen by a data key and which has a four-way period picker.
 * onCreate inflates and checks the layout, builds the binding, reads the device and key extras,
 * and fills two lists, one with the four period button ids and one with four binding views. It
 * then sets the title from the key, attaches one checked-change listener to the radio group and
 * checks the first view, which notifies that listener. The class has no logic beyond onCreate.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.binding.MultiLayoutBinding;
import listeners.RadioCheckListener;
import app.device.ui.InitFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import views.ViewFinder;

import java.util.ArrayList;

public class ActivityDeviceMelnoNorSystemK9C3ShowData extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Filled in onCreate in the order hour, day, month, year. periodButtons is filled in the same
     * step with four binding views.
     */
    public final ArrayList<Integer> periodButtonIds = new ArrayList<>();
    public final ArrayList<RadioButton> periodButtons = new ArrayList<>();
    /**
     * A single listener with code 0, created with the activity; onCreate attaches it to the radio
     * group.
     */
    public final RadioCheckListener checkedChangeListener = new RadioCheckListener(this, 0);
    public MultiLayoutBinding binding;
    public Device device;
    public InitFragment binding2;
    /**
     * Holds the key extra, which also picks the title in onCreate.
     */
    public String dataKey;

    /**
     * The listener is attached before holidayView is checked, so the initial check already reaches
     * it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each lookup throws a NullPointerException naming the resource when the layout lacks that
        // view. The layout root must be a LinearLayout for the binding cast.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c3_show_data, null, false);
        RadioButton buttonDay = (RadioButton) ViewFinder.findChildViewById(view, R.id.buttonDay);
        if (buttonDay == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonDay));
        }
        RadioButton buttonHour = (RadioButton) ViewFinder.findChildViewById(view, R.id.buttonHour);
        if (buttonHour == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonHour));
        }
        RadioButton buttonMonth = (RadioButton) ViewFinder.findChildViewById(view, R.id.buttonMonth);
        if (buttonMonth == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonMonth));
        }
        RadioButton buttonYear = (RadioButton) ViewFinder.findChildViewById(view, R.id.buttonYear);
        if (buttonYear == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonYear));
        }
        FrameLayout frameShow = (FrameLayout) ViewFinder.findChildViewById(view, R.id.frameShow);
        if (frameShow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.frameShow));
        }
        RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.radioGroup);
        if (radioGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.radioGroup));
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.toolbar));
        }

        binding = new MultiLayoutBinding((LinearLayout) view, buttonDay, buttonHour, buttonMonth, buttonYear,
                frameShow, radioGroup, toolbar, 2);
        setContentView(binding.getRoot());

        // A missing "device" extra leaves device null; this class does not read it again.
        device = (Device) getIntent().getParcelableExtra("device");

        // The key extra must be present, because switching on a null String throws
        // NullPointerException.
        String key = getIntent().getStringExtra("key");
        this.dataKey = key;

        periodButtonIds.add(R.id.buttonHour);
        periodButtonIds.add(R.id.buttonDay);
        periodButtonIds.add(R.id.buttonMonth);
        periodButtonIds.add(R.id.buttonYear);

        periodButtons.add((RadioButton) binding.holidayView);
        periodButtons.add((RadioButton) binding.devInfoView);
        periodButtons.add((RadioButton) binding.cancelButton);
        periodButtons.add((RadioButton) binding.messageView);

        // Keys H, T, ECO2, TVOC, PM25 and CH2O each map to one title resource. Matching is exact
        // and case-sensitive, so "pm25" keeps the current title.
        switch (key) {
            case "H":
                setTitle(R.string.device_title_hum_data);
                break;
            case "T":
                setTitle(R.string.device_title_temp_data);
                break;
            case "ECO2":
                setTitle(R.string.device_title_co2_data);
                break;
            case "TVOC":
                setTitle(R.string.device_title_tvoc_data);
                break;
            case "PM25":
                setTitle(R.string.device_title_pm25_data);
                break;
            case "CH2O":
                setTitle(R.string.device_title_ch2o_data);
                break;
            // Any other key falls through with the title unchanged.
            default:

        }

        ((RadioGroup) binding.shareView).setOnCheckedChangeListener(checkedChangeListener);
        ((RadioButton) binding.holidayView).setChecked(true);
    }
}
