/*
 * Handles two clicks on the energy page, chosen by kind. Kind 0 opens a bottom-sheet date picker
 * seeded from calendarState, and any other kind flips sortState.
 */
package app.chart2;

import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import app.binding.PickerDialogBinding;
import app.account.DialogConfirmListener;
import app.account.DialogDismissListener2;
import state.ObservableValue;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {

  public final int kind;
  public final EnergyDataFragment owner;

  public DatePickerClickListener(EnergyDataFragment energyFragment, int resource) {
    kind = resource;
    owner = energyFragment;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0:
        EnergyDataFragment fragment = owner;
        int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
        // A new binding and dialog are built on each click, and requireContext throws if the
        // fragment has no context.
        PickerDialogBinding dialogBinding = PickerDialogBinding.inflateDatePicker(LayoutInflater.from(fragment.requireContext()));
        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(fragment.requireContext());
        dialog.setContentView(dialogBinding.getRootLayout());
        // Once the dialog is shown, the picker's day field is found by the platform's "day" id and
        // hidden, which leaves only year and month to choose.
        dialog.show();
        ((DatePicker) dialogBinding.actionText).findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(8);
        // The title shows the current date, and the picker starts at its year, month and day.
        // DateChangeListener kind 1 receives changes, and the ok listener gets both the dialog and
        // the binding.
        Calendar calendar = (Calendar) fragment.calendarState.getValue();
        ((TextView) dialogBinding.titleText).setText(DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65572));
        ((DatePicker) dialogBinding.actionText).init(calendar.get(1), calendar.get(2), calendar.get(5), new DateChangeListener(fragment, dialogBinding, 1));
        ((Button) dialogBinding.closeButton).setOnClickListener(new DialogDismissListener2(dialog, 2));
        ((Button) dialogBinding.okButton).setOnClickListener(new DialogConfirmListener(fragment, dialog, dialogBinding, 2));
        break;
      default:
        ObservableValue sortState = owner.sortState;
        // sortState must hold a Boolean, because a null would fail on unboxing.
        Boolean sorted = !(Boolean) sortState.getValue();
        sortState.setValue(sorted);
    }
  }
}
