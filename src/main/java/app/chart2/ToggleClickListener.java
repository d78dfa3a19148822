/*
 * Flips a Boolean state on the energy page when clicked. Kind 0 toggles loadingState and any other
 * kind toggles refreshState. Both states must already hold a Boolean, because a null fails on
 * unboxing.
 */
package app.chart2;

import android.view.View;

import state.ObservableValue;

public final class ToggleClickListener implements View.OnClickListener {

  public final int kind;
  public final EnergyDataFragment owner;

  public ToggleClickListener(EnergyDataFragment fragment, int kind) {
    this.kind = kind;
    owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        ObservableValue state = owner.loadingState;
        Boolean enabled = !(Boolean) state.getValue();
        state.setValue(enabled);
        break;
      default:
        state = owner.refreshState;
        enabled = !(Boolean) state.getValue();
        state.setValue(enabled);
        break;

    }

  }
}
