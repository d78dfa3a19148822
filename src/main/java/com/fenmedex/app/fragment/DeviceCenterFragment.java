/*
 * Shows the signed-in user's devices for the selected house and room group: a room strip, a
 * pull-to-refresh device list and bottom-sheet menus for adding and managing devices. onCreateView
 * and onViewCreated build the views, subscribe to event-bus and state streams, and seed houseData
 * and groupData with a default house whose single group has id -1. onStart starts a polling stream
 * that merges manual pushes on tickSubject with a 4-second interval, and onResume reloads the list
 * through loadDevices. loadDevices fetches the whole account when the group id is -1 and fetches
 * that group otherwise. updateDevices rewrites the shared DeviceCache.deviceMap, which the click
 * handlers then read to refuse opening a device whose status code is 0.
 */
package com.fenmedex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.ConfigDeviceSelectConfigMethodActivity;
import com.fenmedex.app.activity.deviceConfig.ConfigDeviceSelectDeviceTypeActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.exception.UnknownDeviceTypeException;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceOfflineException;
import com.fenmedex.app.widget.BannerView;
import com.fenmedex.app.widget.CenterLayoutManager;
import com.fenmedex.oure.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.api.DeviceApi;
import app.api.GroupApi;
import app.api.HouseApi;
import app.device.ui.BaseFragment;
import app.binding.ChartPanelBinding;
import listener.ResultConsumer;
import app.data.DeviceCache;
import app.device.type.DeviceTypeHandler;
import app.device.type.DeviceTypeRegistry;
import app.device.dialog.DismissClickListener;
import app.event.message.DeviceEvent;
import app.event.message.EmptyEvent;
import app.event.message.GroupEvent;
import app.event.message.HouseEvent;
import app.event.message.KeyValueEvent;
import app.event.message.PlainEvent;
import app.thermostat.callback2.ThermostatFunctions;
import devicestatus.DeviceStatus;
import app.binding.ChartBinding;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.thermostat.function.ValueMapper;
import app.device.config.ZoneType;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinct;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import androidx.core.content.pm.ShortcutManagerCompat;
import state.ObservableValue;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import app.json.EventBus;
import app.json.JsonUtils;
import app.json.RxAdapters;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * The fragment is its own listener for list item clicks, long clicks and child clicks, for touches
 * on the device list and for toolbar menu clicks; onViewCreated registers it for all of these.
 */
public class DeviceCenterFragment extends BaseFragment implements
        com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnItemLongClickListener,
        com.chad.library.adapter.base.listener.OnItemChildClickListener, View.OnTouchListener, Toolbar.OnMenuItemClickListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Current house and group. Both are created in onViewCreated, and loadDevices casts their
     * getValue() to House and Group, so it relies on onViewCreated having run first.
     */
    public ObservableValue houseData;
    public ObservableValue groupData;

    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach.
     */
    public OnFragmentInteractionListener listener;
    /**
     * Built in onCreateView once every required child view is found; each field is cast at its
     * point of use to the view type that use needs.
     */
    public ChartPanelBinding binding;
    /**
     * Wraps the layout that deviceAdapter shows when it has no items; onViewCreated looks up that
     * layout's add button to open device setup.
     */
    public ChartBinding emptyBinding;

    public RecyclerAdapter deviceAdapter;
    /**
     * Assigned in onStart only after the polling stream is subscribed, and cleared in onStop, so
     * callers must expect null. Because it is merged into the same stream as the 4-second
     * interval, a value pushed here runs one extra poll through the same pipeline.
     */
    public PublishSubject<Long> tickSubject;

    /**
     * Set by onTouch while a finger is down or moving on the device list; updateDevices waits
     * while it is true. onResume resets it so that a gesture with no UP or CANCEL seen cannot hold
     * refreshes back.
     */
    public boolean isTouching = false;

    public RoomAdapter roomAdapter;
    /**
     * Read from UserAuthStore in onViewCreated and passed to the per-group device request in
     * loadDevices.
     */
    public String userId;

    /**
     * Fails at attach time with IllegalArgumentException when the host context does not implement
     * OnFragmentInteractionListener, rather than failing later at first use.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
        } else {
            throw new IllegalArgumentException("activity must implements OnFragmentInteractionListener");
        }
    }

    /**
     * The listener is dropped before super.onDetach so the fragment keeps no reference to the
     * departing host.
     */
    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Only RESULT_OK with a non-null Intent is handled; a cancelled or empty result leaves the
     * cache and the list as they are.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // 165 is the request code onItemClick uses. The returned device replaces the cached
            // entry under its id and renames the list row; the "opt" extra then decides any
            // follow-up step.
            if (requestCode == 165) {
                Device returnedDevice = data.getParcelableExtra("device");
                DeviceCache.DeviceLookup.putDevice(returnedDevice.deviceId, returnedDevice);
                deviceAdapter.setDeviceName(returnedDevice.deviceId, returnedDevice.name);
                String opt = data.getStringExtra("opt");
                // The constant goes first in the comparison, so a missing "opt" extra matches
                // neither branch and only the name update above applies.
                if ("modifyPassword".equals(opt)) {
                    deviceAdapter.setDeviceInfo(returnedDevice.deviceId, returnedDevice.info);
                } else if ("bind".equals(opt)) {
                    Intent intent = new Intent(requireContext(), ActivityAppDeviceAdd.class);
                    intent.putExtra("dev_id", returnedDevice.deviceId);
                    startActivity(intent);
                }
            } else if (requestCode == 162) {
                String name = data.getStringExtra("name");
                String sn = data.getStringExtra("sn");
                Device device = DeviceCache.DeviceLookup.findDevice(sn);
                if (device != null) {
                    device.name = name;
                    DeviceCache.DeviceLookup.putDevice(sn, device);
                }
                deviceAdapter.setDeviceName(sn, name);
            } else if (requestCode == 54) {
                loadDevices();
            }
        }
    }

    /**
     * Each required child is looked up in nesting order, and missingId is set to the next id
     * before its lookup. When a lookup returns null, control falls out to the exception with that
     * id; for example, if imageLeft is absent, missingId is still R.id.imageLeft and the message
     * names that resource.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_app_device_center, container, false);
        int missingId = R.id.bannerView;
        BannerView bannerView = (BannerView) ViewBindings.findChildViewById(view, R.id.bannerView);
        if (bannerView != null) {
            missingId = R.id.fake_status_bar;
            FrameLayout fakeStatusBar = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fake_status_bar);
            if (fakeStatusBar != null) {
                missingId = R.id.imageLeft;
                ImageView imageLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.imageLeft);
                if (imageLeft != null) {
                    missingId = R.id.imageRight;
                    ImageView imageRight = (ImageView) ViewBindings.findChildViewById(view, R.id.imageRight);
                    if (imageRight != null) {
                        missingId = R.id.image_room_more;
                        ImageView imageRoomMore = (ImageView) ViewBindings.findChildViewById(view, R.id.image_room_more);
                        if (imageRoomMore != null) {
                            missingId = R.id.layout_room;
                            LinearLayout layoutRoom = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_room);
                            if (layoutRoom != null) {
                                // The inflated root is cast once and passed to the binding twice,
                                // as the root and as a content view.
                                LinearLayout rootLayout = (LinearLayout) view;
                                missingId = R.id.recycle;
                                RecyclerView recycle = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycle);
                                if (recycle != null) {
                                    missingId = R.id.recycler_room;
                                    RecyclerView recyclerRoom = (RecyclerView) ViewBindings.findChildViewById(view,
                                            R.id.recycler_room);
                                    if (recyclerRoom != null) {
                                        missingId = R.id.refresh_header_view;
                                        ClassicsHeader refreshHeader = (ClassicsHeader) ViewBindings.findChildViewById(view,
                                                R.id.refresh_header_view);
                                        if (refreshHeader != null) {
                                            missingId = R.id.smartRefresh;
                                            SmartRefreshLayout smartRefresh = (SmartRefreshLayout) ViewBindings.findChildViewById(view,
                                                    R.id.smartRefresh);
                                            if (smartRefresh != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view,
                                                        R.id.toolbar);
                                                if (toolbar != null) {
                                                    binding = new ChartPanelBinding(rootLayout, bannerView, fakeStatusBar,
                                                            imageLeft, imageRight, imageRoomMore, layoutRoom, rootLayout, recycle,
                                                            recyclerRoom, refreshHeader, smartRefresh, toolbar);
                                                    return binding.getRoot();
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
        // getResourceName turns the numeric id into its "package:type/entry" form so the message
        // names the view that is missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each time the fragment returns to the foreground the list is fetched again and the banner is
     * reset.
     */
    @Override
    public final void onResume() {
        super.onResume();
        isTouching = false;
        loadDevices();
        ((BannerView) binding.bannerView).onReset();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // A fresh subject is made on every start and only published to tickSubject after the chain
        // below is subscribed.
        PublishSubject subject = PublishSubject.create();
        // interval(0, 4000 ms) emits its first tick at once and then one every 4 seconds, so a
        // poll runs as soon as the fragment starts.
        Observable ticks = Observable.merge(subject, Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread());
        ObservableDoOnEach peeked = new ObservableDoOnEach<>(ticks, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ObservableMap mapped = new ObservableMap<>(peeked, new GroupListCallbacks(this, 1));
        ObservableMap houseGroups = new ObservableMap<>(mapped, ThermostatFunctions.LOAD_HOUSE_GROUP);
        // switchMapMaybe drops the pending request of an earlier tick when a newer tick arrives,
        // so only the latest request's result reaches the filter; with delayErrors false, an error
        // ends the stream at once.
        Observable results = new ObservableSwitchMapMaybe<>(houseGroups, ValueMapper.HOUSE_LIST_TO_RESULT, false)
                .observeOn(Schedulers.computation());
        // The filter and the subscriber are built from the same callback class and tag. The
        // subscription itself starts on the io scheduler, and results are delivered on the main
        // thread for the UI work.
        Observable filtered = new ObservableFilter<>(results, new FragmentCallback(this, 3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Disposal is tied to the fragment through RxAdapters.autoDispose; an error is only
        // printed and ends this polling stream.
        Objects.requireNonNull(filtered, "source is null");
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(filtered))
                .subscribe(new FragmentCallback(this, 3), ResultConsumer.printStackTrace);
        this.tickSubject = subject;
    }

    @Override
    public final void onStop() {
        // Only the push handle is dropped here; anything that pushes a tick must check it for
        // null.
        this.tickSubject = null;
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Every subscription below uses bindUntilDestroy, so each one lives as long as the view
        // rather than only while started.
        EventBus eventBus = EventBus.instance;
        Observable plainEvents = eventBus.observe(PlainEvent.class);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(plainEvents))
                .subscribe(new FragmentCallback(this, 0));
        // KeyValueEvent and HouseEvent are observed with observeSticky, unlike the other event
        // types, which use observe.
        Observable keyValueEvents = eventBus.observeSticky(KeyValueEvent.class);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(keyValueEvents))
                .subscribe(new RoomEventConsumer(this, 0));
        Observable deviceEvents = eventBus.observe(DeviceEvent.class);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(deviceEvents))
                .subscribe(new FragmentCallback(this, 1));
        Observable groupEvents = eventBus.observe(GroupEvent.class);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(groupEvents))
                .subscribe(new RoomEventConsumer(this, 1));
        Observable emptyEvents = eventBus.observe(EmptyEvent.class);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(emptyEvents))
                .subscribe(new FragmentCallback(this, 2));
        // 初始化房间数据
        House house = new House(0, getString(R.string.title_my_family));
        // Starting state before any house is loaded: house 0 with one group whose id is -1.
        // loadDevices treats group id -1 as the whole-account list, and RoomAdapter's default
        // selectedGroupId of -1 highlights this group.
        Group group = new Group(-1, getString(R.string.text_all_devices), ZoneType.Room, 1);
        house.groups.add(group);
        // These are created before the HouseEvent subscription and before the streams built from
        // them below, so any handler that runs as soon as it is subscribed finds them set.
        houseData = new ObservableValue(house);
        groupData = new ObservableValue(group);
        Observable houseEvents = eventBus.observeSticky(HouseEvent.class);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(houseEvents))
                .subscribe(new RoomEventConsumer(this, 2));

        ((MaterialToolbar) binding.toolbar).getMenu().clear();
        ((MaterialToolbar) binding.toolbar).inflateMenu(R.menu.menu_app_device_center);
        ((MaterialToolbar) binding.toolbar).setNavigationIconTint(Color.BLACK);
        ((MaterialToolbar) binding.toolbar).setNavigationIcon(R.drawable.homepage_left);
        ((MaterialToolbar) binding.toolbar).setOnMenuItemClickListener(this);
        ((MaterialToolbar) binding.toolbar).setNavigationOnClickListener(new RoomMenuClickListener(this, 1));

        ((RecyclerView) binding.chartDetails).addOnScrollListener(new BannerScrollListener(this));

        // Fixed size tells the RecyclerView that item changes do not resize it. Turning off motion
        // splitting keeps a touch on one row from also being sent to another row.
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        ((RecyclerView) binding.chartDetails).setHasFixedSize(true);
        ((RecyclerView) binding.chartDetails).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) binding.chartDetails).setLayoutManager(manager);
        ((RecyclerView) binding.chartDetails).setMotionEventSplittingEnabled(false);

        // Inflated with no parent; it becomes the adapter's empty view below.
        View emptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.activity_app_device_center_empty, null, false);
        // missingId starts at button_add. If that button is found but view_loading is not, control
        // reaches the assignment after the inner block and the exception names view_loading
        // instead.
        int missingId = R.id.button_add;
        MaterialButton buttonAdd = (MaterialButton) ViewBindings.findChildViewById(emptyView, R.id.button_add);
        if (buttonAdd != null) {
            LinearLayout viewLoading = (LinearLayout) ViewBindings.findChildViewById(emptyView, R.id.view_loading);
            if (viewLoading != null) {
                ConstraintLayout emptyRoot = (ConstraintLayout) emptyView;
                emptyBinding = new ChartBinding(emptyRoot, buttonAdd, viewLoading, 2);

                deviceAdapter = new RecyclerAdapter(requireContext());
                ((RecyclerView) binding.chartDetails).setAdapter(deviceAdapter);
                deviceAdapter.setEmptyView(emptyBinding.getRoot());
                // The list's header and footer stay visible even while the empty view is showing.
                deviceAdapter.setHeaderWithEmptyEnable(true); deviceAdapter.setFooterWithEmptyEnable(true);
                deviceAdapter.notifyDataSetChanged();

                ((RecyclerView) binding.buttonFirst).setLayoutManager(new CenterLayoutManager(requireContext()));
                ((RecyclerView) binding.buttonFirst).setItemAnimator(new DefaultItemAnimator());
                // The room strip uses its own adapter; its click listener is the entry point for
                // switching groups.
                roomAdapter = new RoomAdapter();
                ((RecyclerView) binding.buttonFirst).setAdapter(roomAdapter);
                roomAdapter.setOnItemClickListener(new GroupListCallbacks(this, 2));

                // Only houses that differ from the previous one by SAME_HOUSE reach the
                // subscriber; the second consumer receives errors.
                Observable houseChanges = houseData.observe();
                ObservableDistinctUntilChanged authErrors = new ObservableDistinctUntilChanged<>(houseChanges, Functions.identity(), ThermostatFunctions.SAME_HOUSE);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(authErrors))
                        .subscribe(new FragmentCallback(this, 5), new RoomEventConsumer(this, 3));

                Observable houseUpdates = houseData.observe();
                // Only a house that differs from the previous one gets past this point, so
                // re-emitting the same house does not tell the banner again.
                ObservableDistinctUntilChanged distinctHouses = new ObservableDistinctUntilChanged<>(houseUpdates, Functions.identity(), ThermostatFunctions.SAME_HOUSE);
                // The chain also filters by house id, so a house gets through only if it differs
                // from its predecessor at both stages.
                ObservableDistinctUntilChanged matchingHouses = new ObservableDistinctUntilChanged<>(distinctHouses, Functions.identity(), ValueMapper.HOUSE_ID_EQUALS);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(matchingHouses))
                        .subscribe(new RoomEventConsumer(this, 4), new FragmentCallback(this, 6));

                Observable groupChanges = groupData.observe();
                // Each group that differs from the previous one by SAME_GROUP goes to the first
                // consumer, and errors go to the second.
                ObservableDistinctUntilChanged groupResults = new ObservableDistinctUntilChanged<>(groupChanges, Functions.identity(), ThermostatFunctions.SAME_GROUP);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(groupResults))
                        .subscribe(new FragmentCallback(this, 7), new FragmentCallback(this, 4));

                ((ImageView) binding.lineChart).setOnClickListener(new RoomMenuClickListener(this, 2));
                // The fragment handles row taps, long presses and taps on child views through the
                // three overrides below.
                deviceAdapter.setOnItemClickListener(this);
                deviceAdapter.setOnItemLongClickListener(this);
                deviceAdapter.setOnItemChildClickListener(this);
                ((RecyclerView) binding.chartDetails).setOnTouchListener(this);

                // getEmptyLayout holds the empty view set above, so this reaches the button_add
                // found earlier and makes it open device setup.
                deviceAdapter.getEmptyLayout().findViewById(R.id.button_add)
                        .setOnClickListener(new RoomMenuClickListener(this, 0));
                ((SmartRefreshLayout) binding.refreshLayout).setOnRefreshListener(new GroupListCallbacks(this, 0));
                ((ClassicsHeader) binding.refreshHeader).setVisibility(View.INVISIBLE);
                ((SmartRefreshLayout) binding.refreshLayout).setOnMultiPurposeListener(new ValueTask(this));

                // Read after the listeners are wired; loadDevices uses it only for the per-group
                // request.
                userId = UserAuthStore.Holder.INSTANCE.getUserId();

                // The preference defaults to false, so the guide is shown until something stores
                // true. post defers it until after the image view is laid out.
                if (!PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .getBoolean("guide_view_device_center_show", false)) {
                    ((ImageView) binding.imageView).post(new GuideBannerRunnable(this, 0));
                }
                // Returning here skips the missing-view exception below, which is reached only
                // when a lookup failed.
                return;
            }
            missingId = R.id.view_loading;
        }
        String resourceName = emptyView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Header and section rows are ignored. A device that is not in DeviceCache.deviceMap is
     * checked against a JSON null node rather than null; status code 0 shows the offline message
     * and stops.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RecyclerAdapter.SectionItem item = (RecyclerAdapter.SectionItem) deviceAdapter.getItem(position);
        if (!(item instanceof RecyclerAdapter.DeviceItem)) {
            return;
        }
        Device device = ((RecyclerAdapter.DeviceItem) item).t;
        if (DeviceStatus.getStatusCode((JsonNode) DeviceCache.deviceMap.getOrDefault(device.deviceId,
                JsonUtils.nullNode())) == 0) {
            ToastUtil.show(requireActivity(), new DeviceOfflineException().getLocalizedMessage());
            return;
        }

        // Only the gateway_conf and layoutSubDev children act. The device's type handler must
        // report power adjustable and supply a settings intent, or the tap is ignored.
        if (view.getId() == R.id.gateway_conf || view.getId() == R.id.layoutSubDev) {
            DeviceTypeHandler handler = DeviceTypeRegistry.forCode(device.type);
            if (!handler.isPowerAdjustable()) {
                return;
            }
            Intent intent = handler.getSettingsIntent(requireContext());
            if (intent == null) {
                return;
            }
            intent.putExtra("device", device);
            startActivity(intent);
        }
    }

    /**
     * The activity intent is checked before the offline status, so an unknown or unsupported type
     * gets its own message even when the device is offline. The isGroupable check decides which of
     * the two messages is shown.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecyclerAdapter.SectionItem item = (RecyclerAdapter.SectionItem) deviceAdapter.getItem(position);
        if (item instanceof RecyclerAdapter.DeviceItem) {
            Device device = ((RecyclerAdapter.DeviceItem) item).t;
            Intent intent = DeviceTypeRegistry.forCode(device.type).getActivityIntent(getContext());
            if (intent == null) {
                DeviceTypeHandler handler = DeviceTypeRegistry.forCode(device.type);
                if (handler.isGroupable()) {
                    ToastUtil.show(requireActivity(), new UnknownDeviceTypeException().getLocalizedMessage());
                } else {
                    ToastUtil.show(requireActivity(), getString(R.string.tex_no_activity));
                }
                return;
            }
            if (DeviceStatus.getStatusCode((JsonNode) DeviceCache.deviceMap.getOrDefault(device.deviceId,
                    JsonUtils.nullNode())) == 0) {
                ToastUtil.show(requireActivity(), new DeviceOfflineException().getLocalizedMessage());
            } else {
                intent.putExtra("device", device);
                // Started for result with 165, so onActivityResult can apply a rename, a password
                // change or a bind that the device screen reports back.
                startActivityForResult(intent, 165);
            }
        }
    }

    /**
     * Every menu button is looked up in nested order, with missingId naming the first one absent.
     * textDeviceInfo is only required to exist. The method returns true for every position, so a
     * long press on a non-device row is also consumed.
     */
    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        RecyclerAdapter.SectionItem item = (RecyclerAdapter.SectionItem) deviceAdapter.getItem(position);
        if (item instanceof RecyclerAdapter.DeviceItem) {
            Device device = ((RecyclerAdapter.DeviceItem) item).t;
            View menuView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.view_pop_device_center_modify_device_menu, null, false);
            int missingId = R.id.textCancel;
            MaterialButton textCancel = (MaterialButton) ViewBindings.findChildViewById(menuView, R.id.textCancel);
            if (textCancel != null) {
                missingId = R.id.textChangeName;
                MaterialButton textChangeName = (MaterialButton) ViewBindings.findChildViewById(menuView, R.id.textChangeName);
                if (textChangeName != null) {
                    missingId = R.id.textChangePassword;
                    MaterialButton textChangePassword = (MaterialButton) ViewBindings.findChildViewById(menuView,
                            R.id.textChangePassword);
                    if (textChangePassword != null) {
                        missingId = R.id.textDeleteDevice;
                        MaterialButton textDeleteDevice = (MaterialButton) ViewBindings.findChildViewById(menuView,
                                R.id.textDeleteDevice);
                        if (textDeleteDevice != null) {
                            missingId = R.id.textDeviceInfo;
                            if ((MaterialButton) ViewBindings.findChildViewById(menuView, R.id.textDeviceInfo) != null) {
                                missingId = R.id.textPinShortcut;
                                MaterialButton textPinShortcut = (MaterialButton) ViewBindings.findChildViewById(menuView,
                                        R.id.textPinShortcut);
                                if (textPinShortcut != null) {
                                    missingId = R.id.textShareDevice;
                                    MaterialButton textShareDevice = (MaterialButton) ViewBindings.findChildViewById(menuView,
                                            R.id.textShareDevice);
                                    if (textShareDevice != null) {
                                        missingId = R.id.textSn;
                                        MaterialButton textSn = (MaterialButton) ViewBindings.findChildViewById(menuView,
                                                R.id.textSn);
                                        if (textSn != null) {
                                            LinearLayout menuLayout = (LinearLayout) menuView;
                                            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(requireContext());
                                            dialog.setContentView(menuLayout);
                                            dialog.show();

                                            // Sharing is offered only when acceptState is 0; any
                                            // other value hides the option.
                                            if (device.acceptState == 0) {
                                                textShareDevice.setVisibility(View.VISIBLE);
                                            } else {
                                                textShareDevice.setVisibility(View.GONE);
                                            }

                                            textSn.setText(device.deviceId);
                                            textSn.setOnClickListener(new DeviceMenuClickListener(this, dialog, device, 0));
                                            textChangeName.setOnClickListener(new DeviceDialogClickListener(this, dialog, device, 0));
                                            textChangePassword.setOnClickListener(new DeviceMenuClickListener(this, dialog, device, 1));
                                            textDeleteDevice.setOnClickListener(new DeviceDialogClickListener(this, dialog, device, 1));
                                            // The pin option is made visible and wired only where
                                            // the launcher supports pinned shortcuts; otherwise it
                                            // keeps the visibility set in its layout.
                                            if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext())) {
                                                textPinShortcut.setVisibility(View.VISIBLE);
                                                textPinShortcut.setOnClickListener(new DeviceMenuClickListener(this, dialog, device, 2));
                                            }
                                            textShareDevice.setOnClickListener(new DeviceDialogClickListener(this, dialog, device, 2));
                                            textCancel.setOnClickListener(new DialogDismissClickListener(dialog, 0));
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = menuView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return true;
    }

    /**
     * Returning false leaves the event to the RecyclerView, so scrolling works normally; this
     * method only tracks whether a gesture is in progress.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only select_add_op opens the add sheet, which offers four entry points and a cancel button.
     * Any other item is still reported as handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.select_add_op) {
            View menuView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.activity_app_device_popupwindow, null, false);
            int missingId = R.id.textAddDevice;
            MaterialButton textAddDevice = (MaterialButton) ViewBindings.findChildViewById(menuView, R.id.textAddDevice);
            if (textAddDevice != null) {
                missingId = R.id.textCancel;
                MaterialButton textCancel = (MaterialButton) ViewBindings.findChildViewById(menuView, R.id.textCancel);
                if (textCancel != null) {
                    missingId = R.id.textConfigDevice;
                    MaterialButton textConfigDevice = (MaterialButton) ViewBindings.findChildViewById(menuView,
                            R.id.textConfigDevice);
                    if (textConfigDevice != null) {
                        missingId = R.id.text_nearby_device;
                        MaterialButton textNearbyDevice = (MaterialButton) ViewBindings.findChildViewById(menuView,
                                R.id.text_nearby_device);
                        if (textNearbyDevice != null) {
                            missingId = R.id.textSharedDevice;
                            MaterialButton textSharedDevice = (MaterialButton) ViewBindings.findChildViewById(menuView,
                                    R.id.textSharedDevice);
                            if (textSharedDevice != null) {
                                LinearLayout menuLayout = (LinearLayout) menuView;
                                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(requireContext());
                                dialog.setContentView(menuLayout);
                                dialog.show();
                                textAddDevice.setOnClickListener(new DeviceAddMenuClickListener(this, dialog, 0));
                                textConfigDevice.setOnClickListener(new DeviceAddDialogClickListener(this, dialog, 0));
                                textSharedDevice.setOnClickListener(new DeviceAddMenuClickListener(this, dialog, 1));
                                textNearbyDevice.setOnClickListener(new DeviceAddDialogClickListener(this, dialog, 1));
                                textCancel.setOnClickListener(new DismissClickListener(dialog, 27));
                                return true;
                            }
                        }
                    }
                }
            }
            String resourceName = menuView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return true;
    }

    /**
     * Showing a hidden fragment does not call onResume, so the banner is reset here as well.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            ((BannerView) binding.bannerView).onReset();
        }
    }

    /**
     * The boolean resource chooses the first setup screen: device-type selection when the guide is
     * enabled, config-method selection otherwise.
     */
    public final void startDeviceConfig() {
        Intent intent;
        if (getResources().getBoolean(R.bool.is_config_guide_enabled)) {
            intent = new Intent(requireContext(), ConfigDeviceSelectDeviceTypeActivity.class);
        } else {
            intent = new Intent(requireContext(), ConfigDeviceSelectConfigMethodActivity.class);
        }
        startActivity(intent);
    }

    /**
     * The deferral re-posts itself to the list's message queue until isTouching is false, so the
     * same status is applied once the gesture ends.
     */
    public final void updateDevices(JsonNode resolveStatus) {
        // while the list is being touched, retry on the next frame instead of refreshing under the finger
        if (isTouching) {
            ((RecyclerView) binding.chartDetails).post(() -> updateDevices(resolveStatus));
            return;
        }
        // path() gives a missing node instead of null when "dev" is absent, and that node has no
        // fields, so the map is then left empty.
        final JsonNode devNode = resolveStatus.path("dev");
        RecyclerView.Adapter adapter = deviceAdapter;
        // The map is replaced, not merged: after {"dev":{"A1":{...},"B2":{...}}} it holds exactly
        // A1 and B2, and a device missing from the reply then reads as the JSON null default in
        // the click handlers.
        DeviceCache.deviceMap.clear();
        devNode.fields().forEachRemaining(entry -> DeviceCache.deviceMap.put(entry.getKey(), entry.getValue()));
        // A full rebind lets every row re-read its status from the rewritten map.
        adapter.notifyDataSetChanged();
    }

    /**
     * With a real group (id other than -1), the house's rooms and the group's devices are
     * requested as two separate calls, each disposed with the view. Otherwise the whole-account
     * detail is fetched.
     */
    public final void loadDevices() {
        if (((Group) groupData.getValue()).id.intValue() != -1) {
            HouseApi.getHouseRooms(((House) houseData.getValue()).id)
                    .doOnSubscribe(new RoomEventConsumer(this, 6))
                    .doFinally(new GroupListCallbacks(this, 3))
                    .to(bindUntilDestroy())
                    .subscribe(new RoomEventConsumer(this, 7), new FragmentCallback(this, 12));

            GroupApi.getGroupDevices(requireContext(), userId, ((Group) groupData.getValue()).id)
                    .doFinally(new FragmentCallback(this, 2))
                    .to(bindUntilDestroy())
                    .subscribe(new FragmentCallback(this, 11), ResultConsumer.logErrorText);
            return;
        }
        // retry(5) resubscribes up to five times, so there are at most six attempts. Because
        // doOnError is placed after retry, it sees only the final error. The success handlers run
        // in the order listed, and ignoreElement drops the value once they are done.
        DeviceApi.getUserDetail()
                .retry(5L)
                .doOnSuccess(new RoomEventConsumer(this, 5))
                .doOnSuccess(new FragmentCallback(this, 8))
                .doOnSuccess(ResultConsumer.logSessionCount)
                .doOnSuccess(new FragmentCallback(this, 9))
                .doFinally(new FragmentCallback(this, 1))
                .doOnError(new FragmentCallback(this, 10))
                .ignoreElement()
                .to(bindUntilDestroy())
                .subscribe();
    }

    /**
     * Items are Group objects, and selection is stored as a group id, so it survives the room list
     * being reloaded or reordered.
     */
    public static final class RoomAdapter extends BaseQuickAdapter {
        /**
         * Compared with Group.id, not with a list position. -1 matches the default all-devices
         * group.
         */
        public int selectedGroupId = -1;

        public RoomAdapter() {
            // Passing null data starts the adapter with no items; groups are supplied later.
            super(R.layout.view_recycler_item_device_center_room, null);
        }

        /**
         * A full notify is used so that both the old and the new selected rows are redrawn with
         * their new alpha.
         */
        public static void setSelectedGroupId(RoomAdapter adapter, int selectedGroupId) {
            adapter.selectedGroupId = selectedGroupId;
            adapter.notifyDataSetChanged();
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            Group group = (Group) item;
            TextView textName = (TextView) helper.getView(R.id.text_name);
            textName.setText(group.name);

            View viewPointer = helper.getView(R.id.view_pointer);

            // The selected group shows its text at full opacity and its pointer visible. The other
            // groups fade to half opacity, and their pointer goes to alpha 0 but still takes up
            // space.
            if (selectedGroupId == group.id.intValue()) {
                textName.setAlpha(1f);
                viewPointer.setAlpha(1f);
            } else {
                textName.setAlpha(0.5f);
                viewPointer.setAlpha(0f);
            }
        }

    }

    /**
     * onAttach requires the host activity to implement this interface.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }

}
