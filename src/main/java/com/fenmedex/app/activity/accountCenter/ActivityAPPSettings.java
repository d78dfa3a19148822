/*
 * Shows the app settings screen by placing SettingsFragment in R.id.settingsLayout. The fragment
 * binds the sound, vibrate and message switches and a server/area line to values from AppSettings.
 * It listens on the default SharedPreferences from onViewCreated until onDestroyView and rereads
 * every value through refreshSettings on any change. Rows are wired to SettingsItemClickListener
 * or SettingsClickListener, told apart by their index argument. onToolbarReady makes the status
 * bar transparent with dark icons where the platform allows.
 */
package com.fenmedex.app.activity.accountCenter;

import androidx.viewbinding.ViewBindings;
import app.account.SettingsClickListener;
import app.account.SettingsItemClickListener;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import app.binding.ThermostatPopupBinding;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.common.AppSettings;

import java.util.AbstractMap;

import app.device.ui.CountryLookup;

public class ActivityAPPSettings extends BaseActivity {

    @Override
    public final void onToolbarReady() {
        // API 23 and later can draw dark status-bar icons, so the bar can be fully transparent.
        // Older versions use the color_translate_half resource for the bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //修改状态栏文字图标颜色;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //修改状态栏颜色;
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //修改状态栏颜色;
            int statusBarColor = getResources().getColor(R.color.color_translate_half);
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // There is no savedInstanceState check here, so a recreated activity replaces any restored
        // SettingsFragment with a fresh instance.
        transaction.replace(R.id.settingsLayout, new SettingsFragment(), null);
        transaction.commit();
    }

    public static class SettingsFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        public ThermostatPopupBinding binding;
        public CountryLookup areaManager;

        @Override
        public final void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // An "Auto" key mapped to the localised common_text_auto string is added to
            // areaManager.extraEntries. Because this runs in onCreate, the entry is present before
            // refreshSettings first calls getCountryName.
            areaManager = CountryLookup.create();
            String autoText = getString(R.string.common_text_auto);
            areaManager.extraEntries.add(new AbstractMap.SimpleEntry<>("Auto", autoText));
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_app_settings, container, false);
            // missingId is advanced before each lookup, so the exception below names the first
            // view that the layout lacks.
            int missingId = R.id.lineArea;
            LinearLayout lineArea = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lineArea);
            if (lineArea != null) {
                missingId = R.id.lineSound;
                ConstraintLayout lineSound = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.lineSound);
                if (lineSound != null) {
                    missingId = R.id.lineVibrate;
                    ConstraintLayout lineVibrate = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.lineVibrate);
                    if (lineVibrate != null) {
                        missingId = R.id.lineXg;
                        ConstraintLayout lineXg = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.lineXg);
                        if (lineXg != null) {
                            missingId = R.id.switchMessage;
                            SwitchCompat switchMessage = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switchMessage);
                            if (switchMessage != null) {
                                missingId = R.id.switchSound;
                                SwitchCompat switchSound = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switchSound);
                                if (switchSound != null) {
                                    missingId = R.id.switchVibrate;
                                    SwitchCompat switchVibrate = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switchVibrate);
                                    if (switchVibrate != null) {
                                        missingId = R.id.textViewAreaDetail;
                                        TextView textViewAreaDetail = (TextView) ViewBindings.findChildViewById(view, R.id.textViewAreaDetail);
                                        if (textViewAreaDetail != null) {
                                            binding = new ThermostatPopupBinding((LinearLayout) view, lineArea,
                                                    lineSound, lineVibrate, lineXg, switchMessage, switchSound,
                                                    switchVibrate, textViewAreaDetail, 5);
                                            return binding.getRoot();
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

        @Override
        public final void onDestroyView() {
            // Unregistering before the view is torn down stops onSharedPreferenceChanged from
            // calling refreshSettings against a binding whose views are gone.
            PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroyView();
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            // This registration pairs with the one removed in onDestroyView, so the listener is
            // active only while the binding's views exist.
            PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

            // With is_change_area_enabled false, the area row is hidden but still gets a click
            // listener and is still refreshed.
            if (!getResources().getBoolean(R.bool.is_change_area_enabled)) {
                ((LinearLayout) binding.gridView).setVisibility(View.GONE);
            }

            // The switches are filled from stored values before any click listener is attached.
            refreshSettings();

            ((LinearLayout)binding.gridView).setOnClickListener(new SettingsItemClickListener(this, 0));
            ((ConstraintLayout)binding.hhmmPickerView).setOnClickListener(new SettingsClickListener(this, 0));
            ((ConstraintLayout)binding.relativeLayoutView6).setOnClickListener(new SettingsItemClickListener(this, 1));
            ((ConstraintLayout)binding.gpsLayoutView).setOnClickListener(new SettingsClickListener(this, 1));
        }

        /**
         * Sound and vibrate are read through AppSettings helpers. The message flag is read
         * straight from AppSettings.preferences and defaults to true when "settings_message" has
         * never been written.
         */
        public final void refreshSettings() {
            ((SwitchCompat)binding.relativeLayoutView3).setChecked(AppSettings.isSoundEnabled());
            ((SwitchCompat)binding.imageViewMainModel).setChecked(AppSettings.isVibrateEnabled());
            ((SwitchCompat)binding.relativeLayoutView4).setChecked(AppSettings.preferences.getBoolean("settings_message", true));

            String server = AppSettings.getServer();
            String name = areaManager.getCountryName(server);
            // TextUtils.isEmpty covers both null and "". For example, if getServer returns "us"
            // and no country name is found, the line reads the common_unknown text followed by "
            // us".
            String _name = !TextUtils.isEmpty(name) ? name : getString(R.string.common_unknown);
            ((TextView)binding.relativeLayoutView7).setText(String.format("%s %s", _name, server));
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The key is ignored, so a change to any preference rereads all the displayed values.
            refreshSettings();
        }
    }
}
