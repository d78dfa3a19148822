/*
 * Builds a screen where a room name and a set of devices are chosen. It checks each required view,
 * wires four buttons and the name field to handlers, and fills the name from the starting intent.
 * The user's devices are requested from DeviceApi with errors swallowed. A RecyclerView shows them
 * through RoomDeviceAdapter, which marks a row selected when its deviceId or extra is in the
 * adapter's key list. The count label is filled once from selectedDevices, and handlers that
 * receive this activity change the shared public fields.
 */
package com.fenmedex.app.activity.house;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.binding.MelnoNorMenuBinding;
import app.house.handlers.RoomDetailsClickListener;
import app.house.handlers.RoomDetailsConsumer;
import app.house.handlers.RoomDetailsErrorConsumer;
import app.house.handlers.RoomDeviceItemClickListener;
import app.house.handlers.RoomSaveClickListener;

import java.util.ArrayList;
import java.util.Objects;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ActivityAddRoomDetails extends BaseActivity {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Starts empty, so the count label set at the end of onCreate shows zero until something
     * updates it.
     */
    public final ArrayList<String> selectedDevices = new ArrayList<>();
    /**
     * Read from the Parcelable "room" extra; when it is present, its name wins over the "roomName"
     * string extra.
     */
    public Group selectedRoom;
    /**
     * Read from the "houseId" extra, or -1 when it is absent.
     */
    public int houseId;
    public RoomDeviceAdapter deviceAdapter;
    public MelnoNorMenuBinding binding;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR仅在6.0以上做了兼容
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT); // 设置透明
        } else {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half)); // 设置透明
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_room_details, null, false);
        // id tracks the view being looked up, so the closing exception names whichever one is
        // missing.
        int id = R.id.button_all;
        Button allButton = (Button) ViewBindings.findChildViewById(view, R.id.button_all);
        if (allButton != null) {
            id = R.id.button_cancel;
            Button cancelButton = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
            if (cancelButton != null) {
                id = R.id.button_none;
                Button noneButton = (Button) ViewBindings.findChildViewById(view, R.id.button_none);
                if (noneButton != null) {
                    id = R.id.button_save;
                    Button saveButton = (Button) ViewBindings.findChildViewById(view, R.id.button_save);
                    if (saveButton != null) {
                        id = R.id.editSceneName;
                        EditText nameEdit = (EditText) ViewBindings.findChildViewById(view, R.id.editSceneName);
                        if (nameEdit != null) {
                            id = R.id.recycler_view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                            if (recyclerView != null) {
                                id = R.id.textDevices;
                                TextView devicesText = (TextView) ViewBindings.findChildViewById(view, R.id.textDevices);
                                if (devicesText != null) {
                                    id = R.id.textScene;
                                    TextView sceneText = (TextView) ViewBindings.findChildViewById(view, R.id.textScene);
                                    if (sceneText != null) {
                                        id = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            // Below, delayTimerButton, modeConfigButton,
                                            // cancelButton and deviceInfoButton are cast to
                                            // Button, paramsSetButton to EditText and sensorButton
                                            // to RecyclerView, and strainerButton receives the
                                            // count text.
                                            binding = new MelnoNorMenuBinding((LinearLayout) view, allButton,
                                                    cancelButton, noneButton, saveButton, nameEdit, recyclerView,
                                                    devicesText, sceneText, toolbar, 0);
                                            // RoomDetailsClickListener and RoomSaveClickListener
                                            // each serve two buttons, told apart by mode 0 or 1.
                                            setContentView(binding.getRoot());

                                            ((Button) binding.delayTimerButton).setOnClickListener(new RoomDetailsClickListener(this, 0));
                                            ((Button) binding.modeConfigButton).setOnClickListener(new RoomSaveClickListener(this, 0));

                                            ((Button) binding.cancelButton).setOnClickListener(new RoomDetailsClickListener(this, 1));
                                            ((Button) binding.deviceInfoButton).setOnClickListener(new RoomSaveClickListener(this, 1));

                                            // afterTextChangeEvents emits once on subscribe,
                                            // before the intent's name is filled in below, and
                                            // again when that setText runs, so
                                            // RoomDetailsErrorConsumer mode 0 can see both the
                                            // empty and the preset text.
                                            InitialValueObservable nameChanges = RxTextView.afterTextChangeEvents((EditText) binding.paramsSetButton);
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(nameChanges))
                                                    .subscribe(new RoomDetailsErrorConsumer(this, 0));

                                            Intent intent = getIntent();
                                            houseId = intent.getIntExtra("houseId", -1);
                                            selectedRoom = intent.getParcelableExtra("room");

                                            String roomName = null;
                                            if (selectedRoom == null) {
                                                roomName = intent.getStringExtra("roomName");
                                            } else {
                                                roomName = selectedRoom.name;
                                            }
                                            // A non-empty name fixes the room: it becomes the
                                            // title and fills the field, which is then disabled.
                                            // ActivityAddRoom's last row sends no name, so the
                                            // field stays empty and editable.
                                            if (!TextUtils.isEmpty(roomName)) {
                                                setTitle(roomName);
                                                ((EditText) binding.paramsSetButton).setText(roomName);
                                                ((EditText) binding.paramsSetButton).setEnabled(false);
                                            }

                                            Maybe deviceList = DeviceApi.getUserDetail();
                                            RoomDetailsConsumer devicesConsumer = new RoomDetailsConsumer(this, 0);
                                            Consumer emptyAction;
                                            // In this MaybePeek the third argument is the success
                                            // hook, so RoomDetailsConsumer mode 0 receives the
                                            // device list; the other hooks are no-ops.
                                            Maybe withDevices = new MaybePeek<>(deviceList, emptyAction = Functions.emptyConsumer(),
                                                    devicesConsumer, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                            RoomDetailsErrorConsumer doneConsumer = new RoomDetailsErrorConsumer(this, 1);
                                            // Here the fourth argument is the error hook, so
                                            // RoomDetailsErrorConsumer mode 1 runs only when the
                                            // request fails.
                                            Maybe withDone = new MaybePeek<>(withDevices, emptyAction, emptyAction, doneConsumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                            // alwaysTrue turns every error into plain completion,
                                            // so the bare subscribe() below has no error left to
                                            // pass to the global RxJava error handler.
                                            MaybeOnErrorComplete ignoredElements = new MaybeOnErrorComplete<>(withDone, Functions.alwaysTrue());
                                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(ignoredElements)).subscribe();

                                            getToolbar().setNavigationIcon(null);

                                            ((RecyclerView) binding.sensorButton).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.sensorButton).getContext()));
                                            ((RecyclerView) binding.sensorButton).setItemAnimator(new DefaultItemAnimator());
                                            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                                            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                                            // Fails with NullPointerException if the divider
                                            // drawable cannot be loaded, before the adapter is
                                            // attached.
                                            Objects.requireNonNull(drawable);
                                            divider.setDrawable(drawable);
                                            ((RecyclerView) binding.sensorButton).addItemDecoration(divider);
                                            deviceAdapter = new RoomDeviceAdapter();
                                            ((RecyclerView) binding.sensorButton).setAdapter(deviceAdapter);
                                            deviceAdapter.setOnItemClickListener(new RoomDeviceItemClickListener(this));

                                            // The count is formatted into text_choose_devices only
                                            // here; with the new empty list it shows 0, and later
                                            // changes to selectedDevices need the label set again.
                                            binding.strainerButton.setText(getResources().getString(R.string.text_choose_devices, selectedDevices.size()));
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
        // Reached only when a lookup returned null; the message carries the resource name of the
        // id last tried.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The name the room handlers use for RoomDeviceAdapter's selection helper. */
    public static final class Selection {
        /**
         * Forwards to RoomDeviceAdapter.setSelectedItems with the same arguments.
         */
        public static void setSelectedItems(RoomDeviceAdapter adapter, ArrayList items) {
            RoomDeviceAdapter.setSelectedItems(adapter, items);
        }
    }

    /**
     * Quick adapter for Device rows using view_list_item_room_device; its selection is the
     * selectedKeys list, matched against each device's deviceId or extra.
     */
    public static final class RoomDeviceAdapter extends BaseQuickAdapter {

        /**
         * setSelectedItems assigns the caller's list here without copying it, so that list becomes
         * the adapter's own.
         */
        public ArrayList<String> selectedKeys;

        public RoomDeviceAdapter() {
            super(R.layout.view_list_item_room_device, null);
            this.selectedKeys = new ArrayList<String>();
        }

        public static void setSelectedItems(RoomDeviceAdapter adapter, ArrayList items) {
            adapter.selectedKeys = items;
            // A full refresh is needed because the selected state of any row may change with the
            // new list.
            adapter.notifyDataSetChanged();
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            Device model = (Device) item;
            helper.setText(R.id.text_name, model.name);
            helper.setText(R.id.text_detail, model.deviceId);
            // Every row gets the same checkbox drawable; only the view's selected state, set
            // below, differs between rows.
            helper.setImageResource(R.id.image, R.drawable.app_icon_checkboxes);
            // A row is selected when either of its keys is in selectedKeys. For example, with keys
            // ["A1"], a device with deviceId "B2" and extra "A1" is selected, while one with
            // deviceId "B2" and extra "C3" is not.
            helper.itemView.setSelected(
                    this.selectedKeys.contains(model.deviceId) ?
                            true :
                            selectedKeys.contains(model.extra));
        }
    }
}
