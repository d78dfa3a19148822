/*
 * Lists the saved channels of an infrared TV or set-top-box device in a three-column grid.
 * onCreate builds the views, reads device, brand, model and ir_type from the intent, and wires the
 * add and config buttons plus the item click and long-click handlers. onResume asks the ir_mgr
 * service for the channel list every time the screen returns to the foreground, passing the reply
 * and the error to ChannelListConsumer and ChannelListErrorHandler. An ObservableValue seeded with
 * whether ir_type is "STB" is observed until the activity is destroyed. The same test decides
 * whether the operator menu is shown.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.device.callback.CallbackDispatcher;
import app.chart.DispatchHandler;
import app.config.DalleRaDayBinding;
import app.device.dispatch.ChannelListConsumer;
import app.device.dispatch.ChannelListErrorHandler;
import app.util.ContentUtils;
import app.camera.ActionClickListener;
import state.ObservableValue;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import app.json.RxAdapters;

import views.ViewFinder;

public class ActivityDeviceSelraRiaAndStbChannelList extends AbstractDeviceActivity {
    public static final int REQUEST_CODE = 0;

    public Device device;
    public String brand;
    public String model;

    public String irType;

    public DalleRaDayBinding binding;
    public ChannelAdapter channelAdapter;

    public ObservableValue channelModel;

    @Override
    public final void onToolbarReady() {
        // From API 23, the status bar gets dark icons over a transparent background. Older
        // versions get a half-transparent colour resource instead, since the light-icon flag does
        // not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // The suppression covers Resources.getColor(int), which is deprecated in favour of the
            // theme-aware overload.
            @SuppressWarnings("deprecation")
            int statusBarColor = getResources().getColor(R.color.color_translate_half);
            getWindow().setStatusBarColor(statusBarColor);
        }
        // Lets the toolbar pad itself for the status bar that is now drawn over the content.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_tv_and_stb_channel_list, null, false);
        // missingId names the view about to be checked, so the exception below reports the first
        // one absent from the layout.
        int missingId = R.id.buttonAdd;
        ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonAdd);
        if (buttonAdd != null) {
            missingId = R.id.button_config;
            MaterialButton buttonConfig = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_config);
            if (buttonConfig != null) {
                missingId = R.id.layout_config;
                LinearLayout layoutConfig = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_config);
                if (layoutConfig != null) {
                    missingId = R.id.recycler;
                    RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler);
                    if (recycler != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            setContentView((binding = new DalleRaDayBinding((LinearLayout) view, buttonAdd,
                                    buttonConfig, layoutConfig, recycler, toolbar, 9)).getRoot());

                            ((ImageButton) binding.firstView).setOnClickListener(new app.device.listener2.ActionClickListener(this, 29));
                            ((MaterialButton) binding.secondView).setOnClickListener(new ActionClickListener(this, 19));

                            Intent intent = getIntent();
                            // These extras are read once here and used later by onResume and the
                            // menu. device must be present, because onResume reads device.deviceId
                            // without a check.
                            device = intent.getParcelableExtra("device");
                            brand = intent.getStringExtra("brand");
                            model = intent.getStringExtra("model");
                            irType = intent.getStringExtra("ir_type");

                            // The literal comes first in equals, so a null ir_type yields false
                            // rather than an exception.
                            channelModel = new ObservableValue("STB".equals(irType));
                            Observable channels = channelModel.asObservable();
                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(channels))
                                    .subscribe(new ChannelListConsumer(this, 1));

                            ((RecyclerView) binding.fourthView).setHasFixedSize(true);
                            ((RecyclerView) binding.fourthView).setMotionEventSplittingEnabled(false);
                            ((RecyclerView) binding.fourthView).setItemAnimator(new DefaultItemAnimator());
                            ((RecyclerView) binding.fourthView).setLayoutManager(
                                    new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

                            // The grid set up above has three vertical columns, a fixed size and
                            // no motion-event splitting, so a second finger cannot press another
                            // channel while one is down.
                            channelAdapter = new ChannelAdapter();
                            ((RecyclerView) binding.fourthView).setAdapter(channelAdapter);
                            channelAdapter.setOnItemClickListener(new DispatchHandler(this, 27));
                            channelAdapter.setOnItemLongClickListener(new CallbackDispatcher(this, 12));
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Only the STB type inflates the operator menu; other types fall back to the superclass
        // menu. true is returned either way, so the menu is displayed.
        if ("STB".equals(irType)) {
            getMenuInflater().inflate(R.menu.menu_air_conditioner_socket_stb_cannel, menu);
        } else {
            super.onCreateOptionsMenu(menu);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The operator screen receives only the device. The call still falls through to super for
        // every item, and super's result is returned.
        if (item.getItemId() == R.id.menu_operator) {
            Intent intent = new Intent(ActivityDeviceSelraRiaAndStbChannelList.this, ActivityDeviceInfraredStbChoseOperator.class);
            intent.putExtra("device", device);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // This runs on every resume, including the first one after onCreate, so the list is
        // fetched again after returning from another screen.
        String sn = device.deviceId;


        String ir_type = irType;

        String pp = brand;
        String xh = model;

        ObjectNode data;
        // pp and xh are added only as a pair, when both are non-empty. Example: ir_type "TV" with
        // brand "X" and an empty model sends only ir_type, sn and user_id.
        data = ContentUtils.buildJsonNode("ir_type", ir_type, "sn", sn);
        if (!TextUtils.isEmpty(pp) && !TextUtils.isEmpty(xh)) {
            data.put("pp", pp);
            data.put("xh", xh);
        }
        data.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        // Replies go to ChannelListConsumer with code 0 and failures to ChannelListErrorHandler.
        // The other ChannelListConsumer, with code 1, is the one fed by channelModel.
        UbusClient.INSTANCE.call("ir_mgr", "ir_device_channel_get", data)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new ChannelListConsumer(this, 0), new ChannelListErrorHandler(this, 0));
    }



    /**
     * Each item is a (name, number) pair. The number is shown through String.valueOf, so a null
     * Integer appears as the text "null".
     */
    public static final class ChannelAdapter extends BaseQuickAdapter<Pair<String, Integer>, BaseViewHolder> {

        public ChannelAdapter() {
            super(R.layout.activity_device_air_conditioner_socket_channel_list_recycler_item);
        }

        @Override
        public final void convert(BaseViewHolder helper, Pair<String, Integer> item) {
            helper.setText(R.id.textName, item.first);
            helper.setText(R.id.textNum, String.valueOf(item.second));
        }
    }

}
