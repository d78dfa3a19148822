/*
 * Lists the user's devices so one can be picked for a scene step, then hands the pick to
 * SmartSelectDeviceActionActivity and passes its result back to the caller. onCreate loads the
 * list from DeviceApi.getUserDetail through a peek, finally, map and flatten chain.
 * SmartSelectDeviceHandler 1 receives the result and DispatchHandler 23 the error. Both editor
 * launches use request code 273, and an OK result under 273 is returned unchanged before this
 * screen finishes. A 274 result names a row and a sub-device address, and the editor is opened
 * again for that sub-device.
 */
package com.fenmedex.app.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.api.DeviceApi;
import app.binding.RecyclerBinding;
import app.callback.ValueMapper;
import app.chart.DispatchHandler;
import app.device.type.DeviceTypeRegistry;
import app.json.RxAdapters;
import app.rx.functions.StepFunction;
import app.scene.ui.SmartSelectDeviceClickListener;
import app.scene.ui.SmartSelectDeviceHandler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class SmartSelectDeviceActivity extends BaseActivity {
    public static final int REQUEST_NONE = 0;

    public RecyclerBinding binding;

    public DeviceAdapter adapter;
    /**
     * Read from the intent and passed to every editor launch, so the editor knows whether it is
     * choosing a condition or an action.
     */
    public boolean selectCondition;

    @Override
    public final void onToolbarReady() {
        //设置状态栏透明，做成全透明效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * Sends only "sn" and the condition flag and no "config", so the editor starts with an empty
     * config and its save button disabled.
     */
    public final void openActionEditor(JsonNode jsonNode) {
        Intent intent = new Intent();
        intent.setClass(this, SmartSelectDeviceActionActivity.class);
        intent.putExtra("sn", jsonNode.path("sn").asText(""));
        intent.putExtra("isSelectCondition", selectCondition);
        startActivityForResult(intent, 273);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 273) {
            // The editor's result intent is passed on as it is, so the caller reads the same
            // extras the editor set.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        if (requestCode == 274) {
            // The "position" extra indexes this screen's adapter to find the parent device. The
            // sub-device's "IEEEAddr" is sent to the editor together with subDevice set to true.
            int position = data.getIntExtra("position", -1);
            String IEEEAddr = data.getStringExtra("IEEEAddr");
            JsonNode at = adapter.getData().get(position);
            Intent intent = new Intent();
            intent.setClass(this, SmartSelectDeviceActionActivity.class);
            intent.putExtra("sn", at.path("sn").asText(""));
            intent.putExtra("subDevice", true);
            intent.putExtra("IEEEAddr", IEEEAddr);
            intent.putExtra("isSelectCondition", selectCondition);
            startActivityForResult(intent, 273);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_smart_select_device, null, false);
        // i holds the id being checked, so the exception thrown after the checks names the missing
        // view.
        int i = R.id.recycle;
        RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.recycle);
        if (recyclerView != null) {
            i = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(inflate, R.id.toolbar);
            if (toolbar != null) {
                binding = new RecyclerBinding((LinearLayout) inflate, recyclerView, 3);
                setContentView(binding.getRoot());
                selectCondition = getIntent().getBooleanExtra("isSelectCondition", false);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
                binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter = new DeviceAdapter();
                binding.recyclerView.setAdapter(adapter);
                // With these flags off, header and footer views are not shown while the list is
                // empty.
                adapter.setHeaderWithEmptyEnable(false); adapter.setFooterWithEmptyEnable(false);
                adapter.setOnItemClickListener(new SmartSelectDeviceClickListener(this));

                Maybe request = DeviceApi.getUserDetail();

                SmartSelectDeviceHandler value = new SmartSelectDeviceHandler(this, 0);

                // The peek passes the getUserDetail success value to SmartSelectDeviceHandler 0
                // before any mapping, and its other hooks are no-ops.
                Maybe mapOperator = new MaybePeek<>(request, value, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                SmartSelectDeviceClickListener mapper2 = new SmartSelectDeviceClickListener(this);

                // This finally step sits before the map and flatten steps. Its action is therefore
                // tied to the getUserDetail Maybe, not to the inner Maybe that the flatten step
                // subscribes to.
                MaybeDoFinally mapOp2 = new MaybeDoFinally<>(mapOperator, mapper2);
                MaybeMap mapFlatten = new MaybeMap<>(mapOp2, StepFunction.ACTION_17);

                ValueMapper valueMapper = ValueMapper.MAPPER_17;

                // MaybeFlatten turns each mapped value into another Maybe through MAPPER_17. The
                // subscriber receives that inner Maybe's result.
                MaybeFlatten apiMapper = new MaybeFlatten<>(mapFlatten, valueMapper);

                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(apiMapper)).subscribe(new SmartSelectDeviceHandler(this, 1), new DispatchHandler(this, 23));
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
    }

    public static final class DeviceAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public DeviceAdapter() {
            super(R.layout.anctivity_scene_condition_select_device_recycer_item);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode at) {

            // A row without "type" reads as 0, which is then looked up in DeviceTypeRegistry like
            // any other code.
            int type = at.path("type").asInt();

            ImageView imageView = helper.getView(R.id.image_icon);
            // Visibility is set on every bind, so a recycled row always shows its icon.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(DeviceTypeRegistry.forCode(type).getIconRes());
            imageView.setImageLevel(2);
            final String sn = at.path("sn").asText("");
            helper.setText(R.id.text1, at.path("nickname").asText(""));
            // The second line shows the device's serial rather than a state, and an empty string
            // when "sn" is absent.
            helper.setText(R.id.text2, sn);
        }
    }
}
