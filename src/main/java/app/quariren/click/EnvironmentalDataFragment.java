/*
 * Shows a device's environmental statistics as tabs, one for each metric the arguments enable, and
 * swaps the matching statistics fragment into a container below the tab strip. onCreateView
 * inflates the layout and builds the binding, and it fails at once if a required child is missing.
 * onViewCreated reads the arguments, adds tabs in a fixed order and picks the starting tab. Later
 * selections go through onTabSelected to showTabFragment, which maps each tab tag to a fragment
 * class and replaces the container content.
 */
package app.quariren.click;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import app.device.ui.BaseFragment;
import com.fenmedex.app.fragment.Ch2oDataStatisticsFragment;
import com.fenmedex.app.fragment.Eco2StatisticsFragment;
import com.fenmedex.app.fragment.HumidityStatisticsFragment;
import com.fenmedex.app.fragment.PM25StatisticsFragment;
import com.fenmedex.app.fragment.TempStatisticsFragment;
import com.fenmedex.app.fragment.TvocStatisticsFragment;
import com.fenmedex.oure.R;

import databinding.HorizontalPickerBinding;

public class EnvironmentalDataFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    public HorizontalPickerBinding binding;
    /**
     * Read from the arguments in onViewCreated and passed to every child fragment; it stays null
     * when no arguments were given.
     */
    public Device device;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kp6c2_environmental_data_statistics, container, false);
        // Id of the view reported when a required child is missing
        int missingId = R.id.fragment_container;
        // missingId is moved on before each lookup, so the exception names the first child that is
        // missing.
        LinearLayout fragmentContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            missingId = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_layout);
            if (tabLayout != null) {
                missingId = R.id.view_split_line;
                View splitLine = ViewBindings.findChildViewById(view, R.id.view_split_line);
                if (splitLine != null) {
                    binding = new HorizontalPickerBinding((LinearLayout) view, fragmentContainer, tabLayout, splitLine, 11);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments no tabs are added and the container stays empty.
        if (arguments == null) {
            return;
        }

        device = arguments.getParcelable("device");
        String showKey = arguments.getString("show_key");

        ((TabLayout) binding.secondView).addOnTabSelectedListener(this);

        // Tabs are added in the order ch2o, tvoc, pm25, co2, temp, hum, and an unset flag leaves
        // its tab out. The ch2o tab uses addTab without a selection flag, so TabLayout selects it
        // as the first tab and, since the listener is already registered, its fragment is shown at
        // once.
        if (arguments.getBoolean("support_ch2o", false)) {
            TabLayout.Tab ch2oTab = ((TabLayout) binding.secondView).newTab();
            ch2oTab.setText(R.string.text_ch2o);
            ch2oTab.setTag("ch2o");
            ((TabLayout) binding.secondView).addTab(ch2oTab);
        }

        if (arguments.getBoolean("support_tvoc", false)) {
            TabLayout.Tab tvocTab = ((TabLayout) binding.secondView).newTab();
            tvocTab.setText(getString(R.string.text_air_quality));
            tvocTab.setTag("tvoc");
            ((TabLayout) binding.secondView).addTab(tvocTab, false);
        }

        if (arguments.getBoolean("support_pm25", false)) {
            TabLayout.Tab tab = ((TabLayout) binding.secondView).newTab();
            tab.setText("PM2.5");
            tab.setTag("pm25");
            ((TabLayout) binding.secondView).addTab(tab, false);
        }

        if (arguments.getBoolean("support_co2", false)) {
            TabLayout.Tab tab = ((TabLayout) binding.secondView).newTab();
            // co2_title lets the caller replace the tab title; otherwise the default text is used.
            tab.setText(arguments.getString("co2_title", "E-CO\u2082"));
            tab.setTag("co2");
            ((TabLayout) binding.secondView).addTab(tab, false);
        }

        if (arguments.getBoolean("support_temp", false)) {
            TabLayout.Tab tab = ((TabLayout) binding.secondView).newTab();
            tab.setText(getString(R.string.label_status_temperature));
            tab.setTag("temp");
            ((TabLayout) binding.secondView).addTab(tab, false);
        }

        if (arguments.getBoolean("support_hum", false)) {
            TabLayout.Tab humTab = ((TabLayout) binding.secondView).newTab();
            humTab.setText(getString(R.string.label_status_humidity));
            humTab.setTag("hum");
            ((TabLayout) binding.secondView).addTab(humTab, false);
        }

        // A non-empty show_key selects the tab with the same tag, and if no tag matches, nothing
        // more is selected here. The explicit showTabFragment call covers a tab that is already
        // selected, for which select() only reaches the empty onTabReselected.
        if (!TextUtils.isEmpty(showKey)) {
            for (int i = 0; i < ((TabLayout) binding.secondView).getTabCount(); i++) {
                TabLayout.Tab tab = ((TabLayout) binding.secondView).getTabAt(i);
                if (tab != null) {
                    String tagKey = (String) tab.getTag();
                    if (!TextUtils.isEmpty(tagKey) && TextUtils.equals(showKey, tagKey)) {
                        tab.select();
                        showTabFragment(showKey);
                        break;
                    }
                }
            }
        } else {
            // Without show_key the first tab in the order above is chosen; with no tabs,
            // getTabAt(0) returns null and nothing is shown.
            TabLayout.Tab firstTab = ((TabLayout) binding.secondView).getTabAt(0);
            if (firstTab != null) {
                firstTab.select();
                showTabFragment((String) firstTab.getTag());
            }
        }

        // With zero or one tab, both the tab strip and thirdView are hidden, but a single tab's
        // fragment is still shown.
        if (((TabLayout) binding.secondView).getTabCount() <= 1) {
            ((TabLayout) binding.secondView).setVisibility(View.GONE);
            binding.thirdView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTabFragment((String) tab.getTag());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * A null or empty tag does nothing, and an unknown tag leaves f null, so the container is not
     * changed. Each known tag gets a new fragment with the device and show_data_introduction set
     * to false; replace() drops the previous fragment in fragment_container.
     */
    public final void showTabFragment(String tab) {
        if (TextUtils.isEmpty(tab)) {
            return;
        }

        Bundle args = new Bundle();
        args.putParcelable("device", device);

        Fragment f = null;
        switch (tab) {
            case "tvoc":
                args.putBoolean("show_data_introduction", false);
                f = new TvocStatisticsFragment();
                f.setArguments(args);
                break;
            case "co2":
                args.putBoolean("show_data_introduction", false);
                f = new Eco2StatisticsFragment();
                f.setArguments(args);
                break;
            case "pm25":
                args.putBoolean("show_data_introduction", false);
                f = new PM25StatisticsFragment();
                f.setArguments(args);
                break;
            case "ch2o":
                args.putBoolean("show_data_introduction", false);
                f = new Ch2oDataStatisticsFragment();
                f.setArguments(args);
                break;

            case "temp":
                args.putBoolean("show_data_introduction", false);
                f = new TempStatisticsFragment();
                f.setArguments(args);
                break;

            case "hum":
                args.putBoolean("show_data_introduction", false);
                f = new HumidityStatisticsFragment();
                f.setArguments(args);
                break;
        }

        if (f != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, f)
                    .commit();
        }
    }
}
