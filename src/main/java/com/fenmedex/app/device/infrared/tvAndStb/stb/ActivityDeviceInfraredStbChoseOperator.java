/*
 * Lets the user choose a set-top-box operator for one device and sends the chosen location and
 * operator to that device. onCreate inflates the layout, checks that every required view exists,
 * wraps the views in a PickerBinding and fills a RecyclerView with an OperatorAdapter. Clicks are
 * handed to dispatcher objects built with this activity and an index. submitArea needs
 * provinceInfo and cityInfo to be set, plus a selected operator row, before it sends everything as
 * one ubus call to ir_mgr. The modified flag decides whether leaving the screen first asks about
 * saving.
 */
package com.fenmedex.app.device.infrared.tvAndStb.stb;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;
import app.binding.PickerBinding;
import app.camera.ActionClickListener;
import app.device.dispatch.DeviceClickDispatcher;
import app.json.RxAdapters;
import app.net.api.UbusClient;
import app.infrared.remote.AddressPickerConsumer;
import app.infrared.remote.ErrorConsumer;
import app.infrared.remote.ListenerDispatcher;
import app.util.ContentUtils;
import views.ViewFinder;
import app.ui.widget.ToastUtil;

public class ActivityDeviceInfraredStbChoseOperator extends BaseActivity {
    public static final int ZERO_INDEX = 0;
    public PickerBinding binding;
    public Device device;

    public JsonNode provinceInfo;
    public JsonNode cityInfo;

    public OperatorAdapter operatorAdapter;

    public int operatorIndex = -1;
    public int cityIndex = -1;

    /**
     * When true, onBackPressed shows a yes/no dialog instead of closing at once.
     */
    public boolean modified = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_stb_chose_operator, null, false);
        // id always holds the view being looked up, so the exception below names the first view
        // that was missing; for example, a layout without the recycler ends with id set to
        // R.id.recycler.
        int id = R.id.buttonNext;
        Button buttonNext = (Button) ViewFinder.findChildViewById(view, R.id.buttonNext);
        if (buttonNext != null) {
            id = R.id.layoutArea;
            LinearLayout layoutArea = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutArea);
            if (layoutArea != null) {
                id = R.id.recycler;
                RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler);
                if (recycler != null) {
                    id = R.id.textArea;
                    TextView textArea = (TextView) ViewFinder.findChildViewById(view, R.id.textArea);
                    if (textArea != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new PickerBinding((LinearLayout) view, buttonNext, layoutArea, recycler,
                                    textArea, toolbar, 5);
                            setContentView(binding.getRoot());

                            ((LinearLayout) binding.editMessag).setOnClickListener(new DeviceClickDispatcher(this, 3));

                            ((Button) binding.editUrl).setOnClickListener(new ActionClickListener(this, 24));

                            // Must be present before submitArea runs, which reads deviceId and
                            // info from it.
                            device = (Device) getIntent().getParcelableExtra("device");

                            ((RecyclerView) binding.contentView).setHasFixedSize(true);
                            ((RecyclerView) binding.contentView).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.contentView).getContext()));
                            // The adapter starts empty, and its selectedPosition stays -1 until
                            // something sets it, which submitArea treats as no operator chosen.
                            operatorAdapter = new OperatorAdapter();
                            ((RecyclerView) binding.contentView).setAdapter(operatorAdapter);

                            operatorAdapter.setOnItemClickListener(new ListenerDispatcher(this, 1));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null; getResourceName turns the
        // tracked id into a readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onToolbarReady() {
        // On API 23 and above the status bar is made transparent with dark icons through the
        // light-status-bar flag; older versions lack that flag and get a half-transparent colour
        // resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources()
                    .getColor(R.color.color_translate_half));
        }
        // Makes the toolbar pad itself for the system bars, since the status bar above it may be
        // transparent.
        getToolbar().setFitsSystemWindows(true);
    }

    public static final class OperatorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * -1 means nothing is selected. convert compares this value with each row's adapter
         * position, so at most one row shows the check image and the selected state. Rows must be
         * rebound after it changes before the new selection appears.
         */
        public int selectedPosition = -1;

        public OperatorAdapter() {
            super(R.layout.view_recycler_item_chose_operator, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.textName, item);
            helper.setVisible(R.id.imageSelect, selectedPosition == helper.getAdapterPosition());
            helper.getView(R.id.layoutItem).setSelected(selectedPosition == helper.getAdapterPosition());
        }

    }
    /**
     * The class is inner, not static, because convert reads the activity's resources for the
     * highlight colour. The row whose position equals selectedPosition gets theme_color_primary
     * text, and every other row gets a fixed grey.
     */
    public final class AreaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public int selectedPosition = -1;

        public AreaAdapter() {
            super(R.layout.view_recycler_item1, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.text1);
            int index = helper.getAdapterPosition();

            textView.setText(item);
            if (selectedPosition == index) {
                textView.setTextColor(getResources().getColor(R.color.theme_color_primary));
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
            }

        }
    }
    public final void submitArea() {

        // The location check runs first, so when neither the location nor the operator is chosen,
        // only the location toast appears.
        if (provinceInfo == null || cityInfo == null) {
            ToastUtil.show(this, getString(R.string.text_location_not_selected));
            return;
        }

        if (operatorAdapter.selectedPosition == -1) {
            ToastUtil.show(this, getString(R.string.text_operator_not_selected));
            return;
        }

        // path() never returns null, and asText("") gives an empty string for absent fields, so a
        // missing key is sent as an empty value rather than failing.
        String provinceEN = provinceInfo.path("provinceEN").asText("");
        String provinceCN = provinceInfo.path("provinceCN").asText("");

        String cityid = cityInfo.path("cityid").asText("");
        String cityEN = cityInfo.path("cityEN").asText("");
        String city = cityInfo.path("city").asText("");

        // oper_list is indexed by the adapter position, so the adapter rows must follow the order
        // of this array. An index past its end yields a missing node, and oper_name and oper_key
        // become empty.
        JsonNode operator = cityInfo.path("oper_list").path(operatorAdapter.selectedPosition);
        String oper_name = operator.path("oper_name").asText("");
        String oper_key = operator.path("oper_key").asText("");

        // sn and p_w come from the device. The remaining fields add the type STB, the operator and
        // the province and city values read above.
        ObjectNode param = ContentUtils.buildJsonNode("sn", device.deviceId, "p_w", device.info);
        param.put("ir_type", "STB");
        param.put("oper_name", oper_name);
        param.put("oper_key", oper_key);
        param.put("provinceEN", provinceEN);
        param.put("provinceCN", provinceCN);
        param.put("cityid", cityid);
        param.put("cityEN", cityEN);
        param.put("city", city);

        // The request is bound to this activity through RxAdapters.autoDispose. Results go to
        // AddressPickerConsumer and errors go to ErrorConsumer.
        UbusClient.INSTANCE.call("ir_mgr", "ir_device_channel_area_set", param)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new AddressPickerConsumer(this, 1), new ErrorConsumer(this, 1));
    }
    @Override
    public final void onBackPressed() {
        if (modified) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.text_configuration_is_modified_save))
                    .setNegativeButton(getString(R.string.text_no), new MultiClickListener(this, 22))
                    .setPositiveButton(getString(R.string.text_yes), new DialogClickDispatcher(this, 22))
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
