/*
 * Shows the devices other users have shared with the current account in a RecyclerView, loading
 * them once when the view is created. onCreateView inflates the layout and builds the binding that
 * onViewCreated then reads, so they must run in that order. The list request goes through
 * AuthDeviceApi with hooks for subscribe, finally, success and error, bound to the fragment's
 * lifecycle. Each JsonNode becomes one card whose unbind icon reports clicks to the fragment's
 * child-click listener.
 */
package app.account;

import androidx.viewbinding.ViewBindings;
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

import app.api.AuthDeviceApi;
import app.chart.SwitchCallback;
import app.device.type.DeviceTypeRegistry;
import app.device.ui.BaseFragment;
import app.json.RxAdapters;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ShareAcceptFragment extends BaseFragment {

    public static final int DEFAULT_FLAG = 0;
    public app.binding.SingleViewBinding binding;
    public ShareAcceptAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_device_accept, container, false);
        int i = R.id.recycle;
        // findChildViewById looks only under the inflated root; a missing recycle view fails at
        // once with the resource name in the message.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root must be a LinearLayout for this cast to succeed.
        binding = new app.binding.SingleViewBinding((LinearLayout) view, recyclerView, 6);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((RecyclerView) binding.firstView).setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ShareAcceptAdapter();
        ((RecyclerView) binding.firstView).setAdapter(adapter);
        // The empty view shows the NoAccept text whenever the adapter holds no items.
        app.binding.SingleViewBinding emptyBinding = app.binding.SingleViewBinding.inflateEmptyMessage(LayoutInflater.from(requireContext()));
        ((TextView) emptyBinding.firstView).setText(getString(R.string.NoAccept));
        adapter.setEmptyView(emptyBinding.getRoot());
        adapter.setOnItemChildClickListener(new AuthFromUnbindListener(this));
        // null is the only argument to getAuthDevices; AuthFromConsumer 0 runs on subscribe,
        // AuthFromUnbindListener after termination or disposal, AuthFromConsumer 1 on success and
        // SwitchCallback 8 on error.
        Maybe request = AuthDeviceApi.getAuthDevices(null);
        AuthFromConsumer onSubscribe = new AuthFromConsumer(this, 0);
        Consumer empty = Functions.emptyConsumer();
        Maybe subscribed = new MaybePeek<>(request, onSubscribe, empty, empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        AuthFromUnbindListener onFinally = new AuthFromUnbindListener(this);
        MaybeDoFinally finished = new MaybeDoFinally<>(subscribed, onFinally);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(finished))
                .subscribe(new AuthFromConsumer(this, 1), new SwitchCallback(this, 8));
    }

    public final class ShareAcceptAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public ShareAcceptAdapter() {
            super(R.layout.view_app_list_sharedevice_card, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            // som stays empty unless user_type matches one of the four cases below.
            String som = "";
            // The position is read at click time, minus the header count, so it indexes the data
            // list even after items move; the listener is set again on every bind because holders
            // are reused.
            helper.getView(R.id.image_unbind).setOnClickListener(v -> setOnItemChildClick(v, helper.getBindingAdapterPosition() - getHeaderLayoutCount()));
            // A missing type reads as 0 through path().asInt() and is still looked up in
            // DeviceTypeRegistry.
            int deviceType = item.path("type").asInt();
            ImageView imageView = (ImageView) helper.getView(R.id.scen_devImage);
            imageView.setImageResource(DeviceTypeRegistry.forCode(deviceType).getIconRes());
            imageView.setImageLevel(1);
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
            // A user_type of 4, or a missing one that reads as 0, leaves som empty, so
            // sharing_from_s is formatted with an empty sharer name.
            helper.setText(R.id.scen_devStatus, ShareAcceptFragment.this.getString(R.string.sharing_from_s, objArr));
            ImageView imageTll = (ImageView) helper.getView(R.id.image_unbind);
            // The icon is made visible on every bind, so a reused card cannot keep a hidden unbind
            // button.
            imageTll.setImageResource(R.drawable.share_device_unbund_img);
            imageTll.setVisibility(View.VISIBLE);
        }
    }
}
