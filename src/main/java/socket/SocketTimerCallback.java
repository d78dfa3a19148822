/*
 * RxJava consumer for the generic socket screen. Types 0 and 1 show an error's localized message
 * as a toast. Any other type reads a device status JSON and decodes its timer_set entries. It then
 * shows the boot or shutdown text of the soonest timer still due, and hides the tip when none
 * qualifies.
 */
package socket;

import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import app.device.ui.TimerSettings;
import app.ui.widget.ToastUtil;

public final class SocketTimerCallback implements Consumer {
    public final int type;
    public final ActivityDeviceSocket socket;

    public SocketTimerCallback(ActivityDeviceSocket socket, int type) {
        this.type = type;
        this.socket = socket;
    }

    @Override
    public final void accept(Object object) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceSocket socket = this.socket;
                    // Types 0 and 1 behave the same: the input must be a Throwable, otherwise the
                    // cast throws ClassCastException.
                    Throwable throwable = (Throwable) object;
                    int requestCode = ActivityDeviceSocket.REQUEST_CODE_NONE;
                    Objects.requireNonNull(socket);
                    ToastUtil.show(socket, throwable.getLocalizedMessage());
                    return;
                }
            case 1:
                {
                    ActivityDeviceSocket socket = this.socket;
                    Throwable throwable = (Throwable) object;
                    int requestCode = ActivityDeviceSocket.REQUEST_CODE_NONE;
                    Objects.requireNonNull(socket);
                    ToastUtil.show(socket, throwable.getLocalizedMessage());
                    return;
                }
            default:
                {
                    ActivityDeviceSocket socket = this.socket;
                    JsonNode node = (JsonNode) object;
                    int requestCode = ActivityDeviceSocket.REQUEST_CODE_NONE;
                    Objects.requireNonNull(socket);
                    // path never returns null: a missing timer_set yields a node of size 0, so the
                    // timer list stays empty and the tip is hidden.
                    JsonNode timerSet = node.path("timer_set");
                    if (timerSet != null) {
                        ArrayList<TimerSettings> timers = new ArrayList<>();
                        for (int i = 0; i < timerSet.size(); i++) {
                            TimerSettings timerSettings = new TimerSettings();
                            timerSettings.value = timerSet.path(i).asInt(0);
                            timerSettings.decode();
                            // Timers whose decoded highFlag is false are discarded before any time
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
                            // Bits 8–15 of the raw value; 128 marks a timer that qualifies even
                            // when today's weekDays flag is off.
                            int mode = (timerSettings.value & 0xff00) >> 8;
                            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the
                            // minus one when indexing weekDays.
                            int dayOfWeek = Calendar.getInstance().get(7);
                            boolean activeToday = timerSettings.weekDays[dayOfWeek - 1];
                            int minutes = socket.minutesUntil(timerSettings.hour, timerSettings.minute);
                            // A timer qualifies only while minutesUntil is positive; 0 or negative
                            // results are skipped in both conditions.
                            int once = mode == 128 && minutes > 0 ? 1 : 0;
                            if ((activeToday && minutes > 0 ? 1 : 0) != 0 || once != 0) {
                                String time;
                                // Only minutes are padded: hour 9, minute 0 gives 9:00, and hour
                                // 21, minute 45 gives 21:45.
                                if (timerSettings.minute < 10) {
                                    time = timerSettings.hour + ":0" + timerSettings.minute;
                                } else {
                                    time = timerSettings.hour + ":" + timerSettings.minute;
                                }
                                String string;
                                // enabled false picks the boot text, and true the shutdown text.
                                if (!timerSettings.enabled) {
                                    string = socket.getString(R.string.text_time_boot, time);
                                } else {
                                    string = socket.getString(R.string.text_time_shutdown, time);
                                }
                                // Zero marks an empty slot, which works because every stored timer
                                // has positive minutes. Timers due in 45, 20 and 60 minutes leave
                                // the 20-minute text, and ties keep the earlier entry.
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
                        // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the hidden tip keeps its
                        // layout space.
                        if (text != null) {
                            ((TextView) socket.binding.textTimerTip).setVisibility(0);
                            ((TextView) socket.binding.textTimerTip).setText(text);
                        } else {
                            ((TextView) socket.binding.textTimerTip).setVisibility(4);
                        }
                    }
                    return;
                }
        }
    }
}
