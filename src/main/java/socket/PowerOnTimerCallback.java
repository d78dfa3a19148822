/*
 * RxJava consumer for the KD7P1 socket screen, with the type choosing what the input is. Type 0
 * takes a device status JSON and decodes each timer_set entry. It then shows the power-on or
 * power-off text of the soonest timer still due, and hides the tip when none qualifies. Any other
 * type writes a given string into the status text.
 */
package socket;

import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import app.device.ui.TimerSettings;

public final class PowerOnTimerCallback implements Consumer {
    public final int type;
    public final ActivityDeviceSocketKD7P1 socket;

    public PowerOnTimerCallback(ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1, int type) {
        this.type = type;
        this.socket = activityDeviceSocketKD7P1;
    }

    @Override
    public final void accept(Object object) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceSocketKD7P1 socket = this.socket;
                    JsonNode node = (JsonNode) object;
                    int requestCode = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                    Objects.requireNonNull(socket);
                    // path never returns null: a missing timer_set gives a node of size 0, so no
                    // timers are collected and the tip ends up hidden.
                    JsonNode timerSet = node.path("timer_set");
                    if (timerSet != null) {
                        ArrayList<TimerSettings> timers = new ArrayList<>();
                        for (int i = 0; i < timerSet.size(); i++) {
                            TimerSettings timerSettings = new TimerSettings();
                            timerSettings.value = timerSet.path(i).asInt(0);
                            timerSettings.decode();
                            // Entries whose decoded highFlag is false are dropped before any time
                            // check.
                            if (timerSettings.highFlag) {
                                timers.add(timerSettings);
                            }
                        }
                        // Keep only the text of the timer that fires soonest
                        HashMap<String, String> hashMap = new HashMap<>();
                        int nearestMinutes = 0;
                        for (int i = 0; i < timers.size(); i++) {
                            TimerSettings timerSettings = timers.get(i);
                            // Takes bits 8–15 of the raw value. A value of the form 0x80xx gives
                            // 128, and such a timer counts even when today is not among its
                            // weekdays.
                            int mode = (timerSettings.value & 0xff00) >> 8;
                            // Calendar field 7 is DAY_OF_WEEK, 1 for Sunday through 7 for
                            // Saturday, so weekDays index 0 stands for Sunday.
                            int dayOfWeek = Calendar.getInstance().get(7);
                            boolean activeToday = timerSettings.weekDays[dayOfWeek - 1];
                            int minutes = socket.minutesUntil(timerSettings.hour, timerSettings.minute);
                            // Both conditions need minutesUntil to be positive, so a timer with 0
                            // or fewer minutes left is never shown.
                            int once = mode == 128 && minutes > 0 ? 1 : 0;
                            if ((activeToday && minutes > 0 ? 1 : 0) != 0 || once != 0) {
                                String time;
                                // Minutes are zero-padded but hours are not: hour 7, minute 5
                                // gives 7:05, and hour 14, minute 30 gives 14:30.
                                if (timerSettings.minute < 10) {
                                    time = timerSettings.hour + ":0" + timerSettings.minute;
                                } else {
                                    time = timerSettings.hour + ":" + timerSettings.minute;
                                }
                                String string;
                                // enabled false selects the power-on text, and true the power-off
                                // text.
                                if (!timerSettings.enabled) {
                                    string = socket.getString(R.string.text_device_will_power_on, time);
                                } else {
                                    string = socket.getString(R.string.text_device_power_off, time);
                                }
                                // nearestMinutes 0 means nothing is stored yet, and stored timers
                                // always have positive minutes. A later timer replaces the text
                                // only when strictly sooner: timers due in 30, 10 and 10 minutes
                                // keep the second one.
                                if (nearestMinutes == 0) {
                                    hashMap.put("str", string);
                                } else {
                                    if (nearestMinutes <= minutes) {
                                        continue;
                                    }
                                    hashMap.clear();
                                    hashMap.put("str", string);
                                }
                                nearestMinutes = minutes;
                            }
                        }
                        String text = hashMap.get("str");
                        // Visibility 0 is VISIBLE and 4 is INVISIBLE, so a hidden tip still keeps
                        // its space in the layout.
                        if (text != null) {
                            ((TextView) socket.binding.textTimerTip).setVisibility(0);
                            ((TextView) socket.binding.textTimerTip).setText(text);
                        } else {
                            ((TextView) socket.binding.textTimerTip).setVisibility(4);
                        }
                    }
                    return;
                }
            default:
                {
                    ActivityDeviceSocketKD7P1 socket = this.socket;
                    // This branch expects a String; any other input fails the cast.
                    String text = (String) object;
                    ((TextView) socket.binding.textStatus).setText(text);
                    return;
                }
        }
    }
}
