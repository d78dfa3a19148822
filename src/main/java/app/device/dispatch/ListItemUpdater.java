/*
 * Success consumer for a rename of a self-defined code entry, created by RenameClickListener. When
 * the server replies, it writes the new brand and model into the row's ObjectNode. It then
 * replaces the adapter row at the captured position with a "pp-xh" label paired with that node.
 * The reply's content is cast but never read.
 */
package app.device.dispatch;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import io.reactivex.rxjava3.functions.Consumer;

public final class ListItemUpdater implements Consumer {
    public final ActivityDeviceSelraRiaAndStbMyCode activity;
    public final ObjectNode node;
    public final String newPp;
    public final String newXh;
    public final int position;

    public ListItemUpdater(ActivityDeviceSelraRiaAndStbMyCode activity, ObjectNode node,
                           String newPp, String newXh, int position) {
        this.activity = activity;
        this.node = node;
        this.newPp = newPp;
        this.newXh = newXh;
        this.position = position;
    }

    @Override
    public final void accept(Object value) {
        ActivityDeviceSelraRiaAndStbMyCode activity = this.activity;
        ObjectNode node = this.node;
        String newPp = this.newPp;
        String newXh = this.newXh;
        int position = this.position;
        JsonNode result = (JsonNode)value;
        final int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
        // The node is changed in place, so every holder of this same ObjectNode reference sees the
        // new pp and xh.
        node.put("pp", newPp);
        node.put("xh", newXh);
        // Example: newPp "A" and newXh "B1" give "A-B1". This is the same label format
        // MyCodeHandler builds when it loads the list.
        String str = String.format("%s-%s", newPp, newXh);
        // position was captured when the dialog was built; the row at that index is the one
        // overwritten when the reply arrives.
        activity.adapter.setData(position, Pair.create(str, node));

    }
}
