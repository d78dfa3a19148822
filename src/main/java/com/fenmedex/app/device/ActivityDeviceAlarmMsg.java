/*
 * Lists alarm messages for one device, identified by the "sn" extra. onCreate binds the layout and
 * sends the delete button's clicks to ClickDispatcher 25. It then sends a message_mgr get_err_msg
 * call over UbusClient with the serial and the current user ID. AlarmMsgConsumer and
 * DispatchHandler instances built with this activity handle the call's start, finish, result and
 * error. prefs opens a separate SharedPreferences file for each device.
 */
package com.fenmedex.app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.chart.ClickDispatcher;
import app.chart.DispatchHandler;
import app.config.DalleRaDayBinding;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.device.listener2.AlarmMsgConsumer;
import org.slf4j.Logger;
import app.net.api.UbusClient;
import views.ViewFinder;

import java.util.ArrayList;

public class ActivityDeviceAlarmMsg extends BaseActivity {
    public static final int INITIAL_VALUE = 0;

    /**
     * Raw list shared with the callbacks; both field names point at one object, so items added
     * through either name are seen through both.
     */
    public ArrayList msgs = new ArrayList<>();
    // The name AlarmMsgConsumer uses (msgs is never reassigned).
    public final ArrayList messages = msgs;
    /**
     * Set only after the request has been subscribed, so the doOnSubscribe callback runs before it
     * is assigned.
     */
    public SharedPreferences prefs;
    public DalleRaDayBinding binding;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_alarm_msg, null, false);
        LinearLayout layout = (LinearLayout) view;
        // missingId always holds the ID being checked next, so the exception at the end names the
        // first absent view.
        int missingId = R.id.buttonDel;
        Button buttonDel = (Button) ViewFinder.findChildViewById(view, R.id.buttonDel);
        if (buttonDel != null) {
            missingId = R.id.listMsg;
            ListView listMsg = (ListView) ViewFinder.findChildViewById(view, R.id.listMsg);
            if (listMsg != null) {
                missingId = R.id.textNoNews;
                TextView textNoNews = (TextView) ViewFinder.findChildViewById(view, R.id.textNoNews);
                if (textNoNews != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        // The root layout fills both of the first two slots; the cast below treats
                        // secondView as the delete button.
                        binding = new DalleRaDayBinding(layout, layout, buttonDel, listMsg, textNoNews, toolbar, 2);
                        setContentView(binding.getRoot());

                        ((Button) binding.secondView).setOnClickListener(new ClickDispatcher(this, 25));

                        // Without the extra this is null: the request then carries a null "sn",
                        // and the prefs file name becomes "alarmMsgnull".
                        String deviceId = getIntent().getStringExtra("sn");

                        Logger logger = DeviceApi.logger;

                        // doOnSubscribe and doFinally bracket the request's lifetime; the stream
                        // is converted with RxAdapters.autoDispose(this) before subscribing.
                        UbusClient.INSTANCE.call("message_mgr", "get_err_msg",
                                JsonUtils.newObjectNode().put("sn", deviceId).put("user_id", UserAuthStore.Holder.INSTANCE.getUserId())
                        )
                                .doOnSubscribe(new AlarmMsgConsumer(this, 0))
                                .doFinally(new DispatchHandler(this, 2))
                                .to(RxAdapters.autoDispose(this))
                                .subscribe(
                                new AlarmMsgConsumer(this, 1),
                                new DispatchHandler(this, 28));

                        // MODE_PRIVATE file named after the serial, so each device keeps its own
                        // alarm-message preferences.
                        prefs = getSharedPreferences("alarmMsg" + deviceId, Context.MODE_PRIVATE);
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
