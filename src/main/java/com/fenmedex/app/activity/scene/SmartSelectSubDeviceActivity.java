/*
 * Shows the sub-devices for the serial number passed in the intent, labelling each row with its
 * name, or a zone-type name when it has none, and its IEEE_addr. onCreate checks that the layout's
 * required views are present, builds the binding and sets up the list with its adapter and click
 * listener. It then subscribes to the Maybe returned by DebugLog.getSubDevices(sn), with
 * DispatchHandler and SwitchCallback as its success and error handlers. The incoming position is
 * handed unchanged to the click listener.
 */
package com.fenmedex.app.activity.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.binding.RecyclerLayoutBinding2;

import app.chart.DispatchHandler;
import app.chart.SwitchCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.util.DebugLog;

import java.util.Objects;

import io.reactivex.rxjava3.core.Maybe;

import app.device.config.SecurityDeviceType;

import app.scene.ui.SubDeviceSelectListener;

import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import views.ViewFinder;

public class SmartSelectSubDeviceActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Assigned only in onCreate once both required views are found; before that it is null.
     */
    public RecyclerLayoutBinding2 binding;

    public SubDeviceAdapter adapter;

    @Override
    public final void onToolbarReady() {
        // Below API 23 the light-status-bar flag does not exist, so older devices get a
        // half-translucent bar colour instead of dark icons on a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_smart_select_sub_device, null, false);
        // missingId always holds the ID being checked, so the exception names the first absent
        // view; e.g. a present recyclerView with no toolbar reports the toolbar.
        int missingId = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChild(view, R.id.recyclerView);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            if (ViewFinder.findChild(view, R.id.toolbar) != null) {
                binding = new RecyclerLayoutBinding2((LinearLayout) view, recyclerView, 2);
                setContentView(binding.getRoot());

                Intent intent = getIntent();
                // Defaults to -1 when the caller passed no "position" extra; the value is not
                // checked here.
                int position = intent.getIntExtra("position", -1);
                String sn = intent.getStringExtra("sn");

                // Tells RecyclerView that adapter changes do not alter its own size, so it can
                // skip a full relayout on updates.
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));

                DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                // requireNonNull makes a missing divider drawable fail here with an NPE instead of
                // at draw time.
                divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.list_divider_inset)));
                binding.recyclerView.addItemDecoration(divider);

                adapter = new SubDeviceAdapter();
                binding.recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new SubDeviceSelectListener(this, position));

                Maybe request = DebugLog.getSubDevices(sn);
                // The AutoDispose converter ends the subscription when its scope ends, so a late
                // emission is dropped rather than delivered.
                AutoDisposeConverter scheduler = this.bindUntilDestroy();
                Objects.requireNonNull(request);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(request))
                        .subscribe(new DispatchHandler(this, 24), new SwitchCallback(this, 17));
                // Returning here skips the throw below, which is reached only when a required view
                // is absent.
                return;
            }
        }
        // 缺少必需的视图时抛出异常
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final class SubDeviceAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public SubDeviceAdapter() {
            super(R.layout.anctivity_scene_condition_select_device_recycer_item);
        }

        @Override
        public final void convert(BaseViewHolder holder, JsonNode node) {
            String name = node.path("name").asText("");
            // An empty or absent "name" falls back to the zone type; a missing "zonetype" passes 0
            // to fromCode.
            if (TextUtils.isEmpty(name)) {
                int tempType = node.path("zonetype").asInt(0);
                name = SecurityDeviceType.fromCode(tempType).getName();
            }
            holder.setText(R.id.text1, name);
            // Shows an empty string when the node has no IEEE_addr.
            holder.setText(R.id.text2, node.path("IEEE_addr").asText(""));
        }
    }
}
