package app.device.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;

import app.api.DeviceApi;
import app.api.MultiFunction;
import app.chart.DispatchHandler;
import app.chart.SubscribeAction;
import app.chart2.ChartDataAction;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Bottom sheet for one subdevice of a Device, selected by index. Subclasses must override
 * applyStatus, since the base version throws a NullPointerException.
 */
public class SubdevStatusFragment extends BottomSheetFragment {
    public static final int defaultIndex = 0;
    public Device device;
    public int index;
    public dd.d_2<Long> statusSubject;
    public JsonNode status = JsonUtils.nullNode();

    /**
     * Constructor values go into a bundle under "index", "device" and "status", and G reads them
     * back from j under the same keys.
     */
    public SubdevStatusFragment(Device device, int i, String str) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", i);
        bundle.putParcelable("device", device);
        bundle.putString("status", str);
        i0(bundle);
    }

    public void applyStatus(JsonNode jsonNode) {
        throw null;
    }

    @Override
    public final void G(Bundle bundle) {
        super.G(bundle);
        Bundle bundle2 = j;
        if (bundle2 != null) {
            this.device = (Device) bundle2.getParcelable("device");
            this.index = bundle2.getInt("index");
            try {
                // A status string that is not valid JSON falls back to a null node instead of
                // aborting creation.
                this.status = JsonUtils.readTree(bundle2.getString("status"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                this.status = JsonUtils.nullNode();
            }
        }
    }

    public final void refreshStatus(JsonNode jsonNode) {
        // Jackson's path() returns a missing node rather than null. An absent subdev_status or
        // index therefore still reaches applyStatus as a missing node.
        JsonNode path = jsonNode.path("subdev_status");
        if (path == null) {
            return;
        }
        // index selects this subdevice's entry in the subdev_status array.
        JsonNode path2 = path.path(this.index);
        this.status = path2;
        try {
            applyStatus(path2);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(g(), e.getLocalizedMessage());
        }
    }

    public final void sendSubdevRequest(ObjectNode objectNode) {
        // Writes carry this fragment's index as subdev_index, and device.info as p_w as well as
        // the second argument.
        objectNode.put("subdev_index", this.index);
        objectNode.put("p_w", this.device.info);
        // Success refreshes through FragmentResultConsumer kind 0. Failure goes to
        // FragmentErrorConsumer kind 0, which shows the password dialog or a toast. The chain is
        // bound to ON_DESTROY.
        DeviceApi.setDeviceParams(this.device.deviceId, this.device.info, objectNode).k(new SubscribeAction(this, 0)).x(RxAdapters.autoDisposeWithEvent(this, Lifecycle.Event.ON_DESTROY)).e(new FragmentResultConsumer(this, 0), new FragmentErrorConsumer(this, 0));
    }

    @Override
    public void W(View view, Bundle bundle) {
        this.topOffset = com.blankj.utilcode.util.e.a(140);
    }

    // Requests the status of all subdevices every 4 s and whenever the subject emits
    @Override
    public final void S() {
        this.H = true;
        // Polling sends subdev_index -1 rather than this fragment's index, and refreshStatus picks
        // the entry at index from each response.
        ObjectNode request = JsonUtils.newObjectNode().put("subdev_index", -1);
        dd.d_2 subject = new dd.d_2<>();
        hc.m_2 merged = hc.m_2.A(subject, hc.m_2.w(0L, 4000L, TimeUnit.MILLISECONDS));
        DispatchHandler handler = new DispatchHandler(this, 18);
        tc.l_2 switched = new tc.l_2<>(merged, handler);
        ChartDataAction action = new ChartDataAction(this, request, 4);
        hc.m_2 requests = new sc.d_2<>(switched, action).B(cd.a_2.a);
        MultiFunction mapper = MultiFunction.FUNC_4;
        hc.m_2 observable = new tc.f_2<>(requests, mapper).F(cd.a_2.b).B(gc.b_2.b());
        Objects.requireNonNull(observable, "source is null");
        ((j1.l_2) ((j1.e) RxAdapters.autoDispose(this)).a(observable)).e(new FragmentErrorConsumer(this, 1), new FragmentResultConsumer(this, 1));
        // statusSubject is assigned only after subscribing and stays null until S has run, so
        // callers must not use it earlier.
        this.statusSubject = subject;
    }
}
