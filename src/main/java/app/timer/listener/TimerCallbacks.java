/*
 * Collects three callbacks for the timer list screen, all acting on the activity given at
 * construction. As an activity-result callback it reads a timer JSON from the result, then appends
 * it to the list adapter or replaces the entry at the returned index, and sets the activity's
 * changed flag. As a long-click listener it opens a bottom-sheet menu for the pressed row. As an
 * RxJava Action it forwards to the activity's runOnMainThread.
 */
package app.timer.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.binding.PopupMenuBinding;
import app.chart2.DismissClickListener;
import app.house.handlers.DialogActionListener;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Action;

public final class TimerCallbacks implements ActivityResultCallback, com.chad.library.adapter.base.listener.OnItemLongClickListener, Action {
    public final ActivityDeviceTimerV2 activity;

    public TimerCallbacks(ActivityDeviceTimerV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        final ActivityDeviceTimerV2 activity = this.activity;
        final ActivityResult activityResult = (ActivityResult) obj;
        int i = ActivityDeviceTimerV2.DEFAULT_INDEX;
        Objects.requireNonNull(activity);
        // -1 is Activity.RESULT_OK; a cancelled or other result leaves the list and the changed
        // flag as they are.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                final String stringExtra = intent.getStringExtra("data");
                // getIntExtra falls back to -1 when the extra is missing, so a result without an
                // index is added as a new timer.
                int i2 = intent.getIntExtra("index", -1);
                try {
                    // A null or empty data extra is ignored, and text that fails to parse is only
                    // logged in the catch below; in both cases changed stays unset.
                    if (!TextUtils.isEmpty(stringExtra)) {
                        JsonNode timerJson = JsonUtils.readTree(stringExtra);
                        // index -1 means a new timer, otherwise the edited one is replaced
                        if (i2 == -1) {
                            activity.adapter.addData(timerJson);
                        } else {
                            activity.adapter.setData(i2, timerJson);
                        }
                        activity.changed = true;
                    }
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final ActivityDeviceTimerV2 activity = this.activity;
        int i2 = ActivityDeviceTimerV2.DEFAULT_INDEX;
        Objects.requireNonNull(activity);
        final PopupMenuBinding inflate = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(activity));
        final ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(activity);
        bottomSheetDialog.setContentView(inflate.getRoot());
        bottomSheetDialog.show();
        inflate.cancelButton.setOnClickListener(new DismissClickListener(bottomSheetDialog, 11));
        // The delete button's listener receives the pressed position i together with the sheet.
        inflate.deleteButton.setOnClickListener(new DialogActionListener(activity, i, bottomSheetDialog, 4));
        return false;
    }

    @Override
    public final void run() {
        this.activity.runOnMainThread();
    }
}
