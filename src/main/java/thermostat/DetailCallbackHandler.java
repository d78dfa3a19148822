/*
 * Serves several callback roles for the thermostat high-order mode detail screen, all acting on
 * the one detail activity. As an Rx consumer and function, `type` picks which text view gets a
 * string, or how an integer becomes display text. As a rule-row child click listener, it either
 * launches the condition editor for that row or opens the action setting with the row's JSON. As
 * an activity result callback, it takes the op and sw values back from the condition editor. It
 * then either starts action setting for a new rule, or patches the existing row in `ruleAdapter`.
 * Either path flags the detail as modified.
 */
package thermostat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.json.JsonUtils;
import app.util.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.oure.R;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class DetailCallbackHandler implements ActivityResultCallback, Function, com.chad.library.adapter.base.listener.OnItemChildClickListener, Consumer {
    /**
     * Read only by accept and apply; onActivityResult and onItemChildClick behave the same
     * whatever its value.
     */
    public final int type;
    public final ActivityDeviceThermostatHighOrderModeDetail detail;

    public DetailCallbackHandler(ActivityDeviceThermostatHighOrderModeDetail highOrderModeDetail, int i) {
        this.type = i;
        this.detail = highOrderModeDetail;
    }

    @Override // functions.Consumer2
    public final void accept(Object obj) {
        // Type 1 fills the extra value text, 0 fills the value text, and any other value sets the
        // activity title; obj must be a String or the cast throws ClassCastException.
        switch (this.type) {
            case 1:
                ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
                String text = (String) obj;
                detail.binding.textExtraValue.setText(text);
                return;
            case 0:
                ActivityDeviceThermostatHighOrderModeDetail detail2 = this.detail;
                String text2 = (String) obj;
                detail2.binding.textValue.setText(text2);
                return;
            default:
                this.detail.setTitle((String) obj);
                return;
        }
    }

    @Override // functions.Function2
    public final Object apply(Object obj) {
        switch (this.type) {
            case 1:
                AppCompatActivity activity = (AppCompatActivity) this.detail;
                Integer second = (Integer) obj;
                int j = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                // The quantity passed to the plural lookup is raised to 1 for anything below 2, so
                // 0 and 1 both select the quantity-1 form while the formatted argument stays the
                // real value; e.g. 0 uses quantity 1 and prints 0, while 5 uses quantity 5 and
                // prints 5.
                return activity.getResources().getQuantityString(R.plurals.text_minute2, second.intValue() < 2 ? 1 : second.intValue(), second);
            default:
                ActivityDeviceThermostatHighOrderModeDetail detail = (ActivityDeviceThermostatHighOrderModeDetail) this.detail;
                Integer second2 = (Integer) obj;
                int j2 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                Objects.requireNonNull(detail);
                // Only 0 maps to the always-work label; 1, negatives and any other integer select
                // the power-on-is-valid label.
                return detail.getString(second2.intValue() == 0 ? R.string.text_always_work : R.string.text_power_on_is_valid);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
        int i = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;

        ActivityResult activityResult = (ActivityResult) obj;

        // A non-OK result or a null Intent leaves the rules and the modified flag untouched.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // Missing extras default to -1; an index of -1 marks a condition chosen for a rule
                // that has no row yet.
                int index = intent.getIntExtra("index", -1);
                int op = intent.getIntExtra("op", -1);
                int sw = intent.getIntExtra("sw", -1);

                // New rule: op and sw go into a fresh node handed to openActionSetting with index
                // -1, so the row is not added here but left to the action step.
                if (index == -1) {
                    ObjectNode node = JsonUtils.newObjectNode();
                    node.put("op", op);
                    node.put("sw", sw);
                    detail.openActionSetting(index, node);
                } else {
                    // Existing row: the node inside the adapter's data list is changed in place,
                    // so notifyItemChanged only has to redraw that position; the cast requires
                    // rows to be ObjectNode instances.
                    ObjectNode conditionNode = (ObjectNode) detail.ruleAdapter.getData().get(index);
                    conditionNode.put("op", op);
                    conditionNode.put("sw", sw);
                    detail.ruleAdapter.notifyItemChanged(index);
                }

                // Set in both branches, once a result with data has arrived.
                detail.modified = true;
            }
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemChildClick(BaseQuickAdapter adapter, View v, int i) {
        ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
        int j = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
        // Clicks on child views other than the condition and action layouts are ignored.
        int id = v.getId();
        if (id == R.id.layout_if) {
            Intent intent = new Intent(detail, ActivityDeviceHighOrderModeSetCondition.class);
            // The row position travels as "index" so the result handler above can find the row
            // again; op and sw are copied from the row JSON, with -1 when a key is absent.
            intent.putExtra("index", i);
            JsonNode node = (JsonNode) detail.ruleAdapter.getData().get(i);
            ViewUtils.putIntFromPath(node, "op", -1, intent, "op");
            ViewUtils.putIntFromPath(node, "sw", -1, intent, "sw");
            // The condition screen's result comes back through conditionLauncher; onActivityResult
            // in this class expects index, op and sw extras in that result.
            detail.conditionLauncher.launch(intent);
        } else if (id == R.id.layout_action) {
            // Tapping the action area skips the condition step and passes the row's current JSON
            // with its position.
            detail.openActionSetting(i, (JsonNode) detail.ruleAdapter.getData().get(i));
        }
    }
}
