/*
 * Shows a heating mode screen: an animated image and a label reading open or closed. onViewCreated
 * takes the device from the arguments, starts the animation and sets up two chains that are
 * disposed when the fragment is destroyed. One chain turns each isOn value into the label text.
 * The other polls the device every four seconds and writes the cn_open field of each changed reply
 * into isOn. When the fragment has no arguments, none of this starts.
 */
package app.device.ui2;

import androidx.viewbinding.ViewBindings;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.device.callback.CallbackDispatcher;
import app.api.MultiFunction;
import databinding.HorizontalPickerBinding;
import state.ObservableValue;
import app.device.ui.BaseFragment;

import java.util.concurrent.TimeUnit;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.rxjava3.internal.functions.Functions;

public class HeatingModeFragment extends BaseFragment {

    public HorizontalPickerBinding binding;

    public Device device;

    /**
     * Links the two chains: the polling chain sets it and the label subscription renders it; it
     * starts as false.
     */
    public final ObservableValue isOn = new ObservableValue(false);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kp1c1800_heating_mode, container, false);
        // missingId tracks the view being looked up, so the exception reports the first required
        // child that is absent.
        int missingId = R.id.image_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view);
        if (imageView != null) {
            missingId = R.id.layout_cn_mode;
            LinearLayout modeLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_cn_mode);
            if (modeLayout != null) {
                missingId = R.id.text_cn_mode;
                TextView modeText = (TextView) ViewBindings.findChildViewById(view, R.id.text_cn_mode);
                if (modeText != null) {
                    return (binding = new HorizontalPickerBinding((ConstraintLayout) view, imageView, modeLayout, modeText, 10)).getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {

            device = getArguments().getParcelable("device");


            ((AnimationDrawable) ((ImageView) binding.imageView).getDrawable()).start();


            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(isOn.asObservable()))
                    .subscribe(new ResultConsumer(this, 0));

            // poll every 4 seconds, keep non-empty replies
            Observable ticks = Observable.interval(0L, 4L, TimeUnit.SECONDS);
            // The interval emits at once and then every four seconds; CallbackDispatcher kind 14
            // maps each tick to a request, and as with any switchMap a new tick drops an earlier
            // request that has not answered yet.
            ObservableSwitchMapMaybe requests = new ObservableSwitchMapMaybe<>(ticks, new CallbackDispatcher(this, 14), false);
            // Replies with no JSON fields or elements are dropped here.
            ObservableFilter nonEmpty = new ObservableFilter<>(requests, ValueMapper.NON_EMPTY_JSON);
            // A reply that STATUS_COMPARER finds equal to the last one passed on is suppressed, so
            // an unchanged status does not reach isOn; failures go to CallbackDispatcher kind 10.
            ObservableDistinctUntilChanged results = new ObservableDistinctUntilChanged<>(nonEmpty, Functions.identity(), MultiFunction.STATUS_COMPARER);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(results))
                    .subscribe(new ResultConsumer(this, 1), new CallbackDispatcher(this, 10));


        }
    }
}
