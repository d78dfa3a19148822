package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import app.api.HouseApi;
import app.data.DeviceCache;
import app.device.property.MetricRegistry;
import app.dispatch.CallbackDispatcher;
import app.event.message.CodeEvent;
import app.json.EventBus;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.ui.widget.BannerChangeListener;
import app.ui.widget.BannerDispatcher;
import app.ui.widget.BannerUpdateHandler;
import app.ui.widget.EnergyLabelCollector;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import listener.ResultConsumer;
import state.ObservableValue;

/**
 * The device-center banner used when is_banner_enabled is false. It shows, for the current
 * house, what house_banner_info_get configures: one environment metric of one device (mode 1),
 * the chosen energy totals (mode 2), a hint when nothing is configured (mode 0), or a blank
 * placeholder before the first reply (any other mode). It lies over the top of the device list,
 * which is padded by its height, and moves up as the list scrolls.
 */
public class BannerView2 extends FrameLayout implements BannerChangeListener {
    // Read by the helpers as a static-initialisation trigger.
    public static final int DEFAULT_POSITION = 0;
    public static final int DEFAULT_VALUE = 0;

    // Mode before the first banner reply: the "other" layout shows.
    private static final int MODE_NONE = -1;
    // The environment value is re-read from the device cache at this period.
    private static final long ENV_TICK_SECONDS = 4L;

    /**
     * The five layouts of the banner; one of them shows at a time (envIndicator with envLayout).
     */
    public static final class Binding {
        public final View envLayout;
        public final View envIndicator;
        public final View energyLayout;
        public final View emptyLayout;
        public final View otherLayout;
        public final TextView envNameText;
        public final TextView envValueText;
        public final LinearLayout energyItems;

        public Binding(LinearLayout envLayout, View envIndicator, ConstraintLayout energyLayout, LinearLayout emptyLayout,
                LinearLayout otherLayout, TextView envNameText, TextView envValueText, LinearLayout energyItems) {
            this.envLayout = envLayout;
            this.envIndicator = envIndicator;
            this.energyLayout = energyLayout;
            this.emptyLayout = emptyLayout;
            this.otherLayout = otherLayout;
            this.envNameText = envNameText;
            this.envValueText = envValueText;
            this.energyItems = energyItems;
        }
    }

    public final Binding binding;

    // (env_sn, env_conf) of the last banner reply; BannerDispatcher reads it on every tick.
    public final ObservableValue envConfig = new ObservableValue(Optional.empty());
    // 0 empty, 1 environment, 2 energy, anything else the blank placeholder.
    public final ObservableValue mode = new ObservableValue(MODE_NONE);
    // The touch-down event while a finger is on the banner, empty otherwise.
    public final ObservableValue touchState = new ObservableValue(Optional.empty());

    // Pages each mode shows; the environment mode adds its indicator as an extra page.
    public int defaultPageCount = 1;
    public int energyPageCount = 1;
    public int envPageCount = 1;
    public int envExtraPageCount = 1;
    // Pages of the current mode, set by BannerUpdateHandler when the mode changes.
    public int pageCount = 1;
    public int extraPageCount = 0;
    public int visiblePageCount = 1;

    // House whose banner is shown; set by onModeChange.
    public int houseId = -1;

    public BannerView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerView2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout envLayout = new LinearLayout(context);
        envLayout.setOrientation(LinearLayout.VERTICAL);
        envLayout.setPadding(padding, padding, padding, padding);
        TextView envNameText = new TextView(context);
        TextView envValueText = new TextView(context);
        envValueText.setTextSize(28);
        envLayout.addView(envNameText);
        envLayout.addView(envValueText);
        View envIndicator = new View(context);
        envIndicator.setBackgroundColor(Color.parseColor("#00a5f0"));

        ConstraintLayout energyLayout = new ConstraintLayout(context);
        LinearLayout energyItems = new LinearLayout(context);
        energyItems.setOrientation(LinearLayout.HORIZONTAL);
        energyItems.setPadding(padding, padding, padding, padding);
        energyLayout.addView(energyItems, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout emptyLayout = new LinearLayout(context);
        emptyLayout.setGravity(Gravity.CENTER);
        emptyLayout.setPadding(padding, padding, padding, padding);
        TextView emptyText = new TextView(context);
        emptyText.setText(R.string.label_no_data);
        emptyLayout.addView(emptyText);

        LinearLayout otherLayout = new LinearLayout(context);
        otherLayout.setMinimumHeight(padding * 4);

        int match = LayoutParams.MATCH_PARENT;
        int wrap = LayoutParams.WRAP_CONTENT;
        addView(envLayout, new LayoutParams(match, wrap));
        LayoutParams indicatorParams = new LayoutParams(padding * 2, padding / 4, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(envIndicator, indicatorParams);
        addView(energyLayout, new LayoutParams(match, wrap));
        addView(emptyLayout, new LayoutParams(match, wrap));
        addView(otherLayout, new LayoutParams(match, wrap));
        binding = new Binding(envLayout, envIndicator, energyLayout, emptyLayout, otherLayout, envNameText, envValueText, energyItems);
        // Until a mode is applied only the placeholder shows.
        envLayout.setVisibility(GONE);
        envIndicator.setVisibility(GONE);
        energyLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscriptions end when the view leaves the window.
        ((ObservableSubscribeProxy) mode.observe().to(RxAdapters.clicks(this)))
                .subscribe(new BannerUpdateHandler(this, 2));
        // A sticky CodeEvent (device count) reaches handleCode through CallbackDispatcher's
        // default kind.
        ((ObservableSubscribeProxy) EventBus.instance.observeSticky(CodeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxAdapters.clicks(this)))
                .subscribe(new CallbackDispatcher(this, 11), ResultConsumer.logBannerErrorText);
        // The environment value is re-read every few seconds while that mode shows and no finger
        // is on the banner.
        Observable ticks = Observable.interval(0L, ENV_TICK_SECONDS, TimeUnit.SECONDS)
                .filter(tick -> ((Integer) mode.getValue()) == 1 && !((Optional) touchState.getValue()).isPresent())
                .map(new BannerDispatcher(this))
                .observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ticks.to(RxAdapters.clicks(this)))
                .subscribe(value -> binding.envValueText.setText((String) value), ResultConsumer.logBannerErrorText);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchState.setValue(Optional.of(MotionEvent.obtain(event)));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchState.setValue(Optional.empty());
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        // An unconsumed down gets no further events, so the finger is not tracked.
        if (!handled && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchState.setValue(Optional.empty());
        }
        return handled;
    }

    /**
     * Shows the cached banner reply: the environment device and metric name, and the energy
     * totals that energy_conf lists, read from its E_info.
     */
    public void refresh() {
        String cached = com.blankj.utilcode.util.CacheDiskUtils.getInstance("BannerInfo").getString("temp_chart_data");
        if (cached == null) {
            return;
        }
        JsonNode data;
        try {
            data = JsonUtils.readTree(cached);
        } catch (JsonProcessingException e) {
            // A damaged cache entry leaves the texts as they are.
            e.printStackTrace();
            return;
        }
        Pair pair = (Pair) ((Optional) envConfig.getValue()).orElse(Pair.create("", ""));
        Device device = DeviceCache.DeviceLookup.findDevice((String) pair.first);
        String metricLabel = MetricRegistry.forKey((String) pair.second, 0).getLabel(getContext());
        binding.envNameText.setText(device != null ? device.name + " " + metricLabel : metricLabel);

        ArrayList items = new ArrayList();
        JsonNode energyInfo = data.path("E_info");
        EnergyLabelCollector collector = new EnergyLabelCollector(this, energyInfo, items);
        data.path("banner_info").path("energy_conf").forEach(collector);
        binding.energyItems.removeAllViews();
        for (Object item : items) {
            Pair labelValue = (Pair) item;
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(labelValue.second + "\n" + labelValue.first);
            binding.energyItems.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Asks for the banner of the banner's house; the reply sets the mode and the cache (kind 1),
     * then is kept as the data the texts show and shown (kind 0).
     */
    public static void reload(BannerView2 banner) {
        if (banner.houseId < 0 || !banner.isAttachedToWindow()) {
            return;
        }
        Maybe request = HouseApi.getHouseBanner(banner.houseId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new BannerUpdateHandler(banner, 1));
        ((MaybeSubscribeProxy) request.to(RxAdapters.clicks(banner)))
                .subscribe(new BannerUpdateHandler(banner, 0), ResultConsumer.logBannerError);
    }

    /**
     * The number of devices changed: the configured environment device may have come or gone.
     */
    public static void handleCode(BannerView2 banner) {
        reload(banner);
    }

    /**
     * The house changed (RoomEventConsumer passes its id).
     */
    @Override
    public void onModeChange(int houseId) {
        this.houseId = houseId;
        reload(this);
    }

    /**
     * The device list scrolled to this offset: the banner moves up with the list content.
     */
    @Override
    public void onPageChange(int page) {
        setTranslationY(-Math.min(page, getHeight()));
    }

    /**
     * The device center came back into view.
     */
    @Override
    public void onReset() {
        reload(this);
    }
}
