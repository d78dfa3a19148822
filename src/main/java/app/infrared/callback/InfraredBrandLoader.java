/*
 * Feeds the infrared brand chooser screen from an RxJava stream, with each instance's role chosen
 * by mode. In mode 0 it receives the Disposable and calls the activity's postUiAction. In any
 * other mode it receives the JSON response and picks the brand section matching the activity's
 * irType. It appends each field of that section to the activity's brands list as a name/node pair,
 * sorts the list and hands it to brandAdapter.
 */
package app.infrared.callback;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import app.json.JsonUtils;
import app.data.SortComparator;
import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class InfraredBrandLoader implements Consumer<Object> {
    public final ActivityDeviceInfraredChooseBrand activity;
    // 0: subscription started, otherwise: brand list received
    public final int mode;

    public InfraredBrandLoader(ActivityDeviceInfraredChooseBrand infraredChooseBrand, int i) {
        this.mode = i;
        this.activity = infraredChooseBrand;
    }

    @Override
    public void accept(Object obj) {
        switch (mode) {
            case 0:
                ActivityDeviceInfraredChooseBrand infraredChooseBrand = this.activity;
                Disposable resultEvent = (Disposable) obj;
                int i = ActivityDeviceInfraredChooseBrand.DEFAULT_VALUE;
                infraredChooseBrand.postUiAction();
                return;
            default:
                final ActivityDeviceInfraredChooseBrand chooseBrand = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int i1 = ActivityDeviceInfraredChooseBrand.DEFAULT_VALUE;
                Objects.requireNonNull(chooseBrand);
                Logger.d("modelRsp:" + jsonNode);
                // This value from JsonUtils.nullNode stays in place when irType is not 1, 2 or 3.
                JsonNode nullNode = JsonUtils.nullNode();
                int i4 = chooseBrand.irType;
                // irType 1 reads ac_libs, 2 reads tv_libs and 3 reads stb_libs. For example,
                // irType 2 with a tv_libs object holding one field "a" adds one pair keyed "a".
                if (i4 == 1) {
                    nullNode = jsonNode.path("ac_libs");
                } else if (i4 == 2) {
                    nullNode = jsonNode.path("tv_libs");
                } else if (i4 == 3) {
                    nullNode = jsonNode.path("stb_libs");
                }
                // Jackson's path never returns null. An absent section comes back as a missing
                // node whose fields iterator is empty, so the list is still sorted and re-set,
                // just without new entries.
                if (nullNode != null) {
                    Iterator<Map.Entry<String, JsonNode>> fields = nullNode.fields();
                    while (fields.hasNext()) {
                        Map.Entry<String, JsonNode> next = fields.next();
                        String key = next.getKey();
                        JsonNode value = next.getValue();
                        // Entries are appended to the existing list, so a second response adds its
                        // brands after those already present.
                        chooseBrand.brands.add(Pair.create(key, value));
                    }
                    // Sorting runs only after every field is added, so the adapter receives the
                    // whole list in SortComparator.BY_SHOW_NAME order.
                    Collections.sort(chooseBrand.brands, SortComparator.BY_SHOW_NAME);
                    chooseBrand.brandAdapter.setNewData(chooseBrand.brands);
                    return;
                }
                return;
        }
    }

}
