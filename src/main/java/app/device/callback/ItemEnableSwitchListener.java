/*
 * Handles the "enable" switch on one row of one of two list adapters. Kind 0 serves the infrared
 * high-order ModeAdapter and saves with saveModes. Any other kind serves the thermostat
 * TimerAdapter and saves with saveConfig. Both branches set the row's JSON "enable" field to the
 * new state, hand the node back to the adapter at that position, and then ask the owning activity
 * to persist.
 */
package app.device.callback;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;

import java.util.Objects;

import app.json.JsonUtils;

public final class ItemEnableSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final BaseQuickAdapter adapter;
    public final SwitchCompat switchView;
    public final int position;

    public ItemEnableSwitchListener(BaseQuickAdapter adapter, SwitchCompat switchView, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.switchView = switchView;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton p1, boolean b) {
      switch (this.kind) {
            case 0: {
              // The cast throws ClassCastException if the kind passed in does not match the type
              // of the stored adapter.
              ActivityDeviceInfraredHighOrderMode.ModeAdapter ruleAdapter = (ActivityDeviceInfraredHighOrderMode.ModeAdapter) adapter;
              SwitchCompat switchCompat = switchView;
              // The row index is the one captured when the listener was created, not looked up
              // again at the time of the click.
              int i = position;
              Objects.requireNonNull(ruleAdapter);
              // Only react to changes made by the user, not to programmatic updates.
              if (switchCompat.isPressed()) {
                  // The row must be an ObjectNode. It is changed in place, then given back through
                  // setData for the same position.
                  ObjectNode jsonNode4 = (ObjectNode) ruleAdapter.getData().get(i);
                  jsonNode4.set("enable", JsonUtils.valueToTree(b));
                  ruleAdapter.setData(i, jsonNode4);
                  ActivityDeviceInfraredHighOrderMode mode = ruleAdapter.activity;
                  int i2 = ActivityDeviceInfraredHighOrderMode.DEFAULT_INDEX;
                  // Saving runs after the row update, so the saved list already contains the new
                  // switch state.
                  mode.saveModes();
              }
              return;
            }
            default: {
              ActivityDeviceThermostatHighOrderMode.TimerAdapter timerAdapter = (ActivityDeviceThermostatHighOrderMode.TimerAdapter) adapter;
              SwitchCompat switchCompat = switchView;
              int i = position;
              Objects.requireNonNull(timerAdapter);
              // The same pressed-state guard as in kind 0 keeps rebinding or setChecked calls from
              // writing and saving again.
              if (switchCompat.isPressed()) {
                  ObjectNode jsonNode4 = (ObjectNode) timerAdapter.getData().get(i);
                  jsonNode4.set("enable", JsonUtils.valueToTree(b));
                  timerAdapter.setData(i, jsonNode4);
                  ActivityDeviceThermostatHighOrderMode mode = timerAdapter.activity;
                  int i3 = ActivityDeviceThermostatHighOrderMode.defaultIndex;
                  mode.saveConfig();
              }
              return;
            }
      }
    }
}
