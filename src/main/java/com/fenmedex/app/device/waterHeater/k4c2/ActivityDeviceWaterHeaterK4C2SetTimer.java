/*
 * Lists twelve timer slots, each with an on/off switch, for a water heater. The slot states arrive
 * packed two bits per slot in the int extra "timer_set", together with the device in the "device"
 * extra. onCreate unpacks them into a list of twelve values and hands it to TimerAdapter.
 * TimerAdapter labels each row from its position and checks its switch only when the slot value is
 * 3.
 */
package com.fenmedex.app.device.waterHeater.k4c2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.listener2.CheckedChangeListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.RecyclerLayoutBinding2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import toolbar.ToolbarHelper;

import androidx.viewbinding.ViewBindings;

public class ActivityDeviceWaterHeaterK4C2SetTimer extends BaseActivity {

    /**
     * Used when the intent carries no "timer_set" extra: every slot unpacks to 0 and all switches
     * show unchecked.
     */
    public static final int DEFAULT_TIMER_SET = 0;

    public RecyclerLayoutBinding2 binding;

    public Device device;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_water_heater_k4c2_set_timer, null, false);
        RecyclerView recyclerView = (RecyclerView) requireView(view, R.id.recyclerView);
        requireView(view, R.id.toolbar);
        binding = new RecyclerLayoutBinding2((LinearLayout) view, recyclerView, 1);
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        int set_value = intent.getIntExtra("timer_set", DEFAULT_TIMER_SET);
        // Holds null if the intent has no "device" extra.
        device = intent.getParcelableExtra("device");

        List<Integer> data = new ArrayList<>();

        // 每两位表示一个时段的状态
        for (int i = 0; i < 12; i++) {
            data.add((set_value >> (i * 2)) & 3);
        }

        // The list always has twelve rows, so item changes never need to resize the RecyclerView.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        TimerAdapter timerAdapter = new TimerAdapter();
        binding.recyclerView.setAdapter(timerAdapter);
        timerAdapter.setNewData(data);
    }

    /**
     * 查找布局中必需的子视图，缺失时抛出异常
     */
    private static View requireView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }


    /**
     * Inner class, so it can call the activity's getString. outer also keeps a direct reference to
     * the enclosing activity.
     */
    public final class TimerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


        public final ActivityDeviceWaterHeaterK4C2SetTimer outer = ActivityDeviceWaterHeaterK4C2SetTimer.this;

        public TimerAdapter() {
            // Starts with no data; onCreate supplies the twelve slot values through setNewData.
            super(R.layout.recycler_item_k4c2_set_timer, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, Integer status) {
            // The row position doubles as the slot index, matching the bit order used when
            // unpacking.
            int index = holder.getAdapterPosition();

            // The row label uses the slot number and its two-hour window. For example, index 1
            // gives 2, 2 and 4.
            String text = String.format(Locale.getDefault(), getString(R.string.text_time_on_and_time_off), index + 1 , index * 2, (index + 1) * 2);
            holder.setText(R.id.textMsg, text);

            SwitchCompat switchCompat = holder.getView(R.id.switchCompat);
            // The old listener is removed before setChecked, so setting the state on a recycled
            // row does not fire a listener that still belongs to a different slot.
            switchCompat.setOnCheckedChangeListener(null);

            // Only value 3 counts as on; values 1 and 2 show unchecked just like 0.
            switchCompat.setChecked((status == 3));

            // A new listener is bound to this row's index, with 5 as its third argument.
            switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(this, index, 5));
        }
    }

}
