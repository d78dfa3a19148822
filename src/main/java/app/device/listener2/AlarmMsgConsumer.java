/*
 * Handles two RxJava callbacks for the alarm message screen, chosen by kind. Kind 0 receives the
 * subscription's Disposable and only asks the activity to post a UI action. Any other kind
 * receives the JSON response and turns each entry of its "info" array into a dated text line. It
 * then merges in the lines already saved in the activity's SharedPreferences and rewrites the
 * preferences from the merged list. Finally it shows the list in descending order and toggles
 * fourthView by whether the list is empty.
 */
package app.device.listener2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.oure.R;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class AlarmMsgConsumer implements Consumer<Object> {
    public final ActivityDeviceAlarmMsg activity;
    public final int kind;

    @Override
    public void accept(Object o) {
        switch (kind){
            case 0:
                BaseActivity binding = activity;

                Disposable disposable = (Disposable) o;

                final int INITIAL_VALUE = ActivityDeviceAlarmMsg.INITIAL_VALUE;

                binding.postUiAction();
                break;
            default:
                ActivityDeviceAlarmMsg f = activity;
                JsonNode result = (JsonNode) o;

                final int INITIAL_VALUE2 = ActivityDeviceAlarmMsg.INITIAL_VALUE;
                Logger.d("onSuccess getErrorMsg" + result.toString());
                JsonNode infoNode = result.path("info");
                Date date;
                for (int i = 0; i < infoNode.size(); i++) {
                    JsonNode infoNode2 = infoNode.path(i);
                    // The "t" field is read as seconds and multiplied by 1000 for Date, which
                    // takes milliseconds; a missing field gives 0.
                    long time = infoNode2.path("t").asLong(0) * 1000;
                    date = new Date(time);

                    Logger.d("data = " + date);
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    int year = instance.get(Calendar.YEAR);
                    int month = instance.get(Calendar.MONTH) + 1;
                    int day = instance.get(Calendar.DAY_OF_MONTH);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    // Uses the device's default time zone; the month gets +1 because Calendar
                    // months start at 0, and %02d pads it, so month 3 prints as 03.
                    String formattedDate = String.format(Locale.getDefault(), "%d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
                    // Each line is "<date> , <m text>"; a missing "m" leaves the text after the
                    // comma empty.
                    f.messages.add(String.format("%s , %s", formattedDate, infoNode2.path("m").asText("")));

                }

                SharedPreferences prefs = f.prefs;
                Map<String, ?> dictionary = prefs.getAll();
                Set<String> dicKeys = dictionary.keySet();
                Object valueObj;
                String value;
                for (String key2 : dicKeys) {
                    valueObj = dictionary.get(key2);
                    // Only non-empty String values are merged; preferences of other types are
                    // skipped.
                    if (!(valueObj instanceof String)) continue;
                    value = (String) valueObj;
                    if (value.length() == 0) continue;
                    f.messages.add(value);
                }
                // Clearing and then re-putting every message makes the stored keys "0", "1", ...
                // in list order, replacing all old keys when applied.
                SharedPreferences.Editor editor = f.prefs.edit();
                editor.clear();

                for (int i = 0; i < f.messages.size(); i++) {
                    Object value2 = f.messages.get(i);
                    editor.putString(String.format("%s", i), (String) value2);
                }
                editor.apply();

                // Sorting and then reversing gives descending text order; lines that begin with
                // the zero-padded date come out newest first.
                Collections.sort(f.messages);
                Collections.reverse(f.messages);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(f, R.layout.view_alarm_list_text, R.id.textMsg, f.messages);
                ((ListView) f.binding.thirdView).setAdapter(adapter);

                // An empty list makes fourthView visible; otherwise it is hidden.
                if (f.messages.size() == 0) {
                    ((TextView) f.binding.fourthView).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) f.binding.fourthView).setVisibility(View.GONE);
                }

                break;
        }
    }

    public AlarmMsgConsumer(ActivityDeviceAlarmMsg activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
