/*
 * Shows the stored alarm messages for one gateway sub-device. onCreate checks the required views
 * and reads the device and iEEEAddr extras. It then loads that address's messages into a vertical
 * list and starts the radio group on the All button. loadMessages turns stored ContentValues rows
 * into DateInfo items and picks the query from its type argument; onCreate passes -1, so the first
 * load is unfiltered. device must be set before any call to loadMessages, because every branch
 * reads device.deviceId.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway.door;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenViewBinding;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import listeners.RadioCheckListener;

import java.util.ArrayList;

import app.device.config.AlarmMsgAdapter;

import app.device.ui.DateInfo;

import app.device.listener2.ActionClickListener;

import views.ViewFinder;

import app.update2.AppUtils;

/**
 * 报警的提示 Activity
 */
public class ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * Built in onCreate around the first loaded list; it feeds the RecyclerView held in firstView.
     */
    public AlarmMsgAdapter messageAdapter;

    public Device device;
    public SevenViewBinding binding;
    /**
     * From the "iEEEAddr" extra; null if absent, and passed on to the message queries.
     */
    public String ieeeAddr;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 绑定布局控件，缺少必需控件时抛出异常
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_kp5c3_sub_dev_door_message, null, false);
        // viewId tracks the lookup in progress, so the exception below names the first missing
        // view.
        int viewId = R.id.alarmRecycle;
        RecyclerView alarmRecycle = (RecyclerView) ViewFinder.find(view, R.id.alarmRecycle);
        if (alarmRecycle != null) {
            viewId = R.id.buttonClean;
            Button buttonClean = (Button) ViewFinder.find(view, R.id.buttonClean);
            if (buttonClean != null) {
                viewId = R.id.radioButtonAlarm;
                RadioButton radioButtonAlarm = (RadioButton) ViewFinder.find(view, R.id.radioButtonAlarm);
                if (radioButtonAlarm != null) {
                    viewId = R.id.radioButtonAll;
                    RadioButton radioButtonAll = (RadioButton) ViewFinder.find(view, R.id.radioButtonAll);
                    if (radioButtonAll != null) {
                        viewId = R.id.radioButtonNormal;
                        RadioButton radioButtonNormal = (RadioButton) ViewFinder.find(view, R.id.radioButtonNormal);
                        if (radioButtonNormal != null) {
                            viewId = R.id.radioGroup;
                            RadioGroup radioGroup = (RadioGroup) ViewFinder.find(view, R.id.radioGroup);
                            if (radioGroup != null) {
                                viewId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new SevenViewBinding((LinearLayout) view, alarmRecycle, buttonClean,
                                            radioButtonAlarm, radioButtonAll, radioButtonNormal, radioGroup,
                                            toolbar, 4);
                                    setContentView(binding.getRoot());

                                    ((Button) binding.secondView).setOnClickListener(new ActionClickListener(this, 25));

                                    Intent intent = getIntent();
                                    // Has to be read before loadMessages runs, since every query
                                    // branch dereferences device.deviceId.
                                    device = intent.getParcelableExtra("device");
                                    ieeeAddr = intent.getStringExtra("iEEEAddr");
                                    // -1 matches neither 0 nor 1, so the query for all messages
                                    // runs.
                                    ArrayList<DateInfo> messageList = loadMessages(ieeeAddr, -1);
                                    ((RecyclerView) binding.firstView).setLayoutManager(new LinearLayoutManager(getBaseContext()));
                                    //设置固定大小
                                    ((RecyclerView) binding.firstView).setHasFixedSize(true);
                                    ((RecyclerView) binding.firstView).setItemAnimator(new DefaultItemAnimator());
                                    //创建并设置Adapter
                                    messageAdapter = new AlarmMsgAdapter(getBaseContext(), messageList);
                                    ((RecyclerView) binding.firstView).setAdapter(messageAdapter);
                                    ((RadioGroup) binding.sixthView).check(R.id.radioButtonAll);
                                    ((RadioGroup) binding.sixthView).setOnCheckedChangeListener(new RadioCheckListener(this, 1));
                                    // Normal exit; falling through means a lookup returned null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Type 0 and type 1 call queryProtectMsgsByType with the flag false or true respectively; any
     * other value loads every message for the address; each row's timestamp, msg and type are
     * copied into a DateInfo.
     */
    public final ArrayList<DateInfo> loadMessages(String ieeeAddr, int type) {
        ArrayList<DateInfo> messageList = new ArrayList<>();
        ArrayList<ContentValues> msgList;

        if (type == 0) {
            msgList = AppUtils.queryProtectMsgsByType(device.deviceId, ieeeAddr, false, this);
        } else if (type == 1) {
            msgList = AppUtils.queryProtectMsgsByType(device.deviceId, ieeeAddr, true, this);
        } else {
            msgList = AppUtils.queryProtectMsgs(device.deviceId, ieeeAddr, getBaseContext());
        }

        // Walks the query result from its last row to its first, so the list comes out reversed:
        // rows [a, b, c] become [c, b, a], and an empty result gives an empty list.
        for (int i = msgList.size() - 1; i >= 0; i--) {
            DateInfo dateInfo = new DateInfo();
            ContentValues contentValues = msgList.get(i);
            long time = contentValues.getAsLong("timestamp");

            dateInfo.timeMillis = time;
            dateInfo.label = contentValues.getAsString("msg");
            dateInfo.dateText = contentValues.getAsString("");
            dateInfo.index = contentValues.getAsInteger("type");
            messageList.add(dateInfo);
        }
        // Each call builds a new list, which the caller owns.
        return messageList;
    }
}
