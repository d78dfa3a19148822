/*
 * Handles clicks on the argument screen: index 0 opens picker 2 and index 1 opens picker 3. Any
 * other index ends the screen and hands its current params back to the activity that launched it.
 */
package listeners3;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;

public final class ArgumentOptionListener implements View.OnClickListener {
    public final int index;

    public final ActivityDeviceThermostatKP1C7Argument argument;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                ActivityDeviceThermostatKP1C7Argument argument = this.argument;
                argument.showPicker(2);
                break;
            }
            case 1: {
                ActivityDeviceThermostatKP1C7Argument argument = this.argument;
                argument.showPicker(3);
                break;
            }
            default: {
                // Return the edited parameters to the caller
                ActivityDeviceThermostatKP1C7Argument argument = this.argument;
                Intent intent = new Intent();
                // params is serialised with toString and stored under the extra key args, so the
                // receiver must read a String and parse it back.
                intent.putExtra("args", argument.params.toString());
                // -1 is Activity.RESULT_OK, and it is set before finish so the result reaches the
                // caller.
                argument.setResult(-1, intent);
                argument.finish();
                break;
            }
        }
    }

    public ArgumentOptionListener(ActivityDeviceThermostatKP1C7Argument argument, int index) {
        this.index = index;
        this.argument = argument;
    }
}
