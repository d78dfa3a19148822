/*
 * Base for device learning screens that repeatedly post a QueuedTask on a Handler created with the
 * activity while the screen is visible. onCreate reads the Device from the "device" extra, and
 * onPostCreate looks up its cached JSON in DeviceCache. onResume schedules the first poll after 1
 * ms, and onPause cancels everything pending.
 */
package com.fenmedex.app.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.task.QueuedTask;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;

import app.data.DeviceCache;
import app.json.JsonUtils;

public abstract class DeviceLearningBaseActivity extends AbstractDeviceActivity {
    public static final int INITIAL_VALUE = 0;
    public final Handler handler = new Handler();
    public QueuedTask pollTask=null;

    public JsonNode deviceData = JsonUtils.nullNode();
    public Device device3;

    /**
     * Cancels first, so at most one poll is pending; the task is created once and reused, and
     * nothing is posted once the activity is finishing or destroyed.
     */
    public final void schedulePoll(long delayMillis) {
        cancelPoll();
        if (pollTask == null){
            pollTask = new QueuedTask(this,11);
        }
        if (!(isFinishing() || isDestroyed())) {
            handler.postDelayed(pollTask, delayMillis);
        }
    }

    public final void cancelPoll() {
        // A null token removes every callback and message on this handler, not only pollTask.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // device3 is set in onCreate, which runs before onPostCreate; a device missing from the
        // cache leaves deviceData as the null node.
        deviceData = (JsonNode) DeviceCache.deviceMap.getOrDefault(device3.deviceId, JsonUtils.nullNode());
        deviceData.size();
    }
    @Override
    public final void onResume() {
        super.onResume();
        schedulePoll(1);
    }
    @Override
    public final void onPause() {
        cancelPoll();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        device3 = intent.getParcelableExtra("device");

    }


}
