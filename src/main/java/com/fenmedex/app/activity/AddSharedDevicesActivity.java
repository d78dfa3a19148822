package com.fenmedex.app.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AuthDeviceApi;
import app.api.SharedDeviceInfo;
import app.callback.SharedDeviceActionHandler;
import app.callback.SharedDeviceErrorHandler;
import app.callback.ValueMapper;
import app.chart.ClickDispatcher;
import app.chart.ResultDispatcher;
import app.net.api.UbusClient;
import app.util.ContentUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds the devices that another user shares through a share code. The code arrives in the "code"
 * extra (AddShareDeviceQRCodeActivity passes it on). The code's sharer and devices are read from
 * the server (device_auth_mgr get_auth_code_info, an entry read as ValueMapper kind 22 reads a
 * share), and ResultDispatcher kind 1 fills {@link SharedDeviceAdapter} with them; the confirm
 * button (ClickDispatcher kind 7) sends the code so that they are added to this account.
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

        Maybe<Object> sharer = UbusClient.INSTANCE.call("device_auth_mgr", "get_auth_code_info",
                ContentUtils.buildJsonNode("auth_code", authCode, "user_id", UserAuthStore.Holder.INSTANCE.getUserId()))
                .map(ValueMapper.MAPPER_22);
        Maybe<AuthDeviceApi.AuthResult> rows = sharer.map(user -> toResult((AuthDeviceApi.AuthUser) user));
        rows.doOnSubscribe(new SharedDeviceActionHandler(this, 0)::accept)
                .doFinally(new SharedDeviceActionHandler(this, 0))
                .to(this.<AuthDeviceApi.AuthResult>bindUntilDestroy())
                .subscribe(new ResultDispatcher(this, adapter, 1), new SharedDeviceErrorHandler(this, 0));
    }

    /**
     * The rows ResultDispatcher kind 1 takes: one map per device ("sn", "name"), and the sharer's
     * name as the text.
     */
    static AuthDeviceApi.AuthResult toResult(AuthDeviceApi.AuthUser user) {
        AuthDeviceApi.AuthResult result = new AuthDeviceApi.AuthResult();
        result.text = user.name;
        for (SharedDeviceInfo device : user.devices) {
            Map<String, String> item = new HashMap<>();
            item.put("sn", device.id);
            item.put("name", device.nickname);
            result.items.add(item);
        }
        return result;
    }
}
