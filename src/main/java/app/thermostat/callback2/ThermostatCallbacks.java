/*
 * Handles thermostat-screen events from outside the activity: a settings or timezone result
 * returned by another screen, scroll changes that collapse the header, and the predicate and
 * action hooks of an RxJava chain. A returned timezone is sent to the server through StatsApi.
 * Returned settings JSON is reshaped and handed to the activity's applySettings. All state lives
 * in the held activity.
 */
package app.thermostat.callback2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;

import app.api.StatsApi;
import app.chart.ResultDispatcher;
import app.json.JsonUtils;
import app.json.RxAdapters;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;

import java.util.Optional;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Action;

public final class ThermostatCallbacks implements ActivityResultCallback, NestedScrollView.OnScrollChangeListener, Predicate, Action {

    public final ActivityDeviceThermostatKP01C1630 activity;

    @Override
    public void onActivityResult(Object contextObj) {
        var activity = this.activity;
        var result = (ActivityResult) contextObj;
        // Cancelled results and results without an Intent are ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String paramData = data.getStringExtra("param_data");
                // A timezone extra takes priority. In that case param_data is only passed to the
                // ResultDispatcher with code 10, and errors go to an index-4 consumer that toasts
                // them.
                if (data.hasExtra("timezone")) {
                    int timezone = data.getIntExtra("timezone", 0);
                    StatsApi.setTimezone(activity.device.deviceId, timezone, 0)
                            .to(RxAdapters.autoDispose(activity))
                            .subscribe(new ResultDispatcher(activity, paramData, 10), new ThermostatActionConsumer(activity, 4));
                } else if (!TextUtils.isEmpty(paramData)) {
                    try {
                        // The parsed tree is cast to ObjectNode, so the payload must be a JSON
                        // object. Parse failures are only printed, and no settings are applied.
                        ObjectNode node = (ObjectNode) JsonUtils.readTree(paramData).deepCopy();
                        // "bg_cfg" is an array holding [adj, tolr]
                        JsonNode bgCfg = node.get("bg_cfg");
                        if (bgCfg != null) {
                            node.remove("bg_cfg");
                            // Missing elements become 0, so [3] gives adj 3 and tolr 0.
                            node.put("adj", bgCfg.path(0).asInt(0));
                            node.put("tolr", bgCfg.path(1).asInt(0));
                        }
                        activity.applySettings(node);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Shrinks the header and cross-fades the expanded and collapsed title bars while scrolling.
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollPosX, int scrollPosY, int oldScrollPosX, int oldScrollPosY) {
        var activity = this.activity;
        float scrollY = nestedScrollView.getScrollY();
        // The height drops one for one with scroll but never below headerMinHeight. With max 600
        // and min 200, scrollY 150 gives 450 and scrollY 500 gives 200.
        int maxSurfaceHeight = Math.max(activity.headerMaxHeight - ((int) scrollY), activity.headerMinHeight);
        ViewGroup.LayoutParams layoutParams = activity.binding.layoutHeader.getLayoutParams();
        layoutParams.height = maxSurfaceHeight;
        activity.binding.layoutHeader.setLayoutParams(layoutParams);
        // The fade distance is the expanded bar's measured height less the collapsed bar's.
        float measuredHeight = activity.binding.layoutExpanded.getMeasuredHeight() - activity.binding.layoutCollapsed.getMeasuredHeight();
        float collapsedAlpha = 0.0f;
        float expandedAlpha = scrollY <= measuredHeight ? 1.0f - (scrollY / measuredHeight) : 0.0f;
        float halfHeight = 0.5f * measuredHeight;
        // With a fade distance of 200, scrollY 50 gives expanded 0.75 and collapsed 0, and scrollY
        // 150 gives 0.25 and 0.5. From 200 on, the collapsed bar is fully opaque and the expanded
        // one invisible.
        if (scrollY <= halfHeight) {
            collapsedAlpha = 0.0f;
        } else if (scrollY < measuredHeight) {
            collapsedAlpha = Math.min((scrollY - halfHeight) / halfHeight, 1.0f);
        } else {
            collapsedAlpha = 1.0f;
        }
        activity.binding.layoutExpanded.setAlpha(expandedAlpha);
        activity.binding.layoutCollapsed.setAlpha(collapsedAlpha);
    }

    public ThermostatCallbacks(ActivityDeviceThermostatKP01C1630 activity) {
        this.activity = activity;
    }

    /**
     * Only forwards to the activity's runOnMainThread.
     */
    @Override
    public void run() {
        var activity = this.activity;
        activity.runOnMainThread();
    }

    /**
     * Passes only when no set-point is pending, treating a stored -1 the same as an empty
     * Optional.
     */
    @Override
    public boolean test(Object contextObj) {
        var activity = this.activity;
        return ((Integer) ((Optional) activity.pendingTemperature.getValue()).orElse(Integer.valueOf(-1))).intValue() == -1;
    }
}
