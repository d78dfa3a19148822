/*
 * Shows an infrared remote screen for a set-top box and keeps its keys in step with the device.
 * onCreate builds two key grids, a menu pad and a number pad, plus ten fixed buttons, all starting
 * disabled. While the screen is resumed, onResume polls the device state as JSON and feeds each
 * changed result to applyKeyStates. applyKeyStates reads brand, model and per-key flags and
 * enables or marks each key. sendKeyCode sends one key code through IrApi using the brand and
 * model that the last poll stored.
 */
package com.fenmedex.app.device.infrared.tvAndStb.stb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.account.MultiClickListener;
import app.chart.ActionClickListener;
import app.api.IrApi;
import app.callback.ActionConsumer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;
import com.fenmedex.oure.R;
import app.common.TimerSetting;
import databinding.ActivityDeviceInfraredStbBinding;
import app.binding.PopMenuDeviceKd7p2Binding;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.device.listener2.ValueConverter;
import app.device.callback.DialogDismissListener;
import app.infrared.remote.ListenerDispatcher;
import app.infrared.remote.StbClickListener;
import app.infrared.remote.StbDialogClickListener;
import app.infrared.remote.StbFirstKeyListener;
import app.infrared.remote.StbInfraredConsumer;
import app.infrared.remote.StbSecondKeyListener;
import app.boiler.ResultDispatcher;
import app.json.RxAdapters;
import toolbar.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceInfraredStb extends AbstractDeviceActivity {
    public static final int DEFAULT_VALUE = 0;

    public static final int DEFAULT_TYPE = 3;

    public ActivityDeviceInfraredStbBinding viewBinding;

    /**
     * Both start empty and are set only by applyKeyStates, so a key code sent before the first
     * poll result carries empty brand and model strings.
     */
    public String brand = "";
    public String model = "";
    public KeyAdapter menuAdapter;
    public KeyAdapter numberAdapter;
    public TimerSetting helper;

    /**
     * Starts true and is cleared the first time the remote-learning dialog is shown, so that
     * dialog appears at most once per activity instance.
     */
    public boolean learningPrompted = true;

    /**
     * Passes the current brand, model, device and the fixed infrared type 3 to the learning
     * screen; the extra keys "brand", "model", "device" and "irType" must match what that screen
     * reads.
     */
    public final void openRemoteLearning() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceSelraRiaAndStbRemoteLearning.class);
        intent.putExtra("brand", brand);
        intent.putExtra("model", model);
        intent.putExtra("device", device);
        intent.putExtra("irType", DEFAULT_TYPE);
        startActivity(intent);
    }

    /**
     * One remote key: key is the name looked up in the polled JSON and sent as the code, and label
     * is the text shown; an empty label marks an icon key.
     */
    public static final class KeyItem {
        public String key;
        public String label;
        public int iconRes;
        public boolean selfDefined;
        public boolean valid;

        public KeyItem(String key, String label, int iconRes) {
            this.key = key;
            this.label = label;
            this.iconRes = iconRes;
            // Both flags start false, so every key is drawn disabled and without the custom badge
            // until applyKeyStates sets them from the device state.
            this.selfDefined = false;
            this.valid = false;
        }
    }

    /**
     * One adapter class serves both grids and picks a layout per item from whether its label is
     * empty.
     */
    public static final class KeyAdapter extends com.chad.library.adapter.base.BaseDelegateMultiAdapter<KeyItem, BaseViewHolder> {
        public KeyAdapter() {
            super(null);

            setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<KeyItem>() {
                // Menu keys have an empty label (type 1, icon); number keys have text (type 0).
                @Override
                public int getItemType(java.util.List<? extends KeyItem> data, int position) {
                    return TextUtils.isEmpty(data.get(position).label) ? 1 : 0;
                }
            });
            //noinspection ConstantConditions
            getMultiTypeDelegate()
                    .addItemType(0, R.layout.view_recycler_item_tv_or_stb_number)
                    .addItemType(1, R.layout.view_recycler_item_tv_or_stb_menu);
        }

        @Override
        public final void convert(BaseViewHolder helper, KeyItem item) {
            if (TextUtils.isEmpty(item.label)) {
                // The click is reported with the adapter position minus the header count, which
                // gives the index into getData(), so the item-child listener can look up the
                // KeyItem that was tapped.
                helper.getView(R.id.image_button).setOnClickListener(v -> setOnItemChildClick(v, helper.getBindingAdapterPosition() - getHeaderLayoutCount()));
                ImageButton icon = helper.getView(R.id.image_button);
                icon.setImageResource(item.iconRes);
                // A key the device does not report as valid stays visible but can't be pressed.
                icon.setEnabled(item.valid);
            } else {
                helper.getView(R.id.button1).setOnClickListener(v -> setOnItemChildClick(v, helper.getBindingAdapterPosition() - getHeaderLayoutCount()));
                Button button = helper.getView(R.id.button1);
                button.setText(item.label);
                button.setEnabled(item.valid);
            }

            // Both item layouts must contain R.id.image_diy, since this runs for either type; the
            // badge is shown only for keys the device marks as self-defined.
            helper.getView(R.id.image_diy).setVisibility(item.selfDefined ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies one polled state object to every key. For example,
     * {"pp":"A","xh":"B","keys":{"OK":{"valid":true,"selfdef":true}}} stores brand A and model B,
     * then enables the OK key and shows its badge, while every other key is disabled and unbadged.
     */
    public final void applyKeyStates(JsonNode json) {
        // path() returns a missing node for an absent field and asText("") then yields "", so a
        // reply without "pp" or "xh" leaves that field empty and can trigger the learning prompt.
        brand = json.path("pp").asText("");
        model = json.path("xh").asText("");

        // Offer remote learning once when brand or model is missing
        if ((TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)) && learningPrompted) {
            learningPrompted = false;
            // The dialog can't be cancelled by tapping outside, so the user must choose yes or no;
            // learningPrompted is cleared before showing it so later polls don't stack further
            // dialogs.
            new AlertDialog.Builder(this).setMessage(R.string.text_is_remote_learning).setCancelable(false).setNegativeButton(R.string.text_no, null).setPositiveButton(R.string.text_yes, new MultiClickListener(this, 21)).show();
        }

        JsonNode keyObject = json.path("keys");
        if (keyObject == null) {
            return;
        }

        // Each item's key, such as "OK" or "-/--", is the field looked up under "keys"; a missing
        // entry reads as valid=false and selfdef=false, so that key is disabled.
        List<KeyItem> menuKeys = menuAdapter.getData();
        for (int i = 0; i < menuKeys.size(); i++) {
            KeyItem item = menuKeys.get(i);
            JsonNode subItem = keyObject.path(item.key);
            if (subItem != null) {
                item.valid = subItem.path("valid").asBoolean(false);
                item.selfDefined = subItem.path("selfdef").asBoolean(false);
            }
        }
        // Items are changed in place, so the adapter must be told to rebind or the grid would keep
        // its old enabled states.
        menuAdapter.notifyDataSetChanged();
        List<KeyItem> numberKeys = numberAdapter.getData();
        for (int i = 0; i < numberKeys.size(); i++) {
            KeyItem item = numberKeys.get(i);
            JsonNode subItem = keyObject.path(item.key);
            if (subItem != null) {
                item.valid = subItem.path("valid").asBoolean(false);
                item.selfDefined = subItem.path("selfdef").asBoolean(false);
            }
        }
        numberAdapter.notifyDataSetChanged();


        // The ten fixed buttons are handled one at a time because they live in the layout binding,
        // not in an adapter; each uses the same valid and selfdef rule as the grid keys.
        JsonNode channelAdd = keyObject.path("ch+");

        if (channelAdd != null) {
            viewBinding.buttonChannelAdd.setEnabled(channelAdd.path("valid").asBoolean(false));
            viewBinding.imageChannelAddDiy.setVisibility(channelAdd.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }

        JsonNode channelReduce = keyObject.path("ch-");
        if (channelReduce != null) {
            viewBinding.buttonChannelReduce.setEnabled(channelReduce.path("valid").asBoolean(false));
            viewBinding.imageChannelReduceDiy.setVisibility(channelReduce.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode power = keyObject.path("power");
        if (power != null) {
            viewBinding.buttonPower.setEnabled(power.path("valid").asBoolean(false));
            viewBinding.imagePowerDiy.setVisibility(power.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode play = keyObject.path("play");
        if (play != null) {
            viewBinding.buttonPlayOrPause.setEnabled(play.path("valid").asBoolean(false));
            viewBinding.imagePlayOrPauseDiy.setVisibility(play.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }

        JsonNode volumeAdd = keyObject.path("vol+");
        if (volumeAdd != null) {
            viewBinding.buttonVolumeAdd.setEnabled(volumeAdd.path("valid").asBoolean(false));
            viewBinding.imageVolumeAddDiy.setVisibility(volumeAdd.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }

        JsonNode volumeReduce = keyObject.path("vol-");
        if (volumeReduce != null) {
            viewBinding.buttonVolumeReduce.setEnabled(volumeReduce.path("valid").asBoolean(false));
            viewBinding.imageVolumeReduceDiy.setVisibility(volumeReduce.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode backward = keyObject.path("backward");
        if (backward != null) {
            viewBinding.buttonQuickRetreat.setEnabled(backward.path("valid").asBoolean(false));
            viewBinding.imageQuickRetreatDiy.setVisibility(backward.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }
        JsonNode forward = keyObject.path("forward");
        if (forward != null) {
            viewBinding.buttonFastForward.setEnabled(forward.path("valid").asBoolean(false));
            viewBinding.imageFastForwardDiy.setVisibility(forward.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }

        JsonNode pageUp = keyObject.path("pageup");
        if (pageUp != null) {
            viewBinding.buttonPreviousPage.setEnabled(pageUp.path("valid").asBoolean(false));
            viewBinding.imagePreviousPageDiy.setVisibility(pageUp.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }

        JsonNode pagedown = keyObject.path("pagedown");
        if (pagedown != null) {
            viewBinding.buttonNextPage.setEnabled(pagedown.path("valid").asBoolean(false));
            viewBinding.imageNextPageDiy.setVisibility(pagedown.path("selfdef").asBoolean(false) ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Sends keyCode for this device using infrared type 3 and the stored brand and model; the
     * subscribe step is bound through bindUntilDestroy, and the subscription, success and error
     * callbacks are the given consumer objects.
     */
    public final void sendKeyCode(String keyCode) {
        IrApi.setIrCodeData(device.deviceId, device.info, DEFAULT_TYPE, brand, model, keyCode).doOnSubscribe(new StbInfraredConsumer(this, 2)).to(bindUntilDestroy()).subscribe(ActionConsumer.ACTION_29, new StbInfraredConsumer(this, 3));

    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before any of its views are
        // used below.
        viewBinding = ActivityDeviceInfraredStbBinding.inflate(LayoutInflater.from(this));
        setContentView(viewBinding.getRoot());

        helper = new TimerSetting(this);

        // The fixed buttons are wired in pairs, with each pair sharing one index in two listener
        // classes: channel up and down use 0, power and play use 1, volume up and down use 2,
        // rewind and fast forward use 3, and page up and down use 4.
        viewBinding.buttonChannelAdd.setOnClickListener(new StbFirstKeyListener(this, 0));
        viewBinding.buttonChannelReduce.setOnClickListener(new StbSecondKeyListener(this, 0));
        viewBinding.buttonPower.setOnClickListener(new StbFirstKeyListener(this, 1));
        viewBinding.buttonPlayOrPause.setOnClickListener(new StbSecondKeyListener(this, 1));

        viewBinding.buttonVolumeAdd.setOnClickListener(new StbFirstKeyListener(this, 2));
        viewBinding.buttonVolumeReduce.setOnClickListener(new StbSecondKeyListener(this, 2));
        viewBinding.buttonQuickRetreat.setOnClickListener(new StbFirstKeyListener(this, 3));
        viewBinding.buttonFastForward.setOnClickListener(new StbSecondKeyListener(this, 3));
        viewBinding.buttonPreviousPage.setOnClickListener(new StbFirstKeyListener(this, 4));
        viewBinding.buttonNextPage.setOnClickListener(new StbSecondKeyListener(this, 4));

        // Both grids use three columns, so the nine menu keys form a 3 by 3 pad with OK fifth, in
        // the centre, and the twelve number keys form four rows with 0 in the middle of the last
        // row.
        viewBinding.recyclerViewMenu.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        menuAdapter = new KeyAdapter();
        viewBinding.recyclerViewMenu.setAdapter(menuAdapter);
        // The two grids get different item-child listeners, so taps on menu keys and number keys
        // are handled apart.
        menuAdapter.setOnItemChildClickListener(new StbClickListener(this));

        viewBinding.recyclerViewNumber.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        numberAdapter = new KeyAdapter();
        viewBinding.recyclerViewNumber.setAdapter(numberAdapter);
        numberAdapter.setOnItemChildClickListener(new ListenerDispatcher(this, 0));

        // 初始化遥控器UI
        List<KeyItem> menuItems = new ArrayList<>();
        // Every menu key gets an empty label, which makes the adapter use the icon layout for it.
        menuItems.add(new KeyItem("top", "", R.drawable.icon_home_page_selector));
        menuItems.add(new KeyItem("up", "", R.drawable.icon_arrow_up));
        menuItems.add(new KeyItem("mute", "", R.drawable.icon_mute_selector));
        menuItems.add(new KeyItem("left", "", R.drawable.icon_arrow_left));
        menuItems.add(new KeyItem("OK", "", R.drawable.icon_ok_selector));
        menuItems.add(new KeyItem("right", "", R.drawable.icon_right_selector));
        menuItems.add(new KeyItem("back", "", R.drawable.icon_back_selector));
        menuItems.add(new KeyItem("down", "", R.drawable.icon_bottom_selector));
        menuItems.add(new KeyItem("menu", "", R.drawable.icon_menu_selector));
        menuAdapter.setNewData(menuItems);

        List<KeyItem> numberItems = new ArrayList<>();
        numberItems.add(new KeyItem("1", "1", 0));
        numberItems.add(new KeyItem("2", "2", 0));
        numberItems.add(new KeyItem("3", "3", 0));
        numberItems.add(new KeyItem("4", "4", 0));
        numberItems.add(new KeyItem("5", "5", 0));
        numberItems.add(new KeyItem("6", "6", 0));
        numberItems.add(new KeyItem("7", "7", 0));
        numberItems.add(new KeyItem("8", "8", 0));
        numberItems.add(new KeyItem("9", "9", 0));
        // Here key and label differ: "-/--" is the code looked up and sent, while "- -" is only
        // the text on the button.
        numberItems.add(new KeyItem("-/--", "- -", 0));
        numberItems.add(new KeyItem("0", "0", 0));
        numberItems.add(new KeyItem("cancel", "←", 0));
        numberAdapter.setNewData(numberItems);

        // The fixed buttons start disabled, like the grid keys, until the first polled state
        // enables the ones the device supports.
        viewBinding.buttonChannelAdd.setEnabled(false);
        viewBinding.buttonChannelReduce.setEnabled(false);
        viewBinding.buttonPower.setEnabled(false);
        viewBinding.buttonPlayOrPause.setEnabled(false);

        viewBinding.buttonVolumeAdd.setEnabled(false);
        viewBinding.buttonVolumeReduce.setEnabled(false);
        viewBinding.buttonQuickRetreat.setEnabled(false);
        viewBinding.buttonFastForward.setEnabled(false);
        viewBinding.buttonPreviousPage.setEnabled(false);
        viewBinding.buttonNextPage.setEnabled(false);

    }

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // Builds a new bottom sheet on each tap; each option's listener gets the dialog so it can
        // act on it when tapped.
        if (menuId == R.id.select_info_op) {
            PopMenuDeviceKd7p2Binding bindingPop;
            bindingPop = PopMenuDeviceKd7p2Binding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(bindingPop.getRoot());
            dialog.show();

            bindingPop.textRemoteLeaning.setOnClickListener(new StbDialogClickListener(this, dialog, 0));

            bindingPop.textChannelSet.setOnClickListener(new ActionClickListener(this, dialog, 12));

            bindingPop.textCustomButton.setOnClickListener(new StbDialogClickListener(this, dialog, 1));

            bindingPop.textCancel.setOnClickListener(new DialogDismissListener(dialog, 13));
        }
        // The base class still sees every item, including the one handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Poll the device state every 4 seconds while resumed
        Observable interval = Observable.interval(0L, 4L, TimeUnit.SECONDS);
        StbClickListener pollFunction = new StbClickListener(this);
        // switchMapMaybe with delayErrors false drops a poll that is still pending when the next
        // tick arrives, so only the newest request can deliver a result.
        Observable polled = new ObservableSwitchMapMaybe<>(interval, pollFunction, false).observeOn(Schedulers.computation());
        // Results equal to the previous one under STB_JSON_EQUAL are dropped, so the keys are
        // redrawn only when the state changes; the final observeOn moves delivery to the main
        // thread, where the consumer may touch views.
        Observable observable = new ObservableDistinctUntilChanged<>(polled, Functions.identity(), ValueConverter.STB_JSON_EQUAL).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Objects.requireNonNull(observable, "source is null");
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(observable)).subscribe(new StbInfraredConsumer(this, 0), new ResultDispatcher(this, 13));

    }


}
