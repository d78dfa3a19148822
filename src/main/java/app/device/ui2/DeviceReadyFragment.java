/*
 * Inflates the fragment_kp1c1800_relation_device_ready layout, starts its frame animation, and
 * hands a check box and a button to handlers built with this fragment. A boolean held in state,
 * starting at false, is observed for as long as the fragment's scope lasts, and each emission goes
 * to a CallbackDispatcher. onViewCreated reads the binding that onCreateView creates, so it relies
 * on the framework calling those two methods in that order.
 */
package app.device.ui2;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.activity.deviceConfig.CheckedChangeHandler;
import app.binding.PriceSetDateBinding;
import app.device.callback.CallbackDispatcher;
import app.device.dispatch.DeviceClickDispatcher;
import app.device.ui.BaseFragment;
import com.fenmedex.oure.R;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import state.ObservableValue;
import io.reactivex.rxjava3.core.Observable;
import views.ViewFinder;

public class DeviceReadyFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;

    /**
     * Starts at Boolean.FALSE. onViewCreated observes it until the subscription's scope ends.
     */
    public final ObservableValue state = new ObservableValue(Boolean.FALSE);
    /**
     * Only onCreateView sets this, and it is null until then, so no code may touch it before the
     * view is created.
     */
    public PriceSetDateBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Each required child is looked up in turn, and i always holds the id of the one just
        // looked up. If a lookup returns null, the exception below names that view; for example, a
        // layout without check_box fails with check_box's resource name.
        View inflate = layoutInflater.inflate(R.layout.fragment_kp1c1800_relation_device_ready, viewGroup, false);
        int i = R.id.button_search;
        Button button = (Button) ViewFinder.findChildView(inflate, i);
        if (button != null) {
            i = R.id.check_box;
            CheckBox checkBox = (CheckBox) ViewFinder.findChildView(inflate, i);
            if (checkBox != null) {
                i = R.id.image_animation;
                ImageView imageView = (ImageView) ViewFinder.findChildView(inflate, i);
                if (imageView != null) {
                    i = R.id.text_tips;
                    TextView textView = (TextView) ViewFinder.findChildView(inflate, i);
                    if (textView != null) {
                        binding = new PriceSetDateBinding((LinearLayout) inflate, button, checkBox, imageView, textView, 11);
                        return binding.getRoot();
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The subscription goes through the converter from bindUntilDestroy, so it is disposed
        // with the fragment's scope instead of outliving it.
        Observable filterNull = state.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(filterNull))
                .subscribe(new CallbackDispatcher(this, 11));

        // This throws ClassCastException unless the view's drawable is an AnimationDrawable. The
        // start() call is needed because such a drawable does not run on its own.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) binding.datePickerEnd).getDrawable();
        animationDrawable.start();

        ((CheckBox) binding.buttonComplete).setOnCheckedChangeListener(new CheckedChangeHandler(this, 5));
        ((Button) binding.buttonCancel).setOnClickListener(new DeviceClickDispatcher(this, 4));
    }
}
