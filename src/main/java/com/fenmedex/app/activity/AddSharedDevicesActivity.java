package com.fenmedex.app.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.ClickDispatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adds the devices that another user shares through a share code. The code arrives in the "code"
 * extra (AddShareDeviceQRCodeActivity passes it on); ResultDispatcher kind 1 fills
 * {@link SharedDeviceAdapter} with the shared devices, and the confirm button (ClickDispatcher
 * kind 7) sends the code so that they are added to this account.
 */
public class AddSharedDevicesActivity extends BaseActivity {

    public static final int CLASS_INIT = 0;

    /**
     * One row per shared device: a map with "sn", "name" and "group" (already added or new).
     */
    public static final class SharedDeviceAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        public SharedDeviceAdapter(List<Map<String, String>> data) {
            super(R.layout.item_shared_device, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Map<String, String> item) {
            String name = item.get("name");
            holder.setText(R.id.text_name, name == null || name.isEmpty() ? item.get("sn") : name);
            holder.setText(R.id.text_group, item.get("group"));
        }
    }

    public String authCode;

    public SharedDeviceAdapter adapter;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shared_devices);

        authCode = getIntent().getStringExtra("code");

        adapter = new SharedDeviceAdapter(new ArrayList<>());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.button_confirm).setOnClickListener(new ClickDispatcher(this, 7));
    }
}
