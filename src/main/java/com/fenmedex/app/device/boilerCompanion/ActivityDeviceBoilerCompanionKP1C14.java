/*
 * Shows the state of a boiler companion device and the serial numbers it listens to. onCreate
 * binds the layout, wires the power and relation buttons, and subscribes a polling chain whose
 * lifetime is tied to the scope from bindUntilDestroy. refreshStatus maps a status JSON onto the
 * power rings, temperature text, relation indicator and the listen_sn list. The options menu opens
 * a bottom sheet, and a result arriving under REQUEST_CODE_EDIT becomes a temp_cal set command
 * sent through sendSet. SubDeviceAdapter renders each sub-device JSON node with its nickname plus
 * temperatures, a serial number, or an offline label.
 */
package com.fenmedex.app.device.boilerCompanion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.PopupClickListener;
import app.api.MultiFunction;
import app.binding.DevicePopMenuBinding;
import app.boiler.BoilerResponseHandler;
import app.boiler.ResultDispatcher;
import app.chart.ClickHandler;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;
import app.dispatch.SortComparator;
import extras.IntentExtras;
import app.json.JsonUtils;
import databinding.ActivityDeviceBoilerKp1c14CompanionBinding;
import app.device.listener2.ActionClickListener;
import app.device.dialog.DismissClickListener;
import app.device.listener2.ValueConverter;
import devicestatus.DeviceStatus;
import toolbar.ToolbarHelper;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiPredicate;
import autodispose2.ObservableSubscribeProxy;

public class ActivityDeviceBoilerCompanionKP1C14 extends DeviceBaseActivity {

    /**
     * Passed as the selector argument of both handlers given to subscribe, and used as the
     * fallback for a missing temp.
     */
    public static final int DEFAULT_VALUE = 0;

    public ActivityDeviceBoilerKp1c14CompanionBinding viewBinding;

    /**
     * Created in onCreate; refreshStatus clears its rows when listen_sn is empty.
     */
    public SubDeviceAdapter subDeviceAdapter;

    /**
     * Results under this code must carry the correction in the tempCorrection extra, which
     * onActivityResult forwards as temp_cal.
     */
    private final static int REQUEST_CODE_EDIT = 161;

    /**
     * Created in onCreate before the polling chain is subscribed. It is rebuilt from listen_sn on
     * each refreshStatus call and sorted with BOILER_MODE_COLLATOR.
     */
    public ArrayList<String> listenSnList;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_boiler_kp1c14_companion, null, false);
        // missingId is updated before each lookup, so the exception at the end names the first
        // required view that was not found.
        int missingId = R.id.button_power;
        ImageButton powerButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_power);
        if (powerButton != null) {
            missingId = R.id.button_relation;
            ImageButton relationButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_relation);
            if (relationButton != null) {
                missingId = R.id.image_heat;
                ImageView heatImage = (ImageView) ViewFinder.findChildViewById(view, R.id.image_heat);
                if (heatImage != null) {
                    missingId = R.id.image_relation;
                    ImageView relationImage = (ImageView) ViewFinder.findChildViewById(view, R.id.image_relation);
                    if (relationImage != null) {
                        LinearLayout rootLayout = (LinearLayout) view;
                        missingId = R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                        if (recyclerView != null) {
                            missingId = R.id.ring_power_off;
                            CardView ringPowerOff = (CardView) ViewFinder.findChildViewById(view, R.id.ring_power_off);
                            if (ringPowerOff != null) {
                                missingId = R.id.ring_power_on;
                                ImageView ringPowerOn = (ImageView) ViewFinder.findChildViewById(view, R.id.ring_power_on);
                                if (ringPowerOn != null) {
                                    missingId = R.id.text_temp;
                                    TextView tempText = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp);
                                    if (tempText != null) {
                                        missingId = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            viewBinding = new ActivityDeviceBoilerKp1c14CompanionBinding(rootLayout, powerButton,
                                                    relationButton, heatImage, relationImage, rootLayout, recyclerView,
                                                    ringPowerOff, ringPowerOn, tempText, toolbar, 1);
                                            setContentView(viewBinding.getRoot());
                                            ((ImageButton) viewBinding.powerButton).setOnClickListener(new ActionClickListener(this, 2));

                                            ((ImageButton) viewBinding.relationButton).setOnClickListener(new ClickHandler(this, 29));

                                            // device is inherited from DeviceBaseActivity and must
                                            // already be set by the time onCreate reaches this
                                            // line.
                                            getToolbar().setTitle(device.name);

                                            ((RecyclerView) viewBinding.recyclerView).setHasFixedSize(true);
                                            ((RecyclerView) viewBinding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                                            subDeviceAdapter = new SubDeviceAdapter();
                                            ((RecyclerView) viewBinding.recyclerView).setAdapter(subDeviceAdapter);

                                            listenSnList = new ArrayList<>();

                                            ((ObservableSubscribeProxy) Observable.interval(1000L, 4000L, TimeUnit.MILLISECONDS)
                                                    .filter(new SwitchCallback(this, 26))
                                                    .switchMapMaybe(new DispatchHandler(this, 11))
                                                    .filter(MultiFunction.INSTANCE)
                                                    .distinctUntilChanged((BiPredicate) ValueConverter.BOILER_JSON_EQUAL)
                                                    .to(bindUntilDestroy()))
                                                    .subscribe(new BoilerResponseHandler(this, DEFAULT_VALUE), new ResultDispatcher(this, DEFAULT_VALUE));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries an Intent is handled; a cancelled or data-less
        // result changes nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_EDIT) {
            // A missing extra reads as 0 and is sent as temp_cal 0.
            int tempCorrection = data.getIntExtra("tempCorrection", 0);
            ObjectNode jsonNode = JsonUtils.newObjectNode().put("temp_cal", tempCorrection);
            sendSet(jsonNode);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int sourceItemId = item.getItemId();
        if (sourceItemId == R.id.select_info_op) {
            // The bottom sheet is shown before its three buttons are wired, and each listener is
            // handed the dialog instance.
            DevicePopMenuBinding devicePopMenuBinding = DevicePopMenuBinding.inflateBoilerMenu(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(devicePopMenuBinding.getRootLayout());
            dialog.show();
            devicePopMenuBinding.deviceInfoButton.setOnClickListener(new PopupClickListener(this, dialog, 4));
            devicePopMenuBinding.tempCorrectionButton.setOnClickListener(new app.chart.ActionClickListener(this, dialog, 6));
            devicePopMenuBinding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 4));
        }
        // The base handler runs for every item, including select_info_op after its sheet is
        // opened.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void refreshStatus(JsonNode action) {

        // The power state is the negation of the k_close flag, and it drives the button, content
        // layout, both rings and the image alpha below.
        boolean onOff = !IntentExtras.getBoolean("boiler rsp:", action, "k_close", true);
        ((ImageButton) viewBinding.powerButton).setSelected(onOff);
        ((LinearLayout) viewBinding.contentLayout).setSelected(onOff);

        ((ImageView) viewBinding.ringPowerOn).setVisibility(onOff ? View.VISIBLE : View.INVISIBLE);
        ((CardView) viewBinding.ringPowerOff).setVisibility(onOff ? View.INVISIBLE : View.VISIBLE);
        // A missing temp displays as 0.
        int temp = action.path("temp").asInt(DEFAULT_VALUE);
        ((TextView) viewBinding.tempText).setText(String.valueOf(temp));
        // is_active defaults to false. The relation image is fully opaque only when the device is
        // on and active; otherwise it is dimmed to 0.2, like the heat image when off.
        boolean isActive = action.path("is_active").asBoolean(false);
        ((ImageButton) viewBinding.relationButton).setSelected(isActive);
        ((ImageView) viewBinding.heatImage).setAlpha(onOff ? 1F : 0.2F);
        ((ImageView) viewBinding.relationImage).setAlpha(onOff && isActive ? 1F : 0.2F);

        // An absent listen_sn gives a missing node with size 0, so the list ends up empty.
        JsonNode jsonNode = action.path("listen_sn");
        listenSnList.clear();
        for (int i = 0; i < jsonNode.size(); i++) {
            listenSnList.add(jsonNode.path(i).asText(""));
        }
        Collections.sort(listenSnList, SortComparator.BOILER_MODE_COLLATOR);
        // Only an empty list touches the adapter, clearing its rows; a non-empty list leaves the
        // adapter's rows unchanged.
        if (listenSnList.size() == 0) {
            subDeviceAdapter.setNewData(null);
        }
    }

    public final class SubDeviceAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public SubDeviceAdapter() {
            super(R.layout.view_recycler_item_boiler_companion_subdev, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {

            // A missing nickname shows as an empty name.
            helper.setText(R.id.text_name, item.path("nickname").asText(""));

            int onlineStatus = DeviceStatus.getStatusCode(item);

            // Status codes 1 and 2 show readings; any other code clears the temperature and shows
            // the offline label.
            if (onlineStatus == 2 || onlineStatus == 1) {
                // Two payload shapes are recognised: integer temp_cur with temp_set, or a decimal
                // sw reading with temp_status as the target. A node with neither pair shows its sn
                // in the target line instead.
                if (item.has("temp_cur") && item.has("temp_set")) {
                    int tempCur = item.path("temp_cur").asInt(0);
                    helper.setText(R.id.text_temp, String.format(Locale.getDefault(), "%s %d℃", getString(R.string.label_status_temperature), tempCur));
                    int tempSet = item.path("temp_set").asInt(0);
                    helper.setText(R.id.text_target, String.format(Locale.getDefault(), "%s %d℃", getString(R.string.label_status_set_temperature), tempSet));

                } else if (item.has("sw") && item.has("temp_status")) {
                    double sw = item.path("sw").asDouble(0);
                    // %.1f rounds to one decimal place, so an sw of 21.46 displays as 21.5℃.
                    helper.setText(R.id.text_temp, String.format(Locale.getDefault(), "%s %.1f℃", getString(R.string.label_status_temperature), sw));
                    int tempStatus = item.path("temp_status").asInt(0);
                    helper.setText(R.id.text_target, String.format(Locale.getDefault(), "%s %d℃", getString(R.string.label_status_set_temperature), tempStatus));
                } else {
                    helper.setText(R.id.text_temp, "");
                    helper.setText(R.id.text_target, item.path("sn").asText(""));
                }
            } else {
                helper.setText(R.id.text_temp, "");
                helper.setText(R.id.text_target, getString(R.string.label_status_offline));
            }
        }
    }

}
