/*
 * Drives the timer list screen, with the action chosen by the mode given at construction. Mode 0
 * opens the timer edit dialog for a new entry, unless the list already holds 20 timers. Any other
 * mode packs every timer into two parallel arrays and sends them as device parameters. The
 * request's success goes to TimerLoadConsumer in mode 1, which closes the screen, and its failure
 * goes to TimerErrorConsumer, which shows a toast.
 */
package briletor;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.json.JsonUtils;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.ui.widget.ToastUtil;

public final class TimerAddClickListener implements View.OnClickListener {
    /**
     * 0 adds a timer; any other value saves all timers to the device.
     */
    public final int mode;

    public final ActivityDeviceMelnoNorSystemK9C5Timer device;


    public TimerAddClickListener(ActivityDeviceMelnoNorSystemK9C5Timer device, int mode) {
        this.mode = mode;
        this.device = device;
    }

    @Override
      public final void onClick(View view) {
      switch (mode){
          case 0:
              // At most 20 timers are kept: with 19 the dialog still opens, and at 20 only the
              // limit toast is shown.
              if (this.device.timers.size() < 20) {
                  Intent intent = new Intent();
                  intent.setClass(this.device, ActivityDeviceMelnoNorSystemK9C5TimerDialog.class);
                  // A data value of 0 together with the current count tells the dialog that it is
                  // making a new entry at the end of the list.
                  intent.putExtra("data", 0);
                  intent.putExtra("number", this.device.timers.size());
                  // Request code 1 marks this launch when the dialog's result comes back.
                  this.device.startActivityForResult(intent, 1);
              } else {
                  ToastUtil.show(this.device, this.device.getString(R.string.text_count_up_to_limit));
              }
              return;
          default: {
              // Index i in both arrays refers to the same timer, so a timer's time and fan value
              // stay paired when sent.
              int[] timerValues = new int[this.device.timers.size()];
              int[] fanValues = new int[this.device.timers.size()];
              for (int i = 0; i < this.device.timers.size(); i++) {
                  timerValues[i] = this.device.timers.get(i).packedTime;
                  fanValues[i] = this.device.timers.get(i).extra;
              }
              ObjectNode node = JsonUtils.newObject();
              // timer_set and timer_fan_set use the same key names that TimerLoadConsumer reads
              // back.
              node.set("timer_set", JsonUtils.toArray(timerValues));
              node.set("timer_fan_set", JsonUtils.toArray(fanValues));
              Device info = this.device.device;
              // The request runs through the activity's bindUntilDestroy() AutoDispose converter.
              // On success the screen is closed, and on failure the error message is shown as a
              // toast.
              Maybe request = DeviceApi.setDeviceParams(info.deviceId, info.info, node);
              ((MaybeSubscribeProxy) ((AutoDisposeConverter) this.device.bindUntilDestroy()).apply(request))
                      .subscribe(new TimerLoadConsumer(this.device, 1), new TimerErrorConsumer(this.device, 1));
              return;
          }
      }
    }
}
