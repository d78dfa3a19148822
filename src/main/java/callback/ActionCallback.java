package callback;

import android.content.Intent;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The success side of ActivityDeviceInfraredACRemoteLearning.startLearning: once the device has
 * taken "ir_study" 1 it opens the learning dialog, which polls the learning status and sends
 * "ir_study" 0 again when it closes (stopLearning). The two numbers the screen passes are kept as
 * given.
 */
public final class ActionCallback implements Consumer<Object> {
    public final ActivityDeviceInfraredACRemoteLearning activity;
    public final int first;
    public final int second;

    public ActionCallback(ActivityDeviceInfraredACRemoteLearning activity, int first, int second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object result) {
        Intent intent = new Intent(activity, ActivityDeviceInfraredACLearnDialog.class);
        intent.putExtra("device", activity.device);
        activity.startActivity(intent);
    }
}
