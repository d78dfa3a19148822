/*
 * Group control screen base that reads the Parcelable "group" extra and asks the ubus group_conf
 * service for control_info_get with the group id and current user id. loadControlInfo runs after
 * creation and again on every resume, sending results to SwitchCallback 19 and errors to
 * DispatchHandler 27 through RxAdapters.autoDispose. A Handler made with the activity has all
 * queued work removed on pause, and the click SoundPool is released once on destroy.
 */
package com.fenmedex.app.component;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chart.DispatchHandler;
import app.chart.SwitchCallback;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.net.api.UbusClient;

import app.json.JsonUtils;
import app.json.RxAdapters;

public abstract class DeviceGroupBaseActivity extends BaseActivity {
    public static final int DEFAULT_ID = 0;

    public Group group;

    /**
     * Built in the constructor on the main thread, so work posted to it runs on the UI thread.
     */
    public final Handler handler;

    private SoundPool soundPool;

    public DeviceGroupBaseActivity() {
        JsonUtils.nullNode();
        handler = new Handler();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Launchers must pass a group extra, since loadControlInfo reads group.id.
        group = intent.getParcelableExtra("group");

        //加载点击音效
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        soundPool.load(this, R.raw.click, 1);

        // The caller gets the launching intent back with RESULT_OK even when the screen is closed
        // with back.
        setResult(Activity.RESULT_OK, getIntent());
    }

    @Override
    public final void onDestroy() {
        if (soundPool != null) {
            // Clearing the field after release means a second onDestroy pass does nothing.
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPause() {
        // removeCallbacksAndMessages(null) drops every runnable and message queued on handler, not
        // only one kind.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadControlInfo();
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // On a fresh start onPostCreate runs just before onResume, so control info is requested
        // twice, once from each.
        loadControlInfo();
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public final void loadControlInfo() {
        int groupId = group.id;
        // For example group 5 gives {"group_id": 5, "user_id": <current user id>}.
        ObjectNode node = JsonUtils.newObjectNode()
                .put("group_id", groupId)
                .put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        UbusClient.INSTANCE.call("group_conf", "control_info_get", node)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new SwitchCallback(this, 19), new DispatchHandler(this, 27));
    }

}
