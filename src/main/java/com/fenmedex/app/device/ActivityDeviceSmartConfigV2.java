/*
 * Lists the timer entries of a smart configuration passed in as a JSON array string and lets the
 * user edit each one on a detail screen. onCreate parses the "args" extra into slotArray and
 * builds one two-line row per entry, and onItemClickListener opens
 * ActivityDeviceSmartConfigV2Detail for a result under request code 177. onActivityResult writes
 * the returned value back through IntentExtras.updateSlot and refreshes that row. Each entry's
 * bits 8–15 and 16–23 index the smart_config_time string array, and its low byte is a temperature.
 */
package com.fenmedex.app.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import extras.IntentExtras;

import app.chart.ClickDispatcher;

import app.json.JsonUtils;

import databinding.HorizontalPickerBinding;

import toolbar.ToolbarHelper;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ActivityDeviceSmartConfigV2 extends BaseActivity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Rows are HashMaps held by the adapter; onActivityResult edits them in place.
     */
    public SimpleAdapter listAdapter;
    /**
     * Working copy of the entries; the rows show it, and edits from the detail screen go back into
     * it.
     */
    public ArrayNode slotArray;
    /**
     * Passed to the detail screen; 5 when the Intent gives none.
     */
    public int tempMax;
    public HorizontalPickerBinding binding;
    /**
     * Labels indexed by the start and end bytes of each entry.
     */
    public String[] timeNames;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.applyToolbar(this, DEFAULT_FLAGS, getToolbar());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // 177 is the code that onItemClickListener uses when it opens the detail screen.
        if (requestCode == 177) {

            int result = data.getIntExtra("value", -1);
            int position = data.getIntExtra("position", -1);

            // Both extras are required; a result missing either leaves the list unchanged.
            if (result != -1 && position != -1) {

                IntentExtras.updateSlot(result, this.slotArray, position);

                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>) this.listAdapter.getItem(position);

                // SimpleAdapter.getItem returns the map held in its list, so changing it and
                // notifying redraws that row.
                map.put("value", formatTimeSlot(result));
                this.listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentRoot = LayoutInflater.from(this)
            .inflate(R.layout.activity_device_smart_config_v2, null, false);
        Button buttonDone = (Button) ViewFinder.findChildViewById(contentRoot, R.id.buttonDone);
        if (buttonDone == null) {
            throw missingViewException(contentRoot, R.id.buttonDone);
        }
        ListView listView = (ListView) ViewFinder.findChildViewById(contentRoot, R.id.listView);
        if (listView == null) {
            throw missingViewException(contentRoot, R.id.listView);
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(contentRoot, R.id.toolbar);
        if (toolbar == null) {
            throw missingViewException(contentRoot, R.id.toolbar);
        }
        binding = new HorizontalPickerBinding((FrameLayout) contentRoot, buttonDone, listView, toolbar, 6);
        setContentView(binding.getRoot());

        ((ListView) binding.listView).setOnItemClickListener(onItemClickListener);
        ((Button) binding.buttonDone).setOnClickListener(new ClickDispatcher(this, 28));

        Intent intent = getIntent();
        String slotJson = intent.getStringExtra("args");
        this.tempMax = intent.getIntExtra("tempMax", 5);

        try {
            // Any exception, including invalid JSON or a non-array root failing the cast, leaves
            // an empty array and so an empty list.
            slotArray = (ArrayNode) JsonUtils.readTree(slotJson).deepCopy();
        } catch (Exception e) {
            e.printStackTrace();
            this.slotArray = JsonUtils.newArrayNode();
        }

        this.timeNames = getResources().getStringArray(R.array.smart_config_time);

        ArrayList<Map<String, String>> list = new ArrayList<>();

        for (int i = 0; i < this.slotArray.size(); i++) {

            HashMap<String, String> map = new HashMap<>();
            map.put("name", String.format(Locale.getDefault(), "%s %d", getString(R.string.title_timer), i + 1));
            // path(i).asInt(0) reads a missing or non-numeric entry as 0.
            map.put("value", this.formatTimeSlot(this.slotArray.path(i).asInt(0)));
            list.add(map);
        }

        this.listAdapter = new SimpleAdapter(
            this, list, R.layout.item_info_list_two_line,
            new String[]{"name", "value"}, new int[]{R.id.text1, R.id.text2});

        ((ListView) binding.listView).setAdapter(this.listAdapter);
    }

    // Builds the error thrown when a required child view is not in the inflated layout
    private static NullPointerException missingViewException(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * E.g. 0x00100520 gives "timeNames[5] ~ timeNames[16]  32℃"; a byte past the end of timeNames
     * throws ArrayIndexOutOfBoundsException.
     */
    public final String formatTimeSlot(int slot) {
        return String.format(Locale.getDefault(), "%s ~ %s  %d℃",
            this.timeNames[slot >> 8 & 0xFF],
            this.timeNames[slot >> 16 & 0xFF],
            slot & 0xFF);
    }


    /**
     * Set when the instance is constructed, before onCreate, so it already exists when onCreate
     * registers it.
     */
    public final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Read at click time, so an entry already edited on the detail screen is sent with its
            // new value.
            int slot = slotArray.path(position).asInt(0);

            Intent intent = new Intent();
            intent.setClass(ActivityDeviceSmartConfigV2.this, ActivityDeviceSmartConfigV2Detail.class);
            intent.putExtra("value", slot);
            intent.putExtra("position", position);
            intent.putExtra("tempMax", tempMax);

            startActivityForResult(intent, 177);
        }
    };
}
