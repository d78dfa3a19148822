package app.camera;

import android.app.Dialog;
import android.widget.ArrayAdapter;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.data.DeviceCache;
import app.melnonor.paramdialog.StrainerRecordFragment;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Success callback that updates a screen with what a request changed or returned. Kind 0: the
 * camera's new name (value) is kept in the device, the cache and the name row, then the rename
 * dialog (extra) closes. Kind 1: the filter-replacement record; each entry of the reply's "info"
 * (time "t" in seconds, as message_mgr replies carry) becomes a line of the list (value) behind
 * the adapter (extra).
 */
public final class DeviceUpdateConsumer implements Consumer {

    public final Object owner;
    public final Object value;
    public final Object extra;
    public final int kind;

    public DeviceUpdateConsumer(Object owner, Object value, Object extra, int kind) {
        this.owner = owner;
        this.value = value;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                DeviceInfoFragment fragment = (DeviceInfoFragment) owner;
                String name = (String) value;
                Dialog dialog = (Dialog) extra;
                fragment.device.name = name;
                DeviceCache.DeviceLookup.putDevice(fragment.device.deviceId, fragment.device);
                for (DeviceInfoAdapter.InfoItem item : fragment.items) {
                    if ("name".equals(item.key)) {
                        item.subtitle = name;
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                dialog.dismiss();
                break;
            }
            default: {
                StrainerRecordFragment fragment = (StrainerRecordFragment) owner;
                ArrayList<String> data = (ArrayList<String>) value;
                ArrayAdapter<String> adapter = (ArrayAdapter<String>) extra;
                JsonNode info = ((JsonNode) o).path("info");
                data.clear();
                Calendar calendar = Calendar.getInstance();
                for (JsonNode entry : info) {
                    // A missing "t" reads as 0.
                    calendar.setTimeInMillis(entry.path("t").asLong(0) * 1000);
                    data.add(String.format(Locale.getDefault(), "%d-%02d-%02d %02d:%02d",
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
