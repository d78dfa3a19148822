/*
 * A click listener for the high-order mode detail screen whose behaviour is chosen by the kind
 * number. Kind 0 opens a bottom sheet that shows the activity's week bitmask as a multi-choice
 * list of seven days. Kind 1 goes back. Any other kind appends a new entry to the activity's
 * adapter, up to three entries. The week sheet's confirm button is handed the binding and the
 * dialog through a DialogClickListener, so reading the chosen days back happens there.
 */
package app.device.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.oure.R;

import java.util.ArrayList;

import app.binding.WeekConfigDialogBinding;
import app.chart2.DialogClickListener;
import app.json.JsonUtils;
import app.device.dialog.DismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

public final class HighOrderModeDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceInfraredHighOrderModeDetail detail;

    public HighOrderModeDetailClickListener(ActivityDeviceInfraredHighOrderModeDetail detail, int kind) {
        this.kind = kind;
        this.detail = detail;
    }

    @Override
    public final void onClick(View p1) {
      switch (this.kind) {
            case 0: {
              ActivityDeviceInfraredHighOrderModeDetail activity = this.detail;
              // Unboxing fails with NullPointerException if the week value has never been set.
              int intValue = (Integer) activity.week.getValue();
              int i2 = 0;
              // A negative value is clamped to 0, so every day starts unchecked.
              int max = Math.max(intValue, 0);
              // One bit per weekday, starting with Sunday.
              boolean[] zArr = new boolean[7];
              for (int i = 0; i < 7; i++) {
                  // Bit i becomes day i, and bits above 6 are ignored. For example, a value of 65
                  // (binary 1000001) checks Sunday (bit 0) and Saturday (bit 6).
                  zArr[i] = (max >> i & 1) != 0;
              }
              WeekConfigDialogBinding inflateWeekConfig = WeekConfigDialogBinding.inflateWeekConfig(LayoutInflater.from(activity));
              ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activity);
              expandedBottomSheetDialog.setContentView(inflateWeekConfig.getRootLinear());
              expandedBottomSheetDialog.show();
              ArrayList arrayList = new ArrayList<>();
              // Labels are added in the same Sunday-first order as the bits, so list position i
              // matches bit i and the array zArr.
              arrayList.add(activity.getString(R.string.label_sunday_long));
              arrayList.add(activity.getString(R.string.label_monday_long));
              arrayList.add(activity.getString(R.string.label_tuesday_long));
              arrayList.add(activity.getString(R.string.label_wednesday_long));
              arrayList.add(activity.getString(R.string.label_thursday_long));
              arrayList.add(activity.getString(R.string.label_friday_long));
              arrayList.add(activity.getString(R.string.label_saturday_long));
              ((ListView) inflateWeekConfig.listWeek).setChoiceMode(2);
              // The choice mode 2 set just above is ListView's multiple-choice mode, so each day
              // can be checked on its own. Each label is placed in R.id.text1 of the week item
              // layout.
              ArrayAdapter arrayAdapter = new ArrayAdapter<>(activity, R.layout.view_list_item_week, R.id.text1, arrayList);
              ((ListView) inflateWeekConfig.listWeek).setAdapter(arrayAdapter);
              // Checked states are applied after the adapter is attached, using the counter i2
              // that still starts at 0.
              for (; i2 < 7; i2++) {
                  ((ListView) inflateWeekConfig.listWeek).setItemChecked(i2, zArr[i2]);
              }
              ((MaterialButton) inflateWeekConfig.groupView).setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 17));
              ((Button) inflateWeekConfig.buttonConfirm).setOnClickListener(new DialogClickListener(activity, inflateWeekConfig, expandedBottomSheetDialog, 25));
              return;
            }
            case 1: {
              ActivityDeviceInfraredHighOrderModeDetail activity2 = this.detail;
              int i3 = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
              // Kind 1 only forwards to the activity's back handling.
              activity2.onBackPressed();
              return;
            }
            default: {
              ActivityDeviceInfraredHighOrderModeDetail activity3 = this.detail;
              // The adapter is capped at three entries. With three or more, a limit toast is shown
              // instead of adding one.
              if (activity3.adapter.getData().size() < 3) {
                  // The new entry gets fixed starting fields and is appended after the existing
                  // ones.
                  ObjectNode node = JsonUtils.newObjectNode();
                  node.put("op", 1);
                  node.put("sw", 25);
                  node.put("k_close", true);
                  activity3.adapter.addData(node);
              } else {
                  ToastUtil.show(activity3, activity3.getString(R.string.text_count_up_to_limit));
              }
              return;
            }
      }
    }
}
