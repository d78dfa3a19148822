/*
 * Handles touches for two unrelated cases chosen by kind. Kind 0 passes every event from a nested
 * view on to a list row's item view. Any other kind turns the touched view into a vertical slider
 * for a device's work percentage. Down records the start y and shows the percent label, move turns
 * the drag distance into a change from the last reported value, and up restores the controls and
 * sends the chosen percent. The activity's touching flag is set from down until up.
 */
package app.scene.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.json.JsonUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200;

import java.util.Locale;
import java.util.Objects;

public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Either a BaseViewHolder or the device activity, matching kind.
     */
    public final Object target;

    public TouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // Returns whatever the item view returns, so the nested view consumes the event
                // only when the row does.
                return ((BaseViewHolder) this.target).itemView.onTouchEvent(motionEvent);
            default:
                ActivityDeviceWelteTraKP99C0200 activityDeviceWelteTraKP99C0200 = (ActivityDeviceWelteTraKP99C0200) this.target;
                int defaultValue = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceWelteTraKP99C0200);
                int action = motionEvent.getAction();
                float y = motionEvent.getY();
                // Raw codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; any other
                // action, such as cancel, changes nothing but still returns true.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            // One percent step is one two-hundredth of the slider height in whole
                            // pixels, by integer division; an 800 px layout gives 4 px per step.
                            int height = ((LinearLayout) activityDeviceWelteTraKP99C0200.binding.sliderLayout).getHeight() / 200;
                            // Dragging down lowers the percent and dragging up raises it, always
                            // measured from work_percent_set in lastStatus rather than from the
                            // previous move; with 4 px per step, a start y of 300 and a last value
                            // of 50, moving to y 260 gives 50 + 10 = 60.
                            if (y > activityDeviceWelteTraKP99C0200.workPercentScale) {
                                int asInt = activityDeviceWelteTraKP99C0200.lastStatus.path("work_percent_set").asInt(0);
                                activityDeviceWelteTraKP99C0200.workPercent = (asInt - ((int) ((y - activityDeviceWelteTraKP99C0200.workPercentScale) / ((float) height)))) - 0;
                            } else {
                                activityDeviceWelteTraKP99C0200.workPercent = ((int) ((activityDeviceWelteTraKP99C0200.workPercentScale - y) / ((float) height))) + activityDeviceWelteTraKP99C0200.lastStatus.path("work_percent_set").asInt(0) + 0;
                            }
                            int percent = activityDeviceWelteTraKP99C0200.workPercent;
                            // Clamps the result to 0..100; both checks test the value before
                            // clamping.
                            if (percent < 0) {
                                activityDeviceWelteTraKP99C0200.workPercent = 0;
                            }
                            if (percent > 100) {
                                activityDeviceWelteTraKP99C0200.workPercent = 100;
                            }
                            ((TextView) activityDeviceWelteTraKP99C0200.binding.percentText).setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf(activityDeviceWelteTraKP99C0200.workPercent)));
                            ((LinearLayout) activityDeviceWelteTraKP99C0200.binding.sliderLayout).setBackgroundColor(Color.HSVToColor(new float[]{222.0f, 0.55f, ((((float) activityDeviceWelteTraKP99C0200.workPercent) * 0.7f) * 0.01f) + 0.3f}));
                        }
                    } else {
                        activityDeviceWelteTraKP99C0200.touching = false;
                        ((LinearLayout) activityDeviceWelteTraKP99C0200.binding.controlLayout).setVisibility(View.VISIBLE);
                        ((TextView) activityDeviceWelteTraKP99C0200.binding.percentText).setVisibility(View.GONE);
                        ((ConstraintLayout) activityDeviceWelteTraKP99C0200.binding.statusLayout).setVisibility(View.VISIBLE);
                        // Only the release sends a command; moves change just the label and the
                        // colour.
                        activityDeviceWelteTraKP99C0200.sendSet(JsonUtils.newObjectNode().put("work_percent_set", activityDeviceWelteTraKP99C0200.workPercent));
                    }
                } else {
                    activityDeviceWelteTraKP99C0200.touching = true;
                    ((LinearLayout) activityDeviceWelteTraKP99C0200.binding.controlLayout).setVisibility(View.GONE);
                    ((TextView) activityDeviceWelteTraKP99C0200.binding.percentText).setVisibility(View.VISIBLE);
                    ((ConstraintLayout) activityDeviceWelteTraKP99C0200.binding.statusLayout).setVisibility(View.GONE);
                    ((TextView) activityDeviceWelteTraKP99C0200.binding.percentText).setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf(activityDeviceWelteTraKP99C0200.lastStatus.path("work_percent_set").asInt(0))));
                    // The start y stays the reference for the whole drag, and workPercent starts
                    // at the last reported value, so a release without a move sends that value
                    // unchanged.
                    activityDeviceWelteTraKP99C0200.workPercentScale = y;
                    activityDeviceWelteTraKP99C0200.workPercent = activityDeviceWelteTraKP99C0200.lastStatus.path("work_percent_set").asInt(0);
                }
                // Consumes every event in this kind, so move and up events keep arriving.
                return true;
        }
    }
}
