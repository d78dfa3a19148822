/*
 * Fills a container with one of two quick-mode layouts and wires the layout's four buttons.
 * displayImage receives the layout resource id as obj, inflates that layout and attaches
 * ModeClickListener and AltModeClickListener instances in alternation. Each listener holds this
 * binder, for its activity, and the dialog. The winter layout gets presets 0 and 1; any other
 * layout gets presets 2 and 3 on the shortcut button ids.
 */
package app.thermostat.function;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.device.ui.ViewGroupHolder;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.oure.R;

public final class FastModeBinder extends ViewGroupHolder {
    public final KP01C1501Activity activity;
    public final ExpandedBottomSheetDialog presenter;

    public FastModeBinder(KP01C1501Activity activity, ExpandedBottomSheetDialog dialog) {
        super();
        this.activity = activity;
        this.presenter = dialog;
    }

    @Override
    public final void displayImage(Context context, Object obj, View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        // obj must be a non-null Integer: any other type throws ClassCastException, and null
        // throws NullPointerException when unboxed.
        Integer layoutRes = (Integer) obj;
        int layoutId = layoutRes;
        // Inflated with no parent; addView at the end attaches it to the container.
        View content = View.inflate(context, layoutId, null);
        if (layoutId == R.layout.view_thermostat_kp01c1501_fast_mode_winter) {
            Button button = (Button) content.findViewById(R.id.buttonSleep);
            Button button2 = (Button) content.findViewById(R.id.buttonLeaveHome);
            Button button3 = (Button) content.findViewById(R.id.buttonComfortable);
            Button button4 = (Button) content.findViewById(R.id.buttonEnergySave);
            button.setOnClickListener(new ModeClickListener(this, this.presenter, 0));
            // Example: tapping buttonLeaveHome runs AltModeClickListener with preset 0, which
            // sends work_mode 3 and hw_temp_set 15.
            button2.setOnClickListener(new AltModeClickListener(this, this.presenter, 0));
            button3.setOnClickListener(new ModeClickListener(this, this.presenter, 1));
            button4.setOnClickListener(new AltModeClickListener(this, this.presenter, 1));
        } else {
            // These ids must exist in the inflated layout; findViewById otherwise returns null and
            // the setOnClickListener calls below throw.
            Button button5 = (Button) content.findViewById(R.id.buttonShortCutStrong);
            Button button6 = (Button) content.findViewById(R.id.buttonShortCutChild);
            Button button7 = (Button) content.findViewById(R.id.buttonShortCutConform);
            Button button8 = (Button) content.findViewById(R.id.buttonShortCutSleep);
            button5.setOnClickListener(new ModeClickListener(this, this.presenter, 2));
            button6.setOnClickListener(new AltModeClickListener(this, this.presenter, 2));
            button7.setOnClickListener(new ModeClickListener(this, this.presenter, 3));
            button8.setOnClickListener(new AltModeClickListener(this, this.presenter, 3));
        }
        viewGroup.addView(content);
    }
}
