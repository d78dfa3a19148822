package app.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import com.fenmedex.oure.R;

import java.util.ArrayList;

import app.device.type.DeviceTypeRegistry;
import app.device.ui.BaseFragment;
import app.json.ViewUtils;

/**
 * The smart camera's device info screen, opened in SimpleContainerActivity with the device as the
 * "device" argument. It lists the serial (tap to copy), the name, the type and the firmware row
 * "fw" (tap to open the upgrade page; the returned version is shown by CameraSettingsHandler).
 */
public class DeviceInfoFragment extends BaseFragment {

    public static final int requestCode = 0;

    /** Opens the upgrade page; its result updates the "fw" row. */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new CameraSettingsHandler(this, 2));

    public Device device;
    public DeviceInfoAdapter adapter;
    public ArrayList<DeviceInfoAdapter.InfoItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        device = bundle.getParcelable("device");
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new DeviceInfoAdapter();
        recyclerView.setAdapter(adapter);

        items = new ArrayList<>();
        items.add(new DeviceInfoAdapter.InfoItem("sn", getString(R.string.text_device_id), device.deviceId,
                false, null, false, new CameraSettingsHandler(this, 1)));
        items.add(new DeviceInfoAdapter.InfoItem("name", getString(R.string.text_device_name), device.name,
                false, null, false, null));
        items.add(new DeviceInfoAdapter.InfoItem("type", getString(R.string.text_device_type),
                DeviceTypeRegistry.forCode(device.type).getTitle(requireContext()), false, null, false, null));
        // The version is filled in when the upgrade page returns one.
        items.add(new DeviceInfoAdapter.InfoItem("fw", getString(R.string.text_title_device_upgrade), "",
                false, null, true, new CameraSettingsHandler(this, 2)));
        adapter.setNewData(items);
    }

    /**
     * Sets the picker to the range 0..maxValue (a negative maxValue gives 0..0) with the formatter,
     * resetting the value to 0 first so it stays inside the new range.
     */
    public final void setupNumberPicker(NumberPicker picker, int maxValue, NumberPicker.Formatter formatter) {
        maxValue = Math.max(0, maxValue);
        picker.setFormatter(null);
        picker.setValue(0);
        picker.setMaxValue(maxValue);
        picker.setMinValue(0);
        picker.setFormatter(formatter);
        // FOCUS_BLOCK_DESCENDANTS keeps focus away from the picker's inner text field.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
    }
}
