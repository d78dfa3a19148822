/*
 * Shows a three-column grid of infrared remote buttons for one infrared type and marks each button
 * from the device's stored state. onCreate inflates the layout, resolves the type from the
 * "ir_type" extra, fills the adapter from createButtonList padded to a multiple of three, and then
 * calls loadButtons. loadButtons asks IrApi for the extended function info of this device and
 * type; refreshViews repeats that request. updateButtonStates reads a JSON object keyed by button
 * title, sets each item's selected flag and, only on the custom screen, its subtitle. Subclasses
 * supply the buttons by overriding createButtonList, which returns an empty list here.
 */
package com.fenmedex.app.component;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;
import com.fenmedex.oure.R;

import app.api.IrApi;
import app.api.MultiFunction;
import app.binding.RecyclerBinding;
import app.callback.ValueMapper;
import app.dispatch.TaggedHandler;
import app.common.TimerSetting;
import app.device.config.InfraredType;
import app.device.config.OptionItem;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.core.Observable;
import app.json.RxAdapters;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import app.device.ui.ActivityResultConsumer;
import app.device.ui.ErrorToastConsumer;
import views.ViewFinder;
import app.ui.widget.BannerDispatcher;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfraredTypeBaseActivity extends AbstractDeviceActivity {
    public static final int INITIAL_VALUE = 0;

    /**
     * Infrared type code from the "ir_type" extra, or -1 when the extra is absent; it is passed
     * unchanged to IrApi in loadButtons.
     */
    public int irType;
    /**
     * Created in onCreate, so updateButtonStates, which walks adapter.getData(), must not run
     * before onCreate has set it.
     */
    public InfraredButtonAdapter adapter;
    public RecyclerBinding binding;

    /**
     * The light-status-bar flag exists only from API 23, so older versions get a half-translucent
     * bar colour instead of dark icons on a transparent bar; fitsSystemWindows keeps the toolbar
     * below the status bar.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Uses the inherited device's deviceId together with irType; the request is converted with
     * RxAdapters.autoDispose(this) before it is subscribed, and results and errors go to the two
     * consumers built with this activity.
     */
    public final void loadButtons() {
        IrApi.getIrExtendFuncInfo(device.deviceId, irType)
                .to(RxAdapters.autoDispose(this))
                .subscribe(
                        new ActivityResultConsumer(this, 1),
                        new ErrorToastConsumer(this, 1)
                );
    }

    /**
     * 更新按钮开启状态及自定义键名
     *
     * @param resultJson getIrExtendFuncInfo返回的json
     */
    public final void updateButtonStates(JsonNode resultJson) {
        // Filler cells appended in onCreate have an empty title, so they are skipped and never
        // change here.
        for (OptionItem item : adapter.getData()) {
            if (TextUtils.isEmpty(item.title)) {
                continue;
            }
            // Jackson's path returns a missing node rather than null for an absent key, and
            // asBoolean(false) on it yields false, so a button with no entry ends up unselected;
            // e.g. title "power" with {"power":{"valid":true}} becomes selected.
            JsonNode stateJson = resultJson.path(item.title);
            if (stateJson != null) {
                item.selected = stateJson.path("valid").asBoolean(false);
                boolean selfDef = stateJson.path("selfdef").asBoolean(false);
                // Key names are shown only on the custom-remote screen; a blank or missing
                // key_name keeps the current subtitle.
                if (this instanceof ActivityDeviceInfraredCustom) {
                    String keyName = stateJson.path("key_name").asText("");
                    if (!TextUtils.isEmpty(keyName)) {
                        item.subtitle = keyName;
                    }
                }
            }
        }
        // A full refresh is used because any number of items may have changed in the loop.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root must be a LinearLayout for the binding cast below.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_device_infrared_type, null, false);
        // missingId always holds the ID being checked next, so the exception at the end names the
        // first required view that is absent.
        int missingId = R.id.recycler;
        RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler);
        if (recycler != null) {
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                binding = new RecyclerBinding((LinearLayout) view, recycler, 1);
                setContentView(binding.getRoot());

                irType = getIntent().getIntExtra("ir_type", -1);

                // Linear search for the InfraredType whose code equals irType; with no match (e.g.
                // -1) the title is left unchanged.
                InfraredType deviceType = null;
                for (InfraredType t : InfraredType.values()) {
                    if (t.code == irType) {
                        deviceType = t;
                        break;
                    }
                }

                if (deviceType != null) {
                    setTitle(deviceType.getName());
                }

                // Passed only to the item-click handler.
                TimerSetting timerSetting = new TimerSetting(this);

                // Three columns, matching the padding below that rounds the item count up to a
                // multiple of three.
                binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

                adapter = new InfraredButtonAdapter();
                binding.recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new TaggedHandler(this, timerSetting, 1));
                adapter.setOnItemLongClickListener(new BannerDispatcher(this));

                // 监听列表的全局布局变化
                Observable layouts = RxView.globalLayouts(binding.recyclerView);
                // Global-layout events of the list pass through a map, a filter and a second map,
                // and distinctUntilChanged drops repeats, so the subscriber only sees a value when
                // it differs from the previous layout pass.
                ObservableMap mapped = new ObservableMap<>(layouts, new ActivityResultConsumer(this, 0));
                ObservableFilter filtered = new ObservableFilter<>(mapped, ValueMapper.LAYOUT_FILTER);
                ObservableMap remapped = new ObservableMap<>(filtered, MultiFunction.LAYOUT_MAPPER);
                Observable result = remapped.distinctUntilChanged();
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(result))
                        .subscribe(new ActivityResultConsumer(this, 0));

                // Rounds the count up to a multiple of three: 7 buttons gives 7/3+1 = 3 rows, so
                // 9, and two blank OptionItems (empty title and subtitle, type 0) are appended.
                // The list from createButtonList must therefore accept add.
                List<OptionItem> buttonList = createButtonList();
                int count = buttonList.size();
                if (count % 3 != 0) {
                    count = count / 3 + 1;
                    count = count * 3;
                }
                for (int i = buttonList.size(); i < count; i++) {
                    buttonList.add(new OptionItem("", "", 0));
                }
                // Data is set before loadButtons, so the full list exists before the button states
                // are requested.
                adapter.setNewData(buttonList);
                loadButtons();
                return;
            }
        }
        // Reached only when a required view is missing; the resource name of missingId goes into
        // the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Binds OptionItem rows into grid cells; an item with an empty title is a filler cell that is
     * disabled and shows no icon.
     */
    public static class InfraredButtonAdapter
            extends BaseQuickAdapter<OptionItem, BaseViewHolder> {

        public InfraredButtonAdapter() {
            super(R.layout.view_recycler_item_infrared_type_button, null);
        }

        /**
         * Cell height in pixels applied in onBindViewHolder; -1, or any value up to 0, keeps the
         * height from the item layout.
         */
        public int itemHeight = -1;

        @Override
        public final void convert(BaseViewHolder holder, OptionItem item) {
            holder.itemView.setEnabled(!TextUtils.isEmpty(item.title));
            TextView textName = holder.getView(R.id.text_name);

            // selected drives the selector state of both the text and the icon, so state-list
            // resources can show the active look.
            if (item.selected) {
                textName.setText(item.subtitle);
                textName.setSelected(true);
            } else {
                textName.setText(item.subtitle);
                textName.setSelected(false);
            }

            ImageView imageMode = holder.getView(R.id.image);
            if (!TextUtils.isEmpty(item.title)) {
                // item.type is used as the drawable resource ID of the icon.
                imageMode.setImageResource(item.type);
                imageMode.setSelected(item.selected);
            } else {
                // Views are recycled, so a filler must clear the icon and the selected state left
                // by an earlier item.
                imageMode.setImageDrawable(null);
                imageMode.setSelected(false);
            }

            // Alternate positions get the weak background: position 4 gives 0, the normal one, and
            // position 5 gives 1, the weak one. With three columns this alternates across rows as
            // well.
            int position = holder.getAdapterPosition();
            int level = position % 2;
            holder.itemView.setBackgroundResource(level == 1 ? R.drawable.air_conditioner_button_press_background_weak : R.drawable.air_conditioner_button_press_background);
        }

        @Override
        public final void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Applies the shared height after the base binding, only when it has been set to a
            // positive value.
            if (itemHeight > 0) {
                holder.itemView.getLayoutParams().height = itemHeight;
            }
        }
    }

    /**
     * Hook for subclasses; onCreate appends filler items to the returned list, so it must be
     * mutable.
     */
    public List<OptionItem> createButtonList() {
        List<OptionItem> list = new ArrayList<>();
        return list;
    }

    /** Reloads the button states after a learning result (ResultDispatcher 7). */
    public final void refreshViews() {
        loadButtons();
    }
}
