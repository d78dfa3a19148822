/*
 * Shows one related sub-device. onViewCreated takes the Device and its subset_sn from the
 * arguments, displays the serial and wires the button. onResume queries the device by id every
 * time the fragment resumes, sending the result to CallbackDispatcher and errors to
 * ResultDispatcher. onResume depends on device having been set in onViewCreated, which the
 * fragment lifecycle runs first.
 */
package app.device.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmedex.app.adapter.Device;
import app.api.DeviceApi;
import app.boiler.ResultDispatcher;
import app.camera.ActionClickListener;
import app.device.callback.CallbackDispatcher;
import app.device.ui.BaseFragment;
import com.fenmedex.oure.R;

import app.binding.RadioDialogBinding;
import views.ViewFinder;

public class SubDeviceFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;

    public Device device;
    public RadioDialogBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Same lookup chain as the other fragments. The returned root is the same ConstraintLayout
        // that is handed to the binding.
        View inflate = layoutInflater.inflate(R.layout.fragment_kp1c1800_sub_device, viewGroup, false);
        int i = R.id.button_re_relation;
        Button button = (Button) ViewFinder.findChildView(inflate, i);
        if (button != null) {
            i = R.id.image_view;
            ImageView imageView = (ImageView) ViewFinder.findChildView(inflate, i);
            if (imageView != null) {
                i = R.id.text_name;
                TextView textView = (TextView) ViewFinder.findChildView(inflate, i);
                if (textView != null) {
                    ConstraintLayout layout = (ConstraintLayout) inflate;
                    binding = new RadioDialogBinding(layout, button, imageView, textView, 9);
                    return layout;
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, not just the first, so returning from another screen repeats
        // the query. The subscription is bound to the fragment's scope.
        DeviceApi.query(device.deviceId).to(bindUntilDestroy())
                .subscribe(
                        new CallbackDispatcher(this, 12),
                        new ResultDispatcher(this, 16));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        String string;

        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            Device device = (Device) bundle2.getParcelable("device");
            this.device = device;
            // If arguments exist but carry no subset_sn, the twelve-zero placeholder is shown.
            // Without arguments, the text view is left as the layout defines it.
            string = bundle2.getString("subset_sn", "000000000000");
            ((TextView) binding.thirdView).setText(string);
        }

        ((Button) binding.firstView).setOnClickListener(new ActionClickListener(this, 25));
    }
}
