/*
 * Serves the automation detail screen in three roles, chosen by kind. As an Rx Function it turns
 * the condition relation code into display text. As a list item listener it routes a tap on a
 * condition row (kind 0) or an action row to the matching editor. As an Rx Consumer it writes a
 * string into one of three views (kinds 0 to 2), or closes the screen for any other kind, which is
 * how the save flow uses it as its success handler.
 */
package app.scene.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;

public final class AutoItemClickHandler implements com.chad.library.adapter.base.listener.OnItemClickListener, Function, Consumer {

    public final int kind;

    public final IntelAutoDetailActivity activity;

    public AutoItemClickHandler(IntelAutoDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Maps relation 0 to the all-conditions-met text and every other value to the any-condition
     * text; the input must be a non-null Integer or the unboxing throws.
     */
    @Override
    public Object apply(Object t) {
        Context context = this.activity;
        Integer relation = (Integer) t;
        int i = IntelAutoDetailActivity.DEFAULT_VALUE;

        Objects.requireNonNull(context);
        return context.getString(relation == 0 ? R.string.smart_text_all_conditions_are_met : R.string.smart_text_satisfy_any_condition);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        switch (this.kind) {
            case 0: {
                IntelAutoDetailActivity activity = this.activity;
                // Reads the tapped row's JSON from the condition adapter, so position i must lie
                // inside its data list.
                JsonNode node = (JsonNode) (activity.conditionAdapter.getData()).get(i);
                int type = node.path("type").asInt();
                JsonNode jsonNode = node.path("subtype");
                int subtype = jsonNode.asInt();

                // Type 0 with subtype 2 is the time-and-week condition and opens its own editor;
                // every other condition goes to the device picker.
                if (type == 0 && subtype == 2) {
                    activity.startTimeAndWeekConfig(i);
                } else {
                    // A missing sn becomes an empty string rather than null.
                    String deviceStr = node.path("sn").asText("");
                    Intent intent = new Intent((Context) activity, SmartSelectDeviceActionActivity.class);
                    intent.putExtra("sn", deviceStr);
                    // Rows carrying a zonetype field are sub-devices, so the picker also gets the
                    // IEEE_addr value, which is empty when absent.
                    if (node.has("zonetype")) {
                        intent.putExtra("subDevice", true);
                        intent.putExtra("IEEEAddr", node.path("IEEE_addr").asText(""));
                    }
                    intent.putExtra("isSelectCondition", true);
                    intent.putExtra("config", node.toString());
                    intent.putExtra("position", i);
                    // The full row JSON and its position travel with request code 258; action rows
                    // use the same code and are told apart by isSelectCondition.
                    activity.startActivityForResult(intent, 258);
                }
            }
            break;
            default: {
                IntelAutoDetailActivity activity = this.activity;
                JsonNode node = (JsonNode) (activity.actionAdapter.getData()).get(i);
                int type = node.path("type").asInt();
                JsonNode jsonNode = node.path("subtype");
                int subtype = jsonNode.asInt();
                // Among actions, type 0 subtype 1 is a delay and type 0 subtype 3 a one-touch
                // choice; all other rows go to the device picker.
                if (type == 0 && subtype == 1) {
                    activity.startDelayConfig(i);
                } else if (type == 0 && subtype == 3) {
                    // A row without onetouch_id passes -1.
                    int one_touch_type = node.path("onetouch_id").asInt(-1);
                    activity.startOneTouchSelect(i, one_touch_type);
                } else {
                    String deviceStr = node.path("sn").asText("");
                    Intent intent = new Intent((Context) activity, SmartSelectDeviceActionActivity.class);
                    intent.putExtra("sn", deviceStr);
                    if (node.has("zonetype")) {
                        intent.putExtra("subDevice", true);
                        intent.putExtra("IEEEAddr", node.path("IEEE_addr").asText(""));
                    }
                    intent.putExtra("isSelectCondition", false);
                    intent.putExtra("config", node.toString());
                    intent.putExtra("position", i);
                    activity.startActivityForResult(intent, 258);
                }
            }
            break;
        }
    }

    @Override
    public void accept(Object value) {
        // Each cast must match the kind: kinds 0 to 2 expect a String, and the default kind
        // expects a JsonNode.
        switch (this.kind) {
            case 0: {
                IntelAutoDetailActivity activity = this.activity;
                String str = (String) value;
                TextView relationTextView = (TextView) activity.binding.textUpdateLog;
                relationTextView.setText(str);
                break;
            }
            case 1: {
                IntelAutoDetailActivity activity = this.activity;
                String str = (String) value;
                activity.binding.textUpgrade.setText(str);
                break;
            }
            case 2: {
                IntelAutoDetailActivity activity = this.activity;
                String bit = (String) value;
                ((TextView) activity.binding.imageLogo).setText(bit);
                break;
            }
            default: {
                // The save flow reaches this branch on success with kinds 3 and 4; the emitted
                // JSON is not read, and the screen simply closes.
                Activity activity = this.activity;
                JsonNode opt = (JsonNode) value;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                activity.finish();
            }
            break;
        }
    }
}
