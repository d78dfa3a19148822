package com.fenmedex.app.device.thermostat.kp01c1520;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ThermostatPopMenuBinding;
import app.device.dispatch.DeviceClickDispatcher;
import app.thermostat.ui3.ActivityResultHandler;
import app.thermostat.ui3.KP01C1520Consumer;
import app.thermostat.ui3.ThermostatActivityHelper;
import app.thermostat.ui3.ThermostatClickListener;
import app.thermostat.ui3.ThermostatDialogClickListener;
import app.thermostat.ui3.ThermostatMenuClickListener;
import app.thermostat.ui3.ThermostatUpdateHandler;
import app.ui.widget.ExpandedBottomSheetDialog;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.Optional;

import state.ObservableValue;

/**
 * The KP01C1520 water-heating thermostat: power (ThermostatClickListener kind 0), key lock
 * (kind 1), leaving the shortcut temperatures (kind 2), the set temperature with down and up
 * buttons (ThermostatUpdateHandler kinds 12 and 13), the heating times list, and a header that
 * shrinks as the page scrolls (ThermostatActivityHelper).
 * The toolbar's menu opens device info, the delay shutdown picker, statistics, parameters (through
 * {@link #launcher}, answered by ActivityResultHandler) and the high-order modes.
 */
public class KP01C1520Activity extends DeviceBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * The views that the callbacks reach.
     */
    public static final class Binding {
        public View headerView;
        public View toolbarView;
        public View topSpacer;
        public ImageView iconImage;
        public View powerIcon;
        public View lockIcon;
        public View statusIndicator;
        public View secondaryStatusIndicator;
        public View countBadge;
        public TextView titleText;
        public TextView subtitleText;
        public TextView textTemperature;
        public TextView textTemperatureSecondary;
        public View backgroundPanel;
        public View backgroundPanelSecondary;
        public View powerButton;
        public View lockButton;
        public View modeButton;
        public View buttonMode;
        public View buttonHeat;
        public View buttonTimer;
        public View buttonShortcut;
        public View buttonDown;
        public View buttonUp;
    }

    /**
     * The heating periods of the day, with the device status they are drawn against.
     */
    public static final class TimeAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public JsonNode status;

        public TimeAdapter() {
            super(R.layout.item_kp01c1520_time);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object item) {
            holder.setText(R.id.textTime, String.valueOf(item));
        }

        public final void updateStatus(JsonNode status) {
            this.status = status;
            notifyDataSetChanged();
        }
    }

    public final Binding binding = new Binding();

    public TimeAdapter timeAdapter;

    /**
     * The last status, as the heating-time list draws it.
     */
    public JsonNode deviceStatus = app.json.JsonUtils.newObjectNode();

    public Double heatTime = 0d;

    /**
     * The delayed shutdown chosen in the menu's picker, as the epoch second to shut down at; 0 for
     * none.
     */
    public long delayShutdown;

    public int expandedHeight;
    public int minHeight;

    public final ObservableValue<Boolean> keyCloseState = new ObservableValue<>(false);
    public final ObservableValue<Boolean> keyLockState = new ObservableValue<>(false);
    public final ObservableValue<Integer> tempSet = new ObservableValue<>(20);
    public final ObservableValue<Integer> tempMin = new ObservableValue<>(5);
    public final ObservableValue<Optional<Integer>> tempOverride = new ObservableValue<>(Optional.empty());

    /**
     * A temperature chosen while the device was busy, sent once it reports again.
     */
    public final ObservableValue<Optional<Integer>> pendingTemperature = new ObservableValue<>(Optional.empty());

    public final ActivityResultLauncher<Intent> launcher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kp01c1520);

        binding.headerView = findViewById(R.id.headerView);
        binding.toolbarView = findViewById(R.id.toolbar);
        binding.topSpacer = findViewById(R.id.topSpacer);
        binding.iconImage = findViewById(R.id.iconImage);
        binding.powerIcon = findViewById(R.id.powerIcon);
        binding.lockIcon = findViewById(R.id.lockIcon);
        binding.statusIndicator = findViewById(R.id.statusIndicator);
        binding.secondaryStatusIndicator = findViewById(R.id.secondaryStatusIndicator);
        binding.countBadge = findViewById(R.id.countBadge);
        binding.titleText = findViewById(R.id.titleText);
        binding.subtitleText = findViewById(R.id.subtitleText);
        binding.textTemperature = findViewById(R.id.textTemperature);
        binding.textTemperatureSecondary = findViewById(R.id.textTemperatureSecondary);
        binding.backgroundPanel = findViewById(R.id.backgroundPanel);
        binding.backgroundPanelSecondary = findViewById(R.id.backgroundPanelSecondary);
        binding.powerButton = findViewById(R.id.powerButton);
        binding.lockButton = findViewById(R.id.lockButton);
        binding.modeButton = findViewById(R.id.modeButton);
        binding.buttonMode = findViewById(R.id.buttonMode);
        binding.buttonHeat = findViewById(R.id.buttonHeat);
        binding.buttonTimer = findViewById(R.id.buttonTimer);
        binding.buttonShortcut = findViewById(R.id.buttonShortcut);
        binding.buttonDown = findViewById(R.id.buttonDown);
        binding.buttonUp = findViewById(R.id.buttonUp);

        timeAdapter = new TimeAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(timeAdapter);

        binding.powerButton.setOnClickListener(new ThermostatClickListener(this, 0));
        binding.lockButton.setOnClickListener(new ThermostatClickListener(this, 1));
        // The shortcut button leaves the shortcut temperatures for the one set by hand (kind 2);
        // no handler serves the heat and timer buttons, which the layout leaves hidden.
        binding.buttonShortcut.setOnClickListener(new ThermostatClickListener(this, 2));
        RxView.clicks(binding.buttonDown)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ThermostatUpdateHandler(this, 12));
        RxView.clicks(binding.buttonUp)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ThermostatUpdateHandler(this, 13));
        // A step of the down and up buttons (tempOverride) is shown at once and becomes the
        // pending temperature, which KP01C1520Consumer 11 sends.
        tempOverride.observe().filter(Optional::isPresent)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(step -> {
                    new KP01C1520Consumer(this, 0).accept(step.get().doubleValue());
                    pendingTemperature.setValue(step);
                    new KP01C1520Consumer(this, 11).accept(null);
                });
        // The mode button opens the fast modes (child, comfortable, sleep, strong).
        binding.buttonMode.setOnClickListener(new DeviceClickDispatcher(this, 28));
        ((NestedScrollView) findViewById(R.id.scrollView)).setOnScrollChangeListener(new ThermostatActivityHelper(this));
        binding.headerView.post(() -> {
            expandedHeight = binding.topSpacer.getLayoutParams().height;
            minHeight = binding.toolbarView.getMeasuredHeight();
        });

        if (device != null) {
            binding.titleText.setText(device.name);
            binding.subtitleText.setText(device.name);
        }
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        deviceStatus = status;
        boolean closed = status.path("k_close").asBoolean(false);
        boolean locked = status.path("is_key_lock").asBoolean(false);
        keyCloseState.setValue(closed);
        keyLockState.setValue(locked);
        tempSet.setValue(status.path("hw_temp_set").asInt(tempSet.getValue()));
        tempOverride.setValue(Optional.empty());
        try {
            new ThermostatUpdateHandler(this, 1).accept(!closed);
            new ThermostatUpdateHandler(this, 2).accept(locked);
            new ThermostatUpdateHandler(this, 6).accept(locked);
            new ThermostatUpdateHandler(this, 4).accept(true);
            new KP01C1520Consumer(this, 0).accept(status.path("hw_temp_set").asDouble(0));
            new KP01C1520Consumer(this, 1).accept(status.path("is_heat").asBoolean(false));
            new KP01C1520Consumer(this, 11).accept(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a control command to the device.
     */
    public final void sendCommand(@NonNull ObjectNode command) {
        sendSet(command);
    }

    /**
     * Forgets the last status after the parameters screen has changed it, so the next status
     * poll (every 4 seconds while the screen shows) is drawn in full.
     */
    public final void loadDeviceStatus() {
        lastStatus = app.json.JsonUtils.newObjectNode();
    }

    /**
     * Leaves the shortcut temperatures (shortcut 0) for the temperature set by hand.
     */
    public final void restoreDefaults() {
        sendSet(app.json.JsonUtils.newObjectNode().put("shortcut", 0));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            // The rows this model's handlers serve: device info and the delay shutdown picker
            // (ThermostatDialogClickListener 0 and 1), environment data, parameters and the
            // high-order modes (ThermostatMenuClickListener 0 to 2); it has no timer, energy,
            // antifreeze or lock row.
            ThermostatPopMenuBinding menuBinding = ThermostatPopMenuBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(menuBinding.getRoot());
            dialog.show();
            menuBinding.fifthView.setVisibility(View.VISIBLE);
            for (View unserved : new View[]{menuBinding.secondView, menuBinding.thirdView, menuBinding.seventhView, menuBinding.eleventhView}) {
                unserved.setVisibility(View.GONE);
            }
            menuBinding.sixthView.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 0));
            menuBinding.fifthView.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 1));
            menuBinding.eighthView.setOnClickListener(new ThermostatMenuClickListener(this, dialog, 0));
            menuBinding.ninthView.setOnClickListener(new ThermostatMenuClickListener(this, dialog, 1));
            menuBinding.firstView.setOnClickListener(new ThermostatMenuClickListener(this, dialog, 2));
            menuBinding.fourthView.setOnClickListener(v -> dialog.dismiss());
        }
        return super.onOptionsItemSelected(item);
    }
}
