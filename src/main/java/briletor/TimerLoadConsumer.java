/*
 * Handles a successful timer request on the timer screen, with the action chosen by the mode given
 * at construction. Mode 0 reads the timer_set and timer_fan_set arrays from the response, turns
 * each index into a TimerSetting, appends it to the screen's list and refreshes the adapter. Any
 * other mode closes the screen, which is how TimerAddClickListener ends after a save.
 */
package briletor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;

import io.reactivex.rxjava3.functions.Consumer;
import com.orhanobut.logger.Logger;
import app.device.ui.TimerSetting;

public final class TimerLoadConsumer implements Consumer{

    /**
     * 0 loads the timers from a response; any other value closes the screen.
     */
    public final int mode;
    public final ActivityDeviceMelnoNorSystemK9C5Timer timer;

    public TimerLoadConsumer(ActivityDeviceMelnoNorSystemK9C5Timer timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }

    @Override
      public final void accept(Object jsonNode) {
          switch (mode){
              case 0: {
                  JsonNode node = (JsonNode) jsonNode;
                  Logger.d("onSuccess rep=" + node);
                  // A missing field gives a missing node of size 0, so a response without
                  // timer_set adds no timers.
                  JsonNode timerSet = node.path("timer_set");
                  JsonNode fanSet = node.path("timer_fan_set");
                  for (int i = 0; i < timerSet.size(); i++) {
                      TimerSetting setting = new TimerSetting();
                      setting.packedTime = timerSet.path(i).asInt(0);
                      // The loop follows timer_set's length; if timer_fan_set is shorter, the
                      // absent entries read as 0.
                      setting.extra = fanSet.path(i).asInt(0);
                      setting.setValues();
                      // New settings are appended after any timers already in the list.
                      timer.timers.add(setting);
                  }
                  // The adapter is told once, after all entries are added.
                  timer.timerAdapter.notifyDataSetChanged();
                  return;
              }
              default:
                  timer.finish();
                  return;
          }
    }
}
