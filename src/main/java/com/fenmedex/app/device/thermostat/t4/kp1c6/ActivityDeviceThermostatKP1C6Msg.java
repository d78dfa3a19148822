/*
 * Lists alarm messages for one device. onCreate reads the Device parcelable from the intent, sets
 * up a RecyclerView with AlarmAdapter, and requests the messages through UbusClient with the user
 * id and the device's deviceId as sn. AutoDispose ties that request to this activity's lifecycle,
 * and its result and error go to two callback dispatchers. AlarmAdapter renders each AlarmMessage
 * and adds a date header only where the calendar day changes from the row above. onActivityResult
 * passes an OK result for request 177 back to this activity's caller and closes the screen.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c6;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.net.api.UbusClient;
import app.device.callback.CallbackDispatcher;
import app.data.AlarmMessage;
import app.binding.RecyclerLayoutBinding2;
import app.infrared.remote.ListenerDispatcher;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.json.JsonUtils;
import app.json.RxAdapters;
import views.ViewFinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class ActivityDeviceThermostatKP1C6Msg extends BaseActivity {

    public RecyclerLayoutBinding2 binding;
    public AlarmAdapter adapter;
    public Device device;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onToolbarReady() {
        Window window = getWindow();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23; older versions get a colour
        // resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        Toolbar toolbar = getToolbar();
        toolbar.setFitsSystemWindows(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK is ignored whatever the request code; only request 177 passes
        // its data up and also finishes this screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 177) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c6_msg, null, false);
        RecyclerView recyclerView = requireView(view, R.id.recyclerView);
        requireView(view, R.id.toolbar);
        binding = new RecyclerLayoutBinding2((LinearLayout) view, recyclerView, 0);
        setContentView(binding.getRoot());

        // 获取设备信息
        device = getIntent().getParcelableExtra("device");

        // setHasFixedSize tells RecyclerView that item changes don't alter its own size, which
        // spares it a full relayout.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));

        // recyclerView的Adapter
        adapter = new AlarmAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListenerDispatcher(this, 15));

        // 获取消息
        String deviceId = device.deviceId;
        // 构造请求参数
        ObjectNode msgParams = JsonUtils.newObjectNode();
        // The device's deviceId is sent as sn, so device must be present in the intent, since it
        // is dereferenced without a check.
        msgParams.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        msgParams.put("sn", deviceId);
        Maybe r = UbusClient.INSTANCE.call("message_mgr", "kd5p1_get_msg", msgParams);
        // AutoDispose disposes the subscription at the matching lifecycle event, so a reply that
        // arrives after the screen closes is dropped rather than delivered.
        AutoDisposeConverter converter = RxAdapters.autoDispose(this);
        Objects.requireNonNull(r);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(r))
                .subscribe(new CallbackDispatcher(this, 22), new app.dispatch.CallbackDispatcher(this, 0));

    }

    // 查找必需的子视图，缺失时抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        T child = (T) ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    public final class AlarmAdapter extends BaseQuickAdapter<AlarmMessage, BaseViewHolder> {

        /**
         * Index 0 is Sunday to match Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7
         * (Saturday) and is lowered by one before lookup.
         */
        public String[] weekdayNames = {
                getString(R.string.label_sunday),
                getString(R.string.label_monday),
                getString(R.string.label_tuesday),
                getString(R.string.label_wednesday),
                getString(R.string.label_thursday),
                getString(R.string.label_friday),
                getString(R.string.label_saturday),
        };

        public AlarmAdapter() {
            super(R.layout.view_recycler_item_kp1c6_alarm_msg, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, AlarmMessage item) {
            LinearLayout layout_date = helper.getView(R.id.layoutDate);

            Calendar c = Calendar.getInstance();
            // Timestamps are in seconds; multiplying by a long literal keeps the millisecond value
            // in long arithmetic.
            c.setTimeInMillis(item.timestamp * 1000L);

            final int position = helper.getAdapterPosition();
            final boolean isCurrentDayFirstItem;
            // The first row always gets a header. Later rows compare year and day of year with the
            // previous item only, so a message at 00:10 after one at 23:50 the day before gets a
            // new header. Grouping therefore depends on the list's order.
            if (position == 0) {
                isCurrentDayFirstItem = true;
            } else {
                Calendar dateTime = Calendar.getInstance();
                dateTime.setTimeInMillis(item.timestamp * 1000L);

                int dayOfYear = dateTime.get(Calendar.DAY_OF_YEAR);
                int month_year = dateTime.get(Calendar.YEAR);
                AlarmMessage prevItem = getData().get(position - 1);
                dateTime = Calendar.getInstance();
                dateTime.setTimeInMillis(prevItem.timestamp * 1000L);

                int prevDayOfYear = dateTime.get(Calendar.DAY_OF_YEAR);
                int prevMonth_year = dateTime.get(Calendar.YEAR);
                isCurrentDayFirstItem = !((month_year == prevMonth_year) && (dayOfYear == prevDayOfYear));
            }
            if (isCurrentDayFirstItem) {
                layout_date.setVisibility(View.VISIBLE);
                int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
                helper.setText(R.id.textDate, new SimpleDateFormat("MM-dd", Locale.getDefault()).format(c.getTime()));
                helper.setText(R.id.textWeek, weekdayNames[weekday]);
            } else {
                layout_date.setVisibility(View.GONE);
            }

            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            helper.setText(R.id.textTitle, item.sn);
            // Hours and minutes are zero-padded: a message at 9:05 shows as 09:05 followed by its
            // title.
            helper.setText(R.id.textContent, String.format(Locale.getDefault(), "%02d:%02d %s", hour, minute, item.title));
            // Image level 1 marks an unread message and 0 a read one; the drawable decides how
            // each level looks.
            helper.<ImageView>getView(R.id.imageRead).setImageLevel(item.unread ? 1 : 0);
        }
    }
}
