/*
 * Binds a list of DateInfo entries into alarm_msg_item rows and groups consecutive rows that share
 * the same formatted date text. Each bind formats the current row and its neighbours. It shows the
 * date header only on the first row of a date group, and shows the bottom divider only when the
 * next row is in the same group. Lists are swapped whole through setItems or updateList, which
 * redraw every row. Weekday numbers become localized names through the application context.
 */
package app.device.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.ui.DateInfo;

import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class AlarmMsgAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and by getItemCount, so it must be non-null once the adapter is attached;
     * assigning it directly skips the redraw that setItems triggers.
     */
    public ArrayList<DateInfo> items;
    public Context context;

    public AlarmMsgAdapter(Context context, ArrayList<DateInfo> items) {
        this.items = items;
        this.context = context;
    }

    /** The name the message/alarm filter radios (listeners.RadioCheckListener) use for setItems. */
    public final void updateList(ArrayList<DateInfo> items) {
        setItems(items);
    }

    public final void setItems(ArrayList<DateInfo> items){
        this.items = items;
        // Every row is redrawn because each row's header and divider visibility depends on its
        // neighbours in the new list.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.alarm_msg_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        DateInfo dateInfo = items.get(position);
        // Each row that takes part in a comparison goes through formatDates before its dateText is
        // read: this row here, and its neighbours below.
        dateInfo.formatDates();

        // Example with dates A, A, B: row 0 shows the header, row 1 hides it because it matches
        // row 0, and row 2 shows it again.
        if (position > 0) {
            DateInfo lastInfo = items.get(position - 1);
            lastInfo.formatDates();
            if (lastInfo.dateText.equals(dateInfo.dateText)) {
                // A row that continues the previous row's date hides both the date header and
                // alarmItemView.
                viewHolder.dateLayout.setVisibility(View.GONE);
                viewHolder.alarmItemView.setVisibility(View.GONE);
            } else {
                // Both branches set visibility explicitly because recycled holders keep whatever a
                // previous bind left.
                viewHolder.dateLayout.setVisibility(View.VISIBLE);
                viewHolder.alarmItemView.setVisibility(View.VISIBLE);
            }
        } else {
            // The first row always starts a group.
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            viewHolder.alarmItemView.setVisibility(View.VISIBLE);
        }

        if(position == this.items.size() - 1) {   // 最后Item的view下横线的隐藏
            viewHolder.lastLineView.setVisibility(View.GONE);
        }
        // For dates A, A, B the divider is visible on row 0, gone on row 1 because the next date
        // differs, and gone on row 2 because it is the last row.
        if(position + 1 < this.items.size()) {    // 除去最后一条item，其他的根据日期查看是否可以显示下横线
            DateInfo nextInfo = items.get(position + 1);
            nextInfo.formatDates();
            // The divider shows only when the next row has the same date text.
            if (!dateInfo.dateText.equals(nextInfo.dateText)) {
                viewHolder.lastLineView.setVisibility(View.GONE);
            } else {
                viewHolder.lastLineView.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.dateView.setText(dateInfo.dateText);
        // The weekday is matched against the Calendar constants SUNDAY through SATURDAY; any other
        // value shows empty text.
        viewHolder.weekView.setText(getWeekdayStr(dateInfo.weekday));
        viewHolder.messageView.setText(dateInfo.label);
        viewHolder.timeView.setText(dateInfo.timeText);
        // The index sets the drawable level, so the icon shown depends on the level ranges of the
        // typeImage drawable.
        viewHolder.typeImage.setImageLevel(dateInfo.index);
    }

    /** 根据日期获取对应的周几 */
    private String getWeekdayStr(int weekday) {
        // Strings come from App.context, not from the adapter's context field.
        switch (weekday){
            case Calendar.SUNDAY:
                return App.context.getString(R.string.label_sunday);
            case Calendar.MONDAY:
                return App.context.getString(R.string.label_monday);
            case Calendar.TUESDAY:
                return App.context.getString(R.string.label_tuesday);
            case Calendar.WEDNESDAY:
                return App.context.getString(R.string.label_wednesday);
            case Calendar.THURSDAY:
                return App.context.getString(R.string.label_thursday);
            case Calendar.FRIDAY:
                return App.context.getString(R.string.label_friday);
            case Calendar.SATURDAY:
                return App.context.getString(R.string.label_saturday);
            default:
                return "";
        }
    }


    /**
     * Looks up every row view once when the holder is created, so binding needs no lookups; an id
     * missing from alarm_msg_item leaves its field null.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout dateLayout;
        public TextView dateView, weekView, timeView, messageView;
        public View lastLineView, alarmItemView;
        public ImageView typeImage;

        public ViewHolder(View view) {
            super(view);
            dateLayout = view.findViewById(R.id.dateLayout);
            dateView = view.findViewById(R.id.date);
            weekView = view.findViewById(R.id.week);
            timeView = view.findViewById(R.id.hourAndMinute);
            messageView = view.findViewById(R.id.msg);
            lastLineView = view.findViewById(R.id.lastLine);
            alarmItemView = view.findViewById(R.id.alarmMsgItemView);
            typeImage = view.findViewById(R.id.imageType);
        }
    }
}
