/*
 * Sends one setting change per click to the K9C5 activity, with the action chosen by the mode
 * given at construction. Modes 0 and 1 step var_set down or up by one from the last reported
 * status. Any other mode flips the key lock. Each change is built as a small JSON object and
 * passed to sendSet.
 */
package briletor;

import android.view.View;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;

import app.json.JsonUtils;
import app.common.AppUtils;

public final class FanSpeedClickListener implements View.OnClickListener {
    /**
     * 0 steps var_set down, 1 steps it up, and any other value toggles the key lock.
     */
    public final int mode;

    public final ActivityDeviceMelnoNorSystemK9C5 device;

    public FanSpeedClickListener(ActivityDeviceMelnoNorSystemK9C5 device, int mode) {
        this.mode = mode;
        this.device = device;
    }

    @Override
      public final void onClick(View view) {
      switch (mode){
          case 0: {
              // only the low byte of var_set holds the value; it is sent back with the high byte set
              int value = this.device.lastStatus.path("var_set").asInt(0) & 0xff;
              // Subtraction binds tighter than |, so value 5 gives 0xff00 | 4 = 0xff04; value 0
              // gives -1, which already has every bit set.
              this.device.sendSet(JsonUtils.newObject().put("var_set", 0xff00 | value - 1));
              return;
          }
          case 1: {
              int value = this.device.lastStatus.path("var_set").asInt(0) & 0xff;
              // At value 255 the sum is 0x100, whose bit already lies inside 0xff00, so the result
              // is 0xff00 with a low byte of 0.
              this.device.sendSet(JsonUtils.newObject().put("var_set", 0xff00 | value + 1));
              return;
          }
          default: {
              AppUtils.performClickFeedback(this.device.binding.buttonKeyLock);
              // A missing is_key_lock field reads as false, so the first toggle sends true.
              boolean keyLocked = this.device.lastStatus.path("is_key_lock").asBoolean(false);
              this.device.sendSet(JsonUtils.newObject().put("is_key_lock", !keyLocked));
              return;
          }
      }
    }
}
