/*
 * Runs a timed search for devices after Wi-Fi provisioning. startSearching starts HttpService,
 * registers deviceFoundReceiver for local "OnItemConfiged" broadcasts, binds LocalDiscoverService
 * and starts a ConfigTaskRunnable thread with the SSID, BSSID and password from the launching
 * intent. Devices come in through that receiver and through EventBus DeviceEvent messages; both
 * paths append (serial, name) pairs to SearchDeviceAdapter and skip serials already listed. An
 * 80-second SearchCountDownTimer shows the countdown, and when it ends it stops the search and
 * either shows the results or opens ActivityAppDeviceConfigWarning if nothing was found.
 * stopSearching undoes the service, receiver and binding steps and clears the searching flag that
 * onBackPressed checks.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.animation.AnimatorSet;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.service.HttpService;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.json.EventBus;
import app.binding.SettingsPanelBinding;
import app.dispatch.CallbackDispatcher;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.task.__EsptouchTask;
import app.event.message.DeviceEvent;
import app.event.message.DiscoverEvent;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.core.Observable;
import views.ViewFinder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ActivityAppSearchingDevice extends BaseActivity {

    /**
     * Replaced by a new instance at first start and on each restart; onDestroy cancels it and
     * clears it.
     */
    public SearchCountDownTimer countDownTimer;
    /**
     * Read only by stopSearching, which interrupts its inner __EsptouchTask when this is non-null.
     */
    public EsptouchTask esptouchHolder;
    public SettingsPanelBinding binding;
    public SearchDeviceAdapter deviceAdapter;

    /**
     * One pulse animation per ring view. They are paused when the countdown finishes and resumed
     * by the restart button.
     */
    public AnimatorSet ringAnimation0, ringAnimation1, ringAnimation2;

    /**
     * True from startSearching until stopSearching. onBackPressed reads it to choose between the
     * confirm dialog and finishing at once.
     */
    public boolean searching = false;

    /**
     * Non-null only while LocalDiscoverService is bound, so stopSearching unbinds at most once per
     * bind.
     */
    public EmptyServiceConnection localDiscoveryConnection = null;

    /**
     * Used only to post the first countdown start. onDestroy removes anything still queued on it.
     */
    public final Handler handler = new Handler();

    public static final int defaultIndex = 0;

    /**
     * Serials that the add screen reported back. Keys equal values, so only membership matters.
     * onActivityResult hands this same map to the adapter.
     */
    public HashMap<String, String> addedSnMap = new HashMap<>();

    /**
     * Dark status-bar icons on a transparent bar on API 23 and up, where
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists. Older versions only get the color_translate_half
     * color.
     */
    @Override
    public final void onToolbarReady() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }


    /**
     * The dialog cannot be dismissed by touching outside it. Only OK stops the search; Cancel
     * closes the dialog and leaves the search and countdown running.
     */
    public final void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cancel_searching);
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> stopSearching());
        builder.show();
    }

    /**
     * Builds one expanding ring: over 3000 ms alpha falls from 0.4 to 0 while both scales grow
     * from 1 to 4, and each animator repeats forever. With delays of 0, 1000 and 2000 ms, the
     * three rings start a new pulse every second.
     */
    public final AnimatorSet createRingAnimator(final int startDelay, View view) {
        ObjectAnimator mImageAnimatoralpha = ObjectAnimator.ofFloat(view, "alpha", 0.4f, 0.0f).setDuration(3000);
        mImageAnimatoralpha.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator mImageAnimatorScalex = ObjectAnimator.ofFloat(view, "scaleX", 1f, 4f).setDuration(3000);
        mImageAnimatorScalex.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator mImageAnimatorScaley = ObjectAnimator.ofFloat(view, "scaleY", 1f, 4f).setDuration(3000);
        mImageAnimatorScaley.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet mAnimatorset = new AnimatorSet();
        mAnimatorset.play(mImageAnimatoralpha).with(mImageAnimatorScalex).with(mImageAnimatorScaley);
        // The set's start delay applies once, before the first run. The infinite repeats of the
        // child animators then follow with no gap, so the offsets between rings last.
        mAnimatorset.setStartDelay(startDelay);

        return mAnimatorset;
    }

    /**
     * Reads the ssid, password and bssid extras. A missing ssid extra makes getBytes below throw
     * NullPointerException before the worker starts.
     */
    public final void startSearching() {
        Intent intent = getIntent();

        final String wifiSSid = intent.getStringExtra("ssid");
        final String password = intent.getStringExtra("password");
        final String wifiBssid = intent.getStringExtra("bssid");

        Logger.d("HttpService Connected");
        Intent intent_httpService = new Intent(this, HttpService.class);
        startService(intent_httpService);

        // Registered on the app-wide LocalBroadcastManager, so only in-process "OnItemConfiged"
        // broadcasts reach deviceFoundReceiver. stopSearching unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("OnItemConfiged");
        LocalBroadcastManager.getInstance(App.instance).registerReceiver(deviceFoundReceiver, filter);

        localDiscoveryConnection = new EmptyServiceConnection();
        Intent discoveryIntent = new Intent(this, LocalDiscoverService.class);
        // BIND_AUTO_CREATE creates LocalDiscoverService if it is not running. The connection is
        // kept so stopSearching can unbind it.
        bindService(discoveryIntent, localDiscoveryConnection, Context.BIND_AUTO_CREATE);

        // Set before the worker thread starts, so a back press from now on asks for confirmation.
        searching = true;

        try {
            // 以UTF-8重新编码SSID
            String apSsid = new String(wifiSSid.getBytes(), "UTF-8");
            new Thread(new ConfigTaskRunnable(this, apSsid, wifiBssid, password, 0)).start();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the dialog's OK, the countdown's onFinish, any DiscoverEvent and onDestroy, so it
     * can run more than once for one search. The flag is cleared first so onBackPressed finishes
     * at once afterwards.
     */
    public final void stopSearching() {
        searching = false;

        if (esptouchHolder != null) {
            __EsptouchTask task = esptouchHolder._mEsptouchTask;
            Log.d("__EsptouchTask", "interrupt()");
            // __interrupt() sets the interrupted flag and stops the worker.
            task.__interrupt();
        }

        if (localDiscoveryConnection != null) {
            unbindService(localDiscoveryConnection);
            // Cleared so a repeat call skips unbindService, which throws IllegalArgumentException
            // for a connection that is not bound.
            localDiscoveryConnection = null;
        }

        LocalBroadcastManager.getInstance(App.instance).unregisterReceiver(deviceFoundReceiver);
        Logger.d("unBind HttpService");
        Intent intent = new Intent(this, HttpService.class);
        stopService(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            // 161 is the request code used when a list row opens ActivityAppDeviceAdd.
            if (requestCode == 161) {
                String sn = data.getStringExtra("sn");
                addedSnMap.put(sn, sn);

                // 更新数据
                deviceAdapter.addedSnMap = addedSnMap;
                // notifyDataSetChanged rebinds every visible row, so convert checks each serial
                // against the map again.
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 接受ServcieBroadcast消息
     */
    public final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, Intent intent) {
            // Expects a DiscoveredDevice under "data" and drops empty serials. Both branches add
            // only when the serial is not listed yet. For example, with rows [A], a broadcast for
            // A is skipped and one for B gives [A, B].
            LocalDiscoverService.DiscoveredDevice d = (LocalDiscoverService.DiscoveredDevice) intent.getSerializableExtra("data");
            String sn = d.sn;
            if (!sn.isEmpty()) {
                if (deviceAdapter.getData().size() < 1) {
                    deviceAdapter.addData(Pair.create(sn, d.getDisplayName(context)));
                } else if (!SearchDeviceAdapter.containsSn(deviceAdapter, sn)) {
                    deviceAdapter.addData(Pair.create(sn, d.getDisplayName(context)));
                }
            }
        }
    };

    /**
     * During a search, back opens the confirm dialog instead of leaving.
     */
    @Override
    public final void onBackPressed() {

        if (searching) {
            showCancelDialog();
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is inflated without a parent, and each required view is looked up in turn.
        // missingId always holds the id of the lookup in progress, so it names the first one that
        // returns null.
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_searching_device, null, false);
        int missingId = R.id.button_complete;
        Button buttonComplete = (Button) ViewFinder.findChildView(view, R.id.button_complete);
        if (buttonComplete != null) {
            missingId = R.id.button_restart;
            Button buttonRestart = (Button) ViewFinder.findChildView(view, R.id.button_restart);
            if (buttonRestart != null) {
                missingId = R.id.button_stop;
                Button buttonStop = (Button) ViewFinder.findChildView(view, R.id.button_stop);
                if (buttonStop != null) {
                    missingId = R.id.image_ok;
                    ImageView imageOk = (ImageView) ViewFinder.findChildView(view, R.id.image_ok);
                    if (imageOk != null) {
                        missingId = R.id.image_ring0;
                        ImageView imageRing0 = (ImageView) ViewFinder.findChildView(view, R.id.image_ring0);
                        if (imageRing0 != null) {
                            missingId = R.id.image_ring1;
                            ImageView imageRing1 = (ImageView) ViewFinder.findChildView(view, R.id.image_ring1);
                            if (imageRing1 != null) {
                                missingId = R.id.image_ring2;
                                ImageView imageRing2 = (ImageView) ViewFinder.findChildView(view, R.id.image_ring2);
                                if (imageRing2 != null) {
                                    missingId = R.id.layout_complete;
                                    LinearLayout layoutComplete = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_complete);
                                    if (layoutComplete != null) {
                                        missingId = R.id.layout_stop;
                                        LinearLayout layoutStop = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_stop);
                                        if (layoutStop != null) {
                                            missingId = R.id.recycler_view;
                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, R.id.recycler_view);
                                            if (recyclerView != null) {
                                                missingId = R.id.text_count_down;
                                                TextView textCountDown = (TextView) ViewFinder.findChildView(view, R.id.text_count_down);
                                                if (textCountDown != null) {
                                                    missingId = R.id.text_message;
                                                    TextView textMessage = (TextView) ViewFinder.findChildView(view, R.id.text_message);
                                                    if (textMessage != null) {
                                                        missingId = R.id.toolbar;
                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            binding = new SettingsPanelBinding((LinearLayout) view, buttonComplete,
                                                                    buttonRestart, buttonStop, imageOk, imageRing0, imageRing1,
                                                                    imageRing2, layoutComplete, layoutStop, recyclerView,
                                                                    textCountDown, textMessage, toolbar);
                                                            setContentView(binding.getRoot());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding is assigned only when all thirteen lookups succeed. For example, without
        // button_stop, missingId is still R.id.button_stop here and the exception names it.
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        EventBus eventBus = EventBus.instance;

        /**
         * 配网信息回调处理
         */
        Observable deviceEvents = eventBus.observe(DeviceEvent.class);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(deviceEvents)).subscribe(event -> {
            // Same duplicate check as deviceFoundReceiver, keyed by deviceId with the device name
            // as label. An empty id is only logged.
            com.fenmedex.app.adapter.Device d = ((DeviceEvent) event).device;
            String sn = d.deviceId;

            if (!sn.equals("")) {
                if (deviceAdapter.getData().size() < 1) {
                    deviceAdapter.addData(Pair.create(sn, d.name));
                } else if (!SearchDeviceAdapter.containsSn(deviceAdapter, sn)) {
                    deviceAdapter.addData(Pair.create(sn, d.name));
                }

            } else {
                Logger.d("device.sn为空");
            }
        });

        // Any DiscoverEvent ends the search. The countdown keeps running until its own onFinish().
        // SearchResultConsumer 0 lists the reported device; both run on the main thread, as the
        // app's /smartcfg server posts from its own.
        Observable discoverEvents = eventBus.observe(DiscoverEvent.class).observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(discoverEvents)).subscribe(event -> stopSearching());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(discoverEvents)).subscribe(new SearchResultConsumer(this, 0));

        binding.primaryButton.setOnClickListener((View v) -> finish());
        // Restart replaces the timer, switches the views back to the searching state, resumes the
        // rings, empties the list and searches again. addedSnMap is kept, so devices already added
        // still show disabled if they are found again.
        binding.secondaryButton.setOnClickListener((View v) -> {
            countDownTimer = new SearchCountDownTimer();

            binding.secondaryButton.setVisibility(View.GONE);
            binding.firstView.setVisibility(View.GONE);
            binding.secondView.setVisibility(View.VISIBLE);
            binding.fifthView.setVisibility(View.GONE);
            binding.firstText.setVisibility(View.VISIBLE);

            ringAnimation0.resume();
            ringAnimation1.resume();
            ringAnimation2.resume();

            deviceAdapter.setNewData(new ArrayList<>());
            startSearching();
            countDownTimer.start();
        });
        binding.fourthView.setOnClickListener((View v) -> showCancelDialog());

        ((RecyclerView) binding.ninthView).setHasFixedSize(true);
        ((RecyclerView) binding.ninthView).setLayoutManager(new LinearLayoutManager(this));
        // Created before startSearching registers deviceFoundReceiver, which writes into it.
        deviceAdapter = new SearchDeviceAdapter();
        ((RecyclerView) binding.ninthView).setAdapter(deviceAdapter);

        // A row not yet added opens the add form in the config-add flow; the result comes back
        // under request code 161.
        deviceAdapter.setOnItemClickListener(new CallbackDispatcher(this, 18));

        // Posted so the countdown starts after onCreate returns. If the activity is destroyed
        // first, onDestroy's removeCallbacksAndMessages drops the post.
        handler.post(() -> {
            countDownTimer = new SearchCountDownTimer();
            countDownTimer.start();
        });

        startSearching();

        //设置动画
        ringAnimation0 = createRingAnimator(0 * 1000, binding.sixthView);
        ringAnimation0.start();
        ringAnimation1 = createRingAnimator(1 * 1000, binding.seventhView);
        ringAnimation1.start();
        ringAnimation2 = createRingAnimator(2 * 1000, binding.eighthView);
        ringAnimation2.start();

        //设置提示
        String[] strings = new String[]{
                getString(R.string.text_search_device_tips),
                getString(R.string.text_search_device_tips2)
        };

        // interval emits 0, 1, 2, ... every 5 s, starting at once. The tick modulo 2 alternates
        // the two tips: tick 0 gives the first, 1 the second, 2 the first again. observeOn puts
        // setText on the main thread.
        Observable ticks = Observable.interval(0L, 5L, TimeUnit.SECONDS);
        Observable tips = new ObservableMap<>(ticks, tick -> strings[(int) ((Long) tick % strings.length)])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tips)).subscribe(
                s -> binding.secondText.setText((CharSequence) s),
                throwable -> ((Throwable) throwable).printStackTrace());

    }

    @Override
    public final void onDestroy() {
        // The queued timer start is removed first, and the running timer is cancelled so onFinish
        // cannot run after destruction. stopSearching then unregisters the receiver and stops
        // HttpService even if a search already ended.
        handler.removeCallbacksAndMessages(null);
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
        }
        stopSearching();
        super.onDestroy();
    }


    /**
     * Rows are (serial, display name) pairs. addedSnMap is replaced by the activity after each
     * successful add.
     */
    public static final class SearchDeviceAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {

        public HashMap<String, String> addedSnMap = new HashMap<>();

        public SearchDeviceAdapter() {
            super(R.layout.view_recycler_item_search_device, null);
        }

        /**
         * Linear scan comparing each row's serial with equals; returns false on an empty list.
         */
        public static boolean containsSn(SearchDeviceAdapter adapter, String sn) {
            for (Pair<String, String> item : adapter.getData()) {
                if (item.first.equals(sn)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final void convert(BaseViewHolder helper, Pair<String, String> item) {
            helper.setText(R.id.text_name, item.second);
            helper.setText(R.id.text_sn, item.first);

            CardView cardView = helper.getView(R.id.card_view);
            Button button = helper.getView(R.id.button_add);

            button.setEnabled(!addedSnMap.containsKey(item.first));
            if (addedSnMap.containsKey(item.first)) {
                cardView.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * 80 seconds in total with a tick each second. It is an inner class because it updates binding
     * and calls the activity's stopSearching.
     */
    public final class SearchCountDownTimer extends CountDownTimer {

        public SearchCountDownTimer() {
            super(80 * 1000, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Whole seconds remaining, zero-padded to two digits. For example, 79500 ms becomes 79
            // and shows "79s", and 5000 ms shows "05s".
            int second = (int) (millisUntilFinished / 1000);
            binding.firstText.setText(String.format(Locale.getDefault(), "%02ds", second));
        }

        @Override
        public final void onFinish() {
            // Ends the search, hides the countdown text and pauses the rings. With at least one
            // row the results view is shown; with none the warning screen opens and this activity
            // finishes.
            stopSearching();
            binding.firstText.setVisibility(View.GONE);
            binding.fifthView.setVisibility(View.VISIBLE);
            ringAnimation0.pause();
            ringAnimation1.pause();
            ringAnimation2.pause();

            if (deviceAdapter.getData().size() > 0) {
                binding.secondView.setVisibility(View.GONE);
                binding.firstView.setVisibility(View.VISIBLE);
            } else {
                Intent intent = new Intent();
                intent.setClass(ActivityAppSearchingDevice.this, ActivityAppDeviceConfigWarning.class);
                startActivity(intent);
                finish();
            }
        }
    }


    /** The name DialogClickDispatcher 4 uses for stopSearching. */
    public final void stopSearch() {
        stopSearching();
    }
}
