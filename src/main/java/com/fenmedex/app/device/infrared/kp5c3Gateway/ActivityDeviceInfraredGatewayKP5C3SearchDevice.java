/*
 * Searches for sub-devices that can be added to a gateway and lists only those not already known.
 * onCreate checks the views, sets up the list and reads the device status once with subdev_index
 * -1. SubdevStatusHandler and SearchDeviceListener handle that response and its end, and
 * SearchDeviceListener then calls loadSubdevices. onStatusRefresh filters subdev_status by
 * IEEE_addr against knownAddresses and turns the scan animation on or off from the enrolling flag.
 * Devices reporting version above 1 end the scan themselves; for older ones the app stops it after
 * 60 seconds and cancels searchTimer.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivityGateway;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.camera.ActionClickListener;
import app.config.DalleRaDayBinding;
import app.device.callback.CallbackDispatcher;
import app.device.config.SecurityDeviceType;
import gateway.SearchDeviceListener;
import gateway.SubdevStatusHandler;
import app.json.JsonUtils;
import com.orhanobut.logger.Logger;
import toolbar.ToolbarHelper;
import views.ViewFinder;

import java.util.ArrayList;

/**
 * 添加子设备
 */
public class ActivityDeviceInfraredGatewayKP5C3SearchDevice extends DeviceBaseActivityGateway {
    public static final int DEFAULT_VALUE = 0;

    /**
     * True while the app considers a scan in progress; onStatusRefresh and the delayed stop act
     * only while it is set, and both clear it when the scan ends.
     */
    public boolean searching = false;

    public DalleRaDayBinding binding;

    public SubDeviceAdapter deviceAdapter;
    public int zoneType;

    /**
     * Each row reads IEEE_addr, zonetype and name from one status node; absent fields fall back to
     * the defaults given to asText and asInt, so a sparse node does not throw.
     */
    public static final class SubDeviceAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public SubDeviceAdapter() {
            super(R.layout.search_device_near_item, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, JsonNode node) {
            String sn = node.path("IEEE_addr").asText("");
            int zoneType = node.path("zonetype").asInt(0);

            ImageView image = holder.getView(R.id.deviceIcon);
            image.setImageResource(SecurityDeviceType.fromCode(zoneType).getIconRes());
            image.setImageLevel(1);

            String name = node.path("name").asText("");
            // An empty or absent name falls back to the type name for the zone code; for example,
            // a node with zonetype 3 and no name shows SecurityDeviceType.fromCode(3).getName().
            if (TextUtils.isEmpty(name)) {
                name = SecurityDeviceType.fromCode(zoneType).getName();
            }

            holder.setText(R.id.name, name);
            holder.setText(R.id.sn, sn);
        }
    }


    /**
     * Counts down 100 s in 1 s steps and writes the remaining seconds into the action label. For
     * example, 42500 ms left shows "42s", since integer division drops the fraction. On finish the
     * label returns to the search text.
     */
    public final class SearchCountDownTimer extends CountDownTimer {
        public SearchCountDownTimer() {
            // 总时间为100秒, 每秒回调一次
            super(100 * 1000, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {

            // 显示剩余秒数
            ((TextView) binding.fourthView).setText(String.format("%ss", millisUntilFinished / 1000));
        }

        @Override
        public final void onFinish() {
            ((TextView) binding.fourthView).setText(R.string.text_search);
        }
    }

    public SearchCountDownTimer searchTimer;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.configure(this, DEFAULT_VALUE, getToolbar());
    }


    /**
     * Created with no Looper argument, so it posts to the thread that built the activity;
     * onDestroy removes all its pending callbacks so the delayed stop cannot touch views after
     * destruction.
     */
    public final Handler handler2 = new Handler();

    /**
     * Addresses left out of the list; contains compares with equals, so matching is by the exact
     * address string.
     */
    public ArrayList<String> knownAddresses = new ArrayList<>();
    /**
     * Stops the start branch in onStatusRefresh from running again when enrolling is reported
     * repeatedly during one scan.
     */
    public boolean animationStarted = false;

    @Override
    public final void onStatusRefresh(JsonNode node) {
        Logger.d("kp5c3 rsp2:" + node.toString());
        // Absent keys give false, an empty node and 0, so a status without them counts as not
        // searching, with no devices and version 0.
        boolean isSearching = node.path("enrolling").asBoolean(false);
        JsonNode recentListNode = node.path("subdev_status");
        ArrayList<JsonNode> newDevices = new ArrayList<>();

        // 检查每个新设备
        for (int i = 0; i < recentListNode.size(); i++) {
            JsonNode device = recentListNode.path(i);
            String address = device.path("IEEE_addr").asText("");

            // Example: with knownAddresses holding "A" and subdev_status listing A and B, only B
            // reaches the list.
            if (!knownAddresses.contains(address)) {
                newDevices.add(device);
            }
        }

        // 更新适配器数据
        deviceAdapter.setNewData(newDevices);
        // 处理动画状态
        int version = node.path("version").asInt(0);
        if (isSearching) {
            if (searching && !animationStarted) {
                animationStarted = true;
                ((ImageView) binding.thirdView).setVisibility(View.GONE);
                ((LottieAnimationView) binding.firstView).setVisibility(View.VISIBLE);
                // Devices at version 2 or higher stop scanning on their own, so the label becomes
                // the stop action; version 0 or 1 posts startAnimationWithDelay, which schedules
                // the app's own stop.
                if (version > 1) {
                    ((TextView) binding.fourthView).setText(R.string.text_stop);
                } else {
                    ///如果是旧版逻辑，需要app自己去倒计时停止
                    handler2.post(this::startAnimationWithDelay);
                }
            }
        } else {
            // The device reports no enrolling while the app still thinks it is searching, so the
            // scan has ended: restore the static image and reset both flags.
            if (searching) {
                //停止扫描
                ((ImageView) binding.thirdView).setVisibility(View.VISIBLE);
                ((LottieAnimationView) binding.firstView).setVisibility(View.GONE);
                searching = false;
                animationStarted = false;
                // version < 2 matches the else branch of version > 1 above, so searchTimer is
                // cancelled here only for the scans the app times itself.
                if (version < 2) {
                    //旧版由app自己倒计时，需要取消倒计时
                    searchTimer.cancel();
                }
                ((TextView) binding.fourthView).setText(R.string.text_search);
                //提示无设备
                if (newDevices.size() <= 0) {
                    Toast.makeText(this, R.string.text_no_find_device_rescan, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Run when the first status query ends (SearchDeviceListener, its doFinally): rebuilds the
     * list from the status just stored, leaving out the addresses it recorded as known.
     */
    public final void loadSubdevices() {
        onStatusRefresh(lastStatus);
    }

    @Override
    public final void onBackPressed() {
        // Uses the last stored status: a device at version 2 or higher that is still enrolling is
        // told to stop before the screen closes; older versions get no control message.
        int version=lastStatus.path("version").asInt(0);
        boolean isSearching = lastStatus.path("enrolling").asBoolean(false);
        if (version > 1 && isSearching) {
            sendControl(JsonUtils.newObjectNode().put("enrolling", false));
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_kp5c3_search_device, null, false);
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view for the
        // exception after the block.
        missingId:
        {
            id = R.id.lottie_animation_view;
            LottieAnimationView lottie = (LottieAnimationView) ViewFinder.findChildViewById(root, id);
            if (lottie == null) {
                break missingId;
            }
            id = R.id.recycler_subdev;
            RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(root, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.scanDeviceImageView;
            ImageView scanImage = (ImageView) ViewFinder.findChildViewById(root, id);
            if (scanImage == null) {
                break missingId;
            }
            id = R.id.textTime;
            TextView textTime = (TextView) ViewFinder.findChildViewById(root, id);
            if (textTime == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            // Slot order sets the accessors used below: lottie is firstView, recycler secondView,
            // scanImage thirdView and textTime fourthView.
            binding = new DalleRaDayBinding((LinearLayout) root, lottie, recycler, scanImage, textTime, toolbar, 8);
            setContentView(binding.getRoot());

            ((TextView) binding.fourthView).setOnClickListener(new ActionClickListener(this, 14));

            // Defaults to 13 when the "zonetype" extra is absent.
            zoneType = getIntent().getIntExtra("zonetype", 13);

            ((RecyclerView) binding.secondView).setLayoutManager(new LinearLayoutManager(this));
            ((RecyclerView) binding.secondView).setItemAnimator(new DefaultItemAnimator());
            ((RecyclerView) binding.secondView).setHasFixedSize(true);

            deviceAdapter = new SubDeviceAdapter();
            ((RecyclerView) binding.secondView).setAdapter(deviceAdapter);
            deviceAdapter.setOnItemClickListener(new SearchDeviceListener(this));
            //查一次状态
            ObjectNode query = JsonUtils.newObjectNode().put("subdev_index", -1);
            // The single status read: SubdevStatusHandler with 0 runs on subscribe, with 1 on the
            // result, and CallbackDispatcher gets errors. doFinally runs SearchDeviceListener
            // after either outcome, and bindUntilDestroy ties the subscription to the activity's
            // lifetime.
            DeviceApi.getDeviceData(device.deviceId, query)
                    .doOnSubscribe(new SubdevStatusHandler(this, 0))
                    .doFinally(new SearchDeviceListener(this))
                    .to(bindUntilDestroy())
                    .subscribe(new SubdevStatusHandler(this, 1), new CallbackDispatcher(this, 5));
            ((LottieAnimationView) binding.firstView).playAnimation();
            return;
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Acts only while searching. After 60 s it restores the idle views, clears both flags, cancels
     * searchTimer and resets the label, ending the scan on the app side for older devices.
     */
    private void startAnimationWithDelay() {
        if (handler2 != null && searching) {
            handler2.postDelayed(() -> {
                ((ImageView) binding.thirdView).setVisibility(View.VISIBLE);
                ((LottieAnimationView) binding.firstView).setVisibility(View.GONE);
                searching = false;
                animationStarted = false;
                searchTimer.cancel();
                ((TextView) binding.fourthView).setText(R.string.text_search);
            }, 60000);
        }
    }


    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, including the 60 s stop; the
        // null check covers a screen where searchTimer was never assigned.
        handler2.removeCallbacksAndMessages(null);
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        super.onDestroy();
    }
}
