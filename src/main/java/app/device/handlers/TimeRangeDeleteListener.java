/*
 * Deletes the entry at index from one of four segment lists on the electricity price screen, then
 * refreshes the adapter for that collection and closes the dialog.
 */
package app.device.handlers;

import android.view.View;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class TimeRangeDeleteListener implements View.OnClickListener {
    public final ActivityDeviceElectricityPriceConfig activity;
    public final int group;
    public final int slot;
    public final int index;
    public final ExpandedBottomSheetDialog dialog;

    public TimeRangeDeleteListener(ActivityDeviceElectricityPriceConfig activity, int group, int slot, int index, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.group = group;
        this.slot = slot;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ActivityDeviceElectricityPriceConfig x = this.activity;
        int editingCollection = this.group;
        int editingSegment = this.slot;
        int editingIndex = this.index;
        ExpandedBottomSheetDialog dialog = this.dialog;
        int DEFAULT_SEGMENT = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
        Objects.requireNonNull(x);
        // Collection 0 covers the peak (segment 1) and flat (segment 3) lists, and collection 1
        // the other and valley lists; each pair shares one adapter.
        if (editingCollection == 0) {
            if (editingSegment == 1) {
                // index is an int, so List.remove drops by position, not by value. It must be a
                // valid position, so an index of -1 would throw.
                x.peakSegments.remove(editingIndex);
                x.peakAdapter.setNewData(x.peakSegments);
            } else if (editingSegment == 3) {
                x.flatSegments.remove(editingIndex);
                x.peakAdapter.setNewData(x.flatSegments);
            }
        } else if (editingCollection == 1) {
            if (editingSegment == 1) {
                x.otherSegments.remove(editingIndex);
                x.otherAdapter.setNewData(x.otherSegments);
            } else if (editingSegment == 3) {
                x.valleySegments.remove(editingIndex);
                x.otherAdapter.setNewData(x.valleySegments);
            }
        }

        dialog.dismiss();
    }
}
