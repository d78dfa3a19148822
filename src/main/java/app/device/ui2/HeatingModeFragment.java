package app.device.ui2;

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
import callback.CallbackMapper;
import databinding.HorizontalPickerBinding;
import rx.ObservableValue;
import app.device.ui.BaseFragment;

import java.util.concurrent.TimeUnit;

public class HeatingModeFragment extends BaseFragment {

    public HorizontalPickerBinding binding;

    public Device device;

    /**
     * Starts as false, so the label shows the closed text until the first reply arrives.
     */
    public final ObservableValue isOn = new ObservableValue(false);

    @Override
    public View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kp1c1800_heating_mode, container, false);
        // Updated before each lookup so that the error names the first view that was not found.
        int missingId = R.id.image_view;
        ImageView imageView = (ImageView) w.d_2.R(view, R.id.image_view);
        if (imageView != null) {
            missingId = R.id.layout_cn_mode;
            LinearLayout modeLayout = (LinearLayout) w.d_2.R(view, R.id.layout_cn_mode);
            if (modeLayout != null) {
                missingId = R.id.text_cn_mode;
                TextView modeText = (TextView) w.d_2.R(view, R.id.text_cn_mode);
                if (modeText != null) {
                    return (binding = new HorizontalPickerBinding((ConstraintLayout) view, imageView, modeLayout, modeText, 10)).getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void W(View view, Bundle savedInstanceState) {
        // Without arguments, neither the animation nor the polling starts.
        if (j != null) {

            device = j.getParcelable("device");


            ((AnimationDrawable) ((ImageView) binding.imageView).getDrawable()).start();


            ((j1.l_2) ((j1.e) bindUntilDestroy()).a(isOn.asObservable()))
                    .h(new ResultConsumer(this, 0));

            // poll every 4 seconds, keep non-empty replies
            hc.m_2 ticks = hc.m_2.w(0L, 4L, TimeUnit.SECONDS);
            // Each tick issues one request through CallbackDispatcher kind 14.
            sc.d_2 requests = new sc.d_2<>(ticks, new CallbackDispatcher(this, 14));
            // Empty replies are dropped here, because reading "cn_open" from an empty node would
            // switch isOn to false.
            tc.l_2 nonEmpty = new tc.l_2<>(requests, ValueMapper.NON_EMPTY_JSON);
            // Parsed replies update isOn. Errors go to CallbackDispatcher kind 10.
            tc.f_2 results = new tc.f_2<>(nonEmpty, CallbackMapper.PARSE_RESULT);
            ((j1.l_2) ((j1.e) bindUntilDestroy()).a(results))
                    .e(new ResultConsumer(this, 1), new CallbackDispatcher(this, 10));


        }
    }
}
