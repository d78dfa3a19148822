/*
 * Lists the power-loss recovery setting of each gang of the smart switch, read from extras of the
 * launching intent, and hands item taps and button clicks to dispatcher objects. onCreate inflates
 * and checks the layout. It builds a row only for each of sw1 to sw6 whose sw{n}_recover extra is
 * present, and feeds the rows to RecoverAdapter in a vertical list with dividers. Each row is a
 * HashMap read through its "name" and "value" keys. Both describePowerState and the adapter turn
 * the value into display text.
 */
package com.fenmedex.app.device.smartSwitch;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.ui.handlers.AuthParams;
import app.ui.handlers.AuthorizationHeaderMap;
import app.ui.handlers.ClickDispatcher;
import app.ui.handlers.HumiditySensorMap;
import app.ui.handlers.Pm25SensorMap;
import app.ui.handlers.TvocSensorMap;
import app.ui.handlers.UploadOrTokenParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.binding.RecyclerBinding2;
import app.device.callback.CallbackDispatcher;
import app.device.dispatch.DeviceClickDispatcher;
import androidx.core.content.ContextCompat;
import views.ViewFinder;

//智慧开关 掉电数据恢复
public class ActivityDeviceSmartSwitchKP04C0400PowerOfMemory extends BaseActivity {
    /**
     * Created and attached to the list in onCreate; null before then.
     */
    public RecoverAdapter adapter;

    /**
     * Assigned in onCreate from the checked views; its buttons and list are the ones shown on
     * screen.
     */
    public RecyclerBinding2 binding;

    @Override
    public final void onToolbarReady() {
        // Only API 23 and later have the flag for dark status-bar icons, so only they get a
        // transparent bar; older versions get a colour resource behind the default icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    //获取掉电恢复文本
    public final String describePowerState(int value) {
        // Maps the stored code to text: 0 is not configured, 1 is power off and 2 is power on. Any
        // other value falls back to the number itself, so 7 becomes "7".
        if (value == 0){
            return getString(R.string.text_not_configured);
        }else if (value ==1){
            //断电
            return getString(R.string.text_disconnect_the_power);
        }else if (value == 2){
            //通电
            return getString(R.string.text_turn_on_the_power);
        }else {
            return String.valueOf(value);
        }
    }

    // Finds a child view the layout must contain, failing with its resource name otherwise
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the full package:type/entry name, so the exception tells which
            // id the layout lacks.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_switch_kp04c0400_power_of_memory, null, false);
        Button cancelButton = (Button) requireView(view, R.id.button_cancel);
        Button saveButton = (Button) requireView(view, R.id.button_save);
        RecyclerView recyclerView = (RecyclerView) requireView(view, R.id.recycler_view);
        // Only checks that the toolbar exists; the view itself is not stored.
        requireView(view, R.id.toolbar);
        // The inflated root doubles as the content view, so the layout's top element must be a
        // LinearLayout or this cast throws ClassCastException.
        LinearLayout root = (LinearLayout) view;
        binding = new RecyclerBinding2(root, cancelButton, saveButton, recyclerView, 1);
        setContentView(root);
        binding.button.setOnClickListener(new DeviceClickDispatcher(this, 12));
        binding.secondButton.setOnClickListener(new ClickDispatcher(this, 1));

        // Rows stay in switch order sw1 to sw6 and skip absent switches. With extras only for sw1
        // and sw3, the list holds two rows, and the second is for sw3.
        List<HashMap<String, Object>> dataList = new ArrayList<>();
        Intent intent = getIntent();
        // hasExtra is needed because getIntExtra returns its default 0 for an absent key, which
        // would show an absent switch as not configured. A recover extra given without its name
        // extra leaves the row's name null.
        if (intent.hasExtra("sw1_recover")) {
            int sw1 = intent.getIntExtra("sw1_recover", 0);
            String sw1Name = intent.getStringExtra("sw1_name");
            // The row types differ per switch, but convert reads every row only through
            // get("name") as a String and get("value") as an int. Each row must therefore store
            // those keys; a missing value unboxes null and throws NullPointerException.
            dataList.add(new UploadOrTokenParams(sw1Name, sw1));
        }

        if (intent.hasExtra("sw2_recover")) {
            int sw2 = intent.getIntExtra("sw2_recover", 0);
            String sw2Name = intent.getStringExtra("sw2_name");
            dataList.add(new AuthParams(sw2Name, sw2));
        }

        if (intent.hasExtra("sw3_recover")) {
            int sw3 = intent.getIntExtra("sw3_recover", 0);
            String sw3Name = intent.getStringExtra("sw3_name");
            dataList.add(new Pm25SensorMap(sw3Name, sw3));
        }

        if (intent.hasExtra("sw4_recover")) {
            int sw4 = intent.getIntExtra("sw4_recover", 0);
            String sw4Name = intent.getStringExtra("sw4_name");
            dataList.add(new AuthorizationHeaderMap(sw4Name, sw4));
        }

        if (intent.hasExtra("sw5_recover")) {
            int sw5 = intent.getIntExtra("sw5_recover", 0);
            String sw5Name = intent.getStringExtra("sw5_name");
            dataList.add(new TvocSensorMap(sw5Name, sw5));
        }

        if (intent.hasExtra("sw6_recover")) {
            int sw6 = intent.getIntExtra("sw6_recover", 0);
            String sw6Name = intent.getStringExtra("sw6_name");
            dataList.add(new HumiditySensorMap(sw6Name, sw6));
        }

        // 1: vertical orientation
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        // Draws the inset divider drawable between vertically stacked rows.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable  = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
        // requireNonNull fails at once if the drawable resource cannot be loaded, rather than
        // handing null to the decoration.
        dividerDecoration.setDrawable(Objects.requireNonNull(drawable));
        binding.recyclerView.addItemDecoration(dividerDecoration);

        adapter = new RecoverAdapter();
        binding.recyclerView.setAdapter(adapter);
        // Taps on a row go to a dispatcher built with this activity and code 22; the adapter
        // callback supplies which row was tapped.
        adapter.setOnItemClickListener(new CallbackDispatcher(this, 22));

        // setNewData replaces whatever rows the adapter held, here the empty start list, with the
        // rows built above.
        adapter.setNewData(dataList);
        // Removes the toolbar's up arrow; the buttons and system back remain as the ways to leave.
        getToolbar().setNavigationIcon(null);
    }

    /**
     * Binds each row's name and recovery text into the power-of-memory item layout.
     */
    public final class RecoverAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

        public RecoverAdapter() {
            // Starts with no list; rows arrive through setNewData in onCreate.
            super(R.layout.view_recycler_item_power_of_memory, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, HashMap<String, Object> data) {
            holder.setText(R.id.text_name, (String) data.get("name"));
            int value = (int)data.get("value");
            // Unlike describePowerState, codes other than 0, 1 and 2 show an empty string here, so
            // a value of 7 leaves the field blank.
            String powerText = value == 0 ? getBaseContext().getString(R.string.text_not_configured)
                    :value == 1 ? getBaseContext().getString(R.string.text_disconnect_the_power)
                    :value == 2 ? getBaseContext().getString(R.string.text_turn_on_the_power)
                    :"";
            holder.setText(R.id.text_recover, powerText);
        }
    }

    public static final int INIT_VALUE = 0;
}
