/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 reads an hour and a minute from two
 * pickers in a delay dialog. It builds a delay task as a JSON object with a localized summary,
 * puts it into the detail activity's adapter and closes the dialog. Any other kind counts rapid
 * clicks in arrays that the caller shares between clicks. It forwards the click to the wrapped
 * listener only once the count reaches the threshold. The four generic fields are cast by kind, so
 * the caller must pass objects that match the kind.
 */
package app.scene.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.binding.PickerDialogBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * For kind 0, context is the activity, state the picker binding, threshold the adapter
     * position and listener the dialog. For other kinds, context is a long array whose first slot
     * holds the window start, state an int array holding the count, threshold the number of clicks
     * needed and listener the wrapped click listener.
     */
    public final Object context;
    public final Object state;
    public final int threshold;
    public final Object listener;
    public final int kind;

    public MultiClickListener(Object context, Object state, int threshold, Object listener, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
        this.threshold = threshold;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OneTouchDetailsActivity activity = (OneTouchDetailsActivity) context;
                PickerDialogBinding binding = (PickerDialogBinding) state;
                int position = threshold;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) listener;
                int requestNone = OneTouchDetailsActivity.REQUEST_NONE;
                Objects.requireNonNull(activity);
                int h = ((NumberPicker) binding.pickerOne).getValue();
                int min = ((NumberPicker) binding.actionText).getValue();

                // The quantity passed is 2 for values above 1 and 1 otherwise, so 0 hours and 1
                // hour both use the singular form, for example h = 0 gives quantity 1.
                String delayText = activity.getResources().getQuantityString(R.plurals.text_hour, h > 1 ? 2 : 1, h);
                String minText = activity.getResources().getQuantityString(R.plurals.text_minute2, min > 1 ? 2 : 1, min);
                String msgBuilder = String.format("%s %s %s", activity.getString(R.string.smart_text_delay), delayText, minText);

                ObjectNode newSceneAction = JsonUtils.newObjectNode();
                newSceneAction.put("delay_hour", h);
                newSceneAction.put("delay_mins", min);
                newSceneAction.put("type", 0);
                newSceneAction.put("subtype", 1);
                newSceneAction.put("sn", "000100000000");
                newSceneAction.put("showstr", msgBuilder);

                // A position of -1 means the dialog was opened to add a task, so the new node is
                // appended; any other value replaces the task being edited at that row.
                if (position != -1) {
                    activity.adapter.setData(position, newSceneAction);
                } else {
                    activity.adapter.addData(newSceneAction);
                }
                dialog.dismiss();
                break;
            default:
                // The arrays belong to the caller and outlive this call, so the window start and
                // the count carry over from one click to the next.
                final long[] hits = (long[]) context;
                final int[] count = (int[]) state;
                final int speedThreshold = threshold;
                final View.OnClickListener onClick = (View.OnClickListener) listener;

                // uptimeMillis is monotonic, so changing the wall clock cannot stretch or shrink
                // the 1500 ms window.
                long now = SystemClock.uptimeMillis();

                // 太久没点击，或已达到次数，重新计数
                if ((now - hits[0] > 1500) || (count[0] >= speedThreshold)) {
                    hits[0] = now;
                    count[0] = 0;
                }

                count[0]++;
                // hits[0] is only set on a reset, so the 1500 ms window runs from the first click
                // of a sequence, not from the previous click. With threshold 5 and clicks at 0,
                // 200, 400, 600 and 800 ms, the fifth click fires. A sixth click sees count 5 and
                // resets, so it starts a new sequence at count 1.
                if (count[0] >= speedThreshold) {
                    onClick.onClick(view);
                }
        }
    }

}
