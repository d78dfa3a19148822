/*
 * Lists the sub-devices of one parent device in a two-column grid and keeps the list current by
 * polling. onViewCreated merges a manual refresh subject with a 4-second interval. Each tick
 * passes a ResumeTask filter and is switch-mapped to a ChartDataAction Maybe. Responses equal to
 * the previous one are dropped, and the rest go to SubDeviceResponseConsumer on the main thread
 * until the fragment is destroyed. showSubDevices turns a "subdev_status" array into grid items
 * and adds each item's stored message count and newest message from the local protect_msg table. A
 * tap opens a dialog chosen by device kind, and a long press opens a bottom sheet with rename and
 * delete.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.SafetyRecyclerAdapter;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewaySelectType;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.device.ui.BaseFragment;
import binding.MergedViewBinding;
import app.chart.ActionClickListener;
import app.ui.handlers.ClickDispatcher;
import app.device.config.DeviceModel;
import app.device.config.SecurityDeviceType;
import app.data.ProtectMessageDatabase;
import app.json.JsonUtils;
import com.orhanobut.logger.Logger;
import app.thermostat.function.ValueMapper;
import app.chart2.ChartDataAction;
import app.update2.AppUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;

/**
 * Registers itself on the adapter in onViewCreated, so both click callbacks always refer to this
 * fragment's own adapter data.
 */
public class SubDeviceFragment extends BaseFragment implements com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnItemLongClickListener {

    /**
     * Declares no methods. onAttach keeps the context as host only when it implements this
     * interface; otherwise host stays null.
     */
    public interface SubDeviceHost {

    }

    /**
     * Default for missing JSON integers. In showSubDevices it also means "no stored messages", and
     * then an item's level and remark are left unset.
     */
    public static final int ZERO_VALUE = 0;

    public MergedViewBinding binding;

    public SubDeviceHost host;

    /**
     * Parent device taken from the "device" argument in onCreate. Its deviceId and info identify
     * the parent in parameter requests, message lookups and the dialogs.
     */
    public Device device;

    /**
     * Set in onViewCreated; onResume pushes into it to force a poll between the interval ticks.
     */
    public PublishSubject<Long> refreshSubject;

    public SafetyRecyclerAdapter adapter;

    public SubDeviceFragment() {
        JsonUtils.nullNode();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SubDeviceHost) {
            this.host = (SubDeviceHost) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            device = args.getParcelable("device");
        }
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.searchDevice) {
            openInfraredSelect();
            return true;
        }
        // False lets the activity or other fragments handle menu items this fragment does not own.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root =  inflater.inflate(R.layout.fragment_kp5c3_host_sub_device, container, false);
        // missingId follows the lookup in progress, so the exception names the first required
        // child that is absent.
        int missingId = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView);
        if (recyclerView != null) {
            missingId = R.id.textSearch;
            TextView textSearch = (TextView) ViewBindings.findChildViewById(root, R.id.textSearch);
            if (textSearch != null) {
                // The grid becomes firstChild and the empty-list text becomes secondChild; later
                // code casts them back to those view types.
                binding = new MergedViewBinding((FrameLayout) root, recyclerView, textSearch, 6);
                return binding.getRoot();
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu's searchDevice item is handled in onOptionsItemSelected, which opens the
        // type-selection screen.
        inflater.inflate(R.menu.menu_device_thermostat_kp11c4, menu);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        ((TextView) binding.secondChild).setOnClickListener(new ClickDispatcher(this, 25));

        // 请求设备参数
        ObjectNode params = JsonUtils.createObjectNode().put("subdev_index", -1);

        // Merging with an interval that has a zero initial delay polls at once and then every 4000
        // ms, and a value pushed into the subject adds an extra poll.
        PublishSubject<Long> tSubject = PublishSubject.create();
        Observable tObservable = Observable.merge(tSubject, Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS));
        ResumeTask subscribeConsumer = new ResumeTask(this);
        // Every tick must pass the ResumeTask predicate before any request is built.
        ObservableFilter subscribedObservable = new ObservableFilter<>(tObservable, subscribeConsumer);
        ChartDataAction requestFunction = new ChartDataAction(this, params, 13);
        // switchMapMaybe drops the pending Maybe when a newer tick arrives, so only the latest
        // response is delivered. The false flag ends the stream on the first error instead of
        // delaying it.
        Observable requestObservable = new ObservableSwitchMapMaybe<>(subscribedObservable, requestFunction, false).observeOn(Schedulers.computation());
        ValueMapper responseChecker = ValueMapper.RESPONSE_CHECKER;
        // RESPONSE_CHECKER compares each result with the one before, so the grid is rebuilt only
        // when the data changes. Results are observed on the main thread because the consumers
        // update views.
        Observable resultObservable = new ObservableDistinctUntilChanged<>(requestObservable, Functions.identity(), responseChecker).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The chain is wrapped by bindUntilDestroy, so it is disposed with the fragment. Both the
        // result and error consumers are built with code 0.
        Objects.requireNonNull(resultObservable, "source is null");
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(resultObservable))
                .subscribe(new SubDeviceResponseConsumer(this, 0), new ErrorConsumer2(this, 0));
        // A PublishSubject drops values that have no subscriber. The chain is already subscribed
        // here, so onResume's push reaches it.
        refreshSubject = tSubject;

        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        ((RecyclerView) binding.firstChild).setHasFixedSize(true);
        ((RecyclerView) binding.firstChild).setLayoutManager(layoutManager);

        adapter = new SafetyRecyclerAdapter(requireContext());
        ((RecyclerView) binding.firstChild).setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers an immediate poll. This relies on onViewCreated having run first,
        // which the fragment lifecycle does before onResume.
        refreshSubject.onNext(1L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter field rather than the adapter parameter, and its
        // payload t is cast to DeviceModel.
        SafetyRecyclerAdapter.DeviceSectionItem item = (SafetyRecyclerAdapter.DeviceSectionItem) this.adapter.getData().get(position);
        DeviceModel device = (DeviceModel) item.t;
        SecurityDeviceType deviceType = device.deviceKind;
        // Each listed kind opens its own dialog under a fixed tag. If a fragment with that tag
        // already exists, a log line is written instead, so a double tap does not stack dialogs.
        if (deviceType == SecurityDeviceType.SmartSocket) {
            FragmentManager manager = requireActivity().getSupportFragmentManager();
            String FRAGMENT_TAG = "KP5C3SubDevSocketDialogFragment";
            if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
                new SocketControlFragment(this.device, position, device.extraJson)
                        .show(manager, FRAGMENT_TAG);
            } else {
                Logger.e(FRAGMENT_TAG + "对话框已存在");
            }
        } else if (deviceType == SecurityDeviceType.SmartSwitch) {
            FragmentManager manager = requireActivity().getSupportFragmentManager();
            String FRAGMENT_TAG = "KP5C3SubDevSmartSwitchDialogFragment";
            if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
                new DeviceSwitchPanelFragment(this.device, position, device.extraJson)
                        .show(manager, FRAGMENT_TAG);
            } else {
                Logger.e(FRAGMENT_TAG + "对话框已存在");
            }
        } else if (deviceType == SecurityDeviceType.SmartPatioDoor) {
            FragmentManager manager = requireActivity().getSupportFragmentManager();
            String FRAGMENT_TAG = "KP5C3SubDevPatioDoorDialogFragment";
            if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
                new PatioDoorControlFragment(this.device, position, device.extraJson)
                        .show(manager, FRAGMENT_TAG);
            } else {
                Logger.e(FRAGMENT_TAG + "对话框已存在");
            }
        } else if (deviceType == SecurityDeviceType.SmartBalconyDoor) {
            FragmentManager manager = requireActivity().getSupportFragmentManager();
            String FRAGMENT_TAG = "KP5C3SubDevBalconyDoorDialogFragment";
            if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
                new BalconyDoorControlFragment(this.device, position, device.extraJson)
                        .show(manager, FRAGMENT_TAG);
            } else {
                Logger.e(FRAGMENT_TAG + "对话框已存在");
            }
        } else if (deviceType == SecurityDeviceType.SmartMonorailCurtain) {
            FragmentManager manager = requireActivity().getSupportFragmentManager();
            String FRAGMENT_TAG = "KP5C3SubDevSmartMonorailDialogFragment";
            if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
                SubdevCurtainPopup t = new SubdevCurtainPopup(this.device, position, device.extraJson);
                t.show(manager, FRAGMENT_TAG);
            } else {
                Logger.e(FRAGMENT_TAG + "对话框已存在");
            }
        } else if (deviceType ==SecurityDeviceType.SmartDoubleTrackCurtain) {
            FragmentManager manager = requireActivity().getSupportFragmentManager();
            String FRAGMENT_TAG = "KP5C3SubDevSmartMonorailDialogFragment";
            if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
                DoubleTrackCurtainFragment t = new DoubleTrackCurtainFragment(this.device, position, device.extraJson);
                t.show(manager, FRAGMENT_TAG);
            } else {
                Logger.e(FRAGMENT_TAG + "对话框已存在");
            }
        }else {
            // Any other kind opens the message dialog. First its messages are marked read, and
            // enabled (the unread flag set in showSubDevices) is cleared, so the grid cell redraws
            // without it.
            AppUtils.markProtectMsgRead(requireContext(), this.device.deviceId, device.deviceId);
            device.enabled = false;
            this.adapter.setData(position, item);
            this.adapter.notifyItemChanged(position);
            FragmentManager manager = requireActivity().getSupportFragmentManager();
            String FRAGMENT_TAG = "KP5C3SubDevAlarmMsgDialogFragment";
            if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
                new AlarmFragment(this.device, position, device.extraJson)
                        .show(manager, FRAGMENT_TAG);
            } else {
                Logger.e(FRAGMENT_TAG + "对话框已存在");
            }
        }

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Context context = requireContext();
        // The menu layout is inflated without a parent, and each required button is looked up in
        // turn; missingId names the first missing one in the exception.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_kp11c4_subdev_long_click_menu, null, false);
        int missingId = R.id.buttonCancel;
        Button cancelButton = (Button) ViewBindings.findChildViewById(contentView, R.id.buttonCancel);
        if (cancelButton != null) {
            missingId = R.id.buttonDeleteDev;
            Button deleteButton = (Button) ViewBindings.findChildViewById(contentView, R.id.buttonDeleteDev);
            if (deleteButton != null) {
                missingId = R.id.button_param_set;
                Button paramSet = (Button) ViewBindings.findChildViewById(contentView, R.id.button_param_set);
                if (paramSet != null) {
                    missingId = R.id.buttonRename;
                    Button renameButton = (Button) ViewBindings.findChildViewById(contentView, R.id.buttonRename);
                    if (renameButton != null) {
                        LinearLayout layout = (LinearLayout) contentView;
                        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(context);
                        dialog.setContentView(layout);
                        dialog.show();

                        // Hidden while still holding a listener, so only cancel, rename and delete
                        // can be tapped.
                        paramSet.setVisibility(View.GONE);

                        cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 1));
                        // Rename and delete share one listener class with the clicked position and
                        // differ only in the final code: 0 for rename, 1 for delete.
                        renameButton.setOnClickListener(new SubDeviceMenuClickListener(this, dialog, position, 0));
                        paramSet.setOnClickListener(new ActionClickListener(this, dialog, 18));
                        deleteButton.setOnClickListener(new SubDeviceMenuClickListener(this, dialog, position, 1));
                        // True reports the long press as handled to the adapter.
                        return true;
                    }
                }
            }
        }
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void sendParamsRequest(ObjectNode params) {
        // The parent's info goes into the caller's params under "p_w" before sending, which
        // changes that object, and info is also passed to setDeviceParams on its own.
        params.put("p_w", device.info);

        Device device = this.device;
        Maybe request = DeviceApi.setDeviceParams(device.deviceId, device.info, params);
        ResumeTask subscribeConsumer = new ResumeTask(this);
        // ResumeTask runs when the request succeeds, fails or is disposed. Results and errors go
        // to the code-1 consumers, and the subscription ends with the fragment.
        MaybeDoFinally subscribedRequest = new MaybeDoFinally<>(request, subscribeConsumer);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(subscribedRequest))
                .subscribe(new SubDeviceResponseConsumer(this, 1), new ErrorConsumer2(this, 1));
    }

    public void showSubDevices(JsonNode subDev) {
        // A response without "subdev_status" gives a missing node of size 0, so the loop adds
        // nothing and the empty-list text is shown.
        JsonNode mSubDev = subDev.path("subdev_status");
        if (mSubDev == null) return;

        List<SafetyRecyclerAdapter.DeviceSectionItem> list = new ArrayList<>();
        for (int i = 0; i < mSubDev.size(); i++) {
            JsonNode node = mSubDev.path(i);
            DeviceModel dev = new DeviceModel();
            int zonetype = node.path("zonetype").asInt(ZERO_VALUE);
            // A missing zonetype reads as ZERO_VALUE before fromCode maps it to a kind.
            dev.deviceKind = SecurityDeviceType.fromCode(zonetype);
            dev.deviceId = node.path("IEEE_addr").asText("");
            String name = node.path("name").asText("");
            if (TextUtils.isEmpty(name)) {
                // A blank name falls back to the kind's display name.
                name = dev.deviceKind.getName();
            }
            dev.deviceName = name;
            int status = node.path("status").asInt(ZERO_VALUE);
            dev.status = status;

            String sn = device.deviceId;
            String iEEEAddr = dev.deviceId;

            // The local database is queried once for each sub-device, matching the parent sn and
            // the sub-device address. Rows are ordered by timestamp ascending, so moveToLast
            // reaches the newest message.
            SQLiteDatabase db = ProtectMessageDatabase.getInstance(requireContext()).getReadableDatabase();
            ContentValues values = new ContentValues();
            Cursor cursor = db.query("protect_msg", null,
                    "sn=? and iEEEAddr=?"
                    , new String[]{sn, iEEEAddr}
                    , null, null, "timestamp"
            );
            // No stored messages: count 0 and empty text, so the item later gets no level or
            // remark.
            if (cursor.getCount() < 1) {
                values.put("msgNum", ZERO_VALUE);
                values.put("timestamp", ZERO_VALUE);
                values.put("recentData", "");
                cursor.close();
            } else {
                if (cursor.moveToLast()) {
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String msg = cursor.getString(cursor.getColumnIndex("msg"));
                    Calendar todayCalendar = Calendar.getInstance(Locale.getDefault());
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
                    // Stored timestamps are in seconds and Calendar expects milliseconds: 60
                    // becomes 60000.
                    todayCalendar.setTimeInMillis(timestamp * 1000);
                    String date = format.format(todayCalendar.getTime());

                    // msgNum is the number of rows for this parent and sub-device pair. recentData
                    // joins the newest message with its time, formatted as "msg MM/dd HH:mm".
                    values.put("msgNum", cursor.getCount());
                    values.put("timestamp", cursor.getLong(cursor.getColumnIndex("timestamp")));
                    values.put("recentData", String.format("%s %s", msg, date));
                }
                cursor.close();
            }
            // enabled holds the unread state; onItemClick clears it for kinds that fall through to
            // the message dialog.
            dev.enabled = AppUtils.hasUnreadMsg(device.deviceId, dev.deviceId, requireContext());

            // The raw node is kept as JSON text and passed to whichever dialog onItemClick opens.
            dev.extraJson = node.toString();
            int level = values.getAsInteger("msgNum");
            String remark = values.getAsString("recentData");
            // Only items with stored messages get a level and remark: three rows give level 3 and
            // the newest message text.
            if (level != ZERO_VALUE) {
                dev.level = level;
                dev.remark = remark;
            }
            SafetyRecyclerAdapter.DeviceSectionItem item = new SafetyRecyclerAdapter.DeviceSectionItem(dev);
            list.add(item);
        }

        //设置子机为空时的提示文本
        if (list.size() < 1) {
            ((TextView) binding.secondChild).setVisibility(View.VISIBLE);
        } else {
            ((TextView) binding.secondChild).setVisibility(View.GONE);
        }

        // Clearing first and then adding replaces the whole list on each response instead of
        // merging with the old items.
        adapter.setNewData(null);
        adapter.addData(list);
    }

    public void openInfraredSelect() {
        Intent intent = new Intent();
        intent.setClass(requireContext(), ActivityDeviceInfraredGatewaySelectType.class);
        // The selection screen receives a zonetype extra of 0 and the parent device.
        intent.putExtra("zonetype",0);
        intent.putExtra("device",device);
        startActivity(intent);
    }
}
