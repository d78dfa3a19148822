/*
 * Shows a list of sub-device serial numbers that grows while the fragment lives. onViewCreated
 * first reads the Device argument, plays the Lottie animation and backs an ArrayAdapter with
 * subsetSns. It then starts a polling chain in which an interval ticks at once and every 4
 * seconds, and each tick is switch-mapped to a Maybe by ListenerDispatcher. The results are
 * filtered by ValueMapper and passed to SearchResultConsumer, which appends unseen serials, while
 * errors go to ResultDispatcher. Because switchMap drops the pending Maybe when the next tick
 * arrives, a lookup slower than 4 seconds never reaches the list, and the false flag makes the
 * first error end the chain.
 */
package app.device.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenmedex.app.adapter.Device;
import app.boiler.ResultDispatcher;
import app.device.callback.ValueMapper;
import app.device.ui.BaseFragment;
import app.infrared.remote.ListenerDispatcher;
import com.fenmedex.oure.R;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DeviceSearchFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;

    public app.binding.ChartBinding binding;
    /**
     * Taken from the "device" argument; it stays null when the fragment has no arguments.
     */
    public Device device;

    /**
     * This is the adapter's backing list, and ArrayAdapter keeps this same list.
     * SearchResultConsumer therefore adds to it directly and then calls notifyDataSetChanged
     * instead of adding through the adapter.
     */
    public ArrayList<String> subsetSns;
    public ArrayAdapter<String> adapter;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Same lookup pattern as the other fragments: i tracks the last id looked up, so the
        // thrown message names the first missing view.
        View inflate = layoutInflater.inflate(R.layout.fragment_kp1c1800_search_device, viewGroup, false);
        int i = R.id.list_view;
        ListView listView = (ListView) ViewFinder.findChildView(inflate, i);
        if (listView != null) {
            i = R.id.lottie_animation_view;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildView(inflate, i);
            if (lottieAnimationView != null) {
                binding = new app.binding.ChartBinding((LinearLayout) inflate, listView, lottieAnimationView, 12);
                return binding.getRoot();
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            device = (Device) bundle2.getParcelable("device");
        }

        ((LottieAnimationView) binding.secondView).playAnimation();

        subsetSns = new ArrayList<>();
        // Each row inflates view_recycler_item_sub_device and writes the string into its text_name
        // view. The list is created fresh on every onViewCreated, so serials found before the view
        // was recreated are not kept.
        adapter = new ArrayAdapter<>(requireContext(), R.layout.view_recycler_item_sub_device, R.id.text_name, subsetSns);
        ((ListView) binding.firstView).setAdapter(adapter);

        // Poll every 4 seconds and add newly found sub-device serial numbers to the list
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                new ObservableFilter<>(
                        new ObservableSwitchMapMaybe<>(
                                        Observable.interval(0L, 4L, TimeUnit.SECONDS),
                                        new ListenerDispatcher(this, 5), false),
                                ValueMapper.INSTANCE)))
                .subscribe(
                        new SearchResultConsumer(this, 0),
                        new ResultDispatcher(this, 15));
    }
}
