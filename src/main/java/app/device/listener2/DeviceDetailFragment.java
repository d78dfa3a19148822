/*
 * Shows a device's details as a RecyclerView list, starting from the Device in the fragment
 * arguments. onViewCreated adds three local rows (id, name, type) and then requests the device
 * details. DeviceInfoCallback instances show and hide the hud around that request and, on success,
 * append more rows to infoItems and refresh infoAdapter. Those callbacks and DeviceActionHandler
 * hold this fragment and use its device, infoItems, infoAdapter and launcher fields.
 */
package app.device.listener2;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import app.binding.SingleViewBinding;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import app.api.DeviceApi;
import app.api.MultiFunction;
import app.device.type.DeviceTypeRegistry;
import app.device.ui.BaseFragment;
import app.json.RxAdapters;
import app.json.ViewUtils;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Objects;

import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.core.Maybe;

public class DeviceDetailFragment extends BaseFragment {

    public static final int DEFAULT_CODE = 0;

    public SingleViewBinding binding;


    /**
     * Registered in a field initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires. DeviceInfoCallback launches the upgrade screen
     * through it, and results go to DeviceActionHandler 0.
     */
    public final ActivityResultLauncher launcher = (ActivityResultLauncher) registerForActivityResult(
            new StartActivityForResult(), new DeviceActionHandler(this, 0)
    );

    public DeviceInfoAdapter infoAdapter;
    /**
     * Shared with DeviceInfoCallback, which appends rows from the server response to this list
     * after the three local rows.
     */
    public ArrayList<DeviceInfoAdapter.InfoItem> infoItems;

    public Device device;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.binding = SingleViewBinding.inflateDeviceDetail(inflater, container);
        return binding.getRoot();
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Without arguments nothing is set up: device stays null and the list gets no adapter,
        // layout manager or rows.
        if (bundle != null) {
            device = bundle.getParcelable("device");
            ((RecyclerView) binding.firstView).setHasFixedSize(true);

            requireContext();
            ((RecyclerView) binding.firstView).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.firstView).getContext()));
            final DividerItemDecoration itemDecoration = new DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL);
            Context context = this.requireContext();
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.list_divider_inset);
            // Stops with a NullPointerException here if the divider drawable cannot be loaded.
            Objects.requireNonNull(drawable);
            itemDecoration.setDrawable(drawable);
            ((RecyclerView) binding.firstView).addItemDecoration(itemDecoration);

            infoAdapter = new DeviceInfoAdapter();
            ((RecyclerView) binding.firstView).setAdapter(infoAdapter);
            infoAdapter.setOnItemClickListener(MultiFunction.ITEM_CLICK_LISTENER);

            infoItems = new ArrayList<>();
            infoItems.add(
                    new DeviceInfoAdapter.InfoItem("sn", getString(R.string.text_device_id), device.deviceId,
                            false, null,
                            false, new DeviceActionHandler(this, 1))
            );
            // The name row's DeviceInfoCallback 0 opens the rename dialog when selected.
            infoItems.add(
                    new DeviceInfoAdapter.InfoItem("name", getString(R.string.text_device_name), device.name,
                            true, null,
                            false, new DeviceInfoCallback(this, 0))
            );
            // The type row shows the display name registered for device.type and has no click
            // listener.
            String deviceTypeName = DeviceTypeRegistry.forCode(device.type).getDisplayName(requireContext());
            infoItems.add(
                    new DeviceInfoAdapter.InfoItem(
                            "type", getString(R.string.text_device_type), deviceTypeName,
                            false, null,
                            false, null)
            );
            infoAdapter.setNewData(infoItems);

            // show the hud on subscribe and hide it when the request ends
            Maybe request = DeviceApi.getDeviceDetails(new String[]{device.deviceId});
            DeviceInfoCallback onSubscribe = new DeviceInfoCallback(this, 0);
            Consumer noOp = Functions.emptyConsumer();
            // MaybePeek's arguments are the source and the onSubscribe, onSuccess, onError,
            // onComplete, onAfterTerminate and onDispose hooks. Only onSubscribe is set, to
            // DeviceInfoCallback 0, whose accept calls postShowHud.
            MaybePeek withLifecycle = new MaybePeek<>(request, onSubscribe, noOp, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            DeviceInfoCallback onFinally = new DeviceInfoCallback(this, 1);
            // DeviceInfoCallback 1 serves both as the doFinally Action, calling postHideHud
            // through run, and as the success consumer, building rows through accept. The chain is
            // disposed with this fragment via autoDispose, and errors go to DeviceActionHandler 0.
            MaybeDoFinally withFinally = new MaybeDoFinally<>(withLifecycle, onFinally);
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(withFinally)).subscribe(
                    new DeviceInfoCallback(this, 1), new DeviceActionHandler(this, 0)
            );

        }
    }

    /** The name DialogActionConsumer 2 uses (house and room pickers). */
    public final void setupPicker(NumberPicker picker, int maxValue, NumberPicker.Formatter formatter) {
        configurePicker(picker, maxValue, formatter);
    }

    /**
     * Clamps maxValue to at least 0, so -3 gives the range 0..0. The value is reset to 0 before
     * the range changes, and the formatter is detached during the changes and attached again at
     * the end.
     */
    public final void configurePicker(NumberPicker picker, int maxValue, NumberPicker.Formatter formatter) {
        maxValue = Math.max(0, maxValue);
        picker.setFormatter(null);
        picker.setValue(0);
        picker.setMaxValue(maxValue);
        picker.setMinValue(0);
        picker.setFormatter(formatter);
        picker.setDescendantFocusability(393216);
        ViewUtils.removeInputFilters(picker);
    }
}
