/*
 * Handles the weekday part of IntelAutoConfigTimeAndWeekActivity. Mode 0 opens a bottom sheet with
 * a multi-choice list of the seven day names, pre-checked from the activity's weekSelector array
 * of day indexes. Any other mode turns weekSelector and timeSelector into a JSON timer action,
 * which carries a display string and the current time-zone offset. It returns that action with the
 * activity's position as an OK result and then finishes. In both modes day index 0 is Sunday and 6
 * is Saturday.
 */
package app.scene.ui;

import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import app.account.DialogConfirmListener;
import app.account.DialogDismissListener2;
import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import app.binding.WeekConfigDialogBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public final class WeekdaySelectClickListener implements View.OnClickListener {
    public final IntelAutoConfigTimeAndWeekActivity activity;
    public final int mode;

    public WeekdaySelectClickListener(IntelAutoConfigTimeAndWeekActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int index = 0;
        switch (mode) {
            case 0: {

                IntelAutoConfigTimeAndWeekActivity activity = this.activity;

                JsonNode weekDays = (JsonNode) activity.weekSelector.get();
                // One flag per day, with Sunday at index 0; days absent from weekSelector stay
                // unchecked.
                boolean[] checked = new boolean[]{false, false, false, false, false, false, false};

                for (int i = 0; i < weekDays.size(); ++i) {
                    // Each entry is used directly as a flag index; a non-numeric entry reads as 0
                    // and checks Sunday.
                    int day = weekDays.path(i).asInt(0);
                    checked[day] = true;
                }

                WeekConfigDialogBinding dialogBinding = WeekConfigDialogBinding.inflateWeekConfig(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(dialogBinding.getRootLinear());
                dialog.show();
                ArrayList list = new ArrayList();

                // Labels are added from Sunday to Saturday, so list row i matches day index i and
                // checked[i].
                String dayName = activity.getString(R.string.label_sunday_long);
                list.add(dayName);

                dayName = activity.getString(R.string.label_monday_long);
                list.add(dayName);

                dayName = activity.getString(R.string.label_tuesday_long);
                list.add(dayName);

                dayName = activity.getString(R.string.label_wednesday_long);
                list.add(dayName);

                dayName = activity.getString(R.string.label_thursday_long);
                list.add(dayName);

                dayName = activity.getString(R.string.label_friday_long);
                list.add(dayName);

                dayName = activity.getString(R.string.label_saturday_long);
                list.add(dayName);

                ((ListView) dialogBinding.toolbar).setChoiceMode(2);

                // Each row shows its label in R.id.text1 of the item layout. The list was just set
                // to choice mode 2, ListView.CHOICE_MODE_MULTIPLE, so several days can stay
                // checked at once.
                ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.view_list_item_week, R.id.text1, list);
                ((ListView) dialogBinding.toolbar).setAdapter(adapter);

                // index starts at 0 from its declaration above; the loop copies all seven flags
                // into the list's checked state.
                for (; index < 7; ++index) {
                    ((ListView) dialogBinding.toolbar).setItemChecked(index, checked[index]);
                }

                ((MaterialButton) dialogBinding.groupView).setOnClickListener(new DialogDismissListener2(dialog, 5));
                ((Button) dialogBinding.frameRoot).setOnClickListener(new DialogConfirmListener(activity, dialogBinding, dialog, 5));

                return;
            }

            default: {
                IntelAutoConfigTimeAndWeekActivity activity = this.activity;
                Pair time = (Pair) activity.timeSelector.get();
                JsonNode weekDays = (JsonNode) activity.weekSelector.get();
                // An empty selection ends here with a toast and no result, so the screen stays
                // open.
                if (weekDays.size() < 1) {
                    ToastUtils.showShort((CharSequence) "星期未配置");
                    return;
                }

                StringBuilder builder = new StringBuilder();

                DateFormatSymbols symbols = new DateFormatSymbols();
                // getShortWeekdays is 1-based, with Calendar.SUNDAY at 1 and an empty slot 0,
                // hence the +1: day index 0 maps to Sunday's short name and 6 to Saturday's.
                String[] shortWeekdays = symbols.getShortWeekdays();
                for (int i = 0; i < weekDays.size(); i++) {
                    builder.append(shortWeekdays[weekDays.path(i).asInt(0) + 1]);
                    builder.append(" ");
                }

                int offsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());
                // Splits the current offset, which includes daylight saving, into whole hours and
                // leftover minutes. For example, +5:30 is 19,800,000 ms, so 330 minutes, giving 5
                // and 30. Negative offsets keep the sign on both parts: -3:30 gives -3 and -30.
                int offsetMinutes = offsetMillis / 60 / 1000;
                int timezoneHours = offsetMinutes / 60;
                int timezoneMinutes = offsetMinutes % 60;
                // Joins a fixed label, the day names separated by spaces (trimmed, so no trailing
                // space) and the zero-padded hour and minute, for example the label followed by
                // "Mon Wed 07:05".
                String showStr = String.format(Locale.getDefault(), "%s %s %02d:%02d", "定时器",
                        builder.toString().trim(), time.first, time.second);
                ObjectNode action = JsonUtils.newObjectNode();
                action.put("sn", "000200000000");
                action.put("type", 0);
                action.put("subtype", 2);
                // Stores the weekday node held by weekSelector under w_day; the hour and minute
                // beside it come from timeSelector.
                action.set("w_day", weekDays);
                action.put("hour", (Integer) time.first);
                action.put("mins", (Integer) time.second);
                action.put("timezone", timezoneHours);
                action.put("timezone_mins", timezoneMinutes);
                action.put("showstr", showStr);
                // The action travels as JSON text under "action", together with the position the
                // activity was opened for. -1 is RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("position", activity.position);
                intent.putExtra("action", action.toString());
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
        }
    }
}
