/*
 * Handles the save button (caseId 0) and the week day dialog (any other caseId) of the timer
 * detail screen. Saving packs the time, week bits, mode and enabled flag into a JSON string,
 * returns it with the item index to the calling screen, and then closes the screen. The week
 * dialog unpacks the week bitmask into seven checked rows of a multiple choice list. Confirming is
 * left to a listener that receives the binding and dialog.
 */
package weltetra;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200TimerDetail;
import com.fenmedex.oure.R;

import java.util.ArrayList;

import app.account.DialogConfirmListener;
import app.binding.WeekConfigDialogBinding;
import app.device.dialog.DismissClickListener;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Click handlers of the smart motor timer detail screen: saving the timer
 * and the week day selection dialog.
 */
public final class TimerWeekClickListener implements View.OnClickListener {

    public final int caseId;
    public final ActivityDeviceWelteTraKP99C0200TimerDetail activity;

    public TimerWeekClickListener(ActivityDeviceWelteTraKP99C0200TimerDetail activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                ActivityDeviceWelteTraKP99C0200TimerDetail activity = this.activity;
                // Each getValue below is unboxed, so time, week and mode must all be set before
                // saving.
                ObjectNode node = JsonUtils.newObjectNode();
                // t holds the time as stored, in minutes of the day, the same form the time picker
                // reads.
                node.put("t", (Integer) activity.time.getValue());
                node.put("week", (Integer) activity.week.getValue());
                node.put("mode", ((Integer) activity.mode.getValue()).intValue());
                // enabled is written next to the three values above, so the returned JSON carries
                // t, week, mode and enable.
                node.put("enable", activity.enabled);
                Intent intent = new Intent();
                intent.putExtra("data", node.toString());
                // The index is copied from the activity unchanged and travels beside the JSON in
                // the same intent.
                intent.putExtra("index", activity.index);
                // The result is set before finish, so the caller receives RESULT_OK with this
                // intent.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            default: {
                ActivityDeviceWelteTraKP99C0200TimerDetail activity = this.activity;
                // The week must be set before the dialog opens, because it is unboxed here.
                int week = (Integer) activity.week.getValue();
                // One bit per day, starting with Sunday at bit 0
                boolean[] checked = new boolean[7];
                for (int day = 0; day < 7; day++) {
                    // For example, a week of 65 is binary 1000001, so bit 0 checks Sunday and bit
                    // 6 checks Saturday. Bits 7 and above are ignored.
                    checked[day] = ((week >> day) & 1) != 0;
                }
                WeekConfigDialogBinding binding = WeekConfigDialogBinding.inflateWeekConfig(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                // This dialog uses the binding's linear root, unlike the other dialogs, which use
                // getRoot.
                dialog.setContentView(binding.getRootLinear());
                dialog.show();
                ArrayList list = new ArrayList<>();
                // The labels are added in bit order, so list row n matches bit n of the week
                // value.
                list.add(activity.getString(R.string.label_sunday_long));
                list.add(activity.getString(R.string.label_monday_long));
                list.add(activity.getString(R.string.label_tuesday_long));
                list.add(activity.getString(R.string.label_wednesday_long));
                list.add(activity.getString(R.string.label_thursday_long));
                list.add(activity.getString(R.string.label_friday_long));
                list.add(activity.getString(R.string.label_saturday_long));
                ((ListView) binding.toolbar).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                // The adapter shows each label in the text1 view of the week row layout.
                ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.view_list_item_week, R.id.text1, list);
                ((ListView) binding.toolbar).setAdapter(adapter);
                // setItemChecked depends on the multiple choice mode and adapter set above, and
                // rows follow the same day order as the bits.
                for (int day = 0; day < 7; day++) {
                    ((ListView) binding.toolbar).setItemChecked(day, checked[day]);
                }
                ((MaterialButton) binding.groupView).setOnClickListener(new DismissClickListener(dialog, 26));
                ((Button) binding.buttonOk).setOnClickListener(new DialogConfirmListener(activity, binding, dialog, 23));
                // The cancel and OK listeners share this dialog, and only OK also gets the
                // binding.
                return;
            }
        }
    }
}
