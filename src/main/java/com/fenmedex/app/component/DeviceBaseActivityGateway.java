/*
 * Gateway device screen base that polls by posting a QueuedTask on a Handler instead of an Rx
 * stream, and sends settings only through the HTTP device API. onResume schedules that task after
 * 1 ms and onPause removes everything queued on the handler. sendControl plays the click, vibrates
 * and sends the node for device2, which is read from the same "device" extra as device.
 * applyStatus passes each non-empty status to the onStatusRefresh hook and records it in
 * lastStatus.
 */
package com.fenmedex.app.component;

import io.reactivex.rxjava3.internal.functions.Functions;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.task.QueuedTask;

import app.api.DeviceApi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.common.AppSettings;

import io.reactivex.rxjava3.functions.Consumer;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.rxjava3.core.Maybe;

import app.json.JsonUtils;

import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import app.device.ui.GatewayCallbacks;
import app.device.ui.GatewayResponseHandler;

import app.ui.widget.ToastUtil;

public abstract class DeviceBaseActivityGateway extends AbstractDeviceActivity {
    public static final int DEFAULT_SOUND = 0;

    /**
     * Starts as JsonUtils.nullNode(); applyStatus replaces it but, unlike DeviceBaseActivity,
     * never compares against it.
     */
    public JsonNode lastStatus = JsonUtils.nullNode();

    public Device device2;

    /**
     * Created with the activity on the main thread, so posted refresh tasks run on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Created on the first scheduleRefresh and reused afterwards, so later schedules post the same
     * runnable.
     */
    public QueuedTask refreshTask = null;

    public SoundPool soundPool;    //播报器
    public int clickSoundId;   //播报音效id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        device2 = intent.getParcelableExtra("device");

        //注册播报器
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        //加载点击音效
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        setResult(Activity.RESULT_OK, getIntent());
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        soundPool.release();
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
        // Removes every pending refresh so nothing polls while the screen is paused.
        cancelRefresh();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A 1 ms delay starts polling almost at once after each resume.
        scheduleRefresh(1);
    }

    public final void scheduleRefresh(long delay) {
        // Cancelling first means a second call replaces a pending refresh instead of adding one;
        // it also removes any other runnable or message posted to handler.
        cancelRefresh();
        if (refreshTask == null)
            refreshTask = new QueuedTask(this, 10);
        // Nothing is posted once the activity is finishing or destroyed, so later calls can't
        // restart polling.
        if (!this.isFinishing() && !this.isDestroyed())
            handler.postDelayed(refreshTask, delay);
    }

    public final void cancelRefresh() {
        handler.removeCallbacksAndMessages(null);
    }

    public final void applyStatus(JsonNode status) {
        // size() is 0 for an empty object and for value nodes; there is no equality check, so an
        // identical status is applied again each time.
        if (status.size() == 0) {
            Logger.i("数据为空");
        } else {
            try {
                onStatusRefresh(status);
            } catch (Exception e) {
                Logger.e("Error:refreshStatus");
                ToastUtil.show(this, e.getLocalizedMessage());
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
            // Recorded even when onStatusRefresh threw, after the error was logged, toasted and
            // reported.
            lastStatus = status;
        }
    }

    public void onStatusRefresh(JsonNode status) {
    }

    public final void sendControl(@NonNull ObjectNode node) {
        sendControlRequest(node, clickSoundId);

    }

    /** The device screens' name for sending a setting (DeviceBaseActivity.sendSet); here it is sendControl. */
    public final void sendSet(@NonNull ObjectNode node) {
        sendControl(node);
    }

    /**
     * The order is sound, vibration, then HTTP send. The node gains p_w in place. GatewayResponseHandler
     * 2 runs on subscribe, and GatewayCallbacks 2 schedules the next refresh when the request ends.
     */
    private void sendControlRequest(@NonNull ObjectNode node, int soundId) {
        // 1.音效反馈
        if (AppSettings.isSoundEnabled()) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }

        // 2.震动反馈
        if (AppSettings.isVibrateEnabled()) {
            getWindow().getDecorView().performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING |
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            );
        }

        // 添加必要参数后，通过HTTP API发送给设备
        node.put("p_w", device2.info);
        Maybe request = DeviceApi.setDeviceParams(device2.deviceId, device2.info, node);
        GatewayResponseHandler onSubscribe = new GatewayResponseHandler(this, 2);
        Consumer emptyAction = Functions.emptyConsumer();
        // MaybePeek adds only the onSubscribe callback, GatewayResponseHandler 2; every other slot
        // is a no-op, like doOnSubscribe.
        MaybePeek peeked = new MaybePeek<>(request, onSubscribe, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        GatewayCallbacks responseHandler = new GatewayCallbacks(this, 2);
        // doFinally runs GatewayCallbacks 2 once after success, error, completion or disposal;
        // success then goes to GatewayResponseHandler 1 and errors to GatewayCallbacks 3.
        MaybeDoFinally mapped = new MaybeDoFinally<>(peeked, responseHandler);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(mapped))
                .subscribe(new GatewayResponseHandler(this, 1), new GatewayCallbacks(this, 3));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Same rename rule as DeviceBaseActivity, but applied to device2.
        if (requestCode == 19) {
            String name = data.getStringExtra("name");
            device2.name = name;
            getToolbar().setTitle(device2.name);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /** Shows the progress HUD when a gateway request is subscribed (GatewayResponseHandler 0 and 2). */
    public final void onRequestStarted() {
        postUiAction();
    }
}
