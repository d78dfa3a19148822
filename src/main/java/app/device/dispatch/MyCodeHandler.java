/*
 * Loads the self-defined code list on the my-code screen. run() ignores the mode and always calls
 * runOnMainThread. In accept(), modes 0 and 1 toast a Throwable and mode 2 posts a UI action for a
 * Disposable. Every other mode parses the JSON reply. It picks the TV or set-top-box array by
 * irType, appends each entry to activity.codeItems as a "pp-xh" label paired with its node, sorts
 * the whole list by name and hands it to the adapter.
 */
package app.device.dispatch;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;

import java.util.Collections;

import app.ui.widget.ToastUtil;
import app.data.SortComparator;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class MyCodeHandler implements Action, Consumer<Object> {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbMyCode activity;
    public MyCodeHandler(ActivityDeviceSelraRiaAndStbMyCode activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The switch has only a default branch, so every mode runs the same code here.
        switch (this.mode){
            default:
                this.activity.runOnMainThread();
        }

    }
    @Override
    public void accept(final Object value) {
        switch (mode){
            case 0: {
                final ActivityDeviceSelraRiaAndStbMyCode activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                ToastUtil.show(activity, error.getLocalizedMessage());
                break;
            }
            case 1: {
                final ActivityDeviceSelraRiaAndStbMyCode activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                ToastUtil.show(activity, error.getLocalizedMessage());
                break;
            }
            case 2: {
                final BaseActivity activity = this.activity;
                final Disposable disposable = (Disposable) value;
                int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                activity.postUiAction();
                break;
            }
            default: {
                final ActivityDeviceSelraRiaAndStbMyCode activity = this.activity;
                final JsonNode result = (JsonNode) value;
                int irType = activity.irType;
                // selfDefLib stays null for any irType other than 2 or 3, and then the list and
                // adapter are left untouched.
                JsonNode selfDefLib = null;
                if (irType == 2) {
                    selfDefLib = result.path("tv_selfdef_libs");
                } else if (irType == 3) {
                    selfDefLib = result.path("stb_selfdef_libs");
                }
                if (selfDefLib != null) {
                    // A reply missing the chosen array yields a node of size 0. The loop is then
                    // skipped, but the sort and setNewData below still run on the existing items.
                    for (int cnt=0;cnt < selfDefLib.size();cnt++) {
                        JsonNode item = selfDefLib.path(cnt);
                        if (item == null) {
                            return;
                        }
                        // Missing pp or xh fields become empty strings. Example: pp "A" with no xh
                        // gives the label "A-".
                        String format = String.format("%s-%s", item.path("pp").asText(""), item.path("xh").asText(""));
                        // Entries are appended to whatever codeItems already holds; this branch
                        // never clears the list.
                        activity.codeItems.add(Pair.create(format, item));
                    }
                    // The sort covers the whole codeItems list, including entries added before
                    // this reply, not just the new ones.
                    Collections.sort(activity.codeItems, SortComparator.BY_NAME);
                    // The adapter receives the activity's own codeItems list object.
                    activity.adapter.setNewData(activity.codeItems);
                }
                break;
            }
        }
    }
}
