package app.chart2;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import app.account.DialogConfirmListener;
import app.account.DialogDismissListener2;
import app.binding.PickerDialogBinding;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Calendar;

/**
 * Clicks of the house chart screen. Kind 0 (toolbar navigation) asks the host to change the house,
 * 1 (date button) opens a bottom-sheet date picker whose OK sets the calendar
 * (DialogConfirmListener 1), and any other kind (cancel button) leaves edit mode.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final HouseChartFragment owner;

    public ViewClickListener(HouseChartFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                owner.listener.onHouseChanged();
                break;
            case 1: {
                HouseChartFragment fragment = owner;
                PickerDialogBinding dialogBinding = PickerDialogBinding.inflateDatePicker(LayoutInflater.from(fragment.requireContext()));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(fragment.requireContext());
                dialog.setContentView(dialogBinding.getRootLayout());
                dialog.show();
                // The picker starts at the shown day; the title shows it with the year (flags 4
                // and 16: year and date).
                Calendar calendar = (Calendar) fragment.calendar.getValue();
                ((TextView) dialogBinding.titleText).setText(DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE));
                ((DatePicker) dialogBinding.actionText).init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
                ((Button) dialogBinding.closeButton).setOnClickListener(new DialogDismissListener2(dialog, 2));
                ((Button) dialogBinding.okButton).setOnClickListener(new DialogConfirmListener(fragment, dialog, dialogBinding, 1));
                break;
            }
            default:
                owner.editMode.setValue(false);
                break;
        }
    }
}
