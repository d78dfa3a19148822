package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.fenmedex.oure.R;

/**
 * The screen of ActivityDeviceKP1C8810: the power-off mask, the humidity row and its value, the
 * temperature, the PM2.5 value and the chart list.
 */
public final class ActivityDeviceKp1c8810Binding {

    public final LinearLayout rootView;
    public final ImageView imagePowerOffMask;
    public final LinearLayout layoutHum;
    public final RecyclerView recyclerView;
    public final TextView textHum;
    public final TextView textTemp;
    public final TextView textPm25;

    // Names the KP1C8810 consumers use (as KP1C8812's header: second number = humidity, label =
    // temperature; the overlay is the power-off mask).
    public final TextView secondNumberText;
    public final TextView labelText;
    public final ImageView overlayImage;
    // First number of that header = PM2.5 (app.device.listener.DeviceDataConsumer 10).
    public final TextView firstNumberText;
    // app.device.listener.ScrollFadeListener's names: the three numbers it shrinks as the list
    // scrolls (temperature, PM2.5, humidity, as the header's label/first/second numbers above) and
    // the collapsed bar it fades in.
    public final TextView titleText;
    public final TextView startText;
    public final TextView endText;
    public final LinearLayout collapsedBar;

    public ActivityDeviceKp1c8810Binding(LinearLayout rootView, ImageView imagePowerOffMask, LinearLayout layoutHum, RecyclerView recyclerView, TextView textHum, TextView textTemp, TextView textPm25, LinearLayout collapsedBar) {
        this.rootView = rootView;
        this.imagePowerOffMask = imagePowerOffMask;
        this.layoutHum = layoutHum;
        this.recyclerView = recyclerView;
        this.textHum = textHum;
        this.textTemp = textTemp;
        this.textPm25 = textPm25;
        this.secondNumberText = textHum;
        this.labelText = textTemp;
        this.overlayImage = imagePowerOffMask;
        this.firstNumberText = textPm25;
        this.titleText = textTemp;
        this.startText = textPm25;
        this.endText = textHum;
        this.collapsedBar = collapsedBar;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates R.layout.activity_device_kp1c8810 without a parent; a missing view throws NullPointerException naming it. */
    public static ActivityDeviceKp1c8810Binding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_device_kp1c8810, null, false);
        return new ActivityDeviceKp1c8810Binding((LinearLayout) rootView,
                (ImageView) requireView(rootView, R.id.image_power_off_mask),
                (LinearLayout) requireView(rootView, R.id.layout_hum),
                (RecyclerView) requireView(rootView, R.id.recycler_view),
                (TextView) requireView(rootView, R.id.text_hum),
                (TextView) requireView(rootView, R.id.text_temp),
                (TextView) requireView(rootView, R.id.text_pm25),
                (LinearLayout) requireView(rootView, R.id.layout_collapsed_bar));
    }

    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
