/*
 * Consumes the response describing which infrared control types a device supports and which are
 * already configured, and splits the types between the two lists on the add-control-type screen.
 * Mode 0 handles success, and any other mode shows the throwable's localized message. On success
 * both integer arrays are read. Every InfraredType except EDIT is kept when an AllowedFilter in
 * mode 1 accepts it against the supported codes. The kept types are then partitioned into those
 * whose code is configured, for the added list, and the rest, for the not-added list.
 */
package app.infrared.callback;

import com.fasterxml.jackson.databind.JsonNode;
import app.chart2.AllowedFilter;
import app.device.config.InfraredType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import app.ui.widget.ToastUtil;

import java.util.Arrays;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class InfraredModelLoader implements Consumer {
    public final ActivityDeviceInfraredAddControlType activity;
    // 0: success, otherwise: error
    public final int mode;

    public InfraredModelLoader(ActivityDeviceInfraredAddControlType infraredAddControlType, int i) {
        this.mode = i;
        this.activity = infraredAddControlType;
    }

    @Override
    public void accept(Object obj) {
        switch (mode) {
            case 0:
                final ActivityDeviceInfraredAddControlType addControlType = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int i = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                Objects.requireNonNull(addControlType);
                // Jackson's path never returns null, so this check always passes. A missing
                // functype_conf has size 0 and yields an empty configured list.
                JsonNode path = jsonNode.path("functype_conf");
                if (path != null) {
                    ArrayList<Integer> configured = new ArrayList<>();
                    for (int i2 = 0; i2 < path.size(); i2++) {
                        // Elements that cannot be read as numbers become 0 through asInt(0). For
                        // example, [1, "x", 3] yields [1, 0, 3].
                        int asInt = path.path(i2).asInt(0);
                        configured.add(asInt);
                    }
                    JsonNode path2 = jsonNode.path("functype_support");
                    ArrayList arrayList = new ArrayList();
                    // A missing functype_support likewise has size 0, leaving the supported list
                    // empty.
                    for (int i4 = 0; i4 < path2.size(); i4++) {
                        int asInt2 = path2.path(i4).asInt(0);
                        arrayList.add(asInt2);
                    }
                    // Supported types, split into already added and not yet added
                    List<InfraredType> collect = (List<InfraredType>) Arrays.stream(InfraredType.values()).filter(type -> type != InfraredType.EDIT).filter(new AllowedFilter(arrayList, 1)).collect(Collectors.toList());
                    // Both partitions are drawn from the same collect list with complementary
                    // filters, so each kept type lands in exactly one adapter and keeps its enum
                    // order.
                    List<InfraredType> collect2 = (List<InfraredType>) collect.stream().filter(new InfraredTypeInFilter(configured, 0)).collect(Collectors.toList());
                    List<InfraredType> collect3 = (List<InfraredType>) collect.stream().filter(new InfraredTypeNotInFilter(configured, 0)).collect(Collectors.toList());
                    // setNewData replaces each adapter's contents, so a repeated response
                    // refreshes the lists rather than appending to them.
                    addControlType.addedAdapter.setNewData(collect2);
                    addControlType.notAddedAdapter.setNewData(collect3);
                    return;
                }
                return;
            default:
                final ActivityDeviceInfraredAddControlType addControlType1 = this.activity;
                Throwable th = (Throwable) obj;
                int i1 = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                Objects.requireNonNull(addControlType1);
                ToastUtil.show(addControlType1, th.getLocalizedMessage());
                return;
        }
    }

}
