/*
 * Runs an infrared TV remote screen for one device: six fixed buttons for channel, volume, power
 * and signal, plus two grids of keys, with the pressed key sent to the device. onCreate checks
 * that fifteen required views exist, builds the binding and calls initViews. initViews attaches
 * click dispatchers, fills the menu grid with nine icon keys and the number grid with twelve text
 * keys, and disables the six fixed buttons. While resumed, the screen polls every four seconds and
 * passes only changed results to TvInfoConsumer. applyKeyStatus reads a key-state node, stores
 * brand and model, and enables each key and shows its custom marker. sendKey and
 * openRemoteLearning both use brand and model, which stay null until applyKeyStatus has run.
 */
package com.fenmedex.app.device.infrared.tvAndStb.tv;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.account.MultiClickListener;
import app.api.IrApi;
import app.binding.PopMenuDeviceKd7p2Binding;
import app.binding.ThermostatBottomWindowBinding;
import app.boiler.ResultDispatcher;
import app.device.callback.DialogDismissListener;
import app.common.TimerSetting;
import app.device.listener2.ValueConverter;
import app.selraria.ErrorLogConsumer;
import app.selraria.TvDialogClickListener;
import app.selraria.TvInfoConsumer;
import app.selraria.TvItemChildClickListener;
import app.selraria.TvKeyClickListener;
import app.selraria.TvKeyMinusClickListener;
import app.json.RxAdapters;
import app.chart.ActionClickListener;
import app.infrared.remote.ListenerDispatcher;
import toolbar.ToolbarHelper;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceSelraRia extends AbstractDeviceActivity {

    /**
     * Passed as iconRes for number keys; KeyAdapter reads iconRes only for keys with an empty
     * label, so this 0 is never used as a drawable.
     */
    public static final int ZERO_INDEX = 0;
    /**
     * Limits the remote-learning prompt in applyKeyStatus to the first time brand or model comes
     * back empty for this activity instance.
     */
    public boolean firstVisit = true;
    public ThermostatBottomWindowBinding binding;
    public TimerSetting remoteLearner;

    /**
     * Filled by applyKeyStatus from pp and xh, and null before that. After that they may be empty
     * strings; sendKey and openRemoteLearning pass them on as they are.
     */
    public String brand;
    public String model;

    /**
     * Both grids use KeyAdapter: menuAdapter holds icon keys and numberAdapter holds text keys.
     * applyKeyStatus updates the RemoteKey objects in both lists in place.
     */
    public KeyAdapter menuAdapter;
    public KeyAdapter numberAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_tv, null, false);
        // id tracks the current lookup, so the exception at the end names the first missing view.
        int id = R.id.button_channel_add;
        ImageButton channelAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_channel_add);
        if (channelAdd != null) {
            id = R.id.button_channel_reduce;
            ImageButton channelReduce = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_channel_reduce);
            if (channelReduce != null) {
                id = R.id.button_power;
                ImageButton powerButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_power);
                if (powerButton != null) {
                    id = R.id.button_signal_source;
                    ImageButton signalSource = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_signal_source);
                    if (signalSource != null) {
                        id = R.id.button_volume_add;
                        ImageButton volumeAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_volume_add);
                        if (volumeAdd != null) {
                            id = R.id.button_volume_reduce;
                            ImageButton volumeReduce = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_volume_reduce);
                            if (volumeReduce != null) {
                                id = R.id.image_channel_add_diy;
                                ImageView channelAddDiy = (ImageView) ViewFinder.findChildViewById(view, R.id.image_channel_add_diy);
                                if (channelAddDiy != null) {
                                    id = R.id.image_channel_reduce_diy;
                                    ImageView channelReduceDiy = (ImageView) ViewFinder.findChildViewById(view, R.id.image_channel_reduce_diy);
                                    if (channelReduceDiy != null) {
                                        id = R.id.image_power_diy;
                                        ImageView powerDiy = (ImageView) ViewFinder.findChildViewById(view, R.id.image_power_diy);
                                        if (powerDiy != null) {
                                            id = R.id.image_signal_source_diy;
                                            ImageView signalSourceDiy = (ImageView) ViewFinder.findChildViewById(view, R.id.image_signal_source_diy);
                                            if (signalSourceDiy != null) {
                                                id = R.id.image_volume_add_diy;
                                                ImageView volumeAddDiy = (ImageView) ViewFinder.findChildViewById(view, R.id.image_volume_add_diy);
                                                if (volumeAddDiy != null) {
                                                    id = R.id.image_volume_reduce_diy;
                                                    ImageView volumeReduceDiy = (ImageView) ViewFinder.findChildViewById(view,
                                                            R.id.image_volume_reduce_diy);
                                                    if (volumeReduceDiy != null) {
                                                        id = R.id.recycler_view_menu;
                                                        FullRecyclerView menuRecycler = (FullRecyclerView) ViewFinder.findChildViewById(view,
                                                                R.id.recycler_view_menu);
                                                        if (menuRecycler != null) {
                                                            id = R.id.recycler_view_number;
                                                            FullRecyclerView numberRecycler = (FullRecyclerView) ViewFinder.findChildViewById(view,
                                                                    R.id.recycler_view_number);
                                                            if (numberRecycler != null) {
                                                                id = R.id.toolbar;
                                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                                        R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    binding = new ThermostatBottomWindowBinding((LinearLayout) view,
                                                                            channelAdd, channelReduce, powerButton, signalSource,
                                                                            volumeAdd, volumeReduce, channelAddDiy, channelReduceDiy,
                                                                            powerDiy, signalSourceDiy, volumeAddDiy, volumeReduceDiy,
                                                                            menuRecycler, numberRecycler, toolbar, 1);
                                                                    setContentView(binding.getRoot());
                                                                    // initViews reads binding fields, so it must run
                                                                    // only after binding is assigned here.
                                                                    initViews();
                                                                    return;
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
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each fixed button gets this activity and an index; TvKeyClickListener and
     * TvKeyMinusClickListener each take three buttons, with indexes 0 to 2.
     */
    private void initViews() {
        remoteLearner = new TimerSetting(this);

        ((ImageButton) binding.layoutLockButton).setOnClickListener(new TvKeyClickListener(this, 0));

        ((ImageButton) binding.alarmMsgButton).setOnClickListener(new TvKeyMinusClickListener(this, 0));

        ((ImageButton) binding.antifreezeConfigButton).setOnClickListener(new TvKeyClickListener(this, 1));

        ((ImageButton) binding.cancelButton).setOnClickListener(new TvKeyMinusClickListener(this, 1));

        ((ImageButton) binding.dataStatisticsButton).setOnClickListener(new TvKeyClickListener(this, 2));

        ((ImageButton) binding.delayShutdownButton).setOnClickListener(new TvKeyMinusClickListener(this, 2));

        ((FullRecyclerView) binding.tvModeButton).setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Both grids are three-column vertical staggered grids, so the nine menu keys form three
        // rows of three and the twelve number keys form four rows.
        menuAdapter = new KeyAdapter();
        ((FullRecyclerView) binding.tvModeButton).setAdapter(menuAdapter);

        // Menu keys go to TvItemChildClickListener and number keys to ListenerDispatcher with
        // index 2. Both receive the clicks that KeyAdapter raises through setOnItemChildClick.
        menuAdapter.setOnItemChildClickListener(new TvItemChildClickListener(this));

        ((FullRecyclerView) binding.tempMonitorButton).setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        numberAdapter = new KeyAdapter();
        ((FullRecyclerView) binding.tempMonitorButton).setAdapter(numberAdapter);

        numberAdapter.setOnItemChildClickListener(new ListenerDispatcher(this, 2));

        // Each menu key has an empty label, so KeyAdapter shows it as an icon button using
        // iconRes. The key string is the name looked up under keys in the key-state node.
        List<RemoteKey> keys = new ArrayList<>();
        keys.add(new RemoteKey("top", "", R.drawable.icon_home_page_selector));
        keys.add(new RemoteKey("up", "", R.drawable.icon_arrow_up));
        keys.add(new RemoteKey("mute", "", R.drawable.icon_mute_selector));

        keys.add(new RemoteKey("left", "", R.drawable.icon_arrow_left));
        keys.add(new RemoteKey("OK", "", R.drawable.icon_ok_selector));
        keys.add(new RemoteKey("right", "", R.drawable.icon_right_selector));

        keys.add(new RemoteKey("back", "", R.drawable.icon_back_selector));
        keys.add(new RemoteKey("down", "", R.drawable.icon_bottom_selector));
        keys.add(new RemoteKey("menu", "", R.drawable.icon_menu_selector));

        menuAdapter.setNewData(keys);

        // Number keys have a visible label, so they show as text buttons; "-/--" is displayed as
        // "- -" and "cancel" as an arrow.
        List<RemoteKey> keys2 = new ArrayList<>();
        keys2.add(new RemoteKey("1", "1", ZERO_INDEX));
        keys2.add(new RemoteKey("2", "2", ZERO_INDEX));
        keys2.add(new RemoteKey("3", "3", ZERO_INDEX));

        keys2.add(new RemoteKey("4", "4", ZERO_INDEX));
        keys2.add(new RemoteKey("5", "5", ZERO_INDEX));
        keys2.add(new RemoteKey("6", "6", ZERO_INDEX));

        keys2.add(new RemoteKey("7", "7", ZERO_INDEX));
        keys2.add(new RemoteKey("8", "8", ZERO_INDEX));
        keys2.add(new RemoteKey("9", "9", ZERO_INDEX));

        keys2.add(new RemoteKey("-/--", "- -", ZERO_INDEX));
        keys2.add(new RemoteKey("0", "0", ZERO_INDEX));
        keys2.add(new RemoteKey("cancel", "←", ZERO_INDEX));

        // Every RemoteKey starts with valid false, so all grid keys stay disabled, like the six
        // fixed buttons disabled next, until applyKeyStatus marks them valid.
        numberAdapter.setNewData(keys2);

        ((ImageButton) binding.layoutLockButton).setEnabled(false);
        ((ImageButton) binding.alarmMsgButton).setEnabled(false);
        ((ImageButton) binding.antifreezeConfigButton).setEnabled(false);
        ((ImageButton) binding.cancelButton).setEnabled(false);
        ((ImageButton) binding.dataStatisticsButton).setEnabled(false);
        ((ImageButton) binding.delayShutdownButton).setEnabled(false);
    }

    /**
     * Passes irType 2, the same constant sendKey gives IrApi, along with the current brand and
     * model, which may still be null if no key state has arrived.
     */
    public final void openRemoteLearning() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceSelraRiaAndStbRemoteLearning.class);
        intent.putExtra("brand", brand);
        intent.putExtra("model", model);
        intent.putExtra("device", device);
        intent.putExtra("irType", 2);
        startActivity(intent);
    }

    /**
     * Expects pp, xh and a keys object. An empty brand or model triggers the non-cancelable prompt
     * once; the yes button goes to MultiClickListener index 23, and no just closes the dialog.
     */
    public final void applyKeyStatus(JsonNode key_state) {

        brand = key_state.path("pp").asText("");
        model = key_state.path("xh").asText("");

        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)) {
            if (firstVisit) {
                firstVisit = false;

                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.text_is_remote_learning))
                        .setCancelable(false)
                        .setNegativeButton(R.string.text_no, null)
                        .setPositiveButton(R.string.text_yes, new MultiClickListener(this, 23))
                        .show();
            }
        }

        // Jackson's path() returns a missing node rather than null, so this check and the per-key
        // checks below never stop the method. An absent key instead reads valid and selfdef as
        // false, which disables it and hides its marker.
        JsonNode keys = key_state.path("keys");
        if (keys == null) {
            return;
        }

        // Flags are written into the adapter's own RemoteKey objects, and notifyDataSetChanged
        // then rebinds every row. For example, keys {"OK":{"valid":true}} enables only OK in the
        // menu grid and leaves the other eight keys disabled.
        List<RemoteKey> keyList = menuAdapter.getData();
        for (int i = 0; i < keyList.size(); i++) {
            RemoteKey key = keyList.get(i);
            JsonNode key_node = keys.path(key.key);
            if (key_node != null) {
                key.valid = key_node.path("valid").asBoolean(false);
                key.selfDefined = key_node.path("selfdef").asBoolean(false);
            }
        }
        menuAdapter.notifyDataSetChanged();

        List<RemoteKey> keyList2 = numberAdapter.getData();
        for (int i = 0; i < keyList2.size(); i++) {
            RemoteKey key = keyList2.get(i);
            JsonNode key_node = keys.path(key.key);
            if (key_node != null) {
                key.valid = key_node.path("valid").asBoolean(false);
                key.selfDefined = key_node.path("selfdef").asBoolean(false);
            }
        }
        numberAdapter.notifyDataSetChanged();

        // The six fixed buttons are matched by name: ch+, ch-, power, signal, vol+ and vol- each
        // enable one ImageButton from valid and show or hide one ImageView from selfdef.
        JsonNode ch_add = keys.path("ch+");
        if (ch_add != null) {
            ((ImageButton) binding.layoutLockButton).setEnabled(ch_add.path("valid").asBoolean(false));
            ((ImageView) binding.deviceInfoButton).setVisibility(ch_add.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode ch_reduce = keys.path("ch-");
        if (ch_reduce != null) {
            ((ImageButton) binding.alarmMsgButton).setEnabled(ch_reduce.path("valid").asBoolean(false));
            ((ImageView) binding.highOrderButton).setVisibility(ch_reduce.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode power = keys.path("power");
        if (power != null) {
            ((ImageButton) binding.antifreezeConfigButton).setEnabled(power.path("valid").asBoolean(false));
            ((ImageView) binding.paramSetButton).setVisibility(power.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode signals = keys.path("signal");
        if (signals != null) {
            ((ImageButton) binding.cancelButton).setEnabled(signals.path("valid").asBoolean(false));
            ((ImageView) binding.remoteLearningButton).setVisibility(signals.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode volume_add = keys.path("vol+");
        if (volume_add != null) {
            ((ImageButton) binding.dataStatisticsButton).setEnabled(volume_add.path("valid").asBoolean(false));
            ((ImageView) binding.shareDeviceButton).setVisibility(volume_add.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode volume_reduce = keys.path("vol-");
        if (volume_reduce != null) {
            ((ImageButton) binding.delayShutdownButton).setEnabled(volume_reduce.path("valid").asBoolean(false));
            ((ImageView) binding.smartConfigButton).setVisibility(volume_reduce.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Uses the stored brand and model with IR type 2. doOnSubscribe runs TvInfoConsumer index 2
     * when the request starts, and the call is bound until destroy. In subscribe, the first
     * consumer takes the emitted value and TvInfoConsumer index 3 takes errors.
     */
    public final void sendKey(String key) {
        IrApi.setIrCodeData(device.deviceId, device.info, 2, brand, model, key)
                .doOnSubscribe(new TvInfoConsumer(this, 2))
                .to(bindUntilDestroy())
                .subscribe(ErrorLogConsumer.PRINT_TRACE, new TvInfoConsumer(this, 3));
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows this menu; onOptionsItemSelected reacts only to its select_info_op
        // item.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;

    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // For select_info_op, a bottom sheet with four entries opens, and each entry's listener is
        // given the dialog. The method still falls through to super, so it returns whatever the
        // base class returns.
        if (item.getItemId() == R.id.select_info_op) {

            PopMenuDeviceKd7p2Binding breakBinding = PopMenuDeviceKd7p2Binding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(breakBinding.getRoot());
            dialog.show();

            breakBinding.textRemoteLeaning.setOnClickListener(new TvDialogClickListener(this, dialog, 0));

            breakBinding.textChannelSet.setOnClickListener(new ActionClickListener(this, dialog, 13));

            breakBinding.textCustomButton.setOnClickListener(new TvDialogClickListener(this, dialog, 1));

            breakBinding.textCancel.setOnClickListener(new DialogDismissListener(dialog, 14));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The view type comes from the label: an empty label gives type 1, the menu layout with an
     * ImageButton, and any other label gives type 0, the number layout with a Button. convert
     * branches on the same test, so the layout and the branch always agree.
     */
    public static final class KeyAdapter extends com.chad.library.adapter.base.BaseDelegateMultiAdapter<RemoteKey, BaseViewHolder> {
        public KeyAdapter() {
            super(null);
            setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<RemoteKey>() {
                // Menu keys have an empty label (type 1, icon); number keys have text (type 0).
                @Override
                public int getItemType(java.util.List<? extends RemoteKey> data, int position) {
                    return TextUtils.isEmpty(data.get(position).label) ? 1 : 0;
                }
            });
            getMultiTypeDelegate()
                    .addItemType(0, R.layout.view_recycler_item_tv_or_stb_number)
                    .addItemType(1, R.layout.view_recycler_item_tv_or_stb_menu);
        }

        @Override
        public final void convert(BaseViewHolder helper, RemoteKey item) {
            String label = item.label;

            if (TextUtils.isEmpty(label)) {
                // The listener is set on every bind and reads the position only when clicked,
                // minus the header count, so a recycled view reports its current data index.
                helper.getView(R.id.image_button).setOnClickListener(v -> setOnItemChildClick(v, helper.getBindingAdapterPosition() - getHeaderLayoutCount()));

                ImageButton imageButton = helper.getView(R.id.image_button);
                imageButton.setImageResource(item.iconRes);
                // valid enables the control and selfDefined shows image_diy; both start as false
                // in RemoteKey.
                imageButton.setEnabled(item.valid);
                helper.getView(R.id.image_diy).setVisibility(item.selfDefined ? View.VISIBLE : View.GONE);
            } else {
                helper.getView(R.id.button1).setOnClickListener(v -> setOnItemChildClick(v, helper.getBindingAdapterPosition() - getHeaderLayoutCount()));

                Button button = helper.getView(R.id.button1);
                button.setEnabled(item.valid);
                button.setText(item.label);
                helper.getView(R.id.image_diy).setVisibility(item.selfDefined ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Mutable per-key state shared by KeyAdapter and applyKeyStatus. key is the name looked up
     * under keys, label is the visible text and is empty for icon keys, and iconRes is the
     * drawable used only by icon keys.
     */
    public static final class RemoteKey {
        public String key;
        public int iconRes;
        public boolean valid;
        public boolean selfDefined;

        public String label;

        public RemoteKey(String key, String label, int iconRes) {
            this.key = key;
            this.label = label;
            this.iconRes = iconRes;
            selfDefined = false;
            valid = false;
        }
    }
    @Override
    public final void onResume() {
        super.onResume();

        // Poll every 4 seconds while the screen is in the foreground
        Observable interval = Observable.interval(0L, 4L, TimeUnit.SECONDS);
        TvItemChildClickListener mapper = new TvItemChildClickListener(this);
        // switchMapMaybe maps each tick to a Maybe and disposes a request from the previous tick
        // that is still running, so at most one is active at a time.
        Observable mapped = new ObservableSwitchMapMaybe<>(interval, mapper, false).observeOn(Schedulers.computation());
        ValueConverter converter = ValueConverter.TV_JSON_EQUAL;
        // distinctUntilChanged, with the identity key and the TV_JSON_EQUAL comparer, drops
        // results equal to the one before; three identical replies in a row reach the consumer
        // once. Results are then delivered on the main thread so the consumer can update views.
        Observable source = new ObservableDistinctUntilChanged<>(mapped, Functions.identity(), converter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // TvInfoConsumer index 0 receives each changed result. An error goes to ResultDispatcher
        // index 14 and ends the stream, so polling stops until the next onResume subscribes again.
        Objects.requireNonNull(source, "source is null");

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(source))
                .subscribe(new TvInfoConsumer(this, 0), new ResultDispatcher(this, 14));
    }

}
