/*
 * Lets the user step through candidate codes for an air-conditioner model. onCreate binds eleven
 * required views and reads the brand, device, ir_type and JSON "model" extras, turning the JSON
 * elements into codeList. The first code becomes currentCode, and its last four characters are
 * shown along with a "position/total" counter. Clicks on two buttons and two test layouts go to
 * LearnCodeClickListener and LearnCodeNavigateListener, which receive this activity and so its
 * public fields.
 */
package com.fenmedex.app.device.infrared.ac;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.ThermostatPopMenuBinding;

import app.device.callback.LearnCodeClickListener;
import app.device.callback.LearnCodeNavigateListener;

import java.util.ArrayList;
import java.util.Locale;

import app.json.JsonUtils;

import views.ViewFinder;

public class ActivityDeviceInfraredACLearnCode extends BaseActivity {

    public static final int INITIAL_TYPE = 0;

    public int irType;

    public Device device;

    public ThermostatPopMenuBinding binding;

    public String brand;

    /**
     * Holds the codes in the order of the "model" JSON array. It stays empty if the extra fails to
     * parse.
     */
    public ArrayList<String> codeList;

    /**
     * Set to codeList.get(codeIndex) in onCreate. It stays null when codeList is empty.
     */
    public String currentCode;

    /**
     * Zero-based position in codeList; the counter shows it plus one.
     */
    public int codeIndex = 0;

    @SuppressWarnings("unused")
    public int pageIndex = 0;

    @Override
    public final void onToolbarReady() {

        // Same status-bar handling as the ready-learn screen: dark icons on a transparent bar from
        // API 23, a half-tinted colour before that.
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

        // Every lookup must succeed. The first missing id stops onCreate with missingView's
        // exception before any content is set.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_intrared_ac_learn_code, null, false);
        Button buttonMatchSuccess = (Button) ViewFinder.findChildViewById(root, R.id.button_match_success);
        if (buttonMatchSuccess == null) {
            throw missingView(root, R.id.button_match_success);
        }
        Button buttonNoResponse = (Button) ViewFinder.findChildViewById(root, R.id.button_no_response);
        if (buttonNoResponse == null) {
            throw missingView(root, R.id.button_no_response);
        }
        CardView cardView = (CardView) ViewFinder.findChildViewById(root, R.id.cardView);
        if (cardView == null) {
            throw missingView(root, R.id.cardView);
        }
        LinearLayout layoutResponse = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_response);
        if (layoutResponse == null) {
            throw missingView(root, R.id.layout_response);
        }
        LinearLayout layoutTestPowerOff = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_test_power_off);
        if (layoutTestPowerOff == null) {
            throw missingView(root, R.id.layout_test_power_off);
        }
        LinearLayout layoutTestTemp = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_test_temp);
        if (layoutTestTemp == null) {
            throw missingView(root, R.id.layout_test_temp);
        }
        TextView textCurrentModel = (TextView) ViewFinder.findChildViewById(root, R.id.text_current_model);
        if (textCurrentModel == null) {
            throw missingView(root, R.id.text_current_model);
        }
        TextView textCurrentPage = (TextView) ViewFinder.findChildViewById(root, R.id.text_current_page);
        if (textCurrentPage == null) {
            throw missingView(root, R.id.text_current_page);
        }
        TextView textDeviceTips = (TextView) ViewFinder.findChildViewById(root, R.id.text_device_tips);
        if (textDeviceTips == null) {
            throw missingView(root, R.id.text_device_tips);
        }
        TextView textTips = (TextView) ViewFinder.findChildViewById(root, R.id.text_tips);
        if (textTips == null) {
            throw missingView(root, R.id.text_tips);
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw missingView(root, R.id.toolbar);
        }
        binding = new ThermostatPopMenuBinding((LinearLayout) root, buttonMatchSuccess, buttonNoResponse, cardView,
                layoutResponse, layoutTestPowerOff, layoutTestTemp, textCurrentModel, textCurrentPage, textDeviceTips,
                textTips, toolbar);
        setContentView(binding.getRoot());

        ((Button) binding.thirdView).setOnClickListener(new LearnCodeClickListener(this, 0));
        ((Button) binding.fourthView).setOnClickListener(new LearnCodeNavigateListener(this, 0));
        ((LinearLayout) binding.layoutPowerOnTest).setOnClickListener(new LearnCodeClickListener(this, 1));
        ((LinearLayout) binding.layoutPowerOffTest).setOnClickListener(new LearnCodeNavigateListener(this, 1));
        Intent intent = getIntent();
        brand = intent.getStringExtra("brand");
        String jsonModel = intent.getStringExtra("model");
        // brand and irType are only stored here and are not read again in this class.
        device = intent.getParcelableExtra("device");
        codeList = new ArrayList<>();
        irType = intent.getIntExtra("ir_type", -1);

        try {
            // A parse failure is caught and printed below, leaving codeList empty.
            JsonNode allRes = JsonUtils.readTree(jsonModel);

            for (int i = 0; i < allRes.size(); i++) {

                // asText("") turns a missing or null element into an empty string, so each index
                // adds one entry. add(i, …) appends, because i equals the list size at every step.
                String model = allRes.path(i).asText("");

                codeList.add(i, model);
            }

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // Guards get(0). With no codes, both labels keep their layout text.
        if (codeList.size() > 0) {
            codeIndex = 0;
            currentCode = codeList.get(codeIndex);
            // Shows only the last four characters, so each code needs at least four. For example,
            // codes ["code0001","code0002"] show "0001" and the counter "1/2".
            String code = currentCode.substring(currentCode.length() - 4);
            ((TextView) binding.tenthView).setText(code);
            ((TextView) binding.eleventhView).setText(String.format(Locale.getDefault(), "%d/%d", (codeIndex + 1), codeList.size()));
        }
    }

    // Builds the error thrown when a required child view is absent from the inflated layout.
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
