package com.fenmedex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.chart.ClickDispatcher;
import app.chart.DialogClickListener;
import app.common.AppSettings;
import app.device.ui.CountryLookup;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.oure.R;

import java.util.List;
import java.util.Locale;

/**
 * Chooses the server area. At start-up ("isStartUpSetArea" true, the default) it is skipped once an
 * area has been chosen, and login follows. Otherwise the areas are listed, the current one checked;
 * the confirm button (ClickDispatcher kind 1) stores the choice and opens login. When no area has
 * been chosen yet, a dialog offers the area of the device's locale (DialogClickListener kind 0).
 */
public class ActivityAppSettingsGuide extends BaseActivity {

    /**
     * A list adapter that hands out the list it shows.
     */
    public static final class AreaAdapter extends ArrayAdapter<String> {
        public final List<String> items;

        public AreaAdapter(Context context, List<String> items) {
            super(context, android.R.layout.simple_list_item_single_choice, items);
            this.items = items;
        }

        public final List<String> getItems() {
            return items;
        }
    }

    /**
     * The views that the callbacks reach: the area list.
     */
    public static final class Binding {
        public View serverList;
        public View buttonConfirm;
    }

    public final Binding binding = new Binding();

    public final CountryLookup countryLookup = CountryLookup.create();

    public AreaAdapter adapter;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean startUp = getIntent().getBooleanExtra("isStartUpSetArea", true);
        boolean serverSet = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("settings_server_set", false);
        if (startUp && serverSet) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_app_settings_guide);
        binding.serverList = findViewById(R.id.server_list);
        binding.buttonConfirm = findViewById(R.id.button_confirm);

        adapter = new AreaAdapter(this, countryLookup.getCountryNames());
        ListView serverList = (ListView) binding.serverList;
        serverList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        serverList.setAdapter(adapter);
        int current = adapter.getItems().indexOf(countryLookup.getCountryName(AppSettings.getServer()));
        if (current >= 0) {
            serverList.setItemChecked(current, true);
            serverList.setSelection(current);
        }
        binding.buttonConfirm.setOnClickListener(new ClickDispatcher(this, 1));

        if (!serverSet) {
            String localArea = countryLookup.getCountryName(Locale.getDefault().getCountry());
            if (adapter.getItems().contains(localArea)) {
                new AlertDialog.Builder(this)
                        .setMessage(localArea)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(this, localArea, 0))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        }
    }
}
