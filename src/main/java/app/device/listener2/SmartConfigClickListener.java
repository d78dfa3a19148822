/*
 * Handles two clicks on the smart configuration detail screen, chosen by caseId: adding a time
 * slot, up to a limit of six, or leaving the screen.
 */
package app.device.listener2;

import android.view.View;

import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

// Click handler for the smart config detail screen; caseId selects the action.
public final class SmartConfigClickListener implements View.OnClickListener {

    /**
     * Zero selects the add-slot action; any other value selects back.
     */
    public final int caseId;
    public final ActivityDeviceSmartConfigDetail detail;

    public SmartConfigClickListener(ActivityDeviceSmartConfigDetail detail, int id) {
        this.caseId = id;
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                ActivityDeviceSmartConfigDetail t_smart = this.detail;
                // At six or more slots only a toast is shown. Below that, editTimeSlot is called
                // with index -1 to add a slot rather than edit one.
                if (t_smart.timeSlots.size() >= 6) {
                    ToastUtil.show(t_smart, t_smart.getString(R.string.msg_smart_set_time_limit_six));
                    return;
                }
                t_smart.editTimeSlot(-1, false);
                return;
            default:
                ActivityDeviceSmartConfigDetail t_smart2 = this.detail;
                int i = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                // Leaves via onBackPressed, so the screen's own back handling decides what happens
                // on exit.
                t_smart2.onBackPressed();
                return;
        }
    }
}
