/*
 * Dismisses a bottom sheet dialog when a view is clicked. The id picks one branch of a switch, and
 * each branch, default included, reads one constant from a screen class into a local and then
 * calls dismiss() on the same dialog, so every id gives the same visible result. No state is kept
 * beyond the two constructor arguments, and nothing is returned or passed on to the clicked view.
 */
package app.chart2;

import app.device.ui2.EnergyStatisticsFragment;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;

import app.scene.ui.OneTouchListFragment;
import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * One instance is bound to one dialog; the same class serves many screens, which differ only in
 * the id they pass.
 */
public final class DismissClickListener implements android.view.View.OnClickListener {
    /**
     * Branch selector from 0 to 28; any value outside that range, negative ones too, runs the
     * default branch.
     */
    public final int id;
    /**
     * Held for the listener's lifetime and never replaced, so every click calls dismiss() on this
     * same instance.
     */
    public final ExpandedBottomSheetDialog dialog;

    /**
     * The clicked view v is not read; the outcome depends only on the dialog field.
     */
    @Override
    public final void onClick(View v) {
        // Because every branch ends in dismiss(), an id with no case of its own still dismisses
        // through default.
        switch (id) {
            case 0: {
                // The field is declared as ExpandedBottomSheetDialog and is read here through the
                // AppCompatDialog type. dismiss() is the only call made on it.
                final AppCompatDialog dialog = this.dialog;
                final int tag = EnergyStatisticsFragment.TYPE_NONE;

                dialog.dismiss();
                return;
            }
            // Cases 1 to 3 read ActivityHouseKeeping, ActivityRoomManage and OneTouchListFragment
            // constants in turn; the dismiss step is identical.
            case 1: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityHouseKeeping.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 2: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityRoomManage.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 3: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = OneTouchListFragment.NO_CODE;

                dialog.dismiss();
                return;
            }
            // Cases 4 to 7 read the same IntelAutoDetailActivity constant, so they behave
            // identically and differ only in the id a caller passes.
            case 4: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = IntelAutoDetailActivity.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 5: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = IntelAutoDetailActivity.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 6: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = IntelAutoDetailActivity.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 7: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = IntelAutoDetailActivity.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            // Cases 8 and 9 share OneTouchDetailsActivity.REQUEST_NONE, while case 10 reads the
            // same-named constant from SmartSelectDeviceActionActivity.
            case 8: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = OneTouchDetailsActivity.REQUEST_NONE;

                dialog.dismiss();
                return;
            }
            case 9: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = OneTouchDetailsActivity.REQUEST_NONE;

                dialog.dismiss();
                return;
            }
            case 10: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = SmartSelectDeviceActionActivity.REQUEST_NONE;

                dialog.dismiss();
                return;
            }
            case 11: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceTimerV2.DEFAULT_INDEX;

                dialog.dismiss();
                return;
            }
            // Cases 12 to 15 all read ActivityDeviceTimerV2Detail.DEFAULT_STATE.
            case 12: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceTimerV2Detail.DEFAULT_STATE;

                dialog.dismiss();
                return;
            }
            case 13: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceTimerV2Detail.DEFAULT_STATE;

                dialog.dismiss();
                return;
            }
            case 14: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceTimerV2Detail.DEFAULT_STATE;

                dialog.dismiss();
                return;
            }
            case 15: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceTimerV2Detail.DEFAULT_STATE;

                dialog.dismiss();
                return;
            }
            // Cases 16 and 17 share one ActivityDeviceHighOrderModeSetAction constant.
            case 16: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceHighOrderModeSetAction.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 17: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceHighOrderModeSetAction.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            // Six ids, 18 through 23, all read ActivityDeviceLoopTimerDetail.DEFAULT_VALUE.
            case 18: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 19: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 20: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 21: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 22: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 23: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            // Cases 24 to 26 share ActivityDeviceParamSetting.DEFAULT_VALUE; 27 and 28 each read a
            // constant of their own.
            case 24: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceParamSetting.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 25: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceParamSetting.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 26: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceParamSetting.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
            case 27: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;

                dialog.dismiss();
                return;
            }
            case 28: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceTimerV1.ZERO;

                dialog.dismiss();
                return;
            }
            // Reached by id 29 and above and by any negative id; it still dismisses, so an id
            // outside 0 to 28 does not leave the dialog open.
            default: {
                final AppCompatDialog dialog = this.dialog;
                final int tag = ActivityDeviceTimerV1Detail.DEFAULT_VALUE;

                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Parameters come as (dialog, id), the reverse of the field order. No null check is made on
     * dialog, so a null one surfaces only as a NullPointerException from dismiss() on the first
     * click.
     */
    public DismissClickListener(ExpandedBottomSheetDialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }
}
