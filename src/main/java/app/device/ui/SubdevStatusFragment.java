/*
 * Bottom-sheet fragment showing the status of one subdevice of a device, picked by its index in
 * the device's subdevice list. The constructor packs the device, the index and the initial status
 * JSON into the arguments, and onCreate reads them back. onResume starts a polling chain whose
 * replies reach refreshStatus through FragmentErrorConsumer kind 1. sendSubdevRequest posts a
 * parameter change whose reply reaches refreshStatus through FragmentResultConsumer kind 0.
 * refreshStatus stores the entry for this index and passes it to applyStatus.
 */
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
import app.chart.SwitchCallback;
import app.chart2.ChartDataAction;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class SubdevStatusFragment extends BottomSheetFragment {
    public static final int defaultIndex = 0;
    public Device device;
    public int index;
    public PublishSubject<Long> statusSubject;
    public JsonNode status = JsonUtils.nullNode();

    public SubdevStatusFragment(Device device, int i, String str) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", i);
        bundle.putParcelable("device", device);
        bundle.putString("status", str);
        setArguments(bundle);
    }

    public void applyStatus(JsonNode jsonNode) {
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.device = (Device) bundle2.getParcelable("device");
            this.index = bundle2.getInt("index");
            try {
                // A status string that cannot be parsed leaves a JSON null node rather than
                // failing the fragment's creation.
                this.status = JsonUtils.readTree(bundle2.getString("status"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                this.status = JsonUtils.nullNode();
            }
        }
    }

    public final void refreshStatus(JsonNode jsonNode) {
        JsonNode path = jsonNode.path("subdev_status");
        if (path == null) {
            return;
        }
        // Jackson's path with an out-of-range index yields a missing node, so an index beyond the
        // reply's list gives an empty status rather than an exception.
        JsonNode path2 = path.path(this.index);
        this.status = path2;
        try {
            // Errors from applyStatus are shown as a toast and do not reach the calling Rx
            // callback.
            applyStatus(path2);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getActivity(), e.getLocalizedMessage());
        }
    }

    public final void sendSubdevRequest(ObjectNode objectNode) {
        // Each request is pinned to this fragment's subdevice and carries device.info as the p_w
        // field.
        objectNode.put("subdev_index", this.index);
        objectNode.put("p_w", this.device.info);
        // DispatchHandler kind 0 runs after success or error, and the subscription is disposed
        // when the fragment reaches ON_DESTROY.
        DeviceApi.setDeviceParams(this.device.deviceId, this.device.info, objectNode).doFinally(new DispatchHandler(this, 0)).to(RxAdapters.autoDisposeWithEvent(this, Lifecycle.Event.ON_DESTROY)).subscribe(new FragmentResultConsumer(this, 0), new FragmentErrorConsumer(this, 0));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.topOffset = com.blankj.utilcode.util.SizeUtils.dp2px(140);
    }

    // Requests the status of all subdevices every 4 s and whenever the subject emits
    @Override
    public final void onResume() {
        super.onResume();
        ObjectNode request = JsonUtils.newObjectNode().put("subdev_index", -1);
        PublishSubject subject = PublishSubject.create();
        // The interval's first tick fires at once, so a request goes out as soon as the fragment
        // resumes.
        Observable merged = Observable.merge(subject, Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS));
        SwitchCallback handler = new SwitchCallback(this, 18);
        ObservableFilter switched = new ObservableFilter<>(merged, handler);
        ChartDataAction action = new ChartDataAction(this, request, 4);
        // Because of the switch-map, a newer tick or subject emission drops the reply of a request
        // still in flight.
        Observable requests = new ObservableSwitchMapMaybe<>(switched, action, false).observeOn(Schedulers.computation());
        MultiFunction mapper = MultiFunction.FUNC_4;
        // Replies equal to the previous one under FUNC_4's comparison are dropped, and results are
        // delivered on the main thread, where the views are updated.
        Observable observable = new ObservableDistinctUntilChanged<>(requests, Functions.identity(), mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Objects.requireNonNull(observable, "source is null");
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(observable)).subscribe(new FragmentErrorConsumer(this, 1), new FragmentResultConsumer(this, 1));
        // The subject is stored only after subscribing, and each resume replaces it with a new
        // one; before the first resume the field is null.
        this.statusSubject = subject;
    }
}
