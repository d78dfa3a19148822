package app.scene.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.component.BaseActivity;
import app.dispatch.SortComparator;

import j$.util.Iterator$_EL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

/**
 * Mode 0 runs on subscribe to post a UI action. Any other mode handles the device-list response.
 */
public final class SmartSelectDeviceHandler implements jc.e {

    public final SmartSelectDeviceActivity activity;
    public final int mode;

    public SmartSelectDeviceHandler(SmartSelectDeviceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0: {
                BaseActivity activity = this.activity;

                ic.b_2 disposable = (ic.b_2) object;
                int requestNone = SmartSelectDeviceActivity.REQUEST_NONE;

                activity.postUiAction();

                return;
            }
            default: {
                SmartSelectDeviceActivity selectActivity = this.activity;
                JsonNode response = (JsonNode) object;

                int requestNone = SmartSelectDeviceActivity.REQUEST_NONE;
                Objects.requireNonNull(selectActivity);
                // A missing "dev" field yields a node with no elements, so the adapter gets an
                // empty list instead of failing.
                JsonNode devices = response.path("dev");

                ArrayList list = new ArrayList();

                Iterator<JsonNode> elements = devices.elements();
                JsonNodeCollector collector = new JsonNodeCollector(list, 0);
                Iterator$_EL.forEachRemaining(elements, collector);
                // Devices are filtered through JsonNodeCollector mode 0, then sorted by nickname
                // before replacing the adapter data.
                Collections.sort(list, SortComparator.NICKNAME);

                selectActivity.adapter.setNewData(list);
                return;
            }
        }
    }
}
