package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

import app.api.AuthDeviceApi;
import app.chart.SwitchCallback;
import app.device.type.DeviceTypeRegistry;
import app.device.ui.BaseFragment;
import app.json.RxAdapters;

/**
 * Lists the entries returned by getAuthDevices, one card each with an unbind button. An empty
 * result shows the NoAccept text.
 */
public class ShareAcceptFragment extends BaseFragment {

    public static final int DEFAULT_FLAG = 0;
    public u1.n_2 binding;
    public ShareAcceptAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_device_accept, container, false);
        int i = R.id.recycle;
        RecyclerView recyclerView = (RecyclerView) w.d_2.R(view, i);
        // Throwing here names the missing resource, so a layout without the recycle view fails
        // right away with its ID rather than later on a null.
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new u1.n_2((LinearLayout) view, recyclerView, 6);
        return binding.g();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((RecyclerView) binding.c).setLayoutManager(new LinearLayoutManager(e0()));
        adapter = new ShareAcceptAdapter();
        adapter.bindToRecyclerView((RecyclerView) binding.c);
        u1.n_2 emptyBinding = u1.n_2.m(LayoutInflater.from(e0()));
        ((TextView) emptyBinding.c).setText(v(R.string.NoAccept));
        adapter.setEmptyView(emptyBinding.h());
        adapter.setOnItemChildClickListener(new ShareAcceptListener(this));
        hc.f_2 request = AuthDeviceApi.getAuthDevices(null);
        ShareAcceptConsumer onSubscribe = new ShareAcceptConsumer(this, 0);
        lc.a_2.i_2 empty = lc.a_2.d;
        rc.q_2 subscribed = new rc.q_2<>(request, onSubscribe, empty, empty);
        ShareAcceptListener onFinally = new ShareAcceptListener(this);
        rc.e finished = new rc.e<>(subscribed, onFinally);
        ((j1.k_2) ((j1.e) RxAdapters.autoDispose(this)).b(finished))
                .e(new ShareAcceptConsumer(this, 1), new SwitchCallback(this, 8));
    }

    public final class ShareAcceptAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public ShareAcceptAdapter() {
            super(R.layout.view_app_list_sharedevice_card, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            String som = "";
            // Taps on the unbind image reach the ShareAcceptListener set as the item-child click
            // listener.
            helper.addOnClickListener(R.id.image_unbind);
            // path() never returns null, so an item without "type" reads as 0 and is looked up
            // like any other code.
            int deviceType = item.path("type").asInt();
            ImageView imageView = (ImageView) helper.getView(R.id.scen_devImage);
            imageView.setImageResource(DeviceTypeRegistry.forCode(deviceType).getIconRes());
            imageView.setImageLevel(1);
            // A missing nickname shows as an empty name instead of failing.
            helper.setText(R.id.scen_devName, item.path("nickname").asText(""));
            // The sharer is shown by phone number or by account kind
            switch (item.path("user_type").asInt(0)) {
                case 2:
                    som = item.path("phone").asText("");
                    break;
                case 3:
                    som = App.instance.getString(R.string.text_qq_users);
                    break;
                case 5:
                    som = App.instance.getString(R.string.text_tourist);
                    break;
                case 7:
                    som = App.instance.getString(R.string.text_wechat_users);
                    break;
            }
            Object[] objArr = {som};
            helper.setText(R.id.scen_devStatus, ShareAcceptFragment.this.w(R.string.sharing_from_s, objArr));
            ImageView imageTll = (ImageView) helper.getView(R.id.image_unbind);
            imageTll.setImageResource(R.drawable.share_device_unbund_img);
            imageTll.setVisibility(View.VISIBLE);
        }
    }
}
