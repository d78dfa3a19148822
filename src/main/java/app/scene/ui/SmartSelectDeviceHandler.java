/*
 * Consumes RxJava callbacks for SmartSelectDeviceActivity. Mode 0 receives the Disposable at
 * subscription time and calls postUiAction. Any other mode takes a JSON response and keeps the
 * entries of its "dev" array that pass JsonNodeCollector mode 0. It then sorts them with
 * SortComparator.NICKNAME and replaces the adapter's data.
 */
package app.scene.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.component.BaseActivity;
import app.dispatch.SortComparator;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SmartSelectDeviceHandler implements Consumer {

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

                Disposable disposable = (Disposable) object;
                int requestNone = SmartSelectDeviceActivity.REQUEST_NONE;

                activity.postUiAction();

                return;
            }
            default: {
                SmartSelectDeviceActivity selectActivity = this.activity;
                JsonNode response = (JsonNode) object;

                int requestNone = SmartSelectDeviceActivity.REQUEST_NONE;
                Objects.requireNonNull(selectActivity);
                // path() never returns null. A response without "dev" gives a missing node whose
                // elements() is empty, so the adapter then receives an empty list.
                JsonNode devices = response.path("dev");

                ArrayList list = new ArrayList();

                Iterator<JsonNode> elements = devices.elements();
                JsonNodeCollector collector = new JsonNodeCollector(list, 0);
                elements.forEachRemaining(collector);
                // A new list is built on every response, so setNewData replaces the previous
                // devices instead of adding to them.
                Collections.sort(list, SortComparator.NICKNAME);

                selectActivity.adapter.setNewData(list);
                return;
            }
        }
    }
}
