/*
 * Shows a list fetched from the device service for one serial number. onCreateView inflates the
 * layout and builds the binding. onViewCreated runs after it, so binding is already set there; it
 * attaches an adapter over an empty list and sends a ubus call. The result goes to
 * DeviceUpdateConsumer together with that same list and adapter. The subscription is tied to the
 * fragment's lifecycle.
 */
package app.melnonor.paramdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.binding.SingleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Objects;

import app.boiler.ResultDispatcher;
import app.camera.DeviceUpdateConsumer;
import app.device.ui.BaseFragment;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.common.AppUtils;
import io.reactivex.rxjava3.core.Maybe;
import views.ViewFinder;

public class StrainerRecordFragment extends BaseFragment {


    public static final int DEFAULT_TYPE = 0;
    /** 视图绑定对象 */
    public SingleViewBinding binding;

    /** 创建视图 */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kp01c1530_strainer_record, container, false);
        ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.list_view);
        // Fails at once with the missing view's full resource name in the message, rather than
        // building a binding without its list.
        if (listView == null) {
            String resourceName = view.getResources().getResourceName(R.id.list_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new SingleViewBinding((ConstraintLayout) view, listView, 12);

        return (ConstraintLayout) binding.rootLayout;
    }

    /** 视图创建完成 */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments, no request is made and the list view never gets an adapter.
        if (args != null) {
            // The same list object goes to the adapter and to DeviceUpdateConsumer below, so both
            // work on one backing list.
            ArrayList<String> data = new ArrayList<>();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.item_info_list, R.id.text1, data);
            ((ListView) binding.firstView).setAdapter(adapter);

            String sn = args.getString("sn");

            ObjectNode params = JsonUtils.newObjectNode();
            params.put("sn", sn);
            params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
            params.put("lang", AppUtils.getLanguageId());
            Maybe req = UbusClient.INSTANCE.call("message_mgr", "dev_LW_clear_t_get", params);
            AutoDisposeConverter scheduler = bindUntilDestroy();
            // Throws NullPointerException before subscribing if the client returned no Maybe. The
            // converter from bindUntilDestroy then wraps the request so the subscription is
            // disposed when the fragment is destroyed. Success goes to DeviceUpdateConsumer and
            // errors go to ResultDispatcher.
            Objects.requireNonNull(req);
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(req)).subscribe(new DeviceUpdateConsumer(this, data, adapter, 1), new ResultDispatcher(this, 6));
        }
    }
}
