/*
 * Lists nearby devices found by BleScanner and opens the Wi-Fi configuration screen for the one
 * the user picks. onStart requests the Bluetooth permissions on Android 12+ or fine location on
 * older releases. onViewCreated builds the list, its spinning header and the search animator, and
 * attaches a FragmentScanListener to a new BleScanner. startSearch starts the scan, the search
 * animation and a once-per-second ticker bound to the fragment, while stopSearch, also run from
 * onStop, halts the scan and the animation. Found devices are added once per address, and a
 * disabled adapter leads to the system request to enable Bluetooth.
 */
package com.fenmedex.app.activity.bluetoothConfig;

import androidx.activity.result.contract.ActivityResultContracts;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ui.BaseFragment;

import app.binding.PriceSetDateBinding;

import app.bluetooth.callback.BluetoothConfigChildClickListener;
import app.bluetooth.callback.BluetoothConfigItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleUnauthorizedException;
import com.fenmedex.oure.R;

import app.device.type.DeviceTypeRegistry;

import app.event.message.DeviceEvent;

import app.chart.ClickHandler;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;


import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;


import app.json.EventBus;
import app.json.MultiPermissionRequester;
import app.json.PermissionRequester;
import app.json.RxAdapters;

import androidx.viewbinding.ViewBindings;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableTakeWhile;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class BluetoothScanFragment extends BaseFragment {
    public static final int emptyFlag = 0;

    /**
     * Set in onCreateView and read from onViewCreated onward.
     */
    public PriceSetDateBinding binding;

    public final PermissionRequester locationPermissionHelper =
            new PermissionRequester(this, new BluetoothConfigItemClickListener(this));

    public final MultiPermissionRequester bluetoothPermissionHelper =
            new MultiPermissionRequester(this, new BluetoothConfigChildClickListener(this, 0));

    // UI
    public ObjectAnimator rotateAnimator;
    private ObjectAnimator searchingAnimator;
    public ScanDeviceAdapter deviceAdapter;

    // Data

    public BleScanner bleScanner;
    /**
     * Registered in onViewCreated and launched from FragmentScanListener.onError.
     */
    public ActivityResultLauncher bluetoothEnableLauncher;

    public BluetoothScanFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            args.getString("param1");
        }

        setHasOptionsMenu(true);
    }

    /**
     * Each required view is looked up first, and a missing one fails at once with an exception
     * naming the resource, before the binding is built.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_scan_device, container, false);
        ImageView imageSearch = (ImageView) ViewBindings.findChildViewById(view, R.id.image_search);
        if (imageSearch == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.image_search)));
        }
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.recycler_view)));
        }
        TextView textHelp = (TextView) ViewBindings.findChildViewById(view, R.id.text_help);
        if (textHelp == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.text_help)));
        }
        TextView textSearchMessage = (TextView) ViewBindings.findChildViewById(view, R.id.text_search_message);
        if (textSearchMessage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.text_search_message)));
        }
        binding = new PriceSetDateBinding((ConstraintLayout) view, imageSearch, recyclerView, textHelp,
                textSearchMessage, 9);
        return binding.getConstraintRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // On Android 12+ scanning and connecting need BLUETOOTH_SCAN and BLUETOOTH_CONNECT;
        // earlier releases need fine location to receive BLE scan results. The M and R version
        // bounds go to the helper along with the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermissionHelper.requestPermissions(new String[]
                    {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
        } else {
            locationPermissionHelper.requestPermissionIfNeeded(
                    Build.VERSION_CODES.M, Build.VERSION_CODES.R, Manifest.permission.ACCESS_FINE_LOCATION, null);
        }
    }

    @Override
    public final void onStop() {
        // stopSearch runs before super.onStop, so the scan and the animator stop whenever the
        // fragment leaves the screen.
        stopSearch();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The searching animator repeats forever and holds the header view. Cancelling and
        // dropping it here keeps it from running after the view is gone.
        if (searchingAnimator != null) {
            searchingAnimator.cancel();
            searchingAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // DeviceEvents are handled by DispatchHandler with code 13, through a subscription
        // converted by bindUntilDestroy.
        Observable deviceEvents = EventBus.instance.observe(DeviceEvent.class);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(deviceEvents)).subscribe(new DispatchHandler(this, 13));

        // registerForActivityResult must be called while the fragment is not yet past CREATED.
        // onViewCreated runs before onStart, so this placement meets that rule each time the view
        // is built.
        bluetoothEnableLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new BluetoothConfigChildClickListener(this, 1)
        );

        ((TextView) binding.datePickerEnd).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) binding.datePickerEnd).getPaint().setAntiAlias(true);

        // recycler view
        ((RecyclerView) binding.buttonComplete).setLayoutManager(
                new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        ((RecyclerView) binding.buttonComplete).setHasFixedSize(true);
        ((RecyclerView) binding.buttonComplete).setMotionEventSplittingEnabled(false);

        deviceAdapter = new ScanDeviceAdapter();
        ((RecyclerView) binding.buttonComplete).setAdapter(deviceAdapter);

        View headerView = LayoutInflater.from(requireContext()).inflate(R.layout.view_recycler_head_searching, null, false);
        // The header layout must contain both an image and a text view; either one missing fails
        // fast.
        ImageView headerImageView = (ImageView) ViewBindings.findChildViewById(headerView, R.id.image);
        if (headerImageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(headerView.getResources().getResourceName(R.id.image)));
        }
        if ((TextView) ViewBindings.findChildViewById(headerView, R.id.text) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(headerView.getResources().getResourceName(R.id.text)));
        }
        ConstraintLayout headerRoot = (ConstraintLayout) headerView;
        deviceAdapter.setHeaderView(headerRoot);

        // The header spinner starts at once and turns, one full turn per 1500 ms, until
        // onDestroyView cancels it.
        searchingAnimator = ObjectAnimator.ofFloat(headerImageView, "rotation", 0, 360);
        searchingAnimator.setDuration(1500);
        searchingAnimator.setInterpolator(new LinearInterpolator());
        searchingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        searchingAnimator.start();

        // The search icon animator is built here but only started by startSearch and ended by
        // stopSearch.
        rotateAnimator = ObjectAnimator.ofFloat((ImageView) binding.buttonCancel, "rotation", 0, 360);
        rotateAnimator.setDuration(1500);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

        deviceAdapter.setOnItemClickListener(new BluetoothConfigItemClickListener(this));
        deviceAdapter.setOnItemChildClickListener(new BluetoothConfigChildClickListener(this, 2));
        ((TextView) binding.datePickerEnd).setOnClickListener(new ClickHandler(this, 10));

        // A new scanner is created with each view, so its foundDevices starts empty. The listener
        // is attached last, after the adapter it writes to exists.
        bleScanner = new BleScanner(requireContext());
        bleScanner.listener = scanListener;
    }

    public final class ScanDeviceAdapter extends BaseQuickAdapter {

        public HashMap<String, String> boundSerialNumbers = new HashMap<>();

        public ScanDeviceAdapter() {
            super(R.layout.view_recycler_item_search_bluetooth_device, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object o) {
            BleScanner.ScannedDevice scanned = (BleScanner.ScannedDevice) o;
            // Adapter positions count the header, so subtracting the header count gives the data
            // index. With one header, the row at adapter position 3 is item 2.
            helper.getView(R.id.button_add).setOnClickListener(v -> setOnItemChildClick(v, helper.getBindingAdapterPosition() - getHeaderLayoutCount()));
            helper.setText(R.id.text_name,
                    DeviceTypeRegistry.forCode(scanned.type).getTitle(BluetoothScanFragment.this.getContext()));
            helper.setText(R.id.text_sn, scanned.serialNumber);

            CardView cardView = helper.getView(R.id.card_view);
            Button button = helper.getView(R.id.button_add);
            // Both branches set the colour and the enabled state because row views are recycled;
            // setting only one would leave a previous row's look. Serials found in
            // boundSerialNumbers get a grey card and a disabled add button.
            if (boundSerialNumbers.containsKey(scanned.serialNumber)) {
                cardView.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                button.setEnabled(false);
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                button.setEnabled(true);
            }
        }

    }

    /**
     * Passes the serial, the int type and the BluetoothDevice, which is Parcelable, as extras.
     */
    public final void openConfigActivity(BleScanner.ScannedDevice scanned) {
        Intent intent = new Intent(getActivity(), ActivityWiFiBluetoothConfig.class);
        intent.putExtra("sn", scanned.serialNumber);
        intent.putExtra("type", scanned.type);
        intent.putExtra("bluetoothDevice", scanned.device);
        startActivity(intent);
    }

    public final void startSearch() {
        bleScanner.startScan();

        // The isStarted check keeps repeated calls from restarting the spin.
        if (!rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }

        // bind fragment
        Observable interval = Observable.interval(0L, 1L, TimeUnit.SECONDS);
        Observable ticks = new ObservableTakeWhile<>(interval, new BluetoothConfigItemClickListener(this)).retry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Objects.requireNonNull(ticks, "source is null");
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(ticks)).subscribe(new SwitchCallback(this, 11));

        ((ImageView) binding.buttonCancel).setVisibility(View.VISIBLE);
        ((ImageView) binding.buttonCancel).setImageResource(R.drawable.bluetooth_image_searching);
        ((TextView) binding.datePickerStart).setVisibility(View.VISIBLE);
        ((TextView) binding.datePickerEnd).setVisibility(View.GONE);
    }

    public final void stopSearch() {
        // bleScanner is null until onViewCreated has run; this guard lets stopSearch be called
        // before that.
        if (bleScanner != null) {
            bleScanner.stopScan();
        }
        if (rotateAnimator.isStarted()) {
            rotateAnimator.end();
        }
    }

    public final HashMap<String, String> addressMap = new HashMap<>();

    public final BleScanner.ScanListener scanListener = new FragmentScanListener();

    private class FragmentScanListener implements BleScanner.ScanListener {

        @Override
        public void onScanStarted() {
        }

        @Override
        public void onDeviceFound(BleScanner.ScannedDevice device) {
            // A linear pass over the current rows keeps one row per address; its cost grows with
            // the length of the list.
            String address = device.device.getAddress();
            boolean alreadyListed = false;
            for (Object item : deviceAdapter.getData()) {
                if (((BleScanner.ScannedDevice) item).device.getAddress().equals(address)) {
                    alreadyListed = true;
                    break;
                }
            }
            if (!alreadyListed) {
                deviceAdapter.addData(device);
            }
        }

        @Override
        public void onError(Exception e) {
            // BleScanner raises BleUnauthorizedException when the adapter is disabled, so this
            // asks the system to turn Bluetooth on, and BluetoothConfigChildClickListener with
            // code 1 receives the result. Any other error is shown as a toast of its localized
            // message.
            if (e instanceof BleUnauthorizedException) {
                Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                bluetoothEnableLauncher.launch(enable);
            } else {
                ToastUtil.show(getActivity(), e.getLocalizedMessage());
            }
        }

    }

}
